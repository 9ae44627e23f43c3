/*
 * Builds and drives the thumbnail cards of the multi-window manager view. It inflates each card,
 * handles taps on a card's background or close image, and moves the selection with the D-pad. Most
 * state lives on the shared MultiWindowManagerView: cardContainer, the flags animating, showing,
 * closing and closeEnabled, loadIndex and pendingWindowId. With animations enabled, a tap starts
 * an animation, and handleAnimationFinish later matches the ended animation by identity and does
 * the window switch, close or dismiss. With animations off, onClick does the same work at once.
 * After most animations, the snapshot loader is re-armed to keep filling thumbnails from
 * loadIndex.
 */
package com.tencent.mtt.ui.window;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;

import java.util.List;

class WindowCardLayout extends AbsoluteLayout implements View.OnClickListener, Animation.AnimationListener {
    private AnimationSet openAnimation = null;
    /**
     * Card whose window is being opened; the WindowSnapshot in its tag gives the window id to
     * switch to.
     */
    private ViewGroup targetGroup;
    /**
     * Card made visible again when the swap animation ends, then cleared.
     */
    private ViewGroup hiddenGroup;
    public Animation scaleAnimation;
    private TranslateAnimation translateAnimation;
    private AnimationSet swapAnimation;
    /**
     * Number of post-close translate animations that have ended. It is reset to 0 once every card
     * from closingIndex to the end has finished.
     */
    private int finishedTranslateCount;
    /**
     * View passed to finishSwap when the swap animation ends, then cleared.
     */
    private View swapView;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Card being removed by the animated close. It is set when the scale animation starts and
     * finished in finishCloseCard.
     */
    private ViewGroup closingGroup;
    final MultiWindowManagerView manager;

    public WindowCardLayout(MultiWindowManagerView multiWindowManagerView, Context context) {
        super(context);
        this.manager = multiWindowManagerView;
        // Takes focus, in touch mode too, so key events are dispatched to this layout and reach
        // dispatchKeyEvent.
        setClipChildren(true);
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
    }

    // Applies the offsets of the finished close translations to the card positions.
    private void finishCloseTranslations() {
        int childCount = this.manager.cardContainer.getChildCount();
        // Only cards from closingIndex onward shift after a close. A finished
        // WinTranslateAfterCloseAnimation has its delta added into the absolute x and y, truncated
        // to int, so clearing the animation leaves the card where it visually ended. For example,
        // x 300 with deltaX -150 becomes x 150. Any other animation is only cleared.
        for (int i = this.manager.closingIndex; i < childCount; i++) {
            View childAt = this.manager.cardContainer.getChildAt(i);
            if (!(childAt.getAnimation() instanceof MultiWindowManagerView.WinTranslateAfterCloseAnimation)) {
                childAt.clearAnimation();
            } else {
                MultiWindowManagerView.WinTranslateAfterCloseAnimation winTranslateAfterCloseAnimation = (MultiWindowManagerView.WinTranslateAfterCloseAnimation) childAt.getAnimation();
                AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) childAt.getLayoutParams();
                layoutParams.x = (int) (layoutParams.x + winTranslateAfterCloseAnimation.getDeltaX());
                layoutParams.y = (int) (winTranslateAfterCloseAnimation.getDeltaY() + layoutParams.y);
                childAt.clearAnimation();
            }
        }
        // One layout pass applies all the new positions.
        requestLayout();
    }

    /**
     * Records the card as the manager's selected card and marks its view selected; null is
     * ignored.
     */
    private void selectCard(ViewGroup viewGroup) {
        if (viewGroup != null) {
            this.manager.selectedCard = viewGroup;
            viewGroup.setSelected(true);
        }
    }

    /**
     * Finishes an animated close after the scale-down. It removes the card from the container,
     * closes its window, and rebinds the snapshot listener to the window that is now current. The
     * multi-window button is enabled only while more than one window remains. A card not found in
     * the container (index -1) is ignored.
     */
    private void finishCloseCard(ViewGroup viewGroup) {
        int index = this.manager.cardContainer.indexOfCard(viewGroup);
        if (index != -1) {
            this.manager.beforeCardRemoved();
            // For the last card, removeLastCard receives the new-window card to put back when it
            // is detached (no parent), and extraCardCount records that extra card; otherwise it
            // receives null. For any other card, the new-window card is first appended if it is
            // missing, then the card is removed with animation.
            if (index == this.manager.cardContainer.getChildCount() - 1) {
                if (this.manager.newWindowCard.getParent() == null) {
                    this.manager.extraCardCount = 1;
                    this.manager.cardContainer.removeLastCard(index, this.manager.newWindowCard);
                } else {
                    this.manager.cardContainer.removeLastCard(index, null);
                }
            } else {
                if (this.manager.newWindowCard.getParent() == null) {
                    this.manager.extraCardCount = 1;
                    this.manager.cardContainer.appendCard(this.manager.newWindowCard);
                }
                this.manager.cardContainer.removeCardAnimated(index);
            }
            WindowSnapshot windowSnapshot = (WindowSnapshot) viewGroup.getTag();
            WindowManager windowManager = BrowserEngine.getInstance().getWindowManager();
            // Closing the window may change the current window, so the snapshot listener is moved
            // to whichever window is current afterwards.
            windowManager.closeWindow(windowSnapshot.getWindowId());
            this.manager.snapshotListener.bind(windowManager.getCurrentWindow());
            ((MttBrowserWindow) windowManager.getCurrentWindow()).setSnapshotListener(this.manager.snapshotListener);
            if (windowManager.getWindows().size() > 1) {
                this.manager.multiWindowButton.setEnabled(true);
                // The button's text color is switched together with its enabled state.
                this.manager.multiWindowButton.setTextColor(-2236963);
                return;
            }
            this.manager.multiWindowButton.setEnabled(false);
            this.manager.multiWindowButton.setTextColor(-7038303);
        }
    }

    public MultiWindowManagerView.Frame getFrame(int i) {
        // Finds the Frame view inside the card at child index i; that child must be a ViewGroup
        // for the cast.
        return (MultiWindowManagerView.Frame) ((ViewGroup) this.manager.cardContainer.getChildAt(i)).findViewById(R.id.frame);
    }

    public void scrollToSelected(View view) {
        // Scrolls to the manager's currentCard whatever view is passed in.
        this.manager.cardContainer.scrollToCard(this.manager.currentCard);
    }

    /**
     * Runs the follow-up for an ended animation, matched by identity against the animations this
     * layout or the manager started. After the matching branch, the snapshot loader is re-armed if
     * cards remain and the animating flag is cleared; the exit-animation branch returns before
     * both.
     */
    public void handleAnimationFinish(Animation animation) {
        if (animation == this.openAnimation) {
            int windowId = ((WindowSnapshot) this.targetGroup.getTag()).getWindowId();
            BrowserEngine.getInstance().getWindowManager().switchToWindow(windowId);
            // Moving loadIndex to the list size leaves the snapshot loader nothing to do before
            // the view closes.
            this.manager.loadIndex = this.manager.cardList.size();
            this.manager.showing = false;
            this.manager.dismiss();
        } else if (animation == this.swapAnimation) {
            this.manager.finishSwap(this.swapView);
            this.swapView = null;
            this.hiddenGroup.setVisibility(0);
            this.hiddenGroup = null;
        } else if (animation == this.manager.newWindowAnimation) {
            WindowManager windowManager = BrowserEngine.getInstance().getWindowManager();
            // -1 means no window is pending. The id is reset after the switch so a later end of
            // this animation does not switch again.
            if (this.manager.pendingWindowId != -1) {
                windowManager.switchToWindow(this.manager.pendingWindowId);
                this.manager.pendingWindowId = -1;
            }
            this.manager.loadIndex = this.manager.cardList.size();
            // Dismissal is sent as message 0 to dismissHandler after 500 ms.
            this.manager.dismissHandler.sendEmptyMessageDelayed(0, 500L);
        } else if (animation instanceof MultiWindowManagerView.WinTranslateAfterCloseAnimation) {
            this.finishedTranslateCount++;
            // Each shifting card ends its own animation, and positions are fixed only when the
            // count plus closingIndex reaches the child count. For example, closingIndex 2 with 5
            // children waits for 3 ends.
            if (this.finishedTranslateCount + this.manager.closingIndex == this.manager.cardContainer.getChildCount()) {
                finishCloseTranslations();
                this.finishedTranslateCount = 0;
            }
        } else if (animation == this.scaleAnimation) {
            // closingGroup is set only when the close button started an animated close.
            if (this.closingGroup != null) {
                finishCloseCard(this.closingGroup);
            }
        } else if (animation == this.manager.enterAnimation) {
            this.manager.loadIndex = this.manager.cardList.size();
            this.manager.dismiss();
        } else if (animation == this.translateAnimation) {
            // the translate animation needs no follow-up
        } else if (animation == this.manager.exitAnimation) {
            this.manager.showing = false;
            this.manager.dismiss();
            // The manager is shown again later, so it must not stay marked as animating. Returning
            // here skips the snapshot rescheduling.
            this.manager.animating = false;
            return;
        } else if (animation == this.manager.toolbarAnimation) {
            ((RelativeLayout) this.manager.rootView.findViewById(R.id.top_toolbar)).setVisibility(0);
        }
        // Snapshot loading resumes 10 ms later while loadIndex is below the list size; the
        // branches that moved loadIndex to the size stop it here.
        if (this.manager.cardList != null && this.manager.loadIndex < this.manager.cardList.size() && this.manager.snapshotHandler != null) {
            this.manager.snapshotHandler.sendEmptyMessageDelayed(0, 10L);
        }
        if (animation == this.openAnimation) {
            this.manager.opening = false;
        }
        this.manager.animating = false;
    }

    public ViewGroup createLittleWindow(int i) {
        // Inflates a card sized cardWidth by cardHeight at 0,0 and adds it to the container. Its
        // background and close images both carry the card as their tag, which onClick reads, and
        // both send clicks to this layout.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this.manager.context).inflate(R.layout.little_win, null);
        viewGroup.setLayoutParams(new AbsoluteLayout.LayoutParams(this.manager.cardWidth, this.manager.cardHeight, 0, 0));
        this.manager.cardContainer.addCard(viewGroup);
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.famebg);
        ImageView imageView2 = (ImageView) viewGroup.findViewById(R.id.close);
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.night_alpha, typedValue, true);
        // The close icon's alpha is the theme's night_alpha float scaled to 0-255; for example,
        // 0.5 gives Math.round(127.5) = 128.
        imageView2.setAlpha(Math.round(typedValue.getFloat() * 255.0f));
        imageView.setOnClickListener(this);
        imageView.setTag(viewGroup);
        imageView2.setTag(viewGroup);
        imageView2.setOnClickListener(this);
        return viewGroup;
    }

    public void closeWindow(View view) {
        // Switches to the window of the card containing view, read from its parent's
        // WindowSnapshot tag, and dismisses the manager. Window id 100 also calls
        // onHomeWindowSelected.
        this.targetGroup = (ViewGroup) view.getParent();
        int windowId = ((WindowSnapshot) this.targetGroup.getTag()).getWindowId();
        BrowserEngine.getInstance().getWindowManager().switchToWindow(windowId);
        if (windowId == 100) {
            this.manager.onHomeWindowSelected();
        }
        this.manager.loadIndex = this.manager.cardList.size();
        this.manager.showing = false;
        this.manager.dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Action 0 is ACTION_DOWN. Key codes 21 and 22 are D-pad left and right, 23 is D-pad
        // center and 66 is Enter. Left is consumed while the selected card is past the first
        // child, and right while it is before the last child; at either edge the event goes to
        // super. Center or Enter acts as a tap on the selected card's background image and is
        // still passed to super.
        if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 21) {
            if (this.manager.cardContainer.indexOfChild(this.manager.selectedCard) <= 0) {
                return super.dispatchKeyEvent(keyEvent);
            }
            return true;
        } else if (keyEvent.getAction() != 0 || keyEvent.getKeyCode() != 22) {
            if (keyEvent.getAction() == 0 && (keyEvent.getKeyCode() == 23 || keyEvent.getKeyCode() == 66)) {
                if (this.manager.selectedCard != null) {
                    onClick(this.manager.selectedCard.findViewById(R.id.famebg));
                }
                return super.dispatchKeyEvent(keyEvent);
            }
            return super.dispatchKeyEvent(keyEvent);
        } else if (this.manager.cardContainer.indexOfChild(this.manager.selectedCard) >= this.manager.cardContainer.getChildCount() - 1) {
            return super.dispatchKeyEvent(keyEvent);
        } else {
            return true;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The finish work is posted through a new Handler on the current thread's looper instead
        // of running inside the callback. swapping is cleared at once, before that posted work
        // runs.
        new Handler().post(new AnimationStarter(this, animation));
        if (animation == this.swapAnimation) {
            this.manager.swapping = false;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // animating is set for every animation, which makes onClick ignore taps until
        // handleAnimationFinish clears it.
        this.manager.animating = true;
        if (animation == this.swapAnimation) {
            this.manager.swapping = true;
        }
        if (animation == this.openAnimation) {
            this.manager.opening = true;
        }
    }

    @Override
    public void onClick(View view) {
        // The close image removes a card and closes its window; the background image opens a
        // card's window or creates a new one. Both are ignored while animating, or while the
        // container is scrolling or being dragged. Closing also needs closeEnabled.
        if (view.getId() == R.id.close) {
            if (this.manager.animating || !this.manager.closeEnabled) {
                return;
            }
            if (this.manager.cardContainer != null && !this.manager.cardContainer.isScrolling() && !this.manager.cardContainer.isDragging) {
                this.manager.onCloseStarted();
                // Animated path: it sets the closing flags and blocks further closes through
                // closeEnabled. The card is then scaled to nothing about the thumbnail center over
                // 200 ms, and finishCloseCard does the removal when the scale ends. closingIndex
                // records where the cards that shift begin.
                if (BrowserEngine.getInstance().getSettings().isEnableAnimation()) {
                    this.manager.closing = true;
                    this.manager.closeEnabled = false;
                    this.manager.cardContainer.setRemoving(true);
                    this.closingGroup = (ViewGroup) view.getTag();
                    this.scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, this.manager.thumbWidth / 2.0f, this.manager.thumbHeight / 2.0f);
                    this.scaleAnimation.setDuration(200L);
                    this.scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    this.scaleAnimation.setAnimationListener(this);
                    this.closingGroup.startAnimation(this.scaleAnimation);
                    int indexOfChild = this.manager.cardContainer.indexOfChild(this.closingGroup);
                    this.manager.closingIndex = indexOfChild;
                    return;
                }
                // Without animation, the same removal as in finishCloseCard runs at once, using
                // removeCard instead of removeCardAnimated.
                this.closingGroup = (ViewGroup) view.getTag();
                int indexOfChild2 = this.manager.cardContainer.indexOfChild(this.closingGroup);
                this.manager.beforeCardRemoved();
                if (indexOfChild2 == this.manager.cardContainer.getChildCount() - 1) {
                    if (this.manager.newWindowCard.getParent() == null) {
                        this.manager.extraCardCount = 1;
                        this.manager.cardContainer.removeLastCard(indexOfChild2, this.manager.newWindowCard);
                    } else {
                        this.manager.cardContainer.removeLastCard(indexOfChild2, null);
                    }
                } else {
                    if (this.manager.newWindowCard.getParent() == null) {
                        this.manager.extraCardCount = 1;
                        this.manager.cardContainer.appendCard(this.manager.newWindowCard);
                    }
                    this.manager.cardContainer.removeCard(indexOfChild2);
                }
                WindowSnapshot windowSnapshot = (WindowSnapshot) this.closingGroup.getTag();
                WindowManager windowManager = BrowserEngine.getInstance().getWindowManager();
                windowManager.closeWindow(windowSnapshot.getWindowId());
                List windows = windowManager.getWindows();
                MttBrowserWindow mttBrowserWindow = (MttBrowserWindow) windowManager.getCurrentWindow();
                this.manager.snapshotListener.bind(windowManager.getCurrentWindow());
                mttBrowserWindow.setSnapshotListener(this.manager.snapshotListener);
                if (windows.size() > 1) {
                    this.manager.multiWindowButton.setEnabled(true);
                    this.manager.multiWindowButton.setTextColor(-2236963);
                    return;
                }
                this.manager.multiWindowButton.setEnabled(false);
                this.manager.multiWindowButton.setTextColor(-7038303);
            }
        } else if (view.getId() != R.id.famebg || this.manager.animating) {
            return;
        } else {
            if (this.manager.cardContainer != null && !this.manager.cardContainer.isScrolling() && !this.manager.cardContainer.isDragging) {
                // The background image's tag is its card.
                View card = (View) view.getTag();
                if (BrowserEngine.getInstance().getSettings().isEnableAnimation()) {
                    // A tap acts only on the centered card. A tap on any other card scrolls it to
                    // the center and records the clicked view.
                    if (this.manager.cardContainer.isCardCentered(card)) {
                        if (card != this.manager.newWindowCard) {
                            closeWindow(view);
                            return;
                        }
                        // The new window's index is the child count minus extraCardCount; for
                        // example, 4 children with extraCardCount 1 give index 3.
                        BrowserWindow browserWindow = BrowserEngine.getInstance().getWindowManager().newWindow(this.manager.cardContainer.getChildCount() - this.manager.extraCardCount);
                        // When newWindow returns null, nothing further happens.
                        if (browserWindow != null) {
                            AppEngine.getInstance().getStatsMgr().recordUserBehavior(9);
                            // pendingWindowId is switched to, and reset, when the new-window
                            // animation ends in handleAnimationFinish.
                            this.manager.pendingWindowId = browserWindow.getWindowType();
                            this.manager.playNewWindowAnimation();
                            return;
                        }
                        return;
                    } else if (card != this.manager.newWindowCard) {
                        this.manager.clickedView = view;
                        this.manager.cardContainer.scrollToCard(card);
                        return;
                    } else {
                        this.manager.clickedView = card;
                        AppEngine.getInstance().getStatsMgr().recordUserBehavior(9);
                        this.manager.cardContainer.scrollToCard(card);
                        return;
                    }
                }
                // Without animation, a new window is opened at index getWindowCount and switched
                // to at once. The manager then closes and the current window is activated.
                if (card == this.manager.newWindowCard) {
                    WindowManager windowManager = BrowserEngine.getInstance().getWindowManager();
                    BrowserWindow browserWindow = windowManager.newWindow(windowManager.getWindowCount());
                    if (browserWindow != null) {
                        AppEngine.getInstance().getStatsMgr().recordUserBehavior(9);
                        this.manager.pendingWindowId = browserWindow.getWindowType();
                        if (this.manager.pendingWindowId != -1) {
                            windowManager.switchToWindow(this.manager.pendingWindowId);
                            this.manager.pendingWindowId = -1;
                        }
                        this.manager.showing = false;
                        this.manager.dismiss();
                        windowManager.getCurrentWindow().activate();
                        return;
                    }
                    return;
                }
                // Same steps as closeWindow(view).
                this.targetGroup = (ViewGroup) view.getParent();
                int windowId = ((WindowSnapshot) this.targetGroup.getTag()).getWindowId();
                BrowserEngine.getInstance().getWindowManager().switchToWindow(windowId);
                if (windowId == 100) {
                    this.manager.onHomeWindowSelected();
                }
                this.manager.loadIndex = this.manager.cardList.size();
                this.manager.showing = false;
                this.manager.dismiss();
                return;
            }
            return;
        }
    }
}
