/*
 * Paints a themed placeholder for an empty list. setEmptyState stores a state code; for codes 1, 3
 * and 5 it also decodes a dull icon from the theme into the shared BgPainter. onDraw fills the
 * view with the home background color and, for those codes, draws the icon above a centered
 * message. Codes 0, 2 and 4 get only the background fill, and other codes add nothing. The
 * ImageView's own content is drawn last, over the placeholder.
 */
package com.tencent.mtt.ui.favorite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.widget.ImageView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.AppEngine;

public class EmptyStateView extends ImageView
{
    /**
     * Chooses what onDraw paints: 1 uses the bookmark icon and text, 3 the history pair, 5 the
     * recommend pair.
     */
    private int state;
    /**
     * Passed in from outside, so views sharing one painter share its bitmaps; setEmptyState writes
     * into it and onDraw reads from it.
     */
    final BgPainter bgPainter;

    private Context context;
    /**
     * The three messages are read once in the constructor; onDraw never reloads them.
     */
    private String bookmarkText;
    private String historyText;
    private String recommendText;

    public EmptyStateView(BgPainter painter, Context c) {
        super(c);
        bgPainter = painter;

        context = c;
        // An image set on this view is shown unscaled and centered, on top of the placeholder.
        setScaleType(ScaleType.CENTER);
        bookmarkText = c.getString(R.string.no_bookmark_added);
        historyText = c.getString(R.string.no_history);
        recommendText = c.getString(R.string.no_recommend);
    }
    
    public void setEmptyState(int state)
    {
        // The state is stored before any icon loads, so a failed decode still changes the text and
        // background that onDraw paints.
        this.state = state;
        switch(state)
        {
        case 1:
            {
            // An OutOfMemoryError while decoding is caught and printed, and the painter keeps its
            // previous icon, possibly null; onDraw then draws the text alone.
            try{
                TypedValue tv = new TypedValue();
                // Resolving with resolveRefs set to true gives the drawable's resource id for the
                // current theme.
                getContext().getTheme().resolveAttribute(R.attr.icon_favorite_dull, tv, true);
                bgPainter.bookmarkIcon = AppEngine.getInstance().decodeBitmap(tv.resourceId);
            }catch(OutOfMemoryError e){e.printStackTrace();}
            } 
            break;
        case 3:
            {
                try
                {
                    TypedValue tv = new TypedValue();
                    getContext().getTheme().resolveAttribute(R.attr.icon_history_dull, tv, true);
                    bgPainter.historyIcon = AppEngine.getInstance().decodeBitmap(tv.resourceId);
                }catch(OutOfMemoryError e){e.printStackTrace();}
            } 
            break;
        case 5:
            {
            try{
                TypedValue tv = new TypedValue();
                getContext().getTheme().resolveAttribute(R.attr.icon_recommend_dull, tv, true);
                bgPainter.recommendIcon = AppEngine.getInstance().decodeBitmap(tv.resourceId);
            }catch(OutOfMemoryError e){e.printStackTrace();}
             }
            break;
        default:
            break;
        }

        // postInvalidate schedules a redraw and may be called from a thread other than the UI
        // thread.
        postInvalidate();

    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        switch(state)
        {
        case 1: 
        {
            Paint paint = new Paint();
            TypedValue tv = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.home_BG, tv, true);
            // The attribute must resolve to a color resource. The same Paint is later used for the
            // bitmap and the text.
            paint.setColor(getResources().getColor(tv.resourceId));
            Rect r = new Rect(0,0,getWidth(),getHeight());
            canvas.drawRect(r, paint);

            // Example: a 480x600 view with a 100x90 icon puts the icon's top-left at x = 240 - 50
            // = 190, y = 200 - 30 = 170. Then x goes back to 240 and y becomes 170 + 90 + 35 =
            // 295, the text baseline. With no icon the text is drawn at (240, 200).
            int x = getWidth()/2;
            int y = getHeight()/3;
            // Drawing a recycled bitmap throws, so a recycled or missing icon is skipped and the
            // text takes the icon's place.
            if(bgPainter.bookmarkIcon != null && !bgPainter.bookmarkIcon.isRecycled())
            {
                x -= bgPainter.bookmarkIcon.getWidth()/2;
                y -= bgPainter.bookmarkIcon.getHeight()/3;
                canvas.drawBitmap(bgPainter.bookmarkIcon, x, y, paint);
                x += bgPainter.bookmarkIcon.getWidth()/2;
                y += bgPainter.bookmarkIcon.getHeight() + 35;
            }

            getContext().getTheme().resolveAttribute(R.attr.bookmark_bg_text_color, tv, true);
            paint.setColor(getResources().getColor(tv.resourceId));
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.textsize_18));
            paint.setAntiAlias(true);
            // CENTER alignment makes x the text's midpoint, which is why x was moved back to the
            // view's center after the icon was drawn.
            paint.setTextAlign(Paint.Align.CENTER);

            // Raises the baseline by 10 px when fewer than 30 px remain below it; for example, y =
            // 580 in a 600 px view becomes 570.
            if (y + 30 > getHeight()) {
                y -= 10;
            }

            canvas.drawText(bookmarkText, x, y, paint);

            break;
        }
        case 3:
        {
            Paint paint = new Paint();
            TypedValue tv = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.home_BG, tv, true);
            paint.setColor(getResources().getColor(tv.resourceId));
            Rect r = new Rect(0,0,getWidth(),getHeight());
            canvas.drawRect(r, paint);

            // Same layout as state 1, using the history icon and text.
            int x = getWidth()/2;
            int y = getHeight()/3;
            if(bgPainter.historyIcon != null && !bgPainter.historyIcon.isRecycled())
            {
                x -= bgPainter.historyIcon.getWidth()/2;
                y -= bgPainter.historyIcon.getHeight()/3;
                canvas.drawBitmap(bgPainter.historyIcon, x, y, paint);
                x += bgPainter.historyIcon.getWidth() /2;
                y += bgPainter.historyIcon.getHeight() + 35;
            }

            if (y + 30 > getHeight()) {
                y -= 10;
            }

            getContext().getTheme().resolveAttribute(R.attr.bookmark_bg_text_color, tv, true);
            paint.setColor(getResources().getColor(tv.resourceId));
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.textsize_18));
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);

            canvas.drawText(historyText, x, y, paint);

            break;
        }
        case 5:
        {
            Paint paint = new Paint();
            TypedValue tv = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.home_BG, tv, true);
            paint.setColor(getResources().getColor(tv.resourceId));
            Rect r = new Rect(0,0,getWidth(),getHeight());
            canvas.drawRect(r, paint);

            // Same layout again, using the recommend icon and text.
            int x = getWidth()/2;
            int y = getHeight()/3;
            if(bgPainter.recommendIcon != null && !bgPainter.recommendIcon.isRecycled())
            {
                x -= bgPainter.recommendIcon.getWidth()/2;
                y -= bgPainter.recommendIcon.getHeight()/3;
                canvas.drawBitmap(bgPainter.recommendIcon, x, y, paint);
                x += bgPainter.recommendIcon.getWidth() / 2;
                y += bgPainter.recommendIcon.getHeight() + 35;
            }

            getContext().getTheme().resolveAttribute(R.attr.bookmark_bg_text_color, tv, true);
            paint.setColor(getResources().getColor(tv.resourceId));
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.textsize_18));
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);

            canvas.drawText(recommendText, x, y, paint);

            break;
        }
        // These codes paint only the background color; setEmptyState loads no icon for them.
        case 0:case 2: case 4:
        {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            TypedValue tv = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.home_BG, tv, true);
            paint.setColor(getResources().getColor(tv.resourceId));
            Rect r = new Rect(0,0,getWidth(),getHeight());
            canvas.drawRect(r, paint);
        }
            break;
        default:
            break;
        }
        // Called after the placeholder is drawn, so the ImageView's drawable appears on top of it.
        super.onDraw(canvas);
    }
    
}
