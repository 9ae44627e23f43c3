/*
 * Holds an element node together with the SelectableText it belongs to and an integer index; the
 * constructor sets all three, and getters only read them.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.document.element.ElementNode;

public class ItemEntry {
	public ItemEntry(ElementNode ptr, SelectableText txt, int idx) {
		item = ptr;
		parent = txt;
		index = idx;
	}
	
	public ElementNode getItem() {
		return item;
	}
	
	public SelectableText getParent() {
		return parent;
	}
	
	public int getIndex() {
		return index;
	}
	
	private ElementNode item;
	private SelectableText parent;
	private int index;
}
