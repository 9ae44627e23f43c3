/*
 * Turns named, decimal and hexadecimal character references back into characters, walking the
 * input once and copying everything else unchanged. The static names table maps entity names to
 * their text; unescape consults it for named references and parses numeric ones itself.
 */
package com.tencent.mtt.app;

import java.util.HashMap;

/**
 * Resolves character references ("&amp;", "&#160;", "&#xA0;") in markup text and attribute
 * values.
 */
public class Escaper {
    private static final HashMap names = new HashMap();

    static {
        // The table holds pairs of a name followed by its replacement; the loop below relies on
        // the length being even.
        String[] table = {
            "amp", "&", "lt", "<", "gt", ">", "quot", "\"", "apos", "'", "nbsp", "\u00a0",
            "copy", "\u00a9", "reg", "\u00ae", "trade", "\u2122", "middot", "\u00b7",
            "laquo", "\u00ab", "raquo", "\u00bb", "ldquo", "\u201c", "rdquo", "\u201d",
            "lsquo", "\u2018", "rsquo", "\u2019", "hellip", "\u2026", "mdash", "\u2014",
            "ndash", "\u2013", "bull", "\u2022", "times", "\u00d7", "divide", "\u00f7",
            "yen", "\u00a5", "euro", "\u20ac", "pound", "\u00a3", "cent", "\u00a2",
            "sect", "\u00a7", "deg", "\u00b0", "plusmn", "\u00b1", "para", "\u00b6",
            "iexcl", "\u00a1", "iquest", "\u00bf", "shy", "\u00ad", "ensp", "\u2002",
            "emsp", "\u2003", "thinsp", "\u2009", "larr", "\u2190", "rarr", "\u2192",
            "uarr", "\u2191", "darr", "\u2193", "hearts", "\u2665", "frac12", "\u00bd",
            "frac14", "\u00bc", "frac34", "\u00be", "sup2", "\u00b2", "sup3", "\u00b3"
        };
        for (int i = 0; i < table.length; i += 2) {
            names.put(table[i], table[i + 1]);
        }
    }

    /**
     * In attribute values a reference must end with ';' to be resolved, so that query strings
     * such as "a=1&copy=2" stay as written. In text a known name is resolved without it too.
     * Unknown or malformed references are kept as they are.
     */
    public static String unescape(String s, boolean attr) {
        // Without an '&' there is nothing to resolve, so the same string comes back, and null
        // stays null.
        if (s == null || s.indexOf('&') == -1) {
            return s;
        }
        StringBuilder out = new StringBuilder(s.length());
        int len = s.length();
        int i = 0;
        while (i < len) {
            char c = s.charAt(i);
            if (c != '&') {
                out.append(c);
                i++;
                continue;
            }
            int j = i + 1;
            boolean numeric = j < len && s.charAt(j) == '#';
            if (numeric) {
                j++;
            }
            // An x or X counts only right after '#', so "&x41;" is read as a named reference.
            boolean hex = numeric && j < len && (s.charAt(j) == 'x' || s.charAt(j) == 'X');
            if (hex) {
                j++;
            }
            int start = j;
            // At most 10 characters are taken as the name or number. "&#99999999999;" stops before
            // its last digit and finds no ';'. In text its 10 digits overflow parseInt, so the
            // reference is kept.
            while (j < len && j - start < 10) {
                char d = s.charAt(j);
                boolean ok = hex ? Character.digit(d, 16) >= 0 : numeric ? Character.isDigit(d) : Character.isLetterOrDigit(d);
                if (!ok) {
                    break;
                }
                j++;
            }
            String name = s.substring(start, j);
            boolean terminated = j < len && s.charAt(j) == ';';
            String value = null;
            if (name.length() > 0 && (terminated || !attr)) {
                if (numeric) {
                    try {
                        int cp = Integer.parseInt(name, hex ? 16 : 10);
                        // Zero and values above 0x10FFFF are rejected; "&#xA0;" gives 160, a
                        // single character.
                        if (cp > 0 && cp <= 0x10FFFF) {
                            value = new String(Character.toChars(cp));
                        }
                    } catch (NumberFormatException e) {
                        value = null;
                    }
                } else {
                    value = (String) names.get(name);
                }
            }
            // On failure only the '&' is copied and scanning resumes at the next character, so the
            // rest of the reference is copied as plain text.
            if (value == null) {
                out.append(c);
                i++;
                continue;
            }
            out.append(value);
            // The ';' is consumed only when it is present, so "&copy 2" in text becomes "© 2" with
            // its space kept.
            i = terminated ? j + 1 : j;
        }
        return out.toString();
    }
}
