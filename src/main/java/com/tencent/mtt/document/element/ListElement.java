package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class ListElement extends ElementNode
{

	/**
	 * Initialize the node base on a document(which will contain this node).
	 * 
	 * @param context ParseContext The document of the nodebelongs to.
	 */
	public ListElement( ParseContext context )
	{
		super( context );
	}

	/**
	 * Plain ElementNode with no style table; every attribute is ignored.
	 */
	@Override
	protected void process( List property )
	{

	}
}
