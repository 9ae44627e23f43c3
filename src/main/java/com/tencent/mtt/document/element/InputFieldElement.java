package com.tencent.mtt.document.element;

import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class InputFieldElement extends StyledElement
{

	/**
	 * Id.
	 */
	public String id = null;

	/**
	 * Name.
	 */
	public String name = null;

	/**
	 * Boolean flag of support multiple selection ability.
	 */
	public boolean multiple = false;

	/**
	 * Size of the list.
	 */
	public short size = 0;

	/**
	 * Boolean flag of if the value list is abled.
	 */
	public boolean enabled = true;

	/**
	 * Self width of element.
	 */
	public int width = -1;

	/**
	 * Self height of element.
	 */
	public int height = -1;
	
	/**
	 * Set only when a width parses to something other than -1. It tells an explicit width apart
	 * from the default.
	 */
	public boolean hasWidth = false;

	/**
	 * Initialize the node base on a document(which will contain this node).
	 * 
	 * @param context ParseContext The document of the nodebelongs to.
	 */
	public InputFieldElement( ParseContext context )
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
					case 92:
						id = value;
					break;
					case 116:
						// "multiple" or "true", in any case, sets the flag; anything else clears
						// it. So a later attribute can undo an earlier one.
						if( value.equalsIgnoreCase( "multiple" ) || value.equalsIgnoreCase( "true" ) )
						{
							multiple = true;
						}
						else
						{
							multiple = false;
						}
					break;
					case 102:
						// The this qualifier is required because the loop variable size shadows
						// the field.
						this.size = NumberUtils.parseShort( value, 0 );
					break;
					case 103:
						name = value;
					break;

					case 176:
						width = NumberUtils.parseInt( value, -1 );
						// An explicit width of -1 cannot be told apart from a missing one and
						// leaves hasWidth false.
						if ( width != -1 )
						{
						    hasWidth = true;
						}
					break;
					case 177:
					    
						height = NumberUtils.parseInt( value, -1 );
					break;

				}
			}
		}

	}
}
