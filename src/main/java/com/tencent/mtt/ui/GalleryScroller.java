/*
 * Animates horizontal scrolling of an MttGallery with a Scroller, re-posting itself through
 * gallery.post once per step until the motion ends. fling drives a bounded fling and
 * smoothScrollBy a timed scroll; run tells them apart by the flinging and scrollingBack flags.
 * Both set gallery.scrolling, finishScroll clears these flags and ends the Scroller, and stop also
 * removes pending runs.
 */
package com.tencent.mtt.ui;

import android.widget.Scroller;

class GalleryScroller implements Runnable {
   private boolean flinging;
   private int startOffset;
   private boolean stopRequested;
   private boolean scrollingBack;
   private Scroller scroller;
   final MttGallery gallery;

   public GalleryScroller(MttGallery gallery) {
      this.gallery = gallery;
      this.scroller = new Scroller(this.gallery.getContext());
   }

   // Keeps the offset within [0, max - span], or 0 when the content fits.
   private int clampOffset(int offset, int span, int max) {
      if(max < span || offset < 0) {
         offset = 0;
      } else if(offset + span > max) {
         offset = max - span;
      }

      return offset;
   }

   private void finishScroll(boolean notify) {
      this.flinging = false;
      this.scrollingBack = false;
      gallery.scrolling = false;
      this.scroller.forceFinished(true);
      if(notify) {
         MttGallery.notifyScrollEnd(gallery, true);
      }

   }

   public void fling(int velocity) {
      if(velocity == 0) {
         MttGallery.notifyScrollEnd(gallery, true);
      } else {
         gallery.scrolling = true;
         this.stopRequested = false;
         this.flinging = true;
         // The Scroller works on the negated gallery offset, so fling positions run from 0 to
         // gallery.maxOffset.
         int start = -gallery.offset;
         this.scroller.fling(start, 0, velocity, 0, 0, gallery.maxOffset, 0, 0);
         gallery.post(this);
      }
   }

   public void stop(boolean notify) {
      this.stopRequested = true;
      gallery.removeCallbacks(this);
      this.finishScroll(notify);
   }

   public void smoothScrollBy(int distance) {
      if(distance != 0) {
         gallery.scrolling = true;
         this.stopRequested = false;
         this.scrollingBack = true;
         // For a positive distance the start is the offset itself, otherwise its negation; each
         // step in run only uses the change in currX, so the starting value just sets the
         // reference.
         if(distance > 0) {
            this.startOffset = gallery.offset;
            this.scroller.startScroll(this.startOffset, 0, -distance, 0, gallery.scrollDuration);
         } else {
            this.startOffset = -gallery.offset;
            this.scroller.startScroll(this.startOffset, 0, -distance, 0, gallery.scrollDuration);
         }

         gallery.post(this);
      }

   }

   @Override
   public void run() {
      if(this.flinging) {
         boolean hasMore = this.scroller.computeScrollOffset();
         if(!hasMore) {
            if(!this.stopRequested) {
               this.finishScroll(true);
               System.gc();
            }
            return;
         }
         int current = -gallery.offset;
         int currX = this.scroller.getCurrX();
         // Example: span 300, maxOffset 1000 and currX 800 clamp to 700.
         int clamped = this.clampOffset(currX, gallery.span, gallery.maxOffset);
         if(current != clamped) {
            // delta is the move from the current offset to -clamped; offset -200 and clamped 350
            // give -150.
            int delta = -clamped - gallery.offset;
            gallery.scrollBy(delta);
            gallery.post(this);
         } else if(clamped == currX) {
            gallery.post(this);
         } else {
            // currX has passed an edge and the gallery already sits at it, so the fling ends
            // early.
            this.finishScroll(true);
         }
      } else if(this.scrollingBack) {
         // Cleared before the step and checked after it, so anything that sets scrollInterrupted
         // during scrollBy ends the animation.
         gallery.scrollInterrupted = false;
         boolean hasMore = this.scroller.computeScrollOffset();
         int currX = this.scroller.getCurrX();
         int delta = this.startOffset - currX;
         gallery.scrollBy(delta);
         if(hasMore && !gallery.scrollInterrupted) {
            this.startOffset = currX;
            gallery.post(this);
         } else {
            this.finishScroll(true);
         }
      }

   }
}
