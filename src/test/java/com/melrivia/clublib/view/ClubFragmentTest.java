/*
 * Checks the club tab of the main screen against the local backend. Clubs created through the SDK
 * must show in the grid newest first across two pages, and in the banner and its header. They must
 * show again after a rename and a refresh, and a tap must open the club's detail. The clubs are
 * created before the tab opens, so its first load already sees them. waitUntil covers the loads
 * that finish later on the main looper.
 */
package com.melrivia.clublib.view;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.melrivia.clublib.ClubTestSupport;
import com.melrivia.clublib.R;
import com.stx.xhb.xbanner.XBanner;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClubFragmentTest {

    @Test
    public void clubTabShowsBannerSelectedAndEveryClubPageByPageAndRefreshes() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000001");
        // five more clubs: with the two seeded ones the grid takes two pages; a sixth is refused
        AtomicReference<UIData> answer = new AtomicReference<>();
        for (int i = 1; i <= 6; i++) {
            YueyunClient.getClubService().reqCreateClub("Club " + i, "logo" + i, "desc " + i, "face" + i, "2020-01-0" + i, i, into(answer));
            // Only the sixth create is refused, with 99, and the first five answer 0.
            assertEquals(i < 6 ? 0 : 99, await(answer).getErrorCode());
        }
        ClubFragment club = ClubTestSupport.openClubTab();
        RecyclerView grid = club.getView().findViewById(R.id.recyclerView_club);
        BaseQuickAdapter<ClubEntity, ?> clubs = (BaseQuickAdapter<ClubEntity, ?>) grid.getAdapter();
        // Seven clubs, five created plus the two seeded, means both pages have loaded.
        AppTestSupport.waitUntil(() -> clubs.getData().size() == 7);
        // Newest first: the last created club heads the grid and a seeded one ends it.
        assertEquals("Club 5", clubs.getData().get(0).getClubName());
        assertEquals("晨光舞蹈团", clubs.getData().get(6).getClubName());

        // the banner holds the five newest clubs; its header follows the page
        XBanner banner = club.getView().findViewById(R.id.xbanner);
        TextView name = club.getView().findViewById(R.id.tv_club_name);
        assertEquals("Club 5", name.getText().toString());
        // One indicator per banner page.
        assertEquals(5, ((LinearLayout) club.getView().findViewById(R.id.ll_indication)).getChildCount());
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(2);
        // The header text follows the selected page.
        assertEquals("Club 3", name.getText().toString());
        assertEquals("desc 3", ((TextView) club.getView().findViewById(R.id.tv_club_des)).getText().toString());
        // the selected clubs, most members first
        RecyclerView selected = club.getView().findViewById(R.id.recyclerView_head);
        assertEquals("晨光舞蹈团", ((BaseQuickAdapter<ClubEntity, ?>) selected.getAdapter()).getData().get(0).getClubName());

        // a renamed club shows after a refresh, with both pages again
        YueyunClient.getClubService().reqModifyClubName(clubs.getData().get(0).getClubID(), "Club Five", into(answer));
        assertEquals(0, await(answer).getErrorCode());
        club.onRefresh();
        // The wait also requires seven clubs, so both pages must be loaded again after the
        // refresh.
        AppTestSupport.waitUntil(() -> "Club Five".equals(clubs.getData().get(0).getClubName()) && clubs.getData().size() == 7);

        // a tap opens the club's detail
        grid.getLayoutManager().findViewByPosition(0).performClick();
        // Read from the application's record of started activities.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The detail is opened with the tapped club's id in the CLUB_ID extra.
        assertEquals(clubs.getData().get(0).getClubID(), detail.getStringExtra("CLUB_ID"));
    }
}
