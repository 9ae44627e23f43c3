/*
 * Callbacks from browser tabs to the engine: lifecycle, navigation, page progress, title and icon,
 * errors, history, security and downloads. Most methods name the BrowserWindow2 tab concerned, so
 * one listener can serve many tabs. Only onCreateWindow and onShouldOverrideUrl return a boolean.
 */
package com.tencent.mtt.engine;

import android.graphics.Bitmap;
import android.os.Message;

public interface TabEventListener 
{
	    void onTabCreated(BrowserWindow2 window);

        void onWindowReady();

        void onLoadUrl(String url);

        void onUrlChanged(BrowserWindow2 window,String url);

		/**
		 * resultMsg is passed through with the dialog and user-gesture flags; the boolean result
		 * goes back to the caller.
		 */
		boolean onCreateWindow(BrowserWindow2 window,boolean isDialog, boolean isUserGesture, Message resultMsg);
		
		void onProgressChanged(BrowserWindow2 window,int progress);
		
		void onTitleReceived(BrowserWindow2 window,String title);
		
		void onFaviconReceived(BrowserWindow2 window,Bitmap bm);
		
		void onPageFinished(BrowserWindow2 window,String url);
		
		void onPageCommitVisible(BrowserWindow2 window,String url);
		
		void onPageStarted(BrowserWindow2 window,String url, Bitmap favicon,boolean isUserGesture);
		
		/**
		 * Carries the error code, its description, the failing URL and an extra flag.
		 */
		void onReceivedError(BrowserWindow2 window,int errorCode, String description,String url, boolean flag);
		
		void onHistoryChanged(BrowserWindow2 window,String url,boolean flag);

        void onTabClosed(BrowserWindow2 window);

        boolean onShouldOverrideUrl(BrowserWindow2 window,String url);

        void onUrlLoading(BrowserWindow2 window,String url, boolean isUserGesture);
        
        /**
         * Unlike most callbacks, this and onDownloadStart name no tab.
         */
        void onSecurityChanged(boolean isSecure, int securityStatus);
        
        void onDownloadStart(String url, String ua);
	
}
