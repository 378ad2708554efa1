/*
 * Checks, as Alice, the guards in the mine module's editors and the friend service's error
 * replies. The nick editor and the label picker are launched directly with hand-built intents. The
 * friend service is then called directly, and each reply is awaited through the SdkTestSupport
 * helpers.
 */
package com.melrivia.minelib.view.activity;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.IFriendService;
import com.melrivia.minelib.R;
import com.melrivia.minelib.view.MineTestSupport;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    @Test
    public void emptyTextAtMostFourLabelsAndTheFriendRulesOfTheBackend() throws Exception {
        MineTestSupport.start(MineTestSupport.ALICE);
        // an empty nick is not sent
        ModifyUserNameActivity editor = MineTestSupport.launch(ModifyUserNameActivity.class, new Intent()
                .putExtra("TITLE", MineTestSupport.string(R.string.str_modify_name)).putExtra("CONTENT_DETAIL", ""));
        editor.findViewById(R.id.tv_confirm).performClick();
        assertEquals(MineTestSupport.string(R.string.str_content_not_emtry), ShadowToast.getTextOfLatestToast());
        // Refused input keeps the editor open.
        assertFalse(editor.isFinishing());

        // five labels tapped, the fifth is refused; a second tap takes one back
        LabelSetActivity labels = MineTestSupport.launch(LabelSetActivity.class, new Intent());
        RecyclerView grid = labels.findViewById(R.id.rv_label);
        // Taps on 0 to 3 are taken, the tap on 4 is refused because four labels are already
        // chosen, and a second tap on 1 drops it, leaving 0, 2 and 3 in that order.
        for (int i : new int[] {0, 1, 2, 3, 4, 1}) {
            grid.getChildAt(i).findViewById(R.id.tv_label).performClick();
        }
        labels.findViewById(R.id.btn_set).performClick();
        AppTestSupport.waitUntil(labels::isFinishing);
        String[] names = labels.getResources().getStringArray(R.array.person_sign);
        assertEquals(names[0] + "," + names[2] + "," + names[3], shadowOf(labels).getResultIntent().getStringExtra("USER_SETRESULT"));
        // The self info holds the same string as the result extra, so the picker saves the labels
        // itself.
        assertEquals(names[0] + "," + names[2] + "," + names[3], YueyunClient.getSelfInfo().getHobby());

        IFriendService friends = YueyunClient.getFriendService();
        // One reference serves every request; each reply is awaited before the next request
        // overwrites it.
        AtomicReference<UIData> answer = new AtomicReference<>();
        // accepting an invite nobody sent; inviting a user who does not exist; following oneself
        friends.reqReplyFriendInvite(true, 10003, "Carol", "Alice", into(answer));
        assertEquals(1, await(answer).getErrorCode());
        friends.reqAddFriend(99999, "Alice", into(answer));
        assertEquals(8, await(answer).getErrorCode());
        friends.reqAttentionUser(10001, 1, into(answer));
        assertEquals(8, await(answer).getErrorCode());
        // a list page past its end ends the list (no list)
        friends.reqFansList(2, into(answer));
        // The data is a Pair whose second is the page's list; the cast fails only if the data is
        // not a Pair. Page 2 of Alice's fans lies past the end, so second is null.
        assertNull(((Pair<Integer, List<?>>) await(answer).getData()).second);
    }
}
