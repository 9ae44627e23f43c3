package com.tencent.mtt.document.element;

import com.tencent.mtt.style.CharStyle;
import com.tencent.mtt.style.TypeUtil;
import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class BlockElement extends StyledElement
{

	/**
	 * Vertical align.
	 */
	public short verticalAlign;

	/**
	 * Alignment of the block.
	 */
	public short alignment = 8;

	/**
	 * Left indent of the block.
	 */
	public int leftIndent = 0;

	/**
	 * Right indent of the block.
	 */
	public int rightIndent = 0;

	/**
	 * Only used for style need.
	 */
	public String title = null;

	/**
	 * Flag of whether is hidden.
	 */
	public boolean hidden;

	/**
	 * Only used for style need.
	 */
	public String name = null;

	/**
	 * Initialize the node base on a document(which will contain this node).
	 * 
	 * @param context ParseContext The document of the nodebelongs to.
	 */
	public BlockElement( ParseContext context )
	{
		super( context );
		// These match the field initializers, which have already run by the time super returns.
		alignment = 8;
		hidden = false;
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

					case 101:
						CharStyle c = TypeUtil.parseLength( value, true );

						if( commandQueue != null )
						{
							commandQueue.putOrUpdate( 58, c, 1 );
						}
						break;
					case 102:
						c = TypeUtil.parseLength( value, true );

						if( commandQueue != null )
						{
							commandQueue.putOrUpdate( 59, c, 1 );
						}
						break;
					case 135:
						c = TypeUtil.parseColor( value );

						if( commandQueue != null )
						{
							commandQueue.putOrUpdate( 3, c, 1 );
						}
						break;
					case 100:
						// Unlike ParagraphElement, "center" gives 7 here, and every other value
						// falls back to 8.
						if( value.equalsIgnoreCase( "right" ) )
						{
							alignment = 10;
						}
						else if( value.equalsIgnoreCase( "center" ) )
						{
							alignment = 7;
						}
						else
						{
							alignment = 8;
						}
					break;
					case 138:
						// 138 feeds rightIndent and 136 feeds leftIndent, matching indentEnd and
						// indentStart in ParagraphElement. parseInt is given 1.
						rightIndent = NumberUtils.parseInt( value, 1 );
					break;
					case 136:
						leftIndent = NumberUtils.parseInt( value, 1 );
					break;
					case 117:
						c = new CharStyle();
						c.setText( UrlUtils.resolve( session.getLabel(), value ) );

						if( commandQueue != null )
						{
							commandQueue.putOrUpdate( 4, c, 1 );
						}
						break;
					case 139:
						// Uses the same top/middle mapping as CellStyleElement. verticalAlign has
						// no initializer, so it stays 0 until code 139 arrives.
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

					case 99:
						// process never sets title or hidden.
						name = value;
					break;
				}
			}
		}
	}

}
