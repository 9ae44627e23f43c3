/*
 * Public-field holder for one list row's views and values, with no logic or constructor of its
 * own; callers fill and read it directly, so unset fields keep Java's defaults of null, zero and
 * false.
 */
package com.tencent.mtt.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ListItemViewHolder {
   public ImageView badge;
   public byte state;
   public TextView count;
   public TextView date;
   public ImageView icon;
   public String label;
   public Drawable normalIcon;
   public int position;
   public Drawable pressedIcon;
   public ProgressBar progress;
   public TextView size;
   public String path;
   public TextView status;
   public TextView summary;
   public TextView title;
   public long timestamp;
   public View view;
   public int viewType;
}
