/*
 * Shows toasts through one shared Toast and a ToastHandler. init must be called first, since each
 * static show method does nothing while no instance exists. Callers set the position or view on
 * their own thread, then post a message, and the toast is updated and shown on the handler's
 * thread. The default view is saved so that later resource and text toasts can put it back after a
 * custom view.
 */
package com.tencent.mtt.toast;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tencent.internat.mtt.R;

public class ToastManager
{
    /**
     * Static and shared by every request, so a new request replaces the text and position of a
     * toast still on screen.
     */
    private static Toast toast;
    private static View toastView;
    private static ToastManager instance;
    private Context context;

    public ToastHandler handler;

    public ToastManager(Context context)
    {
        this.context = context;
        this.handler = new ToastHandler(this);
        toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
        // Sits above the bottom edge by the toolbar height.
        toast.setGravity(Gravity.BOTTOM, 0, context.getResources().getDimensionPixelSize(R.dimen.toolbar_height));
        // Saved so that setView can restore the default view after showCustomView swaps it out.
        this.toastView = toast.getView();
    }

    public static void init(Context context)
    {
        // Each call replaces the instance and rebuilds the shared toast.
        instance = new ToastManager(context);
    }

    /**
     * Also restores the saved view, since an earlier custom-view toast may have replaced it.
     */
    private static void resetToastPosition()
    {
        toast.setGravity(Gravity.BOTTOM, 0, instance.context.getResources()
                .getDimensionPixelSize(R.dimen.toolbar_height));
        toast.setView(ToastManager.toastView);
    }

    public static void showBottomResourceToast(int resId, int duration)
    {
        if (instance != null)
        {
            ToastManager.resetToastPosition();
            Message msg = instance.handler.obtainMessage(1);
            msg.arg1 = resId;
            msg.arg2 = duration;
            msg.sendToTarget();
        }
    }

    public static void showCenterResourceToast(int resId, int duration)
    {
        if (instance != null)
        {
            // Centered with no offset; the view is restored the same way as in resetToastPosition.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(ToastManager.toastView);

            Message msg = instance.handler.obtainMessage(1);
            msg.arg1 = resId;
            msg.arg2 = duration;
            msg.sendToTarget();
        }
    }

    public static void showBottomTextToast(String message, int duration)
    {
        if (instance != null)
        {
            ToastManager.resetToastPosition();
            Message msg = instance.handler.obtainMessage(2);
            msg.obj = message;
            msg.arg2 = duration;
            msg.sendToTarget();
        }
    }

    void showTextToast(String message, int duration)
    {
        toast.setText(message);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Unlike the text and custom-view paths, failures here are caught and only printed.
     */
    final void showResourceToast(int resId, int duration)
    {
        try
        {
            toast.setText(resId);
            toast.setDuration(duration);
            toast.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void showCustomView(View v, int duration)
    {
        // Replaces the shared toast's view until a later show method restores the saved one.
        toast.setView(v);
        toast.setDuration(duration);
        toast.show();
    }
}
