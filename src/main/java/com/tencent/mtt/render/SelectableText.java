/*
 * Lays out, draws and handles taps for one run of text that may be a link. update copies the text
 * and link state from the node, sets default colours and takes bold and italic from ancestors
 * without handlers. release, for type-133 nodes, resolves font size, bold, italic, colours, indent
 * and a line height (maxWidth) from the node's style values. layout splits the text into ItemSlot
 * line segments that draw, hit testing and region building then walk. Links that share one target
 * behave as a group: findTarget yields the target, and collectText, markSelected and
 * addSelectionRegions walk its subtree.
 */
package com.tencent.mtt.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.template.parser.NodeCache;
import com.tencent.mtt.document.element.AnchorElement;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.document.element.OptionTag;
import com.tencent.mtt.document.element.ScriptElement;
import com.tencent.mtt.document.element.ScriptTag;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.TextStyle;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.layout.render.canvas.FontMeasurer;
import com.tencent.mtt.style.CharStyle;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

import java.util.Iterator;
import java.util.LinkedList;

public class SelectableText extends LayoutElement {

	/**
	 * Segments index into this string, each by start offset (offsetX) and character count
	 * (offsetY).
	 */
	public String text;
	/**
	 * Copied from the node's checked flag in update; when false the text is no link, findTarget
	 * returns null and plain colours are used.
	 */
	public boolean highlighted;

	public boolean underlined;

	/**
	 * Passed to setUnderline for segments whose visible flag is false; set in update and release.
	 */
	public boolean italic;

	/**
	 * Font size and bold/italic flags, fetched from the session's node cache and replaced in
	 * release when the node's style differs.
	 */
	public TextStyle margins;
	
	/**
	 * Width of the leading spacer that layout inserts before the first segment only; release
	 * overwrites it from style value 36 when computeSize gives a result other than -1.
	 */
	public int indent;
	/**
	 * The value 2147483394 means no background rectangle is painted in draw, even in theme mode 1.
	 */
	public int shadowColor;
	public int strokeColor;
	public int textColor;
	public int backgroundColor;

	private boolean inSelection = false;
	/**
	 * Set true in draw when the current item is a link with the same target as this one; draw
	 * never resets it.
	 */
	public boolean hasSelection;
	/**
	 * Sum of all segment heights from the last layout.
	 */
	public int width2;
	/**
	 * Set by activate and by markSelected for group members; draws the text in the visited-link
	 * colour unless selection colouring applies.
	 */
	boolean pressed = false;

	/**
	 * Backing flag of setInSelection and isInSelection.
	 */
	public boolean enabled2;
	
	/**
	 * Stays -1 until release fills it for type-133 nodes; layout then uses it as the segment
	 * height when the text-size setting is -1.
	 */
	public int maxWidth = -1;
	
	/**
	 * ItemSlot entries, cleared and rebuilt by each layout.
	 */
	public LinkedList segments = new LinkedList();

	/**
	 * Loaded once for the class; update compares link text against every entry.
	 */
	private static String[] nextPageDescs = ResourceStrings.getStringArray(R.array.next_page_desc);

	public SelectableText(AutoFillManager manager) {
		super(manager);
		indent = 0;
	}

	/*
	 * Returns the target node of this link, or null if this text is no link.
	 */
	final ElementNode findTarget() {
		if (this == null || !highlighted || node == null) {
			return null;
		}
		ElementNode node1 = this.node;
		// Mode 1 nodes are read as ScriptTag and mode 0 nodes as OptionTag; any other mode yields
		// no target.
		byte mode = node.session.mode;
		if (mode == 1) {
			return ((ScriptTag) node1).parent2;
		} else if (mode == 0) {
			return ((OptionTag) node1).child;
		}
		return null;
	}

	/**
	 * Converts a style length into pixels: kind 1 is value times scale, kind 3 is value times
	 * scale times 1.4. For example, value 10, kind 3 and scale 1.5 give (int)(10 * 1.5 * 14 / 10)
	 * = 21. A null style, a style without hasStyle, or any other kind yields -1.
	 */
	private int computeSize(CharStyle style) {
		int size = -1;

		if (style == null) {
			return -1;
		}

		if (style.hasStyle()) {
			switch (style.getKind()) {
			case 1:
				size = (int) (style.getValue() * this.scale);
				break;

			case 3:
				size = (int) (style.getValue() * this.scale * 14.f / 10.0);
				break;
			}
		}
		return size;
	}

	/*
	 * Appends the text of every checked link below node1 to the builder.
	 */
	String collectText(ElementNode node1, StringBuilder builder) {
		if (node1 == null) {
			return "";
		}
		byte mode = node1.getContext().getTree().mode;
		// Children whose handler has type 2 are SelectableText, and the tree mode decides whether
		// the child node is read as ScriptTag (mode 1) or OptionTag (mode 0) for its checked flag.
		for (ElementNode node2 = (ElementNode) node1.firstChild; node2 != null; node2 = (ElementNode) node2.nextSibling) {
			if (node2.handler != null && node2.handler.getType() == 2) {
				if (mode == 1) {
					if (((ScriptTag) node2).checked) {
						builder.append(((SelectableText)node2.handler).text);
					}
				} else if (mode == 0) {
					if (((OptionTag) node2).checked) {
						builder.append(((SelectableText)node2.handler).text);
					}
				}
			}
			// Recursion skips nodes of type 51 or 1 but still enters nodes that have a text
			// handler. Results accumulate in the shared builder, and the nested return values are
			// ignored.
			if (node2 != null && !(node2.type == 51 || node2.type == 1)) {
				collectText(node2, builder);
			}
		}
		return builder.toString();
	}
	
	/**
	 * Adds the areas of all selectable texts below node1 to the region.
	 */
	private void addSelectionRegions(Region region, ElementNode node1) {
		if (node1 != null) {
			ElementNode node2 = (ElementNode) node1.firstChild;
			while (node2 != null) {
				// Unlike collectText, the walk enters only children without a text handler and has
				// no stop for types 51 or 1.
				if (node2.handler != null && node2.handler.getType() == 2) {
					SelectableText selectabletext = (SelectableText) node2.handler;
					selectabletext.addToRegion(region);
				} else {
					addSelectionRegions(region, node2);
				}
				node2 = (ElementNode) node2.nextSibling;
			}
		}
	}
	
	/**
	 * Sets pressed on the SelectableText of every checked link below node1, using the same mode
	 * casts and type 51/1 stop as collectText, so the whole group draws in the visited colour.
	 */
	private void markSelected(ElementNode node1) {
		if (node1 != null) {
			byte session = node1.getContext().getTree().mode;
			ElementNode node2 = (ElementNode) node1.firstChild;
			while (node2 != null) {
				if (node2.handler != null && node2.handler.getType() == 2) {
					if (session == 1) {
						if (((ScriptTag) node2).checked) {
							((SelectableText)node2.handler).pressed = true;
						}
					} else if (session == 0) {
						if (((OptionTag) node2).checked) {
							((SelectableText)node2.handler).pressed = true;
						}
					}
				}
				if (node2 != null && !(node2.type == 51 || node2.type == 1)) {
					markSelected(node2);
				}
				node2 = (ElementNode) node2.nextSibling;
			}
			
		}
	}
	
	
	@Override
	public void clipTo(Region region) {
		ElementNode node1 = findTarget();
		addSelectionRegions(region, node1);
	}
	
	@Override
	public void draw(Painter painter, int x, int y, boolean clip) {

		// dirty is set only at the end of layout, so nothing is drawn before the first successful
		// layout.
		if ((this.segments == null) || (this.text == null) || !this.dirty) {
			return;
		}

		// Marks this link as part of the current item's group when both resolve to the same
		// non-null target under the tree mode.
		if (this.highlighted) {
			LayoutElement item = this.getManager().getCurrentItem();
			if (item != null && item.getType() == 2 && ((SelectableText) item).highlighted) {
				ElementNode node0 = item.node;
				ElementNode node1 = null;
				ElementNode node2 = null;
				byte session = this.getManager().getTree().mode;
				if (session == 1) {
					node1 = ((ScriptTag) node0).parent2;
					if (node1 != null) {
						node2 = ((ScriptTag) this.node).parent2;
					}
				} else if (session == 0) {
					node1 = ((OptionTag) node0).child;
					if (node1 != null) {
						node2 = ((OptionTag) this.node).child;
					}
				}
				if (node1 != null && node1 == node2) {
					this.hasSelection = true;
				}
			}
		}

		Bounds b = new Bounds();

		Iterator iterator = segments.iterator();

		while (iterator.hasNext()) {
			ItemSlot slot = (ItemSlot) (iterator.next());

			b.copyFrom(slot.bounds);
			b.translate(x, y);

			// With clipping on, segments outside the manager's visible rect are skipped; without
			// it, every segment is painted.
			if (!clip || this.getManager().intersectsVisibleRect(b)) {
				painter.setTextSize((int) (getTextSize() * scale));
				painter.setStyleFlags(margins.isBold(), margins.isItalic());
				
				if (slot.visible) {
					painter.setUnderline(ItemSettings.showImages);
				} else {
					painter.setUnderline(italic);
				}
				
				// In theme mode 1, a non-sentinel shadow colour fills the segment's bounds behind
				// the text.
				if ((WebTheme.themeMode == 1) &&
						(this.shadowColor != 2147483394)) {
					painter.setColor(this.shadowColor);
					painter.drawRect(slot.bounds, true);
				}
				
				// Offset that centres the text vertically in the segment, e.g. height 30 and text
				// size 16 give (30 - 16) >> 1 = 7.
				int baseY = ((slot.bounds.getHeight() - painter.getTextSize() ) >> 1);
				int textColor = this.textColor; 

				// Colour priority is selection, then pressed, then theme mode 2 (link or plain
				// colour); otherwise the resolved textColor is used.
				if (this.isInSelection()) {
					textColor = WebTheme.preLinkTextColor;
				} else	if (this.isPressed()) {
					textColor = WebTheme.linkVisitedColor;
				} else if (WebTheme.themeMode == 2) {
					textColor = (highlighted ? WebTheme.linkTextColor : WebTheme.textColor);
				}

				painter.setColor(textColor);
				
				// Display mode one overrides every colour chosen above with the theme's plain text
				// colour.
				if (this.getManager().isDisplayModeOne()) {
					painter.setColor(WebTheme.textColor);
				}
				
				painter.drawText((slot.bounds.origin.x + x), baseY + (slot.bounds.origin.y + y), text.substring(slot.offsetX, slot.offsetX + slot.offsetY));
			}
		}
	}

	@Override
	public void measure(TextMeasurer measurer) {
		if ((measurer == null) || (this.text == null) || (this.text.length() == 0)) {
			return;
		}

		measurer.setTextSize((int) (getTextSize() * scale));
		measurer.setStyleFlags(margins.isBold(), margins.isItalic());

		this.left = measurer.getTextHeight();
		this.top = measurer.measureWidth(this.text);

		if (this.top > this.getManager().getWidth()) {
			this.top = this.getManager().getWidth();
		}
	}

	@Override
	public void layout(TextMeasurer measurer, LineBox lineBox) {
		// In display mode one a disabled element keeps the segments from its last layout.
		if (getManager().isDisplayModeOne() && !enabled) {
			return;
		}

		if ((measurer == null) || (lineBox == null) || (this.text == null) || (this.text.length() == 0)) {
			return;
		}

		segments.clear();
		short lineShort = 0;

		measurer.setTextSize((int) (getTextSize() * scale));
		measurer.setStyleFlags(margins.isBold(), margins.isItalic());

		this.width2 = 0;
		// Each pass asks the line box how many characters of the remaining text fit, and i
		// advances by that count; a count of 0 ends the loop so it cannot spin forever.
		for (int i = 0; i < this.text.length(); i += lineShort) {
			if ((i == 0) && (indent > 0)) {
				// indent of the first line
				lineBox.addLeadingSpacer(indent);
			}
			Bounds b = new Bounds();

			lineShort = lineBox.measureText(measurer, this.text.substring(i), b);

			// Segment height becomes 1.5 times the measured height, e.g. 20 becomes 30, unless
			// release set maxWidth and the text-size setting is -1, in which case it is maxWidth
			// times scale.
			if (maxWidth == -1) {
				b.size.height = b.size.height + (b.size.height /2 );
			} else {
				if (ItemSettings.textSize == -1) {
					b.size.height = (int)(maxWidth * scale);
				} else {
					b.size.height = b.size.height + (b.size.height /2 );
				}
			}
			if (lineShort == 0) {
				break;
			}
			// The boolean that addItem returns is handed to the new slot.
			boolean localBoolean = lineBox.addItem( b, (short) 9);

			this.width2 += b.getHeight();

			ItemSlot slot = new ItemSlot(this, b, i, lineShort, this.highlighted, localBoolean);

			this.segments.add(slot);
		}

		// The element's own bounds come from the first segment only, so a wrapped text reports
		// just its first line.
		if ((this.segments.size() > 0) && (this.segments.getFirst() != null)) {
			this.bounds.setX(((ItemSlot) (this.segments.getFirst())).bounds.getX());
			this.bounds.setY(((ItemSlot) (this.segments.getFirst())).bounds.getY());
			this.bounds.setWidth(((ItemSlot) (this.segments.getFirst())).bounds.getWidth());
			this.bounds.setHeight(((ItemSlot) (this.segments.getFirst())).bounds.getHeight());
		}

		this.dirty = true;
	}

	@Override
	public void onEvent(Point2 point) {
		MttCenterPopMenu menu = MttCenterPopMenu.create(AppEngine.getInstance().getContext(),
				MttCenterPopMenu.TYPE_LINK);
		MenuActionListener listener = new MenuActionListener(this);
		
		if (BrowserEngine.getInstance().getSettings().getCurrentTheme() == R.style.BrowserThemeNight) {
			menu.addItem(R.drawable.center_pop_menu_open_new_selected, R.string.center_pop_menu_open_new, listener, 0);
			menu.addItem(R.drawable.center_pop_menu_open_back_selected, R.string.center_pop_menu_open_back, listener, 1);
			menu.addItem(R.drawable.center_pop_menu_copy_link_selected, R.string.center_pop_menu_copy_link, listener, 2);
			menu.addItem(R.drawable.center_pop_menu_copy_word_selected, R.string.center_pop_menu_copy_word, listener, 3);
		} else {
			menu.addItem(R.drawable.center_pop_menu_open_new, R.string.center_pop_menu_open_new, listener, 0);
			menu.addItem(R.drawable.center_pop_menu_open_back, R.string.center_pop_menu_open_back, listener, 1);
			menu.addItem(R.drawable.center_pop_menu_copy_link, R.string.center_pop_menu_copy_link, listener, 2);
			menu.addItem(R.drawable.center_pop_menu_copy_word, R.string.center_pop_menu_copy_word, listener, 3);
		}
		menu.show();
	}
	

	/**
	 * Writes enabled2, which isInSelection reads back; when true, draw uses the pre-link colour
	 * and activate releases the web view instead of following the link.
	 */
	public void setInSelection(boolean value) {
		this.enabled2 = value;
	}

	@Override
	public boolean isActive() {
		// Active when the text is a link outside display mode one, or whenever the manager is in
		// draw mode.
		return ((this.highlighted && !this.getManager().isDisplayModeOne()) || this.getManager().isInDrawMode());
	}

	@Override
	public void activate() {

		if (!this.isActive()) {
			return;
		}

		// Pressed state is set for this text and its whole target group before the action runs.
		pressed = true;
		ElementNode node1 = findTarget();
		markSelected(node1);

		if (this.enabled2) {
			this.getManager().getWebView().release();
		} else {
			// Type 32 submits through the manager; type 133 opens the link, passing the
			// openInNewWindow flag that update stored in underlined. Other types do nothing.
			switch (this.node.type) {
			case 32:
				this.getManager().handleSubmit(this.node);
				break;

			case 133:
				ElementNode parent = this.node.getParent();
				// Walks at most three levels up, stopping at a node of type 51
				for (int level = 0; level < 3; ++level) {
					if ((parent == null) || (parent.type == 51)) {
						break;
					}
					parent = parent.getParent();
				}
				this.getManager().openLink(this.node, this.underlined);
				break;
			}
		}
	}

	/**
	 * Each segment's bounds, offset by this element's width and height fields, are rounded and
	 * grown by 2 pixels on every side before being united into the region. For example, a segment
	 * at 10,20 of size 50x16 with zero offsets adds 8,18 to 62,38.
	 */
	public void addToRegion(Region region) {
		RectF rect = new RectF();
		Rect rect2 = new Rect();

		for (Iterator it = this.segments.iterator(); it.hasNext();) {
			Object object = (ItemSlot) it.next();
			rect.left = ((ItemSlot) object).bounds.getX() + this.width;
			rect.top = ((ItemSlot) object).bounds.getY() + this.height;
			rect.right = rect.left + ((ItemSlot) object).bounds.getWidth();
			rect.bottom = rect.top + ((ItemSlot) object).bounds.getHeight();
			rect.round(rect2);
			rect2.inset(-2, -2);
			region.op(rect2, Region.Op.UNION);
		}
	}

	@Override
	public boolean canDrop(Point2 point) {
		if ((this.text == null) || (point == null)) {
			return false;
		}

		Bounds bounds = new Bounds();

		for (Iterator it = this.segments.iterator(); it.hasNext();) {
			ItemSlot itemSlot = (ItemSlot) it.next();
			bounds.setX(itemSlot.bounds.getX() + this.width);
			bounds.setY(itemSlot.bounds.getY() + this.height);
			bounds.setWidth(itemSlot.bounds.getWidth());
			bounds.setHeight(itemSlot.bounds.getHeight());
			if (bounds.containsPoint(point)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void update() {
		// Type -2 takes the script source as text; types 32 and 133 also take the checked flag,
		// and 133 reads openInNewWindow from the child anchor when there is one.
		switch (this.node.type) {
		case -2:
			this.text = ((ScriptElement) this.node).source;
			break;

		case 32:
			this.text = ((ScriptTag) this.node).text;
			this.highlighted = ((ScriptTag) this.node).checked;
			break;
				
		case 133:
			this.text = ((OptionTag) this.node).text;
			this.highlighted = ((OptionTag) this.node).checked;
			if (((OptionTag) this.node).child != null) {
				this.underlined = ((AnchorElement) ((OptionTag) this.node).child).openInNewWindow;
			}
			break;
		}

		// Registers links whose text matches one of the next page labels
		if (this.highlighted && (this.text != null) && (this.text.length() >= 2)) {
			// The comparison ignores case, needs text of at least two characters, and adds one
			// entry per matching label, storing the label's index.
			for (int i = 0; i < nextPageDescs.length; ++i) {
				if (nextPageDescs[i].equalsIgnoreCase(this.text)) {
					this.getManager().addItem(new ItemEntry(this.node, this, i));
				}
			}
		}

		// 先计算默认值
		this.shadowColor = 2147483394;
		// Links default to colour 0x2C4E92 and take the italic field from the global showImages
		// setting; plain text defaults to black with italic off.
		if (this.highlighted) {
			this.textColor = 0x2C4E92;
			this.italic = ItemSettings.showImages;
		} else {
			this.textColor = Painter.packColor(0x00, 0x00, 0x00);
			this.italic = false;
		}
		
		// The direct parent is always examined, even when it has a handler. The walk then stops
		// before any higher ancestor that has its own handler.
		ElementNode node1 = (ElementNode) this.node.parent;
		boolean bold = false;
		boolean italic = false;

		while (node1 != null) {
			switch (node1.type) {
			case 4:
			case 28:
			case 57:
			case 125:
				bold = true;	// 是否应该加粗，通过父节点的信息综合判断
				break;

			case 5:
			case 61:
				break;

			case 9:
			case 79:
				italic = true;
				break;

			case 13:
			case 94:
				italic = true;
				break;

			case 27:
			case 122:
				break;

			case 35:
			case 141:
				// These types set the field itself, while the other cases set only the local flags
				// used for margins.
				this.italic = true;
				break;
			}
			node1 = (ElementNode) node1.parent;

			// stop at the nearest ancestor that has its own handler
			if ((node1 == null) || (node1.handler != null)) {
				break;
			}
		}

		// The font size is fixed at 14 here; release can later replace this style with sizes from
		// the node.
		this.margins = this.node.session.nodeCache.getOrCreate(14, bold, italic);		
	}

	@Override
	public boolean isFocusable() {
		return false;
	}

	/**
	 * Type 2 is what collectText, addSelectionRegions, markSelected and draw test before casting a
	 * handler to SelectableText.
	 */
	@Override
	public byte getType() {
		return 2;
	}

	public boolean isPressed() {
		return pressed;
	}
	
	@Override
	public void release() {
		// strokeColor and backgroundColor are set for any non-null node, while all style
		// resolution applies to type 133 only.
		if (this.node == null) {
			return;
		}

		CharStyle charStyle = new CharStyle();

		if (this.node.type == 133) {
			NodeCache nodeCache = this.node.session.nodeCache;

			// Guarantees a source for the cached lookup on the first release.
			if (this.margins == null) {
				this.margins = new TextStyle();
			}
			this.margins = nodeCache.getOrCreate(this.margins.fontSize, this.margins.isBold(), this.margins.isItalic());

			TextStyle currStyle = new TextStyle();
			currStyle.setBold(this.margins.isBold());
			currStyle.setItalic(this.margins.isItalic());

			// For style value 41, each recognised flag value maps to a kind-1 size: 11, 12, 13,
			// 15, 16, 17, 18 or 19, or 14 for the last case, and unrecognised flags leave the size
			// as it is. With zero flags and a nonzero kind, the style's own size is copied.
			charStyle = this.node.findValue(41);

			if ((charStyle != null) && (charStyle.hasStyle())) {
				if (charStyle.getFlags() != 0) {
					CharStyle charStyle2 = new CharStyle();
					switch (charStyle.getFlags()) {
					case -2147483603:
						charStyle2.setAttributes((byte) 1, 0x0B);
						currStyle.setFontSizeFrom(charStyle2);
						break;
					case -2147483602:
						charStyle2.setAttributes((byte) 1, 0x0C);
						currStyle.setFontSizeFrom(charStyle2);
						break;
					case -2147483601:
						charStyle2.setAttributes((byte) 1, 0x0D);
						currStyle.setFontSizeFrom(charStyle2);
						break;
					case -2147483600:
						charStyle2.setAttributes((byte) 1, 0x0F);
						currStyle.setFontSizeFrom(charStyle2);
						break;
					case -2147483599:
						charStyle2.setAttributes((byte) 1, 0x10);
						currStyle.setFontSizeFrom(charStyle2);
						break;
					case -2147483598:
						charStyle2.setAttributes((byte) 1, 0x11);
						currStyle.setFontSizeFrom(charStyle2);
						break;
					case -2147483597:
						charStyle2.setAttributes((byte) 1, 0x12);
						currStyle.setFontSizeFrom(charStyle2);
						break;
					case -2147483596:
						charStyle2.setAttributes((byte) 1, 0x13);
						currStyle.setFontSizeFrom(charStyle2);
						break;
					case 2147483494:
						charStyle2.setAttributes((byte) 1, 0x0E);
						currStyle.setFontSizeFrom(charStyle2);
						break;
					}
				} else if (charStyle.getKind() != 0) {
					currStyle.setFontSizeFrom(charStyle);
				}
			}

			// Bold and italic are read from the node only when the cached style lacks them, so an
			// inherited true is never cleared.
			if (!this.margins.isBold()) {
				charStyle = this.node.findValue(43);
				currStyle.setBold((charStyle.getFlags() == -2147483592) ||
								  (charStyle.getFlags() == -2147483593));
			}

			if (!this.margins.isItalic()) {
				charStyle = this.node.findValue(42);
				currStyle.setItalic((charStyle.getFlags() == -2147483595) ||
								    (charStyle.getFlags() == -2147483594));
			}

			// A changed style replaces margins and is stored in the node cache for reuse.
			if (this.margins.equals(currStyle) == false) {
				this.margins = currStyle;
				nodeCache.store(this.margins);
			}

			int value = -1;
			// A -1 from computeSize (no style or unsupported kind) keeps the previous indent.
			if ((charStyle = this.node.findValue(36)) != null) {
				value = this.computeSize(charStyle);
			}
			if (value != -1) {
				this.indent = value;
			}

			charStyle = this.node.findValue(3);
			if (charStyle.getFlags() == 2147483394) {
				this.shadowColor = 2147483394;
			} else {
				this.shadowColor = charStyle.getIndent().amount;
			}

			// The default colour applies when style 31 carries the sentinel flag, has no indent
			// data, or its indent is enabled. A link whose colour amount is below 0x353535 keeps
			// the link colour; otherwise the given amount is used.
			charStyle = this.node.findValue(31);

			if (((charStyle.getFlags() == 2147483394)) || 
				 (charStyle.getIndent() == null) || charStyle.getIndent().enabled) {
				if (highlighted) {
					this.textColor = 0x2C4E92;
				} else {
					this.textColor = 0xFF000000;
				}
			} else if (highlighted && 
					charStyle.getIndent().amount < 0x353535) {
				this.textColor = 0x2C4E92;
			} else if (charStyle.getIndent() != null){ 
				this.textColor = charStyle.getIndent().amount;
			}


			// Read from style 35 only when not already set by update.
			if (!this.italic) {
				charStyle = this.node.findValue(35);
				if (charStyle.getFlags() == 2147483395) {
					this.italic = false;
				} else {
					this.italic = (charStyle.getFlags() == 2147483600);
				}
			}

			charStyle = this.node.findValue(43);
			
			// maxWidth from style 60: kind 1 takes the value as is, kind 2 is a percentage of the
			// font size, kind 3 is tenths of it, and any other case is 1.5 times the font size.
			// For example, font size 14 with kind 2 and value 150 gives 21.
			charStyle = this.node.findValue(60);
			if (charStyle.getFlags() != -2147483295) { 
				switch (charStyle.getKind()) { 
				case 1:
					maxWidth = charStyle.getValue();
					break;
				case 2:
					maxWidth = (int) (charStyle.getValue() * margins.fontSize / 100.0);
					break;
				case 3:
					maxWidth = (int) (charStyle.getValue() * margins.fontSize / 10.0);
					break;
				default:
					maxWidth = margins.fontSize + margins.fontSize / 2;
				}
			} else {
				maxWidth = margins.fontSize + margins.fontSize / 2;
			}
			
			// Results below the font size fall back to 1.5 times it, e.g. 14 gives 21.
			if (maxWidth < margins.fontSize) { 
				maxWidth = margins.fontSize + margins.fontSize / 2; 
			}
		}

		this.strokeColor = 0x07A2ED;
		this.backgroundColor = 0xFFFFFF;
	}

	public boolean isInSelection() {
		return this.enabled2;
	}
	
	/**
	 * A setting of -1, or any value other than 0 to 2, uses the style's font size; 0 to 2 pick
	 * fixed sizes, larger on small screens (14, 16, 18 against 12, 14, 15). Callers multiply the
	 * result by scale.
	 */
	public int getTextSize() {
		int fontSizeIndex = ItemSettings.textSize;
		int textSize;
		if (FontMeasurer.isSmallScreen()) {  
			switch(fontSizeIndex){
			case -1:	textSize = margins.fontSize;break;
			case 0:	textSize = 14;break;
			case 1:	textSize = 16;break;
			case 2:	textSize = 18;break;
			default:	textSize = margins.fontSize;break;
		}
		
		} else { 
			switch(fontSizeIndex){
			case -1:	textSize = margins.fontSize;break;
			case 0:	textSize = 12;break;
			case 1:	textSize = 14;break;
			case 2:	textSize = 15;break;
			default:	textSize = margins.fontSize;break;
		}
		}
		return textSize;
	}
}
