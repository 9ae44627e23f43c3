/*
 * Sends a byte payload as a method 1 request with a multipart content-type and a Q-UA header, and
 * keeps the body of the first response with status 200. run() makes up to three attempts 2 seconds
 * apart, stops early once cancelled, and notifies state once at the end.
 */
package com.tencent.mtt.engine.download;

import com.tencent.mtt.device.StreamUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.http.HttpRequest;
import com.tencent.mtt.engine.http.HttpResponseInfo;
import com.tencent.mtt.engine.http.RequestHandlerFactory;

import java.io.InputStream;

/**
 * 上传任务
 *
 */
public class UploadTask extends BaseTask
{

	/**
	 * 响应来的信息
	 */
	private byte[] responseData;
	/**
	 * 是否取消
	 */
	private boolean cancelled2 = false;

	/**
	 * 构造函数.
	 * @param url 目标URL.
	 * @param uploadType 上传类型.
	 * @param data 上载数据.
	 */
	public UploadTask(String url,byte uploadType, byte[] data)
	{
		type = uploadType;
		request = new HttpRequest();
		request.setUrl(url);
		request.addHeader("Content-Type", "application/multipart-formdata");
		request.addHeader("Q-UA",AppEngine.getInstance().getTaskMgr().getQua());
		request.setMethod((byte) 1);
		request.setPostData(data);
	}

	/**
	 * 获得响应数据.
	 * @return 响应的数据..
	 */
	public byte[] getResponseData()
	{
		return responseData;
	}

	@Override
	public void cancel()
	{
		// Does not notify; run() calls notifyState after its loop ends.
		setResponse((HttpResponseInfo)null);
		cancelled2 = true;

		state = 6;
	}

	/**
	 * 上传下载Task
	 */
	@Override
	public void run()
	{
		long lBegin = System.currentTimeMillis();
		// State 5 stays unless an attempt returns 200, which sets 3.
		state = 5;
		for (int i = 0; i < 3 && !cancelled2; i++)
		{
			connection = RequestHandlerFactory.create(1, 0);

			connection.setUseCache(false);
			try
			{
				if (type == 1
						|| type == 2)
				{
					// Upload types 1 and 2 send the attempt index 0, 1 or 2 as Q-REP.
					request.addHeader("Q-REP", String.valueOf(i));
				}
				HttpResponseInfo response = connection.execute(request);
				setResponse(response);
				if (response.getStatusCode().intValue() == 200)
				{
					InputStream inputStream = response.getBody().getStream();
					if (inputStream != null)
					{
						responseData = StreamUtils.readBytes(inputStream);
					}
					// 算出执行时间
					elapsedMs = (int)(System.currentTimeMillis() - lBegin);
					state = 3;
					break;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			if (cancelled2)
			{
				break;
			}
			// Also sleeps after the last failed attempt, before notifying.
			try
			{
				Thread.sleep(2000);
			}
			catch (InterruptedException e)
			{
			}
		}
		notifyState();
	}
}
