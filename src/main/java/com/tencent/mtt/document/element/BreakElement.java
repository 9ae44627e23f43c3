package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

/**
 * Break
 */
public class BreakElement extends StyledElement
{

	/**
	 * Initialize the break base on a document.
	 * 
	 * @param context ParseContext The document of this break belongs to.
	 */
	public BreakElement( ParseContext context )
	{
		// process ignores every attribute, so a break keeps only the inherited style fields set at
		// construction.
		super( context );
	}

	
	/**
	 * No any complex attribute need to normalized.
	 * 
	 * @param property Attributes.
	 */
	@Override
	protected void process( List property )
	{
		//no attribute
	}
}
