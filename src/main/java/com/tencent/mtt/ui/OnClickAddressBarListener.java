package com.tencent.mtt.ui;

import android.view.View;

/**
 * Told first when the address bar's url field or search button is clicked.
 */
public interface OnClickAddressBarListener
{
	void onClickAddressBar(View view);
}
