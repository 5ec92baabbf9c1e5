package com.zaldevia.summer.myapp.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevia.summer.myapp.activity.MainActivity;

import org.junit.Test;

/**
 * Not a test: the README's start command. Starts the content server stand-in, opens MainActivity
 * against it, lets the first screen load and prints the texts that it shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = startMain();
        ZixunFragment zixun = fragment(activity, ZixunFragment.class);
        waitFor(() -> zixun.vp_zixun.getAdapter() != null);
        ZixunBanFragment first = (ZixunBanFragment) zixun.fragmentlist.get(0);
        waitFor(() -> !first.zixunAdapter.getData().isEmpty());
        System.out.println("---- first screen ----");
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
