/*
 * Describes a partial settings change. Each setter stores its value and raises a matching changed
 * flag, so whoever applies the object can update only the settings that were set. Unset fields
 * stay false or 0 with their flags false. EngineHandler builds a new instance per message rather
 * than reusing one.
 */
package com.tencent.mtt.engine;

public class SettingsState {

	/**
	 * Changed flags start false and have no reset. Once set, they stay true for the life of the
	 * object.
	 */
	private boolean javaScriptChanged = false;
	private boolean zoomLevelChanged = false;
	private boolean nightModeChanged = false;
	private boolean showImagesChanged = false;
	private boolean landscapeChanged = false;
	private boolean fullscreenChanged = false;
	
	private boolean  javaScriptEnabled = false;
	/**
	 * Stays 0 until setZoomLevel is called; check isZoomLevelChanged before trusting it.
	 */
	private int  zoomLevel;
	private boolean nightMode = false;

	private boolean showImages = false;
	private boolean landscape = false;
	private boolean fullscreen = false;
	
	private boolean fontSizeChanged = false;
	/**
	 * 0 until setFontSize; isFontSizeChanged tells whether the value was supplied.
	 */
	private int fontSize;
	
	public int getFontSize() {
		return fontSize;
	}

	/**
	 * Any int is accepted as given, with no range check.
	 */
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
		fontSizeChanged = true;
	}

	public void setJavaScriptEnabled(boolean enabled)
	{
		javaScriptEnabled = enabled;		
		javaScriptChanged = true;		
	}		
	
	public void setZoomLevel(int level) 
	{
		zoomLevel = level;
		zoomLevelChanged = true;
	};
	
	public void setNightMode(boolean enabled)
	{
		nightMode = enabled;
		nightModeChanged = true;
	}
	
	public boolean isFontSizeChanged() {
		return fontSizeChanged;
	}

	public boolean isJavaScriptChanged() 
	{
		return javaScriptChanged;
	}
	/**
	 * Writing false still marks the change, so an explicit portrait request differs from no
	 * request.
	 */
	public void setLandscape(boolean landscape)
	{
		this.landscape = landscape;
		landscapeChanged = true;
	}
		
	public void setFullscreen(boolean fullscreen)
	{
		this.fullscreen = fullscreen;
		fullscreenChanged = true;
	}

	public void setShowImages(boolean enabled)
	{
		showImages = enabled;
		showImagesChanged = true;
	}
	
	public boolean isNightModeChanged() {
		return nightModeChanged;
	}
	public boolean isLandscapeChanged()
	{
		return landscapeChanged;
	}
	public boolean isFullscreenChanged() {
		return fullscreenChanged;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	public boolean isZoomLevelChanged() {
		return zoomLevelChanged;
	}

	public boolean isShowImagesChanged() 
	{
		return  showImagesChanged; 
	}

	public boolean isNightMode() {
		return nightMode;
	}

	public boolean isLandscape() {
		return landscape;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public boolean isShowImages() {
		return showImages;
	}

	public boolean isJavaScriptEnabled() {
		return javaScriptEnabled;
	}
	
}
