package com.melrivia.eventlib;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.login.view.MainActivity;
import com.melrivia.eventlib.view.EventFragment;

import org.robolectric.Robolectric;

/**
 * Opens the event tab of MainActivity, logged in as the given phone, and shows its page index once
 * the tab list from the backend has built the pages.
 */
public final class EventTestSupport {

    private EventTestSupport() {
    }

    public static ViewPager openEventPage(String phone, int page) throws Exception {
        AppTestSupport.loginAs(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = main.findViewById(com.dravivan.app.R.id.main_viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) tabs.getAdapter();
        EventFragment event = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof EventFragment) {
                event = (EventFragment) adapter.getItem(i);
                tabs.setCurrentItem(i, false);
            }
        }
        final ViewPager pages = event.getView().findViewById(R.id.view_pager);
        AppTestSupport.waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        pages.setCurrentItem(page, false);
        AppTestSupport.settle();
        return pages;
    }
}
