/*
 * Drives the web view's vertical fling and programmatic scrolling through its Scroller. fling and
 * startScroll seed the scroller from the current scroll position, the negated content offset, and
 * post this runnable, which reposts itself each frame until the scroller finishes or a clamp stops
 * it.
 */
package com.tencent.mtt.engine.webview;

class FlingScroller implements Runnable {
    final MttWebView webView;

	public FlingScroller(MttWebView mttWebView) {
        webView = mttWebView;
    }

	private boolean finished;

	private void abortScroll(boolean flag) {
		webView.scroller.forceFinished(true);
	}

	public void fling(int velocity) {
		finished = false;
		int viewHeight = webView.getHeight();
		int maxScrollRange = webView.getMaxScrollY();

		webView.scroller.fling(0, -webView.getContentOffsetY(), 0, velocity, 0, 0, 0,
				maxScrollRange);
		webView.post(this);
	}

	public void stop(boolean flag) {
		finished = true;
		webView.removeCallbacks(this);
		abortScroll(flag);
	}

	public void startScroll(int velocity) {
		finished = false;
		if (velocity != 0) {
			webView.scroller.startScroll(0, -webView.getContentOffsetY(), 0, velocity,
					webView.scrollDuration);
			webView.post(this);
		}
	}

	public void run() {
		boolean flag = webView.scroller.computeScrollOffset();
		
		if (flag) {
			int scrollY = -webView.getContentOffsetY();
			int newscrollX;
			int newscrollY;
			
			newscrollX = webView.scroller.getCurrX();
			newscrollY = webView.scroller.getCurrY();
			
			// A changed clamped position is reported through onScrollChanged; an unchanged,
			// unclamped one keeps animating; an unchanged position that the clamp altered means an
			// edge was reached, so the scroll is aborted.
			int newScrollY = webView.clampScrollY(newscrollY,
					webView.getHeight(), webView.getMaxScrollY());
			if (scrollY != newScrollY) {
				webView.onScrollChanged(0, newScrollY, 0, scrollY);
				webView.post(this);
			} else if (newScrollY == newscrollY) {
				webView.post(this);
			} else {
				abortScroll(true);
			}
			return;
		}

		webView.onScrollFinished();
		// finished is set only by stop, so this final abort and collection run only when the
		// animation ended by itself.
		if (!finished) {
			abortScroll(true);
			System.gc();
		}
	}
}
