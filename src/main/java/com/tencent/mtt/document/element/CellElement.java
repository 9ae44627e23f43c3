package com.tencent.mtt.document.element;

import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class CellElement extends StyledElement
{

	/**
	 * Alignment.
	 */
	public short align = -1;

	/**
	 * Column span.
	 */
	public int colSpan = -1;

	/**
	 * Row span.
	 */
	public int rowSpan = -1;

	/**
	 * Initialize the node base on a document(which will contain this node).
	 * 
	 * @param context ParseContext The document of the nodebelongs to.
	 */
	public CellElement( ParseContext context )
	{
		super( context );

		// Runs after the super constructor, so it replaces any handler set during that call.
		handler = null;
	}

	/**
	 * Process complex attributes.
	 * 
	 * @param property Attributes.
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
					case 100:
						// Any value other than center, right or justify gives 8. So once code 100
						// has been seen, align is never -1.
						if( value.equalsIgnoreCase( "center" ) )
						{
							align = new Short( (short)7 );
						}
						else if( value.equalsIgnoreCase( "right" ) )
						{
							align = new Short( (short)10 );
						}
						else if( value.equalsIgnoreCase( "justify" ) )
						{
							align = new Short( (short)12 );
						}
						else
						{
							align = new Short( (short)8 );
						}
					break;
					case 177:
						// Code 177 feeds rowSpan and code 176 feeds colSpan. AnchorElement maps
						// the same codes to height and width.
						rowSpan = NumberUtils.parseInt( value, -1 );
					break;
					case 176:
						colSpan = NumberUtils.parseInt( value, -1 );
					break;

				}
			}
		}
	}
}
