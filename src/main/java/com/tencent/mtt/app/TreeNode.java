/*
 * Forms a tree in which each node holds links to its parent, its first and last child and both
 * siblings. appendChild, insertBefore and remove update these links on both sides. nextNode and
 * prevNode walk the tree in pre-order using only these links.
 */
package com.tencent.mtt.app;

public class TreeNode {
    public TreeNode parent;
    public TreeNode firstChild;
    public TreeNode lastChild;
    public TreeNode prevSibling;
    public TreeNode nextSibling;

    /**
     * Gives the pre-order successor: the first child, then the next sibling, then the next sibling
     * of the nearest ancestor that has one. The last node of the tree gives null.
     */
    public TreeNode nextNode() {
        TreeNode next;
        if (this.firstChild != null) {
            next = this.firstChild;
        } else if (this.nextSibling != null) {
            next = this.nextSibling;
        } else {
            next = this.parent;
            while (next != null && next.nextSibling == null) {
                next = next.parent;
            }
            next = next != null ? next.nextSibling : null;
        }
        return next;
    }

    /**
     * Only this node's links to its parent and siblings are cut. Its children stay attached, so
     * the whole subtree leaves the tree together.
     */
    public void remove() {
        if (this.prevSibling != null) {
            this.prevSibling.nextSibling = this.nextSibling;
        }
        if (this.nextSibling != null) {
            this.nextSibling.prevSibling = this.prevSibling;
        }
        if (this.parent != null) {
            if (this.parent.firstChild == this) {
                this.parent.firstChild = this.nextSibling;
            }
            if (this.parent.lastChild == this) {
                this.parent.lastChild = this.prevSibling;
            }
        }
        this.parent = null;
        this.nextSibling = null;
        this.prevSibling = null;
    }

    /**
     * Gives the pre-order predecessor: the deepest last descendant of the previous sibling, or
     * else the parent.
     */
    public TreeNode prevNode() {
        TreeNode last = this.prevSibling;
        if (last != null) {
            while (last.lastChild != null) {
                last = last.lastChild;
            }
        } else {
            last = this.parent;
        }
        return last;
    }

    /**
     * The child's old sibling links are not cleared, so a node already in a tree must be removed
     * before it is appended.
     */
    public void appendChild(TreeNode child) {
        if (child != null) {
            child.parent = this;
            if (this.lastChild == null) {
                this.firstChild = child;
                this.lastChild = child;
                return;
            }
            this.lastChild.nextSibling = child;
            child.prevSibling = this.lastChild;
            this.lastChild = child;
        }
    }

    /**
     * Places node just before this one under the same parent. The parent's lastChild never changes
     * here, because node always comes before this.
     */
    public void insertBefore(TreeNode node) {
        if (node != null) {
            node.nextSibling = this;
            node.prevSibling = this.prevSibling;
            node.parent = this.parent;
            if (this.prevSibling != null) {
                this.prevSibling.nextSibling = node;
            }
            this.prevSibling = node;
            if (this.parent != null && this.parent.firstChild == this) {
                this.parent.firstChild = node;
            }
        }
    }
}
