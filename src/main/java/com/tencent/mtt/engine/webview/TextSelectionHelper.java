/*
 * Runs text selection for the web view as a state machine over state. showMagnifier arms it
 * (SELECT_ENTER). The next touch down builds an Extractor at the touch point and attaches a
 * SelectWordsView (SELECTING). Touch moves then drag one bound of the extractor's Boundaries, and
 * finishDrag shows the menu (SELECT_DONE). After each bound change, updateSelectionRects turns the
 * bounds into three rectangles shared with the view, and the handles and magnifier follow the
 * dragged end. Copy, search and share read the extracted text and end through exitSelection, which
 * restores normal touch and frees the static magnifier bitmap.
 */
package com.tencent.mtt.engine.webview;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.ClipboardManager;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.plugin.selection.Boundaries;
import com.tencent.mtt.plugin.selection.Extractor;
import com.tencent.mtt.ui.MttMagnifier;
import com.tencent.mtt.ui.SelectWordsView;
import com.tencent.mtt.ui.SelectWordsView.SelectWordsListener;

class TextSelectionHelper implements SelectWordsListener {
    /**
     * Values of state. SELECT_EXIT is idle, and the others are reached in the order ENTER,
     * SELECTING, DONE. onDirectionChanged can also jump straight to SELECTING.
     */
    static final byte SELECTING = 1;
    static final byte SELECT_DONE = 3;
    static final byte SELECT_ENTER = 5;
    static final byte SELECT_EXIT = 7;
    // Position handed to the magnifier while a handle is dragged
    public Point magnifierPosition;
    final MttWebView webView;
    /**
     * Copies of the bounds' endFrom and endTo, without the content top offset. showSelectPopup
     * sets both, and updateHandlePositions refreshes only the dragged one.
     */
    private Point2 startPoint;
    private Point2 endPoint;
    private byte state;
    // Current handle movement
    Point2 touchPoint;
    /**
     * Scratch point reused on every drag step to turn the touch into the point passed to
     * updateBound.
     */
    private Point2 tempPoint;
    /**
     * True while the end bound (endTo) follows the touch, false while the start bound (endFrom)
     * does; reset to true for each new selection.
     */
    private boolean isForward;
    /**
     * Created by each touch down that starts a selection; the copy, search and share callbacks
     * read their text from it.
     */
    private Extractor selectionManager;
    Boundaries selectionModel;
    SelectWordsView selectWordsView;
    /**
     * Vertical distance from the finger to the dragged bound, taken on touch down so the bound
     * keeps its place under the finger. Example: an end at 300 and a touch at 320 give 20, and a
     * move to 350 then puts the end at 330 before the scroll is subtracted.
     */
    int handleOffset;
    /**
     * Three rectangles in view coordinates (content top added): first row, rows between, last row.
     * updateSelectionRects rewrites them in place; they are passed to the selection view and used
     * for hit tests.
     */
    private Rect[] handleRects;

    // Set when a selection has just been started, cleared once the touch leaves its end
    private boolean magnifierShown;

    TextSelectionHelper(MttWebView webview) {
        webView = webview;
        state = SELECT_EXIT;
        startPoint = new Point2(0, 0);
        endPoint = new Point2(0, 0);
        touchPoint = new Point2(0, 0);
        tempPoint = new Point2(0, 0);
        isForward = true;
        handleOffset = 20;

        // First row, middle rows, last row
        handleRects = new Rect[]{
                new Rect(2, 2, 2, 2),
                new Rect(0, 0, 0, 0),
                new Rect(2, 2, 2, 2)};

        magnifierPosition = new Point();

        magnifierShown = false;
    }

    /**
     * Returns true once, when a just-started selection sees a touch below and right of its end.
     * Clearing magnifierShown makes later calls return false until the next selection starts. The
     * y is scroll-corrected and converted by computeRelativeY before the comparison.
     */
    final boolean shouldHideMagnifier(int x, int y) {
        if (magnifierShown) {
            boolean bRet = false;
            // True once the touch moves below and to the right of the selection end
            int screenY = webView.computeRelativeY(
                    (y - webView.getAutoFillManager().getScrollY()),
                    webView.getHeight(), webView.getContentScale());
            if (screenY > endPoint.y
                    && x > endPoint.x) {
                bRet = true;
            }

            if (bRet) {
                magnifierShown = false;
                return true;
            }
            return false;
        }

        return false;
    }

    /**
     * Only arms selection: the magnifier is created on first use but not shown, normal touch is
     * turned off, and the next onTouchDown starts the selection.
     */
    public void showMagnifier() {
        state = SELECT_ENTER;

        webView.normalTouchEnabled = false;

        if (webView.magnifier == null) {
            webView.magnifier = new MttMagnifier(webView);
        }
        webView.invalidate();
    }

    /**
     * 选择文字的点发生变化，需要重新构造选中区域
     *
     * @param direction
     */
    @Override
    public void onDirectionChanged(byte direction) {
        // Direction 1 means forward; every other value means backward.
        boolean directionChange = (direction == 1) ? true
                : false;

        // A running drag keeps its direction; a change takes effect only outside SELECTING.
        if (state == SELECTING)
            return;

        if (isForward != directionChange) {
            isForward = directionChange;
        }

        setStateSelecting();
    }

    /**
     * The overlay moves opposite to the content, so a delta of 10 moves it by -10.
     */
    public void scrollSelection(int deltaY) {
        selectWordsView.moveBy(-deltaY);
    }

    /**
     * 复制选中的文字到剪贴板
     *
     * @param str
     */
    @Override
    public void onCopy(String str) {
        // The str argument is ignored; the text comes from the extractor. Null or empty text
        // leaves the selection open and shows no toast.
        String selectionText = selectionManager.extractText();
        if (selectionText != null && selectionText.length() > 0) {
            ClipboardManager clip = (ClipboardManager)
                    BrowserEngine.getInstance().getContext().getSystemService("clipboard");
            clip.setText(selectionText);

            exitSelection();
            ToastManager.showBottomResourceToast(R.string.copy_sucsess,
                    0);
        }
    }

    /**
     * Returns true when the touch is taken. While dragging, it only records where the finger
     * grabbed. While armed, it starts a selection; if updateSelectionRects finds no bounds, it
     * returns false with the state reverted to SELECT_ENTER.
     */
    public boolean onTouchDown(int x, int y) {
        switch (state) {
            case SELECTING:
                touchPoint.x = x;
                touchPoint.y = y;
                if (isForward) {
                    // Forward drags measure from the end and backward ones from the start;
                    // updateSelectionRects removes this offset again.
                    handleOffset = y - endPoint.y;
                } else {
                    handleOffset = startPoint.y - y;
                }
                return true;

            case SELECT_ENTER:
                // Set before the bounds are known; a failed updateSelectionRects below puts it
                // back to SELECT_ENTER.
                state = SELECTING;

                startPoint.x = x;
                startPoint.y = y;
                endPoint.x = x;
                endPoint.y = y;

                touchPoint.x = x;
                touchPoint.y = y;
                isForward = true;

                createSelectWordsView();

                AutoFillManager em = webView.getAutoFillManager();
                if (em != null) {
                    em.setSelectionActive(true);
                }

                // Each selection gets a new extractor built from the touch point, and its bounds
                // object is kept as selectionModel for the magnifier code.
                selectionManager = new Extractor(
                        webView.getAutoFillManager(), touchPoint);
                selectionModel = selectionManager.bounds;
                if (updateSelectionRects(false)) {
                    showSelectPopup();
                    // Arms shouldHideMagnifier for this selection.
                    magnifierShown = true;

                    return true;
                }
        }
        return false;
    }

    /**
     * Returns false and reverts to SELECT_ENTER when either end of the bounds is missing;
     * otherwise it fills handleRects. When dragged, the matching bound is first moved to the touch
     * point, shifted by handleOffset and converted to content coordinates by subtracting the
     * scroll.
     */
    public boolean updateSelectionRects(boolean dragged) {

        // When called while dragging, first move the boundary that the dragged handle controls
        if (dragged) {
            // Backward: the start bound moves, and the offset is added because it was measured as
            // startPoint.y - y.
            if (!isForward) {
                tempPoint.x = touchPoint.x;
                tempPoint.y = touchPoint.y;
                tempPoint.y += handleOffset;
                tempPoint.y -= webView.getAutoFillManager().getScrollY();
                selectionManager.updateBound(Extractor.DIR_START, tempPoint);
            } else {
                tempPoint.x = touchPoint.x;
                tempPoint.y = touchPoint.y;
                tempPoint.y -= handleOffset;
                tempPoint.y -= webView.getAutoFillManager().getScrollY();
                selectionManager.updateBound(Extractor.DIR_END, tempPoint);
            }
        }

        // Update selection word selection
        Boundaries bounds = selectionManager.bounds;
        // Both ends are needed for every shape below.
        if ((bounds.endFrom != null && bounds.endTo != null)) {
            // Start and end coincide: use a small box at the touch point
            if (bounds.endFrom.equals(bounds.endTo)) {
                // Load touch point
                handleRects[0].set(touchPoint.x, touchPoint.y + webView.getContentTop(),
                        touchPoint.x + 18, touchPoint.y + webView.getContentTop() + 18);

                // Middle do not draw
                handleRects[1].set(0, 0, 0, 0);

                // Bottom same as top
                handleRects[2].set(handleRects[0]);
            } else {
                Point2 first;
                Point2 second;
                // first is always the upper point
                if (bounds.endTo.y >= bounds.endFrom.y) {
                    // Only y decides which end comes first, so the upper point may lie right of
                    // the lower one.
                    first = bounds.endFrom;
                    second = bounds.endTo;
                } else {
                    first = bounds.endTo;
                    second = bounds.endFrom;
                }
                // startIndex is added below the upper point and endIndex removed above the lower
                // one. Example with content top 50 and both indexes 20: y values 100 and 160 give
                // 170 and 190, so there is a middle band; y values 100 and 120 give 170 and 150,
                // which is the single-block case.
                int firstRowTop = first.y + webView.getContentTop() + bounds.startIndex;
                int firstRowBottom = second.y + webView.getContentTop() - bounds.endIndex;

                // Rows overlap: treat the selection as a single block
                if (firstRowTop > firstRowBottom) {
                    // The block runs from the smaller x to the larger x, whichever end is upper.
                    Point2 left;
                    Point2 right;
                    // Order the points from left to right
                    if (bounds.endTo.x >= bounds.endFrom.x) {
                        left = bounds.endFrom;
                        right = bounds.endTo;
                    } else {
                        left = bounds.endTo;
                        right = bounds.endFrom;
                    }

                    int dragSelectionLineHeight = second.y - first.y;

                    // Top
                    handleRects[0].set(left.x, first.y + webView.getContentTop(),
                            right.x, first.y + webView.getContentTop() + dragSelectionLineHeight);

                    // Middle do not draw
                    handleRects[1].set(0, 0, 0, 0);

                    // Bottom
                    handleRects[2].set(left.x, first.y + webView.getContentTop() + dragSelectionLineHeight,
                            right.x, second.y + webView.getContentTop());
                } else {
                    // Last row
                    handleRects[2].set(0, firstRowBottom,
                            second.x, second.y + webView.getContentTop());

                    // First row
                    handleRects[0].set(first.x, first.y + webView.getContentTop(),
                            webView.getAutoFillManager().getPictureWidth(), firstRowTop);

                    // Rows in between
                    if (firstRowTop < firstRowBottom) {
                        // The middle band spans the whole picture width, from the first row's
                        // bottom to the last row's top.
                        handleRects[1].set(0, firstRowTop,
                                webView.getAutoFillManager().getPictureWidth(), firstRowBottom);
                    } else {
                        // No rows in between, the center part is not drawn
                        handleRects[1].set(0, 0, 0, 0);
                    }
                }
            }
        } else {
            state = SELECT_ENTER;
            return false;
        }
        return true;
    }

    /**
     * Lets onDirectionChanged resume dragging, also from SELECT_DONE.
     */
    public void setStateSelecting() {
        if (state != SELECTING)
            state = SELECTING;
    }

    /**
     * Toolbar select 'Search The Web "
     *
     * @param str
     */
    @Override
    public void onSearch(String str) {
        // Searches the web for the text and closes the selection only when the text is non-empty.
        String selectionText = selectionManager.extractText();
        if (selectionText != null && selectionText.length() > 0) {
            BrowserEngine.getInstance().searchWeb(selectionText);
            exitSelection();
        }
    }

    /**
     * Acts only while SELECTING and always returns false. Each move shifts the dragged bound,
     * rebuilds the rectangles, moves the handles and places the magnifier. If the bounds are lost,
     * the state reverts to SELECT_ENTER and the rest is skipped.
     */
    public boolean onTouchMove(int x, int y) {
        switch (state) {
            case SELECTING:
                touchPoint.x = x;
                touchPoint.y = y;

                if (!updateSelectionRects(true)) {
                    break;
                }

                updateHandlePositions();

                if (webView.textSelectionHelper.isSelectingForward()) {
                    // The magnifier's x is the bound's x when its index is positive, else the
                    // finger's x. Its y sits half the index inside the outer edge of the dragged
                    // row: a last-row bottom of 210 with endIndex 20 gives 200.
                    webView.textSelectionHelper.magnifierPosition.x =
                            webView.textSelectionHelper.selectionModel != null
                                    && webView.textSelectionHelper.selectionModel.endIndex > 0
                                    && webView.textSelectionHelper.selectionModel.endTo != null ? webView.textSelectionHelper.selectionModel.endTo.x
                                    : webView.textSelectionHelper.touchPoint.x;
                    webView.textSelectionHelper.magnifierPosition.y =
                            webView.textSelectionHelper.selectWordsView.selectionRects[2].bottom
                                    - webView.textSelectionHelper.selectionManager.bounds.endIndex / 2;
                } else {
                    webView.textSelectionHelper.magnifierPosition.x =
                            webView.textSelectionHelper.selectionModel != null
                                    && webView.textSelectionHelper.selectionModel.startIndex > 0
                                    && webView.textSelectionHelper.selectionModel.endFrom != null ? webView.textSelectionHelper.selectionModel.endFrom.x
                                    : webView.textSelectionHelper.touchPoint.x;
                    webView.textSelectionHelper.magnifierPosition.y =
                            webView.textSelectionHelper.selectWordsView.selectionRects[0].top
                                    + webView.textSelectionHelper.selectionManager.bounds.startIndex / 2;
                }

                // Uses the magnifier made by showMagnifier and the static bitmap that
                // exitSelection frees.
                webView.magnifier.update(MttWebView.magnifierBitmap, webView.textSelectionHelper.magnifierPosition);
                break;
        }

        return false;
    }

    /**
     * Does nothing once idle. The selection view and magnifier are taken down only past
     * SELECT_ENTER. Every active state also clears selection on the AutoFillManager, resets the
     * web view's touch mode and turns normal touch back on.
     */
    public void exitSelection() {
        // Keep a magnifier and selection Menu status in sync.
        if (state != SELECT_EXIT) {
            if (state != SELECT_EXIT && state != SELECT_ENTER) {
                destroySelectWordsView();
                if (webView.magnifier != null) {
                    webView.magnifier.hide();
                }
            }

            AutoFillManager em = webView.getAutoFillManager();
            if (em != null) {
                em.setSelectionActive(false);
            }

            webView.touchMode = 7;
            state = SELECT_EXIT;
            webView.normalTouchEnabled = true;

            // The magnifier bitmap is a static field of MttWebView, shared by all its instances;
            // its canvas and paint are dropped with it.
            if ((MttWebView.magnifierBitmap != null) && !MttWebView.magnifierBitmap.isRecycled()) {
                MttWebView.magnifierBitmap.recycle();
                MttWebView.magnifierBitmap = null;
                MttWebView.magnifierCanvas = null;
                MttWebView.magnifierPaint = null;
            }
        }
    }

    /**
     * Shares the selected text.
     *
     * @param url
     */
    @Override
    public void onShare(String url) {
        // The url argument is ignored; the selected text is what gets shared.
        String selectionText = selectionManager.extractText();
        if (selectionText != null && selectionText.length() > 0) {
            BrowserEngine.getInstance().shareUrl(selectionText);
            exitSelection();
        }
    }

    /**
     * The zeroed middle rectangle never matches, because Rect.contains is false for an empty
     * rectangle.
     */
    public boolean isPointInHandle(int x, int y) {
        for (Rect rect : handleRects) {
            if (rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends a drag: hides the magnifier and shows the menu, passing true when the end lies above
     * the start. Outside SELECTING, nothing happens and false is returned.
     */
    public boolean finishDrag() {
        switch (state) {
            case SELECTING:
                state = SELECT_DONE;

                if (webView.magnifier != null) {
                    webView.magnifier.hide();
                }
                selectWordsView.showMenu(endPoint.y < startPoint.y);
                return true;
        }
        return false;
    }

    public boolean isSelectingForward() {
        return isForward;
    }

    public boolean isActive() {
        return state != SELECT_EXIT;
    }

    public boolean isDragging() {
        return state == SELECTING;
    }

    /**
     * True in SELECTING and SELECT_DONE, after a selection has been started and before it ends.
     */
    public boolean isSelectionVisible() {
        return !(state == SELECT_EXIT || state == SELECT_ENTER);
    }

    /**
     * Needs both bound ends, so it runs only after updateSelectionRects succeeded. The view gets
     * the same rectangle array that later updates rewrite.
     */
    public void showSelectPopup() {
        selectWordsView.attach(webView, handleRects, this);
        Boundaries bounds = selectionManager.bounds;
        startPoint.x = bounds.endFrom.x;
        startPoint.y = bounds.endFrom.y;
        endPoint.x = bounds.endTo.x;
        endPoint.y = bounds.endTo.y;
    }

    /**
     * Only the dragged side is updated. Its x comes from the bound when that bound's index is
     * positive, otherwise from the finger. In single-handle mode one handle moves (1 for the end,
     * 0 for the start); in dual mode both move, with content top added to each y.
     */
    public void updateHandlePositions() {
        Boundaries bounds = selectionManager.bounds;
        if (isForward) {
            if (bounds.endIndex > 0) {
                endPoint.x = bounds.endTo.x;
            } else {
                endPoint.x = touchPoint.x;
            }
            endPoint.y = bounds.endTo.y;
            if (!webView.dualHandleMode) {
                selectWordsView.updateHandle(handleRects, false, endPoint.x, bounds.endTo.y
                        + webView.getContentTop(), (byte) 1);
            } else {
                selectWordsView.updateHandles(handleRects, false, bounds.endFrom.x, bounds.endFrom.y
                        + webView.getContentTop(), endPoint.x, bounds.endTo.y
                        + webView.getContentTop());
            }
        } else {
            if (bounds.startIndex > 0) {
                startPoint.x = bounds.endFrom.x;
            } else {
                startPoint.x = touchPoint.x;
            }
            startPoint.y = bounds.endFrom.y;
            if (!webView.dualHandleMode) {
                selectWordsView.updateHandle(handleRects, false, startPoint.x, bounds.endFrom.y
                        + webView.getContentTop(), (byte) 0);
            } else {
                selectWordsView.updateHandles(handleRects, false, startPoint.x, bounds.endFrom.y
                        + webView.getContentTop(), bounds.endTo.x, bounds.endTo.y
                        + webView.getContentTop());
            }
        }
    }

    public void createSelectWordsView() {
        selectWordsView = new SelectWordsView(webView.getContext());
    }

    /**
     * A second call does nothing, since the field is nulled.
     */
    public void destroySelectWordsView() {
        if (selectWordsView != null) {
            selectWordsView.dismiss();
            selectWordsView = null;
        }
    }
}
