/*
 * Sends one serialized image request to the snapshot server and keeps the raw response body for
 * SpeedDialManager to decode. The constructor targets the task manager's server URL, or the test
 * image server when snapshot test mode is on. run makes up to three attempts, pausing 2000 ms
 * after each unsuccessful one. It stops early on a 200 response, a NetworkException or a cancel,
 * and notifies listeners whatever the outcome.
 */
package com.tencent.mtt.engine.config2;

import com.tencent.mtt.device.StreamUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.engine.download.BaseTask;
import com.tencent.mtt.engine.http.HttpRequest;
import com.tencent.mtt.engine.http.HttpResponseInfo;
import com.tencent.mtt.engine.http.NetworkException;
import com.tencent.mtt.engine.http.RequestHandlerFactory;

import java.io.IOException;
import java.io.InputStream;

public class SnapshotTask extends BaseTask {
	/**
	 * Set by cancel and checked before each attempt and after each one; it does not interrupt a
	 * request already running.
	 */
	private boolean cancelled4 = false;
	/**
	 * Stays null unless a 200 body was read; handleSnapshotTask treats null or empty as a failure
	 * and shows the default image.
	 */
	private byte[] responseBody;
	private BitmapCallback callback;
	private SpeedDialItem item;

	public SnapshotTask(SpeedDialItem item, byte[] serializedData, BitmapCallback callback) {
		this.item = item;
		String snapHostName = "";
		// The test setting replaces the configured image server URL with the test server address.
		if(!BrowserEngine.getInstance().getSettings().isSnapshotWithTestMode())
		{
			snapHostName = BrowserEngine.getBrowserCore().getTaskMgr().getServerUrl();
		}
		else
		{
			snapHostName = ConfigRequestManager.testImageServer;
		}
		request = new HttpRequest();
		request.setUrl(snapHostName);
		request.addHeader("Content-Type", "application/multipart-formdata");
		request.addHeader("Q-UA", AppEngine.getInstance().getTaskMgr().getQua());
		request.setMethod((byte) 1);
		request.setPostData(serializedData);
		this.callback = callback;
	}

	public SpeedDialItem getItem()
	{
		return item;
	}
	
	public BitmapCallback getCallback() {
		return callback;
	}

	@Override
	public void cancel() {
		this.cancelled4 = true;
		// Only sets the flag and the state; run still reaches notifyState when its loop ends.
		this.state = 6;
	}

	public byte[] getResponseBody() {
		return this.responseBody;
	}

	@Override
	public void run() {
		long beginTime = System.currentTimeMillis();
		this.state = 5;
		for (int i = 0; i < 3 && !this.cancelled4; i++) {
			// Each attempt opens a new connection, and the finally block below closes it.
			this.connection = RequestHandlerFactory.create(1, 0);
			this.connection.setUseCache(false);
			InputStream inputStream = null;
			try {
				// 网络访问耗时操作
				HttpResponseInfo info = this.connection.execute(this.request);
				setResponse(info);
				// Any other status falls through to the pause and the next attempt.
				if (info.getStatusCode() == 200) {

					inputStream = info.getBody().getStream();
					if (inputStream != null) {
						try {
							// A read failure is only printed, yet the task still ends as finished
							// with responseBody left null.
							this.responseBody = StreamUtils
									.readBytes(inputStream);
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
					this.elapsedMs = (int) (System.currentTimeMillis() - beginTime);
					this.state = 3;
					break;
				}

			} catch (NetworkException ex) {
				// A network error ends the retries at once; other exceptions go on to the next
				// attempt.
				ex.printStackTrace();
				break;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException ex) {
					}
				}
				this.connection.close();
			}
			// Checked here so a cancel made during the request skips the pause.
			if (this.cancelled4) {
				break;
			}
			try { // Sleep 2000 ms
				Thread.sleep(2000);
			} catch (InterruptedException ex) {
			}
		}

		// Reached on success, failure and cancel alike, so listeners always learn that the task
		// ended.
		this.notifyState();
	}

}
