/*
 * Offers a share dialog and sends the chosen content by SMS. shareText and shareUrl wrap text in
 * SmsContent or UrlShareContent, and showShareDialog shows a one-entry list while keeping the
 * content in mPendingContent. When that entry is clicked, onItemClick passes the content to
 * sendBySms and clears it. sendBySms hands the text to an SMS activity and shows an alert when
 * none can be started.
 */
package com.tencent.mtt.plugin.share;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.dialog.ContextMenuAdapter;
import com.tencent.mtt.ui.dialog.MenuItem;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.dialog.MttAlertDialog.MttAlertDlgBuilder;

import java.util.LinkedList;
import java.util.List;

public class ShareHandler implements MttAlertDialog.MttDlgItemClickListener
{
    private Context mContext = null;
    private ShareContent mPendingContent = null;
    
    public ShareHandler(Context context)
    {
        mContext = context;
    }    
    
    /**
     * Null content is ignored; empty content is sent with a null sms_body because toString returns
     * null.
     */
    public void sendBySms(ShareContent shareContent)
    {
        if(null == shareContent)
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("sms_body",shareContent.toString());
        // ACTION_VIEW with this MIME type targets an SMS composer; when no activity handles it,
        // startActivity throws ActivityNotFoundException.
        intent.setType("vnd.android-dir/mms-sms");

        try
        { 
            mContext.startActivity(intent);
        }
        catch(ActivityNotFoundException e)
        {   
            String info = ResourceStrings.getString(R.string.share_by_sms_failed);
            MttAlertDlgBuilder builder = new MttAlertDlgBuilder(mContext);
            Dialog dlg = builder.setMessage(info)
                                .setTitle(R.string.info, R.drawable.dialog_select_icon)
                                .setButton(R.string.ok, null).create();
            dlg.show();
        }
    }    
    
    public void shareText(String text)
    {
        showShareDialog(new SmsContent(text));
    }
    
    public void shareUrl(String text,String title)
    {
        showShareDialog(new UrlShareContent(text, title));
    }    
    
    private void showShareDialog(ShareContent text)
    {
        List<MenuItem> data = new LinkedList<MenuItem>();
        // Entry id 2 is the value onItemClick checks.
        data.add(new MenuItem(R.string.share_type_message, 2));                
        
        // The dialog uses the engine's context, while sendBySms uses mContext.
        Context context = BrowserEngine.getInstance().getContext();
        MttAlertDlgBuilder builder = new MttAlertDlgBuilder(context);
        builder.setTitle(R.string.select_share_type, R.drawable.dialog_select_icon).setButton(R.string.cancel, null)
        .setAdapter(new ContextMenuAdapter(context, data), this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new MenuKeyListener(this));
        dialog.show();   
        
        // A cancel leaves this set until the next dialog replaces it.
        mPendingContent = text;
    }
    
    @Override
    public void onItemClick(View view, int position, long id)
    {
        if(2 == id)
        {
            sendBySms(mPendingContent);
            mPendingContent = null;
        }
    }
}
