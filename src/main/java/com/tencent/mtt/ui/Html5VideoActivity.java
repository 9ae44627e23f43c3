/*
 * Plays the engine-held HTML5 VideoView full screen with no title bar: onCreate adds that view to
 * the html5video frame, puts a centered loading image over it and starts playback. onPrepared
 * stops the loading animation and hides the image. Completion, or releasing the back key, stops
 * playback, tells the engine's custom-view callback that the view is hidden, and finishes the
 * activity. If the engine has no VideoView, no content is set and the activity stays empty.
 */
package com.tencent.mtt.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;

public class Html5VideoActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener{
	private MediaController mediaController;
	ImageView loadingView;
	AnimationDrawable loadingAnimation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, which happens further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		VideoView videoView = BrowserEngine.getInstance().getVideoView();
		if(videoView != null){
			videoView.setOnCompletionListener(this);
			videoView.setOnErrorListener(this);
			videoView.setOnPreparedListener(this);
			mediaController = new MediaController(this);
			videoView.setMediaController(mediaController);
			setContentView(R.layout.html5video_layout);
			
			FrameLayout layout = (FrameLayout)findViewById(R.id.html5video);
			// The engine's VideoView must not already have a parent, since addView rejects a view
			// that is attached elsewhere.
			layout.addView(videoView);
			
			if(loadingView == null){
				loadingView = new ImageView(this);
			}
			loadingView.setImageResource(R.drawable.loading);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			loadingView.setLayoutParams(params);
			loadingView.setVisibility(View.VISIBLE);
			layout.addView(loadingView);
			// The Handler is created on the main thread in onCreate, so the AnimationStarter runs
			// there 10 ms later, after the content has been attached.
			new Handler().postDelayed(new AnimationStarter(this), 10L);
			videoView.start();
		}
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false means the MediaPlayer goes on to call onCompletion, so an error also
		// ends up stopping the video and finishing.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(mp != null){
			mp.stop();
		}
		
		stopVideo();
		finish();
	}

	/**
	 * Shared by completion and the back key: it stops the engine's VideoView and fires the
	 * custom-view callback, and it skips either step when the engine returns null.
	 */
	private void stopVideo() {
		VideoView videoView = BrowserEngine.getInstance().getVideoView();
		WebChromeClient.CustomViewCallback callback = BrowserEngine.getInstance().getCustomViewCallback();
		
		if(videoView != null){
			videoView.stopPlayback();
		}
		
		if(callback != null){
			callback.onCustomViewHidden();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the back key stops the video and fires the callback; any other key release still
		// finishes the activity, but without those steps.
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			stopVideo();
			break;
		}
		
		this.finish();
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d("Html5VideoActivity", "onPrepared");
		if(loadingAnimation != null){
			loadingAnimation.stop();
		}
		
		if(loadingView != null){
			loadingView.setVisibility(View.GONE);
		}
	}
}
