/*
 * Keeps its own four compound drawables in a CompoundDrawableState instead of the TextView's, and
 * draws them itself so that the left and right drawables hug the centered text rather than the
 * view edges. The getCompoundPadding overrides add each drawable's size plus the shared gap, so
 * TextView layout reserves room for them. setCompoundDrawables records each drawable's size from
 * its current bounds and registers this view as its callback; verifyDrawable and
 * invalidateDrawable then map a drawable's redraw request to the area onDraw paints. The state
 * object is null until a drawable or a non-zero padding is set, and every reader treats null as no
 * drawables and zero padding.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.mtt.engine.BrowserEngine;

public class IconTextView extends TextView {
	/**
	 * Null until a drawable or a non-zero padding is set; it is dropped again only when all
	 * drawables are cleared while the padding is zero.
	 */
	private CompoundDrawableState drawables;

	public IconTextView(Context context) {
		this(context, null);
	}

	public IconTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFocusable(true);
		setSingleLine();
		// 17 is Gravity.CENTER; onDraw places the left and right drawables on the assumption that
		// the text is horizontally centered.
		setGravity(17);
	}

	public void applyDrawablePadding(int padding) {
		setCompoundDrawablePadding(padding);
	}

	/**
	 * Pushes the view's current state (pressed, focused and so on) to each stateful drawable held
	 * here, because the TextView does not know about them.
	 */
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		CompoundDrawableState cds = this.drawables;
		if (cds != null) {
			int[] state = getDrawableState();
			if ((cds.topDrawable != null) && (cds.topDrawable.isStateful()))
				cds.topDrawable.setState(state);
			if ((cds.bottomDrawable != null)
					&& (cds.bottomDrawable.isStateful()))
				cds.bottomDrawable.setState(state);
			if ((cds.leftDrawable != null) && (cds.leftDrawable.isStateful()))
				cds.leftDrawable.setState(state);
			if ((cds.rightDrawable != null) && (cds.rightDrawable.isStateful()))
				cds.rightDrawable.setState(state);
		}
	}

	/**
	 * Applies one alpha to all four drawables and to the background, then redraws.
	 */
	public void setDrawableAlpha(int alpha) {
		if (drawables != null) {
			if (drawables.topDrawable != null) {
				drawables.topDrawable.setAlpha(alpha);
			}
			if (drawables.bottomDrawable != null) {
				drawables.bottomDrawable.setAlpha(alpha);
			}
			if (drawables.leftDrawable != null) {
				drawables.leftDrawable.setAlpha(alpha);
			}
			if (drawables.rightDrawable != null) {
				drawables.rightDrawable.setAlpha(alpha);
			}
		}
		Drawable bg = getBackground();
		if (bg != null) {
			bg.setAlpha(alpha);
		}
		invalidate();
	}

	public int getCompoundDrawablePadding() {
		CompoundDrawableState cds = this.drawables;
		return cds != null ? cds.drawablePadding : 0;
	}

	/**
	 * The order is left, top, right, bottom, as in TextView, and a new four-slot array is always
	 * returned, all null when there is no state.
	 */
	public Drawable[] getCompoundDrawables() {
		CompoundDrawableState cds = this.drawables;
		if (cds != null)
			return new Drawable[] { cds.leftDrawable, cds.topDrawable,
					cds.rightDrawable, cds.bottomDrawable };
		return new Drawable[] { null, null, null, null };
	}

	public int getCompoundPaddingBottom() {
		// Example: bottom padding 8, gap 4 and bottomHeight 24 give 36; with no bottom drawable it
		// is just 8, and the gap is not added.
		int compoundPadding = getPaddingBottom();
		CompoundDrawableState cds = this.drawables;
		if ((cds != null) && (cds.bottomDrawable != null)) {
			compoundPadding += cds.drawablePadding + cds.bottomHeight;
		}
		return compoundPadding;
	}

	public int getCompoundPaddingLeft() {
		int compoundPadding = getPaddingLeft();
		CompoundDrawableState cds = this.drawables;
		if ((cds != null) && (cds.leftDrawable != null)) {
			compoundPadding += cds.drawablePadding + cds.leftWidth;
		}
		return compoundPadding;
	}

	public int getCompoundPaddingRight() {
		int compoundPadding = getPaddingRight();
		CompoundDrawableState cds = this.drawables;
		if ((cds != null) && (cds.rightDrawable != null)) {
			compoundPadding += cds.drawablePadding + cds.rightWidth;
		}
		return compoundPadding;
	}

	public int getCompoundPaddingTop() {
		int compoundPadding = getPaddingTop();
		CompoundDrawableState cds = this.drawables;
		if ((cds != null) && (cds.topDrawable != null)) {
			compoundPadding += cds.drawablePadding + cds.topHeight;
		}
		return compoundPadding;
	}

	/**
	 * Shifts the drawable's bounds by the same offsets onDraw uses for that side, so only the
	 * pixels under the drawable are invalidated; for drawables not held here, only the scroll
	 * offset is added.
	 */
	public void invalidateDrawable(Drawable who) {
		super.invalidateDrawable(who);
		if (verifyDrawable(who)) {
			Rect dirty = who.getBounds();
			int scrollX = getScrollX();
			int scrollY = getScrollY();
			CompoundDrawableState cds = this.drawables;
			if (cds != null) {
				if (who == cds.leftDrawable) {
					int paddingTop = getCompoundPaddingTop();
					int paddingBottom = getCompoundPaddingBottom();
					int innerHeight = getBottom() - getTop() - paddingBottom
							- paddingTop;
					int paddingLeft = getCompoundPaddingLeft();
					int innerWidth = getRight() - getLeft()
							- getCompoundPaddingRight() - paddingLeft;
					// The text width comes from measuring getText().toString(), the same measure
					// onDraw uses, so the two positions agree.
					scrollX += paddingLeft
							+ (int) ((innerWidth - getPaint().measureText(
									getText().toString())) / 2.0F)
							- cds.leftWidth - cds.drawablePadding;
					scrollY += paddingTop + (innerHeight - cds.leftHeight) / 2;
				} else if (who == cds.rightDrawable) {
					int paddingTop = getCompoundPaddingTop();
					int paddingBottom = getCompoundPaddingBottom();
					int innerHeight = getBottom() - getTop() - paddingBottom
							- paddingTop;
					int paddingLeft = getCompoundPaddingLeft();
					int innerWidth = getRight() - getLeft()
							- getCompoundPaddingRight() - paddingLeft;
					scrollX += paddingLeft
							+ (int) ((innerWidth + getPaint().measureText(
									getText().toString())) / 2.0F)
							+ cds.drawablePadding;
					scrollY += paddingTop + (innerHeight - cds.rightHeight) / 2;
				} else if (who == cds.topDrawable) {
					int paddingLeft = getCompoundPaddingLeft();
					int paddingRight = getCompoundPaddingRight();
					scrollX += paddingLeft
							+ (getRight() - getLeft() - paddingRight
									- paddingLeft - cds.topWidth) / 2;
					scrollY += getPaddingTop();
				} else if (who == cds.bottomDrawable) {
					int paddingLeft = getCompoundPaddingLeft();
					int paddingRight = getCompoundPaddingRight();
					scrollX += paddingLeft
							+ (getRight() - getLeft() - paddingRight
									- paddingLeft - cds.bottomWidth) / 2;
					scrollY += getBottom() - getTop() - getPaddingBottom()
							- cds.bottomHeight;
				}
			}
			// Bounds start at the origin because sizes are recorded from them, so adding the
			// offset gives the drawable's on-screen rectangle.
			invalidate(dirty.left + scrollX, dirty.top + scrollY, dirty.right
					+ scrollX, dirty.bottom + scrollY);
		}
	}

	protected void onDraw(Canvas canvas) {
		// The text is drawn first by the TextView; the drawables are then painted on top, each
		// between save and restore so that one translate does not carry over to the next.
		super.onDraw(canvas);
		CompoundDrawableState cds = this.drawables;
		if (cds != null) {
			int paddingLeft = getCompoundPaddingLeft();
			int paddingTop = getCompoundPaddingTop();
			int paddingRight = getCompoundPaddingRight();
			int paddingBottom = getCompoundPaddingBottom();
			int scrollX = getScrollX();
			int scrollY = getScrollY();
			int right = getRight();
			int left = getLeft();
			int bottom = getBottom();
			int top = getTop();
			int drawablePadding = cds.drawablePadding;
			int innerHeight = bottom - top - paddingBottom - paddingTop;
			int innerWidth = right - left - paddingRight - paddingLeft;

			// left and right drawables hug the centered text
			if (cds.leftDrawable != null) {
				canvas.save();
				// getText() is converted with toString(), so styled text is measured as plain. Example:
				// paddingLeft 10, innerWidth 200 and text width 80 put the text start at 70. With
				// leftWidth 24 and a gap of 6, the drawable starts at x = 40.
				canvas.translate(scrollX
						+ paddingLeft
						+ (innerWidth - getPaint().measureText(
								getText().toString())) / 2.0F - cds.leftWidth
						- drawablePadding, scrollY
						+ paddingTop
						+ (innerHeight - cds.leftHeight) / 2);
				cds.leftDrawable.draw(canvas);
				canvas.restore();
			}
			if (cds.rightDrawable != null) {
				canvas.save();
				// Mirrors the left case: with paddingLeft 10, innerWidth 200, text width 80 and a
				// gap of 6, the right drawable starts at 10 + 140 + 6 = 156.
				canvas.translate(
						scrollX
								+ paddingLeft
								+ (innerWidth + getPaint().measureText(
										getText().toString())) / 2.0F
								+ drawablePadding,
						scrollY
								+ paddingTop
								+ (innerHeight - cds.rightHeight)
								/ 2);
				cds.rightDrawable.draw(canvas);
				canvas.restore();
			}
			if (cds.topDrawable != null) {
				canvas.save();
				// getTotalPaddingTop includes the overridden getCompoundPaddingTop, so subtracting
				// topHeight and the gap puts the drawable directly above the text block.
				canvas.translate(scrollX + paddingLeft
						+ (innerWidth - cds.topWidth) / 2, scrollY
						+ getTotalPaddingTop() - cds.topHeight
						- drawablePadding);

				cds.topDrawable.draw(canvas);
				canvas.restore();
			}

			if (cds.bottomDrawable != null) {
				canvas.save();
				canvas.translate(scrollX + paddingLeft
						+ (innerWidth - cds.bottomWidth) / 2, scrollY
						+ (bottom - top) - getTotalPaddingBottom()
						+ drawablePadding);

				cds.bottomDrawable.draw(canvas);
				canvas.restore();
			}
		}
	}

	/**
	 * A zero padding never creates the state object, while a non-zero one does; layout is
	 * requested because the padding feeds into every getCompoundPadding value.
	 */
	public void setCompoundDrawablePadding(int pad) {
		CompoundDrawableState cds = this.drawables;
		if (pad == 0) {
			if (cds != null) {
				cds.drawablePadding = pad;
			}
		} else {
			if (cds == null) {
				cds = new CompoundDrawableState(this);
				this.drawables = cds;
			}
			cds.drawablePadding = pad;
		}
		invalidate();
		requestLayout();
	}

	public void setCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		CompoundDrawableState cds = this.drawables;

		boolean dot = (left != null) || (top != null) || (right != null)
				|| (bottom != null);
		if (!dot) {
			if (cds != null) {
				// With no gap left to keep, the state is discarded; otherwise it is kept for its
				// padding, and each drawable is detached from this view and its size zeroed.
				if (cds.drawablePadding == 0) {
					this.drawables = null;
				} else {
					if (cds.leftDrawable != null)
						cds.leftDrawable.setCallback(null);
					cds.leftDrawable = null;
					if (cds.topDrawable != null)
						cds.topDrawable.setCallback(null);
					cds.topDrawable = null;
					if (cds.rightDrawable != null)
						cds.rightDrawable.setCallback(null);
					cds.rightDrawable = null;
					if (cds.bottomDrawable != null)
						cds.bottomDrawable.setCallback(null);
					cds.bottomDrawable = null;
					cds.leftHeight = 0;
					cds.leftWidth = 0;
					cds.rightHeight = 0;
					cds.rightWidth = 0;
					cds.topWidth = 0;
					cds.topHeight = 0;
					cds.bottomWidth = 0;
					cds.bottomHeight = 0;
				}
			}
		} else {

			if (cds == null) {
				cds = new CompoundDrawableState(this);
				this.drawables = cds;
			}
			// The callback is cleared only on a drawable that is being replaced, so passing the
			// same drawable again keeps it attached.
			if ((cds.leftDrawable != left) && (cds.leftDrawable != null)) {
				cds.leftDrawable.setCallback(null);
			}
			cds.leftDrawable = left;
			if ((cds.topDrawable != top) && (cds.topDrawable != null)) {
				cds.topDrawable.setCallback(null);
			}
			cds.topDrawable = top;
			if ((cds.rightDrawable != right) && (cds.rightDrawable != null)) {
				cds.rightDrawable.setCallback(null);
			}
			cds.rightDrawable = right;
			if ((cds.bottomDrawable != bottom) && (cds.bottomDrawable != null)) {
				cds.bottomDrawable.setCallback(null);
			}
			cds.bottomDrawable = bottom;

			// tempBounds is a reused scratch rect, and sizes are read from each drawable's current
			// bounds, which must already be set; a drawable with empty bounds takes no space and
			// is drawn at zero size.
			Rect r = cds.tempBounds;
			int[] state = getDrawableState();
			if (left != null) {
				left.setState(state);
				left.copyBounds(r);
				left.setCallback(this);
				cds.leftWidth = r.width();
				cds.leftHeight = r.height();
			} else {
				cds.leftWidth = 0;
				cds.leftHeight = 0;
			}
			if (right != null) {
				right.setState(state);
				right.copyBounds(r);
				right.setCallback(this);
				cds.rightWidth = r.width();
				cds.rightHeight = r.height();
			} else {
				cds.rightWidth = 0;
				cds.rightHeight = 0;
			}

			if (top != null) {
				top.setState(state);
				top.copyBounds(r);
				top.setCallback(this);
				cds.topHeight = r.height();
				cds.topWidth = r.width();
			} else {
				cds.topWidth = 0;
				cds.topHeight = 0;
			}
			if (bottom != null) {
				bottom.setState(state);
				bottom.copyBounds(r);
				bottom.setCallback(this);
				cds.bottomHeight = r.height();
				cds.bottomWidth = r.width();
			} else {
				cds.bottomWidth = 0;
				cds.bottomHeight = 0;
			}
		}
		invalidate();
		requestLayout();
	}

	/**
	 * A resource id of 0 means no drawable on that side.
	 */
	public void setCompoundDrawablesWithIntrinsicBounds(int left, int top,
			int right, int bottom) {

		Resources resources = getContext().getResources();
		Drawable dLeft = left != 0 ? resources.getDrawable(left) : null;
		Drawable dTop = top != 0 ? resources.getDrawable(top) : null;
		Drawable dRight = right != 0 ? resources.getDrawable(right) : null;
		Drawable dBottom = bottom != 0 ? resources.getDrawable(bottom) : null;
		setCompoundDrawablesWithIntrinsicBounds(dLeft, dTop, dRight, dBottom);
	}

	public void setCompoundDrawablesWithIntrinsicBounds(Drawable left,
			Drawable top, Drawable right, Drawable bottom) {

		if (left != null) {
			left.setBounds(0, 0, left.getIntrinsicWidth(),
					left.getIntrinsicHeight());
		}
		if (right != null) {
			right.setBounds(0, 0, right.getIntrinsicWidth(),
					right.getIntrinsicHeight());
		}

		if (top != null) {
			top.setBounds(0, 0, top.getIntrinsicWidth(),
					top.getIntrinsicHeight());
		}
		if (bottom != null) {
			bottom.setBounds(0, 0, bottom.getIntrinsicWidth(),
					bottom.getIntrinsicHeight());
		}
		setCompoundDrawables(left, top, right, bottom);
	}

	/**
	 * Lets the View machinery accept invalidation requests from the drawables held here, which
	 * invalidateDrawable relies on before it maps their bounds.
	 */
	protected boolean verifyDrawable(Drawable who) {
		boolean verified = super.verifyDrawable(who);

		if ((!verified) && (this.drawables != null))
			verified = (who == this.drawables.leftDrawable)
					|| (who == this.drawables.topDrawable)
					|| (who == this.drawables.rightDrawable)
					|| (who == this.drawables.bottomDrawable);
		return verified;
	}

	public void setTopDrawableResource(int resid) {
		// On OutOfMemoryError the top drawable is left as it was, the engine is asked to free
		// memory with argument 0, and the error is not rethrown.
		try {
			setTopDrawable(getContext().getResources().getDrawable(resid));
		} catch (OutOfMemoryError e) {
			BrowserEngine.getInstance().freeMemory(0);
		}
	}

	/**
	 * The other three drawables are kept, but all four are re-bounded to their intrinsic sizes.
	 */
	public void setTopDrawable(Drawable topDrawable) {
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawablesWithIntrinsicBounds(d[0], topDrawable, d[2], d[3]);
	}
}
