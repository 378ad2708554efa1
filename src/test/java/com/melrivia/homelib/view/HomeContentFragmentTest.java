/*
 * Checks commenting from a home feed card. Row 1's card shows its newest comment, and a blank
 * comment is refused with a toast while the dialog stays added. A real comment becomes the newest,
 * with the previous one moved to the second line, and a quick reaction then goes above both. A
 * refresh at the end reloads the feed to show that the backend stored both comments, newest first,
 * the typed one under user 10001.
 */
package com.melrivia.homelib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.login.view.MainActivity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.QLContentEntity;
import com.melrivia.homelib.R;
import com.melrivia.qiaole.widget.dialog.CommentDailog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeContentFragmentTest {

    @Test
    public void commentFromTheDialogAndAQuickReactionShowOnTheCardAndStay() throws Exception {
        HomeTestSupport.login();
        MainActivity main = HomeTestSupport.openMain();
        HomeContentFragment page = HomeTestSupport.page(main, 0);
        RecyclerView feed = HomeTestSupport.feed(main, 0);
        View card = HomeTestSupport.row(feed, 1);
        TextView newest = card.findViewById(R.id.tv_comment_contnet_one);
        assertEquals("Lovely moves!", newest.getText().toString());

        // a blank comment is refused and the dialog stays
        card.findViewById(R.id.rl_comment).performClick();
        // Whitespace only counts as blank, and send returns the dialog so it can be checked as
        // still added.
        CommentDailog dialog = HomeTestSupport.send(page.getChildFragmentManager(), "  ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        HomeTestSupport.send(page.getChildFragmentManager(), "Great dancing");
        AppTestSupport.waitUntil(() -> "Great dancing".equals(newest.getText().toString()));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The earlier newest comment moves down to the card's second comment line.
        assertEquals("Lovely moves!", ((TextView) card.findViewById(R.id.tv_comment_contnet_two)).getText().toString());

        card.findViewById(R.id.tv_colour).performClick();
        AppTestSupport.waitUntil(() -> "👏👏👏👏👏👏👏👏👏".equals(newest.getText().toString()));
        // Three comments = the seeded one plus the two added; the label text is compared verbatim.
        assertEquals("查看全部3条评论", ((TextView) card.findViewById(R.id.tv_comment_count)).getText().toString());

        // the backend kept both: a refresh shows them as the post's newest comments
        page.onRefresh();
        // The refresh replaces the data, so the wait needs three cards and the card at index 1
        // reporting three comments.
        AppTestSupport.waitUntil(() -> HomeTestSupport.adapter(feed).getData().size() == 3
                && HomeTestSupport.adapter(feed).getData().get(1).getCommentCount() == 3);
        QLContentEntity post = HomeTestSupport.adapter(feed).getData().get(1);
        assertEquals("👏👏👏👏👏👏👏👏👏", post.getCommentList().get(0).getCommentContent());
        assertEquals("Great dancing", post.getCommentList().get(1).getCommentContent());
        // The typed comment belongs to user 10001, the logged-in account.
        assertEquals(10001, post.getCommentList().get(1).getCommentUserID());
    }
}
