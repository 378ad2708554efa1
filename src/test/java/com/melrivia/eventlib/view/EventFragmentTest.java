/*
 * Checks that the event tab builds its pages from the backend's tab list, and that the web page
 * tab loads its URL with a JavaScript bridge. Before the tab opens, the backend seed is changed:
 * the first tab is moved to the end, and a tab of an unknown kind is added. The pages must follow
 * the new order and leave out the unknown kind. The web page is then fetched from the backend over
 * HTTP, and its bridge calls are invoked directly. Last, a link off the event host must load
 * without the bridge.
 */
package com.melrivia.eventlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dravivan.app.AppTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrivia.eventlib.EventTestSupport;
import com.melrivia.eventlib.R;
import com.melrivia.qiaole.baseui.Organization;
import com.melrivia.qiaole.baseui.TBSWebViewActivity;
import com.tencent.smtt.sdk.WebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import localserver.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class EventFragmentTest {

    @Test
    public void tabsFollowTheBackendAndTheWebPageLoadsWithItsBridge() throws Exception {
        AppTestSupport.startBackend();
        // the backend's list, lessons last: the pages follow it
        JsonArray tabs = LocalBackend.store().seed.getAsJsonObject("event").getAsJsonArray("tabs");
        // Moving entry 0 to the end sets the order that the page kinds below are listed in.
        tabs.add(tabs.remove(0));
        // a tab of a kind the app has no page for gets no title either
        tabs.add(JsonParser.parseString("{\"b\":\"Shop\",\"c\":4,\"d\":\"\"}"));
        // Logs in, opens the event tab in the main screen and shows page 0, which after the
        // reordering is the web page.
        ViewPager pages = EventTestSupport.openEventPage("13800000001", 0);

        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pages.getAdapter();
        // Three pages rather than four, so the added tab was left out.
        assertEquals(3, adapter.getCount());
        Class<?>[] kinds = {EventTbsWebViewFragment.class, StartFragment.class, LessonFragment.class};
        for (int i = 0; i < 3; i++) {
            JsonObject tab = tabs.get(i).getAsJsonObject();
            // Each page's title is the tab's b field, and its class follows the reordered tab
            // list.
            assertEquals(tab.get("b").getAsString(), adapter.getPageTitle(i));
            assertEquals(kinds[i], adapter.getItem(i).getClass());
        }

        // the web page: its URL with the own id, served by the backend
        WebView web = adapter.getItem(0).getView().findViewById(R.id.tbsWebView);
        // The tbs WebView holds a platform WebView as its first child, and the shadow of that
        // child records loads, interfaces and reloads.
        android.webkit.WebView engine = (android.webkit.WebView) web.getChildAt(0);
        ShadowWebView shadow = shadowOf(engine);
        // The loaded URL is the tab's d field followed by the query ?iid=10001.
        String url = tabs.get(0).getAsJsonObject().get("d").getAsString() + "?iid=10001";
        assertEquals(url, shadow.getLastLoadedUrl());
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page.contains("<title>Event vote</title>") && page.contains("iid 10001"));
            assertTrue(page.contains("organization.goBackActivityDetails()"));
        }

        // the page's bridge calls: a refresh reloads the page, a detail opens the browser screen
        Organization bridge = (Organization) shadow.getJavascriptInterface("organization");
        bridge.goBackActivityDetails();
        // goBackActivityDetails reloads the page, and the wait ends when the shadow counts exactly
        // one reload.
        AppTestSupport.waitUntil(() -> shadow.getReloadInvocations() == 1);
        bridge.openNextIsShareDetails("Detail", "", "", url, true);
        // The detail call starts the browser screen with the URL in the EVENT_URL extra.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TBSWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("EVENT_URL"));

        bridge.openShare("Vote", "", "", url);
        // openShare shows the share dialog, which must be showing.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // a link off the event host loads in place, without the bridge
        shadow.getWebViewClient().shouldOverrideUrlLoading(engine, "http://other.example/x");
        assertEquals("http://other.example/x", shadow.getLastLoadedUrl());
        assertNull(shadow.getJavascriptInterface("organization"));
    }
}
