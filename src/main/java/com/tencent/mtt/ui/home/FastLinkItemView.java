package com.tencent.mtt.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.config2.BitmapCallback;
import com.tencent.mtt.ui.Link;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

/**
 * One fast-link slot: the site's picture with its title below. A tap opens the link (or, on an
 * empty slot, the add dialog); a long press offers open in background, edit and delete. The
 * picture comes from SpeedDialManager through BitmapCallback.
 */
public class FastLinkItemView extends ImageView implements BitmapCallback, View.OnClickListener, View.OnLongClickListener
{
	/** 1: no dialog or the dialog is done, 2: the edit dialog is open. */
	int dialogState = 1;
	final Link linkData = new Link("", "");
	final Handler handler = new FastLinkHandler(this);
	boolean capturing;
	Bitmap thumbnail;
	private final int index;
	private boolean loading;
	private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint framePaint = new Paint();

	public FastLinkItemView(Context context, int index)
	{
		super(context);
		this.index = index;
		setScaleType(ScaleType.CENTER_INSIDE);
		titlePaint.setColor(Color.DKGRAY);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setTextSize(getResources().getDimension(R.dimen.textsize_13));
		framePaint.setColor(Color.LTGRAY);
		framePaint.setStyle(Paint.Style.STROKE);
		setOnClickListener(this);
		setOnLongClickListener(this);
	}

	/**
	 * Shows a stored link with its stored picture (null when there is none yet).
	 */
	void setLink(String title, String url, Bitmap picture)
	{
		linkData.setTitle(title);
		linkData.setUrl(url);
		linkData.setIcon(picture);
		thumbnail = picture;
		if (picture != null)
			setImageBitmap(picture);
		else if (TextUtils.isEmpty(url))
			showEmpty();
		else
			showDefaultIcon();
	}

	boolean isEmpty()
	{
		return TextUtils.isEmpty(linkData.getUrl());
	}

	public void setTitle(String title)
	{
		linkData.setTitle(title);
		invalidate();
	}

	public int getIndex()
	{
		return index;
	}

	/**
	 * Stores the link in this slot and fetches its picture (FastLinkHandler message 1000).
	 */
	public void saveLink(String url, String title)
	{
		Bundle data = new Bundle();
		data.putString("url", url);
		data.putString("title", title);
		Message msg = handler.obtainMessage(1000);
		msg.setData(data);
		msg.sendToTarget();
		dialogState = 1;
	}

	public void showLoading()
	{
		loading = true;
		invalidate();
	}

	public void hideLoading()
	{
		loading = false;
		invalidate();
	}

	public void updateTitle()
	{
		invalidate();
	}

	public void showDefaultIcon()
	{
		setImageResource(R.drawable.earth_icon);
	}

	public void showEmpty()
	{
		setImageDrawable(null);
		invalidate();
	}

	/**
	 * bundle: action 1 adds a link to an empty slot, 2 edits this one; title and url fill the
	 * fields.
	 */
	public static void openEditDialog(FastLinkItemView flv, Bundle bundle)
	{
		Context context = flv.getContext();
		LinearLayout bodyVG = new LinearLayout(context);
		bodyVG.setId(R.id.bodyVG);
		bodyVG.setOrientation(LinearLayout.VERTICAL);
		EditText title = new EditText(context);
		title.setId(R.id.editText_Title);
		title.setSingleLine(true);
		title.setText(bundle.getString("title"));
		bodyVG.addView(title, new LinearLayout.LayoutParams(-1, -2));
		EditText url = new EditText(context);
		url.setId(R.id.editText_URL);
		url.setSingleLine(true);
		url.setText(bundle.getString("url"));
		bodyVG.addView(url, new LinearLayout.LayoutParams(-1, -2));

		MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(context);
		builder.setTitle(bundle.getInt("action") == 2 ? R.string.edit_bookmark : R.string.add_fastlink, R.drawable.dialog_select_icon);
		builder.setView(bodyVG);
		builder.setPositiveButton(R.string.ok, new FastLinkClickListener(flv));
		builder.setNegativeButton(R.string.cancel, null);
		MttAlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new FastLinkItemDismissListener(flv));
		flv.dialogState = 2;
		dialog.show();
	}

	@Override
	public void onBitmapReady(Bitmap bitmap, String name)
	{
		onBitmapReady(bitmap, name, false);
	}

	/**
	 * Called by SpeedDialManager, maybe off the UI thread; the view is updated by message 1002.
	 */
	@Override
	public void onBitmapReady(Bitmap bitmap, String name, boolean isDefault)
	{
		if (!TextUtils.isEmpty(name))
			linkData.setTitle(name);
		linkData.setIcon(bitmap);
		if (bitmap != null)
			thumbnail = bitmap;
		handler.sendEmptyMessage(1002);
	}

	@Override
	public void onClick(View v)
	{
		if (isEmpty())
		{
			Bundle bundle = new Bundle();
			bundle.putInt("action", 1);
			openEditDialog(this, bundle);
		}
		else
		{
			BrowserEngine.getInstance().openUrlInTab(linkData.getUrl(), (byte) 6);
		}
	}

	@Override
	public boolean onLongClick(View v)
	{
		if (isEmpty())
			return false;
		setPressed(true);
		FastLinkMenuListener listener = new FastLinkMenuListener(this);
		MttCenterPopMenu menu = MttCenterPopMenu.create(getContext(), MttCenterPopMenu.DEFAULT_STYLE);
		menu.addItem(R.drawable.center_pop_menu_open_back, R.string.center_pop_menu_open_back, listener, 0);
		menu.addItem(R.drawable.center_pop_menu_edit_normal, R.string.edit_bookmark, listener, 1);
		menu.addItem(R.drawable.center_pop_menu_delete_normal, R.string.delete, listener, 2);
		menu.setOnDismissListener(new FastLinkItemDismissListener(this));
		menu.show();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (isEmpty() && !loading)
		{
			// An empty slot shows its frame, to be tapped for a new link.
			float inset = titlePaint.getStrokeWidth() + 4;
			canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset - titlePaint.getTextSize(), framePaint);
		}
		if (loading)
		{
			Drawable d = getResources().getDrawable(R.drawable.loading);
			int l = (getWidth() - d.getIntrinsicWidth()) / 2;
			int t = (getHeight() - d.getIntrinsicHeight()) / 2;
			d.setBounds(l, t, l + d.getIntrinsicWidth(), t + d.getIntrinsicHeight());
			d.draw(canvas);
		}
		String title = linkData.getTitle();
		if (!TextUtils.isEmpty(title))
		{
			canvas.drawText(title, getWidth() / 2f, getHeight() - titlePaint.descent(), titlePaint);
		}
	}
}
