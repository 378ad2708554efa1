/*
 * Follows a comment's replies from the content detail to the comment detail screen against a local
 * backend. The detail for post p1 is launched and its page load is finished by hand. A reply to
 * the single existing comment is then posted through the service, and a reload on the detail must
 * show the reply-count label on that comment. Tapping the label opens the comment detail screen
 * from the recorded intent. Its list takes a new reply through the comment dialog, and the
 * detail's count follows. Last, the screen is re-created while the reply box is open, and no
 * dialog may remain.
 */
package com.melrivia.homelib.view;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.CommentEntity;
import com.melrivia.homelib.R;
import com.melrivia.homelib.adapter.CommentDetailAdapter;
import com.melrivia.homelib.adapter.ContentCommentAdapter;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommentDatailActivityTest {

    @Test
    public void repliesOfACommentShowAndTakeANewReply() throws Exception {
        HomeTestSupport.login();
        // the post's detail, as Bob's card opens it; Carol's comment there
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentDetailActivity.class)
                .putExtra("CONTENT_ID", "p1").putExtra("EVENT_URL", "http://127.0.0.1:9050/uxWeb/html/content/p1.html?id=p1");
        ContentDetailActivity detail = AppTestSupport.launch(ContentDetailActivity.class, intent);
        // finishPage drives the web view's chrome and view clients to progress 100 and page
        // finished before the comment list is read.
        HomeTestSupport.finishPage(detail);
        RecyclerView comments = detail.findViewById(R.id.comment_recycle);
        // Only one comment exists on p1 at this point, and it becomes the parent of the reply
        // below.
        AppTestSupport.waitUntil(() -> ((ContentCommentAdapter) comments.getAdapter()).getData().size() == 1);
        CommentEntity carol = ((ContentCommentAdapter) comments.getAdapter()).getData().get(0);

        // Alice replied to it (as the detail's reply does)
        AtomicReference<UIData> answer = new AtomicReference<>();
        // The reply goes under the comment read above, using its comment id, and is aimed at user
        // 10003.
        YueyunClient.getQLContentService().reqContentComment("p1", "So true", "Alice", carol.getCommentID(), 10003, "Carol", into(answer));
        // The result is awaited but not checked; onLoadFinished then makes the detail read its
        // comments again, so the new reply count reaches the row.
        await(answer);
        detail.onLoadFinished();
        // The label is looked up at adapter position 1, while the comment is data item 0; the text
        // is compared verbatim as the app shows it.
        AppTestSupport.waitUntil(() -> "查看1条回复".equals(((TextView) HomeTestSupport.row(comments, 1).findViewById(R.id.tv_reply_count)).getText().toString()));

        HomeTestSupport.row(comments, 1).findViewById(R.id.tv_reply_count).performClick();
        // The screen is built from the intent that the label tap recorded on the detail activity,
        // and setup() takes it to the resumed state.
        ActivityController<CommentDatailActivity> screen = Robolectric.buildActivity(CommentDatailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        CommentDatailActivity replies = screen.get();
        assertEquals("Lovely moves!", ((TextView) replies.findViewById(R.id.tv_comment_content)).getText().toString());
        RecyclerView list = replies.findViewById(R.id.recyclerView);
        List<CommentEntity> rows = ((CommentDetailAdapter) list.getAdapter()).getData();
        AppTestSupport.waitUntil(() -> rows.size() == 1);
        // A reply row joins the replier's name, "@", the replied-to name, ":" and the text into
        // one line.
        assertEquals("Alice@Carol:So true", ((TextView) HomeTestSupport.row(list, 0).findViewById(R.id.tv_comment_content)).getText().toString());

        // a reply to that row goes under Carol's comment, to Alice
        HomeTestSupport.row(list, 0).findViewById(R.id.tv_reply).performClick();
        // send looks up the fragment tagged "dialog" on this screen's manager, types the text and
        // taps send.
        HomeTestSupport.send(replies.getSupportFragmentManager(), "Agreed");
        AppTestSupport.waitUntil(() -> rows.size() == 2 && "Agreed".equals(rows.get(0).getCommentContent()));
        // The fields are read only after the new reply is first in the list and has also received
        // a comment id.
        AppTestSupport.waitUntil(() -> rows.size() == 2 && rows.get(0).getCommentID() != null);
        assertEquals("Agreed", rows.get(0).getCommentContent());
        assertEquals("Alice", rows.get(0).getReplyName());
        // The new reply is aimed at the replier of the tapped row, user 10001, not at the parent's
        // author.
        assertEquals(10001, rows.get(0).getReplyUserID());
        // and the detail counts it
        AppTestSupport.waitUntil(() -> ((ContentCommentAdapter) comments.getAdapter()).getData().get(0).getReplyCount() == 2);

        // the reply box open while the screen is re-created: it closes
        HomeTestSupport.row(list, 0).findViewById(R.id.tv_reply).performClick();
        AppTestSupport.settle();
        // recreate() replaces the activity instance, so screen.get() below returns the new one,
        // whose manager must hold no "dialog" fragment.
        screen.recreate();
        AppTestSupport.settle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
