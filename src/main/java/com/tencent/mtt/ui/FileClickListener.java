/*
 * Click listener that ignores which view was clicked and passes every click to the window's
 * handleClick().
 */
package com.tencent.mtt.ui;

import android.view.View;

class FileClickListener implements View.OnClickListener {
    final FileSystemWindow window;

    FileClickListener(FileSystemWindow host)
    {
        window = host;
    }


    @Override
    public void onClick(View v)
    {
    	window.handleClick();
    }
}
