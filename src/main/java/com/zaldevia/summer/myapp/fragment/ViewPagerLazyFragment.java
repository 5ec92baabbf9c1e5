package com.zaldevia.summer.myapp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A pager page that calls onFirstUserVisible() once, the first time it is shown to the user
 * (setUserVisibleHint(true)) and its view exists, whichever of the two comes last. A page that the
 * pager only creates offscreen gets a hint of false and does not load.
 */
public class ViewPagerLazyFragment extends Fragment {

    private boolean viewCreated;
    private boolean firstVisibleDone;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    private void checkFirstVisible() {
        if (viewCreated && !firstVisibleDone && getUserVisibleHint()) {
            firstVisibleDone = true;
            onFirstUserVisible();
        }
    }

    /**
     * Called once, when the page is first shown to the user.
     */
    public void onFirstUserVisible() {
    }
}
