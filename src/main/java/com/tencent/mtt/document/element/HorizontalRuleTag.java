package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

/**
 * Represents a <hr> XHTML element
 */
public class HorizontalRuleTag extends ElementNode {
	/**
	 * Constructor
	 */
	public HorizontalRuleTag(ParseContext context) {
		// Only the context is passed on; process ignores every attribute it is given.
		super(context);
	}

	/**
	 * Process the attributes
	 */
	@Override
	protected void process(List attributes) {
	}
}
