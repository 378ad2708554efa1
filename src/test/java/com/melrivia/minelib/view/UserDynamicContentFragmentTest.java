/*
 * Drives the mine page's published and collected tabs against the local backend, logged in as Bob
 * from the seed data. Each step taps a row, waits until the list shows the expected text, and then
 * reads the backend's post table directly, so both the UI and the stored result are checked. One
 * helper serves both tabs, because the same delete icon and confirm dialog delete a post and
 * uncollect one.
 */
package com.melrivia.minelib.view;

import static com.melrivia.minelib.view.MineTestSupport.rows;
import static com.melrivia.minelib.view.MineTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.minelib.R;

import java.util.Map;

import localserver.LocalBackend;
import localserver.QLContentModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserDynamicContentFragmentTest {

    /**
     * Taps the delete icon on the row-th laid-out child, which is not an adapter position, and
     * then confirms in the most recent dialog. The confirm only works if that dialog is the one
     * the tap just opened.
     */
    private static void delete(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.iv_delete_content).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.melrivia.qiaole.R.id.dialog_sure_btn).performClick();
    }

    @Test
    public void publishedAndCollectedPostsWithPraiseDeleteAndUncollect() throws Exception {
        // Bob (seed) published "Morning dance in the park", praised by Carol; he collects Carol's post
        MineTestSupport.start(MineTestSupport.BOB);
        // Collected before the mine page opens, so the collected tab's first load already holds
        // p2.
        YueyunClient.getQLContentService().reqContentCollection("p2", 1, null);
        MineFragmentNew mine = MineTestSupport.openMine();
        // Kept for the whole test: deletions are read from this map and new posts are put into it,
        // so it has to be the backend's own table.
        Map<String, QLContentModule.Post> posts = LocalBackend.store().table("qlcontent.posts", null);

        RecyclerView published = tab(mine, 0);
        // rows ends each row's text with '|', so one row reads 'title|' and an empty list reads
        // ''.
        AppTestSupport.waitUntil(() -> rows(published, R.id.tv_title).equals("Morning dance in the park|"));
        assertEquals("1|", rows(published, R.id.tv_praise));
        published.getChildAt(0).findViewById(R.id.iv_praise).performClick();
        AppTestSupport.waitUntil(() -> rows(published, R.id.tv_praise).equals("2|"));
        delete(published, 0);
        AppTestSupport.waitUntil(() -> rows(published, R.id.tv_title).isEmpty());
        assertFalse(posts.containsKey("p1"));

        // the collected tab: removing an entry uncollects it, the post stays
        RecyclerView collected = tab(mine, 1);
        AppTestSupport.waitUntil(() -> rows(collected, R.id.tv_title).equals("Painting the old town|"));
        delete(collected, 0);
        AppTestSupport.waitUntil(() -> rows(collected, R.id.tv_title).isEmpty());
        assertFalse(posts.get("p2").collectors.contains(10002));

        // two posts deleted one right after the other: each reply removes its own post
        for (String title : new String[]{"Warm-up", "Cool-down"}) {
            QLContentModule.Post post = new QLContentModule.Post();
            post.id = title;
            post.title = title;
            post.publisher = 10002;
            posts.put(post.id, post);
        }
        RecyclerView two = tab(MineTestSupport.openMine(), 0);
        AppTestSupport.waitUntil(() -> rows(two, R.id.tv_title).split("\\|").length == 2);
        // Both deletes are tapped with no wait between them, so index 1 still points at the second
        // row and each reply must remove only its own post.
        delete(two, 0);
        delete(two, 1);
        AppTestSupport.waitUntil(() -> rows(two, R.id.tv_title).isEmpty());
        assertFalse(posts.containsKey("Warm-up") || posts.containsKey("Cool-down"));
    }
}
