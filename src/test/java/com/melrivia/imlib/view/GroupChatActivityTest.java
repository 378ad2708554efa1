/*
 * Builds a three-person group from Alice's single chat with Bob. Friendships from 10001 to 10002
 * and to 10003 are seeded both ways, and Bob and Carol are raw peers. It checks four things in
 * order: messages flow both ways in the group, a meeting-start notice from MiddleCallback goes to
 * the group as a custom message, Alice kicks Carol, and Carol then gets no more group messages and
 * is refused when sending. Every push is consumed in order from each peer's queue.
 */
package com.melrivia.imlib.view;

import static com.melrivia.imlib.view.ChatTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.google.gson.JsonObject;
import com.melrivia.imlib.MeetingMessageContent;
import com.melrivia.imlib.MeetingMessageParser;
import com.melrivia.imlib.MiddleCallback;
import com.melrivia.imlib.R;
import com.melrivia.imlib.immediatoe.dravivan.bean.MiddleCallbackBean;
import com.melrivia.imlib.immediatoe.dravivan.business.ISendIMCallback;
import com.melrivia.minelib.view.MineTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import localserver.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {

    /**
     * Types into the send box and taps send, the same path a user takes.
     */
    private static void send(BaseChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edt_send)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    private static BaseChatSettingActivity settings(BaseChatActivity chat) {
        chat.findViewById(R.id.right_img_event_layout).performClick();
        return MineTestSupport.next(chat, BaseChatSettingActivity.class);
    }

    @Test
    public void aGroupMadeFromFriendsGetsItsMessagesUntilAMemberIsKicked() throws Exception {
        AppTestSupport.startBackend();
        Map<Integer, Set<Integer>> friends = LocalBackend.store().table("friend.friends", HashMap::new);
        // Each pair is added in both directions so that both friends appear in the create list.
        for (int[] pair : new int[][]{{10001, 10002}, {10001, 10003}}) {
            friends.computeIfAbsent(pair[0], k -> new HashSet<>()).add(pair[1]);
            friends.computeIfAbsent(pair[1], k -> new HashSet<>()).add(pair[0]);
        }
        AppTestSupport.loginAs(ChatTestSupport.ALICE);
        try (ChatTestSupport.Peer bob = new ChatTestSupport.Peer(ChatTestSupport.BOB);
             ChatTestSupport.Peer carol = new ChatTestSupport.Peer(ChatTestSupport.CAROL)) {
            // from the chat with Bob: settings, "+", pick Carol too, name the group
            SingleChatActivity single = AppTestSupport.launch(SingleChatActivity.class,
                    SingleChatActivity.createIntent(RuntimeEnvironment.getApplication(), "10002"));
            BaseChatSettingActivity singleSettings = settings(single);
            GridView grid = singleSettings.findViewById(R.id.grid_member);
            // In the single chat's grid, position 1 is the "+" tile after Bob, and from a single
            // chat it leads to creating a group.
            grid.performItemClick(null, 1, 1);
            CreateGroupFromInviteMemberActivity create = MineTestSupport.next(singleSettings, CreateGroupFromInviteMemberActivity.class);
            RecyclerView friendList = create.findViewById(R.id.recyclerView);
            // Both friends are listed. The loop taps only the row whose nick is Carol, leaving
            // Bob's row alone.
            AppTestSupport.waitUntil(() -> friendList.getChildCount() == 2);
            for (int i = 0; i < 2; i++) {
                if ("Carol".equals(((TextView) friendList.getChildAt(i).findViewById(R.id.tv_nick)).getText().toString())) {
                    friendList.getChildAt(i).performClick();
                }
            }
            ((EditText) create.findViewById(R.id.etGroup)).setText("Weekend");
            create.findViewById(R.id.right_txt_event_layout).performClick();
            AppTestSupport.waitUntil(() -> shadowOf(create).peekNextStartedActivity() != null);
            GroupChatActivity group = MineTestSupport.next(create, GroupChatActivity.class);
            assertEquals("Weekend", MineTestSupport.text(group.getWindow().getDecorView(), R.id.action_title));
            // The new group's id is read from "a" of Bob's group push, and Carol's push must carry
            // the chosen name.
            String groupId = bob.push(0x17, 6).get("a").getAsString();
            assertEquals("Weekend", carol.push(0x17, 6).get("b").getAsString());

            // a message reaches both; theirs shows in the group
            send(group, "Hi all");
            // Each peer must get Alice's text with "c" set to the group id.
            for (ChatTestSupport.Peer peer : new ChatTestSupport.Peer[]{bob, carol}) {
                JsonObject message = peer.push(0x15, 2);
                assertEquals("Hi all", message.get("w").getAsString());
                assertEquals(groupId, message.get("c").getAsString());
            }
            // Chat type 2 with the group id as the target sends Bob's message to the group. Carol
            // sees it directly, and Alice sees it in her list.
            bob.send(2, Integer.parseInt(groupId), "Hey");
            assertEquals("Hey", carol.push(0x15, 2).get("w").getAsString());
            ListView messages = group.findViewById(R.id.lv_chat);
            AppTestSupport.waitUntil(() -> rows(messages).equals("Hi all|Hey|"));

            // a meeting's start goes to the group as a custom message
            MiddleCallbackBean meeting = new MiddleCallbackBean();
            meeting.setCmd(1);
            meeting.setGroupId(Integer.parseInt(groupId));
            meeting.setMeetingId("m1");
            List<Integer> sent = new ArrayList<>();
            MiddleCallback middle = new MiddleCallback();
            middle.registSendIMCallback(new ISendIMCallback() {
                @Override
                public void onBeforeSendIM(UIData data) {
                    sent.add(data.getFuncId());
                }

                @Override
                public void onSendIMRsp(UIData data) {
                    sent.add(data.getFuncId());
                }
            });
            middle.memNotify(meeting);
            // Carol's copy of the meeting message is taken and set aside, and Bob's copy is the
            // one checked.
            carol.push(0x15, 2);
            JsonObject custom = bob.push(0x15, 2);
            assertEquals(0x2100, custom.get("y").getAsInt());
            // MeetingMessageParser reads "w" back into its type, meeting id and sponsor, and the
            // sponsor must be 10001, the logged-in Alice.
            MeetingMessageContent started = MeetingMessageParser.parse(custom.get("w").getAsString());
            assertEquals("1 m1 10001", started.getType() + " " + started.getMeetingId() + " " + started.getSponsorIid());
            // The callbacks can arrive after memNotify returns, so the test waits for both entries
            // before checking their order: the before-send id first, then the response id.
            AppTestSupport.waitUntil(() -> sent.size() == 2);
            assertEquals(Arrays.asList(0x15000100, 0x15000200), sent);

            // kick Carol: she is told, and gets no more of the group's messages
            BaseChatSettingActivity groupSettings = settings(group);
            GridView members = groupSettings.findViewById(R.id.grid_member);
            // With three members, position 4 is the tile after "+", and it opens the kick list.
            members.performItemClick(null, 4, 4);
            KickMemberActivity kick = MineTestSupport.next(groupSettings, KickMemberActivity.class);
            ListView memberList = kick.findViewById(R.id.lv_group_member);
            for (int i = 0; i < memberList.getAdapter().getCount(); i++) {
                UserEntity member = (UserEntity) memberList.getAdapter().getItem(i);
                // Alice's own row is tapped as well but must stay unselected, so only Carol's row
                // ends up ticked.
                if (member.getUserId() == 10003 || member.getUserId() == 10001) {
                    memberList.performItemClick(null, i, i);
                }
                // her own row can't be ticked
                assertEquals(member.getUserId() == 10003, member.isSelected());
            }
            kick.findViewById(R.id.right_txt_event_layout).performClick();
            // Carol's push sets "x" to 1, and Bob's matching group push is taken from his queue
            // too.
            assertEquals(1, carol.push(0x17, 6).get("x").getAsInt());
            bob.push(0x17, 6);
            send(group, "Bye");
            assertEquals("Bye", bob.push(0x15, 2).get("w").getAsString());
            // got checks only what has already arrived, so settle runs first to give any stray
            // delivery to Carol a chance to show up.
            AppTestSupport.settle();
            assertFalse(carol.got(0x15, 2));
            // Sending to the group from Carol's peer after the kick is refused with error code 17.
            assertEquals(17, carol.request(0x15, 1, Integer.parseInt(groupId), "{\"i\":\"1\",\"t\":2}").errorCode);
        }
    }
}
