/*
 * Checks the club's QR code screen in three steps on one launched screen. The shown image must
 * decode back to the club's join link. Saving must write a non-empty file and report it to the
 * media scanner. Sharing must end in the share failure toast. NATIVE graphics mode is set so the
 * bitmap has real pixels for the ZXing reader to decode.
 */
package com.melrivia.clublib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melrivia.clublib.R;
import com.melrivia.qiaole.constant.BusiConstant;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubTwoCodeActivityTest {

    @Test
    public void theClubsCodeReadsBackAndIsSavedAndShared() throws Exception {
        AppTestSupport.startBackend();
        AppTestSupport.loginAs("13800000001");
        ClubTwoCodeActivity code = AppTestSupport.launch(ClubTwoCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ClubTwoCodeActivity.class).putExtra("CLUB_ID", "club1").putExtra(BusiConstant.CLUB_NAME, "晨光舞蹈团"));
        ImageView image = code.findViewById(R.id.iv_club_code);
        // Before the code is drawn, the view holds no BitmapDrawable, so there would be no bitmap
        // to read.
        AppTestSupport.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // getPixels copies the bitmap row by row into one ARGB int per pixel; for example, a 300
        // by 300 code fills 90000 ints, and RGBLuminanceSource turns them into gray levels for the
        // reader.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text is the configured join-club link followed directly by the club id.
        assertEquals(YueyunConfigs.QRCODE_ADD_CLUB_URL + "club1", text);

        // saved as a picture the gallery is told of
        code.findViewById(R.id.tv_save_loca).performClick();
        assertEquals(code.getString(R.string.str_save_success), ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is taken as the scan request for the saved picture.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The scan intent's data path points at the saved file, which must contain bytes.
        assertTrue(new File(scan.getData().getPath()).length() > 0);

        // shared through the share board; the stand-in has no platform apps
        code.findViewById(R.id.tv_share_twocode).performClick();
        // Clicking the first item of the share board is expected to end in the share failure
        // toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppTestSupport.waitUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
