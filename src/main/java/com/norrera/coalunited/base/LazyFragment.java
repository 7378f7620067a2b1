/*
 * Calls lazyLoad once per view lifetime, at the first moment the view exists, the fragment is
 * resumed, the user-visible hint is set and the fragment is not hidden. Resume, visibility-hint
 * and hidden changes each retry the same check. onDestroyView resets the state, so a recreated
 * view loads again.
 */
package com.norrera.coalunited.base;

import android.os.Bundle;
import android.view.View;

/**
 * 懒加载Fragment
 * 视图创建且对用户可见时才调用一次lazyLoad()
 */
public class LazyFragment extends BaseFragment {

    //onCreateView返回的视图
    protected View mLazyRoot;

    //lazyLoad()是否已执行
    protected boolean isLoaded = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLazyRoot = view;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLoad();
    }

    private void tryLoad() {
        // mLazyRoot being null covers a setUserVisibleHint call that comes before the view has
        // been created.
        if (!isLoaded && mLazyRoot != null && isResumed() && getUserVisibleHint() && !isHidden()) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
        // Subclasses that override this must call super, or set isLoaded themselves, otherwise the
        // load repeats on every resume.
        isLoaded = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both fields makes the next view creation eligible for one more load.
        mLazyRoot = null;
        isLoaded = false;
    }
}
