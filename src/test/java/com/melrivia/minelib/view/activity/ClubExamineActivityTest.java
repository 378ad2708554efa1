/*
 * Follows a join request from Alice to Bob's club through to Bob agreeing and Alice's club count
 * rising. The request is sent through the client as Alice. The test then switches to Bob and opens
 * the examine screen from the join header on the mine view's messages page.
 */
package com.melrivia.minelib.view.activity;

import static com.melrivia.minelib.view.MineTestSupport.rows;
import static com.melrivia.minelib.view.MineTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.minelib.R;
import com.melrivia.minelib.view.MineFragmentNew;
import com.melrivia.minelib.view.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClubExamineActivityTest {

    @Test
    public void theBossAgreesToAJoinRequestFromTheMessagesHeader() throws Exception {
        // Alice asks to join Bob's club (seed)
        MineTestSupport.start(MineTestSupport.ALICE);
        // Sent with no callback, so settle is what lets the request reach the backend before the
        // user switch.
        YueyunClient.getClubService().reqJoinClub("club1", "Alice", 1, null);
        AppTestSupport.settle();

        MineTestSupport.switchTo(MineTestSupport.BOB);
        MineFragmentNew mine = MineTestSupport.openMine();
        ((ViewPager) mine.getView().findViewById(R.id.viewpager)).setCurrentItem(2, false);
        AppTestSupport.settle();
        View header = mine.getView().findViewById(R.id.rl_club_join);
        AppTestSupport.waitUntil(() -> "1".equals(text(header, R.id.tv_club_join_unread)));
        header.performClick();
        ClubExamineActivity examine = MineTestSupport.next(mine.getActivity(), ClubExamineActivity.class);
        RecyclerView list = examine.findViewById(R.id.recyclerView_club_join);
        AppTestSupport.waitUntil(() -> rows(list, R.id.tv_person_name).equals("Alice|"));
        // The row shows the club's name, not the id club1 given in the request.
        assertEquals(MineTestSupport.string(R.string.please_join_xx_club, "晨光舞蹈团") + "|", rows(list, R.id.tv_join_club));
        list.getChildAt(0).findViewById(R.id.tv_agree).performClick();
        AppTestSupport.waitUntil(() -> rows(list, R.id.tv_agree).equals(MineTestSupport.string(R.string.already_agree) + "|"));

        // Alice is now in one club
        MineTestSupport.switchTo(MineTestSupport.ALICE);
        MineFragmentNew alice = MineTestSupport.openMine();
        // A fresh mine page for Alice shows a club count of 1 once Bob agrees.
        AppTestSupport.waitUntil(() -> "1".equals(text(alice.getView(), R.id.tv_club_num)));
    }
}
