/*
 * Follows a group owner, Alice, through creating a group and changing it. Friendship between 10001
 * and 10002 is seeded in the backend store, and Bob is a raw peer. Each change is made through the
 * UI and checked in the next group push Bob receives, so the pushes are consumed in the same order
 * the changes are made. Every change after creation goes through the one settings screen opened
 * right after the group chat starts.
 */
package com.melrivia.imlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.google.gson.JsonObject;
import com.melrivia.imlib.R;
import com.melrivia.minelib.view.MineTestSupport;
import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import localserver.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {

    @Test
    public void theOwnerInvitesAFriendPublishesTheNoticeMutesAndSetsThePoster() throws Exception {
        AppTestSupport.startBackend();
        // The friend table maps a user id to that user's set of friend ids. Both directions are
        // added, which leaves Bob as the invite list's only candidate.
        Map<Integer, Set<Integer>> friends = LocalBackend.store().table("friend.friends", HashMap::new);
        friends.computeIfAbsent(10001, k -> new HashSet<>()).add(10002);
        friends.computeIfAbsent(10002, k -> new HashSet<>()).add(10001);
        AppTestSupport.loginAs(ChatTestSupport.ALICE);
        try (ChatTestSupport.Peer bob = new ChatTestSupport.Peer(ChatTestSupport.BOB)) {
            // a group needs a name
            CreateGroupActivity create = AppTestSupport.launch(CreateGroupActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class));
            create.findViewById(R.id.tv_submit).performClick();
            // With no name, submit only shows the toast and starts nothing, so the later wait for
            // a started activity sees only the valid submit.
            assertEquals(create.getString(R.string.str_please_writer_group_name), ShadowToast.getTextOfLatestToast());
            ((EditText) create.findViewById(R.id.etGroupName)).setText("Choir");
            ((EditText) create.findViewById(R.id.etGroupInfo)).setText("We sing");
            create.findViewById(R.id.tv_submit).performClick();
            // Creation finishes asynchronously, so the test waits until the group chat has been
            // started before taking it.
            AppTestSupport.waitUntil(() -> shadowOf(create).peekNextStartedActivity() != null);
            GroupChatActivity group = MineTestSupport.next(create, GroupChatActivity.class);
            group.findViewById(R.id.right_img_event_layout).performClick();
            BaseChatSettingActivity settings = MineTestSupport.next(group, BaseChatSettingActivity.class);
            // The description typed at creation must show in the new group's settings.
            assertEquals("We sing", MineTestSupport.text(settings.getWindow().getDecorView(), R.id.tvGroupDescribe));

            // invite Bob from the "+" tile
            ((GridView) settings.findViewById(R.id.grid_member)).performItemClick(null, 1, 1);
            // Position 1 is the "+" tile, right after Alice, who is the only member so far.
            InviteMemberActivity invite = MineTestSupport.next(settings, InviteMemberActivity.class);
            ListView candidates = invite.findViewById(R.id.lv_group_member);
            // The list holds one candidate because Alice's only friend is 10002.
            AppTestSupport.waitUntil(() -> candidates.getAdapter().getCount() == 1);
            assertEquals(10002, ((UserEntity) candidates.getAdapter().getItem(0)).getUserId());
            candidates.performItemClick(null, 0, 0);
            invite.findViewById(R.id.right_txt_event_layout).performClick();
            // The first group push Bob gets names the group in "b" and lists both members in "m".
            JsonObject joined = bob.push(0x17, 6);
            assertEquals("Choir", joined.get("b").getAsString());
            assertEquals(2, joined.getAsJsonArray("m").size());

            // the new name shows and reaches Bob
            settings.findViewById(R.id.rl_update_group_name).performClick();
            Dialog rename = ShadowDialog.getLatestDialog();
            ((EditText) rename.findViewById(R.id.dialog_content)).setText("Lantern Crew 25");
            rename.findViewById(R.id.dialog_sure_btn).performClick();
            // The new name is checked on the open settings screen first, then in Bob's next push.
            AppTestSupport.waitUntil(() -> "Lantern Crew 25".equals(MineTestSupport.text(settings.getWindow().getDecorView(), R.id.tv_group_name)));
            assertEquals("Lantern Crew 25", bob.push(0x17, 6).get("b").getAsString());

            // the notice, then the whole group's mute, reach Bob
            settings.findViewById(R.id.rlPubAffice).performClick();
            ShowContentActivity notice = MineTestSupport.next(settings, ShowContentActivity.class);
            ((EditText) notice.findViewById(R.id.et_content)).setText("Practice on Friday");
            notice.findViewById(R.id.right_txt_event_layout).performClick();
            // The published notice arrives in the push's "f" field.
            assertEquals("Practice on Friday", bob.push(0x17, 6).get("f").getAsString());
            settings.findViewById(R.id.switch_group_shutup).performClick();
            // Tapping the group mute switch must set "l" to 1 in the next push.
            assertEquals(1, bob.push(0x17, 6).get("l").getAsInt());

            // the poster is uploaded and set
            settings.findViewById(R.id.rlSharePoster).performClick();
            GroupPosterActivity poster = MineTestSupport.next(settings, GroupPosterActivity.class);
            // A real JPEG in the cache directory is used as the chosen image. Calling
            // onChooseCropComplete directly skips the picker screens.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImageItem item = new ImageItem();
            item.path = file.getPath();
            poster.onChooseCropComplete(item);
            // The push's "h" holds the uploaded poster's file id, which must also be present among
            // the backend store's files.
            String fileId = bob.push(0x17, 6).get("h").getAsString();
            assertEquals("poster", fileId);
            assertNotNull(LocalBackend.store().files.get(fileId));
        }
    }
}
