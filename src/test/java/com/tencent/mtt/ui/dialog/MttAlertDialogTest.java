/*
 * Checks both buttons of the quit confirmation that option menu entry 4 opens. One history record
 * is added first so each button's effect can be seen. Cancel closes the dialog and leaves the
 * activity and history alone, while OK with the dialog's check box ticked finishes the activity
 * and leaves no history.
 */
package com.tencent.mtt.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.history.HistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MttAlertDialogTest {

	/** The quit entry of the option menu asks with an alert dialog. */
	private static Dialog askToQuit() {
		Host.optionMenu(4);
		// Waits up to 2 s for the alert; the latest dialog is returned even if the wait timed out.
		Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MttAlertDialog, 2000);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void negativeButtonOnlyClosesAndPositiveButtonDoesWhatTheCallerSet() {
		MainActivity activity = Host.start(null).get();
		HistoryManager history = BrowserEngine.getInstance().getMessageCenter();
		history.addHistoryByUrl("A", "http://127.0.0.1/a.html");
		// Taken after the added record, so an unchanged size after cancel shows nothing was
		// cleared.
		int records = history.getAllHistory().size();

		Dialog dialog = askToQuit();
		Host.findText(dialog.getWindow().getDecorView(), activity.getString(R.string.cancel)).performClick();
		assertFalse(dialog.isShowing());
		// Idles so any deferred work from the cancel would have run before the checks.
		Host.idleUntil(() -> false, 300);
		assertFalse(activity.isFinishing());
		assertEquals(records, history.getAllHistory().size());

		Dialog again = askToQuit();
		View root = again.getWindow().getDecorView();
		Host.find(root, CheckBox.class).setChecked(true);
		Host.findText(root, activity.getString(R.string.ok)).performClick();
		assertFalse(again.isShowing());
		assertTrue(Host.idleUntil(activity::isFinishing, 2000));
		// Either a null list or an empty one counts as cleared history.
		assertTrue(history.getAllHistory() == null || history.getAllHistory().isEmpty());
	}
}
