/*
 * A RelativeLayout that fills itself from the beginner_show_page layout in each of its three
 * constructors and then marks itself clickable.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.internat.mtt.R;

public class BeginnerShowPage extends RelativeLayout {

	public BeginnerShowPage(Context context) {
		super(context);
		inflateLayout(context);
	}

	public BeginnerShowPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	public BeginnerShowPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout(context);
	}

	private void inflateLayout(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.beginner_show_page, this, true);
		// Because the page is clickable it consumes touches, so they don't pass through to views
		// underneath it.
		this.setClickable(true);
	}
}
