/*
 * Reacts to two message codes, each posted with a String in obj. Code 38 shows that text in an
 * info dialog. Code 40 treats the text as an sms URL and starts an activity to send it. If no
 * activity handles the SENDTO intent, an info dialog with the sms failure text is shown instead.
 * Other codes are ignored.
 */
package com.tencent.mtt.engine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.ui.dialog.MttAlertDialog;

class ShareMessageHandler extends Handler
{
  final AppEngine engine;

  ShareMessageHandler(AppEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    // Shows the message text in an info dialog
    case 38:
    {
      String text = (String)message.obj;
      MttAlertDialog.MttAlertDlgBuilder infoBuilder = new MttAlertDialog.MttAlertDlgBuilder(this.engine.getContext());
      infoBuilder.setMessage(text);
      infoBuilder.setTitle(R.string.info, R.drawable.dialog_select_icon);
      infoBuilder.setPositiveButton(R.string.ok, null);
      infoBuilder.create().show();
      break;
    }
    // Opens the SMS app for the given address and body
    case 40:
    {
      String smsUrl = (String)message.obj;
      Intent smsIntent = new Intent("android.intent.action.SENDTO");
      // The URI carries the recipient address. The body is parsed separately from the same URL and
      // becomes the sms_body extra only when present.
      Uri smsUri = UrlUtils.parseSmsUri(smsUrl);
      if (smsUrl != null)
      {
        smsIntent.setData(smsUri);
        String smsBody = UrlUtils.parseSmsBody(smsUrl);
        if (smsBody != null)
          smsIntent.putExtra("sms_body", smsBody);
        try
        {
          this.engine.getContext().startActivity(smsIntent);
        }
        catch (ActivityNotFoundException e)
        {
          String failMessage = ResourceStrings.getString(R.string.share_by_sms_failed);
          MttAlertDialog.MttAlertDlgBuilder failBuilder = new MttAlertDialog.MttAlertDlgBuilder(this.engine.context);
          failBuilder.setMessage(failMessage);
          failBuilder.setTitle(R.string.info, R.drawable.dialog_select_icon);
          failBuilder.setPositiveButton(R.string.ok, null);
          failBuilder.create().show();
        }
      }
      break;
    }
    default:
      break;
    }
  }
}
