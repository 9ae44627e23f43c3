package com.tencent.mtt.document.element;

import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.plugin.pay.PayUrlChecker;
import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class AnchorElement extends StyledElement
{

	/**
	 * Href of the link, resolved unless it uses a special scheme.
	 */
	public String href = null;

	/**
	 * Name.
	 */
	public String name = null;

	/**
	 * Self width of element.
	 */
	public int width = -1;

	/**
	 * Self height of element.
	 */
	public int height = -1;

	/**
	 * Boolean flag of open link as a new window.
	 */
	public boolean openInNewWindow = false;

	/**
	 * Initialize the node base on a document(which will contain this node).
	 * 
	 * @param context ParseContext The document of the nodebelongs to.
	 */
	public AnchorElement( ParseContext context )
	{
		super( context );
	}

	/**
	 * Process complex attributes.
	 * 
	 * @param property Attributes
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
					case 81:
						// The scheme checks run on a lower-cased, trimmed copy, but href keeps the
						// original untrimmed text. page:, tel:, the wtai prefix, Tenpay URLs and
						// mailto: are stored unresolved; anything else is resolved against the
						// session label.
						if( value.toLowerCase().trim().startsWith( "page:" ) )
						{
							href = value;
						}
                                                else if(value.toLowerCase().trim().startsWith("tel:") || value.trim().startsWith("wtai://wp/mc;"))
						{
							href = value;
						}
						else if (PayUrlChecker.isTenpayUrl(value.toLowerCase().trim()))
						{
							href = value;
						}
						else if (value.toLowerCase().trim().startsWith("mailto:"))
						{
							href = value;
						}
						else
						{
							href = UrlUtils.resolve( session.getLabel(), value );
						}
					break;
					case 92:
						name = value;
					break;
					case 176:
						// -1 marks an unset size here, and it is also the value passed to
						// parseInt.
						width = NumberUtils.parseInt( value, -1 );
					break;
					case 177:
						height = NumberUtils.parseInt( value, -1 );
					break;
					case 179:
						// Only "_blank", in any case, sets the flag. Other values leave it as it
						// was rather than clearing it.
						if( value != null && value.equalsIgnoreCase( "_blank" ) )
						{
							openInNewWindow = true;
						}
					break;

				}
			}
		}
	}
}
