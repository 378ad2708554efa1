/*
 * Walks Carol's club screens from the mine page: the club count, her clubs list, the club search,
 * and the followed clubs tab with an unfollow. Each screen is reached by a click on the one before
 * it and fetched with MineTestSupport.next. Lists are checked through their joined row texts, so
 * row order matters as well as content.
 */
package com.melrivia.minelib.view.activity;

import static com.melrivia.minelib.view.MineTestSupport.rows;
import static com.melrivia.minelib.view.MineTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dravivan.app.AppTestSupport;
import com.melrivia.minelib.R;
import com.melrivia.minelib.view.AttentionClubListFragment;
import com.melrivia.minelib.view.MineAttentionActicvty;
import com.melrivia.minelib.view.MineFragmentNew;
import com.melrivia.minelib.view.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClubActivityTest {

    @Test
    public void myClubsSearchAndFollowedClubs() throws Exception {
        // Carol (seed): boss of 山城合唱团, member and fan of 晨光舞蹈团
        MineTestSupport.start("13800000003");
        MineFragmentNew mine = MineTestSupport.openMine();
        // Seed data gives Carol two clubs, one as boss and one as member.
        AppTestSupport.waitUntil(() -> "2".equals(text(mine.getView(), R.id.tv_club_num)));

        mine.getView().findViewById(R.id.ll_club).performClick();
        ClubActivity clubs = MineTestSupport.next(mine.getActivity(), ClubActivity.class);
        RecyclerView list = clubs.findViewById(R.id.rv_club);
        AppTestSupport.waitUntil(() -> rows(list, R.id.tv_club_name).equals("山城合唱团|晨光舞蹈团|"));
        // Member counts follow the name order above: 1 for 山城合唱团 and 2 for 晨光舞蹈团.
        assertEquals("1|2|", rows(list, R.id.tv_club_person_num));

        clubs.findViewById(R.id.ll_seach_club).performClick();
        ClubSeachActivity search = MineTestSupport.next(clubs, ClubSeachActivity.class);
        EditText query = search.findViewById(R.id.editView);
        query.setText("舞蹈");
        // Only a key-down ENTER is sent, so the search has to start on that event alone.
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = search.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows(found, R.id.tv_club_name).equals("晨光舞蹈团|"));
        // an empty ENTER keeps that search: a pull shows its result again, not my clubs
        query.setText("");
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Uses settle rather than waitUntil because the expected text is already showing, so a
        // wait would pass before the refresh reply could change it.
        search.onRefresh();
        AppTestSupport.settle();
        assertEquals("晨光舞蹈团|", rows(found, R.id.tv_club_name));

        // the followed clubs tab; unfollowing marks the row and the club loses the fan
        mine.getView().findViewById(R.id.ll_attention).performClick();
        MineAttentionActicvty follows = MineTestSupport.next(mine.getActivity(), MineAttentionActicvty.class);
        follows.findViewById(R.id.ll_club).performClick();
        AppTestSupport.waitUntil(() -> {
            // Looked up inside the wait because the list only exists once the club tab's fragment
            // has built its view.
            RecyclerView followed = follows.findViewById(R.id.rv_attention_club);
            return followed != null && rows(followed, R.id.tv_name).equals("晨光舞蹈团|");
        });
        RecyclerView followed = follows.findViewById(R.id.rv_attention_club);
        followed.getChildAt(0).findViewById(R.id.tv_attention).performClick();
        // After the unfollow, the row stays and its button reads the add_attention text.
        AppTestSupport.waitUntil(() -> rows(followed, R.id.tv_attention).equals(MineTestSupport.string(R.string.add_attention) + "|"));
        // pulled again: no followed club left
        ((AttentionClubListFragment) follows.getSupportFragmentManager().getFragments().get(1)).onRefresh();
        AppTestSupport.waitUntil(() -> rows(followed, R.id.tv_name).isEmpty());
    }
}
