/*
 * Node whose process ignores every attribute, leaving all behaviour to ElementNode.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class FontElement extends ElementNode
{
	public FontElement( ParseContext context )
	{
		super( context );
	}

	@Override
	protected void process( List property )
	{
	}
}
