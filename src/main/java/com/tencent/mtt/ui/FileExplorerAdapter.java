/*
 * Shows a directory's File entries as single TextView rows, each with a name and icons drawn as
 * compound drawables styled from the current theme. The file array is copied into an ArrayList so
 * that replaceItem can remove and insert entries. getView asks the owning FileSystemView whether a
 * position is the parent-directory entry. Every styled row is then passed to that view's list
 * bindItemView.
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

class FileExplorerAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	final FileSystemView fileView;
	FileExplorerAdapter(FileSystemView view,Context context, File[] objects) {
		// Arrays.asList alone is fixed-size and would reject remove and insert, hence the
		// ArrayList copy.
		super(context, R.layout.file_explorer_item, new ArrayList(Arrays.asList(objects)));
		fileView = view;
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
	}
	/**
	 * Removes the old entry and inserts the new one at the same index, so the list size stays the
	 * same.
	 */
	public void replaceItem(File f, int position) {
		File _old = (File) getItem(position);
		remove(_old);
		insert(f, position);
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		View row=convertView;
		TextView holder;
		File f=(File)getItem(position);
        if (row == null) {
            row = inflater.inflate(R.layout.file_explorer_item, parent, false);
            holder = (TextView) row;
        }else{
        	holder = (TextView) row;
        }
        
		// The parent-entry check runs before the null check, so that row gets its label and up
		// icon even when its File is null; any other null entry is returned unstyled and unbound.
		if (fileView.isParentEntry(fileView.currentDir, position)) {
		    holder.setText(ResourceStrings.getString(R.string.supper_level));
		    holder.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shoot_icon_up_dir,0, 0,0);
		}else if (f == null)
			return row;
		else{
			int iconResId = 0, icon2 = 0;
			// Directories get a folder icon on the left and a second icon on the right; files get
			// only a left icon chosen from their name.
			if (f.isDirectory()){
				iconResId = R.drawable.shoot_icon_folder;
				icon2 = R.drawable.shoot_icon_raw;
			}else{
				iconResId = StorageHelper.getFileIconResId(f.getName());
			}
			holder.setText(f.getName());
			holder.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, icon2, 0);
		}
		TypedValue typedvalue1 = new TypedValue();
		getContext().getTheme().resolveAttribute(R.attr.history_selector, typedvalue1, true);
		row.setBackgroundResource(typedvalue1.resourceId);
		
		TypedValue typedvalue = new TypedValue();
			getContext().getTheme().resolveAttribute(R.attr.night_alpha, typedvalue, true);
				
		// The theme's night_alpha float is scaled by 255, e.g. 0.5 gives Math.round(127.5) = 128,
		// and applied to the left and right icons.
		float alpha = Math.round(255 * typedvalue.getFloat());
		Drawable[] drawables = holder.getCompoundDrawables();
		if(drawables[0] != null)drawables[0].setAlpha((int)alpha);
		if(drawables[2] != null)drawables[2].setAlpha((int)alpha);
		// The same dimension serves as right padding and as the gap between the text and its
		// icons.
		int padding = (int)getContext().getResources().getDimensionPixelSize(R.dimen.list_item_icon_horizontal_padding);
		holder.setPadding(0, 0, padding, 0);
		holder.setCompoundDrawablePadding(padding);
		fileView.fileListView.bindItemView(position, row);
		return row;
	}
}
