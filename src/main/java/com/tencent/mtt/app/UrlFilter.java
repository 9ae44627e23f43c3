/*
 * Classifies a URL as trusted or ignored using static tables filled once when the class loads.
 * Each check first rejects URLs that UrlUtils calls invalid, then looks for the host or the whole
 * URL among exact keys. After that it tries case-insensitive regexes matched against the full URL.
 * A host whose domain is browserco.example uses a fixed list, and any other domain uses at most
 * one stored pattern. The two checks are independent, so a URL can pass both. For example,
 * mtt2.cs0309.imtt.browserco.example is an ignored key and also fits the .imtt. trusted pattern
 * when getDomain yields browserco.example.
 */
package com.tencent.mtt.app;

import com.tencent.mtt.device.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class UrlFilter {
    /**
     * These maps are used as sets: every stored value is null and lookups only call containsKey. A
     * key may therefore be a bare host, a host with a port, or a whole URL string.
     */
    private static Map trustedHosts;
    private static Map ignoredHosts;
    /**
     * Each maps a domain to one regex that is tested against the whole URL. They are consulted
     * only when the domain is not browserco.example, and the static block adds no entries to them.
     */
    private static Map trustedDomainPatterns;
    private static Map ignoredDomainPatterns;
    /**
     * Regex lists used only for browserco.example URLs. matches() must cover the entire URL, which
     * is why the patterns start and end with (.*) groups.
     */
    private static ArrayList ignoredQqPatterns;
    private static ArrayList trustedQqPatterns;

    static {
        trustedHosts = new HashMap();
        ignoredHosts = new HashMap();
        trustedDomainPatterns = new HashMap();
        ignoredDomainPatterns = new HashMap();
        ignoredQqPatterns = new ArrayList();
        trustedQqPatterns = new ArrayList();
        trustedHosts.put("i.ifeng.com", null);
        trustedHosts.put("bbs.ifeng.com", null);
        trustedHosts.put("x-cl.com", null);
        trustedHosts.put("dh.sogou.com", null);
        trustedHosts.put("kong.net", null);
        trustedHosts.put("17wap.com", null);
        trustedHosts.put("119.147.11.104:8080", null);
        trustedHosts.put("mobile.cmbchina.com", null);
        trustedHosts.put("co112w.col112.mail.live.com", null);
        trustedHosts.put("nav.5k3g.com", null);
        trustedHosts.put("3gdh.cc", null);
        trustedHosts.put("apkyx.com", null);
        trustedHosts.put("hot.waptw.com", null);
        trustedHosts.put("mw.ucweb.com", null);
        trustedHosts.put("m.qunar.com", null);
        trustedHosts.put("m.letao.com", null);
        trustedHosts.put("211.136.105.226", null);
        trustedHosts.put("passport.m.browserco.example", null);
        ignoredHosts.put("m.yingyonghui.com", null);
        ignoredHosts.put("3g.it168.com", null);
        ignoredHosts.put("iphone.t.browserco.example", null);
        ignoredHosts.put("wap.aqq.com", null);
        ignoredHosts.put("www.sohu.com", null);
        ignoredHosts.put("www.3g.cn", null);
        ignoredHosts.put("app.3g.browserco.example", null);
        ignoredHosts.put("xuan.3g.cn", null);
        ignoredHosts.put("CN.lgapplication.com", null);
        ignoredHosts.put("3g.youku.com", null);
        ignoredHosts.put("m.tudou.com", null);
        ignoredHosts.put("lephone.cc", null);
        ignoredHosts.put("streaming.vnet.mobi", null);
        ignoredHosts.put("v.vnet.mobi", null);
        ignoredHosts.put("1.1.1.1", null);
        ignoredHosts.put("m.vancl.com", null);
        ignoredHosts.put("m.browserco.example", null);
        ignoredHosts.put("www.getjar.com", null);
        ignoredHosts.put("m.1mobile.com", null);
        ignoredHosts.put("www.google.com", null);
        ignoredHosts.put("m.facebook.com", null);
        ignoredHosts.put("us.m.yahoo.com", null);
        ignoredHosts.put("mobile.twitter.com", null);
        ignoredHosts.put("m.ibibo.com", null);
        ignoredHosts.put("www.msn.com", null);
        ignoredHosts.put("www.hollywood.com", null);
        ignoredHosts.put("www.zynga.com", null);
        ignoredHosts.put("mail.indiatimes.com", null);
        ignoredHosts.put("www.ownskin.com", null);
        ignoredHosts.put("mtt2.cs0309.imtt.browserco.example", null);
        ignoredHosts.put("view.nd.imtt.browserco.example", null);
        ignoredQqPatterns.add("(.*)sd\\d*\\.3g\\.browserco\\.example\\/(.*)aid=(.*)_a(.*)");
        ignoredQqPatterns.add("(http://)?app\\d*\\.3g\\.browserco\\.example(.*)");
        ignoredQqPatterns.add("(.*)android\\.3g\\.browserco\\.example\\/(.*)i_url=(.*)wapsupport(.*)");
        trustedQqPatterns.add("(.*)\\.z\\.browserco\\.example(.*)");
        trustedQqPatterns.add("(.*)\\.imtt\\.browserco\\.example(.*)");
    }

    public static boolean isTrustedUrl(String url) {
        if (!UrlUtils.isValidUrl(url)) {
            return false;
        }
        String host = UrlUtils.getHost(url);
        // HashMap.containsKey accepts a null key and returns false for it. So if getHost yields
        // null, the lookup falls through instead of failing.
        if (trustedHosts.containsKey(host) || trustedHosts.containsKey(url)) {
            return true;
        }
        String domain = UrlUtils.getDomain(host);
        int i;
        String domainPattern;
        // A browserco.example domain uses only the fixed pattern list and never the per-domain
        // map. Flag 2 is Pattern.CASE_INSENSITIVE, and each pattern is compiled again on every
        // call.
        if (domain == null || !domain.equals("browserco.example")) {
            if (host != null && trustedDomainPatterns.containsKey(domain) && (domainPattern = (String) trustedDomainPatterns.get(domain)) != null && Pattern.compile(domainPattern, 2).matcher(url).matches()) {
                return true;
            }
        } else {
            for (i = 0; i < trustedQqPatterns.size(); i++) {
                String regexp = (String) trustedQqPatterns.get(i);
                if (regexp != null && Pattern.compile(regexp, 2).matcher(url).matches()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isIgnoredUrl(String url) {
        if (!UrlUtils.isValidUrl(url)) {
            return false;
        }
        String host = UrlUtils.getHost(url);
        // Unlike the trusted check, this one adds UrlUtils.isIgnoredHost as an extra host test
        // before any pattern is tried.
        if (ignoredHosts.containsKey(host) || ignoredHosts.containsKey(url) || UrlUtils.isIgnoredHost(host)) {
            return true;
        }
        String domain = UrlUtils.getDomain(host);
        int i;
        String regexp;
        String domainPattern;
        if (domain == null || !domain.equals("browserco.example")) {
            if (host != null && ignoredDomainPatterns.containsKey(domain)) {
                domainPattern = (String) ignoredDomainPatterns.get(domain);
                if (domainPattern != null && Pattern.compile(domainPattern, 2).matcher(url).matches()) {
                    return true;
                }
            }
        } else {
            for (i = 0; i < ignoredQqPatterns.size(); i++) {
                regexp = (String) ignoredQqPatterns.get(i);
                if (regexp != null && Pattern.compile(regexp, 2).matcher(url).matches()) {
                    return true;
                }
            }
        }
        return false;
    }
}
