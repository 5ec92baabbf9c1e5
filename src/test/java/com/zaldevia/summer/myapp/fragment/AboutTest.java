/*
 * Checks the two rows of the About section. Tapping each row must show a dialog with its working
 * text. After one second of main-looper time the dialog must be gone and a toast with the row's
 * result must have been shown.
 */
package com.zaldevia.summer.myapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.zaldevia.summer.R;
import com.zaldevia.summer.myapp.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutTest extends AppTestBase {

    @Test
    public void cleanAndVersionShowADialogThenTheirToast() throws Exception {
        MainActivity activity = startMain();
        tap(activity, R.id.tab_about);
        // Each pair holds the dialog text, then the toast text, in the same order as ids.
        String[][] rows = {{"清除缓存中...", "清除缓存成功"}, {"检测版本中...", "当前已是最新版本"}};
        int[] ids = {R.id.rl_clean, R.id.rl_version};
        for (int i = 0; i < ids.length; i++) {
            tap(activity, ids[i]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(text(dialog.getWindow().getDecorView(), rows[i][0]));
            // idleFor moves the looper clock 1000 ms ahead and runs the main-thread work due in
            // that span, without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertFalse(dialog.isShowing());
            assertEquals(rows[i][1], ShadowToast.getTextOfLatestToast());
        }
    }
}
