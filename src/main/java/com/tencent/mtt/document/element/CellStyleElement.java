package com.tencent.mtt.document.element;

import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class CellStyleElement extends ElementNode
{

	/**
	 * Vertical align.
	 */
	public short verticalAlign = 6;

	/**
	 * Backgound color of the table cell.
	 */
	public String background = null;

	/**
	 * Self width of the table cell.
	 */
	public int width = 0;

	/**
	 * Self height of the table cell.
	 */
	public int height = 0;

	/**
	 * Initialize the node base on a document(which will contain this node).
	 * 
	 * @param context ParseContext The document of the nodebelongs to.
	 */
	public CellStyleElement( ParseContext context )
	{
		super( context );
	}

	/**
	 * Flag whether the text of the cell should be wrapped.
	 * 
	 * Default value is false.
	 */
	public boolean wrap = false;

	/**
	 * Resolved src url of the image of the table cell.
	 */
	public String imageSrc = null;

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
					// Only the image source is resolved against the session label. background
					// keeps the raw text, and process never sets wrap.
					case 98:
						imageSrc = UrlUtils.resolve( session.getLabel(), value );
					break;
					case 99:
						background = value;
					break;
					case 100:
						// top gives 11 and middle gives 9. Anything else gives 6, the same as the
						// initial value.
						if( value.equalsIgnoreCase( "top" ) )
						{
							verticalAlign = 11;
						}
						else if( value.equalsIgnoreCase( "middle" ) )
						{
							verticalAlign = 9;
						}
						else
						{
							verticalAlign = 6;
						}
					break;
					case 101:
						// Here 101 is height and 102 is width, while in ParagraphElement the same
						// codes carry styles. parseInt is given 0, which matches the field
						// defaults.
						height = NumberUtils.parseInt( value, 0 );
					break;
					case 102:
						width = NumberUtils.parseInt( value, 0 );
					break;
				}
			}
		}
	}

}
