/*
 * Shows the about screen, with one tappable row for clearing the cache and one for checking the
 * version. Each tap opens a LoadingDialog with a status text. A Handler closes the dialog one
 * second later and shows a fixed toast, and no other work is done in between.
 */
package com.zaldevia.summer.myapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zaldevia.summer.R;
import com.zaldevia.summer.myapp.activity.MainActivity;
import com.zaldevia.summer.myapp.customview.LoadingDialog;

/**
 * 关于界面
 */
public class AboutFragment extends Fragment implements View.OnClickListener {

    RelativeLayout rl_clean, rl_version;
    MainActivity activity;
    /**
     * Created with the fragment on the main thread, so the delayed dismiss runnables run on the
     * main looper.
     */
    private Handler mHandler = new Handler();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.about_fragment, container, false);
        // The cast requires the host to be MainActivity; the stored activity is the context for
        // the dialogs and toasts.
        activity = (MainActivity) getActivity();
        //2.初始化布局
        initView(inflate);
        //3.初始化数据
        initData();
        return inflate;
    }

    private void initView(View inflate) {
        rl_clean = inflate.findViewById(R.id.rl_clean);
        rl_version = inflate.findViewById(R.id.rl_version);
        rl_clean.setOnClickListener(this);
        rl_version.setOnClickListener(this);
    }

    /**
     * Left empty: nothing is loaded for this screen.
     */
    private void initData() {

    }

    /*********************************************************************************************
     * 页面点击事件                                                                                *
     ********************************************************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clean:
                // Final so the delayed runnable dismisses this same dialog instance; the boolean
                // is passed to LoadingDialog unchanged.
                final LoadingDialog cleanDialog = new LoadingDialog(activity, true);
                cleanDialog.show();
                // The text is set after show(), the same order the version branch uses.
                cleanDialog.setLoadtext("清除缓存中...");
                // Runs 1000 ms later, closing the dialog and then showing the success toast.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cleanDialog.dismiss();
                        Toast.makeText(activity, "清除缓存成功", Toast.LENGTH_SHORT).show();
                    }
                }, 1000);
                break;
            case R.id.rl_version:
                // Same flow as the clean branch, with its own dialog instance and messages.
                final LoadingDialog versionDialog = new LoadingDialog(activity, true);
                versionDialog.show();
                versionDialog.setLoadtext("检测版本中...");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        versionDialog.dismiss();
                        Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }, 1000);
                break;
        }
    }
}
