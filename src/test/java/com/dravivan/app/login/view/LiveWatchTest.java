/*
 * Puts Alice on air without her UI, then drives Bob's viewer screen. Service calls create her room
 * and mark it live. A second RTM client joins her channel and records events in a Rec, and an RTC
 * engine joins as broadcaster and notes each joined uid. Bob opens the room from his list. The
 * test then checks the header and the follow toggle, then the enter and leave rows caused by a
 * third RTM client. It also checks that a comment reaches Alice's channel and shows in Bob's rows.
 * Last comes the co-host flow: a channel attribute, Bob's apply, Alice's peer invitation and the
 * accept dialog, ending when Alice's engine sees Bob's uid.
 */
package com.dravivan.app.login.view;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.IAuthService;
import com.melrivia.eventlib.view.StartFragment;
import com.melrivia.qiaole.widget.dialog.CommentDailog;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmClient;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import localserver.QlLiveModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveWatchTest {

    /**
     * Builds "name|content" from one laid-out row, the same form as the expected strings below.
     * getChildAt counts visible children, so i is the row's place on screen.
     */
    private static String row(RecyclerView rows, int i) {
        View row = rows.getChildAt(i);
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_content)).getText();
    }

    @Test
    public void viewerSeesTheHostFollowsCommentsAndCoHosts() throws Exception {
        AppTestSupport.startBackend();
        // Alice is on air: her room (cid 1, 2), her RTC stream and her RTM channel (a second client)
        AppTestSupport.loginAs(LiveTestSupport.ALICE);
        AtomicReference<UIData> answer = new AtomicReference<>();
        // into stores the callback's UIData in answer, and await returns it. The data of this
        // first answer is the new room's channel name.
        YueyunClient.getQlLiveService().reqSetLiveRoomMsg(null, "Alice live", into(answer));
        String channel = (String) await(answer).getData();
        YueyunClient.getQlLiveService().reqSendLiveState(channel, 0, into(answer));
        await(answer);
        LiveTestSupport.Rec alice = new LiveTestSupport.Rec();
        // The Rec is the client listener, so peer messages sent to Alice land in alice.got.
        RtmClient aliceRtm = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "local", alice);
        aliceRtm.login("token", "10001", null);
        // The same Rec also listens on the channel, so joins, leaves, channel messages and
        // attribute updates are all recorded in one list.
        aliceRtm.createChannel(channel, alice).join(null);
        // CopyOnWriteArrayList lets onUserJoined add entries while waitUntil iterates the list.
        final List<Integer> aliceSees = new CopyOnWriteArrayList<>();
        RtcEngine aliceRtc = RtcEngine.create(RuntimeEnvironment.getApplication(), "local", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                aliceSees.add(uid);
            }
        });
        aliceRtc.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        // Joins as uid 10001, the same id her RTM login used.
        aliceRtc.joinChannel("token", channel, "", 10001);

        // Bob opens her room from his list
        StartFragment start = LiveTestSupport.startPage(LiveTestSupport.BOB);
        LiveTestSupport.rooms(start, 1);
        RecyclerView list = start.getView().findViewById(com.melrivia.eventlib.R.id.recyclerView_live);
        // rooms waits on the adapter's data, but the click needs a laid-out child view, so the
        // test waits a second time.
        AppTestSupport.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        LiveVideoActivity viewer = AppTestSupport.launch(LiveVideoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TextView attention = viewer.findViewById(R.id.tv_attention);
        TextView count = viewer.findViewById(R.id.tv_look_num);
        // The test waits for three things at once: the not-following label, a count of two (Alice
        // and Bob) and one video cell for her stream.
        AppTestSupport.waitUntil(() -> "+ 关注".equals(attention.getText().toString()) && "2人次观看".equals(count.getText().toString())
                && ((ViewGroup) viewer.findViewById(R.id.live_video_grid_layout)).getChildCount() == 1);
        // The header shows the nickname of the host's user id.
        assertEquals(YueyunClient.getFriendService().getUserNick(10001), ((TextView) viewer.findViewById(R.id.tv_userName)).getText().toString());
        // Bob's own RTM join reaches Alice's channel under his id, 10002.
        AppTestSupport.waitUntil(() -> alice.got.contains("joined:10002"));

        // follow, unfollow (cid 29, then 33)
        attention.performClick();
        // Each toggle waits for the label to change, since the follow and unfollow calls go
        // through the backend.
        AppTestSupport.waitUntil(() -> "已关注".equals(attention.getText().toString()));
        attention.performClick();
        AppTestSupport.waitUntil(() -> "+ 关注".equals(attention.getText().toString()));

        // Carol comes and goes: rows
        RtmClient carol = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "local", null);
        carol.login("token", "10003", null);
        carol.createChannel(channel, new LiveTestSupport.Rec()).join(null);
        // The test expects the logout alone to produce the leave row.
        carol.logout(null);
        RecyclerView rows = viewer.findViewById(R.id.recyclerView_rtm);
        String carolNick = YueyunClient.getFriendService().getUserNick(10003);
        // The first two rows are Carol's enter and leave, in that order.
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 2);
        assertEquals(carolNick + "|进入直播间", row(rows, 0));
        assertEquals(carolNick + "|离开直播间", row(rows, 1));

        // a comment reaches Alice and shows under Bob's name
        viewer.findViewById(R.id.ed_content).performClick();
        // settle lets the comment dialog fragment be added before it is looked up by tag.
        AppTestSupport.settle();
        CommentDailog dialog = (CommentDailog) viewer.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getView().findViewById(R.id.et_comment)).setText("Great song");
        dialog.getView().findViewById(R.id.tv_send).performClick();
        IAuthService auth = YueyunClient.getAuthService();
        // The expected channel text is built by the same reqSendRtmTextMsg call from Bob's user
        // name and the colon-prefixed comment, so the wire format is not hard-coded. The row below
        // shows the content with that leading colon.
        AppTestSupport.waitUntil(() -> alice.got.contains("channel:" + auth.reqSendRtmTextMsg(YueyunClient.getSelfInfo().getUserName(), ":Great song")));
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 3);
        assertEquals(YueyunClient.getFriendService().getUserNick(10002) + "|:Great song", row(rows, 2));
        // the host is there, so the viewer's check after joining leaves the room on air
        assertTrue(QlLiveModule.rooms().containsKey(channel));

        // co-host, the viewer's side: Alice opens interaction, Bob applies, she invites, he accepts
        aliceRtm.addOrUpdateChannelAttributes(channel, Collections.singletonList(new RtmChannelAttribute("enableInteraction", "1")),
                new ChannelAttributeOptions(true), null);
        // Alice's enableInteraction attribute, set to "1", is what turns the apply button
        // selected.
        View apply = viewer.findViewById(R.id.iv_audience_hudong);
        AppTestSupport.waitUntil(apply::isSelected);
        apply.performClick();
        // Bob's apply reaches Alice as a peer message whose text equals getLianxian().
        AppTestSupport.waitUntil(() -> alice.got.contains("peer:" + auth.getLianxian()));
        // Alice answers Bob's id with the reqSpeakState(2, channel) text as the invitation, and
        // the viewer shows a dialog for it.
        aliceRtm.sendMessageToPeer("10002", LiveTestSupport.text(auth.reqSpeakState(2, channel)), null, null);
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the invitation accepts it. The co-host view is visible right after the tap,
        // while Alice's engine reports Bob's uid only later.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.vc_audience).getVisibility());
        AppTestSupport.waitUntil(() -> aliceSees.contains(10002));
    }
}
