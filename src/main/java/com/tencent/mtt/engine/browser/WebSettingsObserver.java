/*
 * Copies the layout algorithm, automatic image loading and privacy settings from an observed
 * BrowserSettings onto a single WebSettings each time that object notifies its observers.
 */
package com.tencent.mtt.engine.browser;

import android.webkit.WebSettings;

import java.util.Observable;
import java.util.Observer;

public class WebSettingsObserver implements Observer {
	private WebSettings settings;

	WebSettingsObserver(WebSettings settings) {
		this.settings = settings;
	}

	/**
	 * The Observable must be a BrowserSettings or this cast throws; the data argument is ignored.
	 */
	public void update(Observable object, Object data) {
		BrowserSettings bs = (BrowserSettings) object;

		WebSettings ws = this.settings;
		ws.setLayoutAlgorithm(bs.layoutAlgorithm);
		ws.setLoadsImagesAutomatically(bs.loadImages);
		BrowserSettings.applyPrivacy(ws, bs.incognito);
	}
}
