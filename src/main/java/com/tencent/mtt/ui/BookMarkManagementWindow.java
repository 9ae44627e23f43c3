/*
 * An input window for adding or editing one bookmark, which reports back to the window manager
 * under window id 7. onStart reads the requested action from the extras, sets the heading and the
 * starting text, and turns the action into the code that is sent back. Cancelling sends result -1.
 * A non-empty submission sends result 1 with the title, the URL and that action code. Autocomplete
 * suggestions come from browsing history, bookmarks and saved searches.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.os.Bundle;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.input.AddressAdapter;
import com.tencent.mtt.ui.input.InputWindow;

import java.util.List;

public class BookMarkManagementWindow extends InputWindow {

	private int actionType;

	public BookMarkManagementWindow(Context cx) {
		super(cx);
	}

	@Override
	public void onCancel() {
		Bundle b = new Bundle();
		b.putInt("result", -1);
		BrowserEngine.getInstance().getWindowManager().sendWindowResult(7, b);
	}

	@Override
	public void onInputSubmit(String url, Bundle bundle) {

		// An empty entry shows a toast and sends no result, so the window stays open.
		if (url == null || url.toString().equals("")) {
			ToastManager.showBottomResourceToast(R.string.inputurl, 0);
			return;
		}

		Bundle b = new Bundle();
		String title = "";
		// The title comes from the submit bundle; it stays "" without a bundle and may be null if
		// the key is absent.
		if (bundle != null)
			title = bundle.getString("title");

		String urltext = null;
		if (extras != null)
			urltext = extras.getString("url");

		// A non-blank url passed in the extras wins; the typed text is used only when there is
		// none.
		if (urltext == null || "".equalsIgnoreCase(urltext.trim()))
			urltext = url.toString();
		b.putString("title", title);
		b.putString("url", urltext);
		b.putInt("result", 1);
		b.putInt("action", actionType);
		BrowserEngine.getInstance().getWindowManager().sendWindowResult(7, b);

	}

	@Override
	public void onInputHidden() {

	}

	@Override
	public void onInputShown() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This window type matches the id 7 that onCancel and onInputSubmit pass to
		// sendWindowResult.
		windowType = 7;
		this.setWindowMode(1);

	}

	@Override
	protected void onStart() {
		super.onStart();
		if (extras != null) {
			int action = extras.getInt("action");
			// Action 2 (edit) fills in the existing title and reports action 0, and action 1 (add)
			// starts empty and reports 2. Any other value leaves actionType at its default, 0.
			if (action == 2) {
				inputView.setTitle(ResourceStrings.getString(R.string.editbookmark));

				inputView.setInputText(extras.getString("title"));

				actionType = 0;

			} else if (action == 1) {
				inputView.setTitle(ResourceStrings.getString(R.string.addnewbookmark));

				inputView.setInputText("");

				actionType = 2;
			}
		}
	}

	@Override
	protected AddressAdapter createAddressAdapter() {
		Context cx = getContext();

		UrlAutoCompleteAdapter adapter = new UrlAutoCompleteAdapter(cx, R.layout.autocomplete_item, R.id.autoComplete_title,
				R.id.autoComplete_url, R.id.autoCompleteIcon, 1);

		BrowserEngine jw = BrowserEngine.getInstance();

		
		// Suggestions are added in the order history, bookmarks, then saved searches; searches are
		// set only when the list is not null.
		adapter.addHistoryItems(jw.getMessageCenter().getHistoryList());

		adapter.addSiteItems(jw.getBookmarks().getBookmarkList());

		List<String> searches = BrowserEngine.getInstance().getSettings().getSearchHistory();
		if (searches != null)
			adapter.setSearchItems(searches);

		return adapter;
	}
}
