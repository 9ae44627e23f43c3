/*
 * Extends WebView to keep the built-in zoom buttons hidden while the controller asks for that, and
 * to open the controller's link menu on a long press. The zoom-buttons controller is reached by a
 * reflective call to getZoomButtonsController, and when that lookup fails the zoom code does
 * nothing.
 */
package com.tencent.mtt.engine.webview2;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Method;

public class BrowserWebView extends WebView {

    /**
     * The controller is cached for one touch gesture and fetched only while the controls are
     * hidden.
     */
    private ZoomButtonsController zoomButtons;
    private boolean zoomControlsVisible = true;
    private BrowserController listener;

    public BrowserWebView(Context context) {
        super(context);
    }

    public ZoomButtonsController findZoomButtons() {
        ZoomButtonsController controller = null;
        try {
            Method getZoomButtons = getClass().getMethod("getZoomButtonsController", new Class[]{});
            getZoomButtons.setAccessible(true);
            controller = (ZoomButtonsController) getZoomButtons.invoke(this, new Object[]{});
        } catch (Exception ignore) {
        }
        return controller;
    }

    public void setListener(BrowserController listener) {
        this.listener = listener;
    }

    public void setZoomControlsVisible(boolean isVisible) {
        zoomControlsVisible = isVisible;
        ZoomButtonsController controller = findZoomButtons();
        if (controller != null) {
            // This only hides buttons: passing true records the flag but does not show the buttons
            // again.
            if (!zoomControlsVisible && controller.isVisible()) {
                controller.setVisible(zoomControlsVisible);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        ZoomButtonsController controller = findZoomButtons();
        // A size change hides visible buttons whatever the flag says.
        if (controller != null && controller.isVisible()) {
            controller.setVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        int action = event.getAction();
        // The lookup happens on the first down of a gesture, and the buttons are hidden after the
        // superclass has handled the event.
        if (action == MotionEvent.ACTION_DOWN) {
            if (zoomButtons == null) {
                if (!zoomControlsVisible) {
                    zoomButtons = findZoomButtons();
                    if (zoomButtons != null) {
                        zoomButtons.setVisible(false);
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!zoomControlsVisible && zoomButtons != null) {
                zoomButtons.setVisible(false);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (!zoomControlsVisible && zoomButtons != null) {
                zoomButtons.setVisible(false);
            }
            // Clearing the cache at the end of each gesture makes the next gesture look the
            // controller up again.
            zoomButtons = null;
        }
        return result;
    }

    /**
     * A long press on a link or an image opens the controller's link menu; anywhere else it is
     * handled as usual.
     */
    @Override
    public boolean performLongClick() {
        // && binds tighter than ||, so the superclass handles the press when there is no listener
        // or showLinkMenu returns false.
        return listener != null && listener.showLinkMenu(getHitTestResult()) || super.performLongClick();
    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {
        super.setVerticalScrollbarOverlay(overlay);
    }
}
