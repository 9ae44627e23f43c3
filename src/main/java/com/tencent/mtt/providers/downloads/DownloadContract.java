/*
 * Holds the download provider's two content URIs and sorts HTTP-style status codes: 400–599 count
 * as errors, and completed means either 200–299 or an error.
 */
package com.tencent.mtt.providers.downloads;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DownloadContract implements BaseColumns {
	private DownloadContract() {
	}

	public static boolean isStatusError(int status) {
		return (status >= 400) && (status < 600);
	}

	public static boolean isStatusCompleted(int status) {
		// Example: 404 counts as completed because it is an error; 302 and 190 count as neither.
		return (((status >= 200) && (status < 300)) || ((status >= 400) && (status < 600)));
	}

	public static final Uri downloadUri = Uri.parse("content://internat_mtt_downloads/download");

	public static final Uri allDownloadsUri = Uri.parse("content://internat_mtt_downloads/all_downloads");
}
