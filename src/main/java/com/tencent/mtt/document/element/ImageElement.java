package com.tencent.mtt.document.element;

import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class ImageElement extends ElementNode
{

	/**
	 * Origin src of the link.
	 */
	public String src = null;

	/**
	 * Alt.
	 */
	public String alt = null;

	/**
	 * Name.
	 * 
	 */
	public String name = null;

	/**
	 * Src resolved against the document label.
	 */
	public String resolvedSrc = null;

	/**
	 * Initialize the node base on a document(which will contain this node).
	 * 
	 * @param context ParseContext The document of the nodebelongs to.
	 */
	public ImageElement( ParseContext context )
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
					// src keeps the raw value of code 81. Only code 98 is resolved, into
					// resolvedSrc, so the two fields can come from different attributes.
					case 81:
						src = value;
					break;
					case 103:
						alt = value;
					break;
					case 91:
						name = value;
					break;
					case 98:
						// Needs session to be set before process runs.
						resolvedSrc = UrlUtils.resolve( session.getLabel(), value );
						break;
				}
			}
		}
	}
}
