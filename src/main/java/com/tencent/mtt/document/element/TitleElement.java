package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class TitleElement extends ElementNode
{

	/**
	 * Title of the document.
	 */
	public String text = null;

	/**
	 * Constructor
	 * 
	 * @param context ParseContext
	 */
	public TitleElement( ParseContext context )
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

				switch( code )
				{
					// text comes only from code 82. A repeated attribute overwrites the earlier
					// one, and a missing one leaves null.
					case 82:
						text = value;
					break;
				}
			}
		}
	}
}
