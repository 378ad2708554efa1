/*
 * Publishes one work and two dynamics to club1 through the SDK as the boss account, then opens the
 * club's detail and checks how they show. The dynamics must appear newest first with their count,
 * and the work in the works banner. A like and an unlike must update the count, and a delete from
 * the long-press popup must reach the backend too. Content is published before the screen opens,
 * so its first load sees all three items.
 */
package com.melrivia.clublib.view.activity;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.clublib.R;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClubDetailContentTest {

    private static void publish(String title, int type) throws Exception {
        FileParam image = new FileParam();
        image.setFileType(1);
        // The file id is derived from the title's hash, so it changes with the title.
        image.setFileId("img_" + title.hashCode());
        image.setPicW(640);
        image.setPicH(480);
        AtomicReference<UIData> answer = new AtomicReference<>();
        // Type 2 puts the entry among the works and type 3 among the dynamics, as the checks below
        // show.
        YueyunClient.getQLContentService().reqPublishContent(title, Collections.singletonList(image), "Bob", "", type, "club1", null, into(answer));
        assertEquals(0, await(answer).getErrorCode());
    }

    @Test
    public void theBossSeesWorksAndDynamicsLikesThemAndDeletesOne() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000002");
        publish("Spring show", 2);
        publish("Warm up", 3);
        publish("Stretch", 3);
        ClubDetailActivity detail = AppTestSupport.launch(ClubDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubDetailActivity.class).putExtra("CLUB_ID", "club1"));
        RecyclerView grid = detail.findViewById(R.id.recyclerView_club_detial);
        BaseQuickAdapter<DynamicContentEntity, ?> dynamics = (BaseQuickAdapter<DynamicContentEntity, ?>) grid.getAdapter();
        // Two dynamics show, and the work is not in this list.
        AppTestSupport.waitUntil(() -> dynamics.getData().size() == 2);
        // Newest first: the last published dynamic heads the list.
        assertEquals("Stretch", dynamics.getData().get(0).getDynamicTitle());
        assertEquals(String.format(detail.getString(R.string.str_action), 2), ((TextView) detail.findViewById(R.id.tv_action_num)).getText().toString());
        // the works banner
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_work_list).getVisibility());
        // "/1" means one work in the banner.
        assertEquals("/1", ((TextView) detail.findViewById(R.id.tv_all_num)).getText().toString());
        assertEquals("Spring show", ((TextView) detail.findViewById(R.id.tv_work_title)).getText().toString());

        // like, then unlike
        View row = grid.getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.ll_prise).performClick();
        // Waits for the model's praise count, then checks the label.
        AppTestSupport.waitUntil(() -> dynamics.getData().get(0).getPraiseCount() == 1);
        // The row is looked up again rather than reused, since after an update the list may bind
        // position 0 to a different view.
        assertEquals("1", ((TextView) grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_like_num)).getText().toString());
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_prise).performClick();
        AppTestSupport.waitUntil(() -> dynamics.getData().get(0).getPraiseCount() == 0);

        // the boss's long press offers delete
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_pic).performLongClick();
        // Clicking the popup's content view chooses delete.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        AppTestSupport.waitUntil(() -> dynamics.getData().size() == 1);
        assertEquals("Warm up", dynamics.getData().get(0).getDynamicTitle());
        AtomicReference<UIData> answer = new AtomicReference<>();
        YueyunClient.getQLContentService().reqClubDynamicList("club1", 1, into(answer));
        // The backend's first page for club1 also holds one dynamic, and the list is the answer's
        // second element.
        assertEquals(1, ((java.util.List<?>) ((android.util.Pair<?, ?>) await(answer).getData()).second).size());
    }
}
