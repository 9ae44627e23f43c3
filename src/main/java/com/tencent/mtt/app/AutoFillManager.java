/*
 * Manages one rendered page's element tree for an MttWebView. It lays the tree out, records it
 * into a Picture and draws that with the focus outline, and moves focus between elements on
 * direction keys. It turns clicks on links, go tags and form inputs into GET URLs, POST bodies or
 * JS and page request handlers. It also finds username and password fields by matching label text
 * against keyword lists from resources, and saves, looks up and fills accounts through the app
 * data source. State shared across calls includes the tree's cached focusable list, the focused
 * item, scrollY, the credential field pair and the loader, whose mode (101, 102 or 103) picks how
 * navigation is sent. layout() must run before draw() and the focus methods, because it sets the
 * picture size and clears the focusable cache that ensureFocusables rebuilds.
 */
package com.tencent.mtt.app;

import MTT.BrokerTransferResponse;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.Region;
import android.net.Uri;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.template.parser.ParseContext;
import com.tencent.mtt.document.element.AnchorElement;
import com.tencent.mtt.document.element.CheckboxElement;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.document.element.EmbedTag;
import com.tencent.mtt.document.element.FormTag2;
import com.tencent.mtt.document.element.GoTag;
import com.tencent.mtt.document.element.InputFieldElement;
import com.tencent.mtt.document.element.InputTag;
import com.tencent.mtt.document.element.InputTag2;
import com.tencent.mtt.document.element.InputTag3;
import com.tencent.mtt.document.element.LinkTag3;
import com.tencent.mtt.document.element.MetaElement;
import com.tencent.mtt.document.element.ObjectTag;
import com.tencent.mtt.document.element.OptionTag;
import com.tencent.mtt.document.element.ParamTag;
import com.tencent.mtt.document.element.ScriptTag;
import com.tencent.mtt.document.element.SelectTagA;
import com.tencent.mtt.document.element.TextInputElement;
import com.tencent.mtt.document.element.TitleElement;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.TextStyle;
import com.tencent.mtt.layout.render.canvas.CanvasPainter;
import com.tencent.mtt.layout.render.canvas.FontMeasurer;
import com.tencent.mtt.render.ButtonWidget;
import com.tencent.mtt.render.FocusItem;
import com.tencent.mtt.render.ItemEntry;
import com.tencent.mtt.render.LineBox;
import com.tencent.mtt.style.TypeUtil;
import com.tencent.mtt.render.LayoutElement;
import com.tencent.mtt.render.OptionGroup;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.render.TableLayout;
import com.tencent.mtt.render.TextLabelItem;
import com.tencent.mtt.render.WebEditItem;
import com.tencent.mtt.render.PictureItem;
import com.tencent.mtt.render.TextItem;
import com.tencent.mtt.render.ToggleItem;
import com.tencent.mtt.device.ByteUtils;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.account.AccountInfo;
import com.tencent.mtt.engine.cache.MemoryConsumer;
import com.tencent.mtt.engine.http.FormBody;
import com.tencent.mtt.engine.http.UriUtils;
import com.tencent.mtt.engine.http.HttpRequest;
import com.tencent.mtt.engine.http.HttpResponseInfo;
import com.tencent.mtt.engine.http.JsRequestHandler;
import com.tencent.mtt.engine.http.PageRequestHandler;
import com.tencent.mtt.engine.http.PicRequestHandler;
import com.tencent.mtt.engine.download.HttpTask;
import com.tencent.mtt.engine.webview.MttWebView;
import com.tencent.mtt.plugin.PlugInView;
import com.tencent.mtt.ui.dialog.MttAlertDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * As a MemoryConsumer it reports a fixed budget of MAX_PAGE_SIZE bytes from getMaxBytes, and its
 * recycle method releases nothing.
 */
public class AutoFillManager implements MemoryConsumer
{
  // Field classification results of classifyField / classifyInput
  private static final byte CREDENTIAL_EMAIL = 0;
  private static final byte CREDENTIAL_PASSWORD = 1;
  private static final byte CREDENTIAL_LOGIN_BUTTON = 2;
  private static final byte CREDENTIAL_UNKNOWN = 3;
  /**
   * Byte budget returned by getMaxBytes.
   */
  private static final int MAX_PAGE_SIZE = 512000;
  /**
   * URL set through setPageUrl and returned by getCurrentUrl; JS requests are sent against it. It
   * is distinct from getPageUrl, which reads the loader's URL.
   */
  private String pageUrl;
  /**
   * Item entries kept sorted by getIndex through addItem; null until the first entry is added.
   */
  public List items;
  /**
   * Its mode drives isAutoFillMode (103), isNotAutoFillMode (102) and getAutoFillMode (101 when
   * absent), and the host of its URL keys saved form accounts.
   */
  private HttpRequest loader;
  private HttpResponseInfo requestSettings;
  private HttpRequest listener;
  /**
   * Reported by isLoaded and cleared by resetCounters.
   */
  private boolean flagPending;
  private int busyCount;
  private int pendingCount;
  /**
   * Picture recording size, set by layout from the view width and the laid-out content height;
   * both are zero until the first layout.
   */
  private int pictureWidth;
  private int pictureHeight;
  /**
   * Vertical scroll offset. It is subtracted to map content points into viewport coordinates and
   * added when translating the canvas and the focus outline for drawing.
   */
  private int scrollY;
  private int contentWidth;
  /**
   * Display list of the whole laid-out page, created once and re-recorded after every layout.
   */
  private Picture picture;
  /**
   * Area painted by draw; while null, draw paints neither background nor picture, and
   * intersectsVisibleRect returns false.
   */
  private Bounds visibleRect;
  private boolean selectionActive;
  private float scale;
  /**
   * Once setScale has run, getScale returns the stored scale instead of the screen-derived
   * default.
   */
  private boolean scaleSet;
  /**
   * Supplies the session id, page encoding name and picture type added to outgoing JS, page and
   * picture requests; each use checks it for null first.
   */
  private BrokerTransferResponse transferResponse;
  private byte displayMode;
  /**
   * Scratch rectangle reused by the visibility checks so that no Rect is allocated per call.
   */
  private Rect drawingRect = new Rect();
  /**
   * Distinct URLs collected by addSavedUrl and sent in one batch by sendSavedUrls.
   */
  private ArrayList savedUrls = new ArrayList();
  /**
   * Layout elements that produced a plugin view. The list is filled on the first layoutPlugins
   * call after it is cleared.
   */
  private ArrayList views = new ArrayList();
  /**
   * Go-tag credential state set by scanCredentialFields: the go tag (icon), the username and
   * password inputs (primaryAction, secondaryAction) and their param names (title, subtitle).
   * saveCredentials, findSavedCredentials and fillCredentials read it, so a scan must have filled
   * it first.
   */
  private RowHolder fieldPair = new RowHolder(this);
  private boolean inDrawMode = false;
  private MttWebView webView;
  /**
   * Focused element; selectItem swaps it, and drawSelectionOutline draws around it.
   */
  private LayoutElement currentItem;
  private TextStyle settings;
  /**
   * Parse context holding the element and layout trees, the focusable cache in pending, extra
   * header attributes and the tree mode used for selection.
   */
  private ParseContext tree;
  private boolean autoSubmitEnabled;
  private boolean passwordEnabled;
  /**
   * Keyword lists from resources. Each is matched as a substring of the lowercased label text.
   */
  private String[] userNameKeywords;
  private String[] passwordKeywords;
  private String[] submitKeywords;
  private boolean fieldsFilled;
  /**
   * Set by each credential scan to true when the username or password field it matched had empty
   * text. onNodeClick and handleSubmit offer to save only while it is false.
   */
  private boolean fieldsComplete;
  private boolean suppressDialog;

  /**
   * Fields are set in this order so that resetCounters and the keyword arrays are ready before any
   * page work starts; the ParseContext is given this manager as its owner.
   */
  public AutoFillManager(MttWebView webView)
  {
    this.webView = webView;
    this.currentItem = null;
    resetCounters();
    this.settings = new TextStyle();
    this.tree = new ParseContext(this);
    this.autoSubmitEnabled = false;
    this.passwordEnabled = false;
    this.userNameKeywords = ResourceStrings.getStringArray(R.array.user_name_key_words);
    this.passwordKeywords = ResourceStrings.getStringArray(R.array.password_key_words);
    this.submitKeywords = ResourceStrings.getStringArray(R.array.submit_key_words);
    this.fieldsFilled = false;
    this.fieldsComplete = false;
    this.suppressDialog = false;
  }

  // Builds the list of focusable layout elements once
  private void ensureFocusables()
  {
    // A null list means the cache is stale. layout resets it to null, so focusables are rebuilt
    // from the new layout in tree order, which the row and column searches rely on.
    if (this.tree.pending == null)
    {
      this.tree.pending = new ArrayList();
      for (LayoutElement element = this.tree.getRootElement(); element != null; element = (LayoutElement) element.nextNode())
      {
        if (element.isActive())
          this.tree.pending.add(element);
      }
    }
  }

  private boolean hasSavedCredentials()
  {
    return findSavedCredentials() != null;
  }

  /**
   * Classifies a form input by the label text that comes before it in document order. For
   * inputType 73 it walks backward and checks password keywords before username keywords, so a
   * label containing both counts as a password. For inputType 69 only a password label matters.
   * For inputType 72 the href is checked for a submit keyword. Any backward walk that reaches the
   * form node or runs out of nodes gives CREDENTIAL_UNKNOWN.
   */
  private byte classifyField(InputTag2 input, FormTag2 form)
  {
    if (input.inputType == 73)
    {
      TreeNode node = input;
      do
      {
        node = node.prevNode();
        if (node == null || node == form)
          return CREDENTIAL_UNKNOWN;
        if (isPasswordField(node))
          return CREDENTIAL_PASSWORD;
        if (hasUserNameKeyword(node))
          return CREDENTIAL_EMAIL;
      }
      while (((ElementNode) node).type != 97 || ((InputTag2) node).inputType == 67);
      return CREDENTIAL_UNKNOWN;
    }
    if (input.inputType == 69)
    {
      TreeNode node = input;
      do
      {
        node = node.prevNode();
        // Unlike the 73 case, this walk is not stopped by other inputs; it keeps going back until
        // a password label is found or the form node is reached.
        if (node == null || node == form)
          return CREDENTIAL_UNKNOWN;
      }
      while (!isPasswordField(node));
      return CREDENTIAL_PASSWORD;
    }
    if (input.inputType == 72 && isSubmitLink(input))
      return CREDENTIAL_LOGIN_BUTTON;
    return CREDENTIAL_UNKNOWN;
  }

  /**
   * Same backward label search as classifyField, for go-tag inputs read through displayMode. Here
   * the walk is bounded by the tree's first node rather than a form, and it stops at the first
   * type-15 node.
   */
  private byte classifyInput(InputTag3 input)
  {
    ElementNode first = this.tree.getFirstNode();
    if (input.displayMode == 73)
    {
      TreeNode node = input;
      do
      {
        node = node.prevNode();
        if (node == null || node == first)
          return CREDENTIAL_UNKNOWN;
        if (isPasswordField(node))
          return CREDENTIAL_PASSWORD;
        if (hasUserNameKeyword(node))
          return CREDENTIAL_EMAIL;
      }
      while (((ElementNode) node).type != 15);
      return CREDENTIAL_UNKNOWN;
    }
    if (input.displayMode == 69)
    {
      TreeNode node = input;
      do
      {
        node = node.prevNode();
        if (node == null || node == first)
          return CREDENTIAL_UNKNOWN;
      }
      while (!isPasswordField(node));
      return CREDENTIAL_PASSWORD;
    }
    return CREDENTIAL_UNKNOWN;
  }

  /**
   * Builds a query string from the go tag's type-22 param children in child order. Values starting
   * with "$" are resolved through lookupVariable, an unresolved variable gives an empty value, and
   * every value is URL-encoded. Example: params a="1" and b="$user", with field user holding "x
   * y", give "a=1&b=x+y". A go tag without a url gives null.
   */
  private String buildQuery(GoTag go)
  {
    String result;
    if (go.url == null)
    {
      result = null;
    }
    else
    {
      StringBuilder builder = new StringBuilder();
      boolean first = true;
      for (ElementNode node = (ElementNode) go.firstChild; node != null; node = (ElementNode) node.nextSibling)
      {
        if (node.type == 22)
        {
          // The separator is written before the name and value are checked, so a param with a null
          // value or empty name still leaves a bare "&" between its neighbours.
          if (first)
            first = false;
          else
            builder.append('&');
          String name = ((ParamTag) node).name;
          String value = ((ParamTag) node).value;
          if (name != null && value != null && name.length() > 0)
          {
            builder.append(name);
            builder.append('=');
            if (value.startsWith("$"))
            {
              String variable = lookupVariable(value);
              builder.append(variable == null ? "" : URLEncoder.encode(variable));
            }
            else
            {
              builder.append(URLEncoder.encode(value));
            }
          }
        }
      }
      result = builder.toString();
    }
    return result;
  }

  /**
   * Only enctypes 43 and 45 produce data; any other enctype gives null. appendFormParams walks the
   * whole form, with node marking which submit input was pressed.
   */
  private String buildFormData(ElementNode node, FormTag2 form, String charset, int source)
  {
    String data = null;
    switch (form.enctype)
    {
      case 43:
      case 45:
      {
        StringBuilder builder = new StringBuilder();
        appendFormParams(form, node, builder, charset, source);
        // Every entry written by appendFormParams starts with '&', so the first character is
        // dropped. For example "&u=a&p=b" becomes "u=a&p=b".
        data = builder.length() > 1 ? builder.substring(1) : builder.toString();
        break;
      }
      default:
        break;
    }
    return data;
  }

  /**
   * Appends a query to a URL with the right separator. Examples: "/f" + "x=1" gives "/f?x=1";
   * "/f?" gives "/f?x=1"; "/f?y=2" gives "/f?y=2&x=1"; "/f?y=2&" gives "/f?y=2&x=1". A null or
   * empty query returns the URL unchanged, and a null URL gives null.
   */
  private String appendQuery(String url, String query)
  {
    String result;
    if (url == null)
    {
      result = null;
    }
    else if (query != null && query.length() != 0)
    {
      int index = url.indexOf('?');
      result = (index == -1 ? url.concat("?")
          : url.substring(index).indexOf('&') == -1 && index == url.length() - 1 || url.endsWith("&") ? url
          : url.concat("&")).concat(query);
    }
    else
    {
      result = url;
    }
    return result;
  }

  /**
   * Adds one multipart part per submittable field under node, depth first in document order. Text
   * inputs send their current text, toggles only when checked, focus items only when focused, file
   * inputs send the file name as both value and file name, and only the pressed inputType-72 input
   * is sent. Type-121 groups are keyed by id and type-134 edits by name.
   */
  private void collectFormParams(ElementNode node, ElementNode clicked, FormBody body, int source)
  {
    if (node != null)
    {
      switch (node.type)
      {
        case 97:
        {
          InputTag2 input = (InputTag2) node;
          String value;
          if (input.href == null)
            value = "";
          else
            value = input.href;
          switch (input.inputType)
          {
            case 64:
            case 67:
            case 72:
              // Several inputs with inputType 72 can share a form; only the one the user pressed
              // contributes, so the server sees which button submitted.
              if (input.inputType == 72 && input != clicked)
                break;
              body.addPart(input.name, value, null);
              break;
            case 65:
              if (((ToggleItem) node.handler).checked)
                body.addPart(input.name, value, null);
              break;
            case 66:
            {
              String fileName = ((TextLabelItem) input.handler).getFileName();
              if (fileName == null)
                fileName = "";
              body.addPart(input.name, fileName, fileName);
              break;
            }
            case 69:
            case 73:
              // Text inputs without a handler are skipped instead of being sent as empty.
              if ((TextItem) input.handler != null)
              {
                String text = ((TextItem) input.handler).getValue();
                String text2 = text == null ? "" : text;
                body.addPart(input.name, text2, null);
              }
              break;
            case 70:
              if (((FocusItem) node.handler).focused)
                body.addPart(input.name, value, null);
              break;
            default:
              break;
          }
          break;
        }
        case 121:
        {
          String value = ((OptionGroup) node.handler).getValue();
          String id = ((InputFieldElement) node).id;
          if (id != null)
            body.addPart(id, value, null);
          break;
        }
        case 134:
        {
          String value = ((WebEditItem) node.handler).getValue();
          String name = ((EmbedTag) node).name;
          if (name != null)
            body.addPart(name, value, null);
          break;
        }
        default:
          break;
      }
    }
    // Children are visited whatever the node's own type, so fields nested in any container inside
    // the form are reached.
    for (ElementNode child = (ElementNode) node.firstChild; child != null; child = (ElementNode) child.nextSibling)
      collectFormParams(child, clicked, body, source);
  }

  /**
   * URL-encoded counterpart of collectFormParams, writing "&name=value" entries into builder.
   * Values are encoded with the given charset, and an unsupported charset gives an empty value
   * after printing the stack trace. File inputs are not written here. Text inputs, inputType 69
   * and 73, use their live text instead of href. The pressed 72 input is included; another 72
   * input is not.
   */
  private void appendFormParams(ElementNode node, ElementNode clicked, StringBuilder builder, String charset, int source)
  {
    if (node != null)
    {
      switch (node.type)
      {
        case 97:
        {
          InputTag2 input = (InputTag2) node;
          String value;
          try
          {
            // The encoded href is the value for every non-text kind; the text kinds replace it
            // below.
            if (input.href == null)
              value = "";
            else
              value = URLEncoder.encode(input.href, charset);
          }
          catch (UnsupportedEncodingException e)
          {
            e.printStackTrace();
            value = "";
          }
          switch (input.inputType)
          {
            case 64:
            case 67:
            case 69:
            case 72:
            case 73:
            {
              boolean include;
              if (input.inputType != 73 && input.inputType != 69)
              {
                if (input.inputType == 72 && input != clicked)
                {
                  value = null;
                  include = false;
                }
                else
                {
                  include = true;
                }
              }
              else
              {
                String text = ((TextItem) input.handler).getValue();
                if (text == null)
                {
                  value = "";
                }
                else
                {
                  try
                  {
                    value = URLEncoder.encode(text, charset);
                  }
                  catch (UnsupportedEncodingException e)
                  {
                    e.printStackTrace();
                    value = "";
                  }
                }
                include = true;
              }
              // A field without a name is left out entirely rather than written as "=value".
              if (include && input.name != null)
              {
                builder.append('&');
                builder.append(input.name);
                builder.append('=');
                if (value != null)
                  builder.append(value);
              }
              break;
            }
            case 65:
              if (((ToggleItem) node.handler).checked)
              {
                builder.append('&');
                builder.append(input.name);
                builder.append('=');
                builder.append(value);
              }
              break;
            case 70:
              if (((FocusItem) node.handler).focused)
              {
                builder.append('&');
                builder.append(input.name);
                builder.append('=');
                builder.append(value);
              }
              break;
            default:
              break;
          }
          break;
        }
        // The option group's value is appended as returned, without passing through URLEncoder,
        // under the element's id.
        case 121:
        {
          String value = ((OptionGroup) node.handler).getValue();
          if (((InputFieldElement) node).id != null)
          {
            builder.append('&');
            builder.append(((InputFieldElement) node).id);
            builder.append('=');
            if (value != null)
              builder.append(value);
          }
          break;
        }
        case 134:
        {
          String value = ((WebEditItem) node.handler).getValue();
          // Edit values are trimmed before encoding, so surrounding whitespace never reaches the
          // server.
          if (value != null)
            value = value.trim();
          if (((EmbedTag) node).name != null)
          {
            builder.append('&');
            builder.append(((EmbedTag) node).name);
            builder.append('=');
            if (value != null)
            {
              try
              {
                builder.append(URLEncoder.encode(value, charset));
              }
              catch (UnsupportedEncodingException e)
              {
                e.printStackTrace();
              }
            }
          }
          break;
        }
        default:
          break;
      }
    }
    for (ElementNode child = (ElementNode) node.firstChild; child != null; child = (ElementNode) child.nextSibling)
      appendFormParams(child, clicked, builder, charset, source);
  }

  /**
   * Fills a POST body for form. Enctypes 43 and 45 get the URL-encoded string as raw bytes, built
   * with UTF-8 percent-encoding and turned into bytes with the platform default charset. Enctype
   * 44 gets multipart parts. Any other enctype leaves the body empty.
   */
  private void writeFormBody(ElementNode node, FormTag2 form, FormBody body, int source)
  {
    switch (form.enctype)
    {
      case 43:
      case 45:
        body.setRawBody(buildFormData(node, form, "UTF-8", source).getBytes());
        break;
      case 44:
        collectFormParams(form, node, body, source);
        break;
      default:
        break;
    }
  }

  /**
   * Fills a JS request handler with (height, value) pairs for every field under node, keyed by
   * each element's height field. Toggles and focus items always add "1" or "0", so unchecked state
   * is reported too. Among inputs 64, 67, 69, 72 and 73, only the text inputs 69 and 73 add a
   * value, and only when it is non-null. Option groups add their trimmed selection, and edits
   * their trimmed value.
   */
  private void collectRequestParams(ElementNode node, JsRequestHandler handler)
  {
    if (node != null)
    {
      switch (node.type)
      {
        case 65:
          // Buttons of type3 64 or 72 add their trimmed widget value under the height of the
          // handler's node.
          switch (((InputTag) node).type3)
          {
            case 64:
            case 72:
            {
              String value = ((ButtonWidget) node.handler).getValue();
              if (value != null)
                value = value.trim();
              if (value != null)
                handler.addPdInfo(((InputTag) node.handler.node).height, value);
              break;
            }
            default:
              break;
          }
          break;
        case 97:
        {
          InputTag2 input = (InputTag2) node;
          if (input.href != null)
            URLEncoder.encode(input.href);
          switch (input.inputType)
          {
            case 64:
            case 67:
            case 69:
            case 72:
            case 73:
            {
              String value;
              boolean include;
              if (input.inputType != 73 && input.inputType != 69)
              {
                if (input.inputType == 72)
                {
                  value = null;
                  include = false;
                }
                else
                {
                  value = null;
                  include = true;
                }
              }
              else
              {
                value = ((TextItem) input.handler).getValue();
                include = true;
              }
              if (include && value != null)
                handler.addPdInfo(input.height, value);
              break;
            }
            case 65:
              if (((ToggleItem) node.handler).checked)
              {
                handler.addPdInfo(input.height, String.valueOf(1));
                break;
              }
              handler.addPdInfo(input.height, String.valueOf(0));
              break;
            case 66:
            {
              String fileName = ((TextLabelItem) input.handler).getFileName();
              if (fileName != null)
                handler.addPdInfo(input.height, fileName);
              break;
            }
            case 70:
              if (((FocusItem) node.handler).focused)
              {
                handler.addPdInfo(input.height, String.valueOf(1));
                break;
              }
              handler.addPdInfo(input.height, String.valueOf(0));
              break;
            default:
              break;
          }
          break;
        }
        case 121:
        {
          String value = ((OptionGroup) node.handler).getSelection();
          if (value != null)
            value = value.trim();
          if (value != null)
            handler.addPdInfo(((InputFieldElement) node.handler.node).height, value);
          break;
        }
        case 134:
        {
          String value = ((WebEditItem) node.handler).getValue();
          if (value != null)
            value = value.trim();
          if (value != null)
            handler.addPdInfo(((EmbedTag) node.handler.node).height, value);
          break;
        }
        default:
          break;
      }
    }
    for (ElementNode child = (ElementNode) node.firstChild; child != null; child = (ElementNode) child.nextSibling)
      collectRequestParams(child, handler);
  }

  /**
   * The web view's beforeDraw hook runs first, and then the root element draws itself and its
   * subtree at offset 0.
   */
  private void drawElements(CanvasPainter painter, int flags, boolean full)
  {
    LayoutElement root = this.tree.getRootElement();
    if (root != null)
    {
      getWebView().beforeDraw();
      root.draw(painter, 0, flags, full);
    }
  }

  /**
   * Shifts the visible drawing rect by -scrollY into content coordinates before testing. Example:
   * with rect 0..800 tall and scrollY -300 the rect becomes 300..1100, so a point at y=500 counts
   * as visible.
   */
  private boolean isPointVisible(int x, int y)
  {
    getWebView().getDrawingRect(this.drawingRect);
    this.drawingRect.offset(0, -this.scrollY);
    return this.drawingRect.contains(x, y);
  }

  /**
   * True when any direct type-32 child of the title element has text containing a submit keyword;
   * that marks the element as a login container.
   */
  private boolean hasSubmitChild(TitleElement title)
  {
    for (ElementNode node = (ElementNode) title.firstChild; node != null; node = (ElementNode) node.nextSibling)
    {
      if (node.type == 32 && containsSubmitKeyword(((ScriptTag) node).text))
        return true;
    }
    return false;
  }

  /**
   * An input counts as a submit link when its href contains a submit keyword after whitespace is
   * removed.
   */
  private boolean isSubmitLink(InputTag2 input)
  {
    return containsSubmitKeyword(input.href);
  }

  /**
   * Reads label text from the node kinds that can carry it: type 101 content, type 133 text, type
   * 32 text. Whitespace is removed before matching, so "User  Name" is tested as "UserName". Any
   * other node type gives false.
   */
  private boolean hasUserNameKeyword(TreeNode node)
  {
    return ((ElementNode) node).type == 101 ? containsUserNameKeyword(stripWhitespace(((ObjectTag) node).content))
        : ((ElementNode) node).type == 133 ? containsUserNameKeyword(stripWhitespace(((OptionTag) node).text))
        : ((ElementNode) node).type == 32 ? containsUserNameKeyword(stripWhitespace(((ScriptTag) node).text)) : false;
  }

  /**
   * Saves the current username and password text under the page host. The key is the md5 of the go
   * tag's method as an int, concatenated with the username and password param names. Example:
   * method 28 with names "u" and "p" hashes "28up". findSavedCredentials builds the same key, so a
   * lookup matches a save. fieldPair must have been filled by scanCredentialFields first.
   */
  final void saveCredentials()
  {
    String host = UrlUtils.getHost(getPageUrl());
    String key = ByteUtils.md5((int) this.fieldPair.icon.method + this.fieldPair.title + this.fieldPair.subtitle);
    String userName = ((TextItem) this.fieldPair.primaryAction.handler).getValue();
    String password = ((TextItem) this.fieldPair.secondaryAction.handler).getValue();
    AppEngine.getInstance().getDataSource().saveAccount(host, key, password, userName);
  }

  /**
   * Must build its key exactly like saveCredentials, or lookups would miss accounts saved for this
   * go tag.
   */
  private AccountInfo findSavedCredentials()
  {
    String key = ByteUtils.md5((int) this.fieldPair.icon.method + this.fieldPair.title + this.fieldPair.subtitle);
    String host = UrlUtils.getHost(getPageUrl());
    return AppEngine.getInstance().getDataSource().getAccount(host, key);
  }

  // Next focusable element on the same row, to the right
  private LayoutElement findNextInRow(LayoutElement element)
  {
    // The neighbour is taken from the focusable cache by list position, not by geometry, so the
    // cache must be in layout order.
    ArrayList list = this.tree.pending;
    if (list != null && list.size() > 0)
    {
      int index = list.indexOf(element) + 1;
      if (index < list.size())
      {
        LayoutElement next = (LayoutElement) list.get(index);
        // The next element counts as on the same row when it starts further right and its top is
        // above this element's bottom. Example: an element at x=10, y=100, height 20 accepts one
        // at x=50, y=110 and rejects one at y=130.
        return next.copyBounds().getX() > element.copyBounds().getX()
            && next.copyBounds().getY() < element.copyBounds().getY() + element.copyBounds().getHeight() ? next : null;
      }
    }
    return null;
  }

  /**
   * Sends a form interaction. A non-negative request type taken from the clicked input's width
   * becomes a JS request that carries every field value in the tree. Otherwise the enclosing
   * type-82 form is found and its action URL is used, falling back to the loader URL. Method 27
   * sends the fields as a GET query; any other method posts a body. In auto-fill mode, loads use
   * mode 103 or a PageRequestHandler carrying the page encoding. Nothing happens without an
   * enclosing form.
   */
  void navigateFromNode(ElementNode node, int source)
  {
    if (node != null)
    {
      int requestType;
      // source says which input class node is, and so which cast reads the request type. Any other
      // source gives -1 and takes the form path.
      if (ElementNode.FLAG_OFF == source)
        requestType = ((InputTag2) node).width;
      else if (ElementNode.FLAG_ON == source)
        requestType = ((InputTag) node).width;
      else
        requestType = -1;
      if (requestType >= 0)
      {
        JsRequestHandler handler = new JsRequestHandler();
        collectRequestParams(getTree().getFirstNode(), handler);
        handler.setType(requestType);
        if (this.transferResponse != null && this.transferResponse.session != null)
          handler.setUserId(this.transferResponse.session);
        if (this.transferResponse != null && this.transferResponse.pageEncodeName != null)
          handler.setCharset(this.transferResponse.pageEncodeName);
        handler.setFlag((byte) 2);
        getWebView().loadJsRequest(getCurrentUrl(), handler);
      }
      else
      {
        ElementNode formNode;
        for (formNode = node; formNode != null && formNode.type != 82; formNode = (ElementNode) formNode.parent)
        {
        }
        if (formNode != null && formNode.type == 82)
        {
          FormTag2 form = (FormTag2) formNode;
          String action = form.action;
          if (action == null)
            action = getPageUrl();
          if (action != null)
          {
            if (form.method == 27)
            {
              String query;
              if (isAutoFillMode() && this.transferResponse != null && this.transferResponse.pageEncodeName != null)
              {
                // In auto-fill mode the query is encoded in the page's declared encoding; a page
                // declaring gb18030 is encoded with "gbk".
                if ("gb18030".equalsIgnoreCase(this.transferResponse.pageEncodeName))
                  query = buildFormData(node, form, "gbk", source);
                else
                  query = buildFormData(node, form, this.transferResponse.pageEncodeName, source);
              }
              else
              {
                query = buildFormData(node, form, "UTF-8", source);
              }
              String url;
              // Unlike appendQuery, a separator is always added: "/f" becomes "/f?" and "/f?a=1"
              // becomes "/f?a=1&" before the query is appended.
              if (action.indexOf("?") == -1)
                url = action.concat("?");
              else
                url = action.concat("&");
              // buildFormData returns null for enctypes other than 43 and 45; the URL then keeps
              // its trailing separator and no fields.
              if (query != null)
                url = url.concat(query);
              if (isAutoFillMode())
                getWebView().loadUrl(url, (byte) 103);
              else
                getWebView().loadUrl(url);
            }
            else
            {
              FormBody body;
              // Enctype 44 needs a multipart body, which writeFormBody fills part by part; other
              // enctypes get a raw body.
              if (form.enctype == 44)
                body = UriUtils.createBody((short) 44);
              else
                body = UriUtils.createBody();
              writeFormBody(node, form, body, source);
              if (isAutoFillMode())
              {
                PageRequestHandler handler = new PageRequestHandler();
                if (this.transferResponse != null && this.transferResponse.pageEncodeName != null)
                  handler.setCharset(this.transferResponse.pageEncodeName);
                handler.setRequestType((byte) 0);
                getWebView().postUrl(action, body, handler);
              }
              else
              {
                getWebView().postUrl(action, body);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Sets hasSelection on every selectable descendant (handler type 2) that is checked. The tree
   * mode picks the class that carries the checked flag: OptionTag in mode 0, ScriptTag in mode 1.
   * The recursion does not descend into type-51 or type-1 subtrees.
   */
  private void propagateSelection(ElementNode node, boolean selected)
  {
    if (node != null)
    {
      byte mode = node.getContext().getTree().mode;
      for (ElementNode child = (ElementNode) node.firstChild; child != null; child = (ElementNode) child.nextSibling)
      {
        if (child.handler != null && child.handler.getType() == 2
            && (mode == 0 && ((OptionTag) child).checked || mode == 1 && ((ScriptTag) child).checked))
          ((SelectableText) child.handler).hasSelection = selected;
        if (child != null && child.type != 51 && child.type != 1)
          propagateSelection(child, selected);
      }
    }
  }

  /**
   * Draws a rounded focus outline around the current item. The item's clip region is shifted by
   * scrollY into drawing coordinates, filled with a translucent colour, then stroked 3 px wide.
   * Theme mode 2 picks the other colour pair. The canvas state is restored afterwards, so later
   * drawing is not affected.
   */
  private void drawSelectionOutline(CanvasPainter painter)
  {
    if (this.currentItem != null)
    {
      Region region = new Region();
      this.currentItem.clipTo(region);
      if (region != null)
      {
        region.translate(0, this.scrollY);
        int save = painter.canvas.save();
        Path path = region.getBoundaryPath();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setPathEffect(new CornerPathEffect(5.0F));
        if (WebTheme.themeMode == 2)
          paint.setColor(858230247);
        else
          paint.setColor(406753239);
        painter.canvas.drawPath(path, paint);
        if (WebTheme.themeMode == 2)
          paint.setColor(-13018757);
        else
          paint.setColor(-16756556);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0F);
        painter.canvas.drawPath(path, paint);
        painter.canvas.restoreToCount(save);
      }
    }
  }

  /**
   * Scans the go tag's "$" params for the first username input and the first password input,
   * classified by classifyInput, and stores them with their param names in fieldPair. It returns
   * true as soon as both are found. fieldPair can be left partly updated when only one is found.
   * fieldsComplete is then set from whether either matched field was empty. A go tag without a url
   * returns false and leaves fieldsComplete alone.
   */
  private boolean scanCredentialFields(GoTag go)
  {
    if (go.url != null)
    {
      ElementNode node = (ElementNode) go.firstChild;
      boolean passwordEmpty = false;
      boolean userNameEmpty = false;
      boolean passwordFound = false;
      boolean userNameFound = false;
      boolean found;
      while (true)
      {
        if (node == null)
        {
          found = false;
          break;
        }
        if (node.type == 22)
        {
          String name = ((ParamTag) node).name;
          String value = ((ParamTag) node).value;
          if (name != null && value != null && name.length() > 0 && value.startsWith("$"))
          {
            InputTag3 input = findVariableNode(value);
            if (input != null)
            {
              byte kind = classifyInput(input);
              if (!userNameFound && kind == CREDENTIAL_EMAIL)
              {
                this.fieldPair.icon = go;
                this.fieldPair.primaryAction = input;
                this.fieldPair.title = name;
                String text = ((TextItem) this.fieldPair.primaryAction.handler).getText();
                // An empty text field marks the scan incomplete, which stops callers from offering
                // to save.
                if (text == null || text.equals(""))
                  userNameEmpty = true;
                userNameFound = true;
              }
              else if (!passwordFound && kind == CREDENTIAL_PASSWORD)
              {
                this.fieldPair.icon = go;
                this.fieldPair.secondaryAction = input;
                this.fieldPair.subtitle = name;
                String text = ((TextItem) this.fieldPair.secondaryAction.handler).getText();
                if (text == null || text.equals(""))
                  passwordEmpty = true;
                passwordFound = true;
              }
              if (userNameFound && passwordFound)
              {
                found = true;
                break;
              }
            }
          }
        }
        node = (ElementNode) node.nextSibling;
      }
      this.fieldsComplete = userNameEmpty || passwordEmpty;
      return found;
    }
    return false;
  }

  /**
   * Decides whether a form looks like a login form: it needs a username field, a password field
   * and a submit control, found in document order from the form's first child to its deepest last
   * descendant. The submit control can be an inputType-72 input whose href has a submit keyword,
   * or a type-65 button of type3 72 whose value has one. Save-password mode 3 turns detection off.
   * fieldsComplete is set unless that mode is on or a match returns early.
   */
  private boolean hasCredentialFields(FormTag2 form)
  {
    TreeNode node = form.firstChild;
    TreeNode last = form.lastChild;
    TreeNode end = form.lastChild;
    // deepest last descendant of the form
    while (last != null)
    {
      end = last;
      last = last.lastChild;
    }
    if (BrowserEngine.getInstance().getSettings().getSavePasswordMode() != 3)
    {
      boolean passwordEmpty = false;
      boolean userNameEmpty = false;
      boolean submitFound = false;
      boolean passwordFound = false;
      boolean userNameFound = false;
      boolean found;
      while (true)
      {
        if (node == null)
        {
          found = false;
          break;
        }
        if (((ElementNode) node).type == 97)
        {
          InputTag2 input = (InputTag2) node;
          byte kind = classifyField(input, form);
          if (!userNameFound && kind == CREDENTIAL_EMAIL)
          {
            String text = ((TextItem) input.handler).getText();
            if (text == null || text.equals(""))
              userNameEmpty = true;
            userNameFound = true;
          }
          else if (!passwordFound && kind == CREDENTIAL_PASSWORD)
          {
            String text = ((TextItem) input.handler).getText();
            if (text == null || text.equals(""))
              passwordEmpty = true;
            passwordFound = true;
          }
          else if (kind == CREDENTIAL_LOGIN_BUTTON)
          {
            submitFound = true;
          }
        }
        else if (((ElementNode) node).type == 65)
        {
          InputTag input = (InputTag) node;
          if (input.type3 == 72 && containsSubmitKeyword(input.value))
            submitFound = true;
        }
        if (userNameFound && passwordFound && submitFound)
        {
          found = true;
          break;
        }
        // The end check follows the match check so that the last node of the form is still
        // classified before stopping.
        if (node == end)
        {
          found = false;
          break;
        }
        node = node.nextNode();
      }
      this.fieldsComplete = userNameEmpty || passwordEmpty;
      return found;
    }
    return false;
  }

  /**
   * Same label extraction as hasUserNameKeyword, matched against the password keywords.
   */
  private boolean isPasswordField(TreeNode node)
  {
    return ((ElementNode) node).type == 101 ? containsPasswordKeyword(stripWhitespace(((ObjectTag) node).content))
        : ((ElementNode) node).type == 133 ? containsPasswordKeyword(stripWhitespace(((OptionTag) node).text))
        : ((ElementNode) node).type == 32 ? containsPasswordKeyword(stripWhitespace(((ScriptTag) node).text)) : false;
  }

  // Previous focusable element on the same row, to the left
  private LayoutElement findPreviousInRow(LayoutElement element)
  {
    // Mirror of findNextInRow: the previous cached element qualifies when it starts further left
    // and its bottom reaches below this element's top. The first element in the list has no
    // previous one and gives null.
    ArrayList list = this.tree.pending;
    if (list != null && list.size() > 0)
    {
      int index = list.indexOf(element) - 1;
      if (index >= 0)
      {
        LayoutElement previous = (LayoutElement) list.get(index);
        return previous.copyBounds().getX() < element.copyBounds().getX()
            && previous.copyBounds().getY() + previous.copyBounds().getHeight() > element.copyBounds().getY() ? previous : null;
      }
    }
    return null;
  }

  /**
   * Saves the first username and password found in the form under the host of the loader URL, so
   * loader must be set. The key hashes the submit method, the form kind and each field's kind and
   * name. method stays 27 unless a login button is found, and then becomes the form's method.
   * findSavedAccount computes the identical expression, so the two must stay in step.
   */
  public void saveFormCredentials(FormTag2 form)
  {
    TreeNode node = form.firstChild;
    TreeNode last = form.lastChild;
    TreeNode end = form.lastChild;
    while (last != null)
    {
      end = last;
      last = last.lastChild;
    }
    int passwordIndex = 0;
    int userNameIndex = 0;
    String userNameName = null;
    short method = 27;
    String password = null;
    boolean passwordFound = false;
    String passwordName = null;
    String userName = null;
    boolean userNameFound = false;
    for (; node != null; node = node.nextNode())
    {
      if (((ElementNode) node).type == 97)
      {
        InputTag2 input = (InputTag2) node;
        byte kind = classifyField(input, form);
        if (!userNameFound && kind == CREDENTIAL_EMAIL)
        {
          userNameIndex = input.kind;
          userNameName = input.name;
          userName = ((TextItem) input.handler).getValue();
          userNameFound = true;
        }
        else if (!passwordFound && kind == CREDENTIAL_PASSWORD)
        {
          passwordIndex = input.kind;
          passwordName = input.name;
          password = ((TextItem) input.handler).getValue();
          passwordFound = true;
        }
        else if (kind == CREDENTIAL_LOGIN_BUTTON)
        {
          method = form.method;
        }
      }
      else if (((ElementNode) node).type == 65)
      {
        InputTag input = (InputTag) node;
        if (input.type3 == 72 && containsSubmitKeyword(input.value))
          method = form.method;
      }
      if (node == end)
        break;
    }
    String key = ByteUtils.md5(method + form.kind + userNameIndex + userNameName + passwordIndex + passwordName);
    AppEngine.getInstance().getDataSource().saveAccount(UrlUtils.getHost(this.loader.getUrl()), key, password, userName);
  }

  /**
   * A bounds counts as visible when its centre point is. Example: x=100, width 50, y=200, height
   * 30 tests (125, 215). Null bounds give false.
   */
  private boolean isBoundsVisible(Bounds bounds)
  {
    return bounds == null ? false
        : isPointVisible(bounds.getX() + (int) (bounds.getWidth() * 0.5), bounds.getY() + (int) (bounds.getHeight() * 0.5));
  }

  /**
   * Finds the focusable on the line above that is horizontally nearest. It walks the cache
   * backward, and row counts line breaks crossed: a break is seen when a candidate ends above the
   * tracked y or starts at or right of the previous candidate's x. Candidates in row 2, the line
   * just above, compete on horizontal distance to the element's x. The search ends once row 3
   * begins.
   */
  private LayoutElement findClosestAbove(LayoutElement element)
  {
    ArrayList list = this.tree.pending;
    if (list != null && list.size() > 0)
    {
      int index = list.indexOf(element) - 1;
      int x = element.copyBounds().getX();
      int y = element.copyBounds().getY();
      LayoutElement closest = null;
      int minDistance = Integer.MAX_VALUE;
      int row = 1;
      for (; index >= 0; index--)
      {
        LayoutElement candidate = (LayoutElement) list.get(index);
        if (candidate.copyBounds().getY() + candidate.copyBounds().getHeight() <= y || candidate.copyBounds().getX() >= x)
          row++;
        if (row == 2)
        {
          // Tracking the row-2 candidate's top lets the next element wholly above it count as the
          // start of row 3.
          y = candidate.copyBounds().getY();
          int distance = Math.abs(element.copyBounds().getX() - candidate.copyBounds().getX());
          if (distance < minDistance)
          {
            closest = candidate;
            minDistance = distance;
          }
        }
        else if (row > 2)
        {
          return closest;
        }
        x = candidate.copyBounds().getX();
      }
      return closest;
    }
    return null;
  }

  /**
   * Looks up the saved account for a form. It repeats the field walk of saveFormCredentials
   * without reading values, so its key matches the one written there.
   */
  private AccountInfo findSavedAccount(FormTag2 form)
  {
    boolean passwordFound = false;
    TreeNode node = form.firstChild;
    TreeNode last = form.lastChild;
    TreeNode end = form.lastChild;
    while (last != null)
    {
      end = last;
      last = last.lastChild;
    }
    short method = 27;
    String passwordName = null;
    String userNameName = null;
    int passwordIndex = 0;
    int userNameIndex = 0;
    boolean userNameFound = false;
    for (; node != null; node = node.nextNode())
    {
      if (((ElementNode) node).type == 97)
      {
        InputTag2 input = (InputTag2) node;
        byte kind = classifyField(input, form);
        if (!userNameFound && kind == CREDENTIAL_EMAIL)
        {
          userNameIndex = input.kind;
          userNameName = input.name;
          userNameFound = true;
        }
        else if (!passwordFound && kind == CREDENTIAL_PASSWORD)
        {
          passwordIndex = input.kind;
          passwordName = input.name;
          passwordFound = true;
        }
        else if (kind == CREDENTIAL_LOGIN_BUTTON)
        {
          method = form.method;
        }
      }
      else if (((ElementNode) node).type == 65)
      {
        InputTag input = (InputTag) node;
        if (input.type3 == 72 && containsSubmitKeyword(input.value))
          method = form.method;
      }
      if (node == end)
        break;
    }
    String key = ByteUtils.md5(method + form.kind + userNameIndex + userNameName + passwordIndex + passwordName);
    return AppEngine.getInstance().getDataSource().getAccount(UrlUtils.getHost(this.loader.getUrl()), key);
  }

  /**
   * Downward mirror of findClosestAbove. Walking forward, a break is seen when a candidate starts
   * at or below the tracked bottom or at or left of the previous candidate's x. The nearest
   * candidate by x on the first line below wins.
   */
  private LayoutElement findClosestBelow(LayoutElement element)
  {
    ArrayList list = this.tree.pending;
    if (list != null && list.size() > 0)
    {
      int index = list.indexOf(element) + 1;
      int x = element.copyBounds().getX();
      int bottom = element.copyBounds().getY() + element.copyBounds().getHeight();
      LayoutElement closest = null;
      int minDistance = Integer.MAX_VALUE;
      int row = 1;
      for (; index < list.size(); index++)
      {
        LayoutElement candidate = (LayoutElement) list.get(index);
        if (candidate.copyBounds().getY() >= bottom || candidate.copyBounds().getX() <= x)
          row++;
        if (row == 2)
        {
          bottom = candidate.copyBounds().getY() + candidate.copyBounds().getHeight();
          int distance = Math.abs(element.copyBounds().getX() - candidate.copyBounds().getX());
          if (distance < minDistance)
          {
            closest = candidate;
            minDistance = distance;
          }
        }
        else if (row > 2)
        {
          return closest;
        }
        x = candidate.copyBounds().getX();
      }
      return closest;
    }
    return null;
  }

  private boolean hasSavedAccount(FormTag2 form)
  {
    return findSavedAccount(form) != null;
  }

  /**
   * Follows findNextInRow until it yields null and returns the rightmost element on the row. An
   * element with nothing to its right returns itself; an empty cache gives null.
   */
  private LayoutElement findRowLast(LayoutElement element)
  {
    ArrayList list = this.tree.pending;
    LayoutElement result;
    if (list != null && list.size() > 0)
    {
      result = element;
      LayoutElement next;
      for (LayoutElement current = element; current != null; current = next)
      {
        next = findNextInRow(current);
        result = current;
      }
    }
    else
    {
      result = null;
    }
    return result;
  }

  /**
   * Gives a dialable tel: URI. tel URLs are returned as they are; other URLs give "tel:" plus the
   * number UrlUtils extracts from them, or null when none is found. Null or empty input gives
   * null.
   */
  public static String toTelUri(String url)
  {
    String result;
    if (url != null && !"".equalsIgnoreCase(url))
    {
      if (UrlUtils.isTelUrl(url))
      {
        result = url;
      }
      else
      {
        String number = UrlUtils.extractPhoneNumber(url);
        result = number != null ? "tel:" + number : null;
      }
    }
    else
    {
      result = null;
    }
    return result;
  }

  /**
   * Key code 19 pages up and 20 pages down; other codes do nothing, so left and right have no
   * scroll fallback.
   */
  private void handleSystemKey(int keyCode)
  {
    switch (keyCode)
    {
      case 19:
        getWebView().pageUp(false);
        break;
      case 20:
        getWebView().pageDown(false);
        break;
      default:
        break;
    }
  }

  // Last element after the given one that is still visible
  private LayoutElement findRowEnd(LayoutElement element)
  {
    // Walks forward from the element while the next cached elements are still visible and returns
    // the last visible one. When the element right after is not visible, the element itself is
    // returned.
    ArrayList list = this.tree.pending;
    LayoutElement result;
    if (list != null && list.size() > 0)
    {
      int index;
      for (index = list.indexOf(element) + 1; index < list.size() && isBoundsVisible(((LayoutElement) list.get(index)).copyBounds()); index++)
      {
      }
      result = (LayoutElement) list.get(index - 1);
    }
    else
    {
      result = null;
    }
    return result;
  }

  /**
   * Returns the URL only when UrlUtils treats it as a mail URL; otherwise, or for null or empty
   * input, it returns null.
   */
  public static String toMailUri(String url)
  {
    return url != null && !"".equalsIgnoreCase(url) ? UrlUtils.isMailUrl(url) ? url : null : null;
  }

  /**
   * Builds the extra header map for a go, refresh or similar tag. It starts from a copy of the
   * tree's attributes, and then each type-26 meta child with a name overrides one key. Empty
   * content removes the key instead. Example: attributes {A:1}, then meta A="" and B="2" give
   * {B:2}.
   */
  private HashMap collectFormValues(ElementNode node)
  {
    HashMap map = new HashMap();
    HashMap attributes = this.tree.attributes;
    if (attributes != null)
      map.putAll(attributes);
    for (ElementNode child = (ElementNode) node.firstChild; child != null; child = (ElementNode) child.nextSibling)
    {
      if (child.type == 26)
      {
        MetaElement meta = (MetaElement) child;
        if (meta.name != null)
        {
          if (meta.content != null && !"".equals(meta.content))
            map.put(meta.name, meta.content);
          else
            map.remove(meta.name);
        }
      }
    }
    return map;
  }

  /**
   * Only the top edge is tested: true when content y is at or below the top of the visible rect
   * after the scrollY shift.
   */
  private boolean isInViewportTop(int y)
  {
    getWebView().getDrawingRect(this.drawingRect);
    this.drawingRect.offset(0, -this.scrollY);
    return y >= this.drawingRect.top;
  }

  /**
   * Returns the form node behind a highlighted selectable element; the tree mode picks how to
   * reach it. Elements that are not highlighted, not of type 2 or null, and modes other than 0 or
   * 1, give null.
   */
  private ElementNode getFieldNode(LayoutElement element)
  {
    if (element != null && element.getType() == 2 && ((SelectableText) element).highlighted)
    {
      ElementNode node = element.node;
      byte mode = getTree().mode;
      if (mode == 1)
        return ((ScriptTag) node).parent2;
      if (mode == 0)
        return ((OptionTag) node).child;
    }
    return null;
  }

  /**
   * Builds a JS request from every field value in the tree, with the session id when known and
   * flag 2. Callers add the page charset themselves where they need it.
   */
  private JsRequestHandler createRequest(int requestType)
  {
    JsRequestHandler handler = new JsRequestHandler();
    collectRequestParams(getTree().getFirstNode(), handler);
    handler.setType(requestType);
    if (this.transferResponse != null && this.transferResponse.session != null)
      handler.setUserId(this.transferResponse.session);
    handler.setFlag((byte) 2);
    return handler;
  }

  /**
   * Restores every resettable widget under node to its initial state, recursing through all
   * children; buttons, toggles, text inputs, focus items, option groups and edits each reset their
   * own handler.
   */
  private void resetElements(ElementNode node)
  {
    if (node != null)
    {
      switch (node.type)
      {
        case 65:
          ((ButtonWidget) node.handler).reset();
          break;
        case 97:
        {
          InputTag2 input = (InputTag2) node;
          switch (input.inputType)
          {
            case 65:
              ((ToggleItem) node.handler).reset();
              break;
            case 69:
            case 73:
              ((TextItem) input.handler).reset();
              break;
            case 70:
              ((FocusItem) node.handler).reset();
              break;
            default:
              break;
          }
          break;
        }
        case 121:
          ((OptionGroup) node.handler).reset();
          break;
        case 134:
          ((WebEditItem) node.handler).reset();
          break;
        default:
          break;
      }
    }
    for (ElementNode child = (ElementNode) node.firstChild; child != null; child = (ElementNode) child.nextSibling)
      resetElements(child);
  }

  /**
   * Opens the dialer with the URI; if no activity can start, the exception is printed and ignored.
   */
  public static void dialNumber(String url)
  {
    if (url != null)
    {
      Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
      try
      {
        BrowserEngine.getInstance().getContext().startActivity(intent);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Opens a mail composer for the mailto URI. When no activity handles it, a dialog shows the
   * mail-failed message instead.
   */
  public static void sendMail(String url)
  {
    if (url != null)
    {
      Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(url));
      intent.setFlags(269484032);
      try
      {
        BrowserEngine.getInstance().getContext().startActivity(intent);
      }
      catch (ActivityNotFoundException e)
      {
        String message = ResourceStrings.getString(R.string.mailto_failed);
        new MttAlertDialog.MttAlertDlgBuilder(BrowserEngine.getInstance().getContext()).setMessage(message)
            .setTitle(R.string.info, R.drawable.dialog_select_icon).setPositiveButton(R.string.ok, null).create().show();
      }
    }
  }

  /**
   * Checks whether node sits in a go-tag login container. It climbs to the first ancestor of type
   * 3 with a submit child, takes that ancestor's first type-11 child, and scans it only when its
   * url is non-empty and its method is 28. The scan also fills fieldPair and fieldsComplete, which
   * handleSubmit relies on next. Save-password mode 3 or a null node gives false.
   */
  private boolean hasCredentialInForm(ElementNode node)
  {
    boolean result;
    if (BrowserEngine.getInstance().getSettings().getSavePasswordMode() == 3)
    {
      result = false;
    }
    else
    {
      if (node != null)
      {
        for (ElementNode parent = node.getParent(); parent != null; parent = parent.getParent())
        {
          if (parent.type == 3 && hasSubmitChild((TitleElement) parent))
          {
            for (ElementNode child = (ElementNode) parent.firstChild; child != null; child = (ElementNode) child.nextSibling)
            {
              if (child.type == 11)
              {
                GoTag go = (GoTag) child;
                if (go.url != null && go.url.length() > 0 && go.method == 28)
                  return scanCredentialFields(go);
                return false;
              }
            }
            return false;
          }
        }
        return false;
      }
      result = false;
    }
    return result;
  }

  /**
   * Unescapes the URL, then substitutes $(name) references with current field values; a null input
   * becomes "".
   */
  private String unescapeUrl(String url)
  {
    return replaceVariables(UrlUtils.unescape(url));
  }

  /**
   * Unescapes only; anchor and option URLs are not variable-substituted.
   */
  private String decodeUrl(String url)
  {
    return UrlUtils.unescape(url);
  }

  // Replaces $(name) references with the current field values
  private String replaceVariables(String text)
  {
    // Text outside references is copied as is. A "$" not followed by "(" is literal, and unknown
    // names become empty. Example: "a$(u)b" with u="x" gives "axb". An unterminated "a$(u" is
    // looked up as "$(u" when the text ends, which has no closing ")" and so resolves to "",
    // giving "a".
    String result;
    if (text == null)
    {
      result = "";
    }
    else
    {
      StringBuilder builder = new StringBuilder();
      StringBuilder variable = new StringBuilder();
      boolean inVariable = false;
      for (int i = 0; i < text.length(); i++)
      {
        char c = text.charAt(i);
        if (c == '$' && i + 1 < text.length() && text.charAt(i + 1) == '(')
          inVariable = true;
        if (!inVariable)
          builder.append(c);
        else
          variable.append(c);
        if ((c == ')' || i == text.length() - 1) && inVariable)
        {
          String value = lookupVariable(variable.toString());
          builder.append(value == null ? "" : value);
          variable.delete(0, variable.length());
          inVariable = false;
        }
      }
      result = builder.toString();
    }
    return result;
  }

  /**
   * Resolves "$name" or "$(name)" to the value of the first matching field in document order. Any
   * ":escape" suffix is cut from the key, and the value is returned as is. Type-15 inputs with
   * displayMode 67 return their static value, other type-15 inputs their live text, and type-25
   * elements their option group value. Only nodes with a handler are considered. Example:
   * "$(user:escape)" looks up "user"; "$()" is too short and gives null.
   */
  private String lookupVariable(String text)
  {
    String result;
    if (text != null && text.length() > 1)
    {
      String key;
      if (text.charAt(0) == '$' && text.charAt(1) != '(')
        key = text.substring(1);
      else if (text.length() > 3 && text.charAt(0) == '$' && text.charAt(1) == '(' && text.charAt(text.length() - 1) == ')')
        key = text.substring(2, text.length() - 1);
      else
        key = null;
      if (!ResourceStrings.isEmpty(key))
      {
        int index = key.indexOf(":escape");
        if (index != -1)
          key = key.substring(0, index);
      }
      for (ElementNode node = getTree().getFirstNode(); node != null; node = (ElementNode) node.nextNode())
      {
        if (node.handler != null)
        {
          switch (node.type)
          {
            case 15:
            {
              InputTag3 input = (InputTag3) node;
              if (input.displayMode == 67)
              {
                if (input.name != null && input.name.equals(key))
                  return input.value;
                break;
              }
              if (input.name != null && input.name.equals(key))
                return ((TextItem) node.handler).getValue();
              break;
            }
            case 25:
              if (((TextInputElement) node).name != null && ((TextInputElement) node).name.equals(key))
                return ((OptionGroup) node.handler).getValue();
              break;
            default:
              break;
          }
        }
      }
      result = null;
    }
    else
    {
      result = null;
    }
    return result;
  }

  /**
   * Removes every whitespace character, so "User Name\n" becomes "UserName"; null stays null.
   */
  private String stripWhitespace(String text)
  {
    return text != null ? text.replaceAll("\\s*|\t|\r|\n", "") : null;
  }

  /**
   * Lowercases only the text, so any keyword with upper-case letters can never match; any
   * substring hit returns true.
   */
  private boolean containsUserNameKeyword(String text)
  {
    if (text != null)
    {
      for (int i = 0; i < this.userNameKeywords.length; i++)
      {
        String keyword = this.userNameKeywords[i];
        if (text.toLowerCase().contains(keyword))
          return true;
      }
    }
    return false;
  }

  private boolean containsPasswordKeyword(String text)
  {
    if (text != null)
    {
      for (int i = 0; i < this.passwordKeywords.length; i++)
      {
        String keyword = this.passwordKeywords[i];
        if (text.toLowerCase().contains(keyword))
          return true;
      }
    }
    return false;
  }

  /**
   * Strips whitespace itself, whereas callers of the username and password checks strip before
   * calling.
   */
  private boolean containsSubmitKeyword(String text)
  {
    String stripped = stripWhitespace(text);
    if (stripped != null)
    {
      for (int i = 0; i < this.submitKeywords.length; i++)
      {
        String keyword = this.submitKeywords[i];
        if (stripped.toLowerCase().contains(keyword))
          return true;
      }
    }
    return false;
  }

  /**
   * Same key parsing as lookupVariable, without ":escape" removal; it returns the first type-15
   * input node named by the key instead of its value.
   */
  private InputTag3 findVariableNode(String text)
  {
    InputTag3 result;
    if (text != null && text.length() > 1)
    {
      String key = text.charAt(0) == '$' && text.charAt(1) != '(' ? text.substring(1)
          : text.length() > 3 && text.charAt(0) == '$' && text.charAt(1) == '(' && text.charAt(text.length() - 1) == ')'
          ? text.substring(2, text.length() - 1) : null;
      for (ElementNode node = getTree().getFirstNode(); node != null; node = (ElementNode) node.nextNode())
      {
        if (node.handler != null)
        {
          switch (node.type)
          {
            case 15:
              if (((InputTag3) node).name != null && ((InputTag3) node).name.equals(key))
                return (InputTag3) node;
              break;
            default:
              break;
          }
        }
      }
      result = null;
    }
    else
    {
      result = null;
    }
    return result;
  }

  public LayoutElement getCurrentItem()
  {
    return this.currentItem;
  }

  /**
   * Before the view is measured its width is 0; the width of window 100 from the window manager is
   * used instead, so layout has a usable width.
   */
  public int getWidth()
  {
    int width = this.webView.getMeasuredWidth();
    return width == 0 ? BrowserEngine.getInstance().getWindowManager().getWindow(100).getViewWidth() : width;
  }

  /**
   * Same fallback as getWidth, for height.
   */
  public int getHeight()
  {
    int height = this.webView.getMeasuredHeight();
    return height == 0 ? BrowserEngine.getInstance().getWindowManager().getWindow(100).getViewHeight() : height;
  }

  public List getItems()
  {
    return this.items;
  }

  /**
   * Takes every registered item's parent out of the selection; a null list means nothing to clear.
   */
  public void clearSelection()
  {
    if (this.items != null)
    {
      for (ItemEntry entry : (List<ItemEntry>) this.items)
        entry.getParent().setInSelection(false);
    }
  }

  /**
   * Places plugin views over the page. On the first call after views is cleared, it collects every
   * element that returns a view. Each call positions each view with AbsoluteLayout params from the
   * element's bounds at the current scrollY. A view without a parent is added to the web view; one
   * already attached only gets new params. PlugInView instances are switched to night mode when
   * the night theme is current.
   */
  public void layoutPlugins()
  {
    if (this.webView != null)
    {
      if (this.views.size() == 0)
      {
        for (LayoutElement element = this.tree.getRootElement(); element != null; element = (LayoutElement) element.nextNode())
        {
          if (element.createView(this.webView.getContext()) != null)
            this.views.add(element);
        }
      }
      for (int i = 0; i < this.views.size(); i++)
      {
        LayoutElement element = (LayoutElement) this.views.get(i);
        View view = element.createView(this.webView.getContext());
        if (view instanceof PlugInView && view != null)
        {
          boolean night = BrowserEngine.getInstance().getSettings().getCurrentTheme() == R.style.BrowserThemeNight;
          ((PlugInView) view).setNightMode(night);
        }
        if (view != null)
        {
          Bounds bounds = element.getBounds(0, this.scrollY);
          AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(bounds.getWidth(), bounds.getHeight(), bounds.getX(), bounds.getY());
          if (view.getParent() == null)
            this.webView.addView(view, params);
          else
            view.setLayoutParams(params);
        }
      }
    }
  }

  /**
   * Detaches every plugin element and empties the list, so the next layoutPlugins collects them
   * again.
   */
  public void clearPlugins()
  {
    if (this.webView != null)
    {
      for (int i = 0; i < this.views.size(); i++)
        ((LayoutElement) this.views.get(i)).onDetach();
      this.views.clear();
    }
  }

  /**
   * Pause and resume are forwarded to the same elements that layoutPlugins collected.
   */
  public void onPluginsPause()
  {
    for (int i = 0; i < this.views.size(); i++)
      ((LayoutElement) this.views.get(i)).onReset();
  }

  public void onPluginsResume()
  {
    for (int i = 0; i < this.views.size(); i++)
      ((LayoutElement) this.views.get(i)).onAttach();
  }

  /**
   * Forces every TableLayout to lay out and repaint again, clearing its dirty flag first.
   */
  public void resetItems()
  {
    for (LayoutElement element = this.tree.getRootElement(); element != null; element = (LayoutElement) element.nextNode())
    {
      if (element instanceof TableLayout)
      {
        element.dirty = false;
        LayoutElement.relayout(element);
        LayoutElement.invalidate(element);
      }
    }
  }

  /**
   * Re-records the whole page into the reused Picture at the size from the last layout; before any
   * layout the size is 0 by 0.
   */
  public void recordPicture()
  {
    if (this.picture == null)
      this.picture = new Picture();
    Canvas canvas = this.picture.beginRecording(this.pictureWidth, this.pictureHeight);
    drawElements(new CanvasPainter(canvas), 0, false);
    this.picture.endRecording();
  }

  public int getScrollY()
  {
    return this.scrollY;
  }

  /**
   * Walks layout elements in tree order, ignoring types 0 and 15, and returns the last one before
   * the first whose bottom reaches -scrollY. That is the last one lying above the viewport.
   * Example: with scrollY -500, elements ending at 300, 480 and 700 give the one ending at 480. It
   * returns null when none reaches that line.
   */
  public LayoutElement findPreviousItem()
  {
    LayoutElement element = getTree().getRootElement();
    LayoutElement previous = null;
    for (; element != null; element = (LayoutElement) element.nextNode())
    {
      int bottom = element.copyBounds().getY() + element.copyBounds().getHeight();
      if (element.getType() != 0 && element.getType() != 15 && bottom >= -this.scrollY)
        return previous;
      previous = element.getType() != 0 && element.getType() != 15 ? element : previous;
    }
    previous = null;
    return previous;
  }

  /**
   * Returns the first element of type 1 or 2 whose bottom is at or below -scrollY, or null when
   * none remains.
   */
  public LayoutElement findNextItem()
  {
    LayoutElement element;
    for (element = getTree().getRootElement(); element != null; element = (LayoutElement) element.nextNode())
    {
      int bottom = element.copyBounds().getY() + element.copyBounds().getHeight();
      if ((element.getType() == 2 || element.getType() == 1) && bottom >= -this.scrollY)
        return element;
    }
    element = null;
    return element;
  }

  public HttpRequest getLoader()
  {
    return this.loader;
  }

  public HttpRequest getListener()
  {
    return this.listener;
  }

  public HttpResponseInfo getRequestSettings()
  {
    return this.requestSettings;
  }

  public ParseContext getTree()
  {
    return this.tree;
  }

  public boolean isDisplayModeOne()
  {
    return 1 == this.displayMode;
  }

  public boolean isInDrawMode()
  {
    return this.inDrawMode;
  }

  /**
   * Walks the document after the first node and returns the first type-82 form that
   * hasCredentialFields accepts. Returning to the first node ends the walk as well as null. Each
   * checked form overwrites fieldsComplete.
   */
  public FormTag2 findFirstSubmitItem()
  {
    TreeNode node = this.tree.firstNode;
    if (node != null)
    {
      while (true)
      {
        node = node.nextNode();
        if (node == null || node == this.tree.firstNode)
          return null;
        if (((ElementNode) node).type == 82)
        {
          FormTag2 form = (FormTag2) node;
          if (hasCredentialFields(form))
            return form;
        }
      }
    }
    return null;
  }

  /**
   * Returns the first type-11 go tag whose parent is a type-3 element with a submit child and
   * whose params yield both credential fields. The accepting scan leaves fieldPair filled for
   * fillCredentials and saveCredentials.
   */
  public GoTag findFirstFormItem()
  {
    TreeNode node = this.tree.firstNode;
    if (node != null)
    {
      while (true)
      {
        node = node.nextNode();
        if (node == null || node == this.tree.firstNode)
          return null;
        if (((ElementNode) node).type == 11)
        {
          GoTag go = (GoTag) node;
          ElementNode parent = go.getParent();
          if (parent.type == 3 && hasSubmitChild((TitleElement) parent) && scanCredentialFields(go))
            return go;
        }
      }
    }
    return null;
  }

  /**
   * Writes the saved token into the username input and the password into the password input
   * through onTextChanged. It needs fieldPair from an earlier scan and does nothing when no
   * account is stored.
   */
  public void fillCredentials()
  {
    AccountInfo account = findSavedCredentials();
    if (account != null)
    {
      ((TextItem) this.fieldPair.primaryAction.handler).onTextChanged(account.getToken());
      ((TextItem) this.fieldPair.secondaryAction.handler).onTextChanged(account.getPassword());
    }
  }

  public boolean isFieldsComplete()
  {
    return this.fieldsComplete;
  }

  @Override
  public int getMaxBytes()
  {
    return MAX_PAGE_SIZE;
  }

  /**
   * Converts the point by scrollY before hit testing, so callers pass content coordinates.
   */
  public LayoutElement findElementAt(Point2 point)
  {
    return point == null ? null : findElementContaining(toViewportPoint(point));
  }

  /**
   * Builds a request for the link or go tag enclosing node by climbing its ancestors. Type-1 links
   * and type-51 anchors set a GET URL but the climb continues, so an outer one overwrites an inner
   * one. The first type-3 ancestor ends the climb: its first type-11 child gives a GET with the
   * query appended for method 27, or a POST with the query as data for method 28. Without a go
   * child or with another method, the request is returned as built so far. A null node gives null.
   */
  public HttpRequest buildRequest(ElementNode node)
  {
    if (node != null)
    {
      HttpRequest request = new HttpRequest();
      for (ElementNode parent = node.getParent(); parent != null; parent = parent.getParent())
      {
        if (parent.type == 1)
        {
          request.setUrl(unescapeUrl(((LinkTag3) parent).href));
          request.setMethod((byte) 0);
        }
        else if (parent.type == 51)
        {
          request.setUrl(decodeUrl(((AnchorElement) parent).href));
          request.setMethod((byte) 0);
        }
        else if (parent.type == 3)
        {
          for (ElementNode child = (ElementNode) parent.firstChild; child != null; child = (ElementNode) child.nextSibling)
          {
            if (child.type == 11)
            {
              GoTag go = (GoTag) child;
              if (go.url != null && go.url.length() > 0)
              {
                String url = unescapeUrl(go.url);
                if (go.method == 27)
                {
                  request.setUrl(appendQuery(url, buildQuery(go)));
                  request.setMethod((byte) 0);
                  return request;
                }
                if (go.method == 28)
                {
                  String query = buildQuery(go);
                  request.setUrl(url);
                  request.setMethod((byte) 1);
                  if (query != null)
                    request.setPostData(query);
                  return request;
                }
              }
              return request;
            }
          }
          return request;
        }
      }
      return request;
    }
    return null;
  }

  public void setLoaderMode(byte mode)
  {
    if (this.loader != null)
      this.loader.setMode(mode);
  }

  /**
   * After this call getScale returns the stored value instead of the screen-derived default.
   */
  public void setScale(float scale)
  {
    this.scale = scale;
    this.scaleSet = true;
  }

  public void addPending(int count)
  {
    this.pendingCount += count;
  }

  public void setTransferResponse(BrokerTransferResponse response)
  {
    this.transferResponse = response;
  }

  /**
   * Handles a click on an input (type 97) or button (type 65). It acts only when the node is
   * inside a form or carries a request type. In a login form whose matched fields both have text,
   * it either asks whether to save, when no account is stored, or overwrites the stored account
   * and continues. While the dialog is open navigation is deferred to its listeners. Otherwise
   * navigateFromNode sends the form.
   */
  public void onNodeClick(ElementNode node, int source)
  {
    if (node != null && (node.type == 97 || node.type == 65))
    {
      ElementNode formNode;
      for (formNode = node; formNode != null && formNode.type != 82; formNode = (ElementNode) formNode.parent)
      {
      }
      int requestType = ElementNode.FLAG_OFF == source ? ((InputTag2) node).width
          : ElementNode.FLAG_ON == source ? ((InputTag) node).width : -1;
      // A request type other than -1 lets a click send a JS request even outside any form.
      if (formNode != null && formNode.type == 82 || requestType != -1)
      {
        boolean proceed;
        if (formNode != null && formNode.type == 82)
        {
          FormTag2 form = (FormTag2) formNode;
          if (hasCredentialFields(form) && !isFieldsComplete())
          {
            if (!hasSavedAccount(form))
            {
              MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(getWebView().getContext());
              builder.setMessage(R.string.save_username_password);
              builder.setTitle(R.string.save_password_title, R.drawable.dialog_select_icon);
              builder.setPositiveButton(R.string.ok, new ToolbarClickListener(this, form, node, source));
              builder.setNegativeButton(R.string.cancel, new ItemClickListener(this, node, source));
              builder.create().show();
              proceed = false;
            }
            else
            {
              saveFormCredentials(form);
              proceed = true;
            }
          }
          else
          {
            proceed = true;
          }
        }
        else
        {
          proceed = true;
        }
        if (proceed)
          navigateFromNode(node, source);
      }
    }
  }

  /**
   * Acts on the nearest type-51 anchor. tel and mail URIs launch the dialer or mail app, and
   * processing continues. Outside auto-fill mode, a non-local URL loads in the current view or a
   * new window. Otherwise the anchor's width picks the path: non-negative sends a JS request
   * against the current URL, and anything else loads the URL with mode 103 and a page request
   * handler.
   */
  public void openLink(ElementNode node, boolean newWindow)
  {
    if (node != null)
    {
      for (ElementNode parent = node.getParent(); parent != null; parent = parent.getParent())
      {
        if (parent.type == 51)
        {
          String url = decodeUrl(((AnchorElement) parent).href);
          String tel = toTelUri(url);
          if (tel != null)
            dialNumber(tel);
          String mail = toMailUri(url);
          if (mail != null)
            sendMail(mail);
          if (!isAutoFillMode() && !UrlUtils.isLocalUrl(url))
          {
            if (newWindow)
            {
              BrowserEngine.getInstance().openUrlInNewWindow(url, (byte) 0, true);
              return;
            }
            getWebView().loadUrl(url);
            return;
          }
          int requestType = ((AnchorElement) parent).width;
          if (requestType > -1)
          {
            JsRequestHandler handler = createRequest(requestType);
            if (this.transferResponse != null && this.transferResponse.pageEncodeName != null)
              handler.setCharset(this.transferResponse.pageEncodeName);
            getWebView().loadJsRequest(getCurrentUrl(), handler);
            return;
          }
          PageRequestHandler handler = new PageRequestHandler();
          if (this.transferResponse != null && this.transferResponse.pageEncodeName != null)
            handler.setCharset(this.transferResponse.pageEncodeName);
          handler.setRequestType((byte) 0);
          getWebView().loadUrl(url, (byte) 103, handler, null);
          return;
        }
      }
    }
  }

  /**
   * Fills the first username and password fields of a form from its stored account, using the same
   * field walk and classification as findSavedAccount, then repaints the form. Without a stored
   * account nothing changes.
   */
  public void fillFormFields(FormTag2 form)
  {
    AccountInfo account = findSavedAccount(form);
    if (account != null)
    {
      TreeNode node = form.firstChild;
      TreeNode last = form.lastChild;
      TreeNode end = form.lastChild;
      while (last != null)
      {
        end = last;
        last = last.lastChild;
      }
      boolean passwordFilled = false;
      boolean userNameFilled = false;
      for (; node != null; node = node.nextNode())
      {
        if (((ElementNode) node).type == 97)
        {
          InputTag2 input = (InputTag2) node;
          byte kind = classifyField(input, form);
          if (!userNameFilled && kind == CREDENTIAL_EMAIL)
          {
            ((TextItem) input.handler).onTextChanged(account.getToken());
            userNameFilled = true;
          }
          else if (!passwordFilled && kind == CREDENTIAL_PASSWORD)
          {
            ((TextItem) input.handler).onTextChanged(account.getPassword());
            passwordFilled = true;
          }
          if (userNameFilled && passwordFilled)
            break;
        }
        if (node == end)
          break;
      }
      LayoutElement.invalidate(form.handler);
    }
  }

  public void setCurrentItem(LayoutElement element)
  {
    this.currentItem = element;
  }

  /**
   * Moves focus: the old item is deselected, hidden and has its flags cleared before the new one
   * is shown and given flags. Passing null only clears focus. Reselecting the same item hides and
   * then shows it again. The new item is not marked selected here.
   */
  public void selectItem(LayoutElement element, byte flags)
  {
    LayoutElement current = getCurrentItem();
    if (current != null)
    {
      setItemSelected(current, false);
      current.onHide();
      current.flags = 0;
    }
    if (element != null)
    {
      element.onShow();
      element.flags = flags;
    }
    setCurrentItem(element);
  }

  /**
   * Only highlighted selectable elements that map to a form node change their subtree's selection
   * state.
   */
  public void setItemSelected(LayoutElement element, boolean selected)
  {
    if (element != null)
    {
      ElementNode node = getFieldNode(element);
      if (node != null)
        propagateSelection(node, selected);
    }
  }

  /**
   * Inserts in ascending getIndex order. The new entry goes before entries with an equal index:
   * indexes [1, 3, 5] plus a new 3 give [1, new 3, 3, 5].
   */
  public void addItem(ItemEntry entry)
  {
    if (entry != null)
    {
      if (this.items == null)
        this.items = new ArrayList();
      int i;
      for (i = 0; i < this.items.size() && ((ItemEntry) this.items.get(i)).getIndex() < entry.getIndex(); i++)
      {
      }
      this.items.add(i, entry);
    }
  }

  /**
   * Paints in three layers: the background colour over the visible rect, the recorded picture
   * clipped to that rect and shifted by scrollY, and the focus outline on top. Each layer restores
   * the canvas state it saved.
   */
  public void draw(CanvasPainter painter)
  {
    if (this.visibleRect != null)
    {
      int save = painter.canvas.save();
      painter.setColor(WebTheme.contentBackgroundColor);
      painter.drawRect(this.visibleRect, true);
      painter.canvas.restoreToCount(save);
    }
    if (this.picture != null && painter.canvas != null && this.visibleRect != null)
    {
      int save = painter.canvas.save();
      painter.canvas.clipRect(new Rect(this.visibleRect.getX(), this.visibleRect.getY(), this.visibleRect.getRight(), this.visibleRect.getBottom()));
      painter.canvas.translate(0.0F, this.scrollY);
      this.picture.draw(painter.canvas);
      painter.canvas.restoreToCount(save);
    }
    drawSelectionOutline(painter);
  }

  public void setLoader(HttpRequest loader)
  {
    this.loader = loader;
  }

  public void setRequestSettings(HttpResponseInfo requestSettings)
  {
    this.requestSettings = requestSettings;
  }

  /**
   * An empty URL leaves the previous value. Otherwise the trimmed URL is kept from the first
   * "page:" onward when that occurs: "  x page:abc " gives "page:abc".
   */
  public void setPageUrl(String url)
  {
    if (!ResourceStrings.isEmpty(url))
    {
      String trimmed = url.trim();
      int index = trimmed.indexOf("page:");
      this.pageUrl = index != -1 ? trimmed.substring(index) : trimmed;
    }
  }

  /**
   * Attributes become the base of the header maps built by collectFormValues.
   */
  public void setAttributes(HashMap attributes)
  {
    this.tree.attributes = attributes;
  }

  public void setAutoSubmitEnabled(boolean enabled)
  {
    this.autoSubmitEnabled = enabled;
  }

  /**
   * Rejects bounds lying wholly left of, right of or above the visible rect. The rest pass when
   * their top or bottom is at or above the rect's bottom. Example: with the visible rect 0..100
   * tall, bounds spanning 150..200 are rejected and 50..200 are accepted.
   */
  public boolean intersectsVisibleRect(Bounds bounds)
  {
    boolean result;
    if (this.visibleRect == null)
    {
      result = false;
    }
    else
    {
      int left = this.visibleRect.getX();
      int top = this.visibleRect.getY();
      int right = this.visibleRect.getRight();
      int bottom = this.visibleRect.getBottom();
      int otherLeft = bounds.getX();
      int otherTop = bounds.getY();
      int otherRight = bounds.getRight();
      int otherBottom = bounds.getBottom();
      result = otherLeft < left && otherRight < left ? false
          : otherLeft > right && otherRight > right ? false
          : otherTop < top && otherBottom < top ? false : otherTop <= bottom || otherBottom <= bottom;
    }
    return result;
  }

  /**
   * Returns the first active element in tree order whose canDrop accepts the point; null when none
   * does or the point is null.
   */
  public LayoutElement findElementContaining(Point2 point)
  {
    if (point != null)
    {
      for (LayoutElement element = this.tree.getRootElement(); element != null; element = (LayoutElement) element.nextNode())
      {
        if (element.isActive() && element.canDrop(point))
          return element;
      }
      return null;
    }
    return null;
  }

  /**
   * Same ancestor climb as buildRequest, except for anchors in auto-fill mode. There a
   * non-negative anchor width attaches a JS request aimed at the current URL, and otherwise a page
   * request handler for the anchor URL with method and request type 0. Go tags are handled exactly
   * as in buildRequest.
   */
  public HttpRequest buildRequestFromNode(ElementNode node)
  {
    if (node != null)
    {
      HttpRequest request = new HttpRequest();
      for (ElementNode parent = node.getParent(); parent != null; parent = parent.getParent())
      {
        if (parent.type == 1)
        {
          request.setUrl(unescapeUrl(((LinkTag3) parent).href));
          request.setMethod((byte) 0);
        }
        else if (parent.type == 51)
        {
          String url = decodeUrl(((AnchorElement) parent).href);
          if (isAutoFillMode())
          {
            int requestType = ((AnchorElement) parent).width;
            if (requestType > -1)
            {
              JsRequestHandler handler = createRequest(requestType);
              handler.setPath(getCurrentUrl());
              request.setJsRequest(handler);
              request.setUrl(getCurrentUrl());
              request.setMethod((byte) 0);
            }
            else
            {
              PageRequestHandler handler = new PageRequestHandler();
              handler.setPath(url);
              handler.setMethod((byte) 0);
              handler.setRequestType((byte) 0);
              request.setPageRequest(handler);
              request.setUrl(url);
            }
          }
          else
          {
            request.setUrl(url);
            request.setMethod((byte) 0);
          }
        }
        else if (parent.type == 3)
        {
          for (ElementNode child = (ElementNode) parent.firstChild; child != null; child = (ElementNode) child.nextSibling)
          {
            if (child.type == 11)
            {
              GoTag go = (GoTag) child;
              if (go.url != null && go.url.length() > 0)
              {
                String url = unescapeUrl(go.url);
                if (go.method == 27)
                {
                  request.setUrl(appendQuery(url, buildQuery(go)));
                  request.setMethod((byte) 0);
                  return request;
                }
                if (go.method == 28)
                {
                  String query = buildQuery(go);
                  request.setUrl(url);
                  request.setMethod((byte) 1);
                  if (query != null)
                    request.setPostData(query);
                  return request;
                }
              }
              return request;
            }
          }
          return request;
        }
      }
      return request;
    }
    return null;
  }

  @Override
  public void recycle()
  {
  }

  public void setVisibleRect(Bounds visibleRect)
  {
    this.visibleRect = visibleRect;
  }

  public void setListener(HttpRequest listener)
  {
    this.listener = listener;
  }

  public void addSavedUrl(String url)
  {
    // Duplicates and nulls are ignored, so each URL is sent once per batch.
    if (url != null && !this.savedUrls.contains(url))
      this.savedUrls.add(url);
  }

  public void setPasswordEnabled(boolean enabled)
  {
    this.passwordEnabled = enabled;
  }

  /**
   * Returns false when the focused item is still visible, leaving the key unhandled. Otherwise it
   * picks the first cached focusable whose vertical centre is not above the viewport top. If that
   * element is visible it becomes focused, with keys 19 and 21 first moving along to the row's
   * visible end or rightmost element. If not, the key scrolls by a page. Every path that gets past
   * the first check returns true.
   */
  public boolean handleDirectionKey(int keyCode)
  {
    ensureFocusables();
    boolean handled;
    if (this.currentItem != null && isBoundsVisible(this.currentItem.copyBounds()))
    {
      handled = false;
    }
    else
    {
      ArrayList list = this.tree.pending;
      LayoutElement element = null;
      boolean visible = false;
      if (list != null && list.size() > 0)
      {
        for (int i = 0; i < list.size(); i++)
        {
          element = (LayoutElement) list.get(i);
          if (isInViewportTop(element.copyBounds().getY() + (int) (0.5 * element.copyBounds().getHeight())))
          {
            visible = isBoundsVisible(element.copyBounds());
            break;
          }
        }
      }
      if (visible)
      {
        switch (keyCode)
        {
          case 19:
            element = findRowEnd(element);
            break;
          case 21:
            element = findRowLast(element);
            break;
          default:
            break;
        }
        selectItem(element, (byte) 2);
      }
      else
      {
        handleSystemKey(keyCode);
      }
      handled = true;
    }
    return handled;
  }

  public float getScale()
  {
    // Default scale is the shorter screen side over 240: a 480 by 800 screen gives 2.0.
    return this.scaleSet ? this.scale : Math.min(FontMeasurer.getScreenHeight(), FontMeasurer.getScreenWidth()) / 240.0F;
  }

  /**
   * Example: y=100 with scrollY -300 gives viewport y=400; x is unchanged.
   */
  public Point2 toViewportPoint(Point2 point)
  {
    return new Point2(point.x, point.y - this.scrollY);
  }

  /**
   * Only a type-20 option with a value under a type-25 parent loads; its value is unescaped and
   * variable-substituted first.
   */
  public void handleLinkClick(ElementNode node)
  {
    ElementNode parent = node.getParent();
    if (node.type == 20 && ((SelectTagA) node).value != null && parent.type == 25)
    {
      String url = unescapeUrl(((SelectTagA) node).value);
      getWebView().loadUrl(url);
    }
  }

  /**
   * Sends the collected URLs as one picture request task to url. The list is copied and then
   * cleared, so URLs added later form the next batch. The web view listens for the task, and the
   * history manager queues it. Nothing is sent for an empty list or URL.
   */
  public void sendSavedUrls(String url)
  {
    if (this.savedUrls != null && this.savedUrls.size() > 0 && !ResourceStrings.isEmpty(url))
    {
      ArrayList list = new ArrayList();
      list.addAll(this.savedUrls);
      this.savedUrls.clear();
      PicRequestHandler handler = new PicRequestHandler();
      handler.addUrls(list);
      if (this.transferResponse != null)
        handler.setPicType(this.transferResponse.contentTimeStamp);
      HttpTask task = new HttpTask(this, url, (byte) 0, handler);
      task.addListener(getWebView());
      AppEngine.getInstance().getHistoryMgr().addTask(task);
    }
  }

  public void setSelectionActive(boolean active)
  {
    this.selectionActive = active;
  }

  /**
   * Key codes 19, 20, 21 and 22 search above, below, left and right in the focusable cache. When
   * no target is found or it is not visible, the key is passed to the page-scroll handler and the
   * current item is reselected with flags 2. It always reports the key as handled.
   */
  public boolean moveFocus(int keyCode)
  {
    ensureFocusables();
    LayoutElement target = null;
    switch (keyCode)
    {
      case 19:
        target = findClosestAbove(this.currentItem);
        break;
      case 20:
        target = findClosestBelow(this.currentItem);
        break;
      case 21:
        target = findPreviousInRow(this.currentItem);
        break;
      case 22:
        target = findNextInRow(this.currentItem);
        break;
      default:
        break;
    }
    if (target != null && isBoundsVisible(target.copyBounds()))
    {
      selectItem(target, (byte) 2);
    }
    else
    {
      handleSystemKey(keyCode);
      selectItem(this.currentItem, (byte) 2);
    }
    return true;
  }

  public void setScrollY(int scrollY)
  {
    this.scrollY = scrollY;
  }

  /**
   * Handles a change on a type-113 node inside a type-121 group. The group's width is the request
   * type, falling back to the node's width. Outside auto-fill mode a non-local label URL is
   * decoded and loaded. Otherwise a non-negative request type sends a JS request, and without one
   * the raw label loads with mode 103 and a page request handler.
   */
  public void handleInputChange(ElementNode node)
  {
    ElementNode parent = node.getParent();
    String label = ((CheckboxElement) node).label;
    int requestType = ((InputFieldElement) parent).width;
    if (requestType <= -1)
      requestType = ((CheckboxElement) node).width;
    if (node.type == 113 && (requestType > -1 || label != null) && parent.type == 121)
    {
      if (!isAutoFillMode() && !UrlUtils.isLocalUrl(label))
      {
        String url = decodeUrl(((CheckboxElement) node).label);
        getWebView().loadUrl(url);
      }
      else if (requestType > -1)
      {
        JsRequestHandler handler = createRequest(requestType);
        getWebView().loadJsRequest(getCurrentUrl(), handler);
      }
      else
      {
        PageRequestHandler handler = new PageRequestHandler();
        handler.setRequestType((byte) 0);
        getWebView().loadUrl(label, (byte) 103, handler, null);
      }
    }
  }

  /**
   * Repaints every picture element showing url and re-lays out each TableLayout above it, since a
   * loaded image can change table sizes.
   */
  public void onImageLoaded(String url)
  {
    for (LayoutElement element = this.tree.getRootElement(); element != null; element = (LayoutElement) element.nextNode())
    {
      if (element.getType() == 1)
      {
        PictureItem image = (PictureItem) element;
        if (image.imageUrl != null && image.imageUrl.equals(url))
        {
          LayoutElement.invalidate(element);
          for (LayoutElement ancestor = element; ancestor != null; ancestor = (LayoutElement) ancestor.parent)
          {
            if (ancestor instanceof TableLayout)
              LayoutElement.relayout(ancestor);
          }
        }
      }
    }
  }

  public void setFlagPending(boolean pending)
  {
    this.flagPending = pending;
  }

  public boolean isScaleSet()
  {
    return this.scaleSet;
  }

  /**
   * Clears focus as a side effect before returning the element found for the parsed id.
   */
  public LayoutElement findElementById(String idText)
  {
    int id = TypeUtil.toId(idText);
    LayoutElement element = this.tree.findElement(id);
    selectItem((LayoutElement) null, (byte) 2);
    return element;
  }

  /**
   * Sends a JS request carrying all field values when a request type is given, unless displayMode
   * is 1.
   */
  public void submitJsRequest(int requestType)
  {
    if (!isDisplayModeOne() && requestType > -1)
    {
      JsRequestHandler handler = createRequest(requestType);
      if (this.transferResponse != null && this.transferResponse.pageEncodeName != null)
        handler.setCharset(this.transferResponse.pageEncodeName);
      getWebView().loadJsRequest(getCurrentUrl(), handler);
    }
  }

  /**
   * Submits the nearest enclosing link, go, refresh or similar action. A type-1 link ancestor
   * launches tel or mail intents when it matches them and then loads its URL. At the first type-3
   * or type-18 ancestor the children are scanned in order: go (11) loads or posts, 23 goes back,
   * 24 reloads with the meta headers, and 17 stops. No further ancestors are checked after that
   * element.
   */
  public void handleSubmit(ElementNode node)
  {
    if (node != null)
    {
      ElementNode parent = node.getParent();
      while (parent != null)
      {
        if (parent.type == 1)
        {
          String url = unescapeUrl(((LinkTag3) parent).href);
          String tel = toTelUri(url);
          if (tel != null)
            dialNumber(tel);
          String mail = toMailUri(url);
          if (mail != null)
            sendMail(mail);
          getWebView().loadUrl(url);
          return;
        }
        if (parent.type != 3 && parent.type != 18)
        {
          parent = parent.getParent();
          continue;
        }
        for (ElementNode child = (ElementNode) parent.firstChild; child != null; child = (ElementNode) child.nextSibling)
        {
          if (child.type == 11)
          {
            HashMap headers = collectFormValues(child);
            GoTag go = (GoTag) child;
            if (go.url != null && go.url.length() > 0)
            {
              String url = unescapeUrl(go.url);
              // An empty URL or one starting with '#' sends nothing.
              if (url != null && url.length() != 0 && url.charAt(0) != '#')
              {
                if (go.method == 27)
                {
                  String fullUrl = appendQuery(url, buildQuery(go));
                  getWebView().loadUrl(fullUrl, headers);
                  return;
                }
                if (go.method == 28)
                {
                  String query = buildQuery(go);
                  FormBody body = UriUtils.createBody();
                  body.setRawBody(query.getBytes());
                  // hasCredentialInForm must run before hasSavedCredentials and saveCredentials,
                  // because its scan fills the fieldPair they read. When both fields have text and
                  // nothing is stored, the dialog's listeners take over the post.
                  if (hasCredentialInForm(node) && !isFieldsComplete())
                  {
                    if (!hasSavedCredentials())
                    {
                      MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(getWebView().getContext());
                      builder.setMessage(R.string.save_username_password);
                      builder.setTitle(R.string.save_password_title, R.drawable.dialog_select_icon);
                      builder.setPositiveButton(R.string.ok, new MenuClickListener(this, url, body, headers));
                      builder.setNegativeButton(R.string.cancel, new NavClickListener(this, url, body, headers));
                      builder.create().show();
                      return;
                    }
                    saveCredentials();
                    getWebView().postUrl(url, body, headers);
                    return;
                  }
                  getWebView().postUrl(url, body, headers);
                }
                return;
              }
            }
            return;
          }
          if (child.type == 23)
          {
            getWebView().goBack(true, 0);
            return;
          }
          if (child.type == 24)
          {
            HashMap headers = collectFormValues(child);
            getWebView().reload(headers);
            return;
          }
          if (child.type == 17)
            return;
        }
        return;
      }
    }
  }

  public void setSuppressDialog(boolean suppress)
  {
    this.suppressDialog = suppress;
  }

  public boolean isAutoFillMode()
  {
    return this.loader != null ? this.loader.getMode() == 103 : false;
  }

  /**
   * A click on any input resets every field of its enclosing form, not just the clicked one; nodes
   * outside a form are ignored.
   */
  public void resetForm(ElementNode node)
  {
    if (node != null && node.type == 97)
    {
      ElementNode formNode;
      for (formNode = node; formNode != null && formNode.type != 82; formNode = (ElementNode) formNode.parent)
      {
      }
      if (formNode != null && formNode.type == 82)
        resetElements(formNode);
    }
  }

  public void setFieldsFilled(boolean filled)
  {
    this.fieldsFilled = filled;
  }

  public boolean isNotAutoFillMode()
  {
    // True with no loader or loader mode 102; mode 103 and any other mode give false.
    return this.loader != null ? this.loader.getMode() == 102 : true;
  }

  public byte getAutoFillMode()
  {
    return this.loader != null ? this.loader.getMode() : (byte) 101;
  }

  /**
   * Re-lays out the page in the order the rest of the class depends on. Optionally clear dirty
   * flags, lay out the root at the view width, store the picture size and content width, and drop
   * the focusable cache. Then rebuild the plugin views and record the picture. Without a root, the
   * plugin and picture steps still run with the previous sizes.
   */
  public void layout(boolean clearDirty)
  {
    LayoutElement root = this.tree.getRootElement();
    if (root != null)
    {
      LineBox context = new LineBox(getWidth(), 0);
      FontMeasurer measurer = new FontMeasurer();
      if (clearDirty)
      {
        for (LayoutElement element = this.tree.getRootElement(); element != null; element = (LayoutElement) element.nextNode())
          element.dirty = false;
      }
      root.layout(measurer, context);
      this.pictureWidth = getWidth();
      this.pictureHeight = context.contentHeight;
      this.contentWidth = root.copyBounds().getWidth();
      root.setSize(0, 0);
      // Layout moves elements, so the cached focusable list is dropped and rebuilt on the next key
      // press.
      this.tree.pending = null;
    }
    // Clearing first makes layoutPlugins collect plugin elements from the new tree.
    this.views.clear();
    layoutPlugins();
    recordPicture();
  }

  public void setInDrawMode(boolean inDrawMode)
  {
    this.inDrawMode = inDrawMode;
  }

  public boolean isAutoSubmitEnabled()
  {
    return this.autoSubmitEnabled;
  }

  public boolean isPasswordEnabled()
  {
    return this.passwordEnabled;
  }

  /**
   * Clears counters, scroll position and picture size for a new page; the tree, picture and focus
   * are untouched.
   */
  public void resetCounters()
  {
    this.busyCount = 0;
    this.pendingCount = 0;
    this.scrollY = 0;
    this.pictureHeight = 0;
    this.pictureWidth = 0;
    this.flagPending = false;
  }

  public String getPageUrl()
  {
    // Loader URL, as opposed to getCurrentUrl, which returns the URL set through setPageUrl.
    return this.loader != null ? this.loader.getUrl() : null;
  }

  public String getCurrentUrl()
  {
    return this.pageUrl;
  }

  public String getTitle()
  {
    return this.tree.getText();
  }

  public MttWebView getWebView()
  {
    return this.webView;
  }

  public boolean isLoaded()
  {
    // Returns the flag set by setFlagPending and cleared by resetCounters.
    return this.flagPending;
  }

  public boolean isSuppressDialog()
  {
    return this.suppressDialog;
  }

  public boolean isFieldsFilled()
  {
    return this.fieldsFilled;
  }

  public TextStyle getSettings()
  {
    return this.settings;
  }

  public int getPictureWidth()
  {
    return this.pictureWidth;
  }

  public int getContentWidth()
  {
    return this.contentWidth;
  }

  public int getPictureHeight()
  {
    return this.pictureHeight;
  }

  public void incrementBusy()
  {
    // Busy and pending counters are adjusted without bounds checks; callers keep increments and
    // decrements paired.
    this.busyCount++;
  }

  public void decrementBusy()
  {
    this.busyCount--;
  }

  public int getBusyCount()
  {
    return this.busyCount;
  }

  public void incrementPending()
  {
    this.pendingCount++;
  }

  public int getPendingCount()
  {
    return this.pendingCount;
  }
}
