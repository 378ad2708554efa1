/*
 * Publishes two works to a club as the boss, then checks the club's work grid. The grid must list
 * the newest work first, and a like must raise the first work's praise count. In manage mode,
 * deleting the older work must remove it from both the grid and the backend. The works are
 * published straight through the content service before the screen opens, so the grid's first load
 * already holds both.
 */
package com.melrivia.clublib.view.activity;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.DynamicContentEntity;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.constant.BusiConstant;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClubWorklistActivityTest {

    @Test
    public void theBossLikesAWorkAndDeletesAnother() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000002");
        AtomicReference<UIData> answer = new AtomicReference<>();
        // Each work carries one 640 by 480 image, and its file id is built from the title's hash.
        for (String title : new String[]{"Spring show", "Summer show"}) {
            FileParam image = new FileParam();
            image.setFileType(1);
            image.setFileId("img_" + title.hashCode());
            image.setPicW(640);
            image.setPicH(480);
            // Published into club1 under the boss's name; each publish must return error code 0
            // before the next one is sent.
            YueyunClient.getQLContentService().reqPublishContent(title, Collections.singletonList(image), "Bob", "", 2, "club1", null, into(answer));
            assertEquals(0, await(answer).getErrorCode());
        }
        ClubWorklistActivity works = AppTestSupport.launch(ClubWorklistActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ClubWorklistActivity.class).putExtra("CLUB_ID", "club1").putExtra(BusiConstant.ClUB_PREMISSION, 1));
        RecyclerView grid = works.findViewById(R.id.recyclerView_workList);
        BaseQuickAdapter<DynamicContentEntity, ?> adapter = (BaseQuickAdapter<DynamicContentEntity, ?>) grid.getAdapter();
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 2);
        // The work published second comes first, so the grid lists the newest work first.
        assertEquals("Summer show", adapter.getData().get(0).getDynamicTitle());

        // The like control on row 0 raises that work's praise count from 0 to 1.
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_prise).performClick();
        AppTestSupport.waitUntil(() -> adapter.getData().get(0).getPraiseCount() == 1);

        // manage: select the older work and delete it
        works.findViewById(R.id.tv_manage).performClick();
        // settle lets manage mode redraw the rows, so the select icons exist before one is tapped.
        AppTestSupport.settle();
        // Row 1 holds the older work, which is selected and then deleted with the delete button.
        grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_manage).performClick();
        works.findViewById(R.id.tv_dele).performClick();
        AppTestSupport.waitUntil(() -> adapter.getData().size() == 1);
        assertEquals("Summer show", adapter.getData().get(0).getDynamicTitle());
        YueyunClient.getQLContentService().reqClubWorkList("club1", 1, into(answer));
        // The backend's work list answer is a Pair whose second item holds the works, and only one
        // work remains.
        assertEquals(1, ((java.util.List<?>) ((android.util.Pair<?, ?>) await(answer).getData()).second).size());
    }
}
