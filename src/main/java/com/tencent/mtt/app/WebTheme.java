/*
 * Keeps process-wide static colors and images for page text, links, buttons, form controls and
 * loading text. applyTheme fills them from the theme attributes of a given context.
 * setNightMode(true) overwrites them with fixed dark values and drawables, and setNightMode(false)
 * goes back through applyTheme with the default style. themeMode records which set is loaded, so a
 * request for the set already in place returns at once. Every field is public and static, and
 * nothing here synchronizes access to them.
 */
package com.tencent.mtt.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.AppEngine;

public class WebTheme {
    /**
     * Nine-patch backgrounds for form controls and the load-more strip. applyTheme and
     * setNightMode replace them wholesale and never recycle them here.
     */
    public static NinePatchDrawable selectNinePatch;
    public static NinePatchDrawable selectLightNinePatch;
    public static NinePatchDrawable inputNinePatch;
    public static NinePatchDrawable inputLightNinePatch;
    public static NinePatchDrawable fileNinePatch;
    public static NinePatchDrawable fileLightNinePatch;
    public static NinePatchDrawable moreNinePatch;
    /**
     * Radio and checkbox bitmaps. On each reload the field is first pointed at its replacement,
     * and only then is the old bitmap recycled.
     */
    public static Bitmap radioBitmap;
    public static Bitmap radioLightBitmap;
    public static Bitmap radioRawBitmap;
    public static Bitmap checkboxBitmap;
    public static Bitmap checkboxLightBitmap;
    public static Bitmap checkboxRawBitmap;
    public static NinePatchDrawable buttonNinePatch;
    public static NinePatchDrawable buttonDownNinePatch;
    public static NinePatchDrawable buttonHoverNinePatch;
    /**
     * Holds 0 until a theme is loaded. It becomes 1 after applyTheme with any non-night style, and
     * 2 after applyTheme with the night style or after setNightMode(true). Both methods return
     * early when the requested mode is already loaded.
     */
    public static int themeMode = 0;
    /**
     * Last value given to setNightMode; the day path of applyTheme also clears it. The night path
     * of applyTheme leaves it alone, so themeMode can be 2 while this is false. Through this
     * class's own writes, true always implies themeMode 2.
     */
    public static boolean nightMode = false;
    /**
     * Starting colors before any theme is loaded. -1 and -16777216 are opaque ARGB values. The
     * positive defaults are below 0x1000000, so their alpha byte is zero.
     */
    public static int contentBackgroundColor = -1;
    public static int buttonTextDownColor = -1;
    public static int buttonTextColor = -16777216;
    public static int editTextColor = -16777216;
    public static int selectTextColor = -16777216;
    public static int linkBackgroundColor = 3252966;
    public static int linkTextDownColor = 16777215;
    public static int linkVisitedColor = 8388736;
    public static int linkTextColor = 2903698;
    public static int textColor = -16777216;
    public static int preLinkTextColor = 3703060;
    public static int borderColor = 6397690;
    public static int loadMoreColor = 3492702;
    public static int loadingPagetextColor = 4277837;
    public static int defaultColor = 13421772;

    /**
     * Loads colors and images from the context's theme attributes. mode only decides which
     * themeMode to record, because the attributes are always read from context.getTheme(). The
     * context must therefore already carry the matching style.
     */
    public static void applyTheme(Context context, int mode) {
        if (mode == R.style.BrowserThemeNight) {
            // Example: a second call with the night style while themeMode is 2 returns here
            // without touching any field, even if the context differs.
            if (themeMode == 2) {
                return;
            }
            themeMode = 2;
        } else if (themeMode != 1) {
            themeMode = 1;
            // Clearing the flag here lets a later setNightMode(true) pass its change check and
            // load the dark values. A stale true would make that call return early.
            nightMode = false;
        } else {
            return;
        }
        // defaultColor has no theme attribute, so it is reset to its day value here in case
        // setNightMode changed it.
        defaultColor = 13421772;
        // One TypedValue is reused. Each resolveAttribute call overwrites it, so each value must
        // be read right after its own resolve call.
        TypedValue temp = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // type 1 means the attribute refers to a color resource
        theme.resolveAttribute(R.attr.web_page_bkg_color, temp, true);
        if (temp.type == 1) {
            contentBackgroundColor = context.getResources().getColor(temp.resourceId);
        } else {
            // For any other type, data holds the resolved value itself, such as an inline color.
            contentBackgroundColor = temp.data;
        }
        theme.resolveAttribute(R.attr.web_buttonText_color, temp, true);
        if (temp.type == 1) {
            buttonTextColor = context.getResources().getColor(temp.resourceId);
        } else {
            buttonTextColor = temp.data;
        }
        theme.resolveAttribute(R.attr.web_buttonText_color_down, temp, true);
        if (temp.type == 1) {
            buttonTextDownColor = context.getResources().getColor(temp.resourceId);
        } else {
            buttonTextDownColor = temp.data;
        }
        theme.resolveAttribute(R.attr.web_linkBkg_color, temp, true);
        if (temp.type == 1) {
            linkBackgroundColor = context.getResources().getColor(temp.resourceId);
        } else {
            linkBackgroundColor = temp.data;
        }
        theme.resolveAttribute(R.attr.web_linkText_color, temp, true);
        if (temp.type == 1) {
            linkTextColor = context.getResources().getColor(temp.resourceId);
        } else {
            linkTextColor = temp.data;
        }
        theme.resolveAttribute(R.attr.web_linkText_color_down, temp, true);
        if (temp.type == 1) {
            linkTextDownColor = context.getResources().getColor(temp.resourceId);
        } else {
            linkTextDownColor = temp.data;
        }
        theme.resolveAttribute(R.attr.web_linkText_color_visited, temp, true);
        if (temp.type == 1) {
            linkVisitedColor = context.getResources().getColor(temp.resourceId);
        } else {
            linkVisitedColor = temp.data;
        }
        theme.resolveAttribute(R.attr.web_link_preread_color, temp, true);
        if (temp.type == 1) {
            preLinkTextColor = context.getResources().getColor(temp.resourceId);
        } else {
            preLinkTextColor = temp.data;
        }
        theme.resolveAttribute(R.attr.web_text_color, temp, true);
        if (temp.type == 1) {
            textColor = context.getResources().getColor(temp.resourceId);
        } else {
            textColor = temp.data;
        }
        theme.resolveAttribute(R.attr.web_editText_color, temp, true);
        if (temp.type == 1) {
            editTextColor = context.getResources().getColor(temp.resourceId);
        } else {
            editTextColor = temp.data;
        }
        theme.resolveAttribute(R.attr.web_selectText_color, temp, true);
        if (temp.type == 1) {
            selectTextColor = context.getResources().getColor(temp.resourceId);
        } else {
            selectTextColor = temp.data;
        }
        theme.resolveAttribute(R.attr.web_imagebounder_hover_color, temp, true);
        if (temp.type == 1) {
            borderColor = context.getResources().getColor(temp.resourceId);
        } else {
            borderColor = temp.data;
        }
        theme.resolveAttribute(R.attr.web_mttmore_text_color, temp, true);
        if (temp.type == 1) {
            loadMoreColor = context.getResources().getColor(temp.resourceId);
        } else {
            loadMoreColor = temp.data;
        }
        theme.resolveAttribute(R.attr.web_mttloading_text_color, temp, true);
        if (temp.type == 1) {
            loadingPagetextColor = context.getResources().getColor(temp.resourceId);
        } else {
            loadingPagetextColor = temp.data;
        }
        Bitmap oldBitmap;
        theme.resolveAttribute(R.attr.web_radio, temp, true);
        oldBitmap = radioBitmap;
        // The new bitmap is stored before the old one is recycled, so the field never refers to a
        // recycled bitmap. If decodeResource fails it returns null, and the field becomes null.
        radioBitmap = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        recycleBitmap(oldBitmap);
        theme.resolveAttribute(R.attr.web_radio_light, temp, true);
        oldBitmap = radioLightBitmap;
        radioLightBitmap = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        recycleBitmap(oldBitmap);
        theme.resolveAttribute(R.attr.web_radio_raw, temp, true);
        oldBitmap = radioRawBitmap;
        radioRawBitmap = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        recycleBitmap(oldBitmap);
        theme.resolveAttribute(R.attr.web_checkbox, temp, true);
        oldBitmap = checkboxBitmap;
        checkboxBitmap = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        recycleBitmap(oldBitmap);
        theme.resolveAttribute(R.attr.web_checkbox_light, temp, true);
        oldBitmap = checkboxLightBitmap;
        checkboxLightBitmap = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        recycleBitmap(oldBitmap);
        theme.resolveAttribute(R.attr.web_checkbox_raw, temp, true);
        oldBitmap = checkboxRawBitmap;
        checkboxRawBitmap = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        recycleBitmap(oldBitmap);
        // All nine-patches below get this same zero-padding Rect.
        Rect pad = new Rect(0, 0, 0, 0);
        theme.resolveAttribute(R.attr.web_button, temp, true);
        // If decoding fails, img is null and getNinePatchChunk throws NullPointerException.
        // Earlier fields and themeMode are then already updated, while later drawables stay from
        // the previous theme.
        Bitmap img = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        // The previous drawables are simply replaced, and their bitmaps are left to garbage
        // collection.
        buttonNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
        theme.resolveAttribute(R.attr.web_button_down, temp, true);
        Bitmap downimg = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        buttonDownNinePatch = new NinePatchDrawable(downimg, downimg.getNinePatchChunk(), pad, null);
        theme.resolveAttribute(R.attr.web_button_hover, temp, true);
        Bitmap hoverimg = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        buttonHoverNinePatch = new NinePatchDrawable(hoverimg, hoverimg.getNinePatchChunk(), pad, null);
        theme.resolveAttribute(R.attr.web_select, temp, true);
        img = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        selectNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
        theme.resolveAttribute(R.attr.web_select_light, temp, true);
        img = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        selectLightNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
        theme.resolveAttribute(R.attr.web_input, temp, true);
        img = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        inputNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
        theme.resolveAttribute(R.attr.web_input_light, temp, true);
        img = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        inputLightNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
        theme.resolveAttribute(R.attr.web_file, temp, true);
        img = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        fileNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
        theme.resolveAttribute(R.attr.web_file_light, temp, true);
        img = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        fileLightNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
        theme.resolveAttribute(R.attr.web_mttmore, temp, true);
        img = BitmapFactory.decodeResource(context.getResources(), temp.resourceId);
        moreNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
        // Requests a collection once all the replaced images are unreachable.
        System.gc();
    }

    /**
     * Null check needed because each field is null before its first load.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Does nothing when the flag already equals the argument. Turning it on installs fixed dark
     * colors and drawables unless themeMode is already 2. Turning it off reloads the default style
     * through applyTheme.
     */
    public static void setNightMode(boolean nightmode) {
        if (nightMode != nightmode) {
            nightMode = nightmode;
            if (nightmode) {
                // If applyTheme already loaded the night style, themeMode is 2 and only the flag
                // changes, so the theme-supplied night values stay in place.
                if (themeMode != 2) {
                    themeMode = 2;
                    // These are fixed values rather than theme attributes, so this night look does
                    // not depend on the context's theme.
                    contentBackgroundColor = -14867146;
                    buttonTextDownColor = 8882055;
                    buttonTextColor = 8882055;
                    editTextColor = -7895161;
                    selectTextColor = -7895161;
                    linkBackgroundColor = 928573;
                    linkTextDownColor = 6857442;
                    linkVisitedColor = 11999690;
                    linkTextColor = 3896757;
                    textColor = 6453895;
                    preLinkTextColor = 3444540;
                    borderColor = 3444540;
                    loadMoreColor = 5662070;
                    loadingPagetextColor = 3754322;
                    // This value differs from the day value 13421772, which applyTheme restores on
                    // the way back.
                    defaultColor = 6710886;
                    // Uses the engine's context, so AppEngine must have a context before night
                    // mode is enabled.
                    Context context = AppEngine.getInstance().getContext();
                    Bitmap oldBitmap;
                    // Same order as in applyTheme: store the new bitmap, then recycle the old one.
                    oldBitmap = radioBitmap;
                    radioBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_radio_dark);
                    recycleBitmap(oldBitmap);
                    oldBitmap = radioLightBitmap;
                    radioLightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_radio_dark_hover);
                    recycleBitmap(oldBitmap);
                    oldBitmap = radioRawBitmap;
                    radioRawBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_radio_dark_raw);
                    recycleBitmap(oldBitmap);
                    oldBitmap = checkboxBitmap;
                    checkboxBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_checkbox_dark);
                    recycleBitmap(oldBitmap);
                    oldBitmap = checkboxLightBitmap;
                    checkboxLightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_checkbox_dark_hover);
                    recycleBitmap(oldBitmap);
                    oldBitmap = checkboxRawBitmap;
                    checkboxRawBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_checkbox_dark_raw);
                    recycleBitmap(oldBitmap);
                    Rect pad = new Rect(0, 0, 0, 0);
                    // The drawable IDs are fixed, so these images do not depend on the theme
                    // attributes that applyTheme reads.
                    Bitmap img = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_button_up_dark);
                    buttonNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
                    img = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_button_down_dark);
                    buttonDownNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
                    img = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_button_hover_dark);
                    buttonHoverNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
                    img = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_select_dark);
                    selectNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
                    img = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_select_hover_dark);
                    selectLightNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
                    img = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_input_bg_dark);
                    inputNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
                    img = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_input_bg_dark_hover);
                    inputLightNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
                    img = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_file_dark);
                    fileNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
                    img = BitmapFactory.decodeResource(context.getResources(), R.drawable.web_file_hover_dark);
                    fileLightNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
                    img = BitmapFactory.decodeResource(context.getResources(), R.drawable.mttmore_night_background);
                    moreNinePatch = new NinePatchDrawable(img, img.getNinePatchChunk(), pad, null);
                    // Reached only on a real switch into night mode, so repeated calls do not
                    // request extra collections.
                    System.gc();
                }
            } else {
                // Through this class's own writes themeMode is 2 at this point, so applyTheme
                // passes its day check, reloads everything and sets themeMode back to 1. Example:
                // setNightMode(true) followed by setNightMode(false) ends with themeMode 1,
                // nightMode false and defaultColor 13421772.
                applyTheme(AppEngine.getInstance().getContext(), R.style.BrowserThemeDefault);
            }
        }
    }
}
