/*
 * Builds the main screen from class names at runtime. Each fragment in TAB_FRAGMENTS is created if
 * its class exists, with its title taken from the same index of TAB_TITLES, and the fragments that
 * were created fill a ViewPager linked to the TabLayout. A side drawer lists MENU_LABELS with
 * MENU_ICONS and opens the class at the same index of MENU_ACTIVITIES; doOtherAction opens the
 * drawer when the OPEN_MENU action arrives. The publish button runs the image picker and hands the
 * picks to the publish screen.
 */
package com.dravivan.app.login.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.login.adapter.MineMenuAdapter;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.baseui.BaseActivity;
import com.melrivia.qiaole.util.ActivityRouter;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.RedBookPresenter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The main screen: the tabs in a ViewPager, so each BaseFragment loads when it becomes visible,
 * and the side menu that the mine tab opens with the "OPEN_MENU" broadcast. Permission results
 * reach the fragment that asked through FragmentActivity (BaseActivity calls super).
 */
public class MainActivity extends BaseActivity {

    /**
     * The same constant is both registered in addAction and compared in doOtherAction, so the
     * broadcast sender has to use exactly this action string.
     */
    private static final String ACTION_OPEN_MENU = "OPEN_MENU";

    /**
     * The tabs by class name, each module's fragment; a module not in the build has no tab.
     */
    private static final String[] TAB_FRAGMENTS = {
            "com.melrivia.homelib.view.HomeFragment",
            "com.melrivia.clublib.view.ClubFragment",
            "com.melrivia.eventlib.view.EventFragment",
            "com.melrivia.minelib.view.MineFragmentNew"};
    /**
     * Parallel to TAB_FRAGMENTS by index. A title is added only when its fragment was created, so
     * the two lists built in initView always have the same length.
     */
    private static final int[] TAB_TITLES = {R.string.main_tab_home, R.string.main_tab_club,
            R.string.main_tab_event, R.string.main_tab_mine};

    /**
     * The side menu: the screens no other screen opens.
     */
    private static final String[] MENU_ACTIVITIES = {
            "com.melrivia.minelib.view.activity.FriendsListActivity",
            "com.melrivia.imlib.view.GroupListActivity",
            "com.melrivia.minelib.view.activity.ActivityCenterActivity",
            "com.melrivia.minelib.view.setting.SettingActivity",
            "com.melrivia.minelib.view.activity.ModifyPasswordActivity"};
    /**
     * MENU_LABELS, MENU_ICONS and MENU_ACTIVITIES are parallel arrays read by the same index, so
     * an entry added to one must be added to all three at the same position.
     */
    private static final int[] MENU_LABELS = {R.string.main_menu_friends, R.string.main_menu_groups,
            R.string.main_menu_activity_center, R.string.main_menu_setting,
            R.string.str_modify_password};
    private static final int[] MENU_ICONS = {R.drawable.ql_icon_menu_friends, R.drawable.ql_icon_menu_groups,
            R.drawable.ql_icon_menu_activity_center, R.drawable.ql_icon_menu_setting,
            R.drawable.ql_icon_menu_password};

    private DrawerLayout mDrawerLayout;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The tabs are collected into lists rather than read from the arrays by index, because
        // skipped modules leave gaps. For example, with only the home and mine modules present,
        // fragments holds two entries and position 1 is the mine tab.
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            try {
                // Fragment.instantiate loads the class by name and throws InstantiationException
                // when the class is absent or cannot be created; the catch then skips both the
                // fragment and its title.
                fragments.add(Fragment.instantiate(this, TAB_FRAGMENTS[i]));
                titles.add(getString(TAB_TITLES[i]));
            } catch (Fragment.InstantiationException e) {
                // The module is not in the build.
            }
        }
        ViewPager viewPager = findViewById(R.id.main_viewpager);
        // The limit is the full array length (4) even when fewer tabs exist, so every page stays
        // alive and a fragment is not destroyed when the user moves several tabs away.
        viewPager.setOffscreenPageLimit(TAB_FRAGMENTS.length);
        // FragmentPagerAdapter reuses fragments it has already added to the FragmentManager and
        // calls getItem only for positions it has not created yet. The list supplies those first
        // instances.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        TabLayout tabLayout = findViewById(R.id.main_tab);
        // The TabLayout takes its tabs and their labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        List<Pair<String, Integer>> items = new ArrayList<>();
        for (int i = 0; i < MENU_LABELS.length; i++) {
            // Each menu item pairs the label text with its drawable id for MineMenuAdapter.
            items.add(new Pair<>(getString(MENU_LABELS[i]), MENU_ICONS[i]));
        }
        MineMenuAdapter menuAdapter = new MineMenuAdapter(this, items);
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The drawer closes without animation before the jump, so it is already shut when
                // the user comes back to this screen.
                mDrawerLayout.closeDrawer(GravityCompat.END, false);
                // position indexes MENU_ACTIVITIES directly, so the order of the adapter's items
                // must follow MENU_LABELS.
                ActivityRouter.jump(MainActivity.this, MENU_ACTIVITIES[position]);
            }
        });
        RecyclerView menu = findViewById(R.id.rv_menu);
        menu.setLayoutManager(new LinearLayoutManager(this));
        menu.setAdapter(menuAdapter);

        findViewById(R.id.main_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPublish();
            }
        });
    }

    /**
     * The user's own post: the same pick as a club's publish (up to 9 images or a single video),
     * then the publish screen with the picks alone, so it keeps its default type and no club.
     */
    private void startPublish() {
        // The picker uses four columns and a camera cell, and hands the chosen items to the
        // listener below.
        ImagePicker.withCrop(new RedBookPresenter(false, true))
                .setMaxCount(9)
                .showCamera(true)
                .setColumnCount(4)
                .mimeTypes(EnumSet.allOf(MimeType.class))
                .setVideoSinglePick(true)
                .pick(this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        Bundle bundle = new Bundle();
                        // The publish screen reads the picks under the key IMG_LIST, so this key
                        // has to match the one it reads.
                        bundle.putParcelableArrayList("IMG_LIST", items);
                        ActivityRouter.jump(MainActivity.this, ActivityPath.PUBLISH_ACTIVITY, bundle);
                    }
                });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void addAction(IntentFilter filter) {
        filter.addAction(ACTION_OPEN_MENU);
    }

    @Override
    protected void doOtherAction(Intent intent) {
        if (ACTION_OPEN_MENU.equals(intent.getAction())) {
            // The drawer opens at the END edge without animation, the same edge the menu's click
            // listener closes.
            mDrawerLayout.openDrawer(GravityCompat.END, false);
        }
    }
}
