/*
 * Renders an editable text box and acts as the EditHost for a WebViewEditor while the user types.
 * update copies itemWidth, itemHeight and readOnly from the EmbedTag node and reads the initial
 * text from a type-133 child. layout sizes the box while dirty is false and then sets dirty, and
 * draw paints the frame and, when no editor has focus, the wrapped text. activate scrolls the box
 * into view and creates the editor, onTextChanged receives typed text, and onHide or onSubmit
 * tears the editor down.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.document.element.EmbedTag;
import com.tencent.mtt.document.element.OptionTag;
import com.tencent.mtt.graphics.Bounds;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.graphics.Size;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.engine.webview.EditHost;
import com.tencent.mtt.engine.webview.MttWebView;
import com.tencent.mtt.engine.webview.WebViewEditor;

public class WebEditItem extends BaseRenderer
    implements EditHost
{
    public String  text;
    public short   itemWidth;
    public short   itemHeight;
    public boolean readOnly;
    private WebViewEditor webEdit = null;
    
    public WebEditItem(AutoFillManager manager)
    {
        super(manager);
    }

    
    private void  readText(ElementNode node)
    {
        // Walks the node's direct children in order and stops at the first child of type 133. Its
        // trimmed text replaces text, but a null text on that child leaves text unchanged. Later
        // children are never read, and with no such child text keeps its previous value.
        if (node != null)
        {
            ElementNode option = (ElementNode) node.firstChild;
            while (option != null)
            {
                if (option.type == 133)
                {
                    OptionTag opt = (OptionTag) option;
                    
                    if (opt.text != null)
                    {
                        text = opt.text.trim();
                    }
                    break;
                }
                option = (ElementNode) option.nextSibling;
            }
        }

    }

    public void reset()
    {
        if (node != null)
        {
            // An empty text area has no text child to read back, so it starts empty again.
            text = null;
            readText(node);
        }
    }
    
    /*
     * 表单或编辑框提交方法
     */
    @Override
    public void onSubmit()
    {
        onHide();
    }
       
    /*
     * 请求返回编辑框当前内容矩形框方法。注意该方法返回的矩形框为屏幕坐标系
     * 
     * @return 返回编辑框当前内容的屏幕坐标矩形框
     */    
    @Override
    public Bounds  getBounds()
    { 
        // Applies the same 1 and then 4 pixel insets that draw uses before painting the text, so
        // the editor rectangle matches the painted text area.
        Bounds bounds = getContentRect();
        bounds.translate(width, height);
        bounds.inset(1, 1);
        bounds.inset(4, 4);
        
        return bounds;
    }
    
    /*
     * 请求返回编辑框当前输入框中的文本串方法
     * 
     * @return 返回编辑框当前输入框中的文字
     */
    @Override
    public String  getText()
    {         
        return text;
    }
    
    /*
     * 请求返回编辑框的文本显示大小方法
     * 
     * @return 返回编辑框的文本显示大小 
     */
    @Override
    public float  getTextSize()
    {
        // Uses the same size expression as draw and layout, so the editor text matches the painted
        // text; for example, fontSize 16 at scale 1.5 gives 24.
        return getManager().getSettings().fontSize * scale;
    }
    
    /*
     * 请求返回文本输入框的最大可输入字符数方法
     * 
     * @return 返回文本输入框的最大可输入字符数
     */
    @Override
    public int  getMaxLength()
    {
        return -1;
    }
    
    // 请求返回编辑框输入法类型
    @Override
    public byte getInputType()
    {
        return 1;
    }
    
    /*
     * 请求返回编辑框的输入区Panel显示背景颜色值
     * 
     * @return 返回编辑框的输入区Panel显示背景颜色值 
     */
    @Override
    public int  getBackgroundColor()
    {
        return  WebTheme.themeMode == 2 ? 0xff333333 : 0xffd8e9f7;
    }

    /*
     * 绘图方法
     * 
     * @param x    绘图偏移X
     * @param y    绘图偏移Y
     * @param flag 是否需要剪辑
     */
    @Override
    public void draw(Painter painter, int x, int y, boolean flag)
    {
        // Nothing is painted until layout has set dirty, and nothing is painted in display mode
        // one. When flag is set, a box outside the manager's visible rect is skipped before any
        // drawing.
        if (dirty && getManager().isDisplayModeOne() == false)
        {            
            Bounds bounds = getContentRect();
            bounds.translate(x, y);
    
            if (flag && !getManager().intersectsVisibleRect(bounds))
                return;
            
            bounds.inset(1, 1);
            painter.drawCheckmark(bounds.getX(), bounds.getY(),
                                  bounds.getWidth(),bounds.getHeight(),
                                  false);      

            // An editor that has lost focus is torn down here through onHide, which also drops the
            // reference, so the check below paints the text again.
            if (webEdit != null && !webEdit.isFocused())
            {
                onHide();
            }
            
            if ((webEdit == null) || !webEdit.isFocused())
            {
                bounds.inset(4, 4);
                painter.drawWrappedText(bounds, text,
                                    (int)(getManager().getSettings().fontSize * scale),
                                    1.0f, WebTheme.editTextColor);
            }
        }
    }
    
    
    /*
     * 排版
     */
    @Override
    public void measure(TextMeasurer measurer)
    {
        measurer.setTextSize((int) (getManager().getSettings().fontSize * scale));
        
        // Width is 80% of the manager width plus 10; for example, 480 gives 394. computeSize turns
        // that width into the value stored in both left and top.
        int w = getManager().getWidth() * 8 /10;
        w += 10;
        int h = computeSize(w);
        left = h;
        top  = h;
    }
 
    /*
     * 排版
     */
    @Override
    public void  layout(TextMeasurer measurer, LineBox lineBox)
    {
        if (!getManager().isDisplayModeOne())
        {
            // The size is computed only while dirty is false, and the end of this method sets
            // dirty to true. Later passes keep the existing offsets and only add the box to the
            // line again.
            if (!dirty)
            {
                measurer.setTextSize((int) (getManager().getSettings().fontSize * scale));
    
                measurer.getTextHeight();
                short size = measurer.getTextSize();
                Size  sz = new Size();
                
                sz.width = getManager().getWidth() * 8/10 ;
                // An unset itemWidth defaults to 3, and the default is stored back into the field.
                if(itemWidth == 0)
                    itemWidth = 3;
                
                // Example: text size 16 and itemWidth 3 give 16*3*1.3 = 62.4, truncated to 62, and
                // the +8 and +2 make 72. A 480-wide manager gives width 384 + 8 + 2 = 394.
                sz.height = (int)(size * itemWidth * 1.3);
                sz.height += 8;
                sz.width  += 8;
                
                sz.width  += 2;
                sz.height += 2;
                    
                updateOffsets(sz);    
            }
            
            // The box is added to the line with the fixed value 9 on every pass, even when its
            // size was not recomputed.
            lineBox.addItem(bounds, (short) 9);
    
            dirty = true;
        }
    }

    /*
     * 文本编辑框专用事件响应方法，当有触屏事件时，触发被触屏的文本编辑框的事件响应方法
     * 
     * @param screenPoint 触屏绝对坐标了 
     */
    @Override
    public void  onEvent(Point2 screenPoint)
    {
        ;
    }
    
    /*
     * 文本编辑框专用文本修改回调方法
     * 
     * @param newText 输入框文本修改回调参数
     */
    @Override
    public void  onTextChanged(String newText)
    {
        // Typed text replaces text directly, so getValue, getText and the next draw all see it.
        text = newText;
    }
  
    @Override
    public void onHide()
    {
        // Hides the keyboard and drops the editor so that the next activate builds a new one. It
        // then calls recordPicture on the manager when one exists.
        super.onHide();
        
        if(webEdit != null)
        { 
            webEdit.hideKeyboard();
            webEdit = null;
        }
        
        if (null != getManager())
        {
            getManager().recordPicture();
        }

    }        
    
    /**
     * 返回文本编辑框是否可进入编辑模式
     */    
    @Override
    public boolean isActive()
    {
        // Editing is allowed only for a box that is not readOnly and outside display mode one,
        // which is the same mode in which draw and layout do nothing.
        return (!readOnly) && !getManager().isDisplayModeOne();
    }

    /*
     * 文本编辑框获取当前输入框文本内容方法
     * 
     * @return 返回文本编辑框中的文本内容
     */    
    public String getValue()
    {
        return text;
    }
    
	@Override
	public void activate() {
	    // An editor is created only when none exists, so repeated activate calls during editing do
	    // nothing.
	    if( webEdit == null){
	        // y is the negated scroll offset, and a box whose top is smaller than y triggers a
	        // scroll first. Example: scrollY 100 gives y -100, and a top of -150 calls
	        // scrollByY(100 - 150 - 4), which is scrollByY(-54).
	        int y = -getManager().getScrollY();
	        Bounds b = getBounds();
	        int boundsTop = b.getY();
	        
	        MttWebView webView = getManager().getWebView();
	        if(boundsTop < y)
	        {
	            webView.scrollByY(-y + boundsTop - 4);
	        }
	        
	        webEdit = new WebViewEditor(webView.getContext(),
	                webView, this, false);

	    }     
	}

    @Override
    public void update()
    {
        if (node != null)
        {
            // The node must be an EmbedTag or the cast throws. vspace becomes itemWidth, the
            // multiplier layout uses for height, and hspace becomes itemHeight. readText does not
            // clear text first, so unlike reset, a node with no type-133 child keeps the earlier
            // text.
            EmbedTag embed = (EmbedTag)node;
    
            itemWidth  = embed.vspace;
            itemHeight = embed.hspace;
            readOnly   = embed.readOnly;
    
            readText(node);
        }
    }
    
    @Override
    public boolean isFocusable()
    {
        return false;
    }
    
    @Override
    public byte getType()
    {
        return 7;
    }
}
