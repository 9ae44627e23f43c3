package com.tencent.mtt.ui;

import android.app.Activity;

import com.tencent.mtt.engine.StringCallback;

/**
 * Opens a file picker for each request; the chosen file's path goes to the request's callback.
 */
public class FilePicker {

	private final Activity activity;

	public FilePicker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A null callback opens nothing.
	 */
	public void setCallback(StringCallback callback) {
		if (callback != null)
			new FileSystemWindow(activity, callback).show();
	}
}
