package com.tencent.mtt.device;

import com.tencent.mtt.engine.AppEngine;

import java.io.IOException;
import java.io.InputStream;

/** Picks the copy of an asset made for the user's language. */
public class AssetPaths {

    /**
     * "xx/name" when the assets hold that file for the two-letter language xx of the current
     * locale, else name itself.
     */
    public static String resolve(String name) {
        android.content.Context context = AppEngine.getInstance().getContext();
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (language != null && language.length() >= 2) {
            String localized = language.substring(0, 2) + "/" + name;
            try {
                InputStream in = context.getAssets().open(localized);
                in.close();
                return localized;
            } catch (IOException e) {
            }
        }
        return name;
    }
}
