package com.tencent.mtt.app;

import java.util.HashMap;
import java.util.Locale;

/**
 * Name tables of the markup: tag names to the element type codes that ElementNode.create and
 * createHandler switch on, and attribute names to the codes that the elements' process() read.
 * Names are looked up in lower case; an unknown name gives 0, for which no element and no
 * attribute exists.
 */
public class Entities {
    private static final HashMap htmlTags = new HashMap();
    private static final HashMap wmlTags = new HashMap();
    private static final HashMap attributes = new HashMap();

    private static void put(HashMap map, short code, String names) {
        String[] list = names.split(" ");
        for (int i = 0; i < list.length; i++) {
            map.put(list[i], Short.valueOf(code));
        }
    }

    static {
        // Tags of html pages (mode 0). Block containers that need no own fields share 78, inline
        // tags that only carry style share 80. SelectableText.update makes text under 57 and 125
        // bold, under 79 and 94 italic and under 141 underlined.
        put(htmlTags, (short) 51, "a");
        put(htmlTags, (short) 57, "b");
        put(htmlTags, (short) 58, "base");
        put(htmlTags, (short) 61, "map");
        put(htmlTags, (short) 63, "html");
        put(htmlTags, (short) 64, "br");
        put(htmlTags, (short) 65, "button");
        put(htmlTags, (short) 67, "center");
        put(htmlTags, (short) 72, "dl");
        put(htmlTags, (short) 75, "div");
        put(htmlTags, (short) 77, "p");
        put(htmlTags, (short) 78, "h1 h2 h3 h4 h5 h6 blockquote pre address dd dt fieldset legend "
                + "header footer section article nav aside main figure figcaption");
        put(htmlTags, (short) 79, "i cite dfn var");
        put(htmlTags, (short) 80, "span s strike small big sub sup code tt kbd samp abbr acronym q del "
                + "nobr mark");
        put(htmlTags, (short) 81, "font");
        put(htmlTags, (short) 82, "form");
        put(htmlTags, (short) 84, "script");
        put(htmlTags, (short) 85, "audio");
        put(htmlTags, (short) 89, "canvas");
        put(htmlTags, (short) 90, "video");
        put(htmlTags, (short) 91, "frameset frame");
        put(htmlTags, (short) 92, "hr");
        put(htmlTags, (short) 93, "body");
        put(htmlTags, (short) 94, "em");
        put(htmlTags, (short) 96, "img");
        put(htmlTags, (short) 97, "input");
        put(htmlTags, (short) 101, "object embed");
        put(htmlTags, (short) 102, "iframe");
        put(htmlTags, (short) 103, "li");
        put(htmlTags, (short) 104, "link");
        put(htmlTags, (short) 107, "meta");
        put(htmlTags, (short) 108, "head");
        put(htmlTags, (short) 109, "optgroup");
        put(htmlTags, (short) 111, "ol");
        put(htmlTags, (short) 112, "label");
        put(htmlTags, (short) 113, "option");
        put(htmlTags, (short) 115, "col colgroup");
        put(htmlTags, (short) 120, "noscript");
        put(htmlTags, (short) 121, "select");
        put(htmlTags, (short) 122, "spacer");
        put(htmlTags, (short) 125, "strong");
        put(htmlTags, (short) 126, "style");
        put(htmlTags, (short) 129, "table");
        put(htmlTags, (short) 132, "td");
        put(htmlTags, (short) 134, "textarea");
        put(htmlTags, (short) 136, "th");
        put(htmlTags, (short) 138, "title");
        put(htmlTags, (short) 139, "tr");
        put(htmlTags, (short) 141, "u ins");
        put(htmlTags, (short) 142, "ul menu dir");
        // The folding "more" section of transcoded pages (drawn in the theme's mttmore colours).
        put(htmlTags, (short) 146, "mttmore");

        // Tags of wml decks (mode 1). Text formatting tags give types 37 to 42, which create no
        // element, so their text goes to the enclosing one.
        put(wmlTags, (short) 1, "a");
        put(wmlTags, (short) 3, "anchor");
        put(wmlTags, (short) 4, "head");
        put(wmlTags, (short) 5, "access");
        put(wmlTags, (short) 6, "br");
        put(wmlTags, (short) 7, "card");
        put(wmlTags, (short) 10, "fieldset");
        put(wmlTags, (short) 11, "go");
        put(wmlTags, (short) 13, "do");
        put(wmlTags, (short) 14, "img");
        put(wmlTags, (short) 15, "input");
        put(wmlTags, (short) 16, "meta");
        put(wmlTags, (short) 17, "noop");
        put(wmlTags, (short) 18, "onevent");
        put(wmlTags, (short) 20, "option");
        put(wmlTags, (short) 21, "p");
        put(wmlTags, (short) 22, "postfield");
        put(wmlTags, (short) 23, "prev");
        put(wmlTags, (short) 24, "refresh");
        put(wmlTags, (short) 25, "select");
        put(wmlTags, (short) 26, "setvar");
        put(wmlTags, (short) 29, "table");
        put(wmlTags, (short) 30, "td");
        put(wmlTags, (short) 31, "template");
        put(wmlTags, (short) 33, "timer");
        put(wmlTags, (short) 34, "tr");
        put(wmlTags, (short) 35, "optgroup");
        put(wmlTags, (short) 36, "wml");
        put(wmlTags, (short) 37, "b");
        put(wmlTags, (short) 38, "big");
        put(wmlTags, (short) 39, "em i");
        put(wmlTags, (short) 40, "small");
        put(wmlTags, (short) 42, "strong u pre");

        // Attribute names, shared by both kinds of markup.
        put(attributes, (short) 81, "href");
        put(attributes, (short) 82, "title");
        put(attributes, (short) 85, "newcontext");
        put(attributes, (short) 86, "ordered");
        put(attributes, (short) 87, "id");
        put(attributes, (short) 88, "ontimer");
        put(attributes, (short) 89, "onenterforward");
        put(attributes, (short) 90, "onenterbackward");
        put(attributes, (short) 91, "type");
        put(attributes, (short) 92, "name");
        put(attributes, (short) 93, "for");
        put(attributes, (short) 96, "sendreferer");
        put(attributes, (short) 97, "method");
        put(attributes, (short) 98, "src");
        put(attributes, (short) 99, "alt");
        put(attributes, (short) 100, "align");
        put(attributes, (short) 101, "height");
        put(attributes, (short) 102, "width");
        put(attributes, (short) 103, "value");
        put(attributes, (short) 104, "format");
        put(attributes, (short) 105, "emptyok");
        put(attributes, (short) 106, "size");
        put(attributes, (short) 107, "maxlength");
        put(attributes, (short) 109, "http-equiv");
        put(attributes, (short) 110, "content");
        put(attributes, (short) 112, "onpick");
        put(attributes, (short) 113, "mode");
        put(attributes, (short) 116, "multiple");
        put(attributes, (short) 117, "background");
        put(attributes, (short) 118, "color");
        put(attributes, (short) 119, "class");
        put(attributes, (short) 120, "style");
        put(attributes, (short) 125, "action");
        put(attributes, (short) 126, "enctype");
        put(attributes, (short) 128, "checked");
        put(attributes, (short) 130, "data");
        put(attributes, (short) 131, "selected");
        put(attributes, (short) 132, "cols");
        put(attributes, (short) 133, "rows");
        put(attributes, (short) 135, "bgcolor");
        put(attributes, (short) 136, "colspan");
        put(attributes, (short) 138, "rowspan");
        put(attributes, (short) 139, "valign");
        put(attributes, (short) 148, "valuetype");
        put(attributes, (short) 152, "border");
        put(attributes, (short) 155, "start");
        put(attributes, (short) 160, "face");
        put(attributes, (short) 161, "readonly");
        put(attributes, (short) 162, "hidden");
        put(attributes, (short) 164, "longdesc");
        put(attributes, (short) 174, "disabled");
        put(attributes, (short) 175, "summary");
        put(attributes, (short) 178, "rel");
        put(attributes, (short) 179, "target");
        put(attributes, (short) 181, "cellspacing");
        put(attributes, (short) 188, "cellpadding");
    }

    private static short lookup(HashMap map, String name) {
        if (name == null) {
            return 0;
        }
        Short code = (Short) map.get(name.trim().toLowerCase(Locale.ENGLISH));
        return code == null ? 0 : code.shortValue();
    }

    /**
     * Code of an attribute name.
     */
    public static short normalize(String name) {
        return lookup(attributes, name);
    }

    /**
     * Element type of an html tag name.
     */
    public static short renderTagId(String name) {
        return lookup(htmlTags, name);
    }

    /**
     * Element type of a wml tag name.
     */
    public static short scriptTagId(String name) {
        return lookup(wmlTags, name);
    }

    /**
     * Element type of a tag met before the markup kind is known: only the document root is an
     * element there, the rest is shown as text. The root is a styled 63, where the style walk of
     * ElementNode.findValue stops and whose type ParseContext.findElement casts to.
     */
    public static short scriptElementTagId(String name) {
        return "root".equals(name) ? (short) 63 : 0;
    }
}
