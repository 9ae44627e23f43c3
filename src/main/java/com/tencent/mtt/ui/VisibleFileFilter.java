/*
 * File filter that accepts every file not marked hidden; it never reads the stored window.
 */
package com.tencent.mtt.ui;

import java.io.File;
import java.io.FileFilter;

class VisibleFileFilter implements FileFilter {
    final FileSystemWindow window;

    VisibleFileFilter(FileSystemWindow host)
    {
        window = host;
    }

    @Override
    public boolean accept(File file)
    {
        return !file.isHidden();
    }
}
