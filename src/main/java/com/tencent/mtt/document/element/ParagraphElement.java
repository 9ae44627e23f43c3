/*
 * Parses a paragraph's coded attributes into alignment and indent fields. Length, color and
 * resolved-URL attributes become CharStyle entries in the inherited commandQueue. Attributes are
 * handled in list order, so a later duplicate code overrides an earlier one.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.style.CharStyle;
import com.tencent.mtt.style.TypeUtil;
import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

/**
 * Paragraph
 */
public class ParagraphElement extends StyledElement
{

	/**
	 * Start indent.
	 */
	public int indentStart = 0;

	/**
	 * End indent.
	 */
	public int indentEnd = 0;
	/**
	 * Alignment of the paragraph.
	 */
	public short alignment = 7;

	/**
	 * Initialize the paragraph base on a document.
	 * 
	 * @param context ParseContext The document of this paragraph belongs to.
	 */
	public ParagraphElement( ParseContext context )
	{
		super( context );
	}
	/**
	 * Processing complex attributes of current paragraph
	 * 
	 * @param property Attributes which will be processed.
	 */
	@Override
	protected void process
		(
		List property
		)
	{
		if ( property != null )
		{
			for( int size = property.size(), i = 0; i < size; i++ )
			{
				short code = ((Attribute)property.get(i)).code;
				String value = ((Attribute)property.get(i)).value;

				switch ( code )
				{
					// Codes 101 and 102 are parsed as lengths and stored under style keys 58 and
					// 59. The null guard skips storing when commandQueue is null.
					case 101:
						CharStyle c = TypeUtil.parseLength( value, true );

						if ( commandQueue != null )
						{
							commandQueue.putOrUpdate( 58, c, 1 );
						}
					break;
					case 102:
						c = TypeUtil.parseLength( value, true );

						if ( commandQueue != null )
						{
							commandQueue.putOrUpdate( 59, c, 1 );
						}
					break;
					case 135:
						c = TypeUtil.parseColor( value );

						if ( commandQueue != null )
						{
							commandQueue.putOrUpdate( 3, c, 1 );
						}
					break;
					// Only "right" (10) and "left" (8) change the alignment. Anything else, such
					// as "center" or an unknown word, gives 7, the field's initial value.
					case 100:
						if ( value.equalsIgnoreCase( "right" ) )
						{
							alignment = 10;
						}
						else if ( value.equalsIgnoreCase( "left" ) )
						{
							alignment = 8;
						}
						else
						{
							alignment = 7;
						}
					break;
					case 138:
						// The fallback passed here is 1, not the field's initial 0.
						indentEnd = NumberUtils.parseInt( value, 1 );
					break;
					case 136:
						indentStart = NumberUtils.parseInt( value, 1 );
					break;
					case 117:
						// The value is resolved against the session label and wrapped as text in a
						// new CharStyle stored under key 4.
						c = new CharStyle();
						c.setText( UrlUtils.resolve( session.getLabel(), value ) );

						if ( commandQueue != null )
						{
							commandQueue.putOrUpdate( 4, c, 1 );
						}
					break;
				}
			}
		}
	}
}
