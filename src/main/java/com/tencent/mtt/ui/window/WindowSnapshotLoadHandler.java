/*
 * Loads card thumbnails for MultiWindowManagerView one step per message. It walks cardList from
 * the shared loadIndex and reschedules itself every 10 ms until the index reaches the end. Message
 * 1 reloads even snapshots already loaded, while message 0 loads only those not yet loaded. The
 * forceReload flag decides which code the next step is sent. Rescheduling stops while the
 * container scrolls or an animation runs.
 */
package com.tencent.mtt.ui.window;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;

class WindowSnapshotLoadHandler extends Handler {
    final MultiWindowManagerView window;

    WindowSnapshotLoadHandler(MultiWindowManagerView multiWindowManagerView) {
        this.window = multiWindowManagerView;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        try {
            if (this.window.cardContainer != null) {
                // Layout is turned off while a snapshot is loaded and set into its frame, and
                // turned back on afterwards.
                this.window.cardContainer.layoutEnabled = false;
                // Loads at most one snapshot per message.
                while (this.window.loadIndex < this.window.cardList.size() && !this.window.cardContainer.isScrolling()) {
                    ViewGroup card = (ViewGroup) this.window.cardList.get(this.window.loadIndex);
                    MultiWindowManagerView.Frame frame = (MultiWindowManagerView.Frame) card.findViewById(R.id.frame);
                    WindowSnapshot snapshot = (WindowSnapshot) card.getTag();
                    boolean bClose = msg.what == 1;
                    // Cards with no snapshot, already loaded ones (unless reloading) and cards no
                    // longer in the container are skipped without using up this step.
                    if (snapshot == null || (snapshot.isLoaded() && !bClose) || this.window.cardContainer == null || this.window.cardContainer.indexOfChild(card) == -1) {
                        this.window.loadIndex++;
                        continue;
                    }
                    try {
                        if (bClose) {
                            snapshot.reload(this.window.thumbWidth, this.window.thumbHeight);
                        } else {
                            snapshot.load(this.window.thumbWidth, this.window.thumbHeight);
                        }
                        frame.setSnapshot(snapshot);
                    } catch (OutOfMemoryError e) {
                        BrowserEngine.getInstance().freeMemory(R.string.oom_tip);
                    }
                    this.window.loadIndex++;
                    break;
                }
                this.window.cardContainer.layoutEnabled = true;
                // No message is queued while animating or scrolling; handleAnimationFinish re-arms
                // the loader later.
                if (this.window.loadIndex < this.window.cardList.size() && !this.window.animating && !this.window.cardContainer.isScrolling()) {
                    if (this.window.forceReload) {
                        this.window.snapshotHandler.sendEmptyMessageDelayed(1, 10L);
                    } else {
                        this.window.snapshotHandler.sendEmptyMessageDelayed(0, 10L);
                    }
                }
                // forceReload stays on until a pass reaches the end of the list.
                if (this.window.forceReload && this.window.loadIndex >= this.window.cardList.size()) {
                    this.window.forceReload = false;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
