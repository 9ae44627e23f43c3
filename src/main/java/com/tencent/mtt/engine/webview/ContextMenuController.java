/*
 * Builds the web view's long-press menu and the dialogs reached from it. showMenu either hands the
 * touch point to the current autofill element or opens a four-item pop menu with item IDs 0 to 3,
 * labelled by resource as copy, font size, bookmark and page info. Icons and layouts are picked by
 * comparing the current theme with the night style.
 */
package com.tencent.mtt.engine.webview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.graphics.Point2;
import com.tencent.mtt.render.LayoutElement;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.browser.AppSettings;
import com.tencent.mtt.ui.dialog.FontSizeMenu;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

class ContextMenuController extends ContextMenuBase {
	final WebViewModeFactory owner2;
	
	ContextMenuController(WebViewModeFactory owner) {
		super(owner);
		owner2 = owner;
	}

	/**
	 * Preselects the item for the current setting: sizes -1, 0, 1 and 2 map to items 0 to 3, and
	 * any other value falls back to item 0. Nothing is shown when no browser engine instance
	 * exists.
	 */
	final void showFontSizeMenu() {
		BrowserEngine engine = BrowserEngine.getInstance();
		if (engine != null) {		    
            int resIDTheme = engine.getSettings().getCurrentTheme();
			// Night mode is detected by exact style ID, and each of the four item layouts is given
			// that flag.
			boolean night = (resIDTheme == R.style.BrowserThemeNight);
			
			FontSizeMenu menu = new FontSizeMenu(engine.getContext());
			menu.addItem(R.layout.font_size_menu_item_left, night);
			menu.addItem(R.layout.font_size_menu_item_center_1, night);
			menu.addItem(R.layout.font_size_menu_item_center_2, night);
			menu.addItem(R.layout.font_size_menu_item_right, night);
		
			AppSettings settings = engine.getSettings();
		
			switch (settings.getFontSize()) {
				case -1:
					menu.setSelectedIndex(0);
					break;
				case 0:
					menu.setSelectedIndex(1);
					break;
				case 1:
					menu.setSelectedIndex(2);
					break;
				case 2:
					menu.setSelectedIndex(3);
					break;
				default:
					menu.setSelectedIndex(0);
					break;
			}				
			FontSizeMenuListener mListener = new FontSizeMenuListener(this, settings, engine);
			menu.setListener(mListener);
			menu.show();
		}
	}

	/**
	 * Fills the dialog with the page's title and URL; the positive button's listener receives the
	 * view, and the negative button is given no listener.
	 */
	final void showPageInfoDialog(MttWebView view) {
		View pageInfoView = LayoutInflater.from(view.getContext()).inflate(R.layout.page_property_body, null);
	    MttAlertDialog.MttAlertDlgBuilder menuInfoBuilder = new MttAlertDialog.MttAlertDlgBuilder(view.getContext());
	    menuInfoBuilder.setTitle(R.string.page_property, R.drawable.dialog_select_icon);
	    menuInfoBuilder.setNegativeButton(R.string.cancel, null);
	    menuInfoBuilder.setPositiveButton(R.string.link_copy, new CopyPageAddrListener(this, view));
	    TextView title = (TextView) pageInfoView.findViewById(R.id.title);
	    TextView addr = (TextView) pageInfoView.findViewById(R.id.add);
	    title.setText(view.getPageTitle());
	    addr.setText(view.getPageUrl());	    
	    menuInfoBuilder.setView(pageInfoView);
	    MttAlertDialog menuInfo = menuInfoBuilder.create();
	    menuInfo.show();
	}

    /**
     * Always returns true, whichever branch runs. obj must be an MttWebView, since it is cast
     * without a check.
     */
    @Override
	boolean showMenu(Object obj, Point2 point)
	{
		MttWebView view = (MttWebView)obj;
		
		AutoFillManager mgr = view.getAutoFillManager();
		// With an autofill manager present, a current autofill element takes the touch point and
		// no menu appears.
		if (mgr != null) {
			LayoutElement ele = mgr.getCurrentItem();
			if (ele != null) {
				ele.onEvent(point);
			} else {
	            // Item IDs 0 to 3 are the same in both themes; only the icons differ.
	            MttCenterPopMenu menu = MttCenterPopMenu.create(AppEngine.getInstance().getContext(), MttCenterPopMenu.DEFAULT_STYLE);
				WebViewMenuListener LISTENER = new WebViewMenuListener(this, view);
				int resIDTheme = BrowserEngine.getInstance().getSettings().getCurrentTheme();
	            if (resIDTheme == R.style.BrowserThemeNight) {
					menu.addItem(R.drawable.center_pop_menu_select_copy_selected, R.string.center_pop_menu_select_copy, LISTENER, 0);
					menu.addItem(R.drawable.center_pop_menu_textsize_selected, R.string.center_pop_menu_set_font, LISTENER, 1);
					menu.addItem(R.drawable.center_pop_menu_bookmark_selected, R.string.menu_addTo, LISTENER, 2);
					menu.addItem(R.drawable.center_pop_menu_pageinfo_selected, R.string.center_pop_menu_page_info, LISTENER, 3);
				} else {
					menu.addItem(R.drawable.center_pop_menu_select_copy, R.string.center_pop_menu_select_copy, LISTENER, 0);
					menu.addItem(R.drawable.center_pop_menu_textsize, R.string.center_pop_menu_set_font, LISTENER, 1);
					menu.addItem(R.drawable.center_pop_menu_bookmark, R.string.menu_addTo, LISTENER, 2);
					menu.addItem(R.drawable.center_pop_menu_pageinfo, R.string.center_pop_menu_page_info, LISTENER, 3);
				}
				menu.show();
				
				// The first-press flag is cleared once a menu has been shown here; later calls
				// leave it false.
				if (BrowserEngine.getInstance().getSettings().isFirstPressMenu()) {
					BrowserEngine.getInstance().getSettings().setFirstPressMenu(false);
				}
			}
		} else {
	        // Without an autofill manager the same four positions are shown with a different
	        // listener, a different bookmark label and every item disabled, so the menu appears
	        // but nothing can be chosen.
	        MttCenterPopMenu menu = MttCenterPopMenu.create(AppEngine.getInstance().getContext(), MttCenterPopMenu.DEFAULT_STYLE);
			WebViewPopMenuListener LISTENER = new WebViewPopMenuListener(this);
			menu.addItem(R.drawable.center_pop_menu_select_copy, R.string.center_pop_menu_select_copy, LISTENER, 0);
			menu.addItem(R.drawable.center_pop_menu_textsize, R.string.center_pop_menu_set_font, LISTENER, 1);
			menu.addItem(R.drawable.center_pop_menu_bookmark, R.string.center_pop_menu_add_bookmark, LISTENER, 2);
			menu.addItem(R.drawable.center_pop_menu_pageinfo, R.string.center_pop_menu_page_info, LISTENER, 3);
			menu.setItemEnabled(0, false);
			menu.setItemEnabled(1, false);
			menu.setItemEnabled(2, false);
			menu.setItemEnabled(3, false);
			menu.show();
		}	
		return true;
	}	
}
