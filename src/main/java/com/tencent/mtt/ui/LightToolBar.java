/*
 * Provides a full-width toolbar, as tall as the toolbar_height dimension, built from the
 * light_toolbar layout; its ok button closes the window given through setWindow by passing that
 * window's type to the window manager. Until a window is set, ok does nothing.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.window.MttWindow;

public class LightToolBar extends RelativeLayout implements View.OnClickListener{

	private MttWindow window;
	
	public LightToolBar(Context context) {
		super(context);
		initViews(context);
	}

	public LightToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public LightToolBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	private void initViews(Context context){
		LayoutInflater.from(context).inflate(R.layout.light_toolbar, this);
		
		int height = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
		
		// -1 is MATCH_PARENT; these params sit on the view itself, and a parent that adds it with
		// its own params will replace them.
		LayoutParams params = new RelativeLayout.LayoutParams(-1,height);
		setLayoutParams(params);
		setBackgroundResource(R.drawable.toolbar_bg_blue);
		setGravity(Gravity.CENTER_VERTICAL);
		findViewById(R.id.ok).setOnClickListener(this);
	}

	public void setWindow(MttWindow window){
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ok){
			if(window != null){
				BrowserEngine.getInstance().getWindowManager().closeWindow(window.getWindowType());
			}
		}
	}
}
