package com.tencent.mtt.ui.dialog;

import android.view.View;

final class LbsConfirmNoListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {			
			LbsConfirmDialog.dialog.dismiss();	
			
			// This matches the yes path except that denied is true. The flags are set before
			// message 18 is sent.
			LbsConfirmDialog.callback.setAnswered(true);
			LbsConfirmDialog.callback.setDenied(true);
			LbsConfirmDialog.callback.getHandler().sendEmptyMessage(18);
		}
	}
