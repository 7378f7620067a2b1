// Stand-in for com.jude.rollviewpager.OnItemClickListener (RollPagerView library): tap on a page.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    /** position: the page's index in the adapter's real data */
    void onItemClick(int position);
}
