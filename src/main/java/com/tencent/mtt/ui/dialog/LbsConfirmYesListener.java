/*
 * Dismisses the shared LBS confirm dialog, sets the callback to pending and locating, then sends
 * message 18 to its handler.
 */
package com.tencent.mtt.ui.dialog;

import android.view.View;

final class LbsConfirmYesListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			LbsConfirmDialog.dialog.dismiss();
			
			LbsConfirmDialog.callback.setPending(true);
			LbsConfirmDialog.callback.setLocating(true);
			LbsConfirmDialog.callback.getHandler().sendEmptyMessage(18);
		}		
	}
