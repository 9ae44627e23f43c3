/*
 * Dismisses the OptionMenu given at construction whenever the view it is attached to is clicked.
 */
package com.tencent.mtt.ui.dialog;

import android.view.View;

class OptionMenuClickListener implements View.OnClickListener{

	final OptionMenu menu;
	
	OptionMenuClickListener(OptionMenu mnu){
		menu = mnu;
	}
	@Override
	public void onClick(View v) {
		menu.dismiss();		
	}
}
