/*
 * Renders a form selection box as a framed field showing the chosen labels, and acts as the data
 * source for the browser's choice dialog. update builds three parallel lists from the node's
 * children: the items, their display labels and their checked flags. It picks the child types by
 * the node's type. The dialog reads getItems, getCheckedItems and getSelectedIndex and writes back
 * through setCheckedItems or setSelectedIndex, which refresh the view. layout sizes the box and
 * sets dirty, and draw paints only after that flag is set.
 */
package com.tencent.mtt.render;

import android.content.Context;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.document.element.CheckboxElement;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.document.element.InputFieldElement;
import com.tencent.mtt.document.element.OptionTag;
import com.tencent.mtt.document.element.ScriptTag;
import com.tencent.mtt.document.element.SelectTagA;
import com.tencent.mtt.document.element.TextInputElement;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.Size;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.webview.ChoiceDialogController;
import com.tencent.mtt.engine.webview.ChoiceDialogSource;

import java.util.ArrayList;
import java.util.List;

public class OptionGroup extends BaseRenderer implements ChoiceDialogSource {
	/**
	 * Static, so the constructor's density scaling is shared by every instance: 25 units at
	 * density 2.0 become 50 pixels.
	 */
	public static short margin = 25;
	/**
	 * Set when frameAttr resolves to a width; measure and layout then skip the extra margin + 22
	 * added for the label-based width.
	 */
	private boolean hasAnchor;
	public boolean multiSelect = false;
	/**
	 * labels, items and checked are parallel: index i in each refers to the same option, as filled
	 * in by update.
	 */
	public List labels = new ArrayList();
	public List items = new ArrayList();
	public List checked = new ArrayList();
	private String placeholder = ResourceStrings.getString(R.string.please_select);
	
	public OptionGroup(AutoFillManager man) {
		super(man);
		margin = (short) (25.0F * getBounds().getResources().getDisplayMetrics().density);
	}
	
	/**
	 * Joins the checked labels with ';' and drops the trailing separator: labels A, B, C checked
	 * false, true, true give "B;C". With nothing checked it returns the placeholder.
	 */
	private String joinSelectedLabels() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < labels.size(); i++) {
			if (isChecked(i)) {
				sb.append((String) labels.get(i));
				sb.append(';');
			}
		}
		if (sb.length() == 0) {
			sb.append(placeholder);
		} else {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	
	/**
	 * Returns false for a null value or a null array, so an absent selection string matches
	 * nothing.
	 */
	private boolean containsValue(String value, String[] array) {
		if ((value != null) && (array != null)) {
			for (int i = 0; i < array.length; i++) {
				if (value.equals(array[i]))
					return true;
			} 
		} 
		return false;
	}
	
	/**
	 * An index past the end of checked reads as unchecked rather than throwing.
	 */
	private boolean isChecked(int index) {
		return (index >= checked.size()) ? false : ((Boolean) checked.get(index)).booleanValue();
	}
	
	/**
	 * Only checked items of type 20 or 113 with a non-null value contribute. Each value is
	 * prefixed with ';' and the first character is cut off, so values x and y give ";x;y" and then
	 * "x;y".
	 */
	public String getValue() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < this.checked.size(); i++) {
			if (((Boolean) this.checked.get(i)).booleanValue()) {
				ElementNode itemnode = (ElementNode) this.items.get(i);
				if ((itemnode.type == 20) && (((SelectTagA) itemnode).value != null)) {
					sb.append(';');
					sb.append(((SelectTagA) this.items.get(i)).value);
				} else if ((itemnode.type == 113) && (((CheckboxElement) itemnode).value != null)) {
					sb.append(';');
					sb.append(((CheckboxElement) this.items.get(i)).value);
				}
			}
		} 
		return sb.length() > 1 ? sb.substring(1) : "";
	}
	
	/**
	 * Joins checked indices with '&': entries 0 and 2 checked give "&0&2", returned as "0&2".
	 */
	public String getSelection() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < this.checked.size(); i++) {
			if (((Boolean) this.checked.get(i)).booleanValue()) {
				sb.append('&');
				sb.append(i);
			}
		} 
		return sb.length() > 1 ? sb.substring(1) : "";
	}
	
	@Override
	public Context getBounds() {
		return getManager().getWebView().getContext();
	}
	
	@Override
	public boolean[] getCheckedItems() {
		// Sized by items, not checked; isChecked covers any shorter checked list.
		boolean[] checkItems = new boolean[items.size()];
		for (int i = 0; i < checkItems.length; i++) {
			checkItems[i] = isChecked(i);
		}
		return checkItems;
	}
	
	@Override
	public int getSelectedIndex() {
		for (int i = 0; i < checked.size(); i++) {
			if (((Boolean) checked.get(i)).booleanValue())
				return i;
		}
		return 0;
	}
	
	@Override
	public String[] getItems() {
		String[] buttons = new String[labels.size()];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = (String) labels.get(i);
		}
		return buttons;
	}
	
	@Override
	public boolean isMultiChoice() {
		return multiSelect;
	}

	public void setChecked(int index, boolean value) {
		// Indices at or past the end of checked are ignored.
		if (index < checked.size()) {
			checked.set(index, Boolean.valueOf(value));
		}
	}
	
	@Override
	public void draw(Painter p, int x, int y, boolean check) {
		// draw paints only after layout has set dirty. When check is true, it also skips boxes
		// outside the manager's visible rectangle.
		if (dirty && !getManager().isDisplayModeOne()) {
			Bounds rc = getContentRect();
			rc.translate(x, y);
			if (!check || getManager().intersectsVisibleRect(rc)) {
				rc.inset(1, 1);
				p.drawTick(rc.getX(), rc.getY(), rc.getWidth(), rc.getHeight(), (byte) 0);
				p.setColor(WebTheme.selectTextColor);
				p.setUnderline(false);
				p.setStyleFlags(false, false);
				p.setTextSize((int) (getManager().getSettings().fontSize * scale));
				String text = joinSelectedLabels();
				// Text is inset 4 pixels horizontally, and margin + 2 pixels at the right are kept
				// free of text.
				rc.inset(4, 0);
				rc.setWidth(rc.getWidth() - margin - 2);
				p.drawAlignedText(rc, text, (byte) 0);
			}
		}
	}

	@Override
	public void measure(TextMeasurer m) {
		// Writes the wide value into top and the narrow one into left before both pass through
		// computeSize. Example without an anchor: widest label 200, margin 50 gives top 200 + 50 +
		// 22 + 10 = 282 and left 50 + 22 = 72.
		m.setTextSize((int) (getManager().getSettings().fontSize * scale));
		m.getTextHeight();
		int width = resolveAttr(frameAttr);
		if (width != -1) {
			left = width;
			hasAnchor = true;
		} else {
			short maxwidth = 0;
			for (String text : (List<String>) labels) {
				short mwidth = m.measureWidth(text);
				if (maxwidth < mwidth)
					maxwidth = mwidth;
			}
			// Caps the label width at 70% of the manager width: at width 480 the cap is 336.
			if (maxwidth > getManager().getWidth() * 7 / 10) {
				width = (short) (getManager().getWidth() * 7 / 10);
			} else {
				width = maxwidth;
			}
		}
		top = width;
		if (!hasAnchor) {
			top += margin;
			top += 22;
			left = margin + 22;
		}
		top += 10;
		left = computeSize(left);
		top = computeSize(top);
	}
	
	@Override
	public void layout(TextMeasurer m, LineBox f) {
		// The size is computed only while dirty is false; once added to the line box the item is
		// marked dirty, so later layouts reuse the earlier bounds.
		if (!getManager().isDisplayModeOne()) {
			if (!dirty) {
				m.setTextSize((int) (getManager().getSettings().fontSize * scale));
				short linehight = m.getTextHeight();
				Size size = new Size();
				int width = resolveAttr(frameAttr);
				if (width != -1) {
					hasAnchor = true;
				} else {
					short maxwidth = 0;
					for (String text : (List<String>) labels) {
						short mwidth = m.measureWidth(text);
						if (maxwidth < mwidth)
							maxwidth = mwidth;
					}
					if (maxwidth > getManager().getWidth() * 7 / 10) {
						width = (short) (getManager().getWidth() * 7 / 10);
					} else {
						width = maxwidth;
					}
				}
				// Example without an anchor: label width 200, margin 50 and line height 20 give
				// width 200 + 50 + 22 + 8 + 2 = 282 and height 20 + 22 + 2 = 44.
				size.height = linehight;
				size.width = width;
				if (!hasAnchor) {
					size.width += margin;
					size.width += 22;
				}
				size.width += 8;
				size.height += 22;
				size.width += 2;
				size.height += 2;
				updateOffsets(size);
			}
			// The item kind 9 passed here matches getType.
			f.addItem(this.bounds, (short) 9);
			dirty = true;
		}
	}
	
	@Override
	public void onEvent(Point2 pt) {
	}
	
	@Override
	public void setCheckedItems(boolean[] checkItems) {
		// Entries beyond the checked list are dropped by setChecked. The picture is re-recorded
		// before the web view refreshes.
		for (int i = 0; i < checkItems.length; i++) {
			setChecked(i, checkItems[i]);
		}
		if (this.getManager() != null) {
			getManager().recordPicture();
		}
		getManager().getWebView().refresh();
	}
	
	@Override
	public boolean isActive() {
		return (!getManager().isDisplayModeOne());
	}
	
	@Override
	public void activate() {
		// After the dialog opens the web view's dialog permission is turned off, so a second
		// activate shows nothing until something else turns it back on.
		if (getManager().getWebView().canShowDialog()) {
			getManager().getWebView().showChoiceDialog(new ChoiceDialogController(this));
			getManager().getWebView().setCanShowDialog(false);
		}
	}
	
	@Override
	public boolean isFocusable() {
		return false;
	}

	@Override
	public byte getType() {
		return 9;
	}

	/**
	 * Restores the checked flags from the items' own state: the multiple field for type 20 and
	 * checked for type 113. It stops at the shorter of the two lists.
	 */
	public void reset() {
		for (int i = 0; i < items.size() && i < checked.size(); i++) {
			switch (((ElementNode) items.get(i)).type) {
			case 20:
				checked.set(i, Boolean.valueOf(((SelectTagA) items.get(i)).multiple));
				break;
			case 113:
				checked.set(i, Boolean.valueOf(((CheckboxElement) items.get(i)).checked));
				break;
			default:
				checked.set(i, Boolean.valueOf(false));
				break;
			}
		}
	}

	@Override
	public void setSelectedIndex(int index) {
		if (index < checked.size()) {
			// The old index is read before the flags are cleared, so the handlers below can tell
			// whether the selection changed.
			int oldIndex = getSelectedIndex();
			for (int i = 0; i < checked.size(); i++) {
				checked.set(i, Boolean.valueOf(false));
			}
			checked.set(index, Boolean.valueOf(true));
			if (getManager() != null) {
				getManager().recordPicture();
			}
			getManager().getWebView().refresh();
			ElementNode item = (ElementNode) items.get(index);
			if (item.type == 20) {
				if (oldIndex != index) {
					if (((SelectTagA) item).value != null)
						getManager().handleLinkClick(item);
				}
			}
			if (item.type == 113) {
				// Because && binds tighter than ||, a width above -1 alone triggers the
				// input-change handler, even when the same index is chosen again.
				if (((CheckboxElement) item).width > -1 || (oldIndex != index) && (((CheckboxElement) item).label != null)) {
					getManager().handleInputChange(item);
				}
			}
		}
	}
	
	@Override
	public void update() {
		switch (node.type) {
		case 25:
			// For type 25 nodes the multi-select flag comes from the readOnly field.
			multiSelect = ((TextInputElement) node).readOnly;

			// fill with checked flags
			{
				String valueString = ((TextInputElement) node).value;
				// The stored value is split on ';' into the values to select: "a;c" gives ["a",
				// "c"]. A null value gives a null array, so nothing matches.
				String[] selection = (valueString != null) ? valueString.split(";") : null;
				int matchIndex = -1;
				
				boolean found = false;
				ElementNode item = (ElementNode) node.firstChild;
				while (item != null) {
					ElementNode label = (ElementNode) item.firstChild;
					// Only type 20 children whose first child is a type 32 label with text are
					// kept, so list indices follow the kept children rather than all children.
					if (item.type == 20 && label != null && label.type == 32 && ((ScriptTag) label).text != null) {
						items.add(item);
						labels.add(((ScriptTag) label).text);
						if (containsValue(((SelectTagA) item).value, selection)) {
							// In single mode only the first match is flagged here. matchIndex
							// remembers it so the loop below can clear every other flag, including
							// ones set before update.
							if (multiSelect || !found) {
								((SelectTagA) item).multiple = true;
							}
							if (!found) {
								matchIndex = items.size() - 1;
							}
							found = true;
						}
						checked.add(Boolean.valueOf(((SelectTagA) item).multiple));
					}
					item = (ElementNode) item.nextSibling;
				}
				
				// Single mode with a match: only the first matching child stays selected.
				if (!multiSelect && found) {
					for (int i = 0; i < items.size(); i++) {
						boolean on = (i == matchIndex);
						((SelectTagA) items.get(i)).multiple = on;
						checked.set(i, Boolean.valueOf(on));
					}
				}
				
				// With no match in single mode, the first entry already flagged multiple is kept
				// checked; if there is none, entry 0 is selected in both the item and the checked
				// list.
				if (!multiSelect && !found) {
					for (int i = 0; i < items.size(); i++) {
						if (((SelectTagA) items.get(i)).multiple) {
							checked.set(i, Boolean.valueOf(true));
							found = true;
							break;
						}
					}
					if (!found && items.size() > 0) {
						((SelectTagA) items.get(0)).multiple = true;
						checked.set(0, Boolean.valueOf(true));
					}
				}
			}
			
			break;
		case 121:
			// For type 121 nodes, type 113 children labelled by type 133 options are used, and
			// their own checked fields give the initial flags.
			multiSelect = ((InputFieldElement) node).multiple;

			{
				boolean found = false;
				ElementNode item = (ElementNode) node.firstChild;
				while (item != null) {
					ElementNode label = (ElementNode) item.firstChild;
					if (item.type == 113 && label != null && label.type == 133 && ((OptionTag) label).text != null) {
						items.add(item);
						labels.add(((OptionTag) label).text);
						checked.add(Boolean.valueOf(((CheckboxElement) item).checked));
						if (((CheckboxElement) item).checked) {
							found = true;
						}
					}
					item = (ElementNode) item.nextSibling;
				}
				
				// Only single mode forces a selection: entry 0 is checked when none was. Multi
				// mode may start with nothing checked.
				if (!multiSelect && !found && items.size() > 0) {
					((CheckboxElement) items.get(0)).checked = true;
					checked.set(0, Boolean.valueOf(true));
				}
			}
			
			break;
		}
	}
}
