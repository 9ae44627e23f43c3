// Stand-in written for this project: the maker's JCE library is served by no registry. This is a
// small replacement made from the callers in the tree, not the original code.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

/**
 * Tagged binary writer. Every field is a head (one byte tag 0-255, one byte type) and a payload:
 * INT8/INT16/INT32/INT64 big-endian, STRING/BYTES as int32 length + bytes, LIST as int32 count +
 * elements (each a field with tag 0), MAP as int32 count + key (tag 0) and value (tag 1) fields,
 * STRUCT as its fields followed by an END head. Booleans travel as INT8 0/1. A null string,
 * array, struct, list or map is left out, as an absent tag.
 */
public class JceOutputStream {
    static final int INT8 = 0, INT16 = 1, INT32 = 2, INT64 = 3, STRING = 4, BYTES = 5, LIST = 6,
            MAP = 7, STRUCT = 8, END = 9;

    private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
    private String charset = "UTF-8";

    public JceOutputStream() {
    }

    /** Sets the charset used for strings. */
    public void a(String charsetName) {
        charset = charsetName;
    }

    /** The bytes written so far, as a buffer (see JceUtil.a(ByteBuffer)). */
    public ByteBuffer a() {
        return ByteBuffer.wrap(toByteArray());
    }

    public byte[] toByteArray() {
        return buf.toByteArray();
    }

    private void head(int tag, int type) {
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        buf.write(tag);
        buf.write(type);
    }

    private void raw(long v, int n) {
        for (int i = n - 1; i >= 0; i--) {
            buf.write((int) (v >>> (8 * i)));
        }
    }

    public void write(boolean v, int tag) {
        write((byte) (v ? 1 : 0), tag);
    }

    public void write(byte v, int tag) {
        head(tag, INT8);
        raw(v, 1);
    }

    public void write(short v, int tag) {
        head(tag, INT16);
        raw(v, 2);
    }

    public void write(int v, int tag) {
        head(tag, INT32);
        raw(v, 4);
    }

    public void write(long v, int tag) {
        head(tag, INT64);
        raw(v, 8);
    }

    public void write(String v, int tag) {
        if (v == null) {
            return;
        }
        byte[] b = v.getBytes(Charset.forName(charset));
        head(tag, STRING);
        raw(b.length, 4);
        buf.write(b, 0, b.length);
    }

    public void write(byte[] v, int tag) {
        if (v == null) {
            return;
        }
        head(tag, BYTES);
        raw(v.length, 4);
        buf.write(v, 0, v.length);
    }

    public void write(JceStruct v, int tag) {
        if (v == null) {
            return;
        }
        head(tag, STRUCT);
        v.writeTo(this);
        head(0, END);
    }

    public void write(Collection<?> v, int tag) {
        if (v == null) {
            return;
        }
        head(tag, LIST);
        raw(v.size(), 4);
        for (Object o : v) {
            write((Object) o, 0);
        }
    }

    public void write(Map<?, ?> v, int tag) {
        if (v == null) {
            return;
        }
        head(tag, MAP);
        raw(v.size(), 4);
        for (Map.Entry<?, ?> e : v.entrySet()) {
            write((Object) e.getKey(), 0);
            write((Object) e.getValue(), 1);
        }
    }

    /** Writes a value of any of the types above, chosen by its class. */
    public void write(Object o, int tag) {
        if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else {
            throw new IllegalArgumentException("cannot write " + (o == null ? "null" : o.getClass().getName()));
        }
    }
}
