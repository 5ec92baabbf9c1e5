package com.zaldevia.summer.myapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zaldevia.summer.R;
import com.zaldevia.summer.myapp.fragment.AboutFragment;
import com.zaldevia.summer.myapp.fragment.GameFragment;
import com.zaldevia.summer.myapp.fragment.ZixunFragment;

/**
 * The start: a content area over a bottom bar of three sections, 资讯, 游戏 and 关于. Each section's
 * fragment is added once, the first time it is chosen, and then shown or hidden, since the pagers
 * of its pages use this activity's fragment manager.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    TextView[] tabs;
    Fragment[] fragments = new Fragment[3];
    int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tab_zixun), findViewById(R.id.tab_game), findViewById(R.id.tab_about)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new ZixunFragment() : index == 1 ? new GameFragment() : new AboutFragment();
            transaction.add(R.id.fl_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == index ? "#dc5e4f" : "#6a6a6a"));
        }
        current = index;
    }
}
