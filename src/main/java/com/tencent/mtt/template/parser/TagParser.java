/*
 * Builds the document while it is read, as the TagListener implementation. openTagWithArgs creates
 * an element node under ParseContext.cursor and moves the cursor into it. openTag adds a leaf
 * child carrying a string without moving the cursor, and closeTag finishes nodes and moves the
 * cursor back up. Each node's layout handler is attached under activeElement, either when the node
 * opens or, for five node types, when it closes. The parse mode picks the tag-id table and the
 * kinds of node created, and reset starts a parse by creating the root node.
 */
package com.tencent.mtt.template.parser;

import com.tencent.mtt.app.Entities;
import com.tencent.mtt.app.Escaper;
import com.tencent.mtt.app.TreeNode;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.document.element.Attribute;
import com.tencent.mtt.document.element.CheckboxElement;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.document.element.OptionTag;
import com.tencent.mtt.document.element.ScriptElement;
import com.tencent.mtt.document.element.ScriptTag;
import com.tencent.mtt.render.CheckItem;
import com.tencent.mtt.render.LayoutElement;
import com.tencent.mtt.style.StyleParser;

import java.util.ArrayList;
import java.util.List;

public class TagParser implements TagListener
{
    /**
     * Creates the node's layout handler and hangs it under activeElement, or makes it the root
     * when nothing is active yet. Nodes that yield no handler are skipped.
     */
    private void attachNode(final ParseContext parseContext, final ElementNode elementNode) {
        if (elementNode == null || parseContext == null) {
            return;
        }
        final LayoutElement handler = elementNode.createHandler(parseContext);
        if (handler == null) {
            return;
        }
        if (parseContext.activeElement != null) {
            parseContext.activeElement.appendChild((TreeNode)handler);
        }
        else {
            parseContext.setRootElement(handler);
        }
        // A focusable handler becomes the active element, so the handlers of later nodes nest
        // under it until its node is finished.
        if (handler.isFocusable()) {
            parseContext.activeElement = handler;
        }
        if (parseContext.mode == 0) {
            handler.release();
        }
        LayoutElement.register(handler);
    }
    
    /**
     * Runs when a node closes. Types 157, 25, 121, 134 and 65 are skipped by maybeAttach at open,
     * so their handlers are attached here, after their children have been added.
     */
    private void finishNode(final ParseContext parseContext, final ElementNode elementNode) {
        if (parseContext == null || elementNode == null) {
            return;
        }
        if (elementNode.type == 157 || elementNode.type == 25 || elementNode.type == 121 || elementNode.type == 134 || elementNode.type == 65) {
            this.attachNode(parseContext, elementNode);
        }
        // The handler of a type 146 node is cast to CheckItem, so such nodes must already have one
        // attached.
        if (elementNode.type == 146) {
            final CheckItem checkItem = (CheckItem)elementNode.handler;
            checkItem.insertBefore((TreeNode)checkItem.loadPaddings());
        }
        // Leaving the node whose handler is active moves activeElement to its parent; the root
        // handler has no parent and stays active.
        if (parseContext.activeElement != null && elementNode.handler == parseContext.activeElement && parseContext.activeElement.parent != null) {
            parseContext.activeElement = (LayoutElement)parseContext.activeElement.parent;
        }
    }
    
    /**
     * Always starts the list with a "product" attribute, even when no bracket pair exists, and
     * then adds the pairs. For example, "x[a=1&b=\"2\"&c][p]" gives product from p and then a=1
     * and b=2; c has no '=' and is dropped. With a single pair such as "x[a=1]", both sections are
     * "a=1", which gives product from "a=1" and then a=1.
     */
    public List parseAttributes(final String s) {
        final ArrayList<Attribute> list = new ArrayList<Attribute>();
        if (s == null) {
            return list;
        }
        // The first bracketed part holds key=value pairs joined by '&', the last one the product value.
        final int index = s.indexOf(91);
        final int index2 = s.indexOf(93);
        String substring = null;
        if (index != -1 && index2 != -1) {
            substring = s.substring(index + 1, index2);
        }
        final int lastIndex = s.lastIndexOf(91);
        final int lastIndex2 = s.lastIndexOf(93);
        String substring2 = null;
        if (lastIndex != -1 && lastIndex2 != -1) {
            substring2 = s.substring(lastIndex + 1, lastIndex2);
        }
        list.add(new Attribute(Entities.normalize("product"), Escaper.unescape(substring2, true)));
        if (ResourceStrings.isEmpty(substring)) {
            return list;
        }
        final String[] split = substring.split("&");
        for (int i = 0; i < split.length; ++i) {
            String substring3 = null;
            String substring4 = null;
            final String[] split2 = split[i].split("=");
            // A piece is kept only if it splits into exactly two parts, so "a=b=c" and "a=" are
            // dropped. Surrounding double quotes are removed only when present on both ends.
            if (split2 != null && split2.length == 2) {
                substring4 = split2[0];
                substring3 = split2[1];
                if (substring3.startsWith("\"") && substring3.endsWith("\"")) {
                    substring3 = substring3.substring(1, substring3.length() - 1);
                }
            }
            // An empty key, as in "=b", drops the pair. Trimming happens after the quote check, so
            // a quoted value padded with spaces keeps its quotes.
            if (!ResourceStrings.isEmpty(substring4) && !ResourceStrings.isEmpty(substring3)) {
                list.add(new Attribute(Entities.normalize(substring4.trim()), Escaper.unescape(substring3.trim(), true)));
            }
        }
        return list;
    }
    
    @Override
    public void closeTag(ParseContext cursor, final String s) {
        if (cursor == null || s == null) {
            return;
        }
        if (cursor.cursor == null) {
            return;
        }
        // Outside rendering mode, the name goes through the script tag table and closes the cursor
        // node only when the ids match; otherwise the tag is ignored.
        if (!cursor.isRendering()) {
            final short b = Entities.scriptTagId(s.toLowerCase());
            if (cursor.cursor.type == b) {
                this.finishNode(cursor, cursor.cursor);
                cursor.cursor = (ElementNode)cursor.cursor.parent;
            }
            return;
        }
        final short c = Entities.renderTagId(s.toLowerCase());
        // While the cursor is a type 84 or 120 node, every close tag except its own is ignored, so
        // content inside it cannot close outer nodes.
        if (cursor.cursor != null && cursor.cursor.type == 84 && c != 84) {
            return;
        }
        if (cursor.cursor != null && cursor.cursor.type == 120 && c != 120) {
            return;
        }
        // Handles closing a 121 from inside a 113 whose parent is not a 121. The walk up must pass
        // only 113 nodes to reach a 121 ancestor; otherwise the tag is ignored.
        if (cursor.cursor != null && cursor.cursor.type == 113 && c == 121 && ((ElementNode)cursor.cursor.parent).type != c) {
            ElementNode elementNode = cursor.cursor;
            while (elementNode != null && elementNode.type != 121) {
                if (elementNode.type != 113) {
                    return;
                }
                elementNode = (ElementNode)elementNode.parent;
            }
            if (elementNode == null) {
                return;
            }
            ElementNode parent = (ElementNode)elementNode.firstChild;
            // Each node from the cursor up to that ancestor is removed. A CheckboxElement node is
            // copied, and the copy goes to insertBefore on the previous anchor (starting from the
            // ancestor's first child) and then becomes the next anchor.
            while (cursor.cursor != null && cursor.cursor.type != 121) {
                final ElementNode cursor2 = cursor.cursor;
                ElementNode copy = null;
                if (cursor.cursor instanceof CheckboxElement) {
                    copy = ((CheckboxElement)cursor.cursor).copy();
                }
                if (parent != null) {
                    parent.insertBefore(copy);
                    parent = copy;
                }
                cursor.cursor = (ElementNode)cursor.cursor.parent;
                cursor2.remove();
            }
            if (parent.lastChild != null) {
                parent.lastChild.firstChild = null;
                parent.lastChild.lastChild = null;
            }
        }
        // A close tag naming the cursor's parent first finishes the unclosed cursor. For example,
        // open A, open B, close A finishes B, and the next step then finishes A. Only one level is
        // skipped this way.
        if (cursor.cursor != null && cursor.cursor.parent != null && cursor.cursor.type != c && ((ElementNode)cursor.cursor.parent).type == c) {
            this.finishNode(cursor, cursor.cursor);
            cursor.cursor = (ElementNode)cursor.cursor.parent;
        }
        // A matching cursor is finished and the cursor moves to its parent; any other close tag is
        // ignored.
        if (cursor.cursor != null && cursor.cursor.type == c) {
            this.finishNode(cursor, cursor.cursor);
            cursor.cursor = (ElementNode)cursor.cursor.parent;
        }
    }
    
    @Override
    public void commit(final ParseContext c) {
        // Forwards the commit straight to the host's web view.
        c.host.getWebView().onCommit();
    }
    
    @Override
    public void finish(final ParseContext parseContext) {
        parseContext.cursor = null;
        parseContext.finalizing = true;
        if (!parseContext.autoFlush) {
            parseContext.releaseResources();
        }
        else if (parseContext.targetCount == parseContext.renderCount) {
            parseContext.releaseResources();
        }
    }
    
    @Override
    public void openTag(final ParseContext cursor, final String s) {
        if (cursor == null || s == null || cursor.cursor == null || s.length() == 0) {
            return;
        }
        final byte mode = cursor.getMode();
        if (mode == 0) {
            // In rendering mode, a cursor of type 96, 97, 64 or 92 is finished and popped before
            // anything is added, as if its close tag had been seen.
            if (cursor.cursor.type == 96 || cursor.cursor.type == 97 || cursor.cursor.type == 64 || cursor.cursor.type == 92) {
                this.finishNode(cursor, cursor.cursor);
                cursor.cursor = (ElementNode)cursor.cursor.parent;
            }
            if (cursor.cursor != null && (cursor.cursor.type == 84 || cursor.cursor.type == 120)) {
                return;
            }
            // Under a type 126 node, the string is parsed as inline style rules into the shared
            // buffer instead of becoming a node.
            if (cursor.cursor.type == 126) {
                new StyleParser(null).parseInline(cursor.buffer, s);
                return;
            }
        }
        // In other modes, nothing is added under a 126 node. The node type is 133, 32 or -2 for
        // modes 0, 1 and -1, and any other mode creates nothing.
        if (mode == 0 || cursor.cursor.type != 126) {
            ElementNode create = null;
            if (mode == 0) {
                create = ElementNode.create(cursor, (short)133);
            }
            else if (mode == 1) {
                create = ElementNode.create(cursor, (short)32);
            }
            else if (mode == -1) {
                create = ElementNode.create(cursor, (short)(-2));
            }
            if (create != null) {
                // Post-increment, so the first node created after reset gets 0, the next 1, and so
                // on.
                create.kind = cursor.nodeIndex++;
                // Each cast matches the type created for the mode, so ElementNode.create must
                // return those classes.
                if (mode == 0) {
                    ((OptionTag)create).text = s;
                }
                else if (mode == 1) {
                    ((ScriptTag)create).text = s;
                }
                else if (mode == -1) {
                    ((ScriptElement)create).source = s;
                }
                cursor.cursor.appendChild(create);
                create.applyEffects(cursor);
                if (mode == 0) {
                    // Style rules are applied only in rendering mode, after the node is in the
                    // tree and its effects are set.
                    create.applyRules(cursor.buffer);
                }
                this.maybeAttach(cursor, create);
            }
        }
    }
    
    @Override
    public void openTagWithArgs(final ParseContext parseContext, final String s, final List list) {
        if (parseContext == null || s == null || list == null) {
            return;
        }
        final byte mode = parseContext.getMode();
        short n = 0;
        if (mode == 0) {
            n = Entities.renderTagId(s.toLowerCase());
        }
        else if (mode == 1) {
            n = Entities.scriptTagId(s.toLowerCase());
        }
        else if (mode == -1) {
            n = Entities.scriptElementTagId(s.toLowerCase());
        }
        if (mode == 0) {
            // Same implicit close of type 96, 97, 64 and 92 nodes as in openTag.
            if (parseContext.cursor != null && (parseContext.cursor.type == 96 || parseContext.cursor.type == 97 || parseContext.cursor.type == 64 || parseContext.cursor.type == 92)) {
                this.finishNode(parseContext, parseContext.cursor);
                parseContext.cursor = (ElementNode)parseContext.cursor.parent;
            }
            if (parseContext.cursor != null && (parseContext.cursor.type == 84 || parseContext.cursor.type == 120)) {
                return;
            }
        }
        final ElementNode create = ElementNode.create(parseContext, n);
        if (create != null) {
            create.kind = parseContext.nodeIndex++;
            // With no cursor, as after reset or finish, the new node becomes firstNode and so the
            // root of the tree.
            if (parseContext.cursor == null) {
                parseContext.setFirstNode(create);
            }
            else {
                parseContext.cursor.appendChild(create);
            }
            parseContext.cursor = create;
            // Attributes are handed to the node only when the list is not empty.
            if (list.size() > 0) {
                create.processPending(list);
            }
            // applyEffects is skipped only for the first node.
            if (!parseContext.firstNode.equals(create)) {
                create.applyEffects(parseContext);
            }
            if (mode == 0) {
                create.applyRules(parseContext.buffer);
            }
            this.maybeAttach(parseContext, create);
        }
    }
    
    @Override
    public void processDirective(final ParseContext parseContext, final String s) {
        if (parseContext == null || s == null) {
            return;
        }
        // Under a type 126 node, the directive text is passed to openTag, which parses it as
        // inline style in rendering mode and adds nothing in other modes.
        if (parseContext.cursor != null && parseContext.cursor.type == 126) {
            this.openTag(parseContext, s);
        }
        // Directives that start, after trimming, with the checked prefix become tags with
        // attributes from parseAttributes. One containing "ENABLE-BEGIN" opens a wrapping node and
        // "ENABLE-END" closes it, while one containing "ENABLE" with neither does nothing. Any
        // other opens a node that becomes the cursor.
        if (parseContext.cursor != null && s.trim().startsWith("ALIPAYMSP")) {
            final List attributes = this.parseAttributes(s);
            if (s.trim().contains("ENABLE")) {
                if (s.trim().contains("ENABLE-BEGIN")) {
                    this.openTagWithArgs(parseContext, "alipaymspenable", attributes);
                }
                else if (s.trim().contains("ENABLE-END")) {
                    this.closeTag(parseContext, "alipaymspenable");
                }
            }
            else {
                this.openTagWithArgs(parseContext, "alipaymsp", attributes);
            }
        }
    }
    
    @Override
    public void reset(final ParseContext parseContext) {
        parseContext.nodeIndex = 0;
        parseContext.cursor = null;
        this.openTagWithArgs(parseContext, "root", new ArrayList());
    }
    
    /**
     * Attaches a freshly opened node's handler now, unless its type is one of the five that
     * finishNode attaches on close. This list must match the one in finishNode, or a handler would
     * be attached twice or never.
     */
    private void maybeAttach(final ParseContext parseContext, final ElementNode elementNode) {
        if (elementNode.type == 157 || elementNode.type == 25 || elementNode.type == 121 || elementNode.type == 134 || elementNode.type == 65) {
            return;
        }
        this.attachNode(parseContext, elementNode);
    }
}
