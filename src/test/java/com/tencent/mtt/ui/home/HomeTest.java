/*
 * Checks Home's horizontal pages under Robolectric. Two right-to-left swipes move from the link
 * grid to the navigation page and then to the most-visited page, and backToTop returns to the
 * navigation page. swipe builds the gesture from raw touch events and then runs the looper so the
 * page can settle.
 */
package com.tencent.mtt.ui.home;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.tencent.mtt.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void aSwipeTurnsToTheNextPageAndHomeGoesBackToTheStartPage() {
		Host.start(null);
		Home home = (Home) Host.current();
		HomeWorkspace workspace = Host.find(home, HomeWorkspace.class);
		assertTrue(workspace.getCurrentPage() instanceof FastLinks);

		// Moves from 80% to 10% of the width, a leftward drag that turns to the next page.
		swipe(workspace, 0.8f, 0.1f);
		assertTrue(workspace.getCurrentPage() instanceof PageNavigation);
		swipe(workspace, 0.8f, 0.1f);
		assertTrue(workspace.getCurrentPage() instanceof FrequentVisit);

		// backToTop lands on the navigation page, not on the first page of link slots.
		home.backToTop();
		assertTrue(workspace.getCurrentPage() instanceof PageNavigation);
	}

	private static void swipe(HomeWorkspace workspace, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// The gesture runs along the vertical middle of the workspace, and its x positions are
		// fractions of the width.
		float y = workspace.getHeight() / 2f, w = workspace.getWidth();
		workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * from, y, 0));
		// Five moves, 10 ms apart, go in equal steps. For a width of 480 and a swipe from 0.8 to
		// 0.1, the first move is at 316.8 and the fifth is at 48, where the release also happens
		// 60 ms after the press.
		for (int i = 1; i <= 5; i++)
			workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w * (from + (to - from) * i / 5), y, 0));
		workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * to, y, 0));
		// The condition is never true, so this only runs the looper for 500 ms to let the page
		// snap finish.
		Host.idleUntil(() -> false, 500);
	}
}
