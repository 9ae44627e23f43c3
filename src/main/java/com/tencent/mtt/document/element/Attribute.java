package com.tencent.mtt.document.element;

/**
 * A plain pair of an attribute name code and its raw string value.
 */
public class Attribute {
	public short code; // code of the attribute name
	public String value; // attribute value

	public Attribute() {
	}

	public Attribute(short code, String value) {
		this.code = code;
		this.value = value;
	}

}
