/*
 * Delayed long-press check: run performs a long click only while the view still has a parent and
 * the same window attach count that recordAttachCount saved, and flags the view on success.
 */
package com.tencent.mtt.engine.webview;

class LongClickChecker implements Runnable {
	
	private int attachCount;

	final MttWebView view;
	
    LongClickChecker(MttWebView mttWebView)
    {
        view = mttWebView;
    }

	public void recordAttachCount() {
		attachCount = view.getWindowAttachCount();	
	}

	public void run() {
		if ((view.getParent() != null)
				&& (attachCount == view.getWindowAttachCount())
				&& (view.performLongClick())) {
			view.longClickPerformed = true;
			return;
		}
	}
}
