package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

public class MapElement extends ElementNode
{

	/**
	 * Initialize the node base on a document(which will contain this node).
	 * 
	 * @param context ParseContext The document of the nodebelongs to.
	 */
	public MapElement( ParseContext context )
	{
		super( context );
	}

	/**
	 * No map attributes are read; the property list is ignored entirely.
	 */
	@Override
	protected void process( List property )
	{

	}
}
