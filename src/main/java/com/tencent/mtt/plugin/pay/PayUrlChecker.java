/*
 * Tells whether a non-null URL, once lowercased and trimmed, starts with the scheme literal below.
 */
package com.tencent.mtt.plugin.pay;

public class PayUrlChecker
{
    public static boolean isTenpayUrl(String url)
    {
        String lowerCaseUrl = url.toLowerCase().trim();
        return lowerCaseUrl.startsWith("tenpay://");
    }
}
