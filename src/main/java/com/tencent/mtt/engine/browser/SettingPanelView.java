/*
 * Shows the browser's settings as a scrollable, paged panel that is drawn by hand on a Canvas. At
 * construction a nested Object[] menu description is turned into a tree of setting items. The
 * active item is recorded into a Picture, and onDraw replays that Picture under a title bar.
 * Choosing a group or choice item records the next page and slides it in horizontally, one step
 * per frame, until finishTransition swaps the pictures. Item values are read from and written to
 * the engine's AppSettings by routing on each item's padding code, whose hundreds digit selects
 * the category.
 */
package com.tencent.mtt.engine.browser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.ui.setting.DialogIconItem;
import com.tencent.mtt.engine.ui.setting.ItemGroup;
import com.tencent.mtt.engine.ui.setting.LabelItem;
import com.tencent.mtt.engine.ui.setting.RadioListItem;
import com.tencent.mtt.engine.ui.setting.SettingItem;
import com.tencent.mtt.engine.ui.setting.SwitchItem;
import com.tencent.mtt.engine.stats.StatsCollector;
import com.tencent.mtt.layout.render.canvas.CanvasPainter;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.window.MttFunctionWindow;

import java.util.Vector;

public class SettingPanelView extends View implements SelectionListener {
	/**
	 * Besides being stored by loadSelection, this text is parsed as an integer window id when
	 * setting 502 is written, so there it must hold digits or be empty.
	 */
	public String title;
	private int titleXOffset;
	int titleBarHeight;
	private int itemXOffset;
	private int itemBgXOffset;
	private int itemHeight;
	private int scrollbarWidth;
	private int titleItemSpaceHeight;

	/**
	 * Vertical content offset: 0 at the top and negative when scrolled down, kept between (visible
	 * height - contentHeight) and 0 by scrollOffset.
	 */
	int scrollY;
	/**
	 * Full height of the active page: the item's height plus one titleItemSpaceHeight margin above
	 * and one below. It is also the height used when recording pictures.
	 */
	int contentHeight;
	/**
	 * Horizontal position of the outgoing page during a slide. nextOffsetX holds the incoming
	 * page's position, and the slide ends when it reaches 0.
	 */
	private int offsetX;
	private int nextOffsetX;

	SettingsWindow controller;
	private SettingItem activeItem;
	private SettingItem rootItem;
	private Context context;

	Drawable scrollbarDrawable;

	private static final byte IDLE = 0;
	private static final byte SCROLLING = 1;

	// Direction from which the next page slides in
	private static final byte SLIDE_BACK = 0;
	private static final byte SLIDE_FORWARD = 1;
	/**
	 * SLIDE_BACK or SLIDE_FORWARD, as set by startTransition; advanceScroll reads it to decide
	 * which way both offsets move.
	 */
	private int direction;

	private byte transitionState;

	private Picture currentPicture;
	private Picture nextPicture;

	/**
	 * Label of the page being left. It is drawn as the outgoing title during a slide.
	 */
	private String previousTitle;

	Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastTouchY;
	private byte touchState;
	/**
	 * Each animation step keeps 72% of the previous step size.
	 */
	private final float friction = 0.28f;
	/**
	 * -1 is a sentinel telling computeScrollStep to start again from the initial step size.
	 */
	private float scrollVelocity;
	private boolean scrolled;
	private FlingRunnable flinger;
	/**
	 * When set, finishTransition re-records the current picture instead of adopting nextPicture.
	 */
	private boolean needsSwapRedraw;
	/**
	 * Set when a rotation choice needs an orientation change, so the redraw message is sent from
	 * tick rather than right away.
	 */
	private boolean needsRedraw;
	boolean firstSelect;
	/**
	 * Consumed by tick, which converts it into needsSwapRedraw and skips re-recording for that
	 * tick.
	 */
	boolean needsSwap;
	public boolean settingsSaved;
	private static final int HIDE_DELAY = 500;
	private View flowMeterView;
	private RotateHandler refreshHandler;
	private Handler hideHandler;
	private Handler redrawHandler;
	private View.OnClickListener clearListener;
	private View.OnClickListener saveListener;
	private View.OnClickListener clearPasswordListener;
	private View.OnClickListener clearCookiesListener;
	private View.OnClickListener clearDataListener;
	private View.OnClickListener toggleListener;
	private View.OnClickListener restoreListener;

	/**
	 * loadDimens must run before initContent, because building and recording the first page reads
	 * titleBarHeight, itemHeight and the spacing dimensions.
	 */
	public SettingPanelView(Context context, SettingsWindow controller) {
		super(context);
		scroller = new Scroller(getContext());
		flinger = new FlingRunnable(this);
		scrollVelocity = -1;
		settingsSaved = false;
		this.context = null;
		hideHandler = new HideHandler(this);
		clearListener = new ClearClickListener(this);
		saveListener = new SaveClickListener(this);
		clearPasswordListener = new ClearPasswordClickListener(this);
		clearCookiesListener = new ClearCookiesClickListener(this);
		clearDataListener = new ClearDataClickListener(this);
		toggleListener = new ToggleClickListener(this);
		restoreListener = new RestoreClickListener(this);
		redrawHandler = new RefreshHandler(this);
		this.context = context;
		setBackgroundColor(0xFFDDDFE3);
		scrollY = 0;
		transitionState = IDLE;
		this.controller = controller;
		scrollbarDrawable = getResources().getDrawable(
				R.drawable.scrollbar_vertical);
		// The scrollbar starts fully transparent; resetScrollbar makes it opaque when a drag
		// begins.
		scrollbarDrawable.setAlpha(0);

		loadDimens(context);
		initContent();
		needsRedraw = false;
		needsSwap = false;
		needsSwapRedraw = false;
		firstSelect = false;
	}

	/**
	 * Keeps input + step within limit, or returns 0 if input is negative or step exceeds limit.
	 * Example: input 90, step 20, limit 100 gives 80; input -5 gives 0.
	 */
	int clampOffset(int input, int step, int limit) {
		if (limit >= step && input >= 0) {
			if (input + step > limit) {
				input = limit - step;
			}
			return input;
		}
		return 0;
	}

	/**
	 * config[1] is the item type byte: 101 group, 103 choice list, 104 switch, 105 dialog action,
	 * 106 label. Any other type returns null. Each item is built at full content width and
	 * itemHeight, with this view as its listener.
	 */
	private SettingItem createItem(Object[] config) {
		SettingItem item = null;
		int type = (Byte) config[1];
		switch (type) {
		case 101: {
			item = new ItemGroup(getContentWidth(), itemHeight, this);
			bindGroupItem((ItemGroup) item, config);
			break;
		}
		case 103: {
			item = new RadioListItem(getContentWidth(), itemHeight, this);
			bindChoiceItem((RadioListItem) item, config);
			break;
		}
		case 104: {
			item = new SwitchItem(getContentWidth(), itemHeight, this);
			bindValueItem((SwitchItem) item, config);
			break;
		}
		case 105: {
			item = new DialogIconItem(getContentWidth(), itemHeight, this);
			bindActionItem((DialogIconItem) item, config);
			break;
		}
		case 106: {
			item = new LabelItem(getContentWidth(), itemHeight, this);
			bindPlaceholderItem((LabelItem) item, config);
			break;
		}
		}
		return item;
	}

	/**
	 * An Integer is a string resource id and is looked up unless it is 0. A String is returned as
	 * is. Zero, null or any other type yields an empty string.
	 */
	private String resolveText(Object config) {
		if (config instanceof Integer) {
			if (((Integer) config).intValue() != 0) {
				return getResources().getString(((Integer) config).intValue());
			}
		} else if (config instanceof String) {
			return (String) config;
		}
		return "";
	}

	void notifyEngine(int oldValue, int newValue) {
		BrowserEngine.getInstance().postMessage20(oldValue, newValue);
	}

	private void sleepQuietly(long ms) {
		try {
			Thread.sleep(ms);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadDimens(Context context) {
		titleXOffset = context.getResources().getDimensionPixelSize(
				R.dimen.setting_title_x_offset);
		titleBarHeight = context.getResources().getDimensionPixelSize(
				R.dimen.browser_title_bar_height);
		itemXOffset = context.getResources().getDimensionPixelSize(
				R.dimen.setting_item_x_offset);
		itemBgXOffset = context.getResources().getDimensionPixelSize(
				R.dimen.setting_item_bg_x_offset);
		itemHeight = context.getResources().getDimensionPixelSize(
				R.dimen.setting_item_height);
		scrollbarWidth = context.getResources().getDimensionPixelSize(
				R.dimen.setting_scrollbar_width);
		titleItemSpaceHeight = context.getResources().getDimensionPixelSize(
				R.dimen.setting_title_item_space_height);
	}

	/**
	 * Drawn only when the page is taller than the area below the title bar. The thumb length is
	 * proportional to the visible fraction of the page.
	 */
	private void drawScrollbar(Canvas c) {
		int height = getContentHeight() - titleBarHeight;
		if (contentHeight <= height) {
			return;
		}
		// Example: visible height 600 and contentHeight 1200 give a 300-pixel thumb.
		int sbHeight = height * height / contentHeight;
		// scrollY and (height - contentHeight) are both negative, so the thumb position is
		// positive. Continuing the example, scrollY -300 gives 300 * -300 / -600 = 150.
		int sbY = (height - sbHeight) * scrollY / (height - contentHeight);
		scrollbarDrawable.setBounds(getContentWidth() - scrollbarWidth, sbY
				+ titleBarHeight, getContentWidth(), sbHeight + sbY
				+ titleBarHeight);
		scrollbarDrawable.draw(c);
	}

	private void drawShadow(Canvas c, Paint paint, int offset) {
		Drawable drawable = getResources().getDrawable(
				R.drawable.browser_title_shadow);
		drawable
				.setBounds(0, 0, getContentWidth(), drawable.getIntrinsicHeight());
		c.save();
		c.translate(offset, titleBarHeight);
		drawable.draw(c);
		c.restore();
	}

	private void drawTitleBar(Canvas c, Paint paint, int xOffset, String title) {
		Drawable bg = getResources().getDrawable(
				R.drawable.browser_title_bg);
		bg.setBounds(0, 0, getContentWidth(), titleBarHeight);
		c.save();
		c.translate(xOffset, 0);
		bg.draw(c);
		c.restore();

		if (title != null) {
			int titleDimen = AppEngine.getInstance().getContext()
					.getResources().getDimensionPixelSize(
							R.dimen.setting_title_textsize);
			paint.setColor(0xFFFFFFFF);
			paint.setTextSize(titleDimen);
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setStyle(Paint.Style.FILL);
			Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
			// Centres the text vertically using integer division, then nudges the baseline by the
			// descent and 3 pixels. Example: bar 48, text 20, descent 5 gives 14 + 20 - 5 + 3 =
			// 32.
			float y = (titleBarHeight - titleDimen) / 2 + paint.getTextSize()
					- metrics.descent + 2 + 1;
			c.drawText(title, xOffset + titleXOffset, y, paint);
			paint.setAntiAlias(false);
		}
	}

	private void renderPicture(Picture picture) {
		recordPicture(picture);
		invalidate();
	}

	/**
	 * The incoming page starts one full width to the right when sliding forward, or to the left
	 * when sliding back. The step size is reset so the animation starts fast.
	 */
	private void startTransition(Picture previous, Picture next, byte swapType) {
		direction = swapType;
		transitionState = SCROLLING;
		offsetX = 0;
		switch (direction) {
		case SLIDE_BACK:
			nextOffsetX = -getContentWidth();
			break;
		case SLIDE_FORWARD:
			nextOffsetX = getContentWidth();
			break;
		}
		scrollVelocity = -1;
		// Takes the first step at once, so the first frame drawn already shows movement.
		advanceScroll();
		invalidate();
	}

	/**
	 * The panel background is inset horizontally by itemBgXOffset and runs from
	 * titleItemSpaceHeight to contentHeight - titleItemSpaceHeight. The items are drawn over it.
	 */
	private void drawSettingBackground(CanvasPainter painter) {
		if (activeItem != null) {
			Drawable bg = getResources()
					.getDrawable(R.drawable.setting_panel_bg);
			bg.setBounds(itemBgXOffset, titleItemSpaceHeight,
					getContentWidth() - itemBgXOffset, contentHeight
							- titleItemSpaceHeight);
			bg.draw(painter.canvas);
			activeItem.drawItems(painter, itemBgXOffset, itemXOffset,
					titleItemSpaceHeight);
		}
	}

	private void setChoiceWidth(RadioListItem target) {
		target.width = getContentWidth();
	}

	/**
	 * Choice config layout: label, type, padding code, initial selected index, then label/key
	 * pairs from index 4 onward.
	 */
	private void bindChoiceItem(RadioListItem target, Object[] config) {
		target.label = resolveText(config[0]);
		target.type = (Byte) config[1];
		target.padding = (Integer) config[2];
		target.selectedIndex = (Byte) config[3];
		// The language list (code 109) takes its options from two resource arrays instead of the
		// config. Labels and keys are paired up to the shorter array's length.
		if (target.padding == 109
				&& target.label.endsWith(ResourceStrings.getString(
						R.string.setting_title_language))) {
			String[] values = context.getResources().getStringArray(
					R.array.entries_language);
			String[] keys = context.getResources().getStringArray(
					R.array.entrys_value_language);
			int i = 0;
			for (; i < values.length && i < keys.length; i++) {
				target.addOption(values[i], keys[i]);
			}
		} else {
			// Pairs are read two at a time. An odd count of trailing entries would read past the
			// end of the array.
			int length = config.length - 4;
			if (length > 0) {
				for (int i = 4; i < config.length; i += 2) {
					target.addOption(resolveText(config[i]), resolveText(config[i
							+ 1]));
				}
			}
		}
	}

	private void setPlaceholderWidth(LabelItem target) {
		target.width = getContentWidth();
	}

	private void bindPlaceholderItem(LabelItem target, Object[] config) {
	}

	/**
	 * Descends one level only when root is a group. For any other type, rootItem is left
	 * unchanged.
	 */
	private void selectSubItem(SettingItem root, int index) {
		if (root.type == 101) {
			rootItem = ((ItemGroup) root).getItem(index);
		}
	}

	private void setValueWidth(SwitchItem target) {
		target.width = getContentWidth();
	}

	/**
	 * Switch config layout: label, type, padding code, hint text and initial state byte.
	 */
	private void bindValueItem(SwitchItem target, Object[] config) {
		target.label = resolveText(config[0]);
		target.type = (Byte) config[1];
		target.padding = (Integer) config[2];
		target.hint = resolveText(config[3]);
		target.state = (Byte) config[4];
	}

	/**
	 * Sets this group's width, then recurses through its children via initItem so the whole
	 * subtree matches the current content width.
	 */
	private void layoutGroupItem(ItemGroup target) {
		target.width = getContentWidth();
		Vector list = target.getItems();
		if (list != null) {
			int count = list.size();
			for (int i = 0; i < count; i++) {
				initItem((SettingItem) list.get(i));
			}
		}
	}

	/**
	 * Order matters here: contentHeight must be updated before recordPicture, because the picture
	 * is recorded at that height. currentPicture still holds the old page, so it slides out.
	 */
	private void openGroup(ItemGroup item, byte direction) {
		if (activeItem != null) {
			previousTitle = ((SettingItem) activeItem).label;
		}
		scrollY = 0;
		activeItem = item;
		((SettingItem) activeItem).top = titleBarHeight + titleItemSpaceHeight;
		((SettingItem) activeItem).onClick();
		// Example: an item height of 500 with 10-pixel spacing gives contentHeight 520.
		contentHeight = (activeItem.getHeight()) + titleItemSpaceHeight * 2;
		if (nextPicture == null) {
			nextPicture = new Picture();
		}
		recordPicture(nextPicture);
		startTransition(currentPicture, nextPicture, direction);
	}

	/**
	 * Group config layout: label, type, padding code, then one nested Object[] per child. Each
	 * child is built recursively through createItem.
	 */
	private void bindGroupItem(ItemGroup target, Object[] config) {
		target.label = resolveText(config[0]);
		target.type = (Byte) config[1];
		target.padding = (Integer) config[2];
		int count = config.length - 3;
		if (count > 0) {
			for (int i = 3; i < config.length; i++) {
				target.addItem(createItem((Object[]) config[i]));
			}
		}
	}

	private void setActionWidth(DialogIconItem target) {
		target.width = getContentWidth();
	}

	/**
	 * Action config layout: label, type, padding code, then the dialog message, the positive
	 * button text and the negative button text.
	 */
	private void bindActionItem(DialogIconItem target, Object[] config) {
		target.label = resolveText(config[0]);
		target.type = (Byte) config[1];
		target.padding = (Integer) config[2];
		target.title = resolveText(config[3]);
		target.summary = resolveText(config[4]);
		target.footnote = resolveText(config[5]);
	}

	/**
	 * Stores the language key, applies it as the engine locale, shuts down engine features and
	 * marks the settings as saved.
	 */
	private void changeLanguage(String language) {
		if (refreshHandler == null) {
			refreshHandler = new RotateHandler(this);
		}
		BrowserEngine.getInstance().getSettings().setLanguage(language);
		BrowserEngine.getInstance().setLocale(language);
		BrowserEngine.getInstance().shutdownFeatures();
		settingsSaved = true;
	}

	void setEngineFlag(boolean enabled) {
		BrowserEngine.getInstance().postMessage39(enabled);
	}

	private boolean isOn(byte value) {
		return value == 1;
	}

	/**
	 * Replays the active item's background and rows into the picture, at the current content width
	 * and contentHeight.
	 */
	private void recordPicture(Picture p) {
		Canvas cvs = p.beginRecording(getContentWidth(), contentHeight);
		drawSettingBackground(new CanvasPainter(cvs));
		p.endRecording();
	}

	/**
	 * Same sequence as openGroup, but a choice list always slides forward.
	 */
	private void openChoice(RadioListItem item) {
		if (activeItem != null) {
			previousTitle = ((SettingItem) activeItem).label;
		}
		scrollY = 0;
		activeItem = item;
		((SettingItem) activeItem).top = titleBarHeight + titleItemSpaceHeight;
		((SettingItem) activeItem).onClick();
		contentHeight = (activeItem.getHeight()) + titleItemSpaceHeight * 2;
		if (nextPicture == null) {
			nextPicture = new Picture();
		}
		recordPicture(nextPicture);
		startTransition(currentPicture, nextPicture, SLIDE_FORWARD);
	}

	/**
	 * Dispatches on the same type codes as createItem, so each item gets the current content
	 * width. Groups recurse into their children.
	 */
	private void initItem(SettingItem target) {
		switch (target.type) {
		case 101:
			layoutGroupItem((ItemGroup) target);
			break;
		case 103:
			setChoiceWidth((RadioListItem) target);
			break;
		case 104:
			setValueWidth((SwitchItem) target);
			break;
		case 105:
			setActionWidth((DialogIconItem) target);
			break;
		case 106:
			setPlaceholderWidth((LabelItem) target);
			break;
		}
	}

	/**
	 * Routes a new value to a writer chosen by the hundreds digit of the padding code, for example
	 * 203 goes to category 2. Codes outside 100 to 699 are ignored.
	 */
	private void applyItemValue(SettingItem target, byte value) {
		switch (target.padding / 100) {
		case 1:
			writeCategory1(target, value);
			break;
		case 2:
			writeCategory2(target, value);
			break;
		case 3:
			writeCategory3(target, value);
			break;
		case 4:
			writeCategory4(target, value);
			break;
		case 5:
			writeCategory5(target, value);
			break;
		case 6:
			writeCategory6(target, value);
			break;
		}
	}

	private void openGroupRoot(ItemGroup item) {
		openGroup(item, SLIDE_FORWARD);
	}

	/**
	 * Fills the inflated layout with traffic figures before showing it. The positive button reuses
	 * toggleListener, and the negative button only closes the dialog.
	 */
	private void showFlowMeterDialog(DialogIconItem info) {
		flowMeterView = (View) LayoutInflater.from(getContext()).inflate(
				R.layout.flow_meter, null);
		updateFlowMeter();
		MttAlertDialog.MttAlertDlgBuilder b = new MttAlertDialog.MttAlertDlgBuilder(getContext());
		b.setView(flowMeterView);
		b.setTitle(R.string.info, R.drawable.dialog_select_icon);
		b.setPositiveButton(((DialogIconItem) info).summary, toggleListener);
		b.setNegativeButton(((DialogIconItem) info).footnote, null);
		b.create().show();
	}

	void requestRefresh(int value) {
		sendRefreshMessage(value);
	}

	/**
	 * Each case converts a stored setting into the item's index or state. The offsets must mirror
	 * writeCategory1.
	 */
	private void readCategory1(SettingItem target) {
		AppSettings settings = BrowserEngine.getInstance().getSettings();
		switch (target.padding) {
		case 101:
			((RadioListItem) target).selectedIndex = (byte) (settings.getRotateScreen() - 1);
			break;
		case 102:
			((RadioListItem) target).selectedIndex = (byte) (settings.getFastPageFavorite() + 1);
			break;
		case 103:
			((SwitchItem) target).setState(settings.isPreLoad());
			break;
		case 104:
			((SwitchItem) target).setState(settings.isShowStatusBar());
			break;
		case 105:
			((SwitchItem) target).setState(settings.isEnableGesture());
			break;
		case 106:
			((SwitchItem) target).setState(settings.isEnableAnimation());
			break;
		case 107:
			((SwitchItem) target).setState(settings.isShowWebviewZoom());
			break;
		case 108:
			((SwitchItem) target).setState(settings.isExitWithConfirm());
			break;
		case 109:
			((RadioListItem) target).selectedIndex = (byte) ((RadioListItem) target)
					.indexOfKey(settings.getLanguage());
			break;
		}
	}

	/**
	 * value is the chosen list index, or 1 for a switch that is on (see isOn).
	 */
	private void writeCategory1(SettingItem target, byte value) {
		switch (target.padding) {
		case 101:
			BrowserEngine.getInstance().getSettings().setRotateScreen(
					value + 1);
			// Example: index 2 stores rotation 3 and sends 3 to the rotate handler.
			requestRefresh(value + 1);
			break;
		case 102:
			BrowserEngine.getInstance().getSettings().setFastPageFavorite(
					value - 1);
			// Index 0 stores -1, which setSwitchEnabled treats as off.
			setSwitchEnabled(value - 1);
			break;
		case 103:
			BrowserEngine.getInstance().getSettings().setPreLoad(
					isOn(value));
			refreshEngineA();
			break;
		case 104:
			BrowserEngine.getInstance().getSettings().setShowStatusBar(
					isOn(value));
			refreshEngineB();
			break;
		case 105:
			BrowserEngine.getInstance().getSettings().setEnableGesture(isOn(value));
			break;
		case 106:
			BrowserEngine.getInstance().getSettings().setEnableAnimation(
					isOn(value));
			break;
		case 107:
			BrowserEngine.getInstance()
					.getSettings()
					.setShowWebviewZoom(isOn(value));
			break;
		case 108:
			BrowserEngine.getInstance().getSettings().setExitWithConfirm(
					isOn(value));
			break;
		case 109:
			changeLanguage(((RadioListItem) target).getKeyAt(value));
			break;
		}
	}

	/**
	 * The positive button's listener is chosen by padding code. Any code not listed produces a
	 * dialog with only the negative button, whose listener is null.
	 */
	private void showActionDialog(DialogIconItem info) {
		MttAlertDialog.MttAlertDlgBuilder b = new MttAlertDialog.MttAlertDlgBuilder(getContext());
		b.setMessage(((DialogIconItem) info).title);
		b.setTitle(R.string.info, R.drawable.dialog_select_icon);
		switch ((int) info.padding) {
		case 603:
			b.setPositiveButton(((DialogIconItem) info).summary, saveListener);
			break;
		case 604:
			b.setPositiveButton(((DialogIconItem) info).summary, clearListener);
			break;
		case 605:
			b.setPositiveButton(((DialogIconItem) info).summary, clearPasswordListener);
			break;
		case 606:
			b.setPositiveButton(((DialogIconItem) info).summary, clearDataListener);
			break;
		case 607:
			b.setPositiveButton(((DialogIconItem) info).summary, clearCookiesListener);
			break;
		case 700:
			b.setPositiveButton(((DialogIconItem) info).summary, toggleListener);
			break;
		case 800:
			b.setPositiveButton(((DialogIconItem) info).summary, restoreListener);
			break;
		}
		b.setNegativeButton(((DialogIconItem) info).footnote, null);
		b.create().show();
	}

	/**
	 * Rebuilds the whole item tree from SettingsMenuData.setupMenu and makes its root the active
	 * page.
	 */
	private void initContent() {
		if (rootItem != null) {
			rootItem = null;
		}
		rootItem = createItem(SettingsMenuData.setupMenu);
		activeItem = rootItem;
		((SettingItem) activeItem).top = titleBarHeight + titleItemSpaceHeight;
		scrollY = 0;
		((SettingItem) activeItem).onClick();
		contentHeight = (activeItem.getHeight()) + titleItemSpaceHeight * 2;
		currentPicture = new Picture();
		renderPicture(currentPicture);
	}

	/**
	 * Any value of 0 or more turns window mode and fast page on; -1 or below turns both off.
	 */
	void setSwitchEnabled(int value) {
		if (value > -1) {
			BrowserEngine.getInstance().setWindowMode(true);
			BrowserEngine.getInstance().getSettings().setFastPage(true);
		} else {
			BrowserEngine.getInstance().setWindowMode(false);
			BrowserEngine.getInstance().getSettings().setFastPage(false);
		}
	}

	private void readCategory2(SettingItem target) {
		AppSettings settings = BrowserEngine.getInstance().getSettings();
		switch (target.padding) {
		case 201:
			((SwitchItem) target).setState(settings.isLoadImage());
			break;
		case 202:
			((SwitchItem) target).setState(settings.isLinkUnderline());
			break;
		case 203:
			((RadioListItem) target).selectedIndex = (byte) (settings.getFontSize() + 1);
			break;
		}
	}

	private void writeCategory2(SettingItem target, byte value) {
		switch (target.padding) {
		case 201:
			BrowserEngine.getInstance().getSettings().setLoadImage(isOn(value));
			refreshEngineC();
			break;
		case 202:
			BrowserEngine.getInstance().getSettings().setLinkUnderline(
					isOn(value));
			refreshEngineC();
			break;
		case 203: {
			// Index 0 maps to size -1, the inverse of readCategory2 adding 1.
			int size = value - 1;
			int oldSize = BrowserEngine.getInstance().getSettings()
					.getFontSize();
			// Only a real change is posted to the engine as an old/new pair. Nothing is written to
			// AppSettings here.
			if (oldSize != size) {
				BrowserEngine.getInstance().postMessage20(oldSize, size);
			}
			break;
		}
		}
	}

	/**
	 * Runs when advanceScroll reports arrival. In the normal case the incoming picture becomes the
	 * current one and the outgoing one is dropped.
	 */
	private void finishTransition() {
		transitionState = IDLE;
		if (needsSwapRedraw) {
			recordPicture(currentPicture);
			needsSwapRedraw = false;
		} else {
			currentPicture = null;
			currentPicture = nextPicture;
		}
		nextPicture = null;
		invalidate();
	}

	/**
	 * Posts message 1 with the value in arg1. The handler is created on first use.
	 */
	private void sendRefreshMessage(int value) {
		if (refreshHandler == null) {
			refreshHandler = new RotateHandler(this);
		}
		Message msg = refreshHandler.obtainMessage(1);
		msg.arg1 = value;
		msg.sendToTarget();
	}

	private void readCategory3(SettingItem target) {
		AppSettings settings = BrowserEngine.getInstance().getSettings();
		switch (target.padding) {
		case 301:
			((SwitchItem) target).setState(settings.isEnableWwwTransform());
			break;
		case 302:
			// Stored sizes 100 and 200 map to indices 0 and 1. Any other stored value leaves the
			// index unchanged.
			switch (settings.getBrokerPageSize()) {
			case 100:
				((RadioListItem) target).selectedIndex = 0;
				break;
			case 200:
				((RadioListItem) target).selectedIndex = 1;
				break;
			}
			break;
		case 303:
			((RadioListItem) target).selectedIndex = (byte) (settings.getTransformImageQuality() - 2);
			break;
		}
	}

	private void writeCategory3(SettingItem target, byte value) {
		switch (target.padding) {
		case 301:
			BrowserEngine.getInstance().getSettings().setEnableWwwTransform(
					isOn(value));
			setEngineFlag(isOn(value));
			break;
		case 302:
			// Index 0 stores 100; every other index stores 200.
			if (value == 0) {
				BrowserEngine.getInstance().getSettings().setBrokerPageSize(100);
			} else {
				BrowserEngine.getInstance().getSettings().setBrokerPageSize(200);
			}
			break;
		case 303:
			BrowserEngine.getInstance().getSettings()
					.setTransformImageQuality(value + 2);
			break;
		}
	}

	void applyIntSetting(int value) {
		// Pushes the limit straight to the task manager, so it takes effect without a restart.
		BrowserEngine.getInstance().getTaskManager().setMaxConcurrentTasks(value);
	}

	private void readCategory4(SettingItem target) {
		AppSettings settings = BrowserEngine.getInstance().getSettings();
		switch (target.padding) {
		case 401:
			((RadioListItem) target).selectedIndex = (byte) (settings.getDownloadConcurrentThreshold() - 1);
			break;
		case 402:
			((SwitchItem) target).setState(settings.isDownloadNotifySound());
			break;
		}
	}

	private void writeCategory4(SettingItem target, byte value) {
		switch (target.padding) {
		case 401:
			BrowserEngine.getInstance().getSettings()
					.setDownloadConcurrentThreshold(value + 1);
			// The same value both persists in settings and is applied to the running task manager.
			applyIntSetting(value + 1);
			break;
		case 402:
			BrowserEngine.getInstance().getSettings().setDownloadNotifySound(
					isOn(value));
			break;
		}
	}

	// Moves both pages one step; returns true once the next page has arrived
	private boolean advanceScroll() {
		// On the call where nextOffsetX is already 0, no movement happens and true is returned.
		// The final frame is therefore drawn once at rest before finishTransition.
		boolean done = false;
		int step = computeScrollStep();
		switch (direction) {
		case SLIDE_BACK:
			if (nextOffsetX == 0) {
				done = true;
				break;
			}
			// The last step is cut short so nextOffsetX lands exactly on 0 and does not overshoot.
			if (nextOffsetX + step > 0) {
				step = -nextOffsetX;
			}
			nextOffsetX += step;
			offsetX = step + offsetX;
			break;
		case SLIDE_FORWARD:
			if (nextOffsetX == 0) {
				done = true;
				break;
			}
			// Example: with nextOffsetX 40 and a step of 71, the step becomes 40 and the incoming
			// page lands at 0.
			if (nextOffsetX - step < 0) {
				step = nextOffsetX;
			}
			nextOffsetX -= step;
			offsetX -= step;
			break;
		}
		return done;
	}

	/**
	 * Example at width 480: steps of 137, 98, 71, 51 pixels and so on, each about 72% of the last,
	 * never below 5.
	 */
	private int computeScrollStep() {
		if (scrollVelocity == -1) {
			scrollVelocity = getContentWidth() / 3.5f;
		} else {
			scrollVelocity -= friction * scrollVelocity;
		}
		// The 5-pixel floor keeps the slide from stalling as the decay approaches zero.
		if (scrollVelocity < 5) {
			scrollVelocity = 5;
		}
		return (int) scrollVelocity;
	}

	private void readCategory5(SettingItem target) {
		AppSettings settings = BrowserEngine.getInstance().getSettings();
		switch (target.padding) {
		case 501:
			((SwitchItem) target).setState(settings.isSecurityEnabled());
			break;
		case 502:
			((SwitchItem) target).setState(settings
					.isFileSecurityEnabled());
			break;
		}
	}

	private void writeCategory5(SettingItem target, byte value) {
		switch (target.padding) {
		case 501:
			BrowserEngine.getInstance().getSettings()
					.setUrlSecurityTest(isOn(value));
			break;
		case 502:
			BrowserEngine.getInstance().getSettings().setFileSecurityTest(
					isOn(value));
			// Refreshes the window whose numeric id is held in title. A non-numeric, non-empty
			// title makes parseInt throw.
			if (!ResourceStrings.isEmpty(title)) {
				int id = Integer.parseInt(title);
				MttFunctionWindow tmp = (MttFunctionWindow) BrowserEngine
						.getInstance().getWindowManager().getWindow(
								id);
				if (tmp != null) {
					tmp.refreshContent();
				}
			}
			break;
		}
	}

	/**
	 * Cancels any pending hide so the scrollbar stays visible while a new drag is in progress.
	 */
	private void resetScrollbar() {
		hideHandler.removeMessages(1);
		scrollbarDrawable.setAlpha(0xFF);
		invalidate();
	}

	private void readCategory6(SettingItem target) {
		AppSettings settings = BrowserEngine.getInstance().getSettings();
		switch (target.padding) {
		case 601:
			// Stored modes 3 and 4 map to indices 0 and 1, the inverse of writeCategory6 adding 3.
			switch (settings.getSavePasswordMode()) {
			case 3:
				((RadioListItem) target).selectedIndex = 0;
				break;
			case 4:
				((RadioListItem) target).selectedIndex = 1;
				break;
			}
			break;
		case 602:
			((SwitchItem) target).setState(settings.isIncognitoBrowse());
			break;
		}
	}

	private void writeCategory6(SettingItem target, byte value) {
		switch (target.padding) {
		case 601:
			BrowserEngine.getInstance().getSettings().setSavePasswordMode(
					value + 3);
			break;
		case 602:
			BrowserEngine.getInstance().getSettings().setIncognitoBrowse(
					isOn(value));
			break;
		}
	}

	/**
	 * After HIDE_DELAY milliseconds the hide handler receives message 1.
	 */
	final void scheduleHide() {
		hideHandler.sendEmptyMessageDelayed(1, HIDE_DELAY);
	}

	/**
	 * Before layout, getWidth() is 0, so the current browser window's width is used. This is what
	 * lets the constructor build and record pages before the view is measured.
	 */
	private int getContentWidth() {
		int ret = getWidth();
		if (ret == 0) {
			return BrowserEngine.getInstance().getWindowManager()
					.getCurrentWindow().getWindowWidth();
		} else {
			return ret;
		}
	}

	private int getContentHeight() {
		int ret = getHeight();
		if (ret == 0) {
			return BrowserEngine.getInstance().getWindowManager()
					.getCurrentWindow().getWindowHeight();
		} else {
			return ret;
		}
	}

	final void refreshEngineA() {
		BrowserEngine.getInstance().postMessage19();
	}

	final void refreshEngineB() {
		BrowserEngine.getInstance().postMessage42();
		controller.refresh(true);
	}

	final void refreshEngineC() {
		BrowserEngine.getInstance().postMessage21();
	}

	final void refreshEngineD() {
		BrowserEngine.getInstance().postMessage22();
	}

	final void updateFlowMeter() {
		if (flowMeterView == null) {
			return;
		}
		View v = flowMeterView;
		StatsCollector col = AppEngine.getInstance().getStatsMgr();
		((TextView) v.findViewById(R.id.previous_wap)).setText(ResourceStrings
				.formatSize(col.getSavedFlow(2)));
		((TextView) v.findViewById(R.id.previous_net)).setText(ResourceStrings
				.formatSize(col.getSavedFlow(1)));
		((TextView) v.findViewById(R.id.previous_wifi)).setText(ResourceStrings
				.formatSize(col.getSavedFlow(4)));
		((TextView) v.findViewById(R.id.this_wap)).setText(ResourceStrings
				.formatSize(col.getFlow(2)));
		((TextView) v.findViewById(R.id.this_net)).setText(ResourceStrings
				.formatSize(col.getFlow(1)));
		((TextView) v.findViewById(R.id.this_wifi)).setText(ResourceStrings
				.formatSize(col.getFlow(4)));
		((TextView) v.findViewById(R.id.total_wap)).setText(ResourceStrings
				.formatSize(col.getTotalFlow(2)));
		((TextView) v.findViewById(R.id.total_net)).setText(ResourceStrings
				.formatSize(col.getTotalFlow(1)));
		((TextView) v.findViewById(R.id.total_wifi)).setText(ResourceStrings
				.formatSize(col.getTotalFlow(4)));
	}

	/**
	 * Re-records the current page on each tick unless a swap was flagged. A flagged swap is turned
	 * into needsSwapRedraw for finishTransition, and a deferred rotation redraw is sent 20 ms
	 * later.
	 */
	public void tick() {
		if (currentPicture != null && !needsSwap) {
			recordPicture(currentPicture);
			invalidate();
		}
		if (needsSwap) {
			needsSwap = false;
			needsSwapRedraw = true;
		}
		if (needsRedraw) {
			if (redrawHandler != null) {
				redrawHandler.sendEmptyMessageDelayed(0, 20L);
			}
			needsRedraw = false;
		}
	}

	/**
	 * Shows a child of rootItem in place, without a slide, by re-recording the current picture.
	 */
	public void switchToSubItem(int index) {
		activeItem = ((ItemGroup) rootItem).getItem(index);
		if (activeItem != null) {
			((SettingItem) activeItem).top = titleBarHeight
					+ titleItemSpaceHeight;
			scrollY = 0;
			((SettingItem) activeItem).onClick();
			contentHeight = (activeItem.getHeight()) + titleItemSpaceHeight * 2;
			renderPicture(currentPicture);
		}
	}

	/**
	 * Called with an item whose displayed value should match the stored settings. The hundreds
	 * digit of its padding code picks the category reader.
	 */
	@Override
	public void onSelect(SettingItem item) {
		switch (item.padding / 100) {
		case 1:
			readCategory1(item);
			break;
		case 2:
			readCategory2(item);
			break;
		case 3:
			readCategory3(item);
			break;
		case 4:
			readCategory4(item);
			break;
		case 5:
			readCategory5(item);
			break;
		case 6:
			readCategory6(item);
			break;
		}
	}

	/**
	 * value is -1 when a choice row is tapped to open its list. Otherwise it is the chosen index
	 * or switch state.
	 */
	@Override
	public void onSelectWithType(SettingItem item, byte value) {
		if (item.type == 101) {
			openGroupRoot((ItemGroup) item);
		} else if (item.type == 103) {
			if (value == -1) {
				openChoice((RadioListItem) item);
			} else if (item.padding == 101) {
				boolean needsResume = false;
				if (value + 1 != BrowserEngine.getInstance().getSettings()
						.getRotateScreen()) {
					// Index 0 only flags firstSelect. Indices 1 and 2 need a deferred redraw when
					// the window manager's orientation is not 1 or not 0 respectively.
					switch (value) {
					case 0:
						firstSelect = true;
						break;
					case 1:
						needsResume = BrowserEngine.getInstance()
								.getWindowManager().getOrientation() != 1;
						break;
					case 2:
						needsResume = BrowserEngine.getInstance()
								.getWindowManager().getOrientation() != 0;
						break;
					}
				}
				applyItemValue(item, value);
				// When an orientation change is expected, the redraw waits for the next tick;
				// otherwise it is queued 20 ms after applying.
				if (needsResume) {
					needsRedraw = true;
				} else if (redrawHandler != null) {
					redrawHandler.sendEmptyMessageDelayed(0, 20L);
				}
			} else {
				applyItemValue(item, value);
				if (redrawHandler != null) {
					redrawHandler.sendEmptyMessageDelayed(0, 20L);
				}
			}

		} else if (item.type == 106) {
		} else if (item.type == 105) {
			// Code 700 opens the traffic meter dialog; every other action item gets a confirmation
			// dialog.
			if (((DialogIconItem) item).padding == 700) {
				showFlowMeterDialog((DialogIconItem) item);
			} else {
				showActionDialog((DialogIconItem) item);
			}
		} else if (item.type == 104) {
			applyItemValue(item, value);
		}
	}

	/**
	 * path is a dash-separated list of child indices. Example: "2-1" makes root.item(2).item(1)
	 * the new rootItem, which later limits how far isAtRoot navigates back.
	 */
	public void loadSelection(String path, String title) {
		this.title = title;
		String[] indices = path.split("-");
		for (String idx : indices) {
			int i = Integer.parseInt(idx);
			selectSubItem(rootItem, i);
		}
		activeItem = rootItem;
		((SettingItem) activeItem).top = titleBarHeight + titleItemSpaceHeight;
		scrollY = 0;
		((SettingItem) activeItem).onClick();
		contentHeight = (activeItem.getHeight()) + titleItemSpaceHeight * 2;
		renderPicture(currentPicture);
	}

	/**
	 * Resets the scroll and re-applies the current content width across the whole tree, for
	 * example after a size change.
	 */
	public void resetScroll() {
		scrollY = 0;
		if (rootItem != null) {
			initItem(rootItem);
		}
	}

	/**
	 * A positive offset scrolls content up. It is clamped so scrollY stays between (visible height
	 * - contentHeight) and 0; for example, at scrollY -20 an offset of -50 becomes -20 and lands
	 * at 0.
	 */
	public void scrollOffset(int offset) {
		if (scrollY - offset > 0) {
			offset = scrollY - 0;
		} else if (scrollY - offset < getContentHeight() - titleBarHeight
				- contentHeight) {
			offset = scrollY
					- (getContentHeight() - titleBarHeight - contentHeight);
		}
		// Only a real move marks the view as scrolled.
		if (Math.abs(offset) > 0) {
			scrollY -= offset;
			scrolled = true;
		}
	}

	/**
	 * Has a side effect: when not at the root, it starts a back slide to the parent group and
	 * returns false. The parent must be an ItemGroup.
	 */
	public boolean isAtRoot() {
		if (activeItem == rootItem) {
			return true;
		}
		openGroup((ItemGroup) activeItem.parent, SLIDE_BACK);
		return false;
	}

	/**
	 * At rest it draws one page clipped below the title bar. During a slide it draws both pages
	 * and both titles at their offsets, advances one step and schedules the next frame.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (transitionState == IDLE) {
			Paint paint = new Paint();
			if (activeItem != null) {
				drawTitleBar(canvas, paint, 0, ((SettingItem) activeItem).label);
			}
			if (currentPicture != null) {
				int count = canvas.save();
				canvas.clipRect(new Rect(0, titleBarHeight, getContentWidth(),
						getContentHeight()));
				// scrollY is 0 or negative, so the recorded page shifts up as the user scrolls
				// down.
				canvas.translate(0, titleBarHeight + scrollY);
				currentPicture.draw(canvas);
				canvas.restoreToCount(count);
				drawScrollbar(canvas);
			}
			drawShadow(canvas, paint, 0);
		} else {
			long time = System.currentTimeMillis();
			Paint paint = new Paint();
			if (previousTitle != null) {
				drawTitleBar(canvas, paint, offsetX, previousTitle);
			}
			if (activeItem != null) {
				drawTitleBar(canvas, paint, nextOffsetX,
						((SettingItem) activeItem).label);
			}
			int count = canvas.save();
			canvas.clipRect(new Rect(0, titleBarHeight, getContentWidth(),
					getContentHeight()));
			// The outgoing page keeps its scroll position. The incoming one, on the next
			// translate, is drawn from its top because openGroup reset scrollY.
			canvas.translate(offsetX, scrollY + titleBarHeight);
			currentPicture.draw(canvas);
			canvas.restoreToCount(count);
			count = canvas.save();
			canvas.clipRect(new Rect(0, titleBarHeight, getContentWidth(),
					getContentHeight()));
			canvas.translate(nextOffsetX, titleBarHeight);
			nextPicture.draw(canvas);
			canvas.restoreToCount(count);
			drawShadow(canvas, paint, offsetX);
			drawShadow(canvas, paint, nextOffsetX);
			// Each frame is paced to about 20 ms by sleeping out the rest of the budget, and
			// always by at least 5 ms if drawing took longer.
			if (advanceScroll()) {
				finishTransition();
			} else {
				time = System.currentTimeMillis() - time;
				if (time < 20) {
					sleepQuietly(20 - time);
				} else {
					sleepQuietly(5);
				}
				invalidate();
			}
		}
	}

	/**
	 * Mirrors the view's own vertical scroll into scrollY with the sign flipped, but only when the
	 * page is taller than the visible area.
	 */
	@Override
	protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX,
			int oldScrollY) {
		int height = getContentHeight() - titleBarHeight;
		if (contentHeight <= height) {
			return;
		}
		this.scrollY = -scrollY;
		invalidate();
	}

	/**
	 * The touch state reuses the IDLE and SCROLLING codes. Events go to the active item only while
	 * no drag is in progress.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (activeItem == null) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// A touch during a fling stops it immediately.
			if (!scroller.isFinished()) {
				flinger.stop(true);
			}
			touchState = IDLE;
			break;
		case MotionEvent.ACTION_MOVE:
			// A page that fits on screen never scrolls, so move events only reach the item.
			int height = getContentHeight() - titleBarHeight;
			if (contentHeight <= height) {
				break;
			}
			if (touchState == IDLE) {
				// A drag starts only after the finger moves more than 10 pixels, so taps on items
				// are not mistaken for scrolls.
				if (Math.abs(event.getY() - lastTouchY) > 10) {
					lastTouchY = event.getY();
					resetScrollbar();
					touchState = SCROLLING;
					if (activeItem != null
							&& ((SettingItem) activeItem).isDismissible()) {
						recordPicture(currentPicture);
						scrolled = true;
					}
				}
			} else if (touchState == SCROLLING) {
				// Moving the finger up gives a positive diff, which scrollOffset turns into a
				// lower scrollY.
				int diff = (int) (lastTouchY - event.getY());
				if (Math.abs(diff) > 0) {
					scrollOffset(diff);
					lastTouchY = event.getY();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (touchState == SCROLLING) {
				VelocityTracker tracker = velocityTracker;
				tracker.computeCurrentVelocity(1000);
				int velocity = (int) tracker.getYVelocity();
				// A release with no velocity queues the scrollbar hide here, since no fling is
				// started.
				if (velocity == 0) {
					scheduleHide();
				}
				// The sign is flipped so the fling follows the same convention as scrollOffset.
				flinger.startFling(-velocity);
			}
			touchState = IDLE;
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		// Re-records only when the item reports a change and no slide is pending (nextPicture is
		// null).
		if (touchState == IDLE
				&& ((SettingItem) activeItem).onTouchEvent(event, scrollY)
				&& nextPicture == null) {
			recordPicture(currentPicture);
			scrolled = true;
		}
		// The event is always consumed while an active item exists.
		if (scrolled) {
			invalidate();
		}
		return true;
	}

}
