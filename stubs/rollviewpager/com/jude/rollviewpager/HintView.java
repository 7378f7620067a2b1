// Stand-in for com.jude.rollviewpager.HintView (RollPagerView library): a view that marks the
// current page, told by RollPagerView how many pages there are and which one shows.
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length);

    void setCurrent(int current);
}
