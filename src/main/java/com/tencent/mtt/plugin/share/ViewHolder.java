/*
 * Caches a row's label in the row's tag so MenuAdapter.getView skips findViewById on recycled
 * rows.
 */
package com.tencent.mtt.plugin.share;

import android.widget.TextView;

class ViewHolder
{
    TextView label;
}
