/*
 * Turns style source into StyleSpan entries one character at a time. parse switches on state,
 * flushWord turns selector words into PackedStyle tokens, setPropertyType maps a declaration name
 * to currentTag, and emitToken checks each value with TypeUtil and queues it in pending. In rule
 * blocks, closeBlock moves each block's selector tokens and pending spans into a StyleBuckets on
 * element; for bare declarations, pending is written to sink with a fixed score. All progress
 * lives in instance fields, so each public call starts with resetAll and ends with reset, and one
 * instance handles one source at a time.
 */
package com.tencent.mtt.style;

import com.tencent.mtt.app.Entities;
import com.tencent.mtt.device.UrlUtils;

import java.util.ArrayList;

/**
 * Character-driven state machine over style text. parseInline reads selector { declarations }
 * blocks into StyleList rules, and parseWith reads bare declarations into a TagTable. Each
 * accepted value becomes StyleSpan entries keyed by property id.
 */
public class StyleParser
{
    private final static byte SELECTOR       = 0;
    private final static byte COMMENT_START  = 1;
    private final static byte COMMENT        = 2;
    private final static byte COMMENT_STAR   = 3;
    private final static byte PROPERTY_NAME  = 4;
    private final static byte PROPERTY_VALUE = 5;
    private final static byte QUOTED_VALUE   = 6;

    /**
     * Selector kinds use the low bits and separators the high bits of one byte, so flushWord can
     * OR them together; for example, a class word after a space packs as 4 | 32 = 36.
     */
    private final static byte UNIVERSAL_SELECTOR = 0;
    private final static byte TAG_SELECTOR       = 1;
    private final static byte ID_SELECTOR        = 2;
    private final static byte CLASS_SELECTOR     = 4;
    
    private final static byte SEPARATOR_NONE       = 16;
    private final static byte SEPARATOR_DESCENDANT = 32;
    private final static byte SEPARATOR_GROUP      = 64;
    
    /**
     * Holds the characters of the word or value being read; it is cleared after each flushWord,
     * emitToken and setPropertyType that uses it.
     */
    private StringBuffer  buffer;
    /**
     * PackedStyle selector tokens of the current rule, in source order.
     */
    private ArrayList     tokens;
    /**
     * StyleSpan declarations of the current block or declaration list, with the property id in
     * start; later shorthand values edit these entries in place.
     */
    private ArrayList     pending;
    private byte          state;
    private byte          selectorType;
    /**
     * The combinator seen before the next selector word, set by a space or comma and consumed by
     * flushWord.
     */
    private byte          pendingSeparator;
    
    /**
     * Property id of the declaration being read. emitToken drops values while it is 0 or any id
     * without a case.
     */
    private int           currentTag;
    /**
     * Target of parseWith. It is non-null only there, which also turns on the end-of-input flush
     * in parse.
     */
    private TagTable      sink;
    /**
     * Target of parseInline, which receives one StyleBuckets per block that has at least one
     * accepted declaration.
     */
    private StyleList     element;
    /**
     * Passed first to UrlUtils.resolve, together with each URL read under property id 1.
     */
    private String        locale;
    
    /**
     * Positions reached in the current four-side or paired shorthand. They are kept apart per
     * value kind, so colors, line styles and line widths in one declaration each fill their own
     * four ids. setPropertyType resets them for every new property name.
     */
    private short styleIndex;
    private short classIndex;
    private short idIndex;

    public StyleParser(String locale)
    {       
        buffer   = new StringBuffer();
        tokens   = new ArrayList();
        pending  = new ArrayList();
        this.locale = locale;
    }

    // Applies the n-th value of a four-side shorthand property
    private short advanceState(short previousState, int startId, CharStyle pendingValue)
    {
        // The first value is added to all four ids. The second overwrites startId+1 and +3, the
        // third +2, and the fourth +3, so each value fills sides until a later one replaces it.
        // Example with startId 45 and values 1px 2px 3px: 45=1px, 46=2px, 47=3px, 48=2px. From
        // state 4 on no case matches, so a fifth value is ignored.
        switch (previousState)
        {
        case 0:
            addPending(startId + 0, pendingValue);
            addPending(startId + 1, pendingValue);
            addPending(startId + 2, pendingValue);
            addPending(startId + 3, pendingValue);
            previousState += 1;
            break;
        case 1:
            setPending(startId + 1, pendingValue);
            setPending(startId + 3, pendingValue);
            previousState += 1;
            break;
        case 2:
            setPending(startId + 2, pendingValue);
            previousState += 1;
            break;
        case 3:
            setPending(startId + 3, pendingValue);
            previousState += 1;
            break;
        }

        return previousState;
    }
    
    private void  reset()
    {
        // Clears per-source data but leaves state, sink and element unchanged; resetAll resets
        // those as well.
        styleIndex = 0;
        classIndex = 0;
        idIndex    = 0;
        tokens.clear();
        pending.clear();
        clearBuffer();
    }
    
    private void  addPending(int bits, CharStyle s)
    {
        // Appends even when the id is already queued. flushPending writes in list order, so with
        // equal scores the later entry wins in TagTable.
        pending.add(new StyleSpan(bits, s));
    }
    
    private void parse(String s)
    {
        // A null or empty source leaves the parser untouched and skips the end-of-input flush.
        if (s == null || s.length() == 0)
            return;
        
        char   curChar;
        int    strLen = s.length();
        
        for (int i = 0; i < strLen; i++)
        {
            curChar = s.charAt(i);
            
            switch (state)
            {   
            case SELECTOR:
               switch (curChar)
               {
               case ' ':
                   // Spaces right after a comma are skipped, so "a, b" stays a group rather than
                   // becoming a descendant selector.
                   if (pendingSeparator == SEPARATOR_GROUP)
                       continue;
                   
                   // Repeated spaces reach flushWord with an empty buffer, which returns without
                   // touching pendingSeparator, so the separator stays DESCENDANT.
                   flushWord();
                   pendingSeparator = SEPARATOR_DESCENDANT;
                   break;
               case ',':
                   flushWord();
                   pendingSeparator = SEPARATOR_GROUP;
                   break;
               case '*':
                   // The first flush ends any word before the star. The second flush emits the
                   // universal token itself, because flushWord lets an empty buffer through only
                   // for UNIVERSAL_SELECTOR.
                   flushWord();
                   selectorType     = UNIVERSAL_SELECTOR;
                   flushWord();
                   break;
               case '.':
                   // The word before the dot is emitted first, so "div.note" yields a tag token
                   // and then a class token.
                   flushWord();
                   selectorType = CLASS_SELECTOR;
                   break;
               case '#':
                   flushWord();
                   selectorType = ID_SELECTOR;
                   break;
               case '{':
                   flushWord();
                   state = PROPERTY_NAME;
                   break;
               case '/':
                   // Comments are recognized only in this state; a slash inside declarations is
                   // kept as value text.
                   state = COMMENT_START;
                   break;
               case '\t':
               case '\r':
               case '\n':
                   break;
               default:
                   buffer.append(curChar);       
               }
               break;
               
            case PROPERTY_NAME:
                switch (curChar)
                {
                case '\t':
                case '\r':
                case '\n':
                case ' ':
                // Stray semicolons and whitespace between declarations are skipped.
                case ';':
                    break;
                case '}':
                    closeBlock();
                    state = SELECTOR;
                    break;
                case ':':
                case '=':
                    setPropertyType();
                    state = PROPERTY_VALUE;
                    break;
                default:
                    buffer.append(curChar);
                }
                break;
                
            case PROPERTY_VALUE:
                switch (curChar)
                {
                case '\t':
                case '\r':
                case '\n':
                    break;
                case ' ':
                    // A space ends one value, so shorthand properties receive several tokens in
                    // turn; with an empty buffer emitToken does nothing.
                    emitToken();
                    break;
                case '}':
                    emitToken();
                    state = PROPERTY_NAME;
                    // Stepping i back makes the brace run again in PROPERTY_NAME, where it closes
                    // the block. Without this step the block would stay open and its declarations
                    // would merge into the next rule.
                    i--;
                    break;
                case ';':
                    emitToken();
                    state = PROPERTY_NAME;
                    break;
               case '"':
                    // Text before the quote is emitted first, and the quoted text, spaces
                    // included, later becomes a single token.
                    emitToken();
                    state = QUOTED_VALUE;                    
                    break;
                default:
                    buffer.append(curChar);
                }
                break;
                
            case QUOTED_VALUE:
                if (curChar == '"')
                {
                    emitToken();
                    state = PROPERTY_VALUE;
                } 
                else
                {
                    buffer.append(curChar);
                }
                
                break;
                
            case COMMENT_START:
                if (curChar == '*')
                {
                    state = COMMENT;
                } 
                else
                {
                    // A slash not followed by a star leaves no trace: neither the slash nor the
                    // character after it reaches the buffer.
                    state = SELECTOR;
                }
                break;
                
            case COMMENT:
                if (curChar == '*')
                {
                    state = COMMENT_STAR;
                }
                break;
                
            case COMMENT_STAR:
                if (curChar == '/')
                {
                    state = SELECTOR;
                } 
                else
                {
                    state = COMMENT;
                }
                break;
            }
        }

        // Only parseWith sets sink. There, a final value without a closing ';' is still emitted
        // and every pending span reaches the table. With parseInline, a block left open at the end
        // never reaches element and is dropped by reset.
        if (sink != null)
        {
            if (state == PROPERTY_VALUE && buffer.length() > 0)
            {
                emitToken();
            }
            flushPending();
        }
    }
    
    private void  resetAll()
    {
        reset();
        state            = SELECTOR;
        selectorType     = TAG_SELECTOR;
        pendingSeparator = SEPARATOR_NONE;
        currentTag       = 0;
        sink             = null;
        element          = null;
    }
    
    private void  setPending(int bits, CharStyle s)
    {
        // Searches from the newest entry and replaces only the first match. With no match nothing
        // changes, so callers must add the id first.
        for (int i = pending.size() - 1; i >= 0; i--)
        {
            if ((((StyleSpan) pending.get(i)).start) == bits)
            {
                (((StyleSpan) pending.get(i)).style) = s;
                break;
            }
        }
    }

    private void  clearBuffer()
    {
        if (buffer.length() > 0)
        {
            buffer.delete(0, buffer.length());
        }
    }

    private void  flushPending()
    {
        if (sink == null)
            return;
        
        // Each span goes through putOrUpdate with the same fixed score, so a repeated id ends up
        // holding the later entry.
        for (int i = 0; i < pending.size(); i++)
        {
            sink.putOrUpdate(((StyleSpan) pending.get(i)).start, ((StyleSpan) pending.get(i)).style, 536870912);
        }
    }

    private void emitToken()
    {
        // An empty buffer means no value was read, as after two spaces, so nothing is queued.
        if (buffer.length() == 0)
            return;

        CharStyle  val = new CharStyle();
        CharStyle  nullCss  = null;
        CharStyle  hovercss = null;
        CharStyle  bevelcss = null;

        // Each case parses the text with the TypeUtil parser its property accepts and queues the
        // result only when it is accepted. Values that fail, and ids without a case such as 0, are
        // dropped silently, and the buffer is cleared in every case.
        switch (currentTag)
        {
        case 0:
            break;
        case 1:
            // Property 1 accepts several value kinds in one list. Each token is tried in this
            // order and queued under the id of the first kind that matches: keyword sets at 2 and
            // 8, a color at 3, a URL at 4, and a position at 6 and 7.
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if (val.getFlags() == 2147483392 || val.getFlags() == 2147483393)
            {
                addPending(2, val);
                break;
            }

            if ((val.getFlags() == 2147483396) || (val.getFlags() == 2147483397) ||
                (val.getFlags() == 2147483398) || (val.getFlags() == 2147483399))
            {
                addPending(8, val);
                break;
            }

            hovercss = TypeUtil.parseColor(buffer.toString());
            if (hovercss.hasStyle())
            {
                addPending(3, hovercss);
                break;
            }

            val = TypeUtil.parseUrl(buffer.toString());
            if (this.locale != null)
            {
                // The URL text is run through UrlUtils.resolve whenever locale is set.
                val.setText(UrlUtils.resolve(this.locale, val.getText()));
            }
            if (val.getText() != null)
            {
                addPending(4, val);
                break;
            }

            bevelcss = TypeUtil.parsePosition(buffer.toString());
            if (bevelcss.hasStyle())
            {

                if (bevelcss.getFlags() == -2147483301 || bevelcss.getFlags() == -2147483300)
                    break;

                // The first position fills 6 and queues a default for 7 built with
                // setAttributes((byte) 2, 50). A second position replaces that default, so one
                // value sets 6 only and two values set both ids.
                if (styleIndex == 0)
                {
                    addPending(6, bevelcss);
                    CharStyle paddingStyle = new CharStyle();
                    paddingStyle.setAttributes((byte)2, 50);
                    this.addPending(7, paddingStyle);
                    styleIndex++;
                }
                else
                {
                    setPending(7, bevelcss);
                }
                
                break;
            }

            break;
        case 2:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if (val.getFlags() == 2147483392 ||
                val.getFlags() == 2147483393)
            {
                addPending(2, val);
            }
            break;
        case 3:
            hovercss = TypeUtil.parseColor(buffer.toString());
            if (hovercss.hasStyle())
                addPending(3, hovercss);
            break;
        case 4:
            val = TypeUtil.parseUrl(buffer.toString());
            if (val.getText() != null)
                addPending(4, val);
            break;
        case 5:
            bevelcss = TypeUtil.parsePosition(buffer.toString());
            if (bevelcss.hasStyle())
            {

                if (bevelcss.getFlags() == -2147483301 || bevelcss.getFlags() == -2147483300)
                    break;

                if (styleIndex == 0)
                {
                    addPending(6, bevelcss);
                    CharStyle paddingStyle = new CharStyle();
                    paddingStyle.setAttributes((byte)2, 50);
                    this.addPending(7, paddingStyle);
                    styleIndex++;
                }
                else
                {
                    setPending(7, bevelcss);
                }
            }
            break;
        case 8:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if ((val.getFlags() == 2147483396) || (val.getFlags() == 2147483397) || (val.getFlags() == 2147483398) || (val.getFlags() == 2147483399))
                addPending(8, val);
            break;
        case 9:
            val = TypeUtil.parseColor(buffer.toString());
            if (val.hasStyle())
            {
                addPending(9, val);
            }
            break;
        case 10:
            val = TypeUtil.parseColor(buffer.toString());
            if (val.hasStyle())
            {
                addPending(10, val);
            }
            break;
        case 11:
            // Each token is tried as a color, then a line style, then a line width, and feeds that
            // kind's four-side group: ids 19-22, 23-26 or 27-30, each with its own counter.
            // Example: "2px solid red" fills 27-30 with 2px, 23-26 with solid and 19-22 with red,
            // whatever the token order.
            nullCss = TypeUtil.parseColor(buffer.toString());
            if (nullCss.hasStyle())
            {
                styleIndex = advanceState(styleIndex, 19, nullCss);
                break;
            }

            nullCss = TypeUtil.parseLineStyle(buffer.toString());
            if (nullCss.hasStyle())
            {
                classIndex = advanceState(classIndex, 23, nullCss);
                break;
            }

            nullCss = TypeUtil.parseLineWidth(buffer.toString());
            if (nullCss.hasStyle())
            {
                idIndex = advanceState(idIndex, 27, nullCss);
                break;
            }
            break;
        case 12:
        case 13:
        case 14:
        case 15:
            // A single side: the offset picks the matching member of each four-id group. For
            // example, 13 stores a color at 20, a line style at 24 and a width at 28.
            nullCss = TypeUtil.parseColor(buffer.toString());
            if (nullCss.hasStyle())
            {
                addPending(currentTag + 7, nullCss);
                break;
            }

            nullCss = TypeUtil.parseLineStyle(buffer.toString());
            if (nullCss.hasStyle())
            {
                addPending(currentTag + 11, nullCss);
                break;
            }

            nullCss = TypeUtil.parseLineWidth(buffer.toString());
            if (nullCss.hasStyle())
            {
                addPending(currentTag + 15, nullCss);
            }
            break;
        case 16:
            // Cases 16-18 are four-side groups for one value kind only, sharing the counters that
            // case 11 uses.
            nullCss = TypeUtil.parseColor(buffer.toString());
            if (nullCss.hasStyle())
            {
                styleIndex = advanceState(styleIndex, 19, nullCss);
            }
            break;
        case 17:
            nullCss = TypeUtil.parseLineStyle(buffer.toString());
            if (nullCss.hasStyle())
            {
                classIndex = advanceState(classIndex, 23, nullCss);
            }
            break;
        case 18:
            nullCss = TypeUtil.parseLineWidth(buffer.toString());
            if (nullCss.hasStyle())
            {
                idIndex = advanceState(idIndex, 27, nullCss);
            }
            break;
        case 19:
        case 20:
        case 21:
        case 22:
            nullCss = TypeUtil.parseColor(buffer.toString());
            if (nullCss.hasStyle())
                addPending(currentTag, nullCss);
            break;
        case 23:
        case 24:
        case 25:
        case 26:
            nullCss = TypeUtil.parseLineStyle(buffer.toString());
            if (nullCss.hasStyle())
                addPending(currentTag, nullCss);
            break;
        case 27:
        case 28:
        case 29:
        case 30:
            nullCss = TypeUtil.parseLineWidth(buffer.toString());
            if (nullCss.hasStyle())
                addPending(currentTag, nullCss);
            break;
        case 31:
            nullCss = TypeUtil.parseColor(buffer.toString());
            if (nullCss.hasStyle())
                addPending(currentTag, nullCss);
            break;
        case 32:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if ((val.getFlags() == 2147483593) || (val.getFlags() == 2147483594))
            {
                addPending(currentTag, val);
            }
            break;
        case 33:
            // One keyword is accepted as it is; any other text is tried as a length.
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if (val.getFlags() == 2147483595)
                addPending(currentTag, val);
            else
            {
                val = TypeUtil.parseLength(buffer.toString(), false);
                if (val.hasStyle())
                    addPending(currentTag, val);
            }
            break;
        case 34:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if ((val.getFlags() == 2147483596) || (val.getFlags() == 2147483597) || (val.getFlags() == 2147483598) || (val.getFlags() == 2147483599))
                addPending(currentTag, val);
            break;
        case 35:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if ((val.getFlags() == 2147483395) || (val.getFlags() == 2147483600) || (val.getFlags() == 2147483601) || (val.getFlags() == 2147483602) ||
                (val.getFlags() == 2147483603))
                addPending(currentTag, val);
            break;
        case 36:
            val = TypeUtil.parseLength(buffer.toString(), false);
            if (val.hasStyle())
                addPending(currentTag, val);
            break;
        case 38:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if (val.getFlags() == 2147483595)
                addPending(currentTag, val);
            else
            {
                val = TypeUtil.parseLength(buffer.toString(), false);
                if (val.hasStyle())
                    addPending(currentTag, val);
            }
            break;
        case 40:
            val = TypeUtil.parseName(buffer.toString());
            if (val.getText() != null)
                addPending(currentTag, val);
            break;
        case 41:
            val = TypeUtil.parseNumber(buffer.toString());
            if (val.hasStyle())
                addPending(currentTag, val);
            break;
        case 42:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if ((val.getFlags() == 2147483595) || (val.getFlags() == -2147483595) || (val.getFlags() == -2147483594))
                addPending(currentTag, val);
            break;
        case 43:
            val = TypeUtil.parseRatio(buffer.toString());
            if (val.hasStyle())
                addPending(currentTag, val);
            break;
        case 44:
            // Four-side length shorthand that fills 45-48 through advanceState; case 49 does the
            // same for 50-53.
            val = TypeUtil.parseLength(buffer.toString(), true);
            if (val.hasStyle())
                styleIndex = advanceState(styleIndex, 45, val);
            break;
        case 45:
            val = TypeUtil.parseLength(buffer.toString(), true);
            if (val.hasStyle())
                addPending(currentTag, val);
            break;
        case 46:
            val = TypeUtil.parseLength(buffer.toString(), true);
            if (val.hasStyle())
                addPending(currentTag, val);
            break;
        case 47:
            val = TypeUtil.parseLength(buffer.toString(), true);
            if (val.hasStyle())
                addPending(currentTag, val);
            break;
        case 48:
            val = TypeUtil.parseLength(buffer.toString(), true);
            if (val.hasStyle())
                addPending(currentTag, val);
            break;
        case 49:
            val = TypeUtil.parseLength(buffer.toString(), true);
            if (val.hasStyle())
                styleIndex = advanceState(styleIndex, 50, val);
            break;
        case 50:
            val = TypeUtil.parseLength(buffer.toString(), true);
            if (val.hasStyle())
            {
                addPending(currentTag, val);
            }
            break;
        case 51:
            val = TypeUtil.parseLength(buffer.toString(), true);
            if (val.hasStyle())
            {
                addPending(currentTag, val);
            }
            break;
        case 52:
            val = TypeUtil.parseLength(buffer.toString(), true);
            if (val.hasStyle())
            {
                addPending(currentTag, val);
            }
            break;
        case 53:
            val = TypeUtil.parseLength(buffer.toString(), true);
            if (val.hasStyle())
            {
                addPending(currentTag, val);
            }
            break;
        case 54:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if ((val.getFlags() == 2147483595) || (val.getFlags() == -2147483595) || (val.getFlags() == -2147483594) || (val.getFlags() == 2147483395))
                addPending(currentTag, val);
            break;
        case 56:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if ((val.getFlags() == -2147483403) || (val.getFlags() == -2147483402))
                addPending(currentTag, val);
            break;
        case 57:
            val = TypeUtil.parseInteger(buffer.toString());
            if (val.hasStyle())
                addPending(currentTag, val);
            break;
        case 58:
        case 59:
            // One keyword is accepted; otherwise the text must parse as a length.
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if (val.getFlags() == -2147483503)
            {
                addPending(currentTag, val);
                break;
            }
            val = TypeUtil.parseLength(buffer.toString(), true);
            if (val.hasStyle())
                addPending(currentTag, val);
            break;
        case 55:
            val = TypeUtil.parseUrl(buffer.toString());
            if (val.getText() != null)
                addPending(currentTag, val);
            break;
        case 60:
            // Two keywords are accepted as they are; otherwise the text must parse as a length.
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if (val.getFlags() == 2147483595)
            {
                addPending(currentTag, val);
                break;
            }
            if (val.getFlags() == -2147483295)
            {
                addPending(currentTag, val);
                break;
            }
            val = TypeUtil.parseLength(buffer.toString(), true);
            if (val.hasStyle())
                addPending(currentTag, val);
            break;
        case 69:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if (val.getFlags() == -2147483303 || val.getFlags() == -2147483302)
            {
                addPending(currentTag, val);
            }
            break;
        case 70:
            val = TypeUtil.parseLength(buffer.toString(), true);
            // Two-value shorthand: the first length fills 71 and 72, and a second length replaces
            // 72. So "2px 4px" gives 71=2px and 72=4px, while "2px" alone sets both to 2px.
            if (val.hasStyle())
            {
                if (styleIndex == 0)
                {
                    addPending(71, val);
                    addPending(72, val);
                    styleIndex++;
                }
                else
                {
                    setPending(72, val);
                }
            }
            break;
        case 73:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if (val.getFlags() == -2147483301 || val.getFlags() == 2147483596
                    || val.getFlags() == 2147483597 || val.getFlags() == -2147483300)
            {
                addPending(currentTag, val);
            }
            break;
        case 74:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if (val.getFlags() == -2147483299 || val.getFlags() == -2147483298)
            {
                addPending(currentTag, val);
            }
            break;
        case 75:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if (val.getFlags() == -2147483297 || val.getFlags() == 2147483393)
            {
                addPending(currentTag, val);
            }
            break;
        case 76:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if (val.getFlags() == 2147483596 || val.getFlags() == 2147483597)
            {
                addPending(currentTag, val);
            }
            break;
        case 77:
            val.setFlags(TypeUtil.parseKeyword(buffer.toString()));
            if (val.getFlags() == -2147483296)
            {
                addPending(currentTag, val);
            }
		    else if (val.getFlags() == 2147483395)
            {
                addPending(currentTag, val);        
            }
            break;
        }
       
        clearBuffer();
    }

    private void closeBlock()
    {
        // A block with no accepted declarations adds nothing, and its selectors are discarded.
        if (pending.size() == 0)
        {
            tokens.clear();
            pending.clear();
            return;
        } 
        else
        {
            // Each block becomes one StyleBuckets: primary gets the selector tokens and secondary
            // the declarations. Both are copied into the node so the parser lists can be cleared
            // for the next rule.
            StyleBuckets  node = new StyleBuckets();
            node.primary.addAll(tokens);
            node.secondary.addAll(pending);
            
            element.items.add(node);
        }

        tokens.clear();
        pending.clear();
    }
    
    private void setPropertyType()
    {
        // An empty name keeps the previous currentTag and counters. Resetting the three counters
        // makes every declaration start its shorthand at the first position.
        if (buffer.length() > 0)
        {
            currentTag = TypeUtil.getPropertyId(buffer.toString());
            styleIndex = 0;
            classIndex = 0;
            idIndex    = 0;
            clearBuffer();
        }
    }
    
    private void  flushWord()
    {
        // An empty word is skipped unless the universal selector is pending. The early return also
        // keeps selectorType and pendingSeparator, so a '.' or '#' still applies to the next word.
        if (buffer.length() == 0 && (selectorType != UNIVERSAL_SELECTOR))
            return;

        PackedStyle  obj = null;     
        // get word
        String  word = buffer.toString().toLowerCase();

        switch (selectorType)
        {
        case TAG_SELECTOR:
            obj = new PackedStyle();
            obj.packed = (byte)(selectorType | pendingSeparator);
            // Any word containing a:link maps to id 51 instead of its tag id.
            if (word.indexOf("a:link") != -1)
            {
                obj.id = 51;
            } 
            else
            {
                obj.id = Entities.renderTagId(word);
            }        
            tokens.add(obj);
            break;
            
        case UNIVERSAL_SELECTOR:
            obj = new PackedStyle(0, (byte) (selectorType | pendingSeparator));
            tokens.add(obj);
            break;
        
        case ID_SELECTOR:
        case CLASS_SELECTOR:
        case 8:
            obj = new PackedStyle();
            obj.packed = (byte) (selectorType | pendingSeparator);
            obj.id = TypeUtil.toId(word);
            tokens.add(obj);
            break;
        }

        clearBuffer();
        // Each emitted token restores the defaults, so the next word is a plain tag with no
        // combinator until a new separator character appears.
        selectorType     = TAG_SELECTOR;
        pendingSeparator = SEPARATOR_NONE;
    }
    
    /**
    * Parses declarations into the given tag table
    * 
    * @param tt Style Table
    */
    public void  parseWith(TagTable tt, String source)
    {
        resetAll();
        // Starts in PROPERTY_NAME because the source has no selector or braces, for example
        // "color:red;width:10px".
        state = PROPERTY_NAME;
        sink  = tt;
           
        parse(source);

        if (tt != null && pending != null)
        {
            for (int i = 0; i < pending.size(); i++)
            {
                tt.putOrUpdate(((StyleSpan) pending.get(i)).start, ((StyleSpan) pending.get(i)).style, 536870912);        
            }
        }

        // reset empties pending and tokens, while sink stays set until the next resetAll.
        reset();
    }
    
    public void  parseInline(StyleList elt, String source)
    {
        resetAll();
        // resetAll leaves sink null, so parse does no end-of-input flush and only closed blocks
        // such as "p, div.x { color:red }" reach elt.
        state   = SELECTOR;
        element = elt;

        parse(source);

        reset();
    }
}
