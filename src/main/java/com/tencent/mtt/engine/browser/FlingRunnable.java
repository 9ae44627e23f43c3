/*
 * Runs a fling for the owning SettingPanelView by reposting itself on the view's queue on each
 * step. startFling starts the owner's scroller from the current scroll position, with the content
 * height as the maximum Y, and posts this runnable. run advances the scroller, clamps the offset
 * and reports each change through onScrollChanged. When the fling ends, finishScroll
 * force-finishes the scroller and schedules the scrollbar hide; stop also removes pending posts
 * first.
 */
package com.tencent.mtt.engine.browser;

class FlingRunnable implements Runnable {
    private boolean finished;
    final SettingPanelView owner;
       
    public FlingRunnable(SettingPanelView owner) {
        this.owner = owner;
    }

    private void finishScroll(boolean immediate) {
        owner.scroller.forceFinished(true);
        owner.scheduleHide();
    }
    
    public void startFling(int velocityY) {                
        finished = false;
        int height = owner.contentHeight;
        // scrollY is kept negated relative to the scroller's offset, so the fling starts at
        // -scrollY; e.g. scrollY -120 starts the scroller at 120.
        owner.scroller.fling(0, -owner.scrollY,
                  0, velocityY, 0, 0, 0, height);
        owner.post(this);
    }

    public void stop(boolean immediate) {
        finished = true;
        owner.removeCallbacks(this);
        finishScroll(immediate);
    }

    @Override
    public void run() {
        if (owner.scroller.computeScrollOffset()) 
        {
            final int oldY = -owner.scrollY;
            owner.scroller.getCurrX();
            final int y = owner.scroller.getCurrY();                       
            final int newY = owner.clampOffset(y, owner.getHeight() - owner.titleBarHeight,
                    owner.contentHeight);
            // A changed offset is reported and another step is posted. An unchanged but unclamped
            // offset keeps the fling running. A clamped offset ends it at once.
            if (oldY != newY) 
            {                
                owner.onScrollChanged(0, newY, 0, oldY);
                owner.post(this);
            } else if (newY == y) 
            {
                owner.scheduleHide();
                owner.post(this);
            } else {
            	// We are now overscrolling, abort.
                finishScroll(true);
            }
        } 
        else 
        {
        	
        	owner.scheduleHide();
            if (!this.finished) 
            {
                finishScroll(true);
                System.gc();
            }
        }
    }
    
}
