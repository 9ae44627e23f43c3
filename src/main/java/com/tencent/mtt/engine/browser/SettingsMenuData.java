/*
 * Describes the settings tree as nested Object arrays that are read by position, with setupMenu as
 * the only public root through which every other array is reached. A Byte type code in the second
 * slot decides how the rest of a node is laid out: 101 marks a section whose remaining elements
 * are child nodes, 103 a choice list, 104 a switch and 105 an item that asks for confirmation.
 * Section ids are multiples of 100, and their children are numbered within the same hundred.
 */
package com.tencent.mtt.engine.browser;

import com.tencent.internat.mtt.R;

public class SettingsMenuData {

	/**
	 * Choice layout: title, 103, id, a Byte, then label/value pairs; here each of the three labels
	 * is paired with 0, while favoritePageOptions pairs its labels with "".
	 */
	private static final Object[] rotateScreenOptions = new Object[] { R.string.setting_title_rotate_screen, (byte) 103, 101,     
			(byte) 1, R.string.rotate_screen_type_auto, 0, R.string.rotate_screen_type_portrait, 0, R.string.rotate_screen_type_landscape, 0 };
	
	private static final Object[] favoritePageOptions = new Object[] { R.string.setting_title_fast_page_favorite, (byte) 103, 102,     
			(byte) 0, R.string.entries_fast_page_favorite_no, "", R.string.entries_fast_page_favorite_left, "", R.string.entries_fast_page_favorite_right, "" };
	
	/**
	 * Switch layout: title, 104, id, an empty string, then a Byte. The 1 here equals isPreLoad's
	 * default of true, and the 0 on webviewZoomItem equals isShowWebviewZoom's default of false;
	 * change such a pair together.
	 */
	private static final Object[] preLoadItem = new Object[] { R.string.setting_title_pre_load, (byte) 104, 103, "", (byte) 1 };
	private static final Object[] statusBarItem = new Object[] { R.string.setting_title_system_status_bar, (byte) 104, 104, "", (byte) 1 };
	private static final Object[] gestureItem = new Object[] { R.string.setting_title_enable_gesture, (byte) 104, 105, "", (byte) 1 };
	
	private static final Object[] animationItem = new Object[] { R.string.setting_title_enable_animation, (byte) 104, 106, "", (byte) 1 };
	private static final Object[] webviewZoomItem = new Object[] { R.string.setting_title_show_webview_zoom, (byte) 104, 107, "", (byte) 0 };
	private static final Object[] exitConfirmItem = new Object[] { R.string.setting_title_exit_with_confirm, (byte) 104, 108, "", (byte) 1 };
		
	/**
	 * The trailing comma adds no element, so browseMenu holds its three header values followed by
	 * eight child nodes with ids 101 to 108.
	 */
	private static final Object[] browseMenu = new Object[] {R.string.setting_title_browse, 
															 (byte) 101,
															 100, 
															 rotateScreenOptions,
															 favoritePageOptions,															 
															 preLoadItem,															 
															 statusBarItem,
															 gestureItem,
															 animationItem,
															 webviewZoomItem,
															 exitConfirmItem,
															 
															};
	
	private static final Object[] loadImageItem = new Object[] { R.string.setting_title_load_image, (byte) 104, 201, "", (byte) 1 };
	private static final Object[] linkUnderlineItem = new Object[] { R.string.setting_title_link_underline, (byte) 104, 202, "", (byte) 0 };	
	
	private static final Object[] fontSizeItem = new Object[] { R.string.setting_title_font_size, (byte) 103, 203, 
			(byte) 0, R.string.default_font_size, "", R.string.font_size_small, "", R.string.font_size_medium, "", R.string.font_size_large, "" };
	
	private static final Object[] pageViewMenu = new Object[] {R.string.setting_page_view, 
															   (byte) 101,
															   200,
															   loadImageItem,
															   linkUnderlineItem,
															   fontSizeItem,
															   
															};
	
	 
	private static final Object[] wwwTransformItem  = new Object[] { R.string.setting_title_enable_www_transform, (byte) 104, 301, "", (byte) 0 };
	/**
	 * Labels can be literal strings instead of resource ids, as "100K" and "200K" are here, so
	 * code reading a label slot has to accept both String and Integer.
	 */
	private static final Object[] brokerPageSizeItem  = new Object[] { R.string.setting_title_broker_page_size, (byte) 103, 302,(byte) 0, "100K", "", "200K", "" };
	private static final Object[] imageQualityItem  = new Object[] { R.string.setting_title_transform_image_quality, (byte) 103, 303,  (byte) 1, R.string.entries_transform_image_quality_low, "", R.string.entries_transform_image_quality_lstandard, "", R.string.entries_transform_image_quality_high, "" };
	private static final Object[] wwwTransformMenu  = new Object[] {R.string.setting_title_www_transform, 
																	(byte) 101,
																	300,		
																	wwwTransformItem,
																	brokerPageSizeItem,
																	imageQualityItem
																   };
		
    private static final Object[] concurrentThresholdItem = new Object[] { R.string.setting_title_download_concurrent_threshold, (byte) 103, 401, 
    	(byte) 2, "1", "", "2", "", "3", "", "4", "", "5", "" };

	private static final Object[] concurrentSummaryItem = new Object[] { R.string.setting_summary_download_concurrent_threshold, (byte) 104, 402,  "", (byte) 1 };
		
	private static final Object[] downloadMenu  = new Object[] {R.string.setting_title_download_management, 
															(byte) 101,
															400,		
															concurrentThresholdItem,
															concurrentSummaryItem,																
														};
	
	/**
	 * Section 500 sits at index 4 of the tree, where the security windows open the settings
	 * (action_id "4").
	 */
	private static final Object[] urlSecurityItem = new Object[] { R.string.setting_title_url_security_test, (byte) 104, 501, "", (byte) 0 };
	private static final Object[] fileSecurityItem = new Object[] { R.string.setting_title_file_security_test, (byte) 104, 502, "", (byte) 0 };

	private static final Object[] securityMenu = new Object[] {R.string.setting_title_security,
															(byte) 101,
															500,
															urlSecurityItem,
															fileSecurityItem
														};

	// 密码保存设置
	private static final Object[] savePasswordItem = new Object[] { R.string.setting_title_save_password, (byte)103, 601, (byte) 0, R.string.setting_title_password_never_save, "", R.string.setting_title_password_note_save, ""};

	private static final Object[] incognitoItem  = new Object[] { R.string.setting_title_incognito_browse, (byte) 104, 602, "", (byte) 0 };
	
	/**
	 * Confirm layout: title, 105, id, then a note string and the labels of its two buttons; the
	 * clear items below repeat this shape with their own notes.
	 */
	private static final Object[] clearInputHistoryItem = new Object[] { R.string.setting_title_clear_input_history, (byte) 105, 603, 
																		R.string.setting_title_clear_input_history_note, R.string.ok , R.string.cancel  };
	private static final Object[] clearHistoryItem =new Object[] { R.string.setting_title_clear_history, (byte) 105, 604, 
																		R.string.setting_title_clear_history_note, R.string.ok , R.string.cancel  };
	private static final Object[] clearPasswordItem =new Object[] { R.string.setting_title_clear_password, (byte) 105, 605, 
																		R.string.setting_summary_clear_password, R.string.ok , R.string.cancel  };
	private static final Object[] clearCacheItem = new Object[] { R.string.setting_title_clear_cache, (byte) 105, 606, 
																		R.string.setting_summary_clear_cache, R.string.ok , R.string.cancel  };
	private static final Object[] clearCookiesItem = new Object[] { R.string.setting_title_clear_cookies, (byte) 105, 607, 
																		R.string.setting_summary_clear_cookies, R.string.ok , R.string.cancel  };
	
	
	private static final Object[] privacyMenu  = new Object[] {R.string.setting_privacy, 
																(byte) 101,
																600,																
																savePasswordItem,
																incognitoItem,																
																clearInputHistoryItem,
																clearHistoryItem,
																clearPasswordItem,
																clearCacheItem,
																clearCookiesItem
															   };

	/**
	 * Item 700 opens the flow meter: its summary is the label of the button that resets the counts.
	 */
	private static final Object[] flowMeterItem = new Object[] { R.string.setting_title_flow_meter, (byte) 105, 700,
		R.string.setting_title_flow_meter, R.string.reset, R.string.cancel };

	// 设置过程中，出现确认
	private static final Object[] restoreDefaultItem = new Object[] { R.string.setting_title_restore_default, (byte) 105, 800, 
		R.string.setting_summary_restore_default, R.string.ok, R.string.cancel };
	
	
	// 每项依次为：标题、类型、ID，其后为子项或选项
	public static final Object[] setupMenu = new Object[] { R.string.menu_setup, (byte) 101, -1, 
		browseMenu, pageViewMenu, wwwTransformMenu,	downloadMenu, securityMenu, privacyMenu, flowMeterItem, restoreDefaultItem };
		
}
