/*
 * Handles keys on a dialog for FileSystemView: a first Back press closes the menu, dismisses and
 * clears menuDialog, resets menuShowing and consumes the event.
 */
package com.tencent.mtt.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

	final FileSystemView view;
	BackKeyListener(FileSystemView view){
		this.view = view;
	}
	
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean bResult = false;
		
		// Key-up events, Back repeats and every other key return false, leaving them to the
		// dialog's default handling.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return bResult;
		}
		
        switch (keyCode) {
		    case KeyEvent.KEYCODE_BACK:
	        	if(event.getRepeatCount() == 0)	        	
	        	{
	        		view.closeMenu();

	        		if (view.menuDialog != null)
	        		{
	        			view.menuDialog.dismiss();
	        			view.menuDialog = null;
	        		}
	        		
	    		    view.menuShowing = false;
	    		    bResult = true;
	        	}	        	
	        	break;
        }

        return bResult;
	}
}
