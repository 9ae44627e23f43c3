/*
 * Content for SMS sharing, cut by truncateTo140 whenever it is set.
 */
package com.tencent.mtt.plugin.share;

import android.text.TextUtils;

public class SmsContent extends ShareContent
{
    public SmsContent(String content)
    {
        super(content);
    }
    
    /**
     * Counts each non-ASCII char as 1 and ASCII chars as half, rounded up, and stops before the
     * total reaches 140; empty input gives null. Example: all-ASCII text keeps 278 chars, since
     * the 279th makes 140, and all non-ASCII text keeps 139. Each half of a surrogate pair counts
     * as a non-ASCII char.
     */
    private String truncateTo140(String text)
    {
        if(TextUtils.isEmpty(text))
            return null;
        
        StringBuilder builder = new StringBuilder();
        int length = text.length(); 
        int wide = 0;   // 非ASCII字符,如汉字
        int narrow = 0; // ASCII字符,如A-Za-z0-9及其他英文字符
        // 遍历每个字符，非ASCII字符各算1个字符位；
        // 每2个ASCII字符算1个字符位；总和达到140时停止，否则加入到StringBuilder中
        for (int i = 0; i < length; i++)            
        { 
            char c = text.charAt(i); 
            // 检查是否为ASCII字符(＜0x80)
            if (c < 0x80)
                narrow++; 
            else 
                wide ++;
            int count = wide + ((narrow % 2 != 0) ? (narrow + 1) / 2 : narrow / 2);
            if( count >= 140 )
                break;
            builder.append(c);
        } 
        return builder.toString();
    }
    
    @Override
    public void setContent(String content)
    {
        mContent = truncateTo140(content);
    }
}
