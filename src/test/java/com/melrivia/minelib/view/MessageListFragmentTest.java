/*
 * Checks that a chat message from Bob shows in Alice's messages tab. Bob sends it through the SDK.
 * Alice's mine page then shows the red dot, the tab lists Bob's row with the text and an unread
 * count of 1, and clicking the row starts the chat screen.
 */
package com.melrivia.minelib.view;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static com.melrivia.minelib.view.MineTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.minelib.R;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

    @Test
    public void aReceivedChatShowsInTheMessagesTabWithItsUnreadCountAndOpens() throws Exception {
        MineTestSupport.start(MineTestSupport.BOB);
        AtomicReference<UIData> sent = new AtomicReference<>();
        // into stores the callback's UIData in sent, and await blocks until it arrives, so the
        // message is on the backend before the account switch.
        YueyunClient.getImService().reqSendMessage("10001", 1, 0, "Hi Alice", into(sent));
        await(sent);

        MineTestSupport.switchTo(MineTestSupport.ALICE);
        MineFragmentNew mine = MineTestSupport.openMine();
        AppTestSupport.waitUntil(() -> mine.getView().findViewById(R.id.ivMineRedPoint).getVisibility() == View.VISIBLE);
        ((ViewPager) mine.getView().findViewById(R.id.viewpager)).setCurrentItem(2, false);
        RecyclerView list = mine.getView().findViewById(R.id.recyclerView_message);
        // rows skips shown rows without a tv_name view, so the list's header adds nothing to
        // "Bob|".
        AppTestSupport.waitUntil(() -> rows(list, R.id.tv_name).equals("Bob|"));
        assertEquals("Hi Alice|", rows(list, R.id.tv_content));
        assertEquals("1|", rows(list, R.id.tv_unread));

        // the row after the header opens the chat with Bob
        list.getChildAt(1).performClick();
        // The chat screen is only checked by class name; it is not launched.
        Intent chat = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals("com.melrivia.imlib.view.SingleChatActivity", chat.getComponent().getClassName());
    }
}
