package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class MetaElement extends ElementNode
{

	/**
	 * content
	 */
	public String content = null;

	/**
	 * name
	 */
	public String name = null;

	/**
	 * Constructor
	 * 
	 * @param context ParseContext
	 */
	public MetaElement( ParseContext context )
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
		// Code 92 sets name and code 103 sets content. Other codes are skipped, and a repeated
		// code keeps the last value.
		if( property != null )
		{
			for( int size = property.size(), i = 0; i < size; i++ )
			{
				short code = ((Attribute)property.get(i)).code;
				String value = ((Attribute)property.get(i)).value;

				switch( code )
				{
					case 92:
						name = value;
					break;

					case 103:
						content = value;
					break;
				}
			}
		}
	}
}
