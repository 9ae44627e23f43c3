/*
 * Builds the element objects of a parsed document from numeric type codes, then styles them and
 * attaches renderers. Construction goes through create, which picks a subclass and leaves the node
 * detached. processPending consumes the attributes that feed selector matching and inline style,
 * and hands the rest to the subclass's process. applyRules scores stylesheet selectors against the
 * element and stores the winning values in its commandQueue, which findValue later reads while
 * walking up the ancestors. applyEffects updates shared ParseContext state while parsing, and
 * createHandler chooses the layout renderer for the element's type.
 */
package com.tencent.mtt.document.element;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.TreeNode;
import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.style.CharStyle;
import com.tencent.mtt.style.PackedStyle;
import com.tencent.mtt.style.StyleBuckets;
import com.tencent.mtt.style.StyleSpan;
import com.tencent.mtt.style.StyleList;
import com.tencent.mtt.style.StylePair;
import com.tencent.mtt.style.StyleParser;
import com.tencent.mtt.style.TypeUtil;
import com.tencent.mtt.base.device.MatchCounter;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.css.CssCache;
import com.tencent.mtt.engine.download.TextTask;

import java.util.List;

/**
 * Base for every element node; the numeric type set by create drives each switch below, and
 * subclasses supply process for attributes this class does not handle.
 */
public abstract class ElementNode extends TreeNode
{
    /**
     * Renderer attached by createHandler; it is only replaced when createHandler builds a non-null
     * view, and create resets it to null.
     */
    public com.tencent.mtt.render.LayoutElement handler;
    /**
     * Parse context given to the constructor; getContext returns its host, the same object
     * createHandler uses to build renderers.
     */
    public ParseContext session;
    public static int FLAG_ON = 1;
    public static int FLAG_OFF = 0;
    /**
     * Numeric element code assigned by create after construction; every switch in this class
     * branches on it.
     */
    public short type;
    /**
     * Copied onto the renderer by createHandler; for type 65 it also decides whether any renderer
     * is built.
     */
    public short kind;

    /**
     * Only stores the context; type, handler and the tree links are set afterwards by create.
     */
    public ElementNode(ParseContext idx_)
    {
        session = idx_;
    }

    /**
     * Maps a type code to a new subclass instance, or returns null for codes it has no class for,
     * so callers must check for null before use.
     */
    public static ElementNode create(ParseContext b, short type)
    {
        ElementNode elem = null;
        switch (type)
        {
        case -2:
            elem = new ScriptElement(b);
            break;
        case 1:
            elem = new LinkTag3(b);
            break;
        case 2:
            elem = new LinkTag(b);
            break;
        case 3:
            elem = new TitleElement(b);
            break;
        case 4:
            elem = new PlaceholderTag(b);
            break;
        case 5:
            elem = new HiddenElement(b);
            break;
        case 6:
            elem = new LineBreakTag(b);
            break;
        case 7:
            elem = new SelectTag(b);
            break;
        case 8:
            elem = new InputElement(b);
            break;
        case 9:
            elem = new LegendElement(b);
            break;
        case 10:
            elem = new LabelTag2(b);
            break;
        case 11:
            elem = new GoTag(b);
            break;
        case 12:
            elem = new SpacerTag2(b);
            break;
        case 13:
            elem = new NoOpTag(b);
            break;
        case 14:
            elem = new CellStyleElement(b);
            break;
        case 15:
            elem = new InputTag3(b);
            break;
        case 16:
            elem = new LinkElement(b);
            break;
        case 17:
            elem = new FieldsetElement(b);
            break;
        case 18:
            elem = new TimerTag(b);
            break;
        case 20:
            elem = new SelectTagA(b);
            break;
        case 21:
            elem = new TextLayoutTag(b);
            break;
        case 22:
            elem = new ParamTag(b);
            break;
        case 23:
            elem = new ListElement(b);
            break;
        case 24:
            elem = new MapElement(b);
            break;
        case 25:
            elem = new TextInputElement(b);
            break;
        case 26:
            elem = new MetaElement(b);
            break;
        case 27:
            elem = new SpanTag(b);
            break;
        // Codes 27 and 28 both produce a SpanTag; they differ only in the type value stored
        // afterwards.
        case 28:
            elem = new SpanTag(b);
            break;
        case 29:
            elem = new BlockTag(b);
            break;
        case 30:
            elem = new TextAreaElement(b);
            break;
        case 31:
            elem = new FormTag(b);
            break;
        case 32:
            elem = new ScriptTag(b);
            break;
        case 33:
            elem = new NamedTag(b);
            break;
        case 34:
            elem = new FontElement(b);
            break;
        case 35:
            elem = new ButtonElement(b);
            break;
        case 36:
            elem = new HorizontalRuleTag(b);
            break;
        // These codes are listed explicitly but, like unlisted codes, give no element.
        case 37:
        case 38:
        case 39:
        case 40:
        case 42:
            elem = null;
            break;
        case 43:
            elem = new ImageElement(b);
            break;
        case 51:
            elem = new AnchorElement(b);
            break;
        case 57:
            elem = new TableElement(b);
            break;
        case 58:
            elem = new BaseUrlTag(b);
            break;
        case 61:
            elem = new RuleElement(b);
            break;
        case 63:
            elem = new ColorTag(b);
            break;
        case 64:
            elem = new EmptyTagA(b);
            break;
        case 65:
            elem = new InputTag(b);
            break;
        case 67:
            elem = new EmptyTagE(b);
            break;
        case 72:
            elem = new ResetTag(b);
            break;
        case 75:
            elem = new EventTag(b);
            break;
        case 77:
            elem = new ParagraphAlignTag(b);
            break;
        case 78:
            elem = new EmptyTagC(b);
            break;
        case 79:
            elem = new EmptyTagB(b);
            break;
        case 80:
            elem = new BlockquoteTag(b);
            break;
        case 81:
            elem = new FontTag(b);
            break;
        case 82:
            elem = new FormTag2(b);
            break;
        case 84:
            elem = new EmbedElement(b);
            break;
        case 85:
            elem = new AudioTag(b);
            break;
        case 86:
            elem = new TableTag(b);
            break;
        case 87:
            elem = new RowTag(b);
            break;
        case 88:
            elem = new CellTag(b);
            break;
        case 89:
            elem = new CanvasTag(b);
            break;
        case 90:
            elem = new VideoTag(b);
            break;
        case 91:
            elem = new FrameElement(b);
            break;
        case 92:
            elem = new ListTag(b);
            break;
        case 93:
            elem = new EmptyTagD(b);
            break;
        case 94:
            elem = new LinkTag2(b);
            break;
        case 96:
            elem = new ImageTag(b);
            break;
        case 97:
            elem = new InputTag2(b);
            break;
        case 101:
            elem = new ObjectTag(b);
            break;
        case 102:
            elem = new IframeElement(b);
            break;
        case 103:
            elem = new SelectTag2(b);
            break;
        case 104:
            elem = new StyleSheetTag(b);
            break;
        case 107:
            elem = new MetaViewportTag(b);
            break;
        case 108:
            elem = new SpacerTag(b);
            break;
        case 109:
            elem = new OptionElement(b);
            break;
        case 111:
            elem = new OrderedListTag(b);
            break;
        case 112:
            elem = new LabelTag(b);
            break;
        case 113:
            elem = new CheckboxElement(b);
            break;
        case 114:
            elem = new CellElement(b);
            break;
        case 115:
            elem = new PrefetchTag(b);
            break;
        case 120:
            elem = new BreakElement(b);
            break;
        case 121:
            elem = new InputFieldElement(b);
            break;
        case 122:
            elem = new SpacerElement(b);
            break;
        case 123:
            elem = new SizeTag(b);
            break;
        case 125:
            elem = new BreakTag(b);
            break;
        case 126:
            elem = new DefinitionTag(b);
            break;
        case 129:
            elem = new StyleTag(b);
            break;
        case 132:
            elem = new BlockElement(b);
            break;
        case 133:
            elem = new OptionTag(b);
            break;
        case 134:
            elem = new EmbedTag(b);
            break;
        case 136:
            elem = new ParagraphElement(b);
            break;
        case 138:
            elem = new ResetTagA(b);
            break;
        case 139:
            elem = new DivTag(b);
            break;
        case 141:
            elem = new CaptionElement(b);
            break;
        case 142:
            elem = new UnorderedListTag(b);
            break;
        case 146:
            elem = new TextareaTag(b);
            break;
        case 148:
            elem = new ParagraphTag(b);
            break;
        case 154:
            elem = new MetaTag(b);
            break;
        case 156:
            elem = new TitleTag(b);
            break;
        case 157:
            elem = new DimensionTag(b);
            break;
        case 158:
            elem = new PreformattedTag(b);
            break;
        // Shares EmbedTag with code 134; the stored type still keeps the two apart for
        // createHandler, which gives 134 a WebEditItem and 159 a ContainerItem.
        case 159:
            elem = new EmbedTag(b);
            break;
        case 162:
            elem = new MetaTag2(b);
            break;

        default:
            elem = null;
        }
        // Returning here skips the field setup below, so a null result never carries a type.
        if (elem == null)
        {
            return (null);
        }
        // Whatever a subclass constructor left in type is overwritten with the requested code.
        elem.type = type;
        elem.handler = null;

        // Clearing all five links returns a node that is not yet part of any tree, whatever the
        // constructor did.
        elem.parent = null;
        elem.firstChild = null;
        elem.lastChild = null;
        elem.prevSibling = null;
        elem.nextSibling = null;
        return (elem);
    }

    // Tests one selector step against an element and adds its specificity to the counter
    private static boolean matchStep(byte type_, int id_, StyledElement tok_, MatchCounter stats_)
    {
        boolean matched;
        switch (type_)
        {
        // Kind 0 matches any element and adds nothing to the score.
        case 0:
            matched = true;
            break;

        case 1:
            // Kind 1 compares the element's type code with the id. A match on id 51 adds 256, any
            // other match adds 1.
            if (id_ == tok_.type)
            {
                if (id_ == 51)
                {
                    stats_.setValue(stats_.getValue() + 256);
                }
                else
                {
                    stats_.setValue(stats_.getValue() + 1);
                }
                matched = true;
            }
            else
            {
                matched = false;
            }
            break;

        case 2:
            // Kind 2 compares nestLevel, which processPending fills from attribute 87, and adds
            // 65536 on a match.
            if (tok_.nestLevel == id_)
            {
                stats_.setValue(stats_.getValue() + 65536);
                matched = true;
            }
            else
            {
                matched = false;
            }
            break;

        case 4:
            // Kind 4 needs the paddings array, which processPending fills from attribute 119; with
            // no array the step fails.
            if (tok_.paddings == null)
            {
                matched = false;
            }
            else
            {
                // Reads indexes 0 to 3, so paddings must hold at least four entries. A match on
                // any one of them adds 256.
                if ((tok_.paddings[0] == id_) || (tok_.paddings[1] == id_) || (tok_.paddings[2] == id_)
                    || (tok_.paddings[3] == id_))
                {
                    stats_.setValue(stats_.getValue() + 256);
                    matched = true;
                }
                else
                {
                    matched = false;
                }
            }
            break;

        // Any other kind, including 3, never matches.
        default:
            matched = false;
            break;
        }
        return (matched);
    }

    // Walks the selector parts from last to first; the combinator decides whether the
    // next part applies to the same element (16) or to an ancestor (other values)
    private static boolean matchRule(StyleBuckets item_, StyledElement tok_, MatchCounter stats_)
    {
        // A null rule or element counts as no match and leaves the counter untouched.
        if ((item_ == null) || (tok_ == null))
        {
            return (false);
        }
        boolean ok = false;
        // Starting at 64 makes the first iteration open a fresh alternative on the element itself.
        byte compare = 64;
        StyledElement current = tok_;
        // Example with parts p0 = (kind 1, id 51) and p1 = (kind 2, id 7), where p1's high nibble
        // is 16. At i=1 the counter is zeroed and nestLevel 7 matches, giving 65536. At i=0 the
        // same element has type 51, adding 256, so the result is true with a score of 65792.
        for (int i = item_.primary.size() - 1; i >= 0; i--)
        {
            byte type = ((PackedStyle) item_.primary.get(i)).getLowNibble();
            // A high nibble of 64 on the part just processed ends one alternative. If it matched,
            // the rule matches at once; otherwise the counter is zeroed and matching restarts on
            // the original element.
            if (compare == 64)
            {
                if (ok)
                {
                    return (true);
                }
                stats_.setValue(0);
                ok = matchStep(type, ((PackedStyle) item_.primary.get(i)).id, tok_, stats_);
                current = tok_;
            }
            else if (compare == 16)
            {
                // The step only runs while earlier steps succeeded, and it tests the element
                // reached so far, which may be an ancestor found earlier.
                ok = ok && matchStep(type, ((PackedStyle) item_.primary.get(i)).id, current, stats_);
            }
            else
            {
                // Climbs from the current element's parent to the first ancestor passing this
                // step. That ancestor becomes current for later steps, and reaching the root
                // without a match fails the alternative.
                if (ok)
                {
                    current = (StyledElement) current.parent;
                    while ((current != null)
                        && !matchStep(type, ((PackedStyle) item_.primary.get(i)).id, current, stats_))
                    {
                        current = (StyledElement) current.parent;
                    }
                    ok = (current != null);
                }
            }
            // The combinator for part i-1 is taken from part i, so each part's high nibble
            // describes its link to the part before it.
            compare = ((PackedStyle) item_.primary.get(i)).getHighNibble();
        }
        // Reflects only the last alternative tried; a rule with no primary parts never enters the
        // loop and returns false.
        return (ok);
    }

    /**
     * Returns a new CharStyle each call, so callers may change it without affecting other lookups.
     * Keys with no case, such as 0 or 61 to 68, get flags 0.
     */
    public static CharStyle defaultValue(int key_)
    {
        CharStyle item = new CharStyle();
        item.setFlags(0);
        // Flags start at 0 before the switch, so cases that call only setAttributes, setIndent or
        // setText keep zero flags.
        switch (key_)
        {
        case 1:
            item.setFlags(0);
            break;

        case 2:
            item.setFlags(2147483392);
            break;

        case 3:
            item.setFlags(2147483394);
            break;

        case 4:
            item.setFlags(2147483395);
            break;

        case 5:
            item.setFlags(0);
            break;

        case 6:
            item.setAttributes((byte) 1, 0);
            break;

        case 7:
            item.setAttributes((byte) 1, 0);
            break;

        case 8:
            item.setFlags(2147483396);
            break;

        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
            item.setFlags(0);
            break;

        case 19:
        case 20:
        case 21:
        case 22:
            // Keys 19 to 22 share key 3's flags, and keys 23 to 26 share key 4's, which keys 35,
            // 37, 55 and 76 also use.
            item.setFlags(2147483394);
            break;

        case 23:
        case 24:
        case 25:
        case 26:
            item.setFlags(2147483395);
            break;

        case 27:
        case 28:
        case 29:
        case 30:
            item.setAttributes((byte) 1, 2);
            break;

        case 31:
            // Key 31 is the only key that sets an indent, with value 0 and the enabled flag on.
            item.setIndent(0); item.setIndentEnabled(true);
            break;

        case 32:
            item.setFlags(2147483593);
            break;

        case 33:
            item.setFlags(2147483595);
            break;

        case 34:
            item.setFlags(2147483596);
            break;

        case 35:
            item.setFlags(2147483395);
            break;

        case 36:
            item.setAttributes((byte) 1, 0);
            break;

        case 37:
            item.setFlags(2147483395);
            break;

        case 38:
            item.setFlags(2147483595);
            break;

        case 39:
            item.setFlags(0);
            break;

        case 40:
            // Key 40 carries an explicit null text rather than flags.
            item.setText(null);
            break;

        case 41:
            item.setFlags(2147483494);
            break;

        case 42:
            item.setFlags(2147483595);
            break;

        case 43:
            item.setFlags(2147483595);
            break;

        case 44:
            item.setFlags(0);
            break;

        case 45:
        case 46:
        case 47:
        case 48:
            item.setAttributes((byte) 1, 0);
            break;

        case 49:
            item.setFlags(0);
            break;

        case 50:
        case 51:
        case 52:
        case 53:
            item.setAttributes((byte) 1, 0);
            break;

        case 54:
            item.setFlags(-2147483401);
            break;

        case 55:
            item.setFlags(2147483395);
            break;

        case 56:
            item.setFlags(-2147483402);
            break;

        case 57:
            item.setFlags(0);
            break;

        case 58:
            item.setFlags(-2147483503);
            break;

        case 59:
            item.setFlags(-2147483503);
            break;

        case 60:
            item.setFlags(2147483595);
            break;

        case 69:
            item.setFlags(-2147483302);
            break;

        case 70:
            item.setFlags(0);
            break;

        case 71:
        case 72:
            item.setAttributes((byte) 1, 0);
            break;

        case 73:
            item.setFlags(-2147483301);
            break;

        case 74:
            item.setFlags(-2147483298);
            break;

        case 75:
            item.setFlags(-2147483297);
            break;

        case 76:
            item.setFlags(2147483395);
            break;

        default:
            item.setFlags(0);
            break;
        }
        return (item);
    }

    /**
     * Resolves one style key for this element. Returns null for types below 50; otherwise it
     * returns a styled value from the commandQueues filled by applyRules, or defaultValue when
     * none is found.
     */
    public CharStyle findValue(int key_)
    {
        if (type >= 50)
        {
            StyledElement elem = ((StyledElement) this);
            CharStyle item;
            CharStyle valid = null;
            StylePair pair;
            int score;
            // Starting at 0 means only entries with a positive score are ever taken; absent keys
            // get score -1.
            int bestScore = 0;
            while (true)
            {
                if (elem == null)
                {
                    item = valid;
                    break;
                }
                // An element on the walk without a queue ends the lookup with the default, even
                // when an element lower down already supplied a candidate.
                if (elem.commandQueue == null)
                {
                    return (defaultValue(key_));
                }
                pair = elem.commandQueue.get(key_);
                if (pair != null)
                {
                    item = pair.style;
                    score = pair.value;
                }
                else
                {
                    item = null;
                    score = -1;
                }
                // Example: the element has score 300 without style and its parent has score 500
                // with style. The first is kept as a candidate with bestScore 300, and the second
                // beats it and is returned at once. A parent scoring 200 would be ignored.
                if (score > bestScore)
                {
                    if (item.hasStyle())
                    {
                        break;
                    }
                    else
                    {
                        valid = item;
                        bestScore = score;
                    }

                }
                // An element of type 63 ends the walk: the loop falls through to return the best
                // candidate found so far.
                if (elem.type != 63)
                {
                    // Decides per key whether the value is inherited from the parent
                    switch (key_)
                    {
                    // These keys are looked up on the starting element only and are never
                    // inherited.
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 58:
                    case 59:
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                    case 65:
                    case 66:
                    case 67:
                    case 68:
                        elem = null;
                        continue;

                    // These keys are inherited, so the walk continues through each ancestor until
                    // the root or a type 63 element.
                    case 31:
                    case 32:
                    case 33:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 55:
                    case 56:
                    case 57:
                    case 60:
                    case 69:
                    case 70:
                    case 71:
                    case 72:
                    case 73:
                    case 74:
                    case 75:
                        elem = (StyledElement) elem.parent;
                        continue;

                    // Key 34 is inherited except that an element of type 132 stops the walk.
                    case 34:
                        if (elem.type == 132)
                        {
                            elem = null;
                        }
                        else
                        {
                            elem = (StyledElement) elem.parent;
                        }
                        continue;

                    // Keys not listed, such as 1, behave as non-inherited.
                    default:
                        elem = null;
                        continue;
                    }
                }
                item = valid;
                break;
            }
            // A candidate without style falls back to the default, so a stored but unstyled value
            // is never returned.
            if (item != null && item.hasStyle())
            {
                return item;
            }
            else
            {
                return (defaultValue(key_));
            }
        }
        return (null);
    }

    /**
     * Applies parse-time side effects for certain types, mostly by recording elements or text in
     * the shared context h_. Types with no case do nothing.
     */
    public void applyEffects(ParseContext h_)
    {
        // Cast from the tree parent; it is null for a root node, and each case checks for that
        // before use.
        ElementNode elem = (ElementNode) parent;
        switch (type)
        {
        case 7:
        {
            SelectTag selectTag = (SelectTag) this;
            // Only the first type 7 element becomes markPrev and supplies the text. Later
            // ones are ignored.
            if (h_.markPrev == null)
            {
                h_.markPrev = this;
                h_.setText(selectTag.name);
            }
            break;
        }

        case 14:
        {
            CellStyleElement picture = (CellStyleElement) this;
            // Wrap is set only when the direct parent has type 1 or 3.
            if (elem != null && (elem.type == 1 || elem.type == 3))
            {
                picture.wrap = true;
            }
            break;
        }

        case 18:
            // The first type 18 element becomes markStart. A later one replaces it only when its
            // event is 62, so the last such element wins.
            if (h_.markStart == null)
            {
                h_.markStart = this;
            }
            else if (h_.markStart != null && ((TimerTag) this).event == 62)
            {
                h_.markStart = this;
            }
            break;

        case 32:
        {
            ScriptTag script = (ScriptTag) this;
            short depth = 0;
            ElementNode current = elem;
            // Checks at most three ancestors: depth 0 is the parent, 1 the grandparent and 2 the
            // great-grandparent, and the loop stops at depth 3. The first of type 1 or 3 is stored
            // in parent2.
            while (current != null)
            {
                short next = (short) (depth + 1);
                if (depth >= 3)
                {
                    break;
                }
                if ((current.type == 1) || (current.type == 3))
                {
                    script.checked = true;
                    script.parent2 = current;
                    break;
                }
                current = (ElementNode) current.parent;
                depth = next;
            }
            // Text goes to the context only when the direct parent has type 12, whatever the
            // ancestor search found.
            if (elem != null && elem.type == 12)
            {
                h_.setText(script.text);
            }
            break;
        }

        case 33:
            // Only the first type 33 element is kept as markNext.
            if (h_.markNext == null)
            {
                h_.markNext = this;
            }
            break;

        case 93:
            h_.submit();
            break;

        case 96:
            // The image is flagged when its parent or grandparent has type 51; submit runs either
            // way.
            if ((elem != null)
                && ((elem.type == 51)
                    || ((elem.parent != null) && (((ElementNode) elem.parent).type == 51))))
            {
                ((ImageTag) this).isPercent = true;
            }
            h_.submit();
            break;

        case 103:
        {
            SelectTag2 select = (SelectTag2) this;
            // Consecutive type 103 siblings are numbered 1, 2, 3 and so on. The second sibling
            // reads span 1 from the first and takes 2, and a previous span of 0 or less is first
            // raised to 1.
            if (prevSibling != null && ((ElementNode) prevSibling).type == 103)
            {
                if (prevSibling != null)
                {
                    if (((SelectTag2) prevSibling).span <= 0)
                    {
                        ((SelectTag2) prevSibling).span = 1;
                    }
                    select.span = ((SelectTag2) prevSibling).span + 1;
                }
                break;
            }
            select.span = 1;
            if (select.span <= 0)
            {
                select.span = 1;
            }
            break;
        }

        case 104:
        {
            CssCache cssCache = AppEngine.getInstance().getCacheMgr();
            String css = ((StyleSheetTag) this).href;
            short cssType = ((StyleSheetTag) this).type4;
            // The href must be present, type4 must be 74, and the href must contain "css" in any
            // letter case.
            if ((css != null) && (cssType == 74) && (css.toLowerCase().indexOf("css") != -1))
            {
                // Every qualifying sheet raises targetCount by one, whether or not it is already
                // cached.
                h_.autoFlush = true;
                h_.targetCount++;
                // An uncached sheet becomes a TextTask queued with the history manager. A cached
                // one gets a task that is finished at once, so the web view listener is notified
                // in both cases.
                if (!cssCache.hasCss(css))
                {
                    TextTask aTask = new TextTask(this.getContext(), css);
                    aTask.addListener(this.getContext().getWebView());
                    AppEngine.getInstance().getHistoryMgr().addTask(aTask);
                }
                else
                {
                    TextTask aTask = new TextTask(this.getContext(), css);
                    aTask.addListener(this.getContext().getWebView());
                    aTask.finish();
                }
            }
            break;
        }

        case 107:
            // Only the first element whose scheme is "refresh", in any letter case, becomes
            // markEnd.
            if ("refresh".equalsIgnoreCase(((MetaViewportTag) this).scheme) && h_.markEnd == null)
            {
                h_.markEnd = this;
            }
            break;

        case 133:
        {
            OptionTag option = (OptionTag) this;
            short depth = 0;
            ElementNode current = elem;
            // Same bounded three-ancestor search as type 32, but it looks for type 51 and stores
            // the match in child.
            while (current != null)
            {
                short next = (short) (depth + 1);
                if (depth >= 3)
                {
                    break;
                }
                if (current.type == 51)
                {
                    option.checked = true;
                    option.child = current;
                    break;
                }
                current = (ElementNode) current.parent;
                depth = next;
            }
            // Text is passed on only under a type 138 parent, while submit runs for every type 133
            // element.
            if (elem != null && elem.type == 138)
            {
                h_.setText(option.text);
            }
            h_.submit();
            break;
        }

        default:
            break;
        }
    }

    /**
     * Scores each rule of the group against this element. Matching rules write their values into
     * the commandQueue, where findValue compares the scores. A null group changes nothing.
     */
    public void applyRules(StyleList group_)
    {
        if (group_ == null)
        {
            return;
        }

        StyledElement elem = ((StyledElement) this);
        // One counter serves all rules; matchRule zeroes it at the start of each alternative, so
        // scores do not carry over between rules.
        MatchCounter item = new MatchCounter();
        item.setValue(0);
        for (int i = 0; i < group_.items.size(); i++)
        {
            StyleBuckets style = (StyleBuckets) group_.items.get(i);
            if (matchRule(style, elem, item) == true)
            {
                // The group's count is added to the selector score. For example, a selector score
                // of 257 with count 3 stores 260 with each value.
                item.setValue(item.getValue() + group_.count);
                for (int j = 0; j < style.secondary.size(); j++)
                {
                    // Without a queue the match has no effect; each secondary span gives a key
                    // (start), a style and the score to putOrUpdate.
                    if (elem.commandQueue != null)
                    {
                        elem.commandQueue.putOrUpdate(((StyleSpan) style.secondary.get(j)).start,
                            ((StyleSpan) style.secondary.get(j)).style, item.getValue());
                    }
                }
            }
        }
    }

    /**
     * Receives the attributes that processPending did not consume; the list is cleared after this
     * returns.
     */
    protected abstract void process(List list);

    /**
     * Returns null for a root node instead of casting a null parent.
     */
    public ElementNode getParent()
    {
        if (this.parent != null)
        {
            return ((ElementNode) this.parent);
        }
        return (null);
    }

    /**
     * Chooses a layout renderer for this element's type and links the two together. Null means no
     * renderer for this element, and the previous handler is then left as it was.
     */
    public com.tencent.mtt.render.LayoutElement createHandler(ParseContext b)
    {
        AutoFillManager home = b.host;
        com.tencent.mtt.render.LayoutElement view;
        switch (type)
        {
        case -2:
            view = new com.tencent.mtt.render.SelectableText(home);
            break;

        case 6:
            view = new com.tencent.mtt.render.SeparatorItem(home);
            break;

        case 7:
        case 10:
        case 21:
        case 36:
            view = new com.tencent.mtt.render.ContainerItem(home, false);
            break;

        case 14:
            view = new com.tencent.mtt.render.PictureItem(home);
            break;

        case 15:
            // A type 15 element gets a text renderer unless its displayMode is 67.
            switch (((InputTag3) this).displayMode)
            {
            case 67:
                view = null;
                break;

            default:
                view = new com.tencent.mtt.render.TextItem(home);
                break;
            }
            break;

        case 25:
            view = new com.tencent.mtt.render.OptionGroup(home);
            break;

        case 32:
            // Type 32 under a type 20 parent gets no renderer of its own.
            if (getParent() != null && getParent().type == 20)
            {
                view = null;
            }
            else
            {
                view = new com.tencent.mtt.render.SelectableText(home);
            }
            break;

        case 37:
        case 38:
        case 39:
        case 40:
            view = null;
            break;

        case 43:
            view = new com.tencent.mtt.render.IconTextItem(home);
            break;

        case 51:
            // Reads commandQueue directly, so a type 51 element must have a queue here; it gets a
            // container only when hasBlockTags is set.
            if (((StyledElement) this).commandQueue.hasBlockTags)
            {
                view = new com.tencent.mtt.render.ContainerItem(home, true);
            }
            else
            {
                view = null;
            }
            break;

        case 63:
        case 67:
        case 72:
        case 75:
        case 77:
        case 78:
        case 82:
        case 85:
        case 86:
        case 87:
        case 88:
        case 89:
        case 90:
        case 111:
        case 114:
        case 142:
            // Type 114 under a type 132 parent gets a separator; every other type in this group
            // gets a plain container.
            if (type == 114 && getParent() != null
                && getParent().type == 132)
            {
                view = new com.tencent.mtt.render.SeparatorItem(home);
            }
            else
            {
                view = new com.tencent.mtt.render.ContainerItem(home, false);
            }
            break;

        case 64:
            view = new com.tencent.mtt.render.SeparatorItem(home);
            break;

        case 65:
            // A negative creation index means no renderer is created.
            if (kind > -1)
            {
                view = new com.tencent.mtt.render.ButtonWidget(home);
            }
            else
            {
                view = null;
            }
            break;

        case 92:
            view = new com.tencent.mtt.render.IconItem(home);
            break;

        case 93:
            view = new com.tencent.mtt.render.ContainerItem(home, false);
            break;

        case 96:
            view = new com.tencent.mtt.render.PictureItem(home);
            break;

        case 97:
            // The renderer depends on inputType; values 64, 71 and 72 all give a button, and
            // unlisted values give none.
            switch (((InputTag2) this).inputType)
            {
            case 64:
                view = new com.tencent.mtt.render.ButtonWidget(home);
                break;

            case 65:
                view = new com.tencent.mtt.render.ToggleItem(home);
                break;

            case 66:
                view = new com.tencent.mtt.render.TextLabelItem(home);
                break;

            case 68:
                view = new com.tencent.mtt.render.PictureItem(home);
                break;

            case 69:
            case 73:
                view = new com.tencent.mtt.render.TextItem(home);
                break;

            case 70:
                view = new com.tencent.mtt.render.FocusItem(home);
                break;

            case 71:
                view = new com.tencent.mtt.render.ButtonWidget(home);
                break;

            case 72:
                view = new com.tencent.mtt.render.ButtonWidget(home);
                break;

            default:
                view = null;
                break;
            }
            break;

        case 101:
            // An object with data is shown by the plug-in.
            if (((ObjectTag) this).content != null)
                view = new com.tencent.mtt.render.PlugInItem(home);
            else
                view = new com.tencent.mtt.render.ContainerItem(home, true);
            break;

        case 103:
            view = new com.tencent.mtt.render.ContainerItem(home, false);
            view.node = new EventTag(home.getTree());
            // The container always starts with a NoOpRenderer child.
            view.appendChild((TreeNode) new com.tencent.mtt.render.NoOpRenderer(home));
            break;

        case 121:
            view = new com.tencent.mtt.render.OptionGroup(home);
            break;

        case 123:
            view = new com.tencent.mtt.render.ContainerItem(home, true);
            break;

        case 129:
            view = new com.tencent.mtt.render.TableLayout(home);
            break;

        case 132:
            view = new com.tencent.mtt.render.SpacerItem(home);
            break;

        case 133:
        {
            ElementNode p = getParent();
            // Under a parent of type 113, 134, 138 or 65 no renderer is created; otherwise,
            // including with no parent, selectable text is used.
            if (p != null)
            {
                short parentType = p.type;
                if (parentType == 113 || parentType == 134 || parentType == 138)
                {
                    view = null;
                    break;
                }
                if (parentType == 65)
                {
                    view = null;
                    break;
                }
            }
            view = new com.tencent.mtt.render.SelectableText(home);
            break;
        }

        case 134:
            view = new com.tencent.mtt.render.WebEditItem(home);
            break;

        case 136:
            view = new com.tencent.mtt.render.SpacerItem(home);
            break;

        case 139:
            view = new com.tencent.mtt.render.BlankItem(home);
            break;

        case 146:
            view = new com.tencent.mtt.render.CheckItem(home);
            break;

        case 148:
            view = new com.tencent.mtt.render.BmNumView(home);
            break;

        case 154:
            view = new com.tencent.mtt.render.IconTextItem(home);
            break;

        case 156:
            view = new com.tencent.mtt.render.CacheItem(home);
            break;

        case 157:
            view = null;
            break;

        case 158:
            view = new com.tencent.mtt.render.OptionGroup(home);
            break;

        case 159:
            view = new com.tencent.mtt.render.ContainerItem(home, false);
            break;

        case 162:
            view = new com.tencent.mtt.render.TextLayer(home);
            break;

        default:
            view = null;
            break;
        }
        // Links both ways and calls update at once, so the renderer sees kind and node already
        // set.
        if (view != null)
        {
            view.kind = kind;
            view.node = this;
            handler = view;
            handler.update();
        }
        return (view);
    }

    /**
     * Consumes attributes that feed selector matching and inline style, then passes any others to
     * process and empties the list. It should run before applyRules, because selector kinds 2 and
     * 4 read the fields it sets.
     */
    public void processPending(List pending_)
    {
        // Only types above 50 are treated as styled elements; for the rest every attribute goes to
        // process.
        if (type > 50)
        {
            StyledElement item = (StyledElement) this;
            Attribute attr = null;
            int value = 0;
            // Walking backwards lets remove(i) drop an entry without shifting the entries still to
            // be visited.
            for (int i = pending_.size() - 1; i >= 0; i--)
            {
                attr = (Attribute) pending_.get(i);
                switch (attr.code)
                {
                case 87:
                    // Stores the parsed id that kind 2 selector steps compare against.
                    item.nestLevel = TypeUtil.toId(attr.value);
                    pending_.remove(i);
                    break;

                case 119:
                    String[] items = null;
                    if (attr.value != null)
                    {
                        // The value is split on single spaces and parsed in order. For "3 5" with
                        // a four-entry array, entries 0 and 1 are set and entries 2 and 3 keep
                        // their old values; extra words beyond the array length are ignored.
                        items = attr.value.split(" ");
                        if (items != null && item.paddings != null)
                        {
                            int j = 0;
                            while ((j < items.length) && (j < item.paddings.length))
                            {
                                value = TypeUtil.toId(items[j]);
                                item.paddings[j] = value;
                                j++;
                            }
                        }
                    }
                    // The attribute is consumed even when its value is null or the element has no
                    // paddings array.
                    pending_.remove(i);
                    break;

                case 120:
                    StyleParser cssParser = new StyleParser(null);
                    // Inline style goes straight into commandQueue, the same store that applyRules
                    // fills and findValue reads.
                    cssParser.parseWith(item.commandQueue, attr.value);
                    pending_.remove(i);
                    break;

                default:
                    break;
                }
            }
        }
        if (pending_.size() > 0)
        {
            process(pending_);
        }
        // The caller's list is always empty on return, whether or not process was called.
        pending_.clear();
    }

    public AutoFillManager getContext()
    {
        // Returns the host from the session given at construction.
        return session.host;
    }
    
    @Override
    public String toString() {
        // Shows only the numeric type code.
        return "Element Type = " + type;
    }
}
