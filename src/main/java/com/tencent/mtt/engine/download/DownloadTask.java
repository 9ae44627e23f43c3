/*
 * Loads one browser request and streams its bytes into a StreamPump that runs on its own thread,
 * choosing a handler by URL scheme: security or internal pages, plain or rush HTTP, or local
 * files. run() loops through retries, proxy domain switches, redirects and bookmark-import
 * rewrites, releasing the previous connection at the start of each pass. Each run ends after one
 * of four outcomes: a body is streamed, an error page is streamed, a location prompt is shown, or
 * the URL is handed to the task manager. For proxy requests the body is a framed stream fed to a
 * ResponseParser, which calls back into onResult with page data, the proxy header, the current URL
 * and file targets. Progress is reported by setting state and calling notifyState, and cancel()
 * sets a flag that the read loop checks between chunks.
 */
package com.tencent.mtt.engine.download;

import MTT.BrokerSecurityResponse;
import MTT.BrokerTransferResponse;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.TabEventListener;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.engine.config.UserInfo;
import com.tencent.mtt.engine.http.BaseRequest;
import com.tencent.mtt.engine.http.CountingInputStream;
import com.tencent.mtt.engine.http.ErrorPageBuilder;
import com.tencent.mtt.engine.http.FormBody;
import com.tencent.mtt.engine.http.HttpRequest;
import com.tencent.mtt.engine.http.HttpResponseInfo;
import com.tencent.mtt.engine.http.LocalFileHandler;
import com.tencent.mtt.engine.http.NetworkException;
import com.tencent.mtt.engine.http.RequestHandlerFactory;
import com.tencent.mtt.engine.http.SecurityPageHandler;
import com.tencent.mtt.engine.location.LbsLocator;
import com.tencent.mtt.engine.location.LocationSettings;
import com.tencent.mtt.engine.security.SecurityInfo;
import com.tencent.mtt.engine.security.SecurityManager;
import com.tencent.mtt.engine.webview.BookMarkSyncHelper;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 下载任务
 * 
 */
public class DownloadTask extends BaseTask implements TaskCallback
{
	/**
	 * A failed attempt may be retried this many times; rushable non-proxy URLs switch to rush mode
	 * 1 before the last of these retries.
	 */
	private static int MAX_RETRY = 2;
	/**
	 * Milliseconds since run() began within which retries and proxy domain switches are still
	 * attempted; it is checked only after a failure, so one slow attempt can run past it.
	 */
	private static int REQUEST_TIMEOUT = 30000;
	/**
	 * Up to six redirects are followed per run(); a seventh yields error 5 and an error page
	 * instead.
	 */
	private static int MAX_REDIRECT = 6;
	/**
	 * Created only for proxy requests when a body is streamed; cancel() aborts it.
	 */
	private ResponseParser parser;
	/**
	 * Receives page byte chunks via onResult type 0; it stays null until a body or error page is
	 * streamed, so getOutput returns null before then.
	 */
	private StreamPump cacheWriter;
	/**
	 * 下载的URL
	 */
	private String url;
	/**
	 * 出错错误代码
	 */
	private int errorCode = -1;
	/**
	 * Set when an error page is built, so the read loop copies bytes straight to cacheWriter
	 * instead of feeding the proxy parser.
	 */
	private boolean streaming;
	private List buffers;
	private List bufferList;
	/**
	 * 代理相关
	 **/
	private BrokerTransferResponse transferResponse;

	/**
	 * 设置错误代码
	 * 
	 */
	private void setErrorCode(int code)
	{
		errorCode = code;
	}

	/**
	 * 构造函数
	 * 
	 * @param browser 所属的浏览器主类
	 * @param request 请求信息
	 */
	public DownloadTask(AutoFillManager browser, HttpRequest request)
	{
		super(browser);
		type = 0;
		this.request = request;

		url = request.getUrl();
		// Plain requests for image URLs get rush mode 2 when the image type is STATE_ONE and 0 for
		// any other set type; proxy and rush requests keep their mode.
		int s = UrlUtils.getImageType(url);

		// 根据URL类型设置加速请求方式
		if ((BaseRequest.STATE_UNSET != s) && !request.isProxyRequest() && !request.isRushRequest())
		{
			if (s == BaseRequest.STATE_ONE)
			{
				this.request.setRushMode((byte) 2);
			}
			else
			{
				this.request.setRushMode((byte) 0);
			}
		}
	}

	/**
	 * Works only when the request's security options enable checking. A locally cached
	 * SecurityInfo wins, otherwise one is built from the proxy header's security response. Its
	 * level becomes errorCode, and the result, even when null, is passed to the current window if
	 * that window is a BrowserWindow.
	 */
	private void applyCachedEntry(String url, BrokerTransferResponse oResp)
	{
		if (((request.getSecurityOptions() != null)) ? (request.getSecurityOptions()
				.isCheckEnabled()) : false)
		{
			// 获得质询信息
			SecurityManager sec = BrowserEngine.getInstance().getTextCache();
			SecurityInfo info = sec.getSecurityInfo(url);
			if (info == null)
			{
				// 从服务器获得质询结果
				BrokerSecurityResponse rslt = oResp.getSecurityResponse();
				if (rslt != null)
				{
					info = sec.buildResultFromUrl(url, rslt);
				}
			}

			// 算出错误代码
			if (info != null)
			{
				setErrorCode(info.level);
			}

			// 应用质询结果
			TabEventListener window = getContext().getWebView().getItems();
			if (window instanceof BrowserWindow)
			{
				((BrowserWindow) window).applySecurityInfo(info);
			}
		}
	}

	/**
	 * Returns 0 unless the request uses method 1 with a repeatable form body. It returns 7 when
	 * that body has no content, or 6 when the body exceeds 5,000,000 bytes on an SDK version below
	 * 8. Example: a 6,000,000-byte body gives 6 on SDK 7 and 0 on SDK 8.
	 */
	private int getUploadError()
	{
		int err = 0;

		// 判断当前上传文件的状态
		if ((request.getMethod() == 1) && (request.getFormBody() != null))
		{
			FormBody fb = request.getFormBody();
			if(fb.isRepeatable())
			{
				if (!fb.hasContent())
				{
					err = 7;
				}
				else
				{
				   if(fb.getContentLength() > 5000000)
				   {
				       if(Integer.valueOf(Build.VERSION.SDK).intValue() < 8)
				       {
				           err = 6;
				       }
				   }
				}
			}
		}

		return err;
	}

	/**
	 * Callback target for ResponseParser and for run()'s own read loop; type selects the event,
	 * the meaning of key and extraInfo depends on it, and unknown types, including 1, are ignored.
	 */
	@Override
	public void onResult(byte type, String key, Object extraInfo) 
	{
		switch (type)
		{
			case 0 :
				// Only non-empty byte arrays reach cacheWriter; run() passes null here for proxy
				// chunks, whose page bytes arrive later from the parser.
				if (extraInfo != null)
				{
					if (extraInfo instanceof byte[])
                    {
    					byte[] data = (byte[])extraInfo;
                        if (data.length > 0)
                        {
                            cacheWriter.push(data);
    					}
                    }
				}
				break;

			case 2 :
				{
					// 判断是否要将当前搜索结果收入Keyword历史纪录
			        byte b = request.getSecurityOptions().getKeywordMode();
			        if(b == 0)
			        {
			        	if(key != null)
			        	{
			        		UrlUtils.removeKeyword(key, UserInfo.tags, UserInfo.maxItems);
			        		context.getWebView().updateKeywordHistory(key, (byte) 102);
			    		}
					}
                    else if(1 == b)
			        {
			            for(String cKey : (Vector<String>) UserInfo.tags)
			            {
			                if(!ResourceStrings.isBlank(key) && !cKey.equalsIgnoreCase(key))
			                {
			                	UrlUtils.removeKeyword(key, UserInfo.tags, UserInfo.maxItems);
			            		context.getWebView().updateKeywordHistory(key, (byte) 102);
			            		break;
			                }
			            }
			        }
				}
				break;

			case 3 :
				// The proxy header moves the page to state 1 and is held in transferResponse until
				// the next current-URL event applies its security result.
				if (extraInfo != null && extraInfo instanceof BrokerTransferResponse)
				{
					// 通知显示窗口流程的进度
					state = 1;
					notifyState();

					// 传递文档相关信息到显示窗口
					BrokerTransferResponse oResp = (BrokerTransferResponse)extraInfo;
					context.setTransferResponse(oResp);
					transferResponse = oResp;
				}
				break;

			case 4 : // 目标文件地址通知
				// A file target ends the page load, since the parser stops after this event. The
				// URL goes to the task manager with a size of 0, and the Content-Disposition value
				// from extraInfo is passed to guessFileName.
				if (key != null)
				{
					String fullUrl = (String)extraInfo;
					String newUrl = UrlUtils.guessFileName(key, (extraInfo != null)
							? (String)extraInfo
							: fullUrl, null);
					// 交给任务管理器下载
					BrowserEngine.getInstance().getTaskManager().addDownload(key, newUrl, 0L, request.getReferer(), false, true);
				}
				break;

			case 5 : // 当前接收地址通知
				{
					context.setPageUrl(key);
					// Only the first current-URL event after each proxy header applies security;
					// clearing transferResponse afterwards makes later events only update the page
					// URL.
					if (transferResponse != null)
					{
						String newUrl;
						if (!TextUtils.isEmpty(key))
						{
							int pos = key.indexOf("http://");
							newUrl = (pos >= 0) ? key.substring(pos) : request.getUrl();
						}
						else
						{
							newUrl = request.getUrl();
						}
						applyCachedEntry(newUrl, transferResponse);
						transferResponse = null;
					}
				}
				break;

			default :
				break;
		}
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public List getOutput()
	{
		return (cacheWriter != null)
				? cacheWriter.getOutput()
				: null;
	}

	/**
	 * Acts only once: it stops the writer and parser, drops the response via setResponse(null) and
	 * reports state 6.
	 */
	@Override
	public void cancel()
	{
		// 设置取消标志
		if (!cancelled)
		{
			cancelled = true;

			if (cacheWriter != null)
			{
				cacheWriter.cancel();
			}
			if (parser != null)
			{
				parser.abort();
			}

			// 关闭网络连接
			setResponse((HttpResponseInfo)null);
			state = 6;
			notifyState();
		}
	}

	/**
	 * Replays listener notifications for each stage from 0 to 3 that does not exceed the current
	 * state. For example, state 1 gives stages 0 and 1, and state 5 or 6 gives all four.
	 */
	public void notifyStages()
	{
		int stage = 0;
		while (stage <= 3)
		{
			if (stage <= state)
			{
				notifyListeners(stage);
			}
			stage++;
		}
	}

	public boolean isStreaming()
	{
		return streaming;
	}

	/**
	 * 根据不同的URL判断是http还是file等协议
	 */
	@Override
	public void run()
	{
		// lBegin, retryCount and redirectCount are shared by every pass, so the timeout and
		// elapsedMs count from the first attempt.
		if (context != null)
		{
			long lBegin = System.currentTimeMillis();
			int retryCount = 0;
			int redirectCount = 0;

			while (true)
			{
				// 释放上次资源
				release();
				// 根据URL选择请求处理器
				String realURL = request.getUrl();
				// HTTP uses factory handler 2 in rush mode. Otherwise it uses handler 1 with flag
				// 1 for low-cost URLs and flag 0 for the rest, with setTimeout(25000) for proxy
				// requests.
				boolean securityURLs = UrlUtils.isSecurityUrl(realURL);
				if (securityURLs || UrlUtils.isInternalUrl(realURL))
				{
					connection = new SecurityPageHandler();
				}
				else if (UrlUtils.isHttpUrl(realURL))
				{
					if (request.isRushRequest())
					{
						connection = RequestHandlerFactory.create(2);
						setFromCache(true);
					}
					else
					{
						if (UrlUtils.isLowCostUrl(realURL))
						{
							connection = RequestHandlerFactory.create(1, 1);
						}
						else
						{
							connection = RequestHandlerFactory.create(1, 0);
							if (request.isProxyRequest())
							{
								connection.setTimeout(25000);
							}
						}
						setFromCache(false);
					}
				}
                else if (UrlUtils.isFileUrl(realURL))
				{
					connection = new LocalFileHandler();
					setFromCache(true);
				}
				else
				{
					// Any other scheme ends the task in state 5 without fetching.
					state = 5;
					notifyState();
					return;
				}

				// 检查要上载的文件是否有效
				HttpResponseInfo response = null;

				// Upload errors 7 and 6 end run() with a message, before state 0 is ever notified
				// on the first pass.
				int error = getUploadError();
				if(7 == error)
				{
					AppEngine.getInstance().showMessageRes(R.string.file_upload_not_exist);
					return;
				}
				else if(6 == error)
				{
                    AppEngine.getInstance().showMessageRes(R.string.file_upload_too_large);
					return;
				}

				// 首次执行时通知初始化状态
				if (retryCount == 0)
				{
					// Passes after a redirect, rush fallback or import also report state 0 again
					// while retryCount is still 0.
					state = 0;
					notifyState();
				}

				if (error == 0)
				{
					// 启动真实的下载过程
					try
					{
						// Failures map to error codes: NetworkException gives 1, unknown host 3,
						// timeout 4, missing file 7, other IOException 2, anything else 8. The
						// subclasses must be caught before IOException.
						response = connection.execute(request);
						setResponse(response);
					}
					catch (NetworkException e)
					{
						e.printStackTrace();
						error = 1;
						connection.abort();
					}
					catch (UnknownHostException e)
					{
						e.printStackTrace();
						error = 3;
						connection.abort();
					}
					catch (SocketTimeoutException e)
					{
						e.printStackTrace();
						error = 4;
						connection.abort();
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
						error = 7;
						connection.abort();
					}
					catch (IOException e)
					{
						e.printStackTrace();
						connection.abort();
						error = 2;
					}
					catch (Exception e)
					{
						e.printStackTrace();
						connection.abort();
						error = 8;
					}
				}
				// 当前是联网加速请求,targetUrl失败的情况
				if ((request.isRushRequest()) && (response == null))
				{
					// A failed rush attempt is repeated once as a normal request without using up
					// a retry, because the rush flag is cleared first.
					request.setRushRequest(false);
					continue;
				}
				Integer statusCode = null;
				if (response != null)
				{
					statusCode = response.getStatusCode();
				}
				// 当前下载遇到网络错误
				if ((error == 0) && statusCode == null)
				{
					// From here on, error 0 always comes with a non-null status code, which the
					// later unboxing of statusCode relies on.
					error = 8;
				}

				// 判断当前任务是否已经被取消
				if (cancelled)
				{
					release();
					return;
				}

				// The retry block is entered for every error except 1, and for a successful call
				// whose status is -1. Any real status, including 404 or 302, skips it.
				long tick = System.currentTimeMillis();

				// 错误管理处理
				if (error != 1
						&& !(error == 0 && statusCode != null && statusCode.intValue() != -1))
				{
					// 重试逻辑
					if (error != 7 && retryCount < MAX_RETRY
							&& ((int)(tick - lBegin) < REQUEST_TIMEOUT))
					{
						// Trace: the first failure sleeps 500 ms and sets retryCount to 1. The
						// second failure also sets rush mode for rushable non-proxy URLs and, for
						// proxy requests, advances the domain index as retryCount reaches 2. A
						// third failure falls to the domain-switch branch below.
						try
						{
							Thread.sleep(500);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						// 最后一次重试前改用联网加速请求
						if (retryCount == (MAX_RETRY - 1) && !request.isProxyRequest())
						{
							if(UrlUtils.isRushable(realURL))
							{
								request.setRushMode((byte) 1);
							}
						}

						retryCount++;
						if (request.isProxyRequest())
						{
							if (retryCount != 0 && (retryCount % MAX_RETRY) == 0)
							{
								BrowserEngine.getBrowserCore().getTaskMgr()
										.advanceDomainIndex();
							}
						}
						continue;
					}
					// After retries run out, a proxy request gets one more domain switch while
					// still within the timeout. This is skipped when the backup URL equals the
					// default broker address. retryCount stays at MAX_RETRY, so this branch can
					// repeat until the timeout passes.
					if (request.isProxyRequest() && error != 7)
					{
						if (retryCount == MAX_RETRY
								&& ((int)(tick - lBegin) < REQUEST_TIMEOUT))
						{
							try
							{
								Thread.sleep(500);
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							ConfigRequestManager requestor = BrowserEngine.getBrowserCore().getTaskMgr();
							if (!ConfigRequestManager.brokerServer
									.equals(requestor.getBackupUrl()))
							{
								requestor.advanceDomainIndex();
								continue;
							}
						}
					}
				}

				CountingInputStream responseData;
				// Status 200 and any status of 400 or more are treated as content; other statuses
				// and all errors go to the redirect and error-page branch.
				if (error == 0
						&& (statusCode.intValue() == 200
						|| statusCode.intValue() >= 400))
				{
					// A response with QNeed and QKey triggers a location request instead of a page
					// body. A stale locator adds its prompt URL and the host, and responseData
					// stays null, so the loop ends without streaming. A malformed URL leaves
					// location null and skips the request.
					if ((response.getQNeed() != null) && (response.getQKey() != null))
					{
						URI uri = null;
						LbsLocator location = null;
						try
						{
							uri = new URI(realURL);									
							location = new LbsLocator(response.getQNeed(), response.getQKey(), response.getQTip(), uri.getHost(), response.getLocation());
						}
						catch(URISyntaxException e)
						{
							e.printStackTrace();								 
						}

						if(location != null && location.isDone())
						{
							LocationSettings settings = new LocationSettings();
							settings.setSessionKey(realURL);
							if(location.isStale())
							{
								settings.setRequestUrl(location.getPrompt());
								settings.setLastLocation(uri.getHost());
								context.getWebView().requestLocation(location, settings, true);
							}
							else
							{
								context.getWebView().requestLocation(location, settings, false);
							}
						}

						responseData = null;
					}
					else
					{
						context.setRequestSettings(response);
						String contentType = response.getContentType().getType();
						String contentEncoding = response.getContentType().getSubtype();
						if (3 == BookMarkSyncHelper.lastActionCode)
						{
							// The action code is reset before importing, so re-navigating to the
							// rewritten URL does not import again.
							BookMarkSyncHelper.lastActionCode = -1;

							BookMarkSyncHelper syncHelper = new BookMarkSyncHelper();
							boolean importedSuccess = syncHelper
									.importBookMarks(response);
							request.setUrl(syncHelper.rewriteDownloadAction(realURL, importedSuccess));

							// 导入后重新导航
							context.getWebView().onUrlChanged(context, request, realURL, request.getUrl(), true);
							continue;
						}

						if(contentEncoding != null)
						{
						    contentEncoding = contentEncoding.toLowerCase();
						}
						// Operator precedence groups this condition as three alternatives. The
						// main type is not text, image or application; or there is no subtype; or,
						// for non-proxy requests, the subtype contains neither wml nor html. For
						// example, image/png is downloaded, text/html is rendered, and a proxy
						// application/octet-stream still streams to the page.
						if (!contentType.equalsIgnoreCase("text")
								&& !contentType.equalsIgnoreCase("image")
								&& !contentType.equalsIgnoreCase("application")
								|| contentEncoding == null
								|| !contentEncoding.contains("wml")
								&& !contentEncoding.contains("html")
								&& !request.isProxyRequest())
						{
							// 非页面内容交给任务管理器下载
							state = 5;
							notifyState();
							String fileName = UrlUtils.guessFileName(request.getUrl(), response.getContentDisposition(), response.getContentType().toString());
							BrowserEngine.getInstance().getTaskManager().addDownload(request.getUrl(), fileName, response.getContentLength(), request.getReferer(), false, true);
							release();
							return;
						}

						// Proxy requests instead wait for the parser's header event to report
						// state 1.
						if (!request.isProxyRequest())
						{
							state = 1;
							notifyState();
					    }

						context.getTree().setName(response.getContentType().getParameters());
						responseData = response.getBody();
					}
				}
				else
				{
					// 处理重定向
					if (response != null && statusCode != null
							&& (statusCode.intValue() >= 300 && statusCode.intValue() <= 307))
					{
						// Statuses 300 to 307 with a Location are followed using method 0 and the
						// resolved URL. The redirect is refused with error 5 after six redirects
						// or when an HTTP page points to a file URL.
						String location = response.getLocation();
						if (location != null)
						{
							String dest = UrlUtils.resolve(request.getUrl(), location);
							if (redirectCount < MAX_REDIRECT && !(UrlUtils.isHttpUrl(realURL) && UrlUtils.isFileUrl(dest)))
							{
								request.setUrl(dest);
								request.setMethod((byte) 0);
								redirectCount++;
								context.getWebView().onUrlChanged(context, request, realURL, request.getUrl(), true);
								continue;
							}
							error = 5;
						}
					}

					// 根据返回的错误类型，构造相应的错误页面
					if (connection.getResult() != null)
					{
						// A positive status code in the connection's result replaces the error
						// code used for the page.
						Integer internalError = connection.getResult().getStatusCode();
						if (internalError != null && (internalError.intValue() > 0))
						{
							// 记录实际的错误码
							error = internalError.intValue();
						}
					}
					streaming = true;
					request.setMode((byte) 101);

					state = 1;
					notifyState();
					context.getTree().setName("utf-8");

					responseData = ErrorPageBuilder
							.buildErrorPage(error);
				}

				if (responseData != null)
				{
					try
					{
						// 缓存下载数据
						cacheWriter = new StreamPump(url,
								context.getTree(), this);
						// The writer runs on its own thread and gets chunks through onResult type
						// 0.
						new Thread(cacheWriter).start();

						if (request.isProxyRequest())
						{
							parser = new ResponseParser(this);
							buffers = new ArrayList();
							bufferList = new ArrayList();
						}

						// 将下载到的数据发往渠道并存入缓存
						byte[] readBuffer = new byte[4096];
						while (!cancelled)
						{
							// Each chunk is copied into a fresh array because readBuffer is reused
							// on the next read. Proxy bodies go to the parser instead, which calls
							// onResult itself. A read of 0 or less ends the loop.
							int nByteToRead = responseData.read(readBuffer, 0,
									readBuffer.length);
							if (nByteToRead > 0 && !cancelled)
							{
								byte[] cacheHit1 = null;
								if (streaming || !request.isProxyRequest())
								{
									cacheHit1 = new byte[nByteToRead];
									System.arraycopy(readBuffer, 0, cacheHit1,
											0, cacheHit1.length);
								}
								else
								{
									parser.feed(readBuffer, 0, nByteToRead);
								}
								onResult((byte) 0, null,
										cacheHit1);
							}
							else
							{
								break;
							}
						}

						// 算出执行时间
						elapsedMs = (int)(System.currentTimeMillis() - lBegin);

						if (parser != null)
						{
							parser.finish();
						}

						// 关闭文件缓存
						cacheWriter.finish();
					}
					catch (Exception e)
					{
						// 关闭文件
						cacheWriter.finish();

						e.printStackTrace();
					}
					catch (OutOfMemoryError e)
					{
						// 关闭文件
						cacheWriter.finish();

						// OutOfMemoryError is not an Exception, so it needs its own catch; each
						// path closes the writer before finally releases the connection.
						e.printStackTrace();
					}
					finally
					{
						release();
					}
				}
				// Every pass that reaches here ends run(); only the continue statements above
				// start another pass.
				break;
			}
		}
	}

}
