/*
 * Title element that keeps the trimmed value of attribute code 178 in title, which stays null when
 * no such attribute exists.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;

import java.util.List;

/**
 * Represents a <title> XHTML element
 */
public class TitleTag extends StyledElement {
	public String title;

	/**
	 * Constructor
	 */
	public TitleTag(ParseContext context) {
		super(context);
		title = null;
	}

	/**
	 * Process attributes
	 */
	@Override
	protected void process(List attributes) {
		if (attributes != null) {
			short code;
			String value;
			int length = attributes.size();

			for (int i = 0; i < length; i++) {
				code = ((Attribute) attributes.get(i)).code;
				value = ((Attribute) attributes.get(i)).value;
				switch (code) {
				case 178: {
					// For example, "  Home  " is stored as "Home", and the last code 178 entry
					// wins.
					title = value.trim();
				}
					break;
				default:
					break;
				}
			}
		}
	}
}
