/*
 * Handler bound to a function window that calls the engine's noop(true) for every message,
 * whatever its what or contents.
 */
package com.tencent.mtt.ui.window;

import android.os.Handler;
import android.os.Message;
import com.tencent.mtt.engine.BrowserEngine;

class FunctionWindowHandler extends Handler
{
	final MttFunctionWindow functionWindow;
	
	FunctionWindowHandler(MttFunctionWindow functionwindow)
	{
		super();
		this.functionWindow = functionwindow;
	}
	
	@Override
	public void handleMessage(Message msg) {
		BrowserEngine.getInstance().noop(true);
	}
	
}
