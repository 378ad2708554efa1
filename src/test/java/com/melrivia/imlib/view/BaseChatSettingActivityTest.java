/*
 * Exercises the chat settings screen with the app logged in as Alice, the local backend running,
 * and a raw protocol peer acting as Bob. The single-chat half checks two things: the top and
 * no-bother switches survive reopening the settings, and clearing messages finishes the chat and
 * leaves it empty on relaunch. The group half has Bob create a group and then change its notice,
 * members, mute and price through direct requests. It waits for each change to reach Alice's open
 * group chat and settings, and ends with Alice leaving. Each step depends on the state the step
 * before it leaves behind.
 */
package com.melrivia.imlib.view;

import static com.melrivia.imlib.view.ChatTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;

import com.dravivan.app.AppTestSupport;
import com.google.gson.JsonObject;
import com.melrivia.imlib.R;
import com.melrivia.minelib.view.MineTestSupport;

import java.util.HashMap;
import java.util.Map;

import localserver.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseChatSettingActivityTest {

    /**
     * Opens the settings through the chat's top-right button and returns the activity that this
     * click started from the chat.
     */
    private static BaseChatSettingActivity settings(BaseChatActivity chat) {
        chat.findViewById(R.id.right_img_event_layout).performClick();
        return MineTestSupport.next(chat, BaseChatSettingActivity.class);
    }

    /**
     * Clicks a settings row and then the sure button of the newest dialog, so the row must open
     * its confirmation dialog at once.
     */
    private static void confirm(BaseChatSettingActivity settings, int row) {
        settings.findViewById(row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
    }

    @Test
    public void settingsAreKeptAndTheGroupsChangesReachItsMembers() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs(ChatTestSupport.ALICE);
        try (ChatTestSupport.Peer bob = new ChatTestSupport.Peer(ChatTestSupport.BOB)) {
            // a single chat: top and no-bother are kept; clearing empties the chat and closes it
            bob.send(1, 10001, "Hello");
            // The intent points at account 10002, Bob, so the message Bob just sent shows as this
            // chat's only row.
            Intent intent = SingleChatActivity.createIntent(RuntimeEnvironment.getApplication(), "10002");
            SingleChatActivity single = AppTestSupport.launch(SingleChatActivity.class, intent);
            AppTestSupport.waitUntil(() -> rows(single.findViewById(R.id.lv_chat)).equals("Hello|"));
            BaseChatSettingActivity settings = settings(single);
            ((Switch) settings.findViewById(R.id.check_top_msg)).setChecked(true);
            ((Switch) settings.findViewById(R.id.check_nobother_msg)).setChecked(true);
            // Opening the settings a second time checks that the switch states were kept, rather
            // than only held by the first screen's views.
            settings = settings(single);
            assertTrue(((Switch) settings.findViewById(R.id.check_top_msg)).isChecked());
            assertTrue(((Switch) settings.findViewById(R.id.check_nobother_msg)).isChecked());
            confirm(settings, R.id.rl_clean_message);
            AppTestSupport.waitUntil(single::isFinishing);
            // Relaunching with the same intent shows that the clear removed the stored messages,
            // not only the rows of the finished screen.
            SingleChatActivity again = AppTestSupport.launch(SingleChatActivity.class, intent);
            AppTestSupport.waitUntil(() -> rows(again.findViewById(R.id.lv_chat)).isEmpty());

            // Bob's group with Alice shows in her group list
            String groupId = bob.request(0x17, 1, 0, "{\"g\":\"\",\"a\":\"Book club\",\"b\":[10001]}").body
                    .replaceAll("^\\{\"a\":\"(\\d+)\".*", "$1");
            GroupListActivity list = AppTestSupport.launch(GroupListActivity.class, new Intent());
            RecyclerView groups = list.findViewById(R.id.recyclerview);
            AppTestSupport.waitUntil(() -> MineTestSupport.rows(groups, R.id.tv_nick).equals("Book club|"));
            groups.getChildAt(0).performClick();
            GroupChatActivity group = MineTestSupport.next(list, GroupChatActivity.class);
            View input = group.findViewById(R.id.edt_send);
            // The send box turning visible marks the group chat as loaded and writable for Alice.
            // The mute and price checks below start from this state.
            AppTestSupport.waitUntil(() -> input.getVisibility() == View.VISIBLE);

            // the owner's notice shows, in the chat and in its open settings, and so does his new member
            BaseChatSettingActivity groupSettings = settings(group);
            // groupId holds the digits of the "a" field that opens the create reply, captured by
            // the regex above; it is then spliced into each later request body.
            bob.request(0x17, 0x23, 0, "{\"g\":\"" + groupId + "\",\"a\":1,\"b\":\"Meet at 8\"}");
            AppTestSupport.waitUntil(() -> "Meet at 8".equals(MineTestSupport.text(group.getWindow().getDecorView(), R.id.tv_group_affice)));
            AppTestSupport.waitUntil(() -> "Meet at 8".equals(MineTestSupport.text(groupSettings.getWindow().getDecorView(), R.id.tvGroupAffice)));
            bob.request(0x17, 2, 0, "{\"g\":\"" + groupId + "\",\"b\":[10003]}");
            // The count is three members (Bob, Alice and the added 10003) plus two extra tiles.
            // The other tests click these tiles at the positions right after the members.
            AppTestSupport.waitUntil(() -> ((GridView) groupSettings.findViewById(R.id.grid_member)).getAdapter().getCount() == 3 + 2);

            // his mute and then his price close Alice's input
            bob.request(0x17, 0x26, 0, "{\"g\":\"" + groupId + "\",\"a\":1,\"b\":0}");
            // Bob's mute must both show the silent label and hide Alice's send box.
            AppTestSupport.waitUntil(() -> group.findViewById(R.id.tv_is_silent).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, input.getVisibility());
            bob.request(0x17, 0x27, 0, "{\"g\":\"" + groupId + "\",\"a\":1,\"b\":5}");
            // Setting a price replaces the silent label with the pay button, while the send box
            // stays hidden.
            AppTestSupport.waitUntil(() -> group.findViewById(R.id.tvGroupPay).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, group.findViewById(R.id.tv_is_silent).getVisibility());
            // paying goes through Alipay, which answers unpaid: the input stays closed
            group.findViewById(R.id.tvGroupPay).performClick();
            AppTestSupport.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
            // The backend's order table records this group's id under "f", which ties the payment
            // attempt to this group even though it was not paid.
            Map<String, JsonObject> orders = LocalBackend.store().table("property.orders", HashMap::new);
            assertEquals(groupId, orders.values().iterator().next().get("f").getAsString());
            assertEquals(View.GONE, input.getVisibility());

            // Alice leaves: the chat closes, the open list empties, Bob's group has him and Carol
            confirm(groupSettings, R.id.delete);
            AppTestSupport.waitUntil(group::isFinishing);
            // Bob's next membership push lists two members once Alice has left.
            assertEquals(2, bob.push(0x17, 6).getAsJsonArray("m").size());
            // The group list opened earlier is still live and empties without being reopened.
            AppTestSupport.waitUntil(() -> MineTestSupport.rows(groups, R.id.tv_nick).isEmpty());
        }
    }
}
