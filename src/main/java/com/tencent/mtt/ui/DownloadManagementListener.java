/*
 * Handles input on the download management screen. The back and clear buttons act on the window,
 * and a tap on a started row pauses or resumes its task. A tap on a finished row opens the file
 * or, for a flagged package, shows a warning window instead. A long press shows a pop-up menu
 * chosen by row type and task state. Started rows are matched to the downloading cursor one
 * position lower, and its status column is translated through downloadManager.mapStatusToState
 * before any decision. Menu picks go to IndexedPopMenuListener, DownloadPopMenuListener or
 * PopMenuListener, and each shown menu is kept in the screen's popMenu field.
 */
package com.tencent.mtt.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;
import com.tencent.mtt.ui.window.DangerInstallWindow;
import com.tencent.mtt.ui.window.WindowManager;

class DownloadManagementListener implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * The owning screen, which supplies its cursor, adapters, list view and download manager to
     * the handlers.
     */
    final DownloadManagementView view;

    DownloadManagementListener(DownloadManagementView view) {
        this.view = view;
    }

    /**
     * pop menu for download items
     */
    private void showDownloadPopMenu(AdapterView<?> parent, View view, int position) {
        // Inside this method the parameter view shadows the field: view is the pressed row and
        // this.view is the download screen. Rows whose tag is not a ListItemViewHolder get no
        // menu.
        Object o = view.getTag();
        if (o instanceof ListItemViewHolder) {
            ListItemViewHolder holder = (ListItemViewHolder) o;
            final int viewType = holder.viewType;

            this.view.listView.highlightItem(position, view);                        
            // List position p is read from cursor row p - 1; for example, a long press at position
            // 3 reads cursor row 2.
            this.view.downloadingCursor.moveToPosition(position - 1);
            int status = this.view.downloadingCursor.getInt(this.view.statusColumn);
                
            //create pop menu
            status = this.view.downloadManager.mapStatusToState(status);
            // Mapped states 2 and 0 get the running-task menu and 5 and 6 get the paused-task
            // menu. Any other state shows nothing, although onItemLongClick still reports the
            // press as handled.
            if (status == 2 || status == 0) {
                //downloading
                MttCenterPopMenu popMenu = MttCenterPopMenu.create(this.view.context, MttCenterPopMenu.DEFAULT_STYLE);
                // This listener gets the holder and its viewType but not the list position, unlike
                // the paused menu's listener.
                IndexedPopMenuListener listener = new IndexedPopMenuListener(this, viewType, holder);
                // The last argument is the index the listener receives: 0 pause, 1 details, 2
                // delete.
                popMenu.addItem(R.drawable.center_pop_menu_pause, 
                            R.string.pause,
                            listener, 0);
                popMenu.addItem(R.drawable.center_pop_menu_task_detail, 
                            R.string.task_detail,
                            listener, 1);                                   
                popMenu.addItem(R.drawable.center_pop_menu_delete_normal, 
                            R.string.delete, 
                            listener, 2);
                this.view.popMenu = popMenu;
                popMenu.show();
            } else if (status == 5 || status == 6) {
                //paused
                MttCenterPopMenu popMenu = MttCenterPopMenu.create(this.view.context, MttCenterPopMenu.DEFAULT_STYLE);
                // The list position goes along so the listener can redraw the row from cursor row
                // position - 1 after a restart.
                DownloadPopMenuListener listener = new DownloadPopMenuListener(this, holder, position);
                // Indices 0, 1 and 2 select start, details and delete in DownloadPopMenuListener's
                // switch.
                popMenu.addItem(R.drawable.center_pop_menu_start, 
                            R.string.start, 
                            listener, 0);
                popMenu.addItem(R.drawable.center_pop_menu_task_detail, 
                            R.string.task_detail,
                            listener, 1);                                   
                popMenu.addItem(R.drawable.center_pop_menu_delete_normal, 
                            R.string.delete, 
                            listener, 2);
                this.view.popMenu = popMenu;
                popMenu.show();
            }
        }
    }

    /**
     * The finished-task menu does not read the cursor; it relies only on the row's holder.
     */
    private void showFinishedPopMenu(AdapterView<?> parent, View view, int position) {
        Object o = view.getTag();
        if (o instanceof ListItemViewHolder) {
            //finished
            this.view.listView.highlightItem(position, view);
            ListItemViewHolder holder = (ListItemViewHolder) o;
            MttCenterPopMenu popMenu = MttCenterPopMenu.create(this.view.context, MttCenterPopMenu.DEFAULT_STYLE);
            PopMenuListener listener = new PopMenuListener(this, holder);                       
            // Indices skip 2: open 0, restart 1, details 3, delete 4, and 5 and 6 for the security
            // items, so PopMenuListener must switch on exactly these values.
            popMenu.addItem(R.drawable.center_pop_menu_open,
                R.string.open, 
                listener, 0);
            popMenu.addItem(R.drawable.center_pop_menu_restart,             
                R.string.restart, 
                listener, 1);                                   
            popMenu.addItem(R.drawable.center_pop_menu_task_detail, 
                R.string.task_detail, 
                listener, 3);                   
            popMenu.addItem(R.drawable.center_pop_menu_delete_normal,
                R.string.delete, 
                listener, 4);
            // With the file check on, the file's address can be checked again and its result shown.
            if (BrowserEngine.getInstance().getSettings().isFileSecurityEnabled()) {
                // The setting is read each time the menu opens, so a change takes effect on the
                // next long press.
                popMenu.addItem(R.drawable.center_pop_menu_pageinfo, R.string.download_security_detail, listener, 5);
                popMenu.addItem(R.drawable.center_pop_menu_restart, R.string.download_security_check, listener, 6);
            }
            popMenu.show();
            this.view.popMenu = popMenu;
        }
    }

    /**
     * Clicks on views other than the back and clear buttons are ignored.
     */
    public void onClick(View v) {
        if (v == view.backButton) {
            BrowserEngine.getInstance().getWindowManager().closeWindow(15);
        } else if (v == view.clearButton) {
            view.clearAllTasks();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Per the branches below, type 1 is a started task and type 3 a finished one; a tap on any
        // other type does nothing.
        byte type = this.view.listAdapter.itemType(position);
        if (type == 1) {
            //started
            if (view.getTag() instanceof ListItemViewHolder)
            {
                ListItemViewHolder holder = (ListItemViewHolder) (view.getTag());
                // This uses the same p - 1 offset between list position and cursor row as the
                // long-press menu.
                this.view.downloadingCursor.moveToPosition(position - 1);
                int status = this.view.downloadingCursor.getInt(this.view.statusColumn);
                    
                status = this.view.downloadManager.mapStatusToState(status);
                // holder.viewType identifies the task to pauseTask and requeueTask. A running task
                // is paused at once, while a paused one is requeued only when canStartDownload
                // allows. Either way, only this row is redrawn.
                if (status == 2 || status == 0) {
                    this.view.downloadManager.pauseTask(holder.viewType);
                    this.view.refreshItem(holder, position - 1);
                } else if (status == 6 
                            || status == 5) {
                    if ( this.view.canStartDownload() ) {
                        this.view.downloadManager.requeueTask(holder.viewType);
                        this.view.refreshItem(holder, position - 1);
                    }
                }
            }
        } else if (type == 3) {
            //finished
            if (view.getTag() instanceof ListItemViewHolder)
            {
                final ListItemViewHolder holder = (ListItemViewHolder) (view.getTag());
                
                // The displayed title serves as the file name for both the danger check and the
                // file opener; holder.path and holder.label go along with it.
                String finishedPath = holder.title.getText().toString();
                
                // For a flagged package, window 19 is shown first and then fetched as a
                // DangerInstallWindow to receive the label, path and file name. Otherwise the file
                // is opened through an intent.
                if ( BrowserEngine.getInstance().getTextCache().isDangerousApk(finishedPath, holder.label) ) {
                    WindowManager windowManager = BrowserEngine.getInstance().getWindowManager();
                    windowManager.showWindow(19);
                    DangerInstallWindow dangerWindow = (DangerInstallWindow) windowManager.getWindow(19);
                    dangerWindow.setPackageLabel(holder.label);
                    dangerWindow.setFilePath(holder.path);
                    dangerWindow.setFileName(finishedPath);
                } else {
                    StorageHelper.openFileWithIntent(this.view.context, holder.path, finishedPath);
                }
            }
        }
    }

    public boolean onItemLongClick(AdapterView<?> parent, 
                                                                View view, 
                                                                int position, 
                                                                long id) { 

        // A row with no tag at all is reported as not consumed.
        if ( view.getTag() == null)
            return false;
        
        // Both menu branches return true even when their helper shows nothing, for example for a
        // tag that is not a ListItemViewHolder.
        byte type = this.view.listAdapter.itemType(position);
        
        if (type == 1) {
            showDownloadPopMenu(parent, view, position);
            return true;
        } else if (type == 3) {
            showFinishedPopMenu(parent, view, position);
            return true;
        }
        // Other row types show no menu, so the long press is reported as not consumed.
        return false;
    }
}
