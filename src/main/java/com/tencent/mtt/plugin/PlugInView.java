/*
 * Hosts a plug-in loaded at run time from a dex file and relays between it and the browser. The
 * first view loads the plug-in's main class into static fields; each view then creates its own
 * instance by reflection and shows it when it is a View. The plug-in calls handleMessage to start
 * a download or open a url. Download progress arrives through the task listener callbacks and a
 * ContentObserver on the download's uri, all posted as numbered messages to MessageHandler, which
 * answers the plug-in through the reflective pluginOnEvent call. Observation pauses while the view
 * is detached.
 */
package com.tencent.mtt.plugin;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.device.StreamUtils;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.download.BaseTask;
import com.tencent.mtt.engine.download.PlugInListener;
import com.tencent.mtt.providers.downloads.DownloadContract;
import com.tencent.mtt.ui.dialog.MttAlertDialog.MttAlertDlgBuilder;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PlugInView extends RelativeLayout implements PlugInListener {
    public BaseTask downloadTask;
    private View contentView;
    /**
     * The current download: the plug-in's url, the path given to the download task (final path
     * plus .tmp), and the path it is renamed to on success.
     */
    private String fileUrl;
    private String tempPath;
    private String finalPath;
    private Uri observedUri;
    private ContentObserver uriObserver;
    /**
     * observing is true while uriObserver is registered; observeOnAttach records that a detach
     * interrupted it.
     */
    private boolean observing;
    private boolean observeOnAttach;
    /**
     * Loaded once per process and shared by every view. pluginLoaded is set before loading, so a
     * failed load is not retried and later views get no plug-in.
     */
    private static String pluginDir = null;
    private static String pluginEntry = null;
    private static boolean pluginLoaded = false;
    private static DexClassLoader pluginClassLoader = null;
    private static Class pluginMainClass = null;
    private static String pluginName = null;
    private Object pluginInstance;
    private Handler messageHandler;
    private Boolean nightMode = Boolean.FALSE;

    /**
     * Puts the plug-in view alone in the layout, filling it; without a plug-in view, the children
     * are left as they are.
     */
    public void refreshContentView() {
        if (contentView != null) {
            removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(contentView, params);
        }
    }

    /**
     * Listener callbacks only post messages, so the plug-in is called on the handler's thread: 0
     * finished, 1 stopped, 2 parsing, 3 idle.
     */
    @Override
    public void onTaskFinished(BaseTask task) {
        downloadTask = null;
        Message msg = messageHandler.obtainMessage(0, task);
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onTaskStarted(BaseTask task) {
    }

    @Override
    public void onTaskParsing(BaseTask task) {
        // Reports for a task in state 6 are dropped. The message carries no byte counts, so the
        // plug-in gets progress 0 of 0.
        if (task.getState() != 6) {
            Message msg = messageHandler.obtainMessage(2, task);
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onTaskStopped(BaseTask task) {
        Message msg = messageHandler.obtainMessage(1, task);
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onTaskIdle(BaseTask task) {
        Message msg = messageHandler.obtainMessage(3, task);
        messageHandler.sendMessage(msg);
    }

    /**
     * Handles a message sent by the plug-in.
     */
    public void handleMessage(String method, Object arg1, Object arg2, Object arg3) {

        // DOWNLOAD_FLASH: arg1 is the url and arg2 the final path. Without mounted external
        // storage, a dialog is shown, the plug-in is told DOWNLOAD_FAIL and its view is put back.
        if (method.equalsIgnoreCase("DOWNLOAD_FLASH")) {
            if (!StorageHelper.isExternalStorageMounted()) {

                MttAlertDlgBuilder builder = new MttAlertDlgBuilder(getContext());
                builder.setTitle(R.string.download_rename_dialog_title, R.drawable.dialog_select_icon)
                        .setMessage(R.string.file_picker_sdcard_not_exist);
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();

                try {
                    sendPluginEvent("DOWNLOAD_FAIL", null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.refreshContentView();
            } else {
                fileUrl = (String) arg1;
                finalPath = (String) arg2;
                tempPath = finalPath + ".tmp";
                // Despite its parameter names, registerUriObserver receives the url and the
                // temporary path.
                this.registerUriObserver((String) arg1, tempPath);
            }
        } else if (method.equalsIgnoreCase("OPEN_URL")) {
            String url = (String) arg1;
            String requestMethod = (String) arg2;
            String target = (String) arg3;

            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("method", requestMethod);
            bundle.putString("target", target);

            // OPEN_URL is posted as message 4 with the values in a Bundle, so the url is opened on
            // the handler's thread.
            Message msg = messageHandler.obtainMessage(4);
            msg.setData(bundle);
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Sends an event to the plug-in through its pluginOnEvent method.
     * 
     * @param method
     * @param arg0
     * @param arg1
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public void sendPluginEvent(String method, Object arg0, Object arg1) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {

        // A no-op without a plug-in instance or class. The method is looked up on every call, and
        // reflection errors reach the caller, with exceptions thrown inside the plug-in wrapped in
        // InvocationTargetException.
        if (pluginInstance != null && pluginMainClass != null) {
            Class<?>[] argTypes = new Class<?>[] { String.class, Object.class, Object.class };
            Method m = pluginMainClass.getMethod("pluginOnEvent", argTypes);
            Object[] args = new Object[] { method, arg0, arg1 };
            m.invoke(pluginInstance, args);
        }
    }

    /**
     * Starts the download and observes changes of its status.
     */
    public void registerUriObserver(String method, String arg1) {
        // The task manager returns the uri of the new download, which is watched with descendants
        // included; message 3 then tells the plug-in DOWNLOAD_START.
        observedUri = BrowserEngine.getInstance().getTaskManager().addDownloadTask(method, arg1, false);

        getContext().getContentResolver().registerContentObserver(observedUri, true, uriObserver);
        observing = true;
        Message msg = messageHandler.obtainMessage(3);
        messageHandler.sendMessage(msg);
    }

    /**
     * Night mode State switching
     * 
     * @param isNightMode
     *            Whether Night Mode
     */
    public void setNightMode(boolean isNightMode) {
        // An unchanged mode does nothing, so the plug-in is not told twice; the boolean is boxed
        // for the reflective call.
        if (isNightMode == nightMode.booleanValue()) {
            return;
        }
        
        applyBackground(isNightMode);

        try {
            sendPluginEvent("NIGHT_MODE", isNightMode, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saved even when the event failed, since the exception is only printed.
        nightMode = isNightMode;
    }

    public void applyBackground(boolean isNightMode) {
        if (isNightMode) {
            setBackgroundColor(getResources().getColor(R.color.plugin_background_color_night));
        } else {
            setBackgroundColor(getResources().getColor(R.color.plugin_background_color));
        }
    }

    /**
     * The view of a plug-in object of a page whose data is at url. The plug-in is loaded once for
     * all views; each view makes its own instance of the plug-in's main class, with the context, the
     * view (which the plug-in sends its messages to) and the url, and shows it when it is a view.
     * Without the plug-in only the background shows.
     */
    public PlugInView(Context context, String url) {
        super(context);
        // The handler is made first because DownloadObserver hands it to ContentObserver.
        messageHandler = new MessageHandler();
        uriObserver = new DownloadObserver();
        pluginInstance = createPlugin(context, url);
        if (pluginInstance instanceof View)
            contentView = (View) pluginInstance;
        applyBackground(nightMode.booleanValue());
        refreshContentView();
    }

    /**
     * The plug-in lives in the flash directory of the plug-ins directory; the flash.inf there names its
     * file (first line) and its main class (second line). Any failure leaves the view without plug-in.
     */
    private Object createPlugin(Context context, String url) {
        // flash.inf needs at least two lines, a file name then a class name. A missing file, a
        // one-line file or a failed class load all end in null, and since pluginLoaded is already
        // true, no later view tries again.
        try {
            if (!pluginLoaded) {
                pluginLoaded = true;
                pluginDir = new File(StorageHelper.getPluginsDirectory(), "flash").getPath();
                File info = new File(pluginDir, "flash.inf");
                if (!info.exists())
                    return null;
                FileInputStream in = new FileInputStream(info);
                String[] lines = StreamUtils.readString(in, "UTF-8").split("\\r?\\n");
                in.close();
                pluginEntry = new File(pluginDir, lines[0].trim()).getPath();
                pluginName = lines[1].trim();
                // Optimized dex goes in the app's private dex directory and native libraries come
                // from the plug-in directory. The host's class loader is the parent, so the
                // plug-in can see host classes such as PlugInView.
                pluginClassLoader = new DexClassLoader(pluginEntry, context.getDir("dex", 0).getPath(), pluginDir,
                        getClass().getClassLoader());
                pluginMainClass = pluginClassLoader.loadClass(pluginName);
            }
            if (pluginMainClass == null)
                return null;
            // The main class needs a public constructor taking (Context, PlugInView, String);
            // passing this view lets the plug-in call handleMessage.
            return pluginMainClass.getConstructor(Context.class, PlugInView.class, String.class).newInstance(context, this, url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Carries out what the download and the plug-in report: 0 the download is complete and moves
     * from its temporary name to the final path, 1 it failed, 2 its progress (arg1 bytes of arg2),
     * each told to the plug-in; 3 a download was registered; 4 the plug-in opens a url (target
     * "_blank" in a new window, else in the current one).
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                // Success: stop watching, move the .tmp file to the final path, then report the
                // url and that path.
                case 0:
                    stopObserving();
                    new File(tempPath).renameTo(new File(finalPath));
                    sendPluginEvent("DOWNLOAD_SUCCESS", fileUrl, finalPath);
                    break;
                case 1:
                    stopObserving();
                    sendPluginEvent("DOWNLOAD_FAIL", fileUrl, null);
                    break;
                case 2:
                    // For example, 512 of 2048 bytes reaches the plug-in as DOWNLOAD_PROGRESS(512,
                    // 2048).
                    sendPluginEvent("DOWNLOAD_PROGRESS", Integer.valueOf(msg.arg1), Integer.valueOf(msg.arg2));
                    break;
                case 3:
                    sendPluginEvent("DOWNLOAD_START", fileUrl, finalPath);
                    break;
                case 4:
                    String url = msg.getData().getString("url");
                    // Any other target, null included, opens in the current window.
                    if ("_blank".equalsIgnoreCase(msg.getData().getString("target")))
                        BrowserEngine.getInstance().openUrlInNewWindow(url, (byte) 0, true);
                    else
                        BrowserEngine.getInstance().openUrl(url);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears both flags, so a download that ended is not watched again on the next attach.
     */
    private void stopObserving() {
        observing = false;
        observeOnAttach = false;
        getContext().getContentResolver().unregisterContentObserver(uriObserver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers and reads the row at once, picking up any change made while detached.
        if (observeOnAttach) {
            observeOnAttach = false;
            getContext().getContentResolver().registerContentObserver(observedUri, true, uriObserver);
            observing = true;
            uriObserver.onChange(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only an active observation is paused and marked for resumption.
        if (observing) {
            stopObserving();
            observeOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Reads the observed download's row on each change and reports its state to the handler.
     */
    class DownloadObserver extends ContentObserver {
        DownloadObserver() {
            // Change callbacks are delivered through messageHandler, so onChange runs on its
            // thread.
            super(messageHandler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Reads status and byte counts from the first row; a null cursor or no row posts
            // nothing. An error status posts 1, completion posts 0, and any other status posts 2
            // with current and total bytes.
            Cursor c = getContext().getContentResolver().query(observedUri,
                    new String[] { "status", "current_bytes", "total_bytes" }, null, null, null);
            if (c == null)
                return;
            try {
                if (c.moveToFirst()) {
                    int status = c.getInt(0);
                    if (DownloadContract.isStatusError(status))
                        messageHandler.sendEmptyMessage(1);
                    else if (DownloadContract.isStatusCompleted(status))
                        messageHandler.sendEmptyMessage(0);
                    else
                        messageHandler.obtainMessage(2, c.getInt(1), c.getInt(2)).sendToTarget();
                }
            } finally {
                // Closed in finally, also when a status check throws.
                c.close();
            }
        }
    }
}
