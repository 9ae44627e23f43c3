/*
 * List element: codes 101 and 102 become length styles pushed into the inherited commandQueue
 * under keys 58 and 59, and code 106 sets listStyle.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.NumberUtils;
import com.tencent.mtt.style.CharStyle;
import com.tencent.mtt.style.TypeUtil;

import java.util.List;

public class ListTag extends StyledElement {
	public short listStyle;

	/**
	 * Constructor
	 */
	public ListTag(ParseContext context) {
		super(context);
		listStyle = 1;
	}

	/**
	 * Processes the attributes
	 */
	@Override
	protected void process(List attributes) {
		if (attributes != null) {
			short code;
			String value;
			CharStyle style;
			int length = attributes.size();

			for (int i = 0; i < length; i++) {
				code = ((Attribute) attributes.get(i)).code;
				value = ((Attribute) attributes.get(i)).value;
				switch (code) {
				case 101: {
					// The length is parsed even when commandQueue is null, and the result is then
					// simply dropped.
					style = TypeUtil.parseLength(value, true);
					if (commandQueue != null)
						commandQueue.putOrUpdate(58, style, 1);
				}
					break;
				case 102: {
					style = TypeUtil.parseLength(value, true);
					if (commandQueue != null)
						commandQueue.putOrUpdate(59, style, 1);
				}
					break;
				case 106:
					// listStyle starts at 1 but takes 2 as the parse fallback.
					listStyle = NumberUtils.parseShort(value, 2);
					break;
				default:
					break;
				}
			}
		}
	}

}
