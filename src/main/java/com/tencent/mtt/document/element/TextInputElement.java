package com.tencent.mtt.document.element;

import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

/**
 * Text input process
 */
public class TextInputElement extends ElementNode
{

	/**
	 * Size of text input.
	 */
	public int size = 0;

	/**
	 * Default value of text input.
	 */
	public String value = null;

	/**
	 * Name of text input.
	 */
	public String name = null;

	/**
	 * Boolean flag of if the text input is used as read_only; only "false" clears it.
	 */
	public boolean readOnly = false;

	/**
	 * Boolean flag of if the input is enabled.
	 */
	public boolean enabled = true;

	/**
	 * Initialize the text input base on a document.
	 * 
	 * @param context ParseContext The document of this text input element belongs to.
	 */
	public TextInputElement( ParseContext context )
	{
		super( context );
	}

	
	/**
	 * Processing complex attributes of current input
	 * 
	 * @param property Attributes which will be processed.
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
					case 102:
						// The this qualifier is required because the loop variable size shadows
						// the field. parseInt is given 0, which matches the default.
						this.size = NumberUtils.parseInt( value, 0 );
					break;

					case 103:
						this.value = value;
					break;
					case 92:
						name = value;
					break;

					case 116:
						// Only "false", in any case, clears readOnly. Any other text, including an
						// empty value, makes the input read-only. process never sets enabled.
						if( value.equalsIgnoreCase( "false" ) )
						{
							readOnly = false;
						}
						else
						{
							readOnly = true;
						}
					break;
				}
			}
		}
	}
}
