/*
 * Draws a centered row of page dots, one per page, using the selected bitmap for the current page
 * and the unselected bitmap for the rest. setPageState stores the counts and triggers a redraw.
 */
package com.tencent.mtt.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.internat.mtt.R;

/**
 * 当前页面状态控件
 *
 */
public class PageStateBar extends ImageView {
    /**
     * These fields are static, so every PageStateBar shares the dot width and spacing set by the
     * most recently constructed one.
     */
    private static int dotWidth;
	private static int dotSpacing;
	
	private Context context;
	private Paint paint;
	private Bitmap selectedBitmap;
	private Bitmap unselectedBitmap;
	
	private int pageCount = 0;
    private int currentPage = 0;
    private static int dotSize = 0;

    public PageStateBar(Context context) {
        this(context, null);
    }

    public PageStateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;
    	paint = new Paint();
        selectedBitmap = BitmapFactory.decodeResource(
                this.context.getResources(), R.drawable.startpage_pageselect);
        unselectedBitmap = BitmapFactory.decodeResource(
                this.context.getResources(), R.drawable.startpage_pageunselect);
    	
		dotWidth = selectedBitmap.getWidth();
		dotSpacing = (int)getResources().getDimension(R.dimen.snapshot_acement);
    }
    
    public void setPageState(int total, int current) {
    	if(total < 0)
    		return;
    	
		if(current < 0)
			current = 0;
		// Clamps current into 0..total-1; with total 0 it ends at -1, so no dot is selected.
		if(current > total - 1)
			current = total - 1;
		
        pageCount = total;
        currentPage = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        Paint pt = paint;
        
		// Example: 3 pages, 10 px dots and 6 px spacing give 3*10+2*6 = 42; in a 100 px view the
		// first dot starts at (100-42)/2 = 29.
		int indiactortotalWidth = Math.round(pageCount * dotWidth + (pageCount - 1) * dotSpacing);
		float point = Math.round((getWidth() - indiactortotalWidth) / 2);
		
		int indiactortotalHeight = selectedBitmap.getHeight();
		// Dots are centered vertically using the selected bitmap's height.
		int top = (getHeight() - indiactortotalHeight) / 2; 
        for (int i = 0; i < pageCount; i++) {
        	Bitmap bitmap = null;
        	if(i == currentPage) {
        		bitmap = selectedBitmap;
        	}else {
        		bitmap = unselectedBitmap;
        	}
        	
            canvas.drawBitmap(bitmap, point + (dotWidth + dotSpacing) * i, top, pt);
        }
    }
}
