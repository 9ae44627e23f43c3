/*
 * Holds rendering options as static fields shared by every item, plus three icon holders, each
 * created on its first request and returned on every later call. applySettings copies a value only
 * when the matching changed-check reports a change, so unchanged options keep their earlier
 * values.
 */
package com.tencent.mtt.render;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.graphics.ImageHolder;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.SettingsState;

public class ItemSettings {
	
	public static boolean showImages;

	public static boolean showPictures;

	public static boolean showLinks;

	public static boolean showCaptions;

	public static int textSize;
	
    private static ImageHolder picIcon, expandIcon, unexpandIcon;

	public static ImageHolder getPicIcon() {
	    if (null == picIcon) {
	        picIcon = new ImageHolder(R.drawable.icon_pic);
	    }
	    return picIcon;
	}

	public static ImageHolder getExpandIcon() {
	    if (null == expandIcon) {
	        expandIcon = new ImageHolder(R.drawable.mttmore_expand_icon);
	    }
	    return expandIcon;
	}

	public static ImageHolder getUnexpandIcon() {
	    if (null == unexpandIcon) {
	        unexpandIcon = new ImageHolder(R.drawable.mttmore_unexpand_icon);
	    }
	    return unexpandIcon;
	}

	public void applySettings(SettingsState settings) {

		if (settings.isNightModeChanged()) {
			showImages = settings.isNightMode();
		}

		if (settings.isFullscreenChanged()) {
			showPictures = settings.isFullscreen();
		}

		// A zoom-level change updates no field here; it re-applies the theme for the current
		// context at the new zoom level.
		if (settings.isZoomLevelChanged()) {
			WebTheme.applyTheme(AppEngine.getInstance().getContext(), settings.getZoomLevel());
		}

		if (settings.isShowImagesChanged()) {
			showLinks = settings.isShowImages();
		}

		if (settings.isJavaScriptChanged()) {
			showCaptions = settings.isJavaScriptEnabled();
		}

		if (settings.isFontSizeChanged()) {
			textSize = settings.getFontSize();
		}
	}
}
