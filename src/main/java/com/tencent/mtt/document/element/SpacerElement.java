package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class SpacerElement extends StyledElement
{

	/**
	 * Initialize the node base on a document(which will contain this node).
	 * 
	 * @param context ParseContext The document of the nodebelongs to.
	 */
	public SpacerElement( ParseContext context )
	{
		super( context );
	}

	/**
	 * Every attribute is ignored, so a spacer carries only the inherited style state.
	 */
	@Override
	protected void process( List property )
	{

	}
}
