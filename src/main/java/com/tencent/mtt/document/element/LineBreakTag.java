package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

/**
 * Represents a <br> XHTML element
 */
public class LineBreakTag extends ElementNode {

	/**
	 * Constructor
	 */
	public LineBreakTag(ParseContext context) {
		// Only the context is passed on; process ignores every attribute it is given.
		super(context);
	}

	/**
	 * Process attributes
	 */
	@Override
	protected void process(List attributes) {
	}
}
