/*
 * Keeps a single bottom menu of six equal-width labels, rebuilt whenever the engine's context
 * changes. show() slides the panel up from one panel height below. dismiss() only starts a slide
 * down: the dialog is actually removed in onHideAnimationEnd, which OptionMenuAnimationListener
 * calls, and the hiding flag makes extra dismiss calls during the slide do nothing. A tap starts
 * that slide-out and at once sends the item's command to BrowserEngine according to the item's id.
 */
package com.tencent.mtt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.BrowserWindow2;
import com.tencent.mtt.ui.window.BrowserWindow;

/**
 * The main menu above the toolbar: favorites, add to, downloads, settings, exit and share. It slides in
 * when shown and slides out before it is dismissed.
 */
public class OptionMenu extends Dialog implements View.OnClickListener
{
	private static final int[] LABELS = { R.string.bookmark, R.string.menu_addTo, R.string.menu_download, R.string.menu_setup,
			R.string.quit_app, R.string.menu_share };

	private static OptionMenu instance;

	private final LinearLayout panel;
	/**
	 * True from the start of the slide-out until onHideAnimationEnd, or until the next show().
	 */
	private boolean hiding = false;

	/**
	 * Compared by identity with the engine's current context to decide whether the cached menu can
	 * be reused.
	 */
	private final Context owner;

	/**
	 * The one menu of the browser, made with the engine's context on first use and again when the
	 * engine has another activity.
	 */
	public static OptionMenu getInstance()
	{
		// A Dialog stays bound to the context it was built with, so a new engine context (another
		// activity) gets a new menu; the old instance is simply replaced.
		if (instance == null || instance.owner != BrowserEngine.getInstance().getContext())
			instance = new OptionMenu(BrowserEngine.getInstance().getContext());
		return instance;
	}

	private OptionMenu(Context context)
	{
		super(context);
		owner = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);

		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.HORIZONTAL);
		panel.setPadding(pad, pad, pad, pad);
		panel.setOnClickListener(new OptionMenuClickListener(this));
		for (int i = 0; i < LABELS.length; i++)
		{
			TextView item = new TextView(context);
			// The id equals the LABELS index and is the case number in onClick.
			item.setId(i);
			item.setText(LABELS[i]);
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, pad, 0, pad);
			item.setOnClickListener(this);
			// Six items of width 0 and weight 1 each take one sixth of the panel width inside its
			// padding.
			panel.addView(item, new LinearLayout.LayoutParams(0, -2, 1f));
		}
		setContentView(panel);
		// At the bottom of the screen, at full width and with the height of its content.
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(-1, -2);
		setCanceledOnTouchOutside(true);
		setOnKeyListener(new MenuKeyDismissListener());
	}

	@Override
	public void show()
	{
		// Cleared so that dismiss() works again, even if the window was shown before an earlier
		// slide-out finished.
		hiding = false;
		super.show();
		// The Y offset goes from 1 (one panel height below its place) to 0 over 200 ms.
		TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		in.setDuration(200);
		panel.startAnimation(in);
	}

	/**
	 * Starts the slide-out; the dialog goes away in onHideAnimationEnd.
	 */
	@Override
	public void dismiss()
	{
		// A second call while the slide-out runs, or a call while the menu is not showing, is
		// ignored, so only one slide-out runs at a time.
		if (!isShowing() || hiding)
			return;
		hiding = true;
		TranslateAnimation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		out.setDuration(200);
		out.setAnimationListener(new OptionMenuAnimationListener(this));
		panel.startAnimation(out);
	}

	void onHideAnimationEnd()
	{
		hiding = false;
		// The real removal of the window, reached only after the slide-out.
		super.dismiss();
	}

	@Override
	public void onClick(View v)
	{
		// This only starts the slide-out; the command below runs right away, without waiting for
		// the animation.
		dismiss();
		BrowserEngine engine = BrowserEngine.getInstance();
		switch (v.getId())
		{
			// The cases follow the LABELS order: 0 bookmark, 1 add to, 2 download, 3 setup, 4
			// quit, 5 share.
			case 0:
				engine.getWindowManager().showWindow(1);
				break;
			case 1:
				engine.showAddMenu(7);
				break;
			case 2:
				engine.postMessage37();
				break;
			case 3:
				engine.getWindowManager().showWindow(3);
				break;
			case 4:
				// With the confirm setting on, the user is asked first; otherwise the engine
				// message is posted at once.
				if (engine.getSettings().isExitWithConfirm())
					showExitDialog(getContext());
				else
					engine.postMessage999();
				break;
			case 5:
				// The page of the current browser window, by text message
				if (engine.hasCurrentUrl())
				{
					BrowserWindow2 page = ((BrowserWindow) engine.getWindowManager().getCurrentWindow()).getBrowserView();
					engine.shareViaPlugin(page.getTitle(), page.getUrl());
				}
				break;
		}
	}

	/**
	 * Asks before leaving; the check box also clears the browsing records.
	 */
	static void showExitDialog(Context context)
	{
		// The check box is handed to the OK listener, so the clear-history choice can be read when
		// OK is pressed.
		CheckBox clear = new CheckBox(context);
		clear.setText(R.string.setting_title_clear_history);
		MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(context);
		builder.setTitle(R.string.quit_app, R.drawable.dialog_select_icon);
		builder.setView(clear);
		builder.setPositiveButton(R.string.ok, new CheckBoxClickListener(clear));
		// With no listener, cancel only closes the dialog, through the builder's auto-dismiss.
		builder.setNegativeButton(R.string.cancel, null);
		builder.create().show();
	}
}
