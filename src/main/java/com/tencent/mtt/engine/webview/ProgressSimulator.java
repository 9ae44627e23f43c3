package com.tencent.mtt.engine.webview;

import android.os.Handler;

/**
 * Simulates page-load progress: start jumps to 30 and the handler loop adds 3 every 350 ms,
 * reporting 33, 36 and so on up to 60, then stops at the 60 cap without reporting again. complete
 * ends the loop and adds 3, starting from 60 if running, capped at 100. setListener must come
 * before start, since tick calls the listener without a null check.
 */
public class ProgressSimulator {
	private int  progress;
	private byte state;
	private int  maxProgress;
	private Handler handler;

	private ProgressListener listener;

	public ProgressSimulator() {
		maxProgress = 60;
		progress = 0;
		state = 0;
		handler = new ProgressHandler(this);
	}

	public void start() {
		if (state != 1) {
			state = 1;
			progress = 30;
			handler.sendEmptyMessage(1);
		}
	}

	public void complete(int errCode) {
		if (state == 1) {
			progress = maxProgress;
		}
		progress += 3;
		if (progress >= 100) {
			progress = 100;
		}
		state = 2;
	}

	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	public void tick() {
		if (state == 1) {
			progress += 3;
			if (progress > maxProgress) {
				progress = maxProgress;
			} else {
				listener.onProgress(progress);
				handler.sendEmptyMessageDelayed(1, 350L);
			}
		}
	}

	public void reset() {
		progress = 0;
		state = 0;
	}

	public int getProgress() {
		return progress;
	}
}
