/*
 * Builds a two-item menu for a video link and acts on the chosen item. The constructor stores the
 * URL, title, size, referer and download flag. showOptionsDialog offers id 0 to play and id 1 to
 * download. onItemClick then starts an external player for 0, queues a download with the referer
 * for 1, or records a stat and queues a plain download for 2. isVideoUrl is a static check by URL
 * shape.
 */
package com.tencent.mtt.engine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.plugin.share.ShareContent;
import com.tencent.mtt.ui.dialog.MenuItem;
import com.tencent.mtt.ui.dialog.MttAlertDialog.MttAlertDlgBuilder;
import com.tencent.mtt.ui.dialog.MttAlertDialog.MttDlgItemClickListener;

import java.util.LinkedList;

public class VideoOptionsDialog implements MttDlgItemClickListener
{
    private Context context = null;

    private String videoUrl = null;

    private String videoTitle = null;
    private String referer = null; //来源
    private long fileSize= 0 ;
    private boolean canDownload;
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param videoUrl
	 *            视频地址
	 * @param videoTitle
	 *            视频标题
	 * @param fileSize
	 *            文件大小
	 * @param referer
	 *            来源
	 * @param canDownload
	 *            是否可下载
	 * 
	 */
	public VideoOptionsDialog(Context context, String videoUrl, String videoTitle, long fileSize, String referer, boolean canDownload)
	{
		this.context = context;
		this.videoUrl = videoUrl;
		this.videoTitle = videoTitle;
		this.referer = referer;
		this.fileSize = fileSize;
		this.canDownload = canDownload;
	}
	
	public static boolean isVideoUrl(String url,String contentType) {
		return url.toLowerCase().endsWith(".mp4") || url.toLowerCase().endsWith(".3gp") || url.toLowerCase().startsWith("rtsp://");
	}	
	
    @Override
    public void onItemClick(View v, int gridId, long id)
    {
        // id is the number given to each MenuItem in showOptionsDialog.
        if (id == 0)
        {
            Uri uri = Uri.parse(videoUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/*");

            try
            {
                context.startActivity(intent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }else
        if (id == 1)
        {
        	// This call passes the referer, and the id 2 branch passes the canDownload flag
        	// instead.
        	BrowserEngine.getInstance().getTaskManager().addTaskWithReferer(videoUrl, videoTitle,fileSize,referer);        	
        }
        else if(id == 2)
        {
			AppEngine.getInstance().getStatsMgr().recordUserBehavior(34);      	
        	BrowserEngine.getInstance().getTaskManager().addTask(videoUrl, videoTitle,fileSize,canDownload);
        }
    }

    public void showOptionsDialog(ShareContent sc)
    {
        LinkedList<MenuItem> moreActions = new LinkedList<MenuItem>();
                
        moreActions.add(new MenuItem(R.string.video_play, 0));        
        moreActions.add(new MenuItem(R.string.download_to_local, 1));
        
		// The dialog uses the engine's context, not the context given to the constructor; that
		// field is read only when starting the player.
		Context context = BrowserEngine.getInstance().getContext();
		
		MttAlertDlgBuilder builder = new MttAlertDlgBuilder(context);
		
		builder.setTitle(R.string.select_video_type, R.drawable.dialog_select_icon);

		builder.setButton(R.string.cancel, null);

		builder.setAdapter(new ContextMenuAdapter(context, moreActions), this);
		Dialog dlg = builder.create();
		
		dlg.setCanceledOnTouchOutside(true);
		// Touching outside cancels the dialog; key handling is delegated to MenuKeyDismissListener
		// built with this instance.
		dlg.setOnKeyListener(new MenuKeyDismissListener(this));

		dlg.show();
    }
    
}
