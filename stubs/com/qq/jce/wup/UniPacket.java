// Stand-in written for this project: the maker's WUP library is served by no registry. This is a
// small replacement made from the callers in the tree, not the original code.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request/response envelope: servant name, function name, request id and named values. Each
 * value is kept encoded (as tag 0 of its own JCE buffer) together with its type name (the struct
 * class, "list:" + element type, or "" for self-describing values), so get() can rebuild it.
 * Encoded form: JCE fields 0 request id, 1 servant, 2 function, 3 map name->bytes, 4 map name->type.
 */
public class UniPacket {
    private int requestId;
    private String servantName = "";
    private String funcName = "";
    private HashMap<String, byte[]> values = new HashMap<String, byte[]>();
    private HashMap<String, String> types = new HashMap<String, String>();

    public UniPacket() {
    }

    public void setRequestId(int id) {
        requestId = id;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setServantName(String name) {
        servantName = name;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String name) {
        funcName = name;
    }

    public String getFuncName() {
        return funcName;
    }

    public void put(String name, Object value) {
        JceOutputStream os = new JceOutputStream();
        os.write(value, 0);
        values.put(name, os.toByteArray());
        types.put(name, typeOf(value));
    }

    public Object get(String name) {
        byte[] data = values.get(name);
        if (data == null) {
            return null;
        }
        return new JceInputStream(data).read(template(types.get(name)), 0, true);
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.write(requestId, 0);
        os.write(servantName, 1);
        os.write(funcName, 2);
        os.write(values, 3);
        os.write(types, 4);
        return os.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public void decode(byte[] data) {
        JceInputStream is = new JceInputStream(data);
        requestId = is.read(0, 0, true);
        servantName = is.readString(1, true);
        funcName = is.readString(2, true);
        HashMap<String, byte[]> vt = new HashMap<String, byte[]>();
        vt.put("", new byte[0]);
        values = new HashMap<String, byte[]>((Map<String, byte[]>) is.read((Object) vt, 3, true));
        HashMap<String, String> tt = new HashMap<String, String>();
        tt.put("", "");
        types = new HashMap<String, String>((Map<String, String>) is.read((Object) tt, 4, true));
    }

    private static String typeOf(Object v) {
        if (v instanceof JceStruct) {
            return v.getClass().getName();
        }
        if (v instanceof List && !((List<?>) v).isEmpty()) {
            return "list:" + typeOf(((List<?>) v).get(0));
        }
        return "";
    }

    private static Object template(String type) {
        if (type == null || type.length() == 0) {
            return null;
        }
        if (type.startsWith("list:")) {
            ArrayList<Object> l = new ArrayList<Object>();
            Object e = template(type.substring(5));
            if (e != null) {
                l.add(e);
            }
            return l;
        }
        try {
            return Class.forName(type).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type, e);
        }
    }

    // One-letter family used by the callers.

    public void a(int id) {
        setRequestId(id);
    }

    public void b(String name) {
        setServantName(name);
    }

    public void c(String name) {
        setFuncName(name);
    }

    public void a(String name, Object value) {
        put(name, value);
    }

    public Object a(String name) {
        return get(name);
    }

    public byte[] a() {
        return encode();
    }

    public void a(byte[] data) {
        decode(data);
    }
}
