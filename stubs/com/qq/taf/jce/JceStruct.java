// Stand-in written for this project: the maker's JCE library is served by no registry. This is a
// small replacement made from the callers in the tree, not the original code.
package com.qq.taf.jce;

/**
 * Base of every wire struct. Structs override one of two name families (readFrom/writeTo/display
 * or a(...)); each method here hands on to its twin, so either family can be called.
 */
public abstract class JceStruct implements Cloneable {

    public void readFrom(JceInputStream is) {
        a(is);
    }

    public void a(JceInputStream is) {
        readFrom(is);
    }

    public void writeTo(JceOutputStream os) {
        a(os);
    }

    public void a(JceOutputStream os) {
        writeTo(os);
    }

    public void display(StringBuilder sb, int level) {
        a(sb, level);
    }

    public void a(StringBuilder sb, int level) {
        display(sb, level);
    }
}
