/*
 * Embed element that reads name, spacing, a read-only flag and size from coded attributes;
 * hasWidth records whether a width other than -1 was ever parsed.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.device.NumberUtils;

import java.util.List;

public class EmbedTag extends StyledElement {
	public String name;
	public boolean readOnly;
	public short hspace;
	public short vspace;

	public int width;
	public int height;
	public boolean hasWidth;
	
	/**
	 * Constructor
	 */
	public EmbedTag(ParseContext context) {
		super(context);
		width = -1;
		height = -1;
		hasWidth = false;
	}

	/**
	 * Processes the attributes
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
			case 92:
				name = value;
				break;
			case 132:
				// The fallback is 3 for hspace but 0 for vspace, and both fields stay 0 when their
				// codes are absent.
				hspace = NumberUtils.parseShort(value, 3);
				break;
			case 133:
				vspace = NumberUtils.parseShort(value, 0);
				break;
			case 161:
				// The value must be non-null; any text other than "readonly", in any case, clears
				// the flag.
				if (value.equalsIgnoreCase("readonly"))
					readOnly = true;
				else
					readOnly = false;
				break;
			case 176:
				width = NumberUtils.parseInt(value, -1);
				// hasWidth is never reset, so a later width attribute that yields -1 leaves it
				// true.
				if (width != -1)
					hasWidth = true;
				break;
			case 177:
				height = NumberUtils.parseInt(value, -1);
			default:
				break;
			}
		}
	}
}
