/*
 * Checks that closing the host's screen takes a live room off the air. Alice goes live, and the
 * refreshed list shows her one room by its title. After the close tap, the host activity is
 * finishing, the video grid is empty and the backend's room map is empty. A second refresh then
 * leaves the list with no rooms.
 */
package com.dravivan.app.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.R;
import com.melrivia.eventlib.view.StartFragment;

import localserver.QlLiveModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveEndTest {

    @Test
    public void hostEndsAndTheRoomLeavesTheList() throws Exception {
        AppTestSupport.startBackend();
        StartFragment start = LiveTestSupport.startPage(LiveTestSupport.ALICE);
        LiveVideoActivity host = LiveTestSupport.openHost(start);
        LiveTestSupport.startLive(host, "Short show");
        // The list was loaded before the room existed, so it only shows the new room after this
        // refresh.
        start.onRefresh();
        assertEquals("Short show", LiveTestSupport.rooms(start, 1).get(0).getLiveTitle());

        host.findViewById(R.id.iv_close).performClick();
        assertTrue(host.isFinishing());
        assertEquals(0, ((ViewGroup) host.findViewById(R.id.live_video_grid_layout)).getChildCount());
        // The room is removed on the backend, so the test polls until the map is empty instead of
        // checking at once.
        AppTestSupport.waitUntil(() -> QlLiveModule.rooms().isEmpty());
        start.onRefresh();
        // rooms waits until the adapter holds exactly zero rooms, so this line is the final check.
        LiveTestSupport.rooms(start, 0);
    }
}
