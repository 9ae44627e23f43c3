package com.tencent.mtt.engine.webview;

/**
 * Receives each simulated progress value from ProgressSimulator.
 */
public interface ProgressListener {
	public void onProgress(int progress);
}
