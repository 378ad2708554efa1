/*
 * Drives a one-to-one chat between Bob, logged into the app, and Alice, played by a peer against
 * the local backend. It covers her text arriving with its unread count, her nick change redrawing
 * the row, opening the chat with its read receipt, Bob's answers, a refused send and its resend,
 * and the kept draft. All steps share one backend, one Alice peer and Bob's message list, so their
 * order matters.
 */
package com.melrivia.imlib.view;

import static com.melrivia.imlib.view.ChatTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.dravivan.app.AppTestSupport;
import com.google.gson.JsonObject;
import com.melrivia.imlib.R;
import com.melrivia.minelib.view.MineFragmentNew;
import com.melrivia.minelib.view.MineTestSupport;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import localserver.ImModule;
import localserver.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SingleChatActivityTest {

    @Test
    public void aTextReachesTheOtherWithItsUnreadCountAndTheReadReceiptComesBack() throws Exception {
        AppTestSupport.startBackend();
        // The backend's friend table maps a user id to the ids of that user's friends. Both
        // directions are added so 10001 and 10002 count as friends whichever side is asked.
        // computeIfAbsent creates the set on first use.
        Map<Integer, Set<Integer>> friends = LocalBackend.store().table("friend.friends", HashMap::new);
        friends.computeIfAbsent(10001, k -> new HashSet<>()).add(10002);
        friends.computeIfAbsent(10002, k -> new HashSet<>()).add(10001);
        AppTestSupport.loginAs(ChatTestSupport.BOB);
        // Try-with-resources closes Alice's peer when the test ends, failure included.
        try (ChatTestSupport.Peer alice = new ChatTestSupport.Peer(ChatTestSupport.ALICE)) {
            // Bob's message list, open while Alice's text comes: her chat, unread 1
            MineFragmentNew mine = MineTestSupport.openMine();
            ((ViewPager) mine.getView().findViewById(com.melrivia.minelib.R.id.viewpager)).setCurrentItem(2, false);
            RecyclerView list = mine.getView().findViewById(com.melrivia.minelib.R.id.recyclerView_message);
            alice.send(1, 10002, "Hello Bob");
            // rows ends each shown row's text with '|', so "1|" means exactly one row, showing
            // unread 1. waitUntil polls because the text comes in from the backend.
            AppTestSupport.waitUntil(() -> MineTestSupport.rows(list, com.melrivia.minelib.R.id.tv_unread).equals("1|"));
            assertEquals("Hello Bob|", MineTestSupport.rows(list, com.melrivia.minelib.R.id.tv_content));

            // her new nick redraws her row, with the list's reload held back
            ShadowPausedAsyncTask.overrideExecutor(task -> { });
            // Alice's peer sends a request whose JSON sets n to the new nick. The empty executor
            // swallows every AsyncTask, so the row must turn to Ally without the list's reload.
            alice.request(0x13, 13, 0, "{\"n\":\"Ally\"}");
            AppTestSupport.waitUntil(() -> MineTestSupport.rows(list, com.melrivia.minelib.R.id.tv_name).equals("Ally|"));
            // Passing null puts the default executor back, so later AsyncTasks run again.
            ShadowPausedAsyncTask.overrideExecutor(null);

            // opening it shows the text, clears the count and sends the read receipt to Alice
            list.getChildAt(list.getChildCount() - 1).performClick();
            // next throws unless the last started activity is SingleChatActivity, then launches it
            // from that intent.
            SingleChatActivity chat = MineTestSupport.next(mine.getActivity(), SingleChatActivity.class);
            ListView messages = chat.findViewById(R.id.lv_chat);
            assertEquals("Hello Bob|", rows(messages));
            AppTestSupport.waitUntil(() -> MineTestSupport.rows(list, com.melrivia.minelib.R.id.tv_unread).equals("0|"));
            // Waits for the receipt to arrive at Alice's peer as a push. Only its b field is
            // checked, and it must be non-empty.
            JsonObject receipt = alice.push(0x15, 4);
            assertFalse(receipt.get("b").getAsString().isEmpty());

            // Bob answers; a blank text is not sent
            EditText input = chat.findViewById(R.id.edt_send);
            input.setText("Hi Alice [微笑]");
            chat.findViewById(R.id.btn_send).performClick();
            JsonObject answer = alice.push(0x15, 2);
            // The text arrives unchanged, emoticon tag included, in w, and c carries Bob's id.
            assertEquals("Hi Alice [微笑]", answer.get("w").getAsString());
            assertEquals("10002", answer.get("c").getAsString());
            input.setText("   ");
            chat.findViewById(R.id.btn_send).performClick();
            // settle lets any send the click might have started run out before the checks that
            // nothing was sent.
            AppTestSupport.settle();
            assertEquals("Hello Bob|Hi Alice [微笑]|", rows(messages));
            // Together with the two rows above, this shows the blank text neither joined the chat
            // nor reached Alice.
            assertFalse(alice.got(0x15, 2));
            AppTestSupport.waitUntil(() -> MineTestSupport.rows(list, com.melrivia.minelib.R.id.tv_content).equals("Hi Alice [微笑]|"));

            // a message the server refuses can be sent again
            LocalBackend.register(0x15, (session, request) -> session.reply(request, 1, ""));
            input.setText("lost");
            chat.findViewById(R.id.btn_send).performClick();
            // getView(2, ...) builds the third message's row, "lost", afresh from the adapter, so
            // the check does not depend on which rows the ListView has laid out.
            AppTestSupport.waitUntil(() -> messages.getAdapter().getView(2, null, messages)
                    .findViewById(R.id.btn_resend).getVisibility() == View.VISIBLE);
            // The ImModule handler goes back before the resend, so the second try is delivered.
            LocalBackend.register(0x15, new ImModule());
            messages.getAdapter().getView(2, null, messages).findViewById(R.id.btn_resend).performClick();
            assertEquals("lost", alice.push(0x15, 2).get("w").getAsString());

            // the draft is kept for the chat
            ActivityController<SingleChatActivity> draft = Robolectric.buildActivity(SingleChatActivity.class, chat.getIntent()).setup();
            ((EditText) draft.get().findViewById(R.id.edt_send)).setText("see you");
            // Taking the first screen through pause, stop and destroy is when the draft must be
            // saved. A new screen on the same intent must then show it.
            draft.pause().stop().destroy();
            SingleChatActivity reopened = AppTestSupport.launch(SingleChatActivity.class, chat.getIntent());
            assertEquals("see you", ((EditText) reopened.findViewById(R.id.edt_send)).getText().toString());
        }
    }
}
