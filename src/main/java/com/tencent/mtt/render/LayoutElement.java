/*
 * Base class for render elements kept in a TreeNode tree, holding the owning manager, layout
 * bounds, offsets and a dirty flag that subclasses such as FocusItem set once laid out. The static
 * helpers reset that flag up the ancestor chain or across the following nodes so the next pass
 * recomputes them. register and layout hand the work to the manager's web view when one exists.
 * Subclasses supply measuring, layout, drawing and event handling.
 */
package com.tencent.mtt.render;

import android.content.Context;
import android.graphics.Region;
import android.view.View;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.TreeNode;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;

public abstract class LayoutElement extends TreeNode {
	/**
	 * Stored as a short, so setSize wraps widths above 32767; for example, 40000 becomes -25536.
	 */
	public short width;
	public int height;
	public int kind;
	public byte flags;

	public ElementNode node;

	private AutoFillManager manager;

	/**
	 * False until layout runs; the static helpers reset it to false to request a new pass.
	 */
	public boolean dirty;
	public boolean enabled = true;
	/**
	 * Captured from the manager in the constructor.
	 */
	public float scale;

	protected Bounds bounds;
	protected int left;
	protected int top;

	public View createView(Context pContext) {
		return null;
	}

	public static void clearDirtyUp(LayoutElement pElement) {
		// Clears dirty on the element itself and on each parent up to the root; a null element is
		// ignored.
		if (pElement != null) {
			LayoutElement pParent = pElement;
			while (pParent != null) {
				pParent.dirty = false;
				pParent = (LayoutElement) pParent.parent;
			}
		}
	}

	public static void clearDirtyNodes(LayoutElement pStart) {
		// The walk starts after pStart, so pStart keeps its flag, and it stops at null or when
		// traversal wraps back to pStart.
		LayoutElement pDirty = (LayoutElement) pStart.nextNode();
		while (pDirty != null && pDirty != pStart) {
			pDirty.dirty = false;
			pDirty = (LayoutElement) pDirty.nextNode();
		}
	}

	/**
	 * Marks the element and its ancestors for a new layout pass.
	 */
	public static void invalidate(LayoutElement pElement) {
		clearDirtyUp(pElement);
	}

	/**
	 * Marks every element after pStart for a new layout pass.
	 */
	public static void relayout(LayoutElement pStart) {
		clearDirtyNodes(pStart);
	}

	/**
	 * Called for each element attached while the page is parsed, so its page is laid out again.
	 */
	public static void register(LayoutElement pElement) {
		// Needs a non-null manager; without a web view the element is not scheduled.
		if (pElement.manager.getWebView() != null) {
			pElement.manager.getWebView().scheduleLayout(pElement);
		}
	}

	/**
	 * Lays the element out again with its page.
	 */
	public static void layout(LayoutElement pElement) {
		// Ancestors are invalidated before the page layout runs so their sizes are recomputed
		// rather than reused.
		if (pElement != null && pElement.manager.getWebView() != null) {
			invalidate(pElement);
			pElement.manager.getWebView().layoutPage(pElement.manager);
		}
	}

	public LayoutElement(AutoFillManager pManager) {
		manager = pManager;
		bounds = new Bounds();
		dirty = false;
		// manager must be non-null because its scale is read here.
		scale = manager.getScale();
		left = 0;
		top = 0;
	}

	public void setSize(int pWidth, int pHeight) {
		width = (short) pWidth;
		height = pHeight;
	}

	public Bounds copyBounds() {
		Bounds pBounds = new Bounds(bounds);
		// The copy is shifted by width horizontally and height vertically.
		pBounds.translate(width, height);

		return pBounds;
	}

	public abstract void draw(Painter pPainter, int pOffsetX, int pOffsetY, boolean pForced);

	public void clipTo(Region pRegion) {
	}

	public abstract void measure(TextMeasurer pMeasurer);

	public abstract void layout(TextMeasurer pMeasurer, LineBox pBox);

	public abstract void onEvent(Point2 pPoint);

	public abstract boolean isActive();

	public Bounds getBounds(int x, int y) {
		return null;
	}

	public abstract void activate();

	public abstract boolean canDrop(Point2 pPoint);

	public abstract void update();

	public abstract boolean isFocusable();

	public abstract byte getType();

	public abstract void release();

	public int getLeft() {
		// Offsets stay zero until a subclass sets them, as FocusItem.measure does.
		return left;
	}

	public int getTop() {
		return top;
	}

	public AutoFillManager getManager() {
		return manager;
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public void onAttach() {
	}

	public void onDetach() {
	}

	public void onReset() {
	}
}
