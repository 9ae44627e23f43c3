/*
 * Runnable that, when run, shows a toast on the window with the message string for a missing SD
 * card.
 */
package com.tencent.mtt.ui;

import com.tencent.internat.mtt.R;

class SdcardMissingTask implements Runnable {
    final FileSystemWindow window;

    SdcardMissingTask(FileSystemWindow host)
    {
        window = host;
    }


    @Override
    public void run()
    {
        window.showToast(R.string.file_picker_sdcard_not_exist);
    }
}
