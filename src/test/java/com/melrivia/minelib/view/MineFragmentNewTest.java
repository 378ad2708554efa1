/*
 * Checks Alice's mine page after Bob followed her while she was logged out: her name, her number
 * formatted from id 10001, one fan, no follows or clubs, the red dot, and three tabs.
 */
package com.melrivia.minelib.view;

import static com.melrivia.minelib.view.MineTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.minelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentNewTest {

    @Test
    public void minePageShowsOwnInfoCountsTabsAndTheRedDotOfANewFollower() throws Exception {
        // Bob follows Alice while she is away; she gets the follow push at her login
        MineTestSupport.start(MineTestSupport.BOB);
        // Bob follows user 10001 with a null callback, and settle lets the request finish before
        // the switch.
        YueyunClient.getFriendService().reqAttentionUser(10001, 1, null);
        AppTestSupport.settle();
        MineTestSupport.switchTo(MineTestSupport.ALICE);

        final MineFragmentNew mine = MineTestSupport.openMine();
        final View page = mine.getView();
        // Name and fan count load from the backend, so the poll waits for both together.
        AppTestSupport.waitUntil(() -> "Alice".equals(MineTestSupport.name(mine)) && "1".equals(text(page, R.id.tv_fans_num)));
        assertEquals(MineTestSupport.string(R.string.str_ql_num, 10001), text(page, R.id.tv_ql_num));
        assertEquals("0", text(page, R.id.tv_attention_num));
        assertEquals("0", text(page, R.id.tv_club_num));
        AppTestSupport.waitUntil(() -> page.findViewById(R.id.ivMineRedPoint).getVisibility() == View.VISIBLE);

        TabLayout tabs = page.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        // The third tab, at index 2, carries the title of the messages tab that the message tests
        // open.
        assertEquals("消息", tabs.getTabAt(2).getText().toString());
    }
}
