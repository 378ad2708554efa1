/*
 * Checks message revocation in both directions, with the app logged in as Bob and a raw peer
 * acting as Alice. Alice revokes by direct request, and Bob's row must turn into the revoked
 * notice. Bob revokes from the long-press menu, and Alice must get a push whose message id matches
 * the message she had received. Revoking a message the other account sent must be refused.
 */
package com.melrivia.imlib.view;

import static com.melrivia.imlib.view.ChatTestSupport.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.modulebus.net.Frame;
import com.melrivia.imlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatRevokeTest {

    @Test
    public void aRevokedMessageShowsAsRevokedOnTheOtherSide() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs(ChatTestSupport.BOB);
        try (ChatTestSupport.Peer alice = new ChatTestSupport.Peer(ChatTestSupport.ALICE)) {
            SingleChatActivity chat = AppTestSupport.launch(SingleChatActivity.class,
                    SingleChatActivity.createIntent(RuntimeEnvironment.getApplication(), "10001"));
            ListView messages = chat.findViewById(R.id.lv_chat);
            // Revoked rows are compared with the app's own notice string, not with the original
            // text.
            String revoked = chat.getString(R.string.reacll_tui_song_message);

            // Alice revokes her message: Bob's chat shows it revoked
            String id = alice.send(1, 10002, "oops");
            AppTestSupport.waitUntil(() -> rows(messages).equals("oops|"));
            // An error code of 0 means Alice's revoke of her own message was accepted. It
            // contrasts with the 1 asserted for someone else's message at the end.
            assertEquals(0, alice.request(0x15, 5, 10002, "{\"i\":\"" + id + "\",\"t\":1}").errorCode);
            AppTestSupport.waitUntil(() -> rows(messages).equals(revoked + "|"));

            // Bob revokes his from the long-press menu: Alice is told which one
            ((EditText) chat.findViewById(R.id.edt_send)).setText("sorry");
            chat.findViewById(R.id.btn_send).performClick();
            // The push Alice gets for Bob's text carries its id in "i"; the regex below extracts
            // it to compare with the revoke push.
            String mine = alice.await(Frame.PUSH, 0x15, 2, 0).body;
            AppTestSupport.waitUntil(() -> rows(messages).equals(revoked + "|sorry|"));
            // Row 1 is Bob's "sorry". A fresh view of it is long-pressed, and item4 of the menu
            // that opens is the revoke entry, since clicking it produces the revoke push.
            messages.getAdapter().getView(1, null, messages).findViewById(R.id.tv_normal_content).performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.item4).performClick();
            Frame push = alice.await(Frame.PUSH, 0x15, 0x16, 0);
            // The revoke push names the message through its frame's msgId, not through its body.
            assertEquals(mine.replaceAll(".*\"i\":\"(\\d+)\".*", "$1"), String.valueOf(push.msgId));
            AppTestSupport.waitUntil(() -> rows(messages).equals(revoked + "|" + revoked + "|"));

            // a message of the other cannot be revoked
            assertEquals(1, alice.request(0x15, 5, 10002, "{\"i\":\"" + push.msgId + "\",\"t\":1}").errorCode);
        }
    }
}
