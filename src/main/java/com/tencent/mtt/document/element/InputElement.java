package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class InputElement extends ElementNode
{

	/**
	 * Type of input.
	 */
	public String type2 = null;

	/**
	 * Name.
	 */
	public String name = null;

	/**
	 * Value.
	 */
	public String value = null;

	/**
	 * Checked flag; only "false" clears it.
	 */
	public boolean checked = false;

	/**
	 * Initialize the node base on a document(which will contain this node).
	 * 
	 * @param context ParseContext The document of the nodebelongs to.
	 */
	public InputElement( ParseContext context )
	{
		super( context );
	}

	/**
	 * Process complex attributes.
	 * 
	 * @param property Attributes from HTML parser.
	 */
	@Override
	protected void process( List property )
	{
		if( property != null )
		{
			for( int size = property.size(), i = 0; i < size; i++ )
			{
				short code = ((Attribute)property.get(i)).code;
				String value = ((Attribute)property.get(i)).value;

				switch( code )
				{
					case 91:
						type2 = value;
					break;
					case 92:
						// The this qualifier is required because the local value shadows the
						// field.
						this.value = value;
					break;
					case 93:
						name = value;
					break;
					case 94:
						// Only "false", in any case, clears checked. Any other text, including an
						// empty value, sets it, so a bare attribute counts as checked.
						if( value.equalsIgnoreCase( "false" ) )
						{
							checked = false;
						}
						else
						{
							checked = true;
						}
					break;

				}
			}
		}
	}
}
