/*
 * Base holder for shareable text; subclasses filter input by overriding setContent, and isEmpty
 * and toString go through getContent, so overridden getters apply too.
 */
package com.tencent.mtt.plugin.share;

import android.text.TextUtils;

public abstract class ShareContent
{
    protected String mContent = null;
    
    public ShareContent(String content)
    {
        // An override runs here before subclass field initializers, so it should only touch
        // mContent.
        setContent(content);
    }
    
    public String getContent()
    {
        return mContent;
    }
    
    public void setContent(String content)
    {
        mContent = content;
    }
    
    public boolean isEmpty()
    {
        return TextUtils.isEmpty(getContent());
    }
    
    public String toString()
    {
        return isEmpty() ? null : getContent().toString();
    }
}
