/*
 * On click, clears everything in the engine's message center if the checkbox is checked, then
 * calls postMessage999 whether or not it was.
 */
package com.tencent.mtt.ui.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.mtt.engine.BrowserEngine;

final class CheckBoxClickListener implements View.OnClickListener{
	final CheckBox checkBox;
	
	CheckBoxClickListener(CheckBox check){
		checkBox = check;
	}
	
	@Override
	public void onClick(View v) {            		
    	BrowserEngine engine = BrowserEngine.getInstance();
        if (checkBox.isChecked()) {
        	engine.getMessageCenter().clearAll();
        }
        engine.postMessage999();
	}
}
