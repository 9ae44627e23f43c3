/*
 * Address-entry window of type 6 that turns submitted text into navigation, a few hidden
 * diagnostic commands, or a second showing of itself. onStart reads the url and action extras,
 * then prefills and selects the URL. onInputSubmit rejects blank input, answers cmd:ls, cmd:st and
 * cmd:sr with dialogs, and otherwise branches on action: 102 reopens window 6 with the URL and
 * action 103, and 101 goes through handleCommand. A FavoriteView added below the input calls back
 * through loadUrl, which submits the chosen address exactly as if it had been typed.
 */
package com.tencent.mtt.ui.input;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.base.device.Logger;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.FavoriteView;

/**
 * 输入网址窗口
 */
public class UrlInputWindow extends InputWindow implements FavoriteView.BrowserController {
    private String pendingUrl; // 输入网址
    /**
     * Stays 0 until onStart reads a value from extras; onInputSubmit acts only on 101 and 102.
     */
    private int action = 0; // 处理方式

    /**
     * 构造输入网址窗口
     * 
     * @param context
     *            the context
     */
    public UrlInputWindow(Context context) {
        super(context);
    }

    /*
     * 处理命令
     *
     * @param cmd
     */
    private void handleCommand(String cmd) {
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        // Codes are matched ignoring case: *#06# toggles the Logger and *#05# flips
        // HttpTask.qUaEnabled, each showing a toast.
        if ("*#06#".equalsIgnoreCase(cmd)) {
            toggleLogging();
        } else if ("*#05#".equalsIgnoreCase(cmd)) {
            toggleHeaderLog();
        } else if(com.tencent.mtt.device.UrlUtils.isSpecialUrl(cmd)) {
            // Text that UrlUtils treats as special goes to the engine through postMessage41
            // instead of opening in a tab.
            BrowserEngine.getInstance().postMessage41(cmd);
        }else {
            // Any other text is opened in a tab with the byte flag 4.
            BrowserEngine.getInstance().openUrlInTab(cmd, (byte)4);
        }

        // Every non-empty command, the diagnostic codes included, ends by closing window type 6,
        // which is this window.
        BrowserEngine.getInstance().getWindowManager().closeWindow(6);
    }

    /*
     * 开启/关闭日志
     */
    private void toggleLogging() {
        boolean isEnalbed = Logger.isEnabled();
        if (isEnalbed) {
            Logger.setEnabled(false);
            ToastManager.showBottomTextToast(ResourceStrings.getString(R.string.close_log_succeed), 0);
        } else {
            Logger.setEnabled(true);
            ToastManager.showBottomTextToast(ResourceStrings.getString(R.string.open_log_succeed), 0);
        }
    }

    /*
     * 开启/关闭Header日志
     */
    private void toggleHeaderLog() {
        // A static flag flipped in place, so the new value lasts until it is toggled again or the
        // process ends.
        com.tencent.mtt.engine.http.HttpTask.qUaEnabled = !com.tencent.mtt.engine.http.HttpTask.qUaEnabled;
        if (com.tencent.mtt.engine.http.HttpTask.qUaEnabled) {
            ToastManager.showBottomTextToast(ResourceStrings.getString(R.string.q_header_opened), 0);
        } else {
            ToastManager.showBottomTextToast(ResourceStrings.getString(R.string.q_header_closed), 0);
        }
    }

    /**
     * @see com.tencent.mtt.ui.input.InputWindow#onInputSubmit(java.lang.String,
     *      android.os.Bundle)
     */
    @Override
    public void onInputSubmit(String content, Bundle bundle) {
        // Blank or whitespace-only input shows the invalid-URL toast and returns before the stats
        // are recorded.
        if (ResourceStrings.isEmpty(content)
                || ResourceStrings.isEmpty(content.trim())) {
            ToastManager.showBottomResourceToast(R.string.invalidurl, 0);
            return;
        }
        if (content != null && content.length() > 0) {
            // Commands are compared after lowercasing, so CMD:LS also matches; each command
            // returns early without recording behaviour 46.
            if ("cmd:ls".equals(content.toLowerCase())) { // 读取导航菜单
                AlertDialog.Builder builder = new AlertDialog.Builder(inputView
                        .getContext());
                String page = StorageHelper.readStartPage();

                builder.setTitle("导航数据");
                builder.setMessage(page);
                builder.create().show();
                // The start page text is both shown in the dialog and written to a text file named
                // startpage.
                StorageHelper.saveTextFile(page, "startpage");
                return;
            } else if ("cmd:st".equals(content.toLowerCase())) { // 快链测试环境
                // Switches snapshot icon fetching to test mode; cmd:sr below switches it back.
                BrowserEngine.getInstance().getSettings()
                        .setSnapshotWithTestMode(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(inputView
                        .getContext());
                builder.setTitle("提示");
                builder.setMessage("获取快链图标使用【测试环境】！");
                builder.create().show();
                return;
            } else if ("cmd:sr".equals(content.toLowerCase())) { // 快链正式环境
                BrowserEngine.getInstance().getSettings()
                        .setSnapshotWithTestMode(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(inputView
                        .getContext());
                builder.setTitle("提示");
                builder.setMessage("获取快链图标使用【正式环境】！");
                builder.create().show();
                return;
            }
            // Passes the URL under "url" and 103 under "action", the same keys onStart reads.
            if(action == 102) {
                Bundle input = new Bundle();
                input.putString("url", content);
                input.putInt("action", 103);
                BrowserEngine.getInstance().getWindowManager().showWindow(6, input); // 显示输入窗口
            }else if(action == 101) {
                // Only action 101 reaches handleCommand; any other value, 103 included, only
                // records the stat below.
                handleCommand(content);
            }
        }
        AppEngine.getInstance().getStatsMgr().recordUserBehavior(46);
    }

    /**
     * @see com.tencent.mtt.ui.input.InputWindow#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // 6 is the id that handleCommand closes and that the 102 branch opens again.
        windowType = 6;
        setWindowMode(0); // 设置地址输入模式
        // After the title is set, a FavoriteView is added to the input view's parent, which must
        // be a LinearLayout for the cast to work. Full width, zero height and weight 1 give it the
        // remaining vertical space.
        setTitle(R.string.addresshint);
        // Under the input line, the bookmarks, recommended sites and history to pick an address from
        ((LinearLayout) inputView.getParent()).addView(new FavoriteView(getContext(), this), new LinearLayout.LayoutParams(-1, 0, 1f));
    }

    /**
     * An address picked from the favourites is submitted as if typed.
     */
    public void loadUrl(String url, Bundle extras) {
        // Goes through the same blank check, commands and action branching as typed input.
        onInputSubmit(url, extras);
    }

    /**
     * @see com.tencent.mtt.ui.input.InputWindow#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Without extras, pendingUrl and action keep the values from any earlier start.
        if (extras != null) {
            pendingUrl = extras.getString("url"); // 获取传入的Url
            // A missing action key reads as 0, which neither branch in onInputSubmit handles.
            action = extras.getInt("action");
            if (pendingUrl != null) {
                inputView.setInputText(pendingUrl);
                // Selecting all the text means typing replaces the prefilled URL.
                inputView.selectAllText();
            }else{
                // With no url in extras, any text left from an earlier showing is cleared.
                inputView.setInputText(null);  
            }
        }
    }

}
