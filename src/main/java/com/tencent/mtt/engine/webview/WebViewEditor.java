/*
 * Overlays a native text box on a web page input field, placed at the field's bounds and styled,
 * limited and filled from an EditHost. Each text change goes back to the host, and the Done action
 * calls host.onSubmit. showKeyboard focuses the box, sets the static active flag and disables web
 * view input; hideKeyboard undoes all three and removes the box from the web view.
 */
package com.tencent.mtt.engine.webview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.AutoCompleteTextView;

import com.tencent.mtt.app.WebTheme;
import com.tencent.mtt.graphics.Bounds;

public class WebViewEditor extends AutoCompleteTextView {
	private static final InputFilter[] EMPTY_FILTERS = new InputFilter[0];
	public static boolean active = false;
	private EditHost host;

	private MttWebView webView;

	public WebViewEditor(Context context, MttWebView webView, EditHost host,
			boolean singleLine) {
		super(context);
		// host must be set before setSingleLine is called below, because that override reads the
		// host's input type.
		this.host = host;
		this.webView = webView;

		ShapeDrawable border = new ShapeDrawable(new RectShape());
		border.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);

		ColorDrawable bg = new ColorDrawable(host.getBackgroundColor());
		Drawable layers[] = { bg, border };
		
		LayerDrawable compound = new LayerDrawable(layers);

		this.setBackgroundDrawable(bg);
		this.setPadding(3, 3, 3, 3);

		setGravity(Gravity.TOP | Gravity.LEFT);

		TextPaint paint = this.getPaint();
		paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		this.setTextColor(WebTheme.editTextColor);
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, host.getTextSize());
		this.setText(host.getText());
		applyMaxLength(host.getMaxLength());

		this.setImeOptions(EditorInfo.IME_ACTION_DONE);
		this.setSingleLine(singleLine);
		this.updateLayout();
		this.showKeyboard();
	}

	/**
	 * A maxLength of -1 clears all filters, so input is unbounded; any other value installs one
	 * length filter, e.g. 20 caps the text at 20 characters.
	 */
	private void applyMaxLength(int maxLength) {
		if (-1 == maxLength) {
			setFilters(EMPTY_FILTERS);
		} else {
			setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLength) });
		}
	}

	public static boolean isActive() {
		return active;
	}

	public void updateLayout() {
		if (host == null)
			return;

		Bounds bounds = host.getBounds();
		bounds.inset(-2, -2);

		int x = bounds.getX();
		// Adding the content offset, which is the negated scroll position, turns page coordinates
		// into view coordinates: a field at page y 1000 with the page scrolled by 300 lands at y
		// 700.
		int y = bounds.getY() + webView.getContentOffsetY();
		int w = bounds.getWidth();
		int h = bounds.getHeight();

		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) getLayoutParams();
		if (null == params) {
			params = new AbsoluteLayout.LayoutParams(w, h, x, y);
		} else {
			params.x = x;
			params.y = y;
			params.width = w;
			params.height = h;
		}

		// The first call attaches the editor to the web view; later calls only move and resize it.
		if (getParent() == null) {
			webView.addView(this, params);
		} else {
			setLayoutParams(params);
		}
	}

	public void showKeyboard() {
		requestFocus();
		
		active = true;
		webView.setInputEnabled(false);
		InputMethodManager mgr = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(this, 0);
	}

	public void hideKeyboard() {
		InputMethodManager mgr = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(getWindowToken(), 0);
		
		webView.removeView(this);
		webView.setInputEnabled(true);
		webView.requestFocus();
		
		active = false;
	}

	@Override
	public void onEditorAction(int actionCode) {
		super.onEditorAction(actionCode);
		if (actionCode == EditorInfo.IME_ACTION_DONE) {
			host.onSubmit();
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (host != null) {
			// Sends the whole current text on every change, not just the edited range.
			String s = getText().toString();
			host.onTextChanged(s);
		}
	}

	/**
	 * The host's type code picks a base input type: codes 0 and 4 get their own values, while
	 * codes 1 to 3 and unknown codes keep 1. A multi-line editor adds more flags, a fixed flag is
	 * added in every case, and horizontal scrolling is on only for a single line.
	 */
	@Override
	public void setSingleLine(boolean single) {
		int inputType = 1;

		switch (host.getInputType()) {
		case 0: // password
			inputType = 128 | 1;
			break;
		case 1:
		case 2:
		case 3:
			inputType = 1;
			break;
		case 4: // number
			inputType = 4098;
			break;
		}

		if (!single) {
			inputType |= 180224;
		}

		this.setHorizontallyScrolling(single);
		this.setInputType(inputType | 524288);
	}

}
