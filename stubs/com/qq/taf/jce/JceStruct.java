// Stand-in written for this project: the maker's JCE library is served by no registry. This is a
// small replacement made from the callers in the tree, not the original code.
package com.qq.taf.jce;

/** Base of every wire struct. */
public abstract class JceStruct implements Cloneable {

    public abstract void readFrom(JceInputStream is);

    public abstract void writeTo(JceOutputStream os);

    public void display(StringBuilder sb, int level) {
    }
}
