/*
 * Tests Alice following Bob from his profile and later unfollowing him, checking both sides after
 * each step. On Alice's side it checks the profile button and her follow count and list. On Bob's
 * side it checks his fan count, his fan list and its follow-back button. Accounts change with
 * switchTo, and the backend's state carries across every switch.
 */
package com.melrivia.minelib.view;

import static com.melrivia.minelib.view.MineTestSupport.rows;
import static com.melrivia.minelib.view.MineTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravivan.app.AppTestSupport;
import com.melrivia.minelib.R;
import com.melrivia.minelib.view.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FansListActivityTest {

    @Test
    public void followRaisesTheOthersFansAndShowsInBothLists() throws Exception {
        MineTestSupport.start(MineTestSupport.ALICE);
        UserInfoActivity bob = MineTestSupport.launch(UserInfoActivity.class, new Intent().putExtra("USER_ID", 10002));
        // The profile loads Bob's data from the backend, and his name appearing marks it loaded.
        AppTestSupport.waitUntil(() -> "Bob".equals(text(bob.getWindow().getDecorView(), R.id.tv_userName)));
        // Before any follow, the button reads str_attention.
        assertEquals(MineTestSupport.string(R.string.str_attention), text(bob.getWindow().getDecorView(), R.id.tv_attention));
        // his published posts, which Alice cannot delete
        RecyclerView posts = bob.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycleview);
        AppTestSupport.waitUntil(() -> rows(posts, R.id.tv_title).equals("Morning dance in the park|"));
        // The delete icon stays hidden on another user's post.
        assertEquals(View.GONE, posts.getChildAt(0).findViewById(R.id.iv_delete_content).getVisibility());
        bob.findViewById(R.id.tv_attention).performClick();
        // The button turns to alreadyAttenton only once the backend has taken the follow.
        AppTestSupport.waitUntil(() -> MineTestSupport.string(R.string.alreadyAttenton).equals(text(bob.getWindow().getDecorView(), R.id.tv_attention)));

        // Alice's mine page: one follow; the follow list holds Bob with his signature
        MineFragmentNew mine = MineTestSupport.openMine();
        AppTestSupport.waitUntil(() -> "1".equals(text(mine.getView(), R.id.tv_attention_num)));
        mine.getView().findViewById(R.id.ll_attention).performClick();
        MineAttentionActicvty follows = MineTestSupport.next(mine.getActivity(), MineAttentionActicvty.class);
        AppTestSupport.waitUntil(() -> {
            RecyclerView list = follows.findViewById(R.id.rv_attention_user);
            // The list may not exist until the screen has built it, hence the null check inside
            // the poll.
            return list != null && rows(list, R.id.tv_name).equals("Bob|");
        });
        // rows ends each row's text with '|', so a single trailing bar means one row.
        assertEquals("Guitar and coffee|", rows(follows.findViewById(R.id.rv_attention_user), R.id.tv_signature));

        // Bob: one fan, Alice; following her back marks the row
        MineTestSupport.switchTo(MineTestSupport.BOB);
        MineFragmentNew bobsMine = MineTestSupport.openMine();
        AppTestSupport.waitUntil(() -> "1".equals(text(bobsMine.getView(), R.id.tv_fans_num)));
        bobsMine.getView().findViewById(R.id.ll_fans).performClick();
        FansListActivity fans = MineTestSupport.next(bobsMine.getActivity(), FansListActivity.class);
        RecyclerView list = fans.findViewById(R.id.rv_attention_user);
        AppTestSupport.waitUntil(() -> rows(list, R.id.tv_name).equals("Alice|"));
        // Bob does not yet follow Alice, so her row offers add_attention.
        assertEquals(MineTestSupport.string(R.string.add_attention) + "|", rows(list, R.id.tv_attention));
        list.getChildAt(0).findViewById(R.id.tv_attention).performClick();
        // Following her back from the row turns its button to alreadyAttenton.
        AppTestSupport.waitUntil(() -> rows(list, R.id.tv_attention).equals(MineTestSupport.string(R.string.alreadyAttenton) + "|"));

        // Alice unfollows: Bob has no fans left
        MineTestSupport.switchTo(MineTestSupport.ALICE);
        UserInfoActivity again = MineTestSupport.launch(UserInfoActivity.class, new Intent().putExtra("USER_ID", 10002));
        AppTestSupport.waitUntil(() -> MineTestSupport.string(R.string.alreadyAttenton).equals(text(again.getWindow().getDecorView(), R.id.tv_attention)));
        again.findViewById(R.id.tv_attention).performClick();
        // A second click unfollows, and the button goes back to str_attention.
        AppTestSupport.waitUntil(() -> MineTestSupport.string(R.string.str_attention).equals(text(again.getWindow().getDecorView(), R.id.tv_attention)));
        MineTestSupport.switchTo(MineTestSupport.BOB);
        // The fan list is launched directly with an empty intent while Bob is logged in.
        FansListActivity none = MineTestSupport.launch(FansListActivity.class, new Intent());
        AppTestSupport.settle();
        // rows returns an empty string when no row is shown.
        assertEquals("", rows(none.findViewById(R.id.rv_attention_user), R.id.tv_name));
    }
}
