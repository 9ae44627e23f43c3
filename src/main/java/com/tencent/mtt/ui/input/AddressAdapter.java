package com.tencent.mtt.ui.input;

import android.widget.BaseAdapter;
import android.widget.Filterable;

/**
 * The suggestion list of an input window's edit field, filtered as the user types.
 */
public abstract class AddressAdapter extends BaseAdapter implements Filterable
{
}
