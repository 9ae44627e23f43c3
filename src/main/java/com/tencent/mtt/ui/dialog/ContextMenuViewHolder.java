/*
 * Caches a row's title TextView so that recycled rows skip findViewById.
 */
package com.tencent.mtt.ui.dialog;

import android.widget.TextView;

class ContextMenuViewHolder
{
	TextView title;
}
