/*
 * Checks the live page of the event screen against a local backend. Account 13800000002 sets a
 * room and goes on air, and a separate RTM client logged in as 10003 joins that room's channel.
 * The page, opened as 13800000001, must list exactly that room with one member. Taps on the room
 * and on the start-live button are read back as started-activity intents, which the role extra
 * tells apart. Finally the owner ends the live state, and a manual refresh must leave the list
 * empty.
 */
package com.melrivia.eventlib.view;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.entities.LiveEntity;
import com.melrivia.eventlib.EventTestSupport;
import com.melrivia.eventlib.R;

import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartFragmentTest {

    @Test
    public void anotherAccountsRoomShowsWithItsMembersAndStartLiveHandsOn() throws Exception {
        AppTestSupport.startBackend();
        // Bob sets his room and goes on air; a viewer is in its RTM channel
        AppTestSupport.loginAs("13800000002");
        AtomicReference<UIData> answer = new AtomicReference<>();
        YueyunClient.getQlLiveService().reqSetLiveRoomMsg("cover1", "Bob plays", into(answer));
        // The returned data is cast to the channel id, and every later call and assertion uses
        // that value.
        String channel = (String) await(answer).getData();
        // State 0 here puts the room on air and state 1 at the end takes it off; each is checked
        // only by an error code of 0.
        YueyunClient.getQlLiveService().reqSendLiveState(channel, 0, into(answer));
        assertEquals(0, await(answer).getErrorCode());
        // A second RTM client logs in as 10003 and joins the channel, which is where the room's
        // count of 1 below comes from.
        RtmClient viewer = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "local", null);
        viewer.login("token", "10003", null);
        viewer.createChannel(channel, new Quiet()).join(null);

        // Page index 2 is passed here and to getItem, so the two must stay in step.
        ViewPager pages = EventTestSupport.openEventPage("13800000001", 2);
        StartFragment start = (StartFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(2);
        RecyclerView rooms = start.getView().findViewById(R.id.recyclerView_live);
        BaseQuickAdapter<LiveEntity, ?> adapter = (BaseQuickAdapter<LiveEntity, ?>) rooms.getAdapter();
        // The list is polled through the lambda until it holds one room; the field checks below
        // read that room.
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 1);
        LiveEntity room = adapter.getData().get(0);
        assertEquals("Bob plays", room.getLiveTitle());
        assertEquals(channel, room.getLiveChannerId());
        assertEquals(10002, room.getLiveUserId());
        assertEquals(1, room.getChannerPersonNum());

        // a tap on the room opens it as a viewer; "start live" opens one's own
        AppTestSupport.waitUntil(() -> rooms.getChildCount() > 0);
        rooms.getChildAt(0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dravivan.app.login.view.LiveVideoActivity", open.getComponent().getClassName());
        // A tap on another account's room sends role 2, plus the channel and the owner's id as a
        // string.
        assertEquals(2, open.getIntExtra("KEY_CLIENT_ROLE", 0));
        assertEquals(channel, open.getStringExtra("CHANNERID"));
        assertEquals("10002", open.getStringExtra("BROADCASTER"));
        // The start-live button on the same fragment sends role 1 instead; only the role is
        // checked for it.
        start.getView().findViewById(R.id.iv_live_video).performClick();
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("KEY_CLIENT_ROLE", 0));

        // once Bob ends, a refresh no longer lists the room
        AppTestSupport.loginAs("13800000002");
        YueyunClient.getQlLiveService().reqSendLiveState(channel, 1, into(answer));
        assertEquals(0, await(answer).getErrorCode());
        // onRefresh is called directly, with no pull gesture, and the wait then needs the list to
        // become empty.
        start.onRefresh();
        AppTestSupport.waitUntil(() -> adapter.getData().isEmpty());
    }

    /**
     * A listener whose callbacks all do nothing, given to createChannel so the viewer client can
     * join without handling channel events.
     */
    private static class Quiet implements RtmChannelListener {
        public void onMemberCountUpdated(int memberCount) {
        }

        public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
        }

        public void onMemberJoined(RtmChannelMember member) {
        }

        public void onMemberLeft(RtmChannelMember member) {
        }

        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
        }
    }
}
