/*
 * Covers the actions on home feed cards as account 13800000001. The test follows the author of the
 * card at row 1 and finds his post on the attention page. It then opens his profile from the
 * card's head and opens the ad card's page. Last, it shows the share board. Each opened screen is
 * checked through the intent that the main activity recorded, read right after its tap.
 */
package com.melrivia.homelib.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.login.view.MainActivity;
import com.melrivia.homelib.R;
import com.melrivia.qiaole.baseui.TBSWebViewActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeCardActionsTest {

    @Test
    public void followTheAuthorOpenHisProfileTheAdAndShare() throws Exception {
        HomeTestSupport.login();
        MainActivity main = HomeTestSupport.openMain();
        RecyclerView feed = HomeTestSupport.feed(main, 0);

        // Bob's card offers to follow him; following puts his post on the attention page
        AppTestSupport.waitUntil(() -> HomeTestSupport.row(feed, 1).findViewById(R.id.tv_attention).getVisibility() == View.VISIBLE);
        HomeTestSupport.row(feed, 1).findViewById(R.id.tv_attention).performClick();
        AppTestSupport.waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // tab() finds this id inside the home fragment's title bar, not on a card, so this
        // switches to the attention page.
        HomeTestSupport.tab(main, R.id.tv_attention).performClick();
        RecyclerView attention = HomeTestSupport.feed(main, 1);
        // The attention page lists only the followed author's post, p1.
        AppTestSupport.waitUntil(() -> HomeTestSupport.adapter(attention).getData().size() == 1);
        assertEquals("p1", HomeTestSupport.adapter(attention).getData().get(0).getContentID());
        // Switching back to the publish page before reading rows again, since feed refers to page
        // 0's list.
        HomeTestSupport.tab(main, R.id.tv_publish).performClick();

        // the author's head opens his profile
        HomeTestSupport.row(feed, 1).findViewById(R.id.rl_head).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals("com.melrivia.minelib.view.activity.UserInfoActivity", profile.getComponent().getClassName());
        assertEquals(10002, profile.getIntExtra("USER_ID", 0));

        // the ad's button opens its page
        TextView adButton = HomeTestSupport.row(feed, 2).findViewById(R.id.tv_attention);
        // The label identifies row 2 as the ad card before its button is tapped.
        assertEquals("查看详情", adButton.getText().toString());
        adButton.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(TBSWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9050/uxWeb/html/ad/camp.html", page.getStringExtra("EVENT_URL"));

        // share shows the share board
        HomeTestSupport.row(feed, 1).findViewById(R.id.iv_share).performClick();
        // The share board is read from the latest alert dialog's items: four targets, in this
        // order.
        assertEquals("[WEIXIN, WEIXIN_CIRCLE, QQ, QZONE]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
    }
}
