/*
 * Collects the optional parts of an alert in MttAlertDlgBuilder, and create() stacks them in one
 * vertical layout in a fixed order: title bar (icon and title), scrolling message, custom view,
 * list, button bar. A part is added only when it was set. Each button's listener is wrapped so
 * that the dialog closes after the callback unless the callback turned autoDismiss off. The
 * wrappers and the list's click listener reach the dialog through the builder's dialog field,
 * which holds the dialog from the latest create().
 */
package com.tencent.mtt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The browser's alert dialog. It is only built through MttAlertDlgBuilder: a title with an icon,
 * a message, a custom view or a list, and up to two buttons (or a single one).
 */
public class MttAlertDialog extends Dialog
{
	/**
	 * Package-private, so outside this package the builder is the way to get an instance.
	 */
	MttAlertDialog(Context context)
	{
		super(context);
		// Must come before any content is set; the window rejects feature requests after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Receives the clicked row of a list dialog. The dialog is dismissed after the call.
	 */
	public interface MttDlgItemClickListener
	{
		void onItemClick(View view, int position, long id);
	}

	public static class MttAlertDlgBuilder
	{
		private final Context context;
		private CharSequence title;
		private int iconRes;
		private CharSequence message;
		private View view;
		/**
		 * Read only when no View was given through setView(View); 0 means none.
		 */
		private int viewRes;
		private ListAdapter adapter;
		private MttDlgItemClickListener itemListener;
		private CharSequence positiveText;
		private View.OnClickListener positiveListener;
		private CharSequence negativeText;
		private View.OnClickListener negativeListener;
		/**
		 * When set, create() shows this single button and ignores the positive/negative pair.
		 */
		private CharSequence buttonText;
		private View.OnClickListener buttonListener;
		// Reset to true before every button callback; a callback that calls setAutoDismiss(false)
		// keeps the dialog open.
		private boolean autoDismiss = true;
		/**
		 * Set by each create(); the button wrappers dismiss whatever dialog this field holds when
		 * they are clicked.
		 */
		MttAlertDialog dialog;

		public MttAlertDlgBuilder(Context context)
		{
			this.context = context;
		}

		public MttAlertDlgBuilder setTitle(int titleRes, int iconRes)
		{
			// The string is resolved now, so the context must be able to load titleRes at this
			// point.
			this.title = context.getString(titleRes);
			this.iconRes = iconRes;
			return this;
		}

		public MttAlertDlgBuilder setTitle(String title, int iconRes)
		{
			this.title = title;
			this.iconRes = iconRes;
			return this;
		}

		/**
		 * Leaves any icon chosen earlier in place.
		 */
		public MttAlertDlgBuilder setTitle(String title)
		{
			this.title = title;
			return this;
		}

		public MttAlertDlgBuilder setIcon(int iconRes)
		{
			this.iconRes = iconRes;
			return this;
		}

		public MttAlertDlgBuilder setMessage(int messageRes)
		{
			this.message = context.getString(messageRes);
			return this;
		}

		public MttAlertDlgBuilder setMessage(String message)
		{
			this.message = message;
			return this;
		}

		public MttAlertDlgBuilder setView(View view)
		{
			this.view = view;
			return this;
		}

		public MttAlertDlgBuilder setView(int layoutRes)
		{
			this.viewRes = layoutRes;
			return this;
		}

		/**
		 * The list takes a row of the dialog only when adapter is non-null; the listener may be
		 * null.
		 */
		public MttAlertDlgBuilder setAdapter(ListAdapter adapter, MttDlgItemClickListener listener)
		{
			this.adapter = adapter;
			this.itemListener = listener;
			return this;
		}

		public MttAlertDlgBuilder setPositiveButton(int textRes, View.OnClickListener listener)
		{
			return setPositiveButton(context.getString(textRes), listener);
		}

		public MttAlertDlgBuilder setPositiveButton(String text, View.OnClickListener listener)
		{
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public MttAlertDlgBuilder setNegativeButton(int textRes, View.OnClickListener listener)
		{
			return setNegativeButton(context.getString(textRes), listener);
		}

		public MttAlertDlgBuilder setNegativeButton(String text, View.OnClickListener listener)
		{
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * A single button in place of the positive/negative pair.
		 */
		public MttAlertDlgBuilder setButton(int textRes, View.OnClickListener listener)
		{
			this.buttonText = context.getString(textRes);
			this.buttonListener = listener;
			return this;
		}

		/**
		 * Only has an effect from inside a button callback, because the wrapper sets autoDismiss
		 * back to true before every callback.
		 */
		public void setAutoDismiss(boolean autoDismiss)
		{
			this.autoDismiss = autoDismiss;
		}

		/**
		 * Builds the content at once, so findViewById on the dialog works before show().
		 */
		public MttAlertDialog create()
		{
			dialog = new MttAlertDialog(context);
			// 10 dp in pixels; for example, density 2 gives 20 px of padding around the dialog and
			// between parts.
			int pad = (int) (10 * context.getResources().getDisplayMetrics().density);

			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(pad, pad, pad, pad);

			// The bar appears if either a title or an icon is set; an iconRes of 0 counts as no
			// icon.
			if (title != null || iconRes != 0)
			{
				LinearLayout titleBar = new LinearLayout(context);
				titleBar.setOrientation(LinearLayout.HORIZONTAL);
				titleBar.setGravity(Gravity.CENTER_VERTICAL);
				if (iconRes != 0)
				{
					ImageView icon = new ImageView(context);
					icon.setImageResource(iconRes);
					icon.setPadding(0, 0, pad, 0);
					titleBar.addView(icon);
				}
				if (title != null)
				{
					TextView titleView = new TextView(context);
					titleView.setText(title);
					titleView.setTextSize(20);
					titleBar.addView(titleView);
				}
				root.addView(titleBar, new LinearLayout.LayoutParams(-1, -2));
			}

			if (message != null)
			{
				ScrollView scroll = new ScrollView(context);
				TextView messageView = new TextView(context);
				messageView.setText(message);
				messageView.setPadding(0, pad, 0, pad);
				scroll.addView(messageView);
				// Height 0 with weight 1, the same as the custom view and list, so these middle
				// parts split the weighted space equally, while the title and button bars keep
				// their natural height.
				root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1f));
			}

			View content = view;
			if (content == null && viewRes != 0)
			{
				// Root is passed so the layout's root attributes are read against a LinearLayout,
				// but the view is not attached here; it is added below with its own params.
				content = LayoutInflater.from(context).inflate(viewRes, root, false);
			}
			if (content != null)
			{
				// A view can have only one parent, and addView throws if it already has one. This
				// detaches a view that is still held by, for example, the dialog of an earlier
				// create().
				if (content.getParent() != null)
				{
					((ViewGroup) content.getParent()).removeView(content);
				}
				root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1f));
			}

			if (adapter != null)
			{
				ListView list = new ListView(context);
				list.setAdapter(adapter);
				// The listener gets the builder so it can reach the current dialog, together with
				// the caller's item listener.
				list.setOnItemClickListener(new AlertDlgItemClickListener(this, itemListener));
				root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
			}

			if (positiveText != null || negativeText != null || buttonText != null)
			{
				LinearLayout buttons = new LinearLayout(context);
				buttons.setOrientation(LinearLayout.HORIZONTAL);
				buttons.setPadding(0, pad, 0, 0);
				// The single button takes precedence: with buttonText set, positive and negative
				// are never added even if they were given.
				if (buttonText != null)
				{
					addButton(buttons, buttonText, buttonListener);
				}
				else
				{
					// The positive button is added first, so it sits to the left of the negative
					// one.
					if (positiveText != null)
						addButton(buttons, positiveText, positiveListener);
					if (negativeText != null)
						addButton(buttons, negativeText, negativeListener);
				}
				root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
			}

			// The dialog is full width and as tall as its content.
			dialog.setContentView(root, new ViewGroup.LayoutParams(-1, -2));
			return dialog;
		}

		private void addButton(LinearLayout bar, CharSequence text, final View.OnClickListener listener)
		{
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The reset stops a false left over from an earlier click from keeping the
					// dialog open on this one.
					autoDismiss = true;
					if (listener != null)
						listener.onClick(v);
					// A callback that called setAutoDismiss(false), for example to keep the dialog
					// open after rejecting input, skips the dismiss; a null listener just closes
					// the dialog.
					if (autoDismiss)
						dialog.dismiss();
				}
			});
			// Width 0 with weight 1 gives each button an equal share of the bar; with two buttons,
			// each takes half.
			bar.addView(button, new LinearLayout.LayoutParams(0, -2, 1f));
		}
	}
}
