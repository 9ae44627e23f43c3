/*
 * Fades a scroll bar drawable one step per message with what 1: while alpha is above zero it
 * advances the tick count, reads the next alpha from the drawable's table, floors it at zero and
 * redraws.
 */
package com.tencent.mtt.engine.webview;

import android.os.Handler;
import android.os.Message;

/**
 Steps the fade-out of a scroll bar drawable, one step per message
 */
class SelectionHandler extends Handler
{
 final ScrollBarDrawable animDrawable;

 SelectionHandler(ScrollBarDrawable scroll)
 {
 super();
 animDrawable = scroll;
 }

 @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // At zero alpha, further messages do nothing.
                    if (animDrawable.alpha > 0) {
                        animDrawable.fadeTicks++;
                        animDrawable.alpha = animDrawable.fadeSteps[animDrawable.fadeTicks];
                        if (animDrawable.alpha < 0) {
                            animDrawable.alpha = 0;
                        }
                        animDrawable.invalidateSelf();
                    }
                    break;
            }
        }
}
