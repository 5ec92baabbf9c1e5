/*
 * A dialog with no title bar, built from dialog_loading. The constructor takes whether the back
 * key may cancel it, and setLoadtext swaps the message while it is shown.
 */
package com.zaldevia.summer.myapp.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.zaldevia.summer.R;

/**
 * A small dialog with a spinner and a text.
 */
public class LoadingDialog extends Dialog {

    private final TextView tv_loadtext;

    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        // Must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCancelable(cancelable);
        tv_loadtext = findViewById(R.id.tv_loadtext);
    }

    public void setLoadtext(String text) {
        tv_loadtext.setText(text);
    }
}
