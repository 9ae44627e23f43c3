package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class LinkElement extends ElementNode
{

	/**
	 * Boolean flag of open link as a new window.
	 */
	public boolean blank = false;

	/**
	 * Id.
	 */
	public String id = null;

	/**
	 * URL of link.
	 */
	public String href = null;
	
	/**
	 * title of link.
	 */
	public String title = null;
	
	/**
	 * relationship between this document and href.
	 */
	public String rel = null;

	/**
	 * Constructor
	 * 
	 * @param context ParseContext
	 */
	public LinkElement( ParseContext context )
	{
		super( context );
	}

	/**
	 * process the tag attributes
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

				// href is stored as given and is not resolved against the session label, unlike
				// AnchorElement. This method never sets blank or rel, so they keep their defaults.
				switch( code )
				{
					case 109:
						href = value;
					break;
					case 92:
						title = value;
					break;
					case 110:
						id = value;
					break;
				}
			}
		}
	}
}
