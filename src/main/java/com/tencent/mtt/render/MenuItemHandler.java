/*
 * Handles taps on a centred pop-up menu opened for a picture item. Each click builds a request
 * from the owning item's node through its manager, and the id then picks one action: open the link
 * in the foreground or the background, copy the link, save the image to the gallery, or save the
 * second image's bitmap and hand its path to the engine. The first-menu-press setting is cleared
 * afterwards, whatever the id was.
 */
package com.tencent.mtt.render;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.http.HttpRequest;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

class MenuItemHandler implements
		MttCenterPopMenu.CenterPopMenuItemListener {
	/**
	 * The item whose menu this is; its manager, node, imageUrl and image2 supply every input the
	 * actions use.
	 */
	final PictureItem owner;
	
	MenuItemHandler(PictureItem item) {
		owner = item;
	}

	@Override
	public void onItemClick(int id) {
		// Built for every id, including 3 and 4, which ignore it; a null request or URL makes ids
		// 0 to 2 do nothing.
		HttpRequest request = this.owner.getManager().buildRequest(this.owner.node);
		switch (id) {
		case 0:
			if ((request != null) && (request.getUrl() != null)) {
				// For open type 1, ids 0 and 1 both follow the request's own background flag; otherwise
				// id 0 loads in the foreground and id 1 in the background.
				if (request.getOpenType() == 1) {
					this.owner.getManager().getWebView()
							.openUrl(request.getUrl(), request.isBackground());
				} else {
					this.owner.getManager().getWebView()
							.openUrl(request.getUrl(), false);
				}
			}
			break;
		case 1:
			if ((request != null) && (request.getUrl() != null)) {
				if (request.getOpenType() == 1) {
					this.owner.getManager().getWebView()
							.openUrl(request.getUrl(), request.isBackground());
				} else {
					this.owner.getManager().getWebView()
							.openUrl(request.getUrl(), true);
					// Shown only on the branch that forces background loading; open type 1 follows
					// the request's own flag without a toast.
					ToastManager.showBottomResourceToast(R.string.open_url_background, Toast.LENGTH_SHORT);
				}
			}
			break;
			
		case 2:
			if ((request != null) && (request.getUrl() != null)) {
				// The legacy android.text ClipboardManager is obtained from the engine's context,
				// so copying needs no Activity.
				ClipboardManager cm = (ClipboardManager)  BrowserEngine
						.getInstance().getContext().getSystemService(
								Context.CLIPBOARD_SERVICE);
				cm.setText(request.getUrl());
				ToastManager.showBottomResourceToast(R.string.copy_sucsess, Toast.LENGTH_SHORT);
			}

			break;
		case 3:
			if (this.owner.imageUrl != null) {
				// Without mounted external storage nothing is written and only the warning toast
				// appears.
				if (!StorageHelper.isExternalStorageMounted()) {
					ToastManager.showBottomResourceToast(R.string.sd_not_available, Toast.LENGTH_SHORT);
				} else {
					boolean isSuccess = StorageHelper.saveImageToGallery(this.owner.imageUrl);
					if (isSuccess) {
						// The success text ends with the absolute path of the picture collection
						// directory, so the user sees where the file went.
						ToastManager.showBottomTextToast(BrowserEngine.getInstance().getContext().getString(R.string.save_sucsess_to)
								+ StorageHelper.getPictureCollectionDirectory().getAbsolutePath(),
								Toast.LENGTH_SHORT);
					} else {
						ToastManager.showBottomResourceToast(R.string.save_failed, Toast.LENGTH_SHORT);
					}
				}
			}
			break;
			
		case 4:
			if (this.owner.image2 != null && this.owner.image2.getSource() != null) {
				final String url = owner.saveBitmap(this.owner.image2.getBitmap());
				// TextUtils.isEmpty covers both a null and an empty path, so either result counts
				// as a failed share.
				if (!TextUtils.isEmpty(url)) {
					BrowserEngine.getInstance().handleNothing(url);
				} else {
					ToastManager.showBottomResourceToast(R.string.share_failed, Toast.LENGTH_SHORT);
				}
			} else {
				ToastManager.showBottomResourceToast(R.string.share_failed, Toast.LENGTH_SHORT);
			}
			break;
		}
		// Runs after every id, including ids outside 0 to 4.
		if (BrowserEngine.getInstance().getSettings().isFirstPressMenu()) {
			BrowserEngine.getInstance().getSettings().setFirstPressMenu(false);
		}
	}
}
