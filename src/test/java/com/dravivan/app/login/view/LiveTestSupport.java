package com.dravivan.app.login.view;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.AppTestSupport;
import com.dravivan.app.QiaoleApplication;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.entities.LiveEntity;
import com.melrivia.eventlib.EventTestSupport;
import com.melrivia.eventlib.view.StartFragment;

import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

/** The live list, the host's screen, and a second account's RTM side, for the live tests. */
final class LiveTestSupport {

    static final String ALICE = "13800000001";
    static final String BOB = "13800000002";

    private LiveTestSupport() {
    }

    /** The event tab's live list, logged in as that phone. */
    static StartFragment startPage(String phone) throws Exception {
        return (StartFragment) ((FragmentPagerAdapter) EventTestSupport.openEventPage(phone, 2).getAdapter()).getItem(2);
    }

    /** The list once it shows that many rooms. */
    static List<LiveEntity> rooms(StartFragment start, int count) throws Exception {
        RecyclerView list = start.getView().findViewById(com.melrivia.eventlib.R.id.recyclerView_live);
        BaseQuickAdapter<LiveEntity, ?> adapter = (BaseQuickAdapter<LiveEntity, ?>) list.getAdapter();
        AppTestSupport.waitUntil(() -> adapter.getData().size() == count);
        return adapter.getData();
    }

    /** Taps "start live" on the list and opens the host's screen. */
    static LiveVideoActivity openHost(StartFragment start) {
        start.getView().findViewById(com.melrivia.eventlib.R.id.iv_live_video).performClick();
        return AppTestSupport.launch(LiveVideoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Types the title, starts, and waits until the host is in the RTC and RTM channel. */
    static void startLive(LiveVideoActivity host, String title) throws Exception {
        ((EditText) host.findViewById(R.id.ed_live_title)).setText(title);
        host.findViewById(R.id.tv_star_video).performClick();
        awaitLive(host);
    }

    /** Waits until the host is counted in the room and joined to the RTC channel. */
    static void awaitLive(LiveVideoActivity host) throws Exception {
        TextView count = host.findViewById(R.id.tv_look_num);
        AppTestSupport.waitUntil(() -> "1人次观看".equals(count.getText().toString())
                && ((QiaoleApplication) host.getApplication()).rtcEngine().getConnectionState() == 3);
    }

    /** Records what an RTM client and its channel get: "peer:", "channel:", "attr:", "joined:", "left:". */
    static class Rec implements RtmClientListener, RtmChannelListener {
        final List<String> got = new CopyOnWriteArrayList<>();

        public void onConnectionStateChanged(int state, int reason) {
        }

        public void onMessageReceived(RtmMessage message, String peerId) {
            got.add("peer:" + message.getText());
        }

        public void onTokenExpired() {
        }

        public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
        }

        public void onMemberCountUpdated(int memberCount) {
        }

        public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
            got.add("attr:" + attributes);
        }

        public void onMemberJoined(RtmChannelMember member) {
            got.add("joined:" + member.getUserId());
        }

        public void onMemberLeft(RtmChannelMember member) {
            got.add("left:" + member.getUserId());
        }

        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            got.add("channel:" + message.getText());
        }
    }

    static RtmMessage text(String text) {
        RtmMessage message = new RtmMessage();
        message.setText(text);
        return message;
    }
}
