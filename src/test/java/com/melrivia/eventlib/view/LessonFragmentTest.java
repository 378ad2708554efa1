/*
 * Drives the lesson page of the event screen against a local backend and checks it against the
 * backend's seed data. Account 13800000003 first sets a live room so that one teacher is on air.
 * The test then reads the teacher list, the teachers' feed and the lesson banner from the
 * fragment's view. Each tap is checked through the next intent recorded by Robolectric's
 * application shadow, so every click is followed at once by reading that intent, in the same
 * order. The backend must be started before the login and the service call that go to it.
 */
package com.melrivia.eventlib.view;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.google.gson.JsonArray;
import com.melrivia.eventlib.EventTestSupport;
import com.melrivia.eventlib.R;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.baseui.TBSWebViewActivity;
import com.stx.xhb.xbanner.XBanner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LessonFragmentTest {

    @Test
    public void showsTheBackendsTeachersAndBannerAndOpensThem() throws Exception {
        AppTestSupport.startBackend();
        // Carol, a teacher, goes live first
        AppTestSupport.loginAs("13800000003");
        // The callback fills this holder through into(answer) and await(answer) reads it back; an
        // error code of 0 counts as success here.
        AtomicReference<UIData> answer = new AtomicReference<>();
        // Sets a room with a null cover while logged in as 13800000003; the loop below expects
        // user 10003 to show live state 1, so this call is what puts that teacher on air.
        YueyunClient.getQlLiveService().reqSetLiveRoomMsg(null, "Carol sings", into(answer));
        assertEquals(0, await(answer).getErrorCode());

        // The event screen opens as 13800000001 on page 0, a different account from the one that
        // went live; the 0 must match getItem(0) below.
        ViewPager pages = EventTestSupport.openEventPage("13800000001", 0);
        // The fragment is taken from the pager's adapter at the index opened above, and its view
        // is searched for the three widgets checked below.
        LessonFragment lesson = (LessonFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        RecyclerView teachers = lesson.getView().findViewById(R.id.recyclerView_teacher);
        // The count is read inside a lambda so each check sees the current adapter; the loop below
        // walks exactly these two rows.
        AppTestSupport.waitUntil(() -> teachers.getAdapter().getItemCount() == 2);
        List<UserEntity> rows = ((BaseQuickAdapter<UserEntity, ?>) teachers.getAdapter()).getData();
        // The seeded teacher ids give the expected order: row i must carry seeded id i.
        JsonArray seeded = LocalBackend.store().seed.getAsJsonObject("event").getAsJsonArray("teachers");
        for (int i = 0; i < 2; i++) {
            assertEquals(seeded.get(i).getAsInt(), rows.get(i).getUserId());
            // Only 10003 went live, so row 1 (10003) expects live state 1 and row 0 (10002, as the
            // clicks below confirm) expects 0.
            assertEquals(rows.get(i).getUserId() == 10003 ? 1 : 0, rows.get(i).getLiveState());
        }

        // the teachers' feed, newest first; a card opens the post's detail
        RecyclerView feed = lesson.getView().findViewById(R.id.recyclerView_dynamic);
        BaseQuickAdapter<DynamicContentEntity, ?> cards = (BaseQuickAdapter<DynamicContentEntity, ?>) feed.getAdapter();
        AppTestSupport.waitUntil(() -> cards.getData().size() == 2);
        // Newest first: the card at 0 is p2, and the one at 1 was published by 10002, which leaves
        // p2 to 10003 as the intent check below confirms.
        assertEquals("p2", cards.getData().get(0).getDynamicID());
        assertEquals(10002, cards.getData().get(1).getPublishUserID());
        // Data in the adapter does not mean rows are laid out, and the click needs a child view,
        // so this waits for one.
        AppTestSupport.waitUntil(() -> feed.getChildCount() > 0);
        feed.getChildAt(0).performClick();
        // getNextStartedActivity takes the oldest unread start off Robolectric's list, so each tap
        // is paired with its intent only while every tap starts exactly one activity.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityPath.ACTIVITY_CONTENT_DETAIL, open.getComponent().getClassName());
        assertEquals("p2", open.getStringExtra("CONTENT_ID"));
        // For card p2 the detail intent carries that post id and its publisher, 10003.
        assertEquals(10003, open.getIntExtra("PUBLISH_USER_ID", 0));

        // the banner: one page per lesson; a tap opens the lesson page without a title bar
        JsonArray lessons = LocalBackend.store().seed.getAsJsonArray("lessons");
        XBanner banner = lesson.getView().findViewById(R.id.xb_bannner_event);
        // The XBanner's first child is taken as its inner ViewPager; the pager's adapter count is
        // what must equal the number of seeded lessons.
        ViewPager bannerPages = (ViewPager) banner.getChildAt(0);
        AppTestSupport.waitUntil(() -> bannerPages.getAdapter().getCount() == lessons.size());
        bannerPages.getChildAt(0).performClick();
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TBSWebViewActivity.class.getName(), open.getComponent().getClassName());
        // The first banner page must open the web activity with the first lesson's "d" field as
        // EVENT_URL.
        assertEquals(lessons.get(0).getAsJsonObject().get("d").getAsString(), open.getStringExtra("EVENT_URL"));
        // The default of true makes this fail if TITLE is absent, so it proves the extra is
        // present and false.
        assertFalse(open.getBooleanExtra("TITLE", true));

        // a teacher off air leads to his profile, the live one to her live as a viewer
        teachers.getChildAt(0).performClick();
        // Row 0 is 10002, who is off air, so the tap opens the user profile with USER_ID 10002.
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityPath.ACTIVITY_USERINFO, open.getComponent().getClassName());
        assertEquals(10002, open.getIntExtra("USER_ID", 0));
        teachers.getChildAt(1).performClick();
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Row 1 is 10003, on air since the start, so the tap opens the live video screen, matched
        // by class name, with the broadcaster id as a string and channel live10003.
        assertEquals("com.dravivan.app.login.view.LiveVideoActivity", open.getComponent().getClassName());
        assertEquals("10003", open.getStringExtra("BROADCASTER"));
        assertEquals("live10003", open.getStringExtra("CHANNERID"));
    }
}
