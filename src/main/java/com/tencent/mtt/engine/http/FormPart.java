/*
 * Holds one multipart entry: its prebuilt header text (with the inline value for plain fields),
 * the file URI to stream after it, and its part type.
 */
package com.tencent.mtt.engine.http;

class FormPart {
    public String content;
    public String fileUri;
    public byte partType;

    final MultipartFormBody owner;


    public FormPart(MultipartFormBody multipartformbody, String content, String fileUri,
            byte partType) {
        owner = multipartformbody;

        this.content = content;
        this.fileUri = fileUri;
        this.partType = partType;
    }
}
