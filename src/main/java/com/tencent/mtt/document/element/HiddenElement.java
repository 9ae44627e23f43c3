package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

/**
 * Extends ElementNode rather than StyledElement, so it has no style table, and every attribute is
 * ignored.
 */
public class HiddenElement extends ElementNode
{

	/**
	 * Constructor
	 * 
	 * @param context ParseContext
	 */
	public HiddenElement( ParseContext context )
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

	}
}
