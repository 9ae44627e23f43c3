package com.tencent.mtt.common.device;

import com.tencent.mtt.engine.BrowserEngine;

import java.io.InputStream;
import java.util.Locale;

/**
 * Finds the asset to read for the current language: "xx/name" when the assets hold a copy for
 * the two-letter language xx, otherwise "name".
 */
public class AssetLocator
{
	public static String getAssetPath(String name)
	{
		String language = Locale.getDefault().getLanguage();
		String localized = language + "/" + name;
		try
		{
			InputStream in = BrowserEngine.getInstance().getAssets().open(localized);
			in.close();
			return localized;
		}
		catch (Exception e)
		{
			return name;
		}
	}
}
