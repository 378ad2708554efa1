/*
 * Publishes a two-photo post from the main screen and follows it through. The post shows first in
 * the home feed with its title. Its two logo ids serve exactly the bytes the app wrote, and the
 * post is listed in the mine tab. Two direct uploads started together each store their own file.
 * With the backend stopped, a publish attempt shows the upload error and the screen stays open.
 */
package com.dravivan.app.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.dravivan.app.DeviceMedia;
import com.dravivan.app.AppTestSupport;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.qlcontent.entities.QLContentEntity;
import com.melrivia.homelib.adapter.HomeAdapterNew;
import com.melrivia.minelib.view.MineTestSupport;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.melrivia.qiaole.baseui.QiNiuUploadUtil;
import com.melrivia.qiaole.util.OkHttpUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import localserver.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    @Test
    public void twoPickedPhotosGoUpAndThePostShowsInTheFeed() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000001");
        // Two photos in the album, which publishFromMain picks as cells 1 and 2, after the camera
        // cell.
        DeviceMedia.photosInMedia(800, 640);

        // the main screen's publish entry: the picker, then the publish screen with the picks
        MainActivity start = AppTestSupport.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Three cells are awaited: the camera cell plus the two picks.
        PublishActivity publish = PublishTestSupport.publishFromMain(start, 2);
        // the two photos and the add tile
        assertEquals(3, ((GridLayout) publish.findViewById(R.id.grildlayout)).getChildCount());

        ((EditText) publish.findViewById(R.id.et_title)).setText("Evening practice");
        ((EditText) publish.findViewById(R.id.et_content)).setText("Two new moves");
        // the label dialog: confirm without turning the wheel takes the first label
        publish.findViewById(R.id.ll_select_label).performClick();
        AppTestSupport.settle();
        Fragment labels = publish.getSupportFragmentManager().findFragmentByTag("dialog");
        ((DialogFragment) labels).getDialog().findViewById(com.melrivia.qiaole.R.id.tv_confirm).performClick();
        // Confirming without turning the wheel selects index 0 of the label array.
        assertEquals(publish.getResources().getStringArray(R.array.string_publish_dynamic)[0], ((TextView) publish.findViewById(R.id.tv_label)).getText().toString());
        publish.findViewById(R.id.tvPublush).performClick();
        // The screen finishes only after the publish completes, so the test polls for it.
        AppTestSupport.waitUntil(publish::isFinishing);
        assertEquals(publish.getString(R.string.str_publish_success), ShadowToast.getTextOfLatestToast());

        // A fresh main screen, so the home feed loads after the post exists.
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives the page at
        // position 0 of the home pager.
        final RecyclerView feed = home.getChildFragmentManager().findFragmentByTag("android:switcher:"
                + com.melrivia.homelib.R.id.viewpage_home + ":0").getView().findViewById(com.melrivia.homelib.R.id.recyclerView_home);
        AppTestSupport.waitUntil(() -> !((HomeAdapterNew) feed.getAdapter()).getData().isEmpty());
        QLContentEntity post = ((HomeAdapterNew) feed.getAdapter()).getData().get(0);
        assertEquals("Evening practice", post.getTitle());
        // both photos went up, as the app wrote them, and the backend serves them by their ids
        String[] ids = post.getLogos().split(",");
        assertEquals(2, ids.length);
        Set<String> written = new HashSet<>();
        for (File file : new File(YFileHelper.getUserDir()).listFiles((dir, name) -> name.endsWith(".jpgt"))) {
            // ISO_8859_1 maps each byte to one char, so the file bytes compare exactly inside
            // Strings.
            written.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
        }
        Set<String> served = new HashSet<>();
        for (String id : ids) {
            // Each id is fetched from the photo URL prefix followed by the id.
            byte[] file = new OkHttpClient().newCall(new Request.Builder().url(OkHttpUtils.getPhotoUrls + id).build()).execute().body().bytes();
            served.add(new String(file, StandardCharsets.ISO_8859_1));
        }
        // Two distinct bodies show that the ids do not serve the same file twice.
        assertEquals(2, served.size());
        assertEquals(written, served);

        // the user's own post, with no club: it shows in the mine tab's published list
        RecyclerView published = MineTestSupport.tab(MineTestSupport.openMine(), 0);
        // The published tab's title rows must read exactly the new post, with no others.
        AppTestSupport.waitUntil(() -> MineTestSupport.rows(published, com.melrivia.minelib.R.id.tv_title).equals("Evening practice|"));

        // two uploads at once: each ends with its own file
        Map<String, FileParam> done = new ConcurrentHashMap<>();
        for (String name : new String[]{"first", "second"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // Each file's content is its own name, so a swapped upload would be caught below.
            Files.write(file.toPath(), name.getBytes(StandardCharsets.ISO_8859_1));
            FileParam param = new FileParam();
            // The file id is the key under which the backend store keeps the upload, as checked
            // below.
            param.setFileId(name + ".jpgt");
            param.setPath(file.getPath());
            // done is a ConcurrentHashMap because upload callbacks fill it while waitUntil polls
            // it.
            QiNiuUploadUtil.getInstance().uploadFiles(new ArrayList<>(Collections.singletonList(param)), (id, ok) -> done.put(name, param));
        }
        // both tokens are in before the main thread starts either upload
        Thread.sleep(1000);
        AppTestSupport.waitUntil(() -> done.size() == 2);
        for (String name : done.keySet()) {
            // Each stored file's bytes must spell the name it was queued under.
            assertEquals(name, new String(LocalBackend.store().files.get(done.get(name).getFileId()), StandardCharsets.ISO_8859_1));
        }

        // with the backend gone the upload fails: the screen says so and stays open
        ImageItem photo = new ImageItem();
        photo.setPath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo800.jpg").getPath());
        PublishActivity offline = PublishTestSupport.openPublish(new ArrayList<>(Collections.singletonList(photo)));
        // The backend is stopped after the screen has opened, but before the publish tap.
        LocalBackend.stop();
        offline.findViewById(R.id.tvPublush).performClick();
        AppTestSupport.waitUntil(() -> offline.getString(com.melrivia.qiaole.R.string.upload_file_error).equals(ShadowToast.getTextOfLatestToast()));
        // A failed upload leaves the screen open with its picks.
        assertFalse(offline.isFinishing());
    }
}
