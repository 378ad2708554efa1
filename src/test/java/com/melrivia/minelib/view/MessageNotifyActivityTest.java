/*
 * Follows a friend invite from Alice to Bob, its acceptance from Bob's notifications, and Alice
 * deleting Bob again. profile and friends each launch a screen and settle it before reading, and
 * friends returns the member list's names joined by '|'.
 */
package com.melrivia.minelib.view;

import static com.melrivia.minelib.view.MineTestSupport.rows;
import static com.melrivia.minelib.view.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravivan.app.AppTestSupport;
import com.melrivia.minelib.R;
import com.melrivia.minelib.view.activity.FriendsListActivity;
import com.melrivia.minelib.view.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageNotifyActivityTest {

    private static UserInfoActivity profile(int userId) throws Exception {
        UserInfoActivity profile = MineTestSupport.launch(UserInfoActivity.class, new Intent().putExtra("USER_ID", userId));
        // settle lets the profile finish loading before callers read its buttons.
        AppTestSupport.settle();
        return profile;
    }

    private static String friends() throws Exception {
        FriendsListActivity list = MineTestSupport.launch(FriendsListActivity.class, new Intent());
        AppTestSupport.settle();
        // Gives an empty string when the list shows no member.
        return rows(list.findViewById(R.id.rv_member_list), R.id.name);
    }

    @Test
    public void anInviteShowsInTheOthersNotificationsAndOnceAcceptedBothListsHoldIt() throws Exception {
        MineTestSupport.start(MineTestSupport.ALICE);
        UserInfoActivity bob = profile(10002);
        // Before any invite, the profile's button offers str_add_friend.
        assertEquals(MineTestSupport.string(R.string.str_add_friend), text(bob.getWindow().getDecorView(), R.id.tv_add_friend));
        bob.findViewById(R.id.tv_add_friend).performClick();
        // The invite is taken once the add_friend_success toast shows.
        AppTestSupport.waitUntil(() -> MineTestSupport.string(R.string.add_friend_success).equals(ShadowToast.getTextOfLatestToast()));

        // Bob: the messages tab's header counts the invite and opens the notifications
        MineTestSupport.switchTo(MineTestSupport.BOB);
        MineFragmentNew mine = MineTestSupport.openMine();
        ((ViewPager) mine.getView().findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // The header is read only after the pager has moved to the messages page and settled.
        AppTestSupport.settle();
        View header = mine.getView().findViewById(R.id.rl_notify);
        // The header's unread count of 1 is the single invite.
        AppTestSupport.waitUntil(() -> "1".equals(text(header, R.id.tv_notify_unread)));
        header.performClick();
        MessageNotifyActivity notify = MineTestSupport.next(mine.getActivity(), MessageNotifyActivity.class);
        RecyclerView list = notify.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows(list, R.id.txt_name).equals("Alice|"));
        // With one row, dropping the '|' leaves that row's content to compare with
        // str_friend_invite.
        assertEquals(MineTestSupport.string(R.string.str_friend_invite), rows(list, R.id.txt_content).replace("|", ""));

        // accepting opens the chat with Alice; both friend lists hold the other
        list.getChildAt(0).findViewById(R.id.txt_agree).performClick();
        // Accepting starts a screen whose class name ends in SingleChatActivity, and peek leaves
        // it queued.
        AppTestSupport.waitUntil(() -> {
            Intent chat = shadowOf(notify).peekNextStartedActivity();
            return chat != null && chat.getComponent().getClassName().endsWith("SingleChatActivity");
        });
        // Bob's friend list now holds Alice, and after the switch Alice's holds Bob.
        assertEquals("Alice|", friends());
        MineTestSupport.switchTo(MineTestSupport.ALICE);
        assertEquals("Bob|", friends());

        // Alice deletes Bob from the profile's menu: the button offers a new invite again
        UserInfoActivity again = profile(10002);
        // Once they are friends, the same button offers str_send_message.
        assertEquals(MineTestSupport.string(R.string.str_send_message), text(again.getWindow().getDecorView(), R.id.tv_add_friend));
        again.findViewById(R.id.right_img_event_layout).performClick();
        // The menu dialog's item1 deletes the friend, and the del_friend_success toast marks the
        // backend's reply.
        ShadowDialog.getLatestDialog().findViewById(com.melrivia.qiaole.R.id.item1).performClick();
        AppTestSupport.waitUntil(() -> MineTestSupport.string(R.string.del_friend_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MineTestSupport.string(R.string.str_add_friend), text(again.getWindow().getDecorView(), R.id.tv_add_friend));
        // Alice's friend list is empty again.
        assertTrue(friends().isEmpty());
    }
}
