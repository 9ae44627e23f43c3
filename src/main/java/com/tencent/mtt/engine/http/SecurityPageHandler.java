/*
 * Serves security pages as local HTTP responses without touching the network. execute strips the
 * security prefix from the URL. For detail pages it renders the bundled security.html template
 * from the cached SecurityInfo; for info pages it returns the cached raw detail bytes. Either
 * result is wrapped in a 200 text/html response. loadSecurityPage fills ${...} placeholders with
 * HTML-escaped values, a formatted check date, and a safety level colour, text and icon. When
 * there is no content, or any step throws, execute returns null.
 */
package com.tencent.mtt.engine.http;

import MTT.SoftAnalyseInfo;

import android.text.TextUtils;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.security.SecurityInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;

public class SecurityPageHandler extends HttpConnection {

    /**
     * Nothing stays open between calls, so close and abort have nothing to release.
     */
    @Override
    public void close() {
    }
    
    @Override
    public void abort() {
        
    }


    @Override
    public HttpResponseInfo execute(HttpRequest httpRequest) {
        
        if (httpRequest == null)
            return null;
        
        // Retry count is set to 0 on every request.
        this.setRetryCount(0);
        
        HttpResponseInfo httpResponseInfo = null; 

        try {
            String path = httpRequest.getUrl();
            boolean isDetailPage = false;

            // A URL matching neither form is handled as an info page, with the path left
            // unchanged.
            if (UrlUtils.isSecurityInfoUrl(path)) {
                isDetailPage = false;
                path = UrlUtils.stripSecurityInfoUrl(path);
            } else if (UrlUtils.isSecurityDetailUrl(path)) {
                isDetailPage = true;
                path = UrlUtils.stripSecurityDetailUrl(path);
            }

            InputStream stream = null;

            if (isDetailPage) {
                // A detail page uses the cached entry for the stripped path; a missing entry gives
                // no stream and a null response.
                stream = loadSecurityPage(path, BrowserEngine.getInstance().getTextCache().getCachedInfo(path));
            } else {
                SecurityInfo domainInfo = BrowserEngine.getInstance().getTextCache().getSecurityInfo(path);
                // An info page returns the cached detail bytes as they are; null or empty bytes
                // give a null response.
                byte[] fileContent = domainInfo != null ? domainInfo.detail : null;
                if (fileContent != null && fileContent.length > 0) {
                    stream = new ByteArrayInputStream(fileContent);
                }
            }

            if (stream != null) {
                httpResponseInfo = new HttpResponseInfo();
                httpResponseInfo.setStatusCode(200);
                MimeType type = new MimeType("text", "html", httpResponseInfo.getContentEncoding());
                httpResponseInfo.setContentType(type);
                httpResponseInfo.setBody(new CountingInputStream(stream, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return httpResponseInfo;
    }


    /**
     * Escapes HTML special characters, then quotes backslashes and dollar signs so replaceAll
     * inserts the text literally; null becomes empty. Example: a&$b becomes a&amp;\$b.
     */
    private static String htmlText(String value) {
        return Matcher.quoteReplacement(TextUtils.htmlEncode(value == null ? "" : value));
    }

    private InputStream loadSecurityPage(String url, SecurityInfo securityInfo) {
        // An empty URL or missing info returns null before the asset is opened.
        if (ResourceStrings.isEmpty(url) || (securityInfo == null))
            return null;

        InputStream stream = null;
        BufferedReader reader = null;

        try {
            stream = StorageHelper.openAsset("security.html");

            if (stream == null)
                return null;

            reader = new BufferedReader(new InputStreamReader(stream, "utf-8"));
            if (reader == null)
                return null;

            StringBuilder strBuilder = new StringBuilder();
            // Lines are joined without their line breaks, so the template's newlines are dropped.
            String line = reader.readLine();

            while (line != null) {
                strBuilder.append(line);
                line = reader.readLine();
            }

            String res = strBuilder.toString();

            // replaceAll substitutes every ${address} occurrence with the escaped URL.
            res = res.replaceAll("\\$\\{address\\}", htmlText(url));

            if (securityInfo != null) {
                // A null file name is replaced with an empty string on the cached object itself.
                if (securityInfo.fileName == null)
                    securityInfo.fileName = "";

                // fileCheckDate is epoch milliseconds. Zero or negative shows the unknown-date text,
                // and a negative value is reset to 0 on the shared cached object.
                if (securityInfo.fileCheckDate > 0) {
                    // The pattern comes from a localized string resource, and formatting uses the
                    // default time zone.
                    SimpleDateFormat dateFmt = new SimpleDateFormat(ResourceStrings.getString(R.string.date_format));

                    Date date = new Date(securityInfo.fileCheckDate);
                    res = res.replaceAll("\\$\\{fileName\\}", htmlText(securityInfo.fileName)).replaceAll("\\$\\{checkDate\\}", dateFmt.format(date));
                } else {
                    securityInfo.fileCheckDate = 0;
                    res = res.replaceAll("\\$\\{fileName\\}", htmlText(securityInfo.fileName)).replaceAll("\\$\\{checkDate\\}",
                            ResourceStrings.getString(R.string.unknown_date));
                }

                // The level, advice, description, colour and icon placeholders are filled only
                // when the detail bytes parse to a SoftAnalyseInfo; otherwise they stay in the
                // page as literal ${...} text.
                if (securityInfo.detail != null && securityInfo.detail.length > 0) {
                    SoftAnalyseInfo info = BrowserEngine.getInstance().getTextCache().parseSecurityInfo(securityInfo.detail);

                    if (info != null) {
                        // Empty fields fall back to localized defaults, written onto the parsed
                        // object.
                        if (ResourceStrings.isEmpty(info.safeTypeDesc))
                            info.safeTypeDesc = ResourceStrings.getString(R.string.unknown);

                        if (ResourceStrings.isEmpty(info.checkAdvise))
                            info.checkAdvise = ResourceStrings.getString(R.string.empty);

                        if (ResourceStrings.isEmpty(info.checkDesc))
                            info.checkDesc = ResourceStrings.getString(R.string.empty);

                        // A negative id is clamped to 0, which selects the unknown icon below.
                        if (info.safeTypeId < 0)
                            info.safeTypeId = 0;

                        String levelColor = BrowserEngine.getInstance().getTextCache().getColorHex(info.safeTypeId, true);

                        res = res.replaceAll("\\$\\{levelColor\\}", "color:" + levelColor).replaceAll("\\$\\{level\\}", htmlText(info.safeTypeDesc))
                                .replaceAll("\\$\\{checkAdvise\\}", htmlText(info.checkAdvise)).replaceAll("\\$\\{checkDesc\\}", htmlText(info.checkDesc));

                        String siteImage = null;
                        // Ids 1, 2 and 3 map to the safety, prudent and hazard icons; 0 and any
                        // other value show unknown.png.
                        switch (info.safeTypeId) {
                        case 1:
                            siteImage = "file://localhost/images/" + "safety.png";
                            break;
                        case 2:
                            siteImage = "file://localhost/images/" + "prudent.png";
                            break;
                        case 3:
                            siteImage = "file://localhost/images/" + "hazard.png";
                            break;
                        default:
                            siteImage = "file://localhost/images/" + "unknown.png";
                            break;
                        }

                        res = res.replaceAll("\\$\\{safeIcon\\}", siteImage);
                    }
                }
            }

            // The finished page is encoded with the platform default charset.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(res.getBytes());
            return byteArrayInputStream;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Closing the reader also closes the underlying asset stream.
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
