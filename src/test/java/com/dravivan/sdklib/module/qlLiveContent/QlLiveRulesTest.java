/*
 * Drives the live-room rules through the SDK against the local backend as a logged-in account:
 * tokens before and after a room exists, setting the room twice, and ending it. Every request is
 * answered into one AtomicReference that await empties, so the steps run strictly one after
 * another. The casts spell out the nested Pair shape each answer's data has.
 */
package com.dravivan.sdklib.module.qlLiveContent;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.IQlLiveService;
import com.dravivan.sdklib.yueyunsdk.qlLiveContent.entities.LiveEntity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QlLiveRulesTest {

    @Test
    public void oneRoomPerAccountTokensNeedARoomAndEndedRoomsLeave() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000001");
        IQlLiveService live = YueyunClient.getQlLiveService();
        AtomicReference<UIData> answer = new AtomicReference<>();

        // no room yet: an RTC token is refused, an RTM one is given; the list is empty (no inner pair)
        live.reqGetToken("live10001", "10001", 1, into(answer));
        // Type 1 with a channel name but no room yet is refused with error 1.
        assertEquals(1, await(answer).getErrorCode());
        live.reqGetToken(null, "10001", 2, into(answer));
        // Type 2 needs no channel, and the answer's first element equals the requested type.
        assertEquals(Integer.valueOf(2), ((Pair<Integer, String>) await(answer).getData()).first);
        live.reLiveList(1, into(answer));
        // The list answer is a Pair whose second element is null when there are no rooms, not an
        // empty list.
        assertNull(((Pair) await(answer).getData()).second);

        // setting the room twice keeps one room, with the new title
        live.reqSetLiveRoomMsg(null, "first", into(answer));
        // The first call creates the room and answers with its channel name, which every later
        // request reuses.
        String channel = (String) await(answer).getData();
        live.reqSetLiveRoomMsg("logo", "second", into(answer));
        // The second call answers with the same channel, so the room is updated rather than a new
        // one made.
        assertEquals(channel, await(answer).getData());
        live.reqGetToken(channel, "10001", 1, into(answer));
        // Now a type 1 token is given, and its text contains the channel.
        assertTrue(((Pair<Integer, String>) await(answer).getData()).second.contains(channel));
        live.reLiveList(1, into(answer));
        // With rooms present, second is itself a Pair whose first element is the room list.
        List<LiveEntity> rooms = ((Pair<Integer, Pair<List<LiveEntity>, List<String>>>) await(answer).getData()).second.first;
        assertEquals(1, rooms.size());
        assertEquals("second", rooms.get(0).getLiveTitle());
        assertEquals("logo", rooms.get(0).getLiveLogo());

        // ended: gone from the list, and its state can't be sent again
        live.reqSendLiveState(channel, 1, into(answer));
        // Sending state 1 ends the room.
        assertEquals(0, await(answer).getErrorCode());
        live.reLiveList(1, into(answer));
        assertNull(((Pair) await(answer).getData()).second);
        live.reqSendLiveState(channel, 1, into(answer));
        // Sending the same state again is refused with error 1.
        assertEquals(1, await(answer).getErrorCode());
    }
}
