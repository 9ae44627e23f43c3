/*
 * Builds an overlay that lists the WindowManager's open windows and lets the user switch to, close
 * or add a window. show chooses by a setting between a ListView fed by MultiWindowAdapter and a
 * horizontal strip of cards built by WindowCardLayout inside a CardContainer, and dismiss tears
 * either one down and unhooks the current window. Snapshots load one card at a time through
 * snapshotHandler, tracked by loadIndex, and restart from the first card when SnapshotListener
 * hears that the current window changed. The flag and view fields are shared state that the card
 * layout, the handlers and CardContainer read and set during animations, scrolling and closing.
 */
package com.tencent.mtt.ui.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.home.Home;

import java.util.ArrayList;
import java.util.List;

/**
 * The window list, laid over the windows: a strip of window cards with snapshots, or (show mode
 * 1 in the settings) a plain list. A tap on a window switches to it, the close buttons close
 * windows, and the last card or row opens a new window.
 */
public class MultiWindowManagerView extends FrameLayout implements View.OnClickListener {

	final Context context;
	ViewGroup rootView;
	TextView multiWindowButton;
	TextView closeAllButton;
	CardContainer cardContainer;
	/**
	 * Holds one card per window, in window order; the new-window card is not in it, so its size
	 * equals the window count.
	 */
	List cardList = new ArrayList();
	MultiWindowAdapter windowListAdapter;
	GuideTip guideTip = new GuideTip();
	SnapshotListener snapshotListener = new SnapshotListener();
	Handler snapshotHandler = new WindowSnapshotLoadHandler(this);
	Handler dismissHandler = new MultiWindowRefreshHandler(this);
	Animation newWindowAnimation;
	Animation enterAnimation;
	Animation exitAnimation;
	Animation toolbarAnimation;
	ViewGroup selectedCard;
	View currentCard;
	View clickedView;
	View newWindowCard;
	/**
	 * Index of the next card whose snapshot should load; computeScroll restarts loading while it
	 * is below cardList.size().
	 */
	int loadIndex;
	int thumbWidth;
	int thumbHeight;
	int cardWidth;
	int cardHeight;
	int pendingWindowId = -1;
	int closingIndex;
	/**
	 * 1 while the new-window card is in the strip, and 0 once there are 12 or more windows.
	 */
	int extraCardCount;
	boolean animating;
	boolean opening;
	boolean swapping;
	boolean showing;
	boolean closing;
	boolean closeEnabled = true;
	boolean forceReload;
	private WindowCardLayout cardLayout;
	private FrameLayout content;

	public MultiWindowManagerView(Context context) {
		super(context);
		this.context = context;
		// Black at alpha 0xcc, about 80% opaque, which dims the windows underneath.
		setBackgroundColor(0xcc000000);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		rootView = root;
		RelativeLayout topBar = new RelativeLayout(context);
		topBar.setId(R.id.top_toolbar);
		multiWindowButton = new TextView(context);
		multiWindowButton.setText(R.string.close);
		multiWindowButton.setPadding(20, 20, 20, 20);
		multiWindowButton.setOnClickListener(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		topBar.addView(multiWindowButton, lp);
		// Both fields point to the same view, so the top-right button is the close-all button that
		// onClick checks for.
		closeAllButton = multiWindowButton;
		root.addView(topBar, new LinearLayout.LayoutParams(-1, -2));
		content = new FrameLayout(context);
		root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1f));
		addView(root, new FrameLayout.LayoutParams(-1, -1));
		// Being focusable in touch mode lets requestFocus in show succeed, so key events such as
		// back reach dispatchKeyEvent.
		setFocusableInTouchMode(true);
	}

	/**
	 * Lays the list over parent, in the mode chosen in the settings.
	 */
	public void show(ViewGroup parent) {
		// Prevents the view from being added twice; dismiss resets showing.
		if (showing)
			return;
		showing = true;
		// Removes views left by an earlier mode before the chosen one is built.
		content.removeAllViews();
		WindowManager wm = BrowserEngine.getInstance().getWindowManager();
		if (BrowserEngine.getInstance().getSettings().getMultiWindowShowMode() == 1) {
			windowListAdapter = new MultiWindowAdapter(this, context, this);
			windowListAdapter.reloadItems();
			ListView list = new ListView(context);
			list.setAdapter(windowListAdapter);
			MultiWindowItemClickListener listener = new MultiWindowItemClickListener(this);
			list.setOnItemClickListener(listener);
			list.setOnItemLongClickListener(listener);
			content.addView(list);
		} else {
			showCards(parent, wm);
		}
		parent.addView(this, new FrameLayout.LayoutParams(-1, -1));
		requestFocus();
		// Slides the top bar down from one bar height above its place, over 200 ms.
		toolbarAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		toolbarAnimation.setDuration(200L);
		rootView.findViewById(R.id.top_toolbar).startAnimation(toolbarAnimation);
	}

	private void showCards(ViewGroup parent, WindowManager wm) {
		// Before the parent is laid out its size is 0, so the screen size is used instead; for
		// example, a 720x1280 screen gives 360x640 cards.
		int w = parent.getWidth() != 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
		int h = parent.getHeight() != 0 ? parent.getHeight() : getResources().getDisplayMetrics().heightPixels;
		cardWidth = w / 2;
		cardHeight = h / 2;
		thumbWidth = cardWidth;
		thumbHeight = cardHeight;
		cardLayout = new WindowCardLayout(this, context);
		cardContainer = new CardContainer(context);
		// The strip is as wide as the parent and one card high, and its top sits a third of the
		// spare height down: for h 1280 and cardHeight 640, y is 213.
		cardLayout.addView(cardContainer, new AbsoluteLayout.LayoutParams(w, cardHeight, 0, (h - cardHeight) / 3));
		content.addView(cardLayout);
		cardList.clear();
		List windows = wm.getWindows();
		for (int i = 0; i < windows.size(); i++) {
			MttWindow window = (MttWindow) windows.get(i);
			ViewGroup card = cardLayout.createLittleWindow(i);
			// Each card carries a WindowSnapshot of its window as its tag; the cast throws if a
			// listed window is not an MttBrowserWindow.
			card.setTag(new WindowSnapshot((MttBrowserWindow) window));
			// The Home window (id 100) gets no close button.
			if (window.getWindowType() == 100)
				card.findViewById(R.id.close).setVisibility(GONE);
			cardList.add(card);
			if (window == wm.getCurrentWindow()) {
				currentCard = card;
				selectedCard = card;
				card.setSelected(true);
			}
		}
		// The new-window card takes the index after the last window.
		newWindowCard = cardLayout.createLittleWindow(windows.size());
		newWindowCard.findViewById(R.id.close).setVisibility(GONE);
		extraCardCount = 1;
		// With 12 or more windows the new-window card is taken out again; indexOfCard gives -1 if
		// it is not a child, and removeCard then does nothing.
		if (windows.size() >= 12) {
			extraCardCount = 0;
			cardContainer.removeCard(cardContainer.indexOfCard((ViewGroup) newWindowCard));
		}
		// Close-all is enabled only when more than one window is open, and its text colour
		// switches between two ARGB values to match.
		boolean enabled = windows.size() > 1;
		multiWindowButton.setEnabled(enabled);
		multiWindowButton.setTextColor(enabled ? -2236963 : -7038303);
		// Only an MttBrowserWindow can report snapshot changes, so only such a window is bound to
		// the listener.
		if (wm.getCurrentWindow() instanceof MttBrowserWindow) {
			snapshotListener.bind(wm.getCurrentWindow());
			((MttBrowserWindow) wm.getCurrentWindow()).setSnapshotListener(snapshotListener);
		}
		// Loading starts at the first card with message 0; SnapshotListener sends message 1 for a
		// forced reload.
		loadIndex = 0;
		snapshotHandler.sendEmptyMessage(0);
		// Posted rather than called, so the scroll runs later, after show has finished adding the
		// view.
		if (currentCard != null)
			cardContainer.post(new CardScroller(currentCard));
	}

	public void dismiss() {
		showing = false;
		// Both message kinds are dropped, so no load runs against cards that are being removed.
		snapshotHandler.removeMessages(0);
		snapshotHandler.removeMessages(1);
		if (getParent() != null)
			((ViewGroup) getParent()).removeView(this);
		content.removeAllViews();
		cardList.clear();
		// Null marks the strip as gone; CardScroller, SnapshotListener and the back key all check
		// for this.
		cardContainer = null;
		MttWindow w = BrowserEngine.getInstance().getWindowManager().getCurrentWindow();
		if (w instanceof MttBrowserWindow) {
			((MttBrowserWindow) w).toolBar.mulWindowMode = false;
			((MttBrowserWindow) w).setSnapshotListener(null);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Down and repeat events of back are swallowed and only the up event acts, so one press
		// closes the list once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
			if (event.getAction() != KeyEvent.ACTION_UP)
				return true;
			// With no card strip, as in list mode or after dismiss, the list closes at once
			// without animation.
			if (cardLayout == null || cardContainer == null) {
				dismiss();
				return true;
			}
			// The strip shrinks to 80% around the centre over 150 ms; cardLayout, as the animation
			// listener, handles the end.
			exitAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, getWidth() / 2f, getHeight() / 2f);
			exitAnimation.setDuration(150L);
			exitAnimation.setAnimationListener(cardLayout);
			cardLayout.startAnimation(exitAnimation);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * The close-all button, and the close buttons of the list rows.
	 */
	public void onClick(View v) {
		WindowManager wm = BrowserEngine.getInstance().getWindowManager();
		if (v == multiWindowButton) {
			// Loops over a copy, so closing windows cannot disturb the iteration over the
			// manager's list.
			List windows = new ArrayList(wm.getWindows());
			for (int i = 0; i < windows.size(); i++)
				wm.closeWindow(((MttWindow) windows.get(i)).getWindowType());
			// Every window is closed by its id, Home included, and then Home (100) is switched to.
			wm.switchToWindow(100);
			dismiss();
		} else if (v.getTag() instanceof MultiWindowItem) {
			// The close button of a row carries its MultiWindowItem as its tag; the list is
			// rebuilt after the close.
			wm.closeWindow(((MultiWindowItem) v.getTag()).windowId);
			windowListAdapter.reloadItems();
			windowListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Home picked from the list shows its start page from the top.
	 */
	void onHomeWindowSelected() {
		MttWindow home = BrowserEngine.getInstance().getWindowManager().getWindow(100);
		if (home instanceof Home)
			((Home) home).backToTop();
	}

	void beforeCardRemoved() {
		// Ends a close: clears the closing flag, allows closes again and lets the strip take
		// touches again.
		closing = false;
		closeEnabled = true;
		cardContainer.setRemoving(false);
	}

	void onCloseStarted() {
		// Starting a close marks the guide tip dismissed and drops any queued normal loads; a
		// queued forced reload (message 1) stays.
		guideTip.dismissed = true;
		snapshotHandler.removeMessages(0);
	}

	void finishSwap(View card) {
		currentCard = card;
	}

	/**
	 * The new-window card grows to the whole list; at its end the card layout switches to the new
	 * window.
	 */
	void playNewWindowAnimation() {
		// Scales from 1 to 2 around the card's own centre over 250 ms.
		newWindowAnimation = new ScaleAnimation(1f, 2f, 1f, 2f, cardWidth / 2f, cardHeight / 2f);
		newWindowAnimation.setDuration(250L);
		newWindowAnimation.setAnimationListener(cardLayout);
		newWindowCard.startAnimation(newWindowAnimation);
	}

	/**
	 * Whether the first-use tip of the list was closed.
	 */
	static class GuideTip {
		boolean dismissed;
	}

	/**
	 * Follows the current window while the list is open, and reloads the snapshots when that
	 * window reports a change.
	 */
	class SnapshotListener {
		private MttWindow window;

		void bind(MttWindow window) {
			this.window = window;
		}

		void onSnapshotChanged(MttWindow changed) {
			// Ignores changes from any other window and any change that arrives after the list has
			// closed.
			if (changed == window && showing && cardContainer != null) {
				// With forceReload set, computeScroll resumes with message 1 if a scroll
				// interrupts the loading.
				forceReload = true;
				loadIndex = 0;
				snapshotHandler.sendEmptyMessage(1);
			}
		}
	}

	class CardScroller implements Runnable {
		final View card;

		CardScroller(View card) {
			this.card = card;
		}

		public void run() {
			// The strip may already be gone if the list closed before the post ran.
			if (cardContainer != null)
				cardContainer.scrollToCard(card);
		}
	}

	/**
	 * Shows a window snapshot, scaled to the frame.
	 */
	public static class Frame extends View {
		private WindowSnapshot snapshot;
		private final Rect dst = new Rect();

		public Frame(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void setSnapshot(WindowSnapshot snapshot) {
			this.snapshot = snapshot;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			Bitmap bmp = snapshot != null ? snapshot.getBitmap() : null;
			// Draws nothing while there is no bitmap or the bitmap is recycled.
			if (bmp != null && !bmp.isRecycled()) {
				dst.set(0, 0, getWidth(), getHeight());
				// A null source rectangle takes the whole bitmap and stretches it to the view's
				// size, without keeping the aspect ratio.
				canvas.drawBitmap(bmp, null, dst, null);
			}
		}
	}

	/**
	 * Moves a card after a card before it was closed; the card layout adds the delta to the
	 * card's position when all of them end.
	 */
	public static class WinTranslateAfterCloseAnimation extends TranslateAnimation {
		private final float deltaX;
		private final float deltaY;

		public WinTranslateAfterCloseAnimation(float deltaX, float deltaY) {
			// Runs from 0 to the delta on each axis, in absolute pixels.
			super(0, deltaX, 0, deltaY);
			this.deltaX = deltaX;
			this.deltaY = deltaY;
		}

		public float getDeltaX() {
			return deltaX;
		}

		public float getDeltaY() {
			return deltaY;
		}
	}

	/**
	 * The horizontal strip of cards, placed side by side and scrolled by dragging.
	 */
	class CardContainer extends AbsoluteLayout {
		boolean isDragging;
		boolean layoutEnabled = true;
		private boolean removing;
		private final Scroller scroller;
		private final int touchSlop;
		private float lastX;
		private float downX;

		CardContainer(Context context) {
			super(context);
			scroller = new Scroller(context);
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}

		private int step() {
			// The distance between the left edges of neighbouring cards is one card plus an eighth
			// of a card; for cardWidth 360 that is 405.
			return cardWidth + cardWidth / 8;
		}

		private int cardLeft(int index) {
			// The first card starts half a card in; with cardWidth 360, card 2 sits at 180 + 2 ×
			// 405 = 990.
			return cardWidth / 2 + index * step();
		}

		int indexOfCard(ViewGroup card) {
			return indexOfChild(card);
		}

		void addCard(View card) {
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) card.getLayoutParams();
			if (lp == null)
				lp = new AbsoluteLayout.LayoutParams(cardWidth, cardHeight, 0, 0);
			// Places the card in the slot after the current last child, at the top of the strip.
			lp.x = cardLeft(getChildCount());
			lp.y = 0;
			addView(card, lp);
		}

		void appendCard(View card) {
			addCard(card);
		}

		void removeCard(int index) {
			if (index < 0)
				return;
			removeViewAt(index);
			// Each card after the gap moves back one slot; for example, removing index 1 puts the
			// old card 2 at cardLeft(1).
			for (int i = index; i < getChildCount(); i++)
				((AbsoluteLayout.LayoutParams) getChildAt(i).getLayoutParams()).x = cardLeft(i);
			requestLayout();
		}

		/**
		 * The cards after the removed one slide into its place.
		 */
		void removeCardAnimated(int index) {
			removeViewAt(index);
			for (int i = index; i < getChildCount(); i++) {
				// Fill-after keeps each card drawn one step to the left until its layout x is
				// updated.
				WinTranslateAfterCloseAnimation a = new WinTranslateAfterCloseAnimation(-step(), 0);
				a.setDuration(200L);
				a.setFillAfter(true);
				a.setAnimationListener(cardLayout);
				getChildAt(i).startAnimation(a);
			}
		}

		/**
		 * Removes the last card; replacement, if any, takes its place.
		 */
		void removeLastCard(int index, View replacement) {
			// Only the removed card and the appended one change; the other cards keep their x.
			removeViewAt(index);
			if (replacement != null)
				addCard(replacement);
			requestLayout();
		}

		void setRemoving(boolean removing) {
			this.removing = removing;
		}

		boolean isScrolling() {
			return !scroller.isFinished();
		}

		boolean isCardCentered(View card) {
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) card.getLayoutParams();
			// A card counts as centred when its middle lies within the touch slop of the visible
			// middle.
			return Math.abs(lp.x + cardWidth / 2 - getScrollX() - getWidth() / 2) < touchSlop;
		}

		/**
		 * Scrolls the card to the middle; a click that waited for this is carried out at the end.
		 */
		void scrollToCard(View card) {
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) card.getLayoutParams();
			// The scroll offset that puts the card's middle at the strip's middle; for card x 585,
			// cardWidth 360 and width 720 it is 405.
			int target = lp.x + cardWidth / 2 - getWidth() / 2;
			scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
			currentCard = card;
			invalidate();
		}

		/**
		 * At the end of a scroll the snapshots that wait are loaded, and a click that waited is
		 * carried out.
		 */
		@Override
		public void computeScroll() {
			// While the scroller runs, each frame moves the strip and asks for another frame; the
			// code below runs only once the scroll has finished.
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), 0);
				postInvalidate();
				return;
			}
			// Resumes snapshot loading only when no load message is queued, using the forced kind
			// if a reload was requested.
			if (loadIndex < cardList.size() && !snapshotHandler.hasMessages(0) && !snapshotHandler.hasMessages(1))
				snapshotHandler.sendEmptyMessage(forceReload ? 1 : 0);
			if (clickedView != null) {
				View v = clickedView;
				// Cleared before the call so the click runs once; the click goes to the card's
				// background view, found by id.
				clickedView = null;
				cardLayout.onClick(v.getId() == R.id.famebg ? v : v.findViewById(R.id.famebg));
			}
		}

		@Override
		public void requestLayout() {
			// While layoutEnabled is false, layout requests from the strip and its cards are
			// dropped.
			if (layoutEnabled)
				super.requestLayout();
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downX = lastX = ev.getX();
				isDragging = false;
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
				isDragging = true;
			}
			// Takes the gesture away from the cards once the finger moves past the slop, unless a
			// card is being removed.
			return isDragging && !removing;
		}

		/**
		 * Dragging scrolls the strip; at the end the card nearest the middle is scrolled there.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			if (removing)
				return false;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				isDragging = true;
				// Moving the finger left by dx scrolls the strip right by dx.
				scrollBy((int) (lastX - ev.getX()), 0);
				lastX = ev.getX();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isDragging = false;
				// Rounds the visible middle to the nearest card slot: with cardWidth 360, width
				// 720 and scroll 500, (500 + 360 − 180 − 180) / 405 ≈ 1.23, so card 1.
				int nearest = Math.round((getScrollX() + getWidth() / 2 - cardLeft(0) - cardWidth / 2) / (float) step());
				// The index is clamped to the valid child range; with no children nothing scrolls.
				nearest = Math.max(0, Math.min(nearest, getChildCount() - 1));
				if (getChildCount() > 0)
					scrollToCard(getChildAt(nearest));
				break;
			}
			// Every event is consumed while no card is being removed.
			return true;
		}
	}
}
