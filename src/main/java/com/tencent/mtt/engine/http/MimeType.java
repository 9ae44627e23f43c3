/*
 * Holds a content type as separate type, subtype and parameter strings; HttpRequestTask fills one
 * from the Content-Type header. toString joins type and subtype with a slash and leaves the
 * parameters out.
 */
package com.tencent.mtt.engine.http;

public class MimeType {

    private String type;
    private String subtype;
    private String parameters;

    public MimeType() {
    }

    public MimeType(String type, String subtype, String parameters) {
        this.type = type;
        this.subtype = subtype;
        this.parameters = parameters;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        String mimeType = null;
        if (this.type != null) {
            // A null type returns null, and a null subtype makes concat throw a
            // NullPointerException.
            mimeType = this.type.concat("/").concat(this.subtype);
        }
        return mimeType;
    }
}
