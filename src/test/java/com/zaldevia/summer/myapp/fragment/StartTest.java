package com.zaldevia.summer.myapp.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaldevia.summer.myapp.activity.MainActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void opensOnNewsWithTheServersChannels() throws Exception {
        final MainActivity activity = startMain();
        final android.view.View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, "视频") != null);
        assertNotNull(text(root, "推荐"));
        waitFor(() -> fragment(activity, ZixunBanFragment.class, 0).zixunAdapter.getData().size() == 20);
        assertTrue(true);
    }
}
