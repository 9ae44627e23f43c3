// Stand-in written for this project: the maker's JCE library is served by no registry. This is a
// small replacement made from the callers in the tree, not the original code.
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

/**
 * Writes a readable dump of a struct into a StringBuilder, one "name: value" line per field,
 * indented by level; nested structs, lists and maps are shown one level deeper.
 */
public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private StringBuilder line(String name) {
        for (int i = 0; i < level; i++) {
            sb.append("  ");
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
        return sb;
    }

    public JceDisplayer display(boolean v, String name) {
        line(name).append(v).append('\n');
        return this;
    }

    public JceDisplayer display(byte v, String name) {
        line(name).append(v).append('\n');
        return this;
    }

    public JceDisplayer display(short v, String name) {
        line(name).append(v).append('\n');
        return this;
    }

    public JceDisplayer display(int v, String name) {
        line(name).append(v).append('\n');
        return this;
    }

    public JceDisplayer display(long v, String name) {
        line(name).append(v).append('\n');
        return this;
    }

    public JceDisplayer display(String v, String name) {
        line(name).append(v).append('\n');
        return this;
    }

    public JceDisplayer display(byte[] v, String name) {
        StringBuilder b = line(name);
        if (v == null) {
            b.append("null");
        } else {
            for (byte x : v) {
                b.append(Character.forDigit((x >> 4) & 15, 16)).append(Character.forDigit(x & 15, 16));
            }
        }
        b.append('\n');
        return this;
    }

    public JceDisplayer display(JceStruct v, String name) {
        if (v == null) {
            line(name).append("null\n");
            return this;
        }
        line(name).append("{\n");
        v.display(sb, level + 1);
        line(null).append("}\n");
        return this;
    }

    public JceDisplayer display(Collection<?> v, String name) {
        if (v == null) {
            line(name).append("null\n");
            return this;
        }
        line(name).append(v.size()).append(" [\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (Object o : v) {
            inner.displayObject(o, null);
        }
        line(null).append("]\n");
        return this;
    }

    public JceDisplayer display(Map<?, ?> v, String name) {
        if (v == null) {
            line(name).append("null\n");
            return this;
        }
        line(name).append(v.size()).append(" {\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (Map.Entry<?, ?> e : v.entrySet()) {
            inner.displayObject(e.getKey(), null);
            inner.displayObject(e.getValue(), null);
        }
        line(null).append("}\n");
        return this;
    }

    private void displayObject(Object o, String name) {
        if (o instanceof JceStruct) {
            display((JceStruct) o, name);
        } else if (o instanceof byte[]) {
            display((byte[]) o, name);
        } else if (o instanceof Collection) {
            display((Collection<?>) o, name);
        } else if (o instanceof Map) {
            display((Map<?, ?>) o, name);
        } else {
            line(name).append(o).append('\n');
        }
    }
}
