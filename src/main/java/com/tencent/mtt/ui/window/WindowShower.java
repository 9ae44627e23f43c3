/*
 * Runnable that applies the manager's current full-screen flag to one window, passing false
 * second.
 */
package com.tencent.mtt.ui.window;

class WindowShower implements Runnable
{
	final MttWindow window;
	final WindowManager manager;

	WindowShower(WindowManager manager_, MttWindow wnd)
	{
		manager = manager_;
		window = wnd;
	}
	
	public void run()
	{
		this.window.setFullScreen(manager.isFullScreen(), false);
	}
}
