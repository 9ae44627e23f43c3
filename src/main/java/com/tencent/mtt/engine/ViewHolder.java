/*
 * Holds a row's title view so it can be reused without a new lookup.
 */
package com.tencent.mtt.engine;

import android.widget.TextView;

class ViewHolder
{
    TextView titleView;
}
