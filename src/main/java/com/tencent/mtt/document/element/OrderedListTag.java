/*
 * Ordered list element: the constructor queues a CharStyle under key 48 and sets a default
 * numbering type, then process reads start, align and numbering type from coded attributes.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.style.CharStyle;

import java.util.List;

public class OrderedListTag extends StyledElement {
	public int numberingType;
	public int start;
	public short align;

	/**
	 * Constructor
	 */
	public OrderedListTag(ParseContext context) {
		super(context);

		CharStyle s = new CharStyle();
		// handler is cleared, and the style built with attributes (byte) 1 and 6 is queued only
		// when commandQueue exists.
		handler = null;
		numberingType = -2147483398;
		start = 1;

		s.setAttributes((byte) 1, 6);
		if (commandQueue != null)
			commandQueue.putOrUpdate(48, s, 1);
	}

	/**
	 * Process the attributes
	 */
	@Override
	protected void process(List attributes) {
		if (attributes == null)
			return;

		short code;
		String value;
		int length = attributes.size();

		for (int i = 0; i < length; i++) {
			code = ((Attribute) attributes.get(i)).code;
			value = ((Attribute) attributes.get(i)).value;
			switch (code) {
			case 155:
				// start is 1 until a code 155 attribute appears, and negative values are clamped,
				// so "-3" becomes 0.
				start = NumberUtils.parseInt(value, 0);
				if (start < 0)
					start = 0;
				break;
			case 100:
				// align has no constructor value, so it stays 0 until a code 100 attribute is
				// seen.
				if (value.equalsIgnoreCase("center"))
					align = 7;
				else if (value.equalsIgnoreCase("right"))
					align = 10;
				else if (value.equalsIgnoreCase("justify"))
					align = 12;
				else
					align = 8;
				break;
			case 91:
				// upper and lower case letters select different numbering types
				if (value.equals("A"))
					numberingType = -2147483393;
				else if (value.equals("a"))
					numberingType = -2147483394;
				else if (value.equals("I"))
					numberingType = -2147483395;
				else if (value.equals("i"))
					numberingType = -2147483396;
				else
					numberingType = 0;
				break;

			default:
				break;
			}
		}
	}

}
