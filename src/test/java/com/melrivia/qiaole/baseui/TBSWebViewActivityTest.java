/*
 * Loads a page from the local backend in the TBS web screen and plays the engine's part by hand,
 * since Robolectric's WebView only records what it is asked to load. The shadow of the inner
 * system WebView provides the loaded URL, the chrome client and the JavaScript bridge. The test
 * fetches the page itself and feeds its title back. It then checks the share dialog, the bridge's
 * close and how iid is added to URLs with and without a query.
 */
package com.melrivia.qiaole.baseui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dravivan.app.AppTestSupport;
import com.melrivia.qiaole.R;
import com.tencent.smtt.sdk.WebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TBSWebViewActivityTest {

    private static ShadowWebView engine(TBSWebViewActivity browser) {
        // The TBS WebView is expected to hold the system WebView as its first child, and the
        // shadow is taken of that child.
        return shadowOf((android.webkit.WebView) ((WebView) browser.findViewById(R.id.tbsWebView)).getChildAt(0));
    }

    @Test
    public void loadsTheBackendPageShowsItsTitleAndAnswersTheBridge() throws Exception {
        AppTestSupport.startBackend();
        // Logging in as this user makes the screen append iid=10002.
        AppTestSupport.loginAs("13800000002");
        String url = "http://127.0.0.1:9050/uxWeb/html/event/dance.html";
        TBSWebViewActivity browser = AppTestSupport.launch(TBSWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TBSWebViewActivity.class).putExtra("EVENT_URL", url));
        ShadowWebView shadow = engine(browser);
        // With no query in the URL, iid is joined with '?'.
        assertEquals(url + "?iid=10002", shadow.getLastLoadedUrl());

        // the engine's part: fetch the page and report its title
        String page;
        try (InputStream in = new URL(shadow.getLastLoadedUrl()).openStream()) {
            // The \A delimiter makes the whole stream one token, so next() returns the full page.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
        assertTrue(title.find());
        // Hands the title to the screen's chrome client, as the engine would; this is what sets
        // the title bar.
        shadow.getWebChromeClient().onReceivedTitle((android.webkit.WebView) ((WebView) browser.findViewById(R.id.tbsWebView)).getChildAt(0), title.group(1));
        assertEquals("Event dance", ((TextView) browser.findViewById(R.id.action_title)).getText().toString());

        // the share icon offers the platforms
        browser.findViewById(R.id.right_img_event_layout).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // the page's bridge: returnLast with no history closes the screen
        Organization bridge = (Organization) shadow.getJavascriptInterface("organization");
        assertFalse(browser.isFinishing());
        bridge.returnLast();
        assertTrue(browser.isFinishing());

        // a URL with a query gets iid added; back in the title bar closes the screen
        TBSWebViewActivity second = AppTestSupport.launch(TBSWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TBSWebViewActivity.class).putExtra("EVENT_URL", url + "?a=1"));
        // With a query already present, iid is joined with '&'.
        assertEquals(url + "?a=1&iid=10002", engine(second).getLastLoadedUrl());
        second.findViewById(R.id.left_img_event_layout).performClick();
        assertTrue(second.isFinishing());
    }
}
