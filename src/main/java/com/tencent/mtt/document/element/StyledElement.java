package com.tencent.mtt.document.element;

import com.tencent.mtt.style.TagTable;
import com.tencent.mtt.template.parser.ParseContext;

/**
 * Abstract style node
 */
public abstract class StyledElement extends ElementNode
{

	/**
	 * Tag table of the styles of the node.
	 */
	public TagTable commandQueue = new TagTable();

	/**
	 * Array of 4 int values.
	 */
	public int[] paddings = new int[4];

	/**
	 * Nesting level.
	 */
	public int nestLevel;

	/**
	 * Initialize the node base on a document(which will contain this node).
	 * 
	 * @param context ParseContext The document of the nodebelongs to.
	 */
	public StyledElement(
		ParseContext context
		)
	{
		// Field initializers run after this call returns, so commandQueue and paddings are set
		// before any subclass constructor body runs.
		super( context );
	}
}
