package com.tencent.mtt.engine.security;

import com.tencent.mtt.device.StreamUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.download.BaseTask;
import com.tencent.mtt.engine.http.HttpRequest;
import com.tencent.mtt.engine.http.HttpResponseInfo;
import com.tencent.mtt.engine.http.NetworkException;
import com.tencent.mtt.engine.http.RequestHandlerFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * WUP安全检查请求任务,
 * 使用WUP封包, HTTP POST发送
 */
public class WupRequestTask extends BaseTask {

	/**
	 * 是否已取消
	 */
	private boolean cancelled = false;

	/**
	 * Read directly by SecurityManager when the response arrives; may stay null, in which case
	 * results are only cached or broadcast.
	 */
	protected SecurityCallback callback = null;
	
	/**
	 * 请求模式
	 */
	private int mode = 0;
	
	/**
	 * 需要刷新
	 */
	private boolean refresh = false;
	
	/**
	 * URL
	 */
	private String url;
	
	/**
	 * 返回的数据内容
	 */
	private byte[] responseBytes;
	
	/**
	 * 构造函数
	 * @param url URL
	 * @param bytes 请求数据
	 */
	public WupRequestTask(String url, byte[] bytes) {
		// Kept only for matching the result back to the request; the URL itself travels inside the
		// packed body, not in the path.
		this.url = url;
		
		// 构造WUP地址
		String rootDir = BrowserEngine.getBrowserCore().getTaskMgr().getWupServer();
		// Every security check goes to the same endpoint on the WUP server.
		String destUrl = rootDir + "/wup";
		
		// 请求数据
		request = new HttpRequest();
		request.setUrl(destUrl);
		request.addHeader("Content-Type", "application/multipart-formdata");
		request.addHeader("Q-UA", AppEngine.getInstance().getTaskMgr().getQua());
		request.setMethod((byte) 1);
		request.setPostData(bytes);
	}
	
	/**
	 * 设置模式
	 * @param mode 模式
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	/**
	 * 设置回调接口
	 * @param callback SecurityCallback
	 */
	public void setCallback(SecurityCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * 设置需要强制刷新, 提交给服务器进行安全检测
	 * @param refresh true 强制检测
	 */
	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}
	
	/**
	 * 获取请求的URL
	 * @return URL
	 */
	public String getUrl() {
		return url;
	}
	
	/**
	 * 获取返回的数据内容
	 * @return byte[] 返回的数据内容
	 */
	public byte[] getResponseBytes() {
		return responseBytes;
	}
	
	/**
	 * 取消请求
	 */
	@Override
	public void cancel() {
		// Only stops further attempts; a send already in progress is not interrupted, and run
		// still calls notifyState.
		cancelled = true;
		state = 6;
	}
	
	/**
	 * 获取模式
	 * @return 模式
	 */
	public int getMode() {
	    return mode;
	}
	
	/**
	 * 强制提交给服务器进行安全检测
	 * @return true 强制提交
	 */
	public boolean isRefresh() {
		return refresh;
	}
	
	/**
	 * 安全请求最多尝试3次
	 */
	@Override
	public void run() {
		// Start time for elapsedMs, which covers all attempts and sleeps, not just the successful
		// one.
		long lSteamp = System.currentTimeMillis();
		state = 5;

		// 安全查询3次
		for (int i = 0; i < 3 && !cancelled; i++) {
			connection = RequestHandlerFactory.create(1, 0);
			connection.setUseCache(false);
			
			// 进行请求
			try  {
				// 发送请求
				HttpResponseInfo response = connection.execute(request);
				// Stored before the status check, so the response is kept even when the attempt is
				// retried.
				setResponse(response);
				
				// 如果请求成功, 读取返回的数据
				if (response.getStatusCode().intValue() == 200){
					
					// 查询成功, 保存反回的数据
					InputStream is = response.getBody().getStream();
					// If the stream is null or reading fails, responseBytes stays null and the
					// task still ends in state 3; handleResponse treats null bytes as a failure.
					if (is != null) {
						try {
							responseBytes =StreamUtils.readBytes(is);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					elapsedMs = (int) (System.currentTimeMillis() - lSteamp);
					state = 3;
					break;
				}
			} catch (NetworkException e){
				// 网络异常, 断开连接并停止后续查询
				e.printStackTrace();
				break;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				connection.close();
			}
			
			// 是否取消
			if (cancelled) {
			    break;
			}
			
			// 休眠一段时间
			try {
				// Fixed 2 second back-off; an interrupt is swallowed and the loop goes on.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 通知状态变化
		notifyState();
	}
}
