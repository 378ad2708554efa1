package com.melrivia.minelib.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.login.view.MainActivity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.minelib.R;

import org.robolectric.RuntimeEnvironment;

/** The mine area as the app shows it, for the mine tests. Accounts: 1 Alice, 2 Bob, 3 Carol. */
public final class MineTestSupport {

    public static final String ALICE = "13800000001", BOB = "13800000002";

    private MineTestSupport() {
    }

    public static void start(String phone) throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs(phone);
    }

    /** Logs out as the settings screen does and logs in as another account. */
    public static void switchTo(String phone) throws Exception {
        YueyunClient.switchAccount(RuntimeEnvironment.getApplication());
        AppTestSupport.loginAs(phone);
        AppTestSupport.settle();
    }

    /** Opens the main screen on its mine tab. */
    public static MineFragmentNew openMine() throws Exception {
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewPager pager = main.findViewById(com.dravivan.app.R.id.main_viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (main.getSupportFragmentManager().getFragments().get(i) instanceof MineFragmentNew) {
                pager.setCurrentItem(i, false);
                AppTestSupport.settle();
                return (MineFragmentNew) main.getSupportFragmentManager().getFragments().get(i);
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** Shows that tab of the mine screen (0 published, 1 collected) and returns its list. */
    public static RecyclerView tab(MineFragmentNew mine, int tab) throws Exception {
        ((ViewPager) mine.getView().findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        AppTestSupport.settle();
        return mine.getChildFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recycleview);
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return AppTestSupport.launch(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    /** The screen the activity started last, started as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + screen.getSimpleName() + ", but " + intent);
        }
        return AppTestSupport.launch(screen, intent);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The texts of the views of that id in the list's shown rows. */
    public static String rows(RecyclerView list, int id) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                texts.append(((TextView) view).getText()).append('|');
            }
        }
        return texts.toString();
    }

    static String name(MineFragmentNew mine) {
        return text(mine.getView(), R.id.tv_mine_name);
    }
}
