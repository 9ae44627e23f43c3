/*
 * Builds a multipart/form-data body as a list of prebuilt part headers and keeps a running byte
 * count as parts are added. addPart renders each header, with the value inline for plain fields,
 * and for a file part reads the content URI once to add its size. writeTo replays the headers,
 * reopens each file URI to copy its bytes, and appends the closing boundary, which
 * getContentLength adds to the running count. A failure while sizing a file marks the body
 * invalid, so hasContent turns false, and cancel stops file copying between buffer reads.
 */
package com.tencent.mtt.engine.http;

import android.net.Uri;

import com.tencent.mtt.engine.AppEngine;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

class MultipartFormBody implements FormBody {
    /**
     * FormPart entries in insertion order; writeTo emits them in the same order.
     */
    private ArrayList parts;
    /**
     * Running byte count of headers, inline values, file bytes and the CRLF written after each
     * file; the closing boundary is not included.
     */
    private int contentLength;
    private boolean cancelled;

    /**
     * Cleared when a file part cannot be opened or sized; nothing in this class sets it back to
     * true.
     */
    private boolean valid;

    public MultipartFormBody() {
        this.valid = true;
        this.parts = new ArrayList();
    }

    @Override
    public String getBoundary() {
        // The same fixed value builds every part delimiter and the closing line.
        return "7d92bf36e1196";
    }

    @Override
    public void addPart(String name, String value, String fileUri) {
        // 1 = plain field, 3 = file field
        byte partType = (byte) (fileUri != null ? 3 : 1);
        // Example: name "q" and value "x" give "--<boundary>\r\nContent-Disposition: form-data;
        // name=\"q\"\r\n\r\nx\r\n", and the byte length of that whole string is added to
        // contentLength.
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("--");
        stringbuilder.append(getBoundary());
        stringbuilder.append("\r\n");
        stringbuilder.append("Content-Disposition: form-data; name=\"");
        // A null name leaves the attribute empty, giving name="".
        if (name != null) {
            stringbuilder.append(name);
        }

        // A plain field carries its value inside the header text, so FormPart.content holds the
        // whole part.
        if (partType == 1) {
            stringbuilder.append("\"");
            stringbuilder.append("\r\n\r\n");
            if (value != null) {
                stringbuilder.append(value);
            }

            stringbuilder.append("\r\n");
        } else if (partType == 3 &&
                fileUri != null) {
            // A file part stores only its filename, Content-Type and blank-line header; the file
            // bytes are counted here and read again in writeTo.
            stringbuilder.append("\";filename=\"");
            String fileName = "";

            try {
                // Any exception from resolving the name or reading the stream drops the whole
                // part.
                fileName = UriUtils.getFileName(AppEngine.getInstance().getContext(), fileUri);

                if ((fileName != "")) {
                    InputStream inputstream = AppEngine.getInstance().getContext()
                            .getContentResolver().openInputStream(Uri.parse(fileUri));
                    if (inputstream != null) {
                        // The file size is counted by reading the freshly opened stream to its end.
                        byte sizeBuffer[] = new byte[1024 * 4];
                        int sizeRead;
                        while ((sizeRead = inputstream.read(sizeBuffer)) != -1) {
                            // contentLength is an int, so a total past Integer.MAX_VALUE wraps
                            // negative and hasContent then returns false.
                            contentLength += sizeRead;
                        }
                        inputstream.close();
                    }
                }
            } catch (Exception e) {
                // No FormPart is added, and hasContent reports false from now on.
                valid = false;
                return;
            }

            if (fileName != null)
                stringbuilder.append(fileName);
            stringbuilder.append("\"\r\n");
            stringbuilder.append("Content-Type: ");
            // StringBuilder appends a null MIME type as the text "null".
            String mimeType = UriUtils.getMimeType(AppEngine.getInstance().getContext(), fileUri);
            stringbuilder.append(mimeType);
            stringbuilder.append("\r\n\r\n");
            // Reserves the CRLF that writeTo appends after the file bytes.
            this.contentLength += "\r\n".length();
        }

        String header = stringbuilder.toString();
        this.parts.add(new FormPart(this, header, fileUri, partType));
        // getBytes uses the platform default charset, the same one writeTo uses, so the counted
        // length matches the bytes written.
        this.contentLength += header.getBytes().length;
    }

    /**
     * The body is always built from parts, so a raw body is ignored.
     */
    @Override
    public void setRawBody(byte[] albyte) {
    }

    @Override
    public void writeTo(OutputStream ostream) throws IOException {
        if (ostream != null) {
            int i = parts.size();

            for (int j = 0; j < i; j++) {
                FormPart formpart = (FormPart) parts.get(j);
                // Header bytes go first; for a file part its content follows.
                ostream.write(formpart.content.getBytes());

                if (formpart.partType == 3 && formpart.fileUri != null
                        && formpart.fileUri != "") {
                    boolean flag = false;
                    InputStream inputstream = null;
                    try {
                        // The file is opened again because the stream read in addPart was only
                        // used for counting and has been closed.
                        inputstream = AppEngine.getInstance().getContext()
                                .getContentResolver().openInputStream(Uri.parse(formpart.fileUri));

                        if (inputstream != null) {
                            flag = true;
                        }
                    } catch (FileNotFoundException e) {
                        // A missing file closes the output stream before the exception propagates,
                        // so the body is cut off at this part.
                        ostream.close();
                        throw new FileNotFoundException();
                    } catch (Exception e) {
                        // Other failures are rethrown as IOException carrying the original
                        // exception's text.
                        throw new IOException(e.toString());
                    }
                    // An empty file sends no bytes, but the CRLF after the part is still written.
                    try {
                        if (flag) {
                            byte buffer[] = new byte[1024 * 4];
                            do {
                                // Cancellation is checked before and after each read, so a buffer
                                // that has just been read is not written; the trailing CRLF, any
                                // later headers and the closing boundary are still written.
                                if (cancelled) {
                                    break;
                                }

                                int read = inputstream.read(buffer);
                                if (read == -1 || cancelled) {
                                    break;
                                }
                                ostream.write(buffer, 0, read);
                            } while (true);
                        }
                    } finally {
                        // The input is closed even when a write to ostream throws.
                        if (inputstream != null)
                            inputstream.close();
                    }
                }

                if (formpart.partType == 3) {
                    ostream.write("\r\n".getBytes());
                }
            }

            // Closing delimiter "--<boundary>--\r\n", whose length getContentLength adds.
            ostream.write(("--" + getBoundary() + "--\r\n").getBytes());
        }

        // The output stream is flushed and closed here, so the caller cannot write to it after
        // this call.
        ostream.flush();
        ostream.close();
    }

    @Override
    public int getContentLength() {
        // Example: parts totalling 100 bytes give 100 + 19 = 119, because the closing line is 2 +
        // 13 + 4 bytes long.
        return contentLength
                + ("--" + getBoundary() + "--\r\n").length();
    }

    @Override
    public boolean hasContent() {
        // Requires a positive running count and no failed file part.
        return contentLength > 0 && valid;
    }

    @Override
    public boolean isRepeatable() {
        // Each writeTo opens the file URIs again, so the body can be written more than once, but a
        // cancel remains in effect.
        return true;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
    
    @Override
    public byte[] toByteArray() {
        // Buffers the whole body in memory through writeTo; any exception returns null rather than
        // a partial array.
        byte[] bodyContent = null;
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            this.writeTo(outStream);
            bodyContent = outStream.toByteArray();
        } catch (Exception e) {
        }
        return bodyContent;
    }
}
