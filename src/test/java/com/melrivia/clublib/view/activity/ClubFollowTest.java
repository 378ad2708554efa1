/*
 * Checks that following a club from its detail screen raises the fans count shown on the screen
 * and stored in the backend, and that a second click brings the count back to one. Each click is
 * followed by a wait for the fans text to change. The backend record is then read through the club
 * service to confirm it matches the screen. The steps must run in this order, because each click
 * toggles the state left by the one before.
 */
package com.melrivia.clublib.view.activity;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.util.Pair;
import android.widget.TextView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.club.entity.ClubEntity;
import com.melrivia.clublib.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClubFollowTest {

    @Test
    public void followAndUnfollowChangeTheFansCount() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000001");
        ClubDetailActivity detail = AppTestSupport.launch(ClubDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubDetailActivity.class).putExtra("CLUB_ID", "club1"));
        TextView follow = detail.findViewById(R.id.tv_attentionClub);
        TextView fans = detail.findViewById(R.id.tv_fans_num);
        // The fans text is the localized label, one space, then the number, so label + 1 matches a
        // count of one.
        String label = detail.getString(R.string.str_fans) + " ";
        // The test expects the seeded club to start with one fan and the follow button to offer
        // following.
        AppTestSupport.waitUntil(() -> (label + 1).equals(fans.getText().toString()));
        assertEquals(detail.getString(R.string.add_attention), follow.getText().toString());

        follow.performClick();
        AppTestSupport.waitUntil(() -> (label + 2).equals(fans.getText().toString()));
        assertEquals(detail.getString(R.string.alreadyAttenton), follow.getText().toString());
        AtomicReference<UIData> answer = new AtomicReference<>();
        // The answer comes back through the callback made by into(answer) and is read with await;
        // the same reference is reused for each later request.
        YueyunClient.getClubService().reqClubDetail("club1", into(answer));
        ClubEntity club = (ClubEntity) await(answer).getData();
        assertEquals(2, club.getFansNum());
        // After the follow, the detail reports 1 for the attention flag of the logged-in user.
        assertEquals(1, club.getAttentionClub());
        YueyunClient.getClubService().reqAttentionClubList(1, into(answer));
        // The followed-clubs answer is a Pair whose second item holds the clubs; the followed club
        // must come first.
        assertEquals("club1", ((List<ClubEntity>) ((Pair<?, ?>) await(answer).getData()).second).get(0).getClubID());

        // A second click on the same view unfollows; the label then reads str_attention, which is
        // not the add_attention text shown at first.
        follow.performClick();
        AppTestSupport.waitUntil(() -> (label + 1).equals(fans.getText().toString()));
        assertEquals(detail.getString(R.string.str_attention), follow.getText().toString());
        YueyunClient.getClubService().reqClubDetail("club1", into(answer));
        assertEquals(1, ((ClubEntity) await(answer).getData()).getFansNum());
    }
}
