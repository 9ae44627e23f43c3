/*
 * Tokenizes HTML or WML markup byte by byte with a state machine and reports text, tags with
 * attributes, comments and script ends to its listener. The state and all buffers live in fields,
 * so a token may span several parse calls. Bytes collect in buffers until a boundary; decodeBuffer
 * then turns them into strings with the context's charset, choosing UTF-8 or GBK by itself while
 * no name is assigned. Doctype and XML declarations update context flags and the charset, and the
 * first wml or html tag sets the context mode. finish resets the parser for reuse, while end
 * releases the buffers and so must be the last call.
 */
package com.tencent.mtt.app;

import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.template.parser.TagParser;
import com.tencent.mtt.document.element.Attribute;
import com.tencent.mtt.device.ResourceStrings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.util.ByteArrayBuffer;

public class HtmlParser extends ParserBase {
    /**
     * Set only by stop and checked after each byte in parse.
     */
    boolean stopped;
    /**
     * True while a tag embedded in a comment is parsed. In that case '-' in the tag leads to the
     * comment-end states, and "-->" closes the tag rather than the comment.
     */
    private boolean escaped;
    private ByteArrayBuffer tagNameBuffer;
    private ByteArrayBuffer attrNameBuffer;
    private ByteArrayBuffer attrValueBuffer;
    private ByteArrayBuffer textBuffer;
    /**
     * Attributes of the tag being read, handed to openTagWithArgs and cleared when the tag ends.
     */
    private ArrayList attributes;
    private int state;
    // bit 1: opening tag, bit 2: closing tag
    private int tagType;
    /**
     * The quote byte that opened the current quoted value. Only the same byte ends the value, so
     * in 'a"b' the double quote is kept.
     */
    private byte quoteChar;
    /**
     * Once the first wml or html tag has fixed the mode, later such tags do not change it.
     */
    private boolean typeDetected;

    public HtmlParser(ParseContext attrContext) {
        this.escaped = false;
        // Each parser creates its own TagParser; the ParseContext passed in is shared with it on
        // every call.
        this.listener = new TagParser();
        this.context = attrContext;
        // These are starting capacities only, since ByteArrayBuffer grows on append.
        this.tagNameBuffer = new ByteArrayBuffer(10);
        this.attrNameBuffer = new ByteArrayBuffer(10);
        this.attrValueBuffer = new ByteArrayBuffer(30);
        this.textBuffer = new ByteArrayBuffer(100);
        this.attributes = new ArrayList();
        this.state = 1001;
        this.tagType = 1;
        this.quoteChar = (byte) 0;
        this.typeDetected = false;
    }

    // Replaces every "$(name)" with the context's value for name; unknown names are kept as written.
    private String resolveVariables(String input) {
        if (input == null) {
            return null;
        }
        if (input.indexOf("$(") == -1) {
            return input;
        }
        boolean inLiteral = true;
        StringBuilder result = new StringBuilder();
        StringBuilder varName = new StringBuilder();
        int len = input.length();
        int j = 0;
        // For example, with x mapped to "1", "a$(x)b" copies 'a', switches to name mode at "$(",
        // collects "x", then at ')' looks it up and gives "a1b".
        while (j < len) {
            if (inLiteral && input.charAt(j) == '$' && j + 1 < len && input.charAt(j + 1) == '(') {
                inLiteral = false;
            }
            if (inLiteral) {
                result.append(input.charAt(j));
            } else if (!(input.charAt(j) == '$' || input.charAt(j) == '(' || input.charAt(j) == ')')) {
                varName.append(input.charAt(j));
            }
            if (!inLiteral && input.charAt(j) == ')') {
                inLiteral = true;
                // "$()" has an empty name and is dropped from the result.
                if (varName.length() > 0) {
                    String key = varName.toString();
                    String val = (String) this.context.attributes.get(key);
                    if (val == null) {
                        result.append("$(");
                        result.append(key);
                        result.append(')');
                    } else {
                        result.append(val);
                    }
                    varName = new StringBuilder();
                }
            }
            j++;
        }
        return result.toString();
    }

    private void clearBuffer(ByteArrayBuffer aBuf) {
        if (aBuf != null) {
            aBuf.clear();
        }
    }

    private String decodeBuffer(ByteArrayBuffer buf) {
        String content = null;
        try {
            byte[] data = buf.toByteArray();
            // Detection runs only while the context has no assigned name. A result of 0 sets
            // nothing here, so pure ASCII leaves the choice open.
            if (!this.context.isNameAssigned()) {
                switch (CharsetDetector.checkUtf8(data)) {
                    case (byte) 1:
                        this.context.setNameExplicit("UTF-8");
                        break;
                    case (byte) 2:
                        this.context.setNameExplicit("GBK");
                        break;
                }
            }
            String charset = this.context.getName();
            if (charset == null) {
                charset = "utf-8";
            }
            content = new String(data, charset);
            // Mode 1 is set by flushTag when a wml tag is seen, and only then are "$(name)"
            // references replaced.
            if (this.context.mode == 1 && this.context.attributes != null) {
                return resolveVariables(content);
            }
            return content;
        } catch (UnsupportedEncodingException e) {
            try {
                return new String(buf.toByteArray(), "utf-8");
            } catch (UnsupportedEncodingException e2) {
                return content;
            }
        }
    }

    /**
     * The listener is not touched here; callers notify it first.
     */
    private void reset() {
        this.state = 1001;
        this.tagType = 1;
        this.quoteChar = (byte) 0;
        this.typeDetected = false;
        clearBuffer(this.tagNameBuffer);
        clearBuffer(this.attrNameBuffer);
        clearBuffer(this.attrValueBuffer);
        clearBuffer(this.textBuffer);
        this.attributes.clear();
    }

    /**
     * clearBuffer skips nulls, so reset still works afterwards, but parse and flushPending would
     * dereference these fields.
     */
    private void releaseBuffers() {
        this.tagNameBuffer = null;
        this.attrNameBuffer = null;
        this.attrValueBuffer = null;
        this.textBuffer = null;
    }

    /**
     * Comment text goes to processDirective, and an empty comment sends nothing.
     */
    private void flushComment() {
        if (this.textBuffer.length() > 0) {
            this.listener.processDirective(this.context, decodeBuffer(this.textBuffer));
            clearBuffer(this.textBuffer);
        }
    }

    /**
     * The buffer holds the declaration after "<!", such as "DOCTYPE html". Only that exact text,
     * ignoring case and outer spaces, sets forced.
     */
    private void checkDoctype() {
        if (this.textBuffer != null && this.textBuffer.length() > 0) {
            String aStr = decodeBuffer(this.textBuffer);
            if ("doctype html".equalsIgnoreCase(aStr.trim())) {
                this.context.forced = true;
            } else {
                this.context.forced = false;
            }
            if (aStr.indexOf("DOCTYPE") != -1) {
                // Skips "DOCTYPE" and one more character. For "DOCTYPE wml PUBLIC", the index is
                // 0, end is 8 and the next four characters are "wml ", which clears showing.
                int end = "DOCTYPE".length() + (aStr.indexOf("DOCTYPE") + 1);
                // The four-character window must fit inside the string, or no check is made.
                if (aStr.length() >= end + 4) {
                    String tmp = aStr.substring(end, end + 4).toLowerCase();
                    if (tmp.startsWith("wml") || (tmp.startsWith("html") && aStr.contains("mobile"))) {
                        this.context.showing = false;
                    }
                }
            }
            clearBuffer(this.textBuffer);
        }
    }

    /**
     * The buffer holds the text between "<?" and '>'. Only utf-8, gb2312 and gbk are recognised,
     * checked in that order anywhere in the declaration once "encoding=" appears.
     */
    private void checkXmlEncoding() {
        if (this.textBuffer != null && this.textBuffer.length() > 0) {
            String xmlText = decodeBuffer(this.textBuffer).toLowerCase(Locale.ENGLISH);
            if (xmlText.indexOf("encoding=") != -1) {
                String charsetName = null;
                if (xmlText.contains("utf-8")) {
                    charsetName = "utf-8";
                } else if (xmlText.contains("gb2312")) {
                    charsetName = "gb2312";
                } else if (xmlText.contains("gbk")) {
                    charsetName = "gbk";
                }
                if (charsetName != null) {
                    this.context.setName(charsetName);
                }
            }
            clearBuffer(this.textBuffer);
        }
    }

    private void flushTag() {
        String tagName = decodeBuffer(this.tagNameBuffer);
        if (!this.typeDetected) {
            if ("wml".equalsIgnoreCase(tagName)) {
                this.context.mode = 1;
                this.typeDetected = true;
            } else if ("html".equalsIgnoreCase(tagName)) {
                this.context.mode = 0;
                this.typeDetected = true;
            }
        }
        // A tagType of 3 comes from a trailing '/', so an open call is followed by a close call
        // for the same name.
        if ((this.tagType & 1) > 0) {
            this.listener.openTagWithArgs(this.context, tagName, this.attributes);
        }
        if ((this.tagType & 2) > 0) {
            this.listener.closeTag(this.context, tagName);
        }
    }

    private void addAttribute() {
        // The name and value are decoded and trimmed separately. Both buffers are then cleared so
        // the next attribute starts empty.
        this.attributes.add(new Attribute(Entities.normalize(decodeBuffer(this.attrNameBuffer).trim()), Escaper.unescape(decodeBuffer(this.attrValueBuffer).trim(), true)));
        clearBuffer(this.attrNameBuffer);
        clearBuffer(this.attrValueBuffer);
    }

    private void flushText() {
        if (this.textBuffer.length() > 0) {
            // Text runs reach the listener through openTag with the unescaped string.
            this.listener.openTag(this.context, Escaper.unescape(decodeBuffer(this.textBuffer), false));
            clearBuffer(this.textBuffer);
        }
    }

    /**
     * Bytes of a script body are skipped rather than buffered, so this commit is the only signal
     * that a script ended.
     */
    private void endScript() {
        this.listener.commit(this.context);
    }

    /**
     * Buffers stay allocated, so the parser can take new input after this.
     */
    public void finish() {
        if (this.listener != null) {
            this.listener.reset(this.context);
        }
        reset();
    }

    // States: 1001 text, 1002 after '<', 1003 tag name, 1004 between attributes, 1005 attribute name,
    // 1006 unquoted value, 1007 quoted value, 1008 tag end, 1010 "<?" instruction, 1011 after "<!",
    // 1012 after "<!-", 1013 comment body, 1014 declaration, 1015/1016 dashes in a comment,
    // 1017 script body up to "</script>".
    public void parse(byte[] data) {
        // A null or empty chunk is ignored. Nothing is flushed at the end of a chunk, so a pending
        // token continues with the next call.
        if (data != null && data.length != 0) {
            int len = data.length;
            int i = 0;
            while (i < len) {
                stateSwitch:
                switch (this.state) {
                    case 1001:
                        // 60 is '<'. Text gathered so far is flushed first, and the tag is taken
                        // as an opening tag until a '/' says otherwise.
                        if (data[i] == (byte) 60) {
                            this.state = 1002;
                            this.tagType = 1;
                            flushText();
                            break;
                        }
                        this.textBuffer.append(data[i]);
                        break;
                    case 1002:
                        // '/' marks a closing tag and stays in this state. A lone '>' is skipped
                        // without leaving the state, so "<>" waits for a tag name.
                        switch (data[i]) {
                            case '!':
                                this.state = 1011;
                                break;
                            case '/':
                                this.tagType = 2;
                                break;
                            case '>':
                                break;
                            case '?':
                                this.state = 1010;
                                break;
                            default:
                                this.state = 1003;
                                // Stepping back makes the loop's i++ feed the same byte to the
                                // tag-name state as its first character.
                                i--;
                                break;
                        }
                        break;
                    case 1003:
                        switch (data[i]) {
                            case '\t':
                            case '\n':
                            case '\r':
                            case ' ':
                                this.state = 1004;
                                break;
                            // '-' is normally part of a name. In an embedded comment tag it starts
                            // the "-->" that closes the tag.
                            case '-':
                                if (!this.escaped) {
                                    this.tagNameBuffer.append(data[i]);
                                    break;
                                }
                                this.state = 1015;
                                break;
                            // A '/' inside a tag makes it self-closing. Type 3 sends both open and
                            // close, and state 1008 then swallows the following byte, normally
                            // '>'.
                            case '/':
                                if (this.tagType == 2) {
                                }
                                this.state = 1008;
                                this.tagType = 3;
                                break;
                            case '>':
                                // The '>' is read again in state 1008, which ends the tag and
                                // consumes it.
                                this.state = 1008;
                                i--;
                                break;
                            default:
                                this.tagNameBuffer.append(data[i]);
                                break;
                        }
                        break;
                    // Whitespace and stray double quotes between attributes are skipped.
                    case 1004:
                        switch (data[i]) {
                            case '\t':
                            case '\n':
                            case '\r':
                            case ' ':
                                break;
                            case '\"':
                                break;
                            case '-':
                                if (this.escaped) {
                                    this.state = 1015;
                                    break;
                                }
                                this.state = 1005;
                                i--;
                                break;
                            case '/':
                                if (this.tagType == 2) {
                                }
                                this.state = 1008;
                                this.tagType = 3;
                                break;
                            case '>':
                                this.state = 1008;
                                i--;
                                break;
                            default:
                                this.state = 1005;
                                i--;
                                break;
                        }
                        break;
                    case 1005:
                        // Tab, newline and CR are dropped inside a name without ending it.
                        switch (data[i]) {
                            case '\t':
                            case '\n':
                            case '\r':
                                break;
                            case ' ':
                            case '/':
                            case '>':
                                // a bare "checked" attribute gets "checked" as its value
                                if (this.attrNameBuffer.length() > 0) {
                                    String key = decodeBuffer(this.attrNameBuffer);
                                    if (key.equalsIgnoreCase("checked")) {
                                        char[] _value = new char[]{'c', 'h', 'e', 'c', 'k', 'e', 'd'};
                                        this.attrValueBuffer.append(_value, 0, _value.length);
                                        addAttribute();
                                    }
                                }
                                // '>' returns to the between-attributes state and is read there
                                // again, which routes it to the tag end.
                                if (data[i] == (byte) 62) {
                                    this.state = 1004;
                                    i--;
                                    break;
                                }
                                // For "/>", the pending name is discarded and '/' is read again
                                // between attributes, which sets tagType 3. Both bytes must lie in
                                // this chunk.
                                if (data[i] == (byte) 47 && i + 1 < len && data[i + 1] == (byte) 62) {
                                    this.state = 1004;
                                    clearBuffer(this.attrNameBuffer);
                                    i--;
                                }
                                break;
                            case '=':
                                // An '=' with no name before it is ignored.
                                if (this.attrNameBuffer.length() != 0) {
                                    this.state = 1006;
                                    break;
                                } else {
                                    break;
                                }
                            default:
                                this.attrNameBuffer.append(data[i]);
                                break;
                        }
                        break;
                    case 1006:
                        // A labeled break keeps the state and skips the check after this switch. A
                        // plain break, on whitespace or '>', runs that check and ends a non-empty
                        // unquoted value.
                        switch (data[i]) {
                            case '\t':
                            case '\n':
                            case '\r':
                            case ' ':
                                break;
                            case '\'':
                            case '\"':
                                // A quote opens a quoted value only before any value byte. Later
                                // quotes are dropped, so a=b"c gives "bc".
                                if (this.attrValueBuffer.length() == 0) {
                                    this.state = 1007;
                                    this.quoteChar = data[i];
                                }
                                break stateSwitch;
                            case '/':
                                // A '/' directly before '>' ends the value, while any other '/'
                                // belongs to it, as in href=a/b.
                                if (i + 1 < len && data[i + 1] == (byte) 62) {
                                    if (this.attrValueBuffer.length() != 0) {
                                        this.state = 1004;
                                        addAttribute();
                                        i--;
                                    }
                                    break stateSwitch;
                                }
                                this.attrValueBuffer.append(data[i]);
                                break stateSwitch;
                            case '>':
                                i--;
                                this.state = 1004;
                                break;
                            default:
                                this.attrValueBuffer.append(data[i]);
                                break stateSwitch;
                        }
                        if (this.attrValueBuffer.length() != 0) {
                            this.state = 1004;
                            addAttribute();
                            break;
                        }
                        break;
                    case 1007:
                        // A quoted value ends only at its matching quote. Even an empty "" adds
                        // the attribute, unlike an empty unquoted value.
                        if (data[i] != this.quoteChar) {
                            this.attrValueBuffer.append(data[i]);
                            break;
                        } else {
                            this.state = 1004;
                            addAttribute();
                            break;
                        }
                    case 1008:
                        // The byte handled here is the '>' or the byte after a self-closing '/';
                        // it is consumed. Tag buffers are cleared after flushing so the next tag
                        // starts empty.
                        this.state = 1001;
                        flushTag();
                        String lastTag = decodeBuffer(this.tagNameBuffer);
                        // An opening or self-closing tag whose name starts with "script" sends the
                        // body to state 1017, so markup inside it is not tokenized.
                        if (lastTag != null && lastTag.toLowerCase(Locale.ENGLISH).startsWith("script") && this.tagType != 2) {
                            this.state = 1017;
                        }
                        clearBuffer(this.tagNameBuffer);
                        clearBuffer(this.attrNameBuffer);
                        clearBuffer(this.attrValueBuffer);
                        this.attributes.clear();
                        break;
                    case 1010:
                        // 62 is '>'. Everything up to it is kept for checkXmlEncoding.
                        if (data[i] != (byte) 62) {
                            this.textBuffer.append(data[i]);
                            break;
                        } else {
                            this.state = 1001;
                            checkXmlEncoding();
                            break;
                        }
                    case 1011:
                        // 45 is '-'. "<!" followed by anything else is a declaration, and that
                        // byte is read again as its first character.
                        if (data[i] != (byte) 45) {
                            this.state = 1014;
                            i--;
                            break;
                        } else {
                            this.state = 1012;
                            break;
                        }
                    case 1012:
                        // Other bytes are ignored while waiting for the second '-', so "<!-x-"
                        // still opens a comment.
                        if (data[i] == (byte) 45) {
                            this.state = 1013;
                            break;
                        }
                        break;
                    case 1013:
                        // A '-' may start the closing "-->", so it is held back from the text
                        // until the next byte decides.
                        if (data[i] == (byte) 45) {
                            this.state = 1015;
                            break;
                        } else if (i + 3 < len) {
                            // "-/mtt" or "-mtt" inside a comment starts a tag embedded in the comment
                            if ((i - 1 >= 0 && data[i - 1] == (byte) 45 && data[i] == (byte) 47 && data[i + 1] == (byte) 109 && data[i + 2] == (byte) 116 && data[i + 3] == (byte) 116) || (i - 1 >= 0 && data[i - 1] == (byte) 45 && data[i] == (byte) 109 && data[i + 1] == (byte) 116 && data[i + 2] == (byte) 116)) {
                                i--;
                                this.state = 1002;
                                this.escaped = true;
                                break;
                            }
                            this.textBuffer.append(data[i]);
                            break;
                        } else {
                            this.textBuffer.append(data[i]);
                            break;
                        }
                    case 1014:
                        if (data[i] != (byte) 62) {
                            this.textBuffer.append(data[i]);
                            break;
                        } else {
                            this.state = 1001;
                            checkDoctype();
                            break;
                        }
                    case 1015:
                        // A lone '-' goes back into the comment text, and the current byte is read
                        // again in the comment state.
                        if (data[i] != (byte) 45) {
                            this.state = 1013;
                            i--;
                            this.textBuffer.append('-');
                            break;
                        } else {
                            this.state = 1016;
                            break;
                        }
                    case 1016:
                        // "-->" ends a plain comment. In an embedded tag it instead ends the tag
                        // by reading '>' again in state 1008.
                        if (data[i] == (byte) 62) {
                            if (!this.escaped) {
                                this.state = 1001;
                                flushComment();
                                break;
                            } else {
                                this.state = 1008;
                                i--;
                                this.escaped = false;
                                break;
                            }
                        }
                        // "--x" gives back one '-' here and another in state 1015, so both dashes
                        // stay in the text.
                        this.state = 1015;
                        i--;
                        this.textBuffer.append('-');
                        break;
                    case 1017:
                        boolean const_script = false;
                        // Looks for "</script>" in any letter case. The nine bytes must all be in
                        // this chunk, because a chunk's last eight bytes are skipped without being
                        // checked.
                        while (i <= len - 9) {
                            if ((data[i] == (byte) 60 && data[i + 1] == (byte) 47) && ((data[i + 2] == (byte) 115 || data[i + 2] == (byte) 83) && ((data[i + 3] == (byte) 99 || data[i + 3] == (byte) 67) && ((data[i + 4] == (byte) 114 || data[i + 4] == (byte) 82) && (((data[i + 5] == (byte) 105 || data[i + 5] == (byte) 73) && (data[i + 6] == (byte) 112 || data[i + 6] == (byte) 80)) && ((data[i + 7] == (byte) 116 || data[i + 7] == (byte) 84) && data[i + 8] == (byte) 62)))))) {
                                const_script = true;
                                break;
                            }
                            i++;
                        }
                        if (const_script) {
                            // Stepping back leaves i on '<', so the closing tag is parsed normally
                            // and reaches the listener after commit.
                            i--;
                            this.state = 1001;
                            this.tagType = 2;
                            endScript();
                            break;
                        }
                }
                // Once stopped is set, parse returns after the byte it is handling.
                if (this.stopped) {
                    return;
                }
                i++;
            }
        }
    }

    /**
     * A partial tag name, sent as "<" plus the name, takes precedence over pending text. Only one
     * of them is sent, and neither buffer is cleared.
     */
    public boolean flushPending() {
        boolean ret = false;
        if (this.listener != null && !ResourceStrings.isEmpty(decodeBuffer(this.tagNameBuffer))) {
            this.listener.openTag(this.context, '<' + decodeBuffer(this.tagNameBuffer));
            ret = true;
        } else if (!(this.listener == null || ResourceStrings.isEmpty(decodeBuffer(this.textBuffer)))) {
            this.listener.openTag(this.context, decodeBuffer(this.textBuffer));
            ret = true;
        }
        return ret;
    }

    /**
     * The buffers are released last, so no parse or flushPending call may follow.
     */
    public void end() {
        if (this.listener != null) {
            this.listener.finish(this.context);
        }
        reset();
        releaseBuffers();
    }

    public void stop() {
        this.stopped = true;
    }
}
