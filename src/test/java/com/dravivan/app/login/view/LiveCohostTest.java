/*
 * Runs a co-host flow end to end on the local backend: Alice hosts a live show while Bob, a second
 * in-process client, uses his own RTM and RTC instances. Each step acts, then runs the main looper
 * until its visible effect appears: the viewer count, the interaction attribute reaching Bob, Bob
 * listed as an applicant, an invite message, a decline toast and finally Bob's video as a co-host
 * view. The steps depend on their order, since Bob must be in the channel before the host opens
 * interaction.
 */
package com.dravivan.app.login.view;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.IAuthService;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveCohostTest {

    @Test
    public void hostOpensInteractionInvitesAnApplicantWhoDeclinesThenAccepts() throws Exception {
        AppTestSupport.startBackend();
        LiveVideoActivity host = LiveTestSupport.openHost(LiveTestSupport.startPage(LiveTestSupport.ALICE));
        LiveTestSupport.startLive(host, "Duet");
        // The channel both of Bob's joins use; it has to match the host's live channel for any
        // message to arrive.
        String channel = "live10001";
        // Bob watches (a second client): RTM channel and RTC audience
        LiveTestSupport.Rec bob = new LiveTestSupport.Rec();
        RtmClient bobRtm = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "local", bob);
        // Bob logs in as 10002 and the host is addressed as 10001 in the peer messages below.
        bobRtm.login("token", "10002", null);
        bobRtm.createChannel(channel, bob).join(null);
        RtcEngine bobRtc = RtcEngine.create(RuntimeEnvironment.getApplication(), "local", null);
        bobRtc.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        // The RTC uid matches the RTM login, so both sides see Bob as one user.
        bobRtc.joinChannel("token", channel, "", 10002);
        // Bob has joined once the host's viewer label reads this text.
        AppTestSupport.waitUntil(() -> "2人次观看".equals(((TextView) host.findViewById(R.id.tv_look_num)).getText().toString()));

        // the host opens interaction: the channel attribute reaches the viewers
        host.findViewById(R.id.iv_lianxian).performClick();
        // Bob's recorder stores each received event as a string in got; this waits for the channel
        // attribute.
        AppTestSupport.waitUntil(() -> bob.got.contains("attr:[enableInteraction=1]"));
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_person_list).getVisibility());

        // Bob applies and is listed; the host invites him; he declines
        IAuthService auth = YueyunClient.getAuthService();
        // The apply text comes from the auth service, so the test sends exactly what the app
        // expects.
        bobRtm.sendMessageToPeer("10001", LiveTestSupport.text(auth.getLianxian()), null, null);
        RecyclerView applicants = host.findViewById(R.id.rv_person_list);
        AppTestSupport.waitUntil(() -> applicants.getChildCount() == 1);
        assertEquals(YueyunClient.getFriendService().getUserNick(10002),
                ((TextView) applicants.getChildAt(0).findViewById(R.id.tv_apply_name)).getText().toString());
        // Built by the same call as the app's invite, with state 2; Bob's reply below uses state 4
        // for the decline.
        String invite = "peer:" + auth.reqSpeakState(2, channel);
        applicants.getChildAt(0).performClick();
        AppTestSupport.waitUntil(() -> bob.got.contains(invite));
        bobRtm.sendMessageToPeer("10001", LiveTestSupport.text(auth.reqSpeakState(4, channel)), null, null);
        // The decline appears as a toast of Bob's nick followed by the decline text.
        AppTestSupport.waitUntil(() -> (YueyunClient.getFriendService().getUserNick(10002) + "拒绝连麦").equals(ShadowToast.getTextOfLatestToast()));

        // invited again, he accepts: his video shows beside the host's
        bob.got.clear();
        applicants.getChildAt(0).performClick();
        AppTestSupport.waitUntil(() -> bob.got.contains(invite));
        // Accepting means Bob becomes a broadcaster, whose stream the host then shows.
        bobRtc.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        ViewGroup coHosts = host.findViewById(R.id.vc_audience);
        // The co-host container gains one child view for Bob's video.
        AppTestSupport.waitUntil(() -> coHosts.getChildCount() == 1);
        assertEquals(View.VISIBLE, coHosts.getVisibility());
    }
}
