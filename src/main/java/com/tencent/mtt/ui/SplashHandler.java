/*
 * Handles splash-screen messages: what 0 starts BrowserEngine init with the splash view's context
 * and handler, while 1 and 2 each end the splash. Whichever of those two arrives first sets its
 * flag, and that flag makes the other do nothing.
 */
package com.tencent.mtt.ui;

import android.os.Handler;
import android.os.Message;

import com.tencent.mtt.engine.BrowserEngine;

class SplashHandler extends Handler {
   final SplashView splashView;

   SplashHandler(SplashView splashView) {
      this.splashView = splashView;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 0:
         BrowserEngine.getInstance().init(splashView.context, splashView.handler);
         break;
      case 1:
         if(!splashView.mainReady) {
            splashView.timedOut = true;
            splashView.finishSplash();
         }
         break;
      case 2:
         if(!splashView.timedOut) {
            splashView.mainReady = true;
            splashView.finishSplash();
         }
      }

   }
}
