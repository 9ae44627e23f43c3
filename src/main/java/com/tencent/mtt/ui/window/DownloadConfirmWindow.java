/*
 * Asks the user to confirm a download. The constructor builds a scrolling column with a file-name
 * field above a SecurityInfoPanel. Each onStart turns the extras into a fresh DownloadTask, fills
 * the field, registers a receiver for the security-info broadcast and shows the current security
 * info. onStop unregisters that receiver, so each start must be matched by a stop.
 */
package com.tencent.mtt.ui.window;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.AppUtils;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.download2.DownloadTask;

/**
 * The download confirmation (function window 16): the file name can be edited, and the result of
 * the security check of the file's URL is shown, updated when the check answers. The extras name
 * the download: "url", "fileName", "fileSize", "referer", "path" and, when it already has a row,
 * "taskId".
 */
public class DownloadConfirmWindow extends MttFunctionWindow {

	EditText fileNameEdit;

	DownloadTask downloadTask;

	boolean safeInfoExpanded = false;

	View safeInfoPanel;

	ImageView safeInfoArrow;

	private final SecurityInfoPanel infoPanel;

	private final SecurityInfoReceiver receiver = new SecurityInfoReceiver(this);

	public DownloadConfirmWindow(Context context) {
		super(context);
		initWindow();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView label = new TextView(context);
		label.setText(R.string.download_rename_name_label);
		root.addView(label);
		fileNameEdit = new EditText(context);
		fileNameEdit.setSingleLine(true);
		root.addView(fileNameEdit, new LinearLayout.LayoutParams(-1, -2));
		infoPanel = new SecurityInfoPanel(context, R.string.download_now, R.string.cancel, new DownloadConfirmClickListener(this));
		safeInfoPanel = infoPanel.infoPanel;
		safeInfoArrow = infoPanel.arrowIcon;
		root.addView(infoPanel, new LinearLayout.LayoutParams(-1, -2));
		ScrollView scroll = new ScrollView(context);
		scroll.addView(root);
		setContentView(scroll);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Missing extras act as an empty bundle, so every field takes its default: null strings,
		// size 0 and taskId -1.
		Bundle args = extras != null ? extras : new Bundle();
		downloadTask = new DownloadTask();
		downloadTask.url = args.getString("url");
		downloadTask.fileName = args.getString("fileName");
		downloadTask.fileSize = args.getLong("fileSize", 0L);
		downloadTask.description = args.getString("referer");
		downloadTask.savePath = args.getString("path");
		// Without a "path" extra the file is saved to the download directory.
		if (downloadTask.savePath == null)
			downloadTask.savePath = com.tencent.mtt.device.StorageHelper.getDownloadDirectory().getAbsolutePath();
		// -1 marks a download that has no existing row.
		downloadTask.taskId = args.getInt("taskId", -1);
		fileNameEdit.setText(downloadTask.fileName);
		AppUtils.registerPrivateReceiver(getContext(), receiver, new IntentFilter("internat.action_update_security_info"));
		updateSecurityInfo();
		// Only a download with a URL is passed on to the text cache, together with its file name.
		if (downloadTask.url != null)
			BrowserEngine.getInstance().getTextCache().requestWithSource(downloadTask.url, downloadTask.fileName, 4, null);
	}

	@Override
	protected void onStop() {
		// Balances the registration in onStart; each start registers the receiver again.
		getContext().unregisterReceiver(receiver);
		super.onStop();
	}

	void updateSecurityInfo() {
		if (downloadTask != null && downloadTask.url != null)
			infoPanel.showSecurityInfo(downloadTask.url);
		// With no task or URL the message is set to an empty string, so text from an earlier
		// download is not left behind.
		infoPanel.message.setText(downloadTask != null && downloadTask.url != null ? downloadTask.url : "");
	}
}
