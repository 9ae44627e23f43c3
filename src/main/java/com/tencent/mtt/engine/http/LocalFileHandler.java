/*
 * Serves a request from local data instead of the network. A "localhost" URL opens the app asset
 * named by the URL path, and a file URL opens that path on disk. Any other URL uses a file from
 * the network manager. A stream that opens becomes a 200 text/html response with a non-counting
 * body; otherwise, or on any exception, execute returns null.
 */
package com.tencent.mtt.engine.http;

import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.AppEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class LocalFileHandler extends HttpConnection {

	@Override
	public HttpResponseInfo execute(HttpRequest request) {
		if (request == null) {
			return null;
		}
		
		// No retries are set for local reads.
		this.setRetryCount(0);
		HttpResponseInfo response = null;

		try {
			String url = request.getUrl();
			String host = UrlUtils.getHost(url);
			if (host == null) {
				return null;
			}

			InputStream istream = null;

			if (host.equalsIgnoreCase("localhost")) {
				String assetName = UrlUtils.getPath(url);
				istream = AppEngine.getInstance().getContext().getAssets().open(assetName);
			} else if (UrlUtils.isFileUrl(url)) {
				String filePath = UrlUtils.getPath(url);
				istream = new FileInputStream(filePath);
			} else {
				File localFile = AppEngine.getInstance().getNetworkMgr().getLocalFile(url);
				if (localFile != null) {
					istream = new FileInputStream(localFile);
				}
			}

			if (istream != null) {
				response = new HttpResponseInfo();

				response.setStatusCode(200);

				// The content type is text/html whatever the asset or file holds.
				MimeType mimeType = new MimeType("text", "html", response.getContentEncoding());
				response.setContentType(mimeType);

				response.setBody(new CountingInputStream(istream, false));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	@Override
	public void close() {
		// does nothing
	}

	@Override
	public void abort() {
		// does nothing
	}

}
