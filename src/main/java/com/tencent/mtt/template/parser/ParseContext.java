/*
 * Holds the mutable state of one parse that TagParser works on. That state is the element-node
 * tree (firstNode and the cursor where new nodes go), the layout tree built from it (rootElement
 * and activeElement), the style rule buffer and counters. mode selects how tags are handled, and 0
 * means rendering. The host's web view is told about text changes and about the single submission.
 * tick re-applies style rules over the tree and counts passes, and releaseResources runs once
 * finish has been called and renderCount has reached targetCount, or directly from finish when
 * autoFlush is off.
 */
package com.tencent.mtt.template.parser;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.document.element.AnchorElement;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.document.element.StyledElement;
import com.tencent.mtt.render.LayoutElement;
import com.tencent.mtt.style.StyleList;
import com.tencent.mtt.style.TypeUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ParseContext
{
    public boolean showing;
    public AutoFillManager host;
    public ElementNode markEnd;
    public ElementNode markNext;
    public StyleList buffer;
    public boolean forced;
    /**
     * Sequence number that TagParser gives to each created node's kind. reset sets it back to 0,
     * and being a short it wraps after 32767 nodes.
     */
    public short nodeIndex;
    public ArrayList pending;
    public ElementNode markPrev;
    public ElementNode markStart;
    public NodeCache nodeCache;
    public ElementNode firstNode;
    public LayoutElement rootElement;
    private String text;
    public HashMap attributes;
    public String label;
    /**
     * Node that new child nodes are appended to. Opening a tag with arguments moves it down to the
     * new node, and closing a tag moves it to the parent. It is null before reset and after
     * finish.
     */
    public ElementNode cursor;
    public LayoutElement element;
    public boolean initialized;
    private boolean nameAssigned;
    private String name;
    private boolean submitted;
    public boolean finalizing;
    /**
     * Layout element that new handlers are appended under. A focusable handler becomes active, and
     * finishing its node moves this back to the parent.
     */
    public LayoutElement activeElement;
    /**
     * When set, finish leaves the release to tick, unless targetCount passes have already
     * happened.
     */
    public boolean autoFlush;
    public boolean locked;
    /**
     * Set to -1 at construction. 0 is the rendering mode that isRendering tests, and TagParser
     * also branches on 1 and -1.
     */
    public byte mode;
    /**
     * Number of tick passes to wait for before releasing resources once finalizing. It is compared
     * for equality only, so if renderCount runs past it, tick never releases.
     */
    public short targetCount;
    public short renderCount;
    
    public ParseContext(final AutoFillManager host) {
        super();
        this.showing = true;
        this.forced = false;
        this.host = host;
        this.nodeIndex = 0;
        this.cursor = null;
        this.activeElement = null;
        this.firstNode = null;
        this.rootElement = null;
        this.pending = null;
        this.text = null;
        this.element = null;
        this.initialized = false;
        this.name = null;
        this.label = null;
        this.buffer = new StyleList();
        this.markStart = null;
        this.markEnd = null;
        this.markPrev = null;
        this.markNext = null;
        this.attributes = null;
        this.submitted = false;
        this.finalizing = false;
        this.autoFlush = false;
        this.locked = false;
        this.mode = -1;
        this.nodeCache = new NodeCache();
    }
    
    /**
     * Walks nodes in nextNode order from firstNode and stops at the first one whose nestLevel
     * equals n, or, for an AnchorElement, whose name maps through TypeUtil.toId to n. It returns
     * the first child handler found, else the node's own handler, else an ancestor's. Every
     * visited node and ancestor is cast to StyledElement, so the tree must hold only such nodes.
     * It returns null when no node matches.
     */
    public LayoutElement findElement(final int n) {
        ElementNode elementNode = this.getFirstNode();
        while (elementNode != null) {
            if (((StyledElement)elementNode).nestLevel == n || (elementNode instanceof AnchorElement && TypeUtil.toId(((AnchorElement)elementNode).name) == n)) {
                final LayoutElement handler = elementNode.handler;
                for (ElementNode elementNode2 = (ElementNode)elementNode.firstChild; elementNode2 != null; elementNode2 = (ElementNode)elementNode2.nextSibling) {
                    final LayoutElement handler2 = elementNode2.handler;
                    if (handler2 != null) {
                        return handler2;
                    }
                }
                if (elementNode.handler != null) {
                    return elementNode.handler;
                }
                // Falls back to the handler of the nearest ancestor that has one, or null without one.
                StyledElement styledElement = (StyledElement)elementNode;
                while (styledElement.handler == null) {
                    if ((StyledElement)styledElement.parent == null) {
                        return null;
                    }
                    styledElement = (StyledElement)styledElement.parent;
                }
                return styledElement.handler;
            }
            else {
                elementNode = (ElementNode)elementNode.nextNode();
            }
        }
        return null;
    }
    
    public String getText() {
        return this.text;
    }
    
    public void setFirstNode(final ElementNode firstNode) {
        this.firstNode = firstNode;
    }
    
    public void setRootElement(final LayoutElement rootElement) {
        this.rootElement = rootElement;
    }
    
    public void setText(final String text) {
        // Null is stored as an empty string, but the host is notified with the argument as passed,
        // null included.
        if (text == null) {
            this.text = "";
        } else {
            this.text = text;
        }
        this.host.getWebView().onTextChanged(this.host, text);
    }
    
    public void submit() {
        // Only the first call reaches the web view; later calls do nothing, since submitted is
        // never cleared here.
        if (!this.submitted) {
            this.submitted = true;
            this.host.getWebView().onSubmit(this.host, this.showing, this.forced);
        }
    }
    
    /**
     * Null is ignored, and the first non-null name also sets nameAssigned. A later name that
     * differs ignoring case replaces it and clears the flag, while one equal ignoring case keeps
     * the stored spelling. For example, "Foo" and then "FOO" keeps "Foo" with the flag true; "Bar"
     * then stores "Bar" with the flag false.
     */
    public void setName(final String s) {
        if (s != null) {
            if (this.name != null) {
                if (!this.name.equalsIgnoreCase(s)) {
                    this.name = s;
                    this.nameAssigned = false;
                }
            }
            else {
                this.name = s;
                this.nameAssigned = true;
            }
        }
    }
    
    /**
     * Does nothing until a first node exists. Each pass re-applies the buffer's rules to every
     * node, in rendering mode also releases each handler, and then counts the pass. If finish has
     * already run and the pass count now equals targetCount, resources are released here.
     */
    public void tick() {
        if (this.firstNode != null) {
            for (ElementNode elementNode = this.firstNode; elementNode != null; elementNode = (ElementNode)elementNode.nextNode()) {
                elementNode.applyRules(this.buffer);
                if (this.isRendering() && elementNode.handler != null) {
                    elementNode.handler.release();
                }
            }
            ++this.renderCount;
            if (this.finalizing && this.targetCount == this.renderCount) {
                this.releaseResources();
            }
        }
    }
    
    /**
     * Unlike setName, this replaces the name unconditionally, null included, and always marks it
     * assigned.
     */
    public void setNameExplicit(final String name) {
        this.name = name;
        this.nameAssigned = true;
    }
    
    /**
     * Drops the command queue and paddings of each styled node that holds a queue, and empties the
     * rule buffer. The node and layout trees themselves are kept.
     */
    public void releaseResources() {
        for (ElementNode elementNode = this.firstNode; elementNode != null; elementNode = (ElementNode)elementNode.nextNode()) {
            if (elementNode instanceof StyledElement && ((StyledElement)elementNode).commandQueue != null) {
                ((StyledElement)elementNode).commandQueue.clearEntries();
                ((StyledElement)elementNode).commandQueue = null;
                ((StyledElement)elementNode).paddings = null;
            }
        }
        if (this.buffer != null && this.buffer.items != null) {
            this.buffer.items.clear();
        }
    }
    
    public String getLabel() {
        if (this.label != null) {
            return this.label;
        }
        // Without an explicit label, the host's page URL is used.
        return this.host.getPageUrl();
    }
    
    public boolean isRendering() {
        return this.mode == 0;
    }
    
    public byte getMode() {
        return this.mode;
    }
    
    public ElementNode getFirstNode() {
        return this.firstNode;
    }
    
    public LayoutElement getRootElement() {
        return this.rootElement;
    }
    
    public String getName() {
        return this.name;
    }
    
    public boolean isNameAssigned() {
        return this.nameAssigned;
    }
    
    @Override
    public String toString() {
        return super.toString();
    }
}
