// Stand-in written for this project: the maker's JCE library is served by no registry. This is a
// small replacement made from the callers in the tree, not the original code.
package com.qq.taf.jce;

import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reader for the format written by JceOutputStream. A read looks its tag up among the fields of
 * the struct being read (in any order, unknown tags skipped). A missing required tag throws; a
 * missing optional number gives back the value passed in, a missing optional string, byte array,
 * struct, list or map gives null. For those the passed value is only the type template: a struct
 * instance, or a list/map holding one element (entry) of the wanted type.
 */
public class JceInputStream {
    private final byte[] buf;
    /** Offset of the first field head of the struct being read. */
    private int start;
    private int foundType;
    private String charset = "UTF-8";

    public JceInputStream(byte[] data) {
        buf = data;
    }

    /** Sets the charset used for strings. */
    public void a(String charsetName) {
        charset = charsetName;
    }

    public boolean read(boolean d, int tag, boolean required) {
        int p = find(tag, required);
        return p < 0 ? d : number(p) != 0;
    }

    public byte read(byte d, int tag, boolean required) {
        int p = find(tag, required);
        return p < 0 ? d : (byte) number(p);
    }

    public short read(short d, int tag, boolean required) {
        int p = find(tag, required);
        return p < 0 ? d : (short) number(p);
    }

    public int read(int d, int tag, boolean required) {
        int p = find(tag, required);
        return p < 0 ? d : (int) number(p);
    }

    public long read(long d, int tag, boolean required) {
        int p = find(tag, required);
        return p < 0 ? d : number(p);
    }

    public String readString(int tag, boolean required) {
        int p = find(tag, required);
        return p < 0 ? null : new String(bytes(p), Charset.forName(charset));
    }

    public byte[] read(byte[] d, int tag, boolean required) {
        int p = find(tag, required);
        return p < 0 ? null : bytes(p);
    }

    public JceStruct read(JceStruct d, int tag, boolean required) {
        int p = find(tag, required);
        return p < 0 ? null : (JceStruct) value(d, foundType, p);
    }

    public Object read(Object d, int tag, boolean required) {
        int p = find(tag, required);
        return p < 0 ? null : value(d, foundType, p);
    }

    // ---- decoding

    /** Payload offset of the field with this tag in the current struct, or -1. */
    private int find(int tag, boolean required) {
        // Each lookup scans from the struct's first field head, so tags can be read in any order
        // and read twice; the JCE library's reader only moves forward, so there tags must be read
        // in ascending order.
        int p = start;
        while (p + 2 <= buf.length) {
            int type = buf[p + 1];
            if (type == JceOutputStream.END) {
                break;
            }
            if ((buf[p] & 0xff) == tag) {
                foundType = type;
                return p + 2;
            }
            p = skip(type, p + 2);
        }
        if (required) {
            // A missing required tag throws IllegalStateException here, where the JCE library
            // throws its JceDecodeException.
            throw new IllegalStateException("required tag " + tag + " not found");
        }
        return -1;
    }

    private void need(int p, int n) {
        if (p < 0 || n < 0 || p + n > buf.length) {
            throw new IllegalStateException("data truncated");
        }
    }

    private long raw(int p, int n) {
        need(p, n);
        long v = buf[p];
        for (int i = 1; i < n; i++) {
            v = (v << 8) | (buf[p + i] & 0xff);
        }
        return v;
    }

    /** Offset just past the payload of a field of this type starting at p. */
    private int skip(int type, int p) {
        switch (type) {
        case JceOutputStream.INT8:
            return p + 1;
        case JceOutputStream.INT16:
            return p + 2;
        case JceOutputStream.INT32:
            return p + 4;
        case JceOutputStream.INT64:
            return p + 8;
        case JceOutputStream.STRING:
        case JceOutputStream.BYTES:
            return p + 4 + (int) raw(p, 4);
        case JceOutputStream.LIST:
        case JceOutputStream.MAP: {
            int n = (int) raw(p, 4) * (type == JceOutputStream.MAP ? 2 : 1);
            int q = p + 4;
            for (int i = 0; i < n; i++) {
                need(q, 2);
                q = skip(buf[q + 1], q + 2);
            }
            return q;
        }
        case JceOutputStream.STRUCT: {
            int q = p;
            while (true) {
                need(q, 2);
                if (buf[q + 1] == JceOutputStream.END) {
                    return q + 2;
                }
                q = skip(buf[q + 1], q + 2);
            }
        }
        default:
            throw new IllegalStateException("unknown field type " + type);
        }
    }

    private long number(int p) {
        return number(foundType, p);
    }

    private long number(int type, int p) {
        switch (type) {
        case JceOutputStream.INT8:
            return raw(p, 1);
        case JceOutputStream.INT16:
            return raw(p, 2);
        case JceOutputStream.INT32:
            return raw(p, 4);
        case JceOutputStream.INT64:
            return raw(p, 8);
        default:
            throw new IllegalStateException("number expected, found type " + type);
        }
    }

    private byte[] bytes(int p) {
        return bytes(foundType, p);
    }

    private byte[] bytes(int type, int p) {
        if (type != JceOutputStream.STRING && type != JceOutputStream.BYTES) {
            throw new IllegalStateException("bytes expected, found type " + type);
        }
        int n = (int) raw(p, 4);
        need(p + 4, n);
        byte[] out = new byte[n];
        System.arraycopy(buf, p + 4, out, 0, n);
        return out;
    }

    /** Decodes the payload at p as the template's type (or by its wire type when t is null). */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private Object value(Object t, int type, int p) {
        if (t instanceof JceStruct) {
            if (type != JceOutputStream.STRUCT) {
                throw new IllegalStateException("struct expected, found type " + type);
            }
            JceStruct s = newInstance((JceStruct) t);
            int saved = start;
            start = p;
            try {
                s.readFrom(this);
            } finally {
                start = saved;
            }
            return s;
        }
        if (t instanceof List || (t == null && type == JceOutputStream.LIST)) {
            if (type != JceOutputStream.LIST) {
                throw new IllegalStateException("list expected, found type " + type);
            }
            List out = new ArrayList();
            Object et = t == null || ((List) t).isEmpty() ? null : ((List) t).get(0);
            int n = (int) raw(p, 4);
            int q = p + 4;
            for (int i = 0; i < n; i++) {
                need(q, 2);
                out.add(value(et, buf[q + 1], q + 2));
                q = skip(buf[q + 1], q + 2);
            }
            return out;
        }
        if (t instanceof Map || (t == null && type == JceOutputStream.MAP)) {
            if (type != JceOutputStream.MAP) {
                throw new IllegalStateException("map expected, found type " + type);
            }
            Object kt = null, vt = null;
            if (t != null && !((Map) t).isEmpty()) {
                Map.Entry e = (Map.Entry) ((Map) t).entrySet().iterator().next();
                kt = e.getKey();
                vt = e.getValue();
            }
            Map out = new HashMap();
            int n = (int) raw(p, 4);
            int q = p + 4;
            for (int i = 0; i < n; i++) {
                need(q, 2);
                Object k = value(kt, buf[q + 1], q + 2);
                q = skip(buf[q + 1], q + 2);
                need(q, 2);
                out.put(k, value(vt, buf[q + 1], q + 2));
                q = skip(buf[q + 1], q + 2);
            }
            return out;
        }
        if (t instanceof String || (t == null && type == JceOutputStream.STRING)) {
            return new String(bytes(type, p), Charset.forName(charset));
        }
        if (t instanceof byte[] || (t == null && type == JceOutputStream.BYTES)) {
            return bytes(type, p);
        }
        long v = number(type, p);
        if (t instanceof Boolean) {
            return Boolean.valueOf(v != 0);
        }
        if (t instanceof Byte || (t == null && type == JceOutputStream.INT8)) {
            return Byte.valueOf((byte) v);
        }
        if (t instanceof Short || (t == null && type == JceOutputStream.INT16)) {
            return Short.valueOf((short) v);
        }
        if (t instanceof Integer || (t == null && type == JceOutputStream.INT32)) {
            return Integer.valueOf((int) v);
        }
        if (t instanceof Long || t == null) {
            return Long.valueOf(v);
        }
        throw new IllegalStateException("cannot read into " + t.getClass().getName());
    }

    private static JceStruct newInstance(JceStruct t) {
        try {
            Constructor<? extends JceStruct> c = t.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + t.getClass().getName(), e);
        }
    }
}
