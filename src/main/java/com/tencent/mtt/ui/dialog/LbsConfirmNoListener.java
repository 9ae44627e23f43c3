package com.tencent.mtt.ui.dialog;

import android.view.View;

final class LbsConfirmNoListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {			
			LbsConfirmDialog.dialog.dismiss();	
			
			// This matches the yes path except that locating is false. The flags are set before
			// message 18 is sent.
			LbsConfirmDialog.callback.setPending(true);
			LbsConfirmDialog.callback.setLocating(false);
			LbsConfirmDialog.callback.getHandler().sendEmptyMessage(18);
		}
	}
