/*
 * URL content whose setContent removes query parameters containing sid= and whose getContent puts
 * the title, when present, and a space before the URL.
 */
package com.tencent.mtt.plugin.share;

import android.text.TextUtils;

public class UrlShareContent extends ShareContent
{
    private String mTitle = null;
    public UrlShareContent(String content)
    {
        super(content);      
    }
    
    public UrlShareContent(String content, String title)
    {
        super(content);
        mTitle = title;
    }
    
    /**
     * Returns url unchanged when it is empty, has no '?', or ends with it. Every parameter
     * containing sid= anywhere is dropped, e.g. p?a=1&sid=2&b=3 becomes p?a=1&b=3.
     */
    private String stripSidParam(String url)
    {
        if(TextUtils.isEmpty(url))
            return url;
        
        int len = url.length();
        int position = url.indexOf('?');     
        if(-1 == position)
            return url;
        
        if(position >= len - 1)
            return url;
        
        String appendStr = url.substring(position + 1, len);
        if(TextUtils.isEmpty(appendStr))
            return url;
        
        if(-1 == appendStr.indexOf('&'))
        {   // 只有一个
            if (appendStr.indexOf("sid=") != -1)
            {
                // With a single parameter the whole query from '?' on is removed, and replace
                // drops every occurrence of that text.
                String sidStr = url.substring(position,len);
                url = url.replace(sidStr, "");              
            }
            return url;
        }
        
        String[] paramList = appendStr.split("&");
        if(null == paramList || paramList.length < 1)
            return url;
        
        int paramCount = paramList.length;
        String newUrl = url.substring(0, position + 1);
        for (int i = 0; i < paramCount; i++)
        {
            String temp = paramList[i];
            if (temp.indexOf("sid=") == -1)
            {
                newUrl = newUrl + paramList[i] + "&";
            }
        }
        
        // 如果是以&结尾，去掉最后一位
        if(newUrl.charAt(newUrl.length() - 1) == '&')
        {
            newUrl = newUrl.substring(0, newUrl.length() - 1);
        }        
        
        // Collapses separators left by empty parameters, e.g. p?&a=1 becomes p?a=1.
        return newUrl.replace("?&", "?").replace("&&", "&");
    }
    
    @Override
    public String getContent()
    {
        // mTitle is read at call time, so a title set after the super constructor still applies.
        return TextUtils.isEmpty(mContent) ? 
                null : 
                    (TextUtils.isEmpty(mTitle) ? mContent : mTitle + " " + mContent);
    }

    @Override
    public void setContent(String content)
    {
        // Cleared first so empty input leaves the content null.
        mContent = null;
        content = stripSidParam(content);
        if(TextUtils.isEmpty(content))
            return;
        mContent = content;
    }
}
