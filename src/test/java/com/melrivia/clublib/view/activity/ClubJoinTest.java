/*
 * Follows a join request from the applicant's detail screen to the boss's approval and then to the
 * member list. A missing club is opened first, to check that its join and member buttons start
 * nothing. The applicant then sends a request and, on reopening the screen, sees it pending. The
 * test then logs in as the boss, receives the request through a registered notifier and approves
 * it through the club service. Order matters: the notifier is registered before the boss's login,
 * since the request arrives on that login. Finally the boss's member list must hold three members
 * in a set order.
 */
package com.melrivia.clublib.view.activity;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubExamineEntity;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubMemberEntity;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.constant.BusiConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClubJoinTest {

    @Test
    public void joinRequestReachesTheBossAndTheAcceptedMemberIsListed() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ClubDetailActivity.class).putExtra("CLUB_ID", "club1");
        // a club that is gone loads no detail: its join and member buttons do nothing
        ClubDetailActivity gone = AppTestSupport.launch(ClubDetailActivity.class, new Intent(open).putExtra("CLUB_ID", "gone"));
        // settle lets the failed load finish before the clicks, so they act on a screen that has
        // no detail.
        AppTestSupport.settle();
        gone.findViewById(R.id.tv_joinClub).performClick();
        gone.findViewById(R.id.ll_club_member).performClick();
        // Neither click started an activity.
        assertNull(shadowOf(gone).getNextStartedActivity());
        ClubDetailActivity detail = AppTestSupport.launch(ClubDetailActivity.class, open);
        TextView join = detail.findViewById(R.id.tv_joinClub);
        // A non-null tag on the join view is taken as the sign that the detail has loaded and the
        // button can act.
        AppTestSupport.waitUntil(() -> join.getTag() != null);
        assertEquals(detail.getString(R.string.join_club), join.getText().toString());
        join.performClick();
        // After sending, the button text changes to the unexamined state and a toast confirms that
        // the request was sent.
        AppTestSupport.waitUntil(() -> detail.getString(R.string.str_unexamine).equals(join.getText().toString()));
        assertEquals(detail.getString(R.string.examine_already_send), ShadowToast.getTextOfLatestToast());
        // opened again, the request is pending
        ClubDetailActivity again = AppTestSupport.launch(ClubDetailActivity.class, open);
        TextView pending = again.findViewById(R.id.tv_joinClub);
        AppTestSupport.waitUntil(() -> pending.getTag() != null);
        // Clicking while the request is pending only shows the wait-for-admin toast checked below.
        pending.performClick();
        assertEquals(again.getString(R.string.please_wait_admin_examine), ShadowToast.getTextOfLatestToast());

        // the boss (Bob) gets the request when he logs in, and accepts it
        AtomicReference<UIData> pushed = new AtomicReference<>();
        // Registered before the boss logs in, so the request pushed on that login lands in pushed.
        YueyunClient.getClubService().registNotifier(687865863, into(pushed));
        AppTestSupport.loginAs("13800000002");
        ClubExamineEntity request = (ClubExamineEntity) await(pushed).getData();
        assertEquals("Alice", request.getApplyUserName());
        assertEquals("晨光舞蹈团", request.getClubName());
        AtomicReference<UIData> answer = new AtomicReference<>();
        // The 1 passed with the request is the decision this test uses to accept it; error code 0
        // is the success the test expects.
        YueyunClient.getClubService().reqExamineJoinClub(request, 1, into(answer));
        assertEquals(0, await(answer).getErrorCode());

        // the boss's member list shows her, the boss pinned first
        ClubMemberListActivity members = AppTestSupport.launch(ClubMemberListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ClubMemberListActivity.class).putExtra("CLUB_ID", "club1").putExtra(BusiConstant.ClUB_PREMISSION, 1));
        RecyclerView list = members.findViewById(R.id.rv_member_list);
        BaseQuickAdapter<ClubMemberEntity, ?> adapter = (BaseQuickAdapter<ClubMemberEntity, ?>) list.getAdapter();
        // Both the size and the second name are checked, so the wait ends only once the approved
        // member is in the second row.
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 3 && "Alice".equals(adapter.getData().get(1).getMemberName()));
        List<String> names = new ArrayList<>();
        for (ClubMemberEntity member : adapter.getData()) {
            names.add(member.getMemberName());
        }
        // The boss is pinned first, and the newly accepted member comes before the member who was
        // already there.
        assertEquals("[Bob, Alice, Carol]", names.toString());
    }
}
