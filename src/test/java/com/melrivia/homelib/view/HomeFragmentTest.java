package com.melrivia.homelib.view;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.login.view.MainActivity;
import com.melrivia.homelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void feedPagesToTheEndRefreshesAndShowsAnEmptyAttentionPage() throws Exception {
        HomeTestSupport.login();
        for (int i = 1; i <= 4; i++) {
            HomeTestSupport.publish("Post " + i);
        }
        MainActivity main = HomeTestSupport.openMain();
        final RecyclerView feed = HomeTestSupport.feed(main, 0);
        // page 1: five posts, newest first (the four just published, then Carol's seeded video)
        AppTestSupport.waitUntil(() -> HomeTestSupport.adapter(feed).getData().size() == 5);
        assertEquals("Post 4", HomeTestSupport.adapter(feed).getData().get(0).getTitle());
        assertEquals("Painting the old town", HomeTestSupport.adapter(feed).getData().get(4).getTitle());

        // scrolling to the end loads page 2 (Bob's post and the ad), then page 3 is empty: the end
        HomeTestSupport.row(feed, 5);
        AppTestSupport.waitUntil(() -> HomeTestSupport.adapter(feed).getData().size() == 7);
        assertEquals("Summer dance camp", HomeTestSupport.adapter(feed).getData().get(6).getTitle());
        AppTestSupport.waitUntil(() -> "没有更多了".equals(((TextView) ((ViewGroup) HomeTestSupport.row(feed, 7)).getChildAt(0)).getText().toString()));
        assertEquals(7, HomeTestSupport.adapter(feed).getData().size());

        // pull to refresh: page 1 again, with a post published since
        HomeTestSupport.publish("Fresh post");
        HomeTestSupport.page(main, 0).onRefresh();
        AppTestSupport.waitUntil(() -> "Fresh post".equals(HomeTestSupport.adapter(feed).getData().get(0).getTitle()));
        assertEquals(5, HomeTestSupport.adapter(feed).getData().size());

        // the attention tab: Alice follows no one, so the page says it has no data
        HomeTestSupport.tab(main, R.id.tv_attention).performClick();
        AppTestSupport.waitUntil(() -> HomeTestSupport.page(main, 1).getView() != null && main.getString(com.melrivia.qiaole.R.string.str_load_empty)
                .equals(((TextView) HomeTestSupport.page(main, 1).getView().findViewById(com.melrivia.qiaole.R.id.tv_empty)).getText().toString()));
    }
}
