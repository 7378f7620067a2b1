/*
 * A vertical LinearLayout that, on build, stacks a weighted FrameLayout for fragments, a 1px
 * divider and a 50dp row of equal-width tabs. The fluent setters only store settings. build reads
 * titleItems, normalIconItems, fragmentList and fragmentManager, so all four must be set first,
 * and selectTab also needs selectIconItems. Tab clicks and direct calls both go through selectTab,
 * which repaints every tab and then swaps fragments in one transaction, tracking the shown
 * fragment in mCurrentIndex. Fragments are tagged by index, which lets build find and drop stale
 * instances restored by the FragmentManager.
 */
package com.norrera.coalunited.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 底部导航栏: 上面是 fragment 容器, 下面一排 tab(图标+文字).
 * 点击 tab 先问 OnTabClickListener, 返回 true 表示已处理, 不切换.
 * fragment 第一次选中时才添加, 之后 show/hide 切换.
 */
public class EasyNavigationBar extends LinearLayout {

    private String[] titleItems;
    private int[] normalIconItems;
    private int[] selectIconItems;
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private int normalTextColor = 0xff666666;
    private int selectTextColor = 0xff333333;
    private boolean hasPadding;
    private OnTabClickListener onTabClickListener;

    private FrameLayout mContainer;
    private LinearLayout mTabLayout;
    /**
     * -1 means no fragment is shown yet, so the next selectTab hides nothing.
     */
    private int mCurrentIndex = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * 内容区在导航栏上方, 只有这一种排法
     */
    public EasyNavigationBar addLayoutRule(int rule) {
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        this.normalTextColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        this.selectTextColor = color;
        return this;
    }

    /**
     * 内容区底部距导航栏的距离(dp)
     */
    public EasyNavigationBar addLayoutBottom(int bottomDp) {
        // Creates the container if it doesn't exist yet, so this may be called before build; the
        // padding is kept through build.
        getContainer().setPadding(0, 0, 0, dp(bottomDp));
        return this;
    }

    /**
     * 只支持不可滑动(show/hide 切换)
     */
    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    public EasyNavigationBar hasPadding(boolean hasPadding) {
        this.hasPadding = hasPadding;
        return this;
    }

    public EasyNavigationBar onTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
        return this;
    }

    /**
     * 只有普通模式(0)
     */
    public EasyNavigationBar mode(int mode) {
        return this;
    }

    public EasyNavigationBar build() {
        // Makes sure the container is child 0, above the divider and tab row added next.
        getContainer();
        // The divider and tab row are created only once, so calling build again rebuilds just the
        // tabs from the current settings.
        if (mTabLayout == null) {
            View line = new View(getContext());
            line.setBackgroundColor(0xffe5e5e5);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            mTabLayout = new LinearLayout(getContext());
            mTabLayout.setBackgroundColor(0xffffffff);
            addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
        }
        mTabLayout.removeAllViews();
        // The tab count comes from titleItems. Each tab has width 0 and weight 1, so four titles
        // split the width into quarters.
        for (int i = 0; i < titleItems.length; i++) {
            mTabLayout.addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // 界面重建时 FragmentManager 会恢复旧的 fragment, 先移除, 以传入的列表为准
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment old = fragmentManager.findFragmentByTag(tag(i));
            // A restored fragment that is the same instance as the list entry is kept; only other
            // instances under that tag are removed.
            if (old != null && old != fragmentList.get(i)) {
                ft.remove(old);
            }
        }
        // Commits synchronously, so isAdded in a following selectTab already reflects the
        // removals.
        ft.commitNowAllowingStateLoss();
        // Resets the selection, so the next selectTab adds or shows its fragment even for the same
        // index.
        mCurrentIndex = -1;
        return this;
    }

    private View createTab(final int position) {
        final LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        if (hasPadding) {
            tab.setPadding(0, dp(5), 0, dp(5));
        }
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(normalIconItems[position]);
        tab.addView(icon, new LayoutParams(dp(22), dp(22)));
        TextView text = new TextView(getContext());
        text.setText(titleItems[position]);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setTextColor(normalTextColor);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = hasPadding ? dp(3) : 0;
        tab.addView(text, lp);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener returning true stops the switch; false, or no listener, selects the
                // tab.
                if (onTabClickListener != null && onTabClickListener.onTabClickEvent(v, position)) {
                    return;
                }
                selectTab(position);
            }
        });
        return tab;
    }

    /**
     * 选中第 index 个 tab 并显示它的 fragment
     */
    public void selectTab(int index) {
        // Does nothing before build or for an index outside the tab row.
        if (mTabLayout == null || index < 0 || index >= mTabLayout.getChildCount()) {
            return;
        }
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) mTabLayout.getChildAt(i);
            boolean selected = i == index;
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? selectIconItems[i] : normalIconItems[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? selectTextColor : normalTextColor);
        }
        // Highlighting always happens. The fragment swap is skipped when that index is already
        // shown or has no fragment, for example a fifth tab with only four fragments.
        if (index == mCurrentIndex || index >= fragmentList.size()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (mCurrentIndex >= 0) {
            ft.hide(fragmentList.get(mCurrentIndex));
        }
        Fragment fragment = fragmentList.get(index);
        // A fragment is added on its first selection and only hidden or shown afterwards, so its
        // view and state survive tab switches.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(mContainer.getId(), fragment, tag(index));
        }
        // Allowing state loss stops a switch made after onSaveInstanceState from throwing; that
        // change may then not be saved.
        ft.commitAllowingStateLoss();
        mCurrentIndex = index;
    }

    private FrameLayout getContainer() {
        if (mContainer == null) {
            mContainer = new FrameLayout(getContext());
            // 固定 id, 界面重建时 FragmentManager 能找到容器
            mContainer.setId(android.R.id.tabcontent);
            addView(mContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        return mContainer;
    }

    private static String tag(int index) {
        return "EasyNavigationBar:" + index;
    }

    private int dp(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 22dp at density
        // 2.75 is 60.5, which gives 61.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnTabClickListener {
        /**
         * @return true 表示已处理, 不切换 tab
         */
        boolean onTabClickEvent(View view, int position);
    }
}
