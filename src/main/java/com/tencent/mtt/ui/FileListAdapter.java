/*
 * Shows the entries of the file-system window's current directory as TextView rows. Where the
 * window reports one, a parent-directory row appears. Every other row gets the file name and a
 * type icon. Each row then receives a background that alternates by position parity, icons dimmed
 * by the theme's night_alpha, and shared padding. Finally it is handed to the window's list view
 * through bindItemView.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.StorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

class FileListAdapter extends ArrayAdapter<File> 
{
	final FileSystemWindow window;
    private LayoutInflater inflater;
    
    FileListAdapter(FileSystemWindow window, Context context, File[] data) {
        // The array is copied into an ArrayList so the adapter's list can grow and shrink;
        // Arrays.asList alone is fixed-size. A null array makes Arrays.asList throw.
        super(context, R.layout.file_explorer_item, new ArrayList(Arrays.asList(data)));
        this.window = window;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        File file = getItem(position);
        
        View v;
        TextView tv;
        if (convertView == null) {
            v = inflater.inflate(R.layout.file_explorer_item, parent, false);
            // The inflated root is cast straight to TextView, so file_explorer_item must be a
            // single TextView.
            tv = (TextView) v;
        } else {
            v = convertView;
            tv = (TextView) v;
        }

		// the parent directory entry
		if (window.isParentItem(window.currentDirectory, position)) {
			// isParentItem decides from the directory and position whether this is the go-up row,
			// which gets a fixed label and an up icon whatever the file is.
			tv.setText(ResourceStrings.getString(R.string.supper_level));
			tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoot_icon_up_dir, 0, 0, 0);	
		} else  {
			// A null file returns the row as it stands, skipping the background, alpha, padding
			// and binding steps below.
			if (file == null)
				return v;

			int iconResId = 0;
			int drawableRes = 0;
			// Folders get a folder icon on the left and shoot_icon_raw on the right. Files get a
			// name-based icon and no right drawable, since 0 clears that slot.
			if (file.isDirectory()) {
				iconResId = R.drawable.shoot_icon_folder;
				drawableRes = R.drawable.shoot_icon_raw;
	    	} else {
	    		iconResId = StorageHelper.getFileIconResId(file.getName());
	    	}

			tv.setText(file.getName());
			tv.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, drawableRes, 0);	

		}
    	
		int bgResId = 0;
		
		// Odd positions use the gray selector and even ones the white selector, each resolved from
		// the current theme. For example, position 3 is gray and position 4 is white.
		if (position % 2 == 1)  {
    		TypedValue typeValue =  new TypedValue();
    		this.getContext().getTheme().resolveAttribute(
    				R.attr.bookmark_gray_selector, typeValue, true);
    		bgResId = typeValue.resourceId;
    		v.setBackgroundResource(bgResId);
		}
		else {
    		TypedValue typeValue =  new TypedValue();
    		this.getContext().getTheme().resolveAttribute(
    				R.attr.bookmark_white_selector, typeValue, true);
    		bgResId = typeValue.resourceId;
    		v.setBackgroundResource(bgResId);
		}
    	
        float alpha;
        TypedValue typeValue =  new TypedValue();
        this.getContext().getTheme().resolveAttribute(
                R.attr.night_alpha, typeValue, true);
        alpha = typeValue.getFloat();
        // The theme's alpha fraction is scaled to 0–255 and rounded; for example, 0.6 gives 153.
        int intAlpha = (int)Math.round(255 * alpha);
 	
        Drawable[] compondDrawables = tv.getCompoundDrawables(); 	
        // Only the left (index 0) and right (index 2) slots are ever set above, so only those are
        // dimmed, and either may be empty.
        if (compondDrawables[0] != null) {
            compondDrawables[0].setAlpha(intAlpha);
        }
    	
        if (compondDrawables[2] != null) {
            compondDrawables[2].setAlpha(intAlpha);
        }    		
    	
        // One dimension sets both the right padding and the gap between icon and text.
        int padding = this.getContext().getResources()
        .getDimensionPixelSize(R.dimen.list_item_icon_horizontal_padding);
        tv.setPadding(0, 0, padding, 0);
        tv.setCompoundDrawablePadding(padding);	
        // Runs after the row is fully styled, so the list view receives the finished row for this
        // position.
        window.fileListView.bindItemView(position, v);
    	
    	return v;
    }

}
