/*
 * Drives the boss's member list through giving a member a new role, taking the role back and
 * removing the member, and checks each step against the backend. members() reads the stored list
 * directly, so each screen result can be compared with what the backend kept. The role screen is
 * opened from the list's header icon. The test launches that screen itself from the intent the
 * list tried to start, and hands its result back to the list by hand. All steps share one list
 * screen and depend on the order they run in.
 */
package com.melrivia.clublib.view.activity;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubMemberEntity;
import com.melrivia.clublib.ClubTestSupport;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.constant.BusiConstant;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClubMemberListActivityTest {

    /**
     * Reads club1's members through the club service; the answer is a Pair whose second item is
     * the list, in the backend's order.
     */
    private static List<ClubMemberEntity> members() throws Exception {
        AtomicReference<UIData> answer = new AtomicReference<>();
        YueyunClient.getClubService().reqClubMember("club1", 1, into(answer));
        return (List<ClubMemberEntity>) ((Pair<?, ?>) await(answer).getData()).second;
    }

    @Test
    public void theBossGivesARoleTakesItBackAndRemovesAMember() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000002");
        ClubMemberListActivity list = AppTestSupport.launch(ClubMemberListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ClubMemberListActivity.class).putExtra("CLUB_ID", "club1").putExtra(BusiConstant.ClUB_PREMISSION, 1));
        RecyclerView rows = list.findViewById(R.id.rv_member_list);
        BaseQuickAdapter<ClubMemberEntity, ?> adapter = (BaseQuickAdapter<ClubMemberEntity, ?>) rows.getAdapter();
        // Two rows are expected, the boss and one other member, and the screen must still be open
        // before the test goes on.
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 2 && !list.isFinishing());

        // the role screen names a new role, which the list then gives to the tapped member
        list.findViewById(R.id.right_img_event_layout).performClick();
        Intent roles = shadowOf(list).getNextStartedActivity();
        // The intent the list tried to start is passed through delivered and then launched as the
        // role screen, which shows the boss's name at the top.
        ClubMemberSetActivity set = AppTestSupport.launch(ClubMemberSetActivity.class, ClubTestSupport.delivered(roles));
        assertEquals("Bob", ((TextView) set.findViewById(R.id.tv_boss_name)).getText().toString());
        set.findViewById(R.id.ll_add_Role).performClick();
        // Typing a name into the add-role dialog creates the role.
        ClubTestSupport.typeInDialog("Lead dancer");
        // The role screen's result intent is handed back to the list as an OK result for the same
        // request; the list needs it before a row tap can give the role.
        shadowOf(list).receiveResult(roles, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        // Row 1 is the member who is not the boss.
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.ll_member_item).performClick();
        AppTestSupport.waitUntil(() -> "Lead dancer".equals(adapter.getData().get(1).getMemberPost()));
        // Once the role is given, the stored permission of that member reads 2.
        assertEquals(2, members().get(1).getMemberPremission());

        // the role screen opened again lists Carol; cancelling takes the role back
        ClubMemberSetActivity again = AppTestSupport.launch(ClubMemberSetActivity.class, ClubTestSupport.delivered(shadowOf(list).getNextStartedActivity()));
        RecyclerView holders = again.findViewById(R.id.recyclerView_role_manage);
        assertEquals(1, holders.getAdapter().getItemCount());
        // The delete button on the holder's row cancels the role, and the wait ends when the
        // holder list is empty.
        holders.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_del_member).performClick();
        AppTestSupport.waitUntil(() -> holders.getAdapter().getItemCount() == 0);
        // After the cancel, the stored permission reads 3.
        assertEquals(3, members().get(1).getMemberPremission());

        // the boss removes Carol from the club
        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.btn_del_member).performClick();
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 1);
        assertEquals(1, members().size());
    }
}
