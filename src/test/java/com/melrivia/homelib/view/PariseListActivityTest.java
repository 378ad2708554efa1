/*
 * Drives the home feed under Robolectric: it logs in, opens the main screen, praises the second
 * card of the first feed, opens that card's praiser list and then unpraises. The count text and
 * the praiser list are read from screens that all stay open, so the final refresh has to show the
 * removal the card already made.
 */
package com.melrivia.homelib.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.login.view.MainActivity;
import com.melrivia.homelib.R;
import com.melrivia.homelib.adapter.PariseListAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PariseListActivityTest {

    @Test
    public void praiseOnACardCountsAndListsThePraiserThenUnpraiseUndoesIt() throws Exception {
        HomeTestSupport.login();
        MainActivity main = HomeTestSupport.openMain();
        // Bob's post, which Carol praised
        View card = HomeTestSupport.row(HomeTestSupport.feed(main, 0), 1);
        TextView count = card.findViewById(R.id.tv_parise);
        assertEquals("1人赞过", count.getText().toString());

        card.findViewById(R.id.iv_parise).performClick();
        AppTestSupport.waitUntil(() -> "2人赞过".equals(count.getText().toString()));
        assertEquals(View.VISIBLE, card.findViewById(R.id.hv_parise_two).getVisibility());

        // who praised, newest first
        card.findViewById(R.id.ll_parise).performClick();
        // The list is launched from the exact intent the praise-area click started, taken from the
        // main activity's shadow.
        PariseListActivity list = AppTestSupport.launch(PariseListActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.pariseView);
        // getData holds user ids in display order, so the new praise sits ahead of 10003, who had
        // already praised. The check polls because the list loads asynchronously.
        AppTestSupport.waitUntil(() -> Arrays.asList(10001, 10003).equals(((PariseListAdapter) rows.getAdapter()).getData()));

        card.findViewById(R.id.iv_parise).performClick();
        AppTestSupport.waitUntil(() -> "1人赞过".equals(count.getText().toString()));
        // onRefresh is called directly to reload the open list after the unpraise, after which
        // only 10003 is left.
        list.onRefresh();
        AppTestSupport.waitUntil(() -> Arrays.asList(10003).equals(((PariseListAdapter) rows.getAdapter()).getData()));
    }
}
