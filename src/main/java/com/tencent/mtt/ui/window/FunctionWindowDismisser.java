/*
 * Wraps a dismiss call on one function window as a Runnable, so it can be run later by whoever
 * executes it.
 */
package com.tencent.mtt.ui.window;

class FunctionWindowDismisser implements Runnable
{
	final MttFunctionWindow functionWindow;
	final WindowManager manager;
	
	FunctionWindowDismisser(WindowManager manager_, MttFunctionWindow functionwindow)
	{
		this.manager = manager_;
		this.functionWindow = functionwindow;
	}
	
	public void run()
	{
		functionWindow.dismiss();
	}
}
