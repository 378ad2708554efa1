/*
 * Exercises the content detail screen for post p1 against a local backend. Eleven extra comments
 * are posted first so that, with the one already there, the comment list spans two pages of ten.
 * The detail is opened by tapping a feed card on the main screen, and its web page load is
 * finished by hand. The test then pages the list, adds a comment and a reply through the comment
 * dialog, and praises that comment. It also praises and collects the post. A reload of the detail
 * and a direct service read of the post confirm what the backend kept.
 */
package com.melrivia.homelib.view;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.login.view.MainActivity;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.CommentEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.QLContentEntity;
import com.melrivia.homelib.R;
import com.melrivia.homelib.adapter.ContentCommentAdapter;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentDetailActivityTest {

    /**
     * The unchecked warning comes from casting the detail response's data to a Pair of String and
     * QLContentEntity at the end.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void detailPagesCommentsTakesACommentAReplyAPraiseAndACollect() throws Exception {
        HomeTestSupport.login();
        // eleven more comments on Bob's post: with Carol's, two pages of ten
        AtomicReference<UIData> answer = new AtomicReference<>();
        // The comments have no reply target (empty id, 0, empty name), and each is awaited before
        // the next, so Comment 11 is the newest.
        for (int i = 1; i <= 11; i++) {
            YueyunClient.getQLContentService().reqContentComment("p1", "Comment " + i, "Alice", "", 0, "", into(answer));
            await(answer);
        }
        MainActivity main = HomeTestSupport.openMain();
        RecyclerView feed = HomeTestSupport.feed(main, 0);
        // Row 1's bottom area opens p1's detail, and the intent recorded on the main activity
        // launches it.
        HomeTestSupport.row(feed, 1).findViewById(R.id.ll_bottom).performClick();
        ContentDetailActivity detail = AppTestSupport.launch(ContentDetailActivity.class, shadowOf(main).getNextStartedActivity());
        // finishPage returns the last loaded URL, which here carries the id p1 and an iid of
        // 10001.
        assertEquals("http://127.0.0.1:9050/uxWeb/html/content/p1.html?id=p1&iid=10001", HomeTestSupport.finishPage(detail));

        RecyclerView list = detail.findViewById(R.id.comment_recycle);
        List<CommentEntity> comments = ((ContentCommentAdapter) list.getAdapter()).getData();
        // Page one holds ten comments, newest first, so Comment 11 leads.
        AppTestSupport.waitUntil(() -> comments.size() == 10);
        assertEquals("Comment 11", comments.get(0).getCommentContent());
        // Asking for row 11 scrolls to the end, which loads page two: 11 + 1 = 12 comments, with
        // the seeded one last.
        HomeTestSupport.row(list, 11);
        AppTestSupport.waitUntil(() -> comments.size() == 12);
        assertEquals("Lovely moves!", comments.get(11).getCommentContent());

        // a comment: the list reloads with it first (and, scrolled to the end, pages on)
        detail.findViewById(R.id.tv_comment).performClick();
        HomeTestSupport.send(detail.getSupportFragmentManager(), "Nice");
        // The list reloads with the new comment at data item 0.
        AppTestSupport.waitUntil(() -> "Nice".equals(comments.get(0).getCommentContent()));

        // a reply to it, and a praise of it
        View row = HomeTestSupport.row(list, 1);
        // Adapter position 1 shows data item 0, the new comment, so this reply goes under it.
        row.findViewById(R.id.tv_reply).performClick();
        HomeTestSupport.send(detail.getSupportFragmentManager(), "Thanks");
        AppTestSupport.waitUntil(() -> comments.get(0).getReplyCount() == 1);
        // The row is fetched again after the reply, since the list may have rebound its views.
        row = HomeTestSupport.row(list, 1);
        // The expected preview has a full-width space after the colon, and the text must match it
        // exactly.
        assertEquals("Alice :　Thanks", ((TextView) row.findViewById(R.id.tv_reply_content)).getText().toString());
        assertEquals("查看1条回复", ((TextView) row.findViewById(R.id.tv_reply_count)).getText().toString());
        row.findViewById(R.id.ll_comment_praise).performClick();
        // The praise count is read straight after the tap, with no wait, so the row must show 1 at
        // once.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_comment_praise)).getText().toString());

        // praise and collect the post; the feed's card follows the praise
        detail.findViewById(R.id.iv_parise).performClick();
        detail.findViewById(R.id.iv_collection).performClick();
        // Both must hold: the collect icon now drawn from the collected resource, and the feed
        // card for p1 on the main screen reaching a praise count of 2.
        AppTestSupport.waitUntil(() -> shadowOf(((ImageView) detail.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId() == R.drawable.ql_icon_collectioned
                && HomeTestSupport.adapter(feed).getData().get(1).getPraiseCount() == 2);

        // what the backend kept, as a reopened detail reads it
        detail.onLoadFinished();
        // After the reload, the new comment keeps the one praise and one reply stored by the
        // backend.
        AppTestSupport.waitUntil(() -> comments.get(0).getPariseCount() == 1 && comments.get(0).getReplyCount() == 1);
        YueyunClient.getQLContentService().reqHomeContentDetail("p1", into(answer));
        // The data is a Pair whose second is the post; its first is not used here.
        QLContentEntity post = ((Pair<String, QLContentEntity>) await(answer).getData()).second;
        assertEquals(1, post.getIsCollection());
        assertEquals(1, post.getIsPraise());
        // 13 = the seeded comment + the eleven posted at the start + the one sent through the
        // dialog; the reply is not counted.
        assertEquals(13, post.getCommentCount());
    }
}
