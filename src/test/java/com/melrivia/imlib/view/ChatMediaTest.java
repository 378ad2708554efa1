/*
 * Sends a photo, a location and a voice note from Alice's single chat with Bob and checks each
 * message as it reaches Bob's raw peer. The test supplies each device's output itself. It writes a
 * JPEG to the path the capture intent names, sets system properties for the location fix, and
 * writes bytes into the recorder's output file between the two taps. Finally Bob sends a voice
 * note whose bytes exist only in the backend's file store, and tapping it must point the media
 * player at the file server URL.
 */
package com.melrivia.imlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.dravivan.app.AppTestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrivia.imlib.R;
import com.melrivia.qiaole.util.OkHttpUtils;

import java.io.FileOutputStream;
import java.io.OutputStream;

import localserver.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    @Test
    public void aPhotoALocationAndAVoiceNoteReachTheOtherAccount() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs(ChatTestSupport.ALICE);
        try (ChatTestSupport.Peer bob = new ChatTestSupport.Peer(ChatTestSupport.BOB)) {
            SingleChatActivity chat = AppTestSupport.launch(SingleChatActivity.class,
                    SingleChatActivity.createIntent(RuntimeEnvironment.getApplication(), "10002"));

            // the camera writes its photo where the chat asked; the chat uploads it and sends its id
            chat.findViewById(R.id.ibtn_camera).performClick();
            // The chat starts the camera for a result, so the intent comes from the
            // started-for-result queue, and its EXTRA_OUTPUT names the file the chat will read.
            Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            try (OutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Returning RESULT_OK with no data makes the chat use the file it chose. The push then
            // carries the message kind in "y" and the uploaded file's id in "w", which must exist
            // in the backend's file store.
            shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
            JsonObject picture = bob.push(0x15, 2);
            assertEquals(2, picture.get("y").getAsInt());
            assertNotNull(LocalBackend.store().files.get(picture.get("w").getAsString()));

            // the location device's fix goes as {lat, lng, addr}
            System.setProperty("location.lat", "39.9");
            System.setProperty("location.lng", "116.4");
            System.setProperty("location.addr", "Tiananmen");
            chat.findViewById(R.id.ibtn_location).performClick();
            AppTestSupport.settle();
            JsonObject location = bob.push(0x15, 2);
            assertEquals(5, location.get("y").getAsInt());
            // For a location, "w" is itself a JSON string holding the fix, so it is parsed a
            // second time.
            JsonObject where = JsonParser.parseString(location.get("w").getAsString()).getAsJsonObject();
            assertEquals("Tiananmen", where.get("addr").getAsString());
            // The sender's own list shows the address as the text of its newest row.
            assertTrue(ChatTestSupport.rows(chat.findViewById(R.id.lv_chat)).endsWith("Tiananmen|"));

            // a voice note: the microphone fills the recorder's file between the two taps
            chat.findViewById(R.id.btn_audio).performClick();
            // mRecorder is read by reflection after the first tap, once recording has begun and
            // the recorder has an output path.
            MediaRecorder recorder = ReflectionHelpers.getField(chat, "mRecorder");
            try (OutputStream out = new FileOutputStream(shadowOf(recorder).getOutputPath())) {
                // These are nine bytes: the AMR header plus three data bytes. The uploaded file's
                // length of 9 shows the whole recording went out.
                out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
            }
            chat.findViewById(R.id.btn_audio).performClick();
            JsonObject voice = bob.push(0x15, 2);
            assertEquals(1, voice.get("y").getAsInt());
            assertEquals(9, LocalBackend.store().files.get(voice.get("w").getAsString()).length);

            // Bob's voice note, not on this phone: a tap plays it from the file server
            LocalBackend.store().files.put("bobvoice", new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
            ListView list = chat.findViewById(R.id.lv_chat);
            // Waiting for three rows makes sure Alice's three messages are listed before Bob's
            // note arrives as the fourth.
            AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
            // Bob sends straight to 10001 with "y" 1, matching the voice note asserted above, and
            // "w" naming the stored file.
            bob.request(0x15, 1, 10001, "{\"i\":\"77\",\"t\":1,\"y\":1,\"w\":\"bobvoice\",\"s\":" + System.currentTimeMillis() + "}");
            AppTestSupport.waitUntil(() -> list.getAdapter().getCount() == 4);
            DataSource audio = DataSource.toDataSource(OkHttpUtils.getAudioUrl + "bobvoice");
            // Registers a 1000 ms duration with no preparation delay for that URL with the shadow
            // media player, so it has media info for the data source the tap will set.
            ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(1000, 0));
            // Position 3 is Bob's note. getView builds a fresh row, and clicking its bubble starts
            // playback.
            list.getAdapter().getView(3, null, list).findViewById(R.id.chat_pop_layout).performClick();
            // The player is read by reflection from the presenter's player wrapper, to compare its
            // data source with the URL built from OkHttpUtils.getAudioUrl.
            MediaPlayer player = ReflectionHelpers.getField(chat.mPresenter.getPlayerWrapper(), "player");
            assertEquals(audio, shadowOf(player).getDataSource());
        }
    }
}
