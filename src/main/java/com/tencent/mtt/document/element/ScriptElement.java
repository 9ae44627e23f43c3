/*
 * Styled node whose process ignores all attributes, so process never sets source.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class ScriptElement extends StyledElement
{

	public String source;

	public ScriptElement( ParseContext context )
	{
		super( context );
	}

	@Override
	protected void process( List property )
	{

	}
}
