/*
 * Runs MttWebView work on this handler's thread, chosen by msg.what: redraws, layout, download
 * task events, autofill, URL loads and the location request flow. Most cases cast msg.obj to the
 * type their target method takes, so each sender must pair a code with the matching object. Code
 * 18 collects cell and wifi results, then either goes on to GPS or sends 20 at once. Code 19 shows
 * a cancellable progress dialog, and code 20 dismisses any such dialog and loads pendingRequest.
 */
package com.tencent.mtt.engine.webview;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.render.LayoutElement;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.download.BaseTask;
import com.tencent.mtt.ui.dialog.LbsConfirmDialog;

class WebViewHandler extends Handler
{
    final MttWebView mWebView ;
    
    WebViewHandler(MttWebView webview)
    {
        mWebView = webview ;
    }
    
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Unlisted codes, such as 8 and 10, are ignored.
            default:
                break;

            case 1: // '\001'
                mWebView.invalidate();
                break;

            case 2: // '\002'
                LayoutElement.layout((LayoutElement)msg.obj);
                break;

            case 3: // '\003'
                mWebView.onTaskStart((BaseTask)msg.obj);
                break;

            case 4: // '\004'
                mWebView.onTaskComplete((BaseTask)msg.obj);
                break;

            case 5: // '\005'
                mWebView.handleTaskStart((BaseTask)msg.obj);
                break;

            case 6: // '\006'
                mWebView.handleTaskStop((BaseTask)msg.obj);
                break;

            case 7: // '\007'
                mWebView.handleTaskCancel((BaseTask)msg.obj);
                break;

            case 9: // '\t'
                mWebView.onSaveAutoFillData((AutoFillManager)msg.obj);
                break;

            case 11: // '\013'
                mWebView.showHighLightWord((String)msg.obj);
                break;

            case 12: // '\f'
                // URLs sent with code 12 are dropped unless autoLoad is set.
                if (mWebView.autoLoad)
                    mWebView.loadUrl((String)msg.obj);
                break;

            case 13: // '\r'
                mWebView.renderElement((ElementNode)msg.obj);
                break;

            case 14: // '\016'
                String url = (String)msg.obj;                
                byte type = (byte)msg.arg1;
                // arg1 is cut down to a byte, so only its low 8 bits count; for example arg1 358
                // becomes 102 and goes to loadUrlWithCode. 0 gives a plain load, 101 to 103 pass
                // the code on, and any other value drops the URL.
                switch (type)
                {
                    case 0: 
                        mWebView.loadUrl(url);
                        break;

                    default:
                        break;

                    case 101: 
                    case 102: 
                    case 103: 
                        mWebView.loadUrlWithCode(url, type);                       
                        break;
                }
                break;

            case 15: // '\017'
                mWebView.reload();
                break;

            case 16: // '\020'
                mWebView.applyAutoFill((AutoFillManager)msg.obj);
                break;

            case 17: // '\021'
                LbsConfirmDialog.show(mWebView.getContext(), msg.obj);
                break;

            case 18: // '\022'
                // Nothing happens unless both the parser and a pending request exist.
                if (mWebView.resultParser != null && mWebView.pendingRequest != null)
                {
                    // Cell and wifi results are fetched only when the parser allows each one, so a
                    // denied source keeps its previous field value.
                    if (mWebView.resultParser.isCellAllowed())
                        mWebView.resultText = mWebView.resultParser.getCellInfo();                    
                    if (mWebView.resultParser.isWifiAllowed())
                        mWebView.resultValue = mWebView.resultParser.getWifiInfo(mWebView.handler);
                    if (mWebView.resultParser.isGpsAllowed())
                    {
                        mWebView.finishLoading();
                        // The GPS wait runs on its own thread, which sends message 20 itself.
                        break;
                    }
                    // Without GPS, message 20 loads the pending request at once.
                    mWebView.handler.sendEmptyMessage(20);
                }
                break;

            case 19: // '\023'
                // arg1 must be a string resource id, and it is resolved against the engine's
                // context.
                String msgStr = BrowserEngine.getInstance().getContext().getString(msg.arg1);
                mWebView.progressDialog = ProgressDialog.show(BrowserEngine.getInstance().getContext(), "", msgStr);
                mWebView.progressDialog.setCancelable(true);
                mWebView.progressDialog
                        .setOnCancelListener(new com.tencent.mtt.engine.webview.DialogCancelListener(this));
                break;

            case 20: // '\024'
                // pendingRequest must be non-null here, because getUrl is called on it; the dialog
                // check covers a 20 that arrives without a prior 19.
                if (mWebView.progressDialog != null)
                    mWebView.progressDialog.dismiss();
                mWebView.loadRequest(mWebView.pendingRequest.getUrl(), (byte)0, null, false, (byte)101, null, null);
                break;

            case 21: // '\025'
                mWebView.loadUrlInBackground((String)msg.obj);
                break;
        }
    }
}
