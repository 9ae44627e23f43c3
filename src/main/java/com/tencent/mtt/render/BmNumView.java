/*
 * Shows the cached bookmark count as selectable text. update reads the count from the browser
 * engine's bookmark store and puts its decimal string into the inherited text, while drawing and
 * layout are left to SelectableText. The node reports itself inactive and not focusable, and its
 * activate and onEvent do nothing.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.layout.render.Painter;
import com.tencent.mtt.layout.render.TextMeasurer;
import com.tencent.mtt.engine.BrowserEngine;

public class BmNumView extends SelectableText{
	
	private static String bmNumTag = "RenderMttBmNum";
	
    /**
     * 书签数量
     */
    private int bmNum = 0;
    
	public BmNumView(AutoFillManager manager) {
		super(manager);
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
		super.draw(painter, x, y, flag);
	}
	
	
	/*
	 * 排版
	 */
	@Override
	public void layout(TextMeasurer measurer, LineBox lineBox)
	{		
		super.layout(measurer, lineBox);
	}


	@Override
	public void onEvent(Point2 anchor)
	{
		
	}

    @Override
	public boolean isActive() {
		return false;
	}
	
	@Override
	public void activate() {

	}



	@Override
	public void update() {
		super.update();
        // The count is read from the engine's cache on every update, so text changes only when
        // update runs; a count of 12 becomes the string "12".
        bmNum = BrowserEngine.getInstance().getBookmarks().getCachedCount();
        text = String.valueOf(bmNum);
	}
	
	@Override
	public boolean isFocusable() {
		return false;
	}

	/*
	 * 返回节点类型
	 * 
	 * @return 返回节点类型
	 */
	@Override
	public byte getType()
	{
		return 24;
	}
	
	
}
