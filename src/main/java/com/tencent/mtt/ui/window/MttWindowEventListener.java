package com.tencent.mtt.ui.window;

import android.os.Bundle;

/**
 * Receives the result a function window sends back to the one that opened it.
 */
public interface MttWindowEventListener {
	void onWindowResult(int windowId, Bundle result);
}
