package com.melrivia.qiaole.util.viewpage;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {

    /**
     * The first page has been laid out.
     */
    void onInitComplete();

    /**
     * A page has left the screen; isNext is true when it left towards the top (scrolling on).
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * Scrolling settled on a page; isBottom is true for the last one.
     */
    void onPageSelected(int position, boolean isBottom);
}
