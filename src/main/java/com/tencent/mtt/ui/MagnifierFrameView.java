/*
 * Draws a magnified part of a source bitmap inside a circular clip, then draws the ImageView's own
 * image on top of it. setSource supplies the bitmap and focus point, and draw skips the zoomed
 * part while the bitmap is null or recycled. The size values are read from resources into static
 * fields shared by all instances, so each new instance overwrites them.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.internat.mtt.R;

public class MagnifierFrameView extends ImageView {
	private Paint paint;
	private Point focusPoint;
	private Bitmap sourceBitmap;
	private float innerRadius;
	/**
	 * Static, so each constructed instance rewrites the values; they may be read without an
	 * instance.
	 */
	public static int magnifierHeight;
	public static int centerX;
	public static int centerY;
	private float adjustX;
	private float adjustY;

	private Path clipPath;
	private float zoomScale = 1.2F;

	public MagnifierFrameView(Context context) {
		super(context);
		initDimensions(context);
	}

	public MagnifierFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initDimensions(context);
	}

	public MagnifierFrameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initDimensions(context);
	}

	private void initDimensions(Context context) {
		magnifierHeight = getContext().getResources().getDimensionPixelSize(
				R.dimen.magnifier_height);
		innerRadius = getContext().getResources().getDimensionPixelSize(
				R.dimen.magnifier_inner_radius);
		centerX = getContext().getResources().getDimensionPixelSize(
				R.dimen.magnifier_certerX);
		centerY = getContext().getResources().getDimensionPixelSize(
				R.dimen.magnifier_certerY);

		adjustX = getContext().getResources().getDimensionPixelSize(
				R.dimen.magnifier_adjust_x);
		adjustY = getContext().getResources().getDimensionPixelSize(
				R.dimen.magnifier_adjust_y);
		clipPath = new Path();
	}

	public void setSource(Bitmap ds, Point p) {
		this.sourceBitmap = ds;
		// The point must be non-null whenever a usable bitmap is set, because draw reads its
		// coordinates.
		this.focusPoint = p;
	}

	public void draw(Canvas canvas) {
		if ((this.sourceBitmap != null) && (!this.sourceBitmap.isRecycled())) {
			if (this.paint == null) {
				this.paint = new Paint();
				this.paint.setFilterBitmap(true);
			}
			// Saving the count and restoring to it undoes both the clip and the scale before the
			// frame image is drawn.
			int count = canvas.save();

			// draw the zoomed source inside the round lens
			this.clipPath.reset();
			this.clipPath.addCircle(centerX, centerY, this.innerRadius,
					Path.Direction.CW);
			canvas.clipPath(this.clipPath);
			canvas.scale(this.zoomScale, this.zoomScale);

			// Worked example with centerX 100, zoom 1.2, focus x 300 and adjustX 0: the offset is
			// -200 - 20 = -220, so bitmap x 300 lands at 1.2 × 80 = 96 on screen; a non-zero
			// adjustX moves it by 1.2 × adjustX.
			canvas.drawBitmap(this.sourceBitmap,
					-(this.focusPoint.x - centerX) - centerX
							* (this.zoomScale - 1.0F) + this.adjustX,
					-(this.focusPoint.y - centerY) - centerY
							* (this.zoomScale - 1.0F) + this.adjustY,
					this.paint);

			canvas.restoreToCount(count);
		}
		// Called last so the frame image is drawn over the magnified content.
		super.draw(canvas);
	}
}
