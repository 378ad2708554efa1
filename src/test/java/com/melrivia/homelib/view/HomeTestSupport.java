package com.melrivia.homelib.view;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.dravivan.app.AppTestSupport;
import com.dravivan.app.login.view.MainActivity;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.melrivia.homelib.R;
import com.melrivia.homelib.adapter.HomeAdapterNew;
import com.melrivia.qiaole.widget.dialog.CommentDailog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

/** The home tab as the app shows it, for the home tests. */
final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** Starts the backend and logs in as Alice. */
    static void login() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000001");
    }

    /** The main screen, home tab first. */
    static MainActivity openMain() {
        return AppTestSupport.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The home tab's page: 0 "publish", 1 "attention". */
    static HomeContentFragment page(MainActivity main, int page) {
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        return (HomeContentFragment) home.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpage_home + ":" + page);
    }

    /** A tab title of the home tab (the cards use the same ids). */
    static View tab(MainActivity main, int id) {
        ViewGroup home = (ViewGroup) main.getSupportFragmentManager().getFragments().get(0).getView();
        return home.getChildAt(1).findViewById(id);
    }

    static RecyclerView feed(MainActivity main, int page) {
        return page(main, page).getView().findViewById(R.id.recyclerView_home);
    }

    static HomeAdapterNew adapter(RecyclerView feed) {
        return (HomeAdapterNew) feed.getAdapter();
    }

    /** The card (or row) at that adapter position, scrolled to and laid out. */
    static View row(final RecyclerView list, final int position) throws Exception {
        AppTestSupport.waitUntil(() -> {
            if (list.getAdapter().getItemCount() > position) {
                list.scrollToPosition(position);
            }
            return list.getLayoutManager().findViewByPosition(position) != null;
        });
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Types the text into the comment dialog that fm shows, and taps send. */
    static CommentDailog send(FragmentManager fm, String text) throws Exception {
        AppTestSupport.settle();
        CommentDailog dialog = (CommentDailog) fm.findFragmentByTag("dialog");
        ((EditText) dialog.getView().findViewById(com.melrivia.qiaole.R.id.et_comment)).setText(text);
        dialog.getView().findViewById(com.melrivia.qiaole.R.id.tv_send).performClick();
        return dialog;
    }

    /** The web page under the content detail finishes loading, as the engine reports it. */
    static String finishPage(ContentDetailActivity detail) {
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.tbsWebView)).getChildAt(0);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Publishes an image post as the logged-in user, as the publish screen does after its upload. */
    static void publish(String title) throws Exception {
        FileParam image = new FileParam();
        image.setFileType(1);
        image.setFileId("img_" + title.hashCode());
        image.setPicW(640);
        image.setPicH(480);
        AtomicReference<UIData> answer = new AtomicReference<>();
        YueyunClient.getQLContentService().reqPublishContent(title, Collections.singletonList(image), "Alice", "", 1, null, null, into(answer));
        if (await(answer).getErrorCode() != 0) {
            throw new AssertionError("publish failed");
        }
    }
}
