/*
 * Feeds QR code pictures to the scan screen as if picked from the album and checks what each code
 * leads to. Bob's code first adds him as Alice's friend and later opens their chat, and her own
 * code opens the info editor. A club code sends a join request, a group code opens that group's
 * chat, and a blank picture gives the no-result toast. Native graphics mode lets the bitmaps be
 * drawn, saved and read back as real images.
 */
package com.melrivia.minelib.view;

import static com.dravivan.sdklib.SdkTestSupport.await;
import static com.dravivan.sdklib.SdkTestSupport.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.melrivia.minelib.R;
import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {

    /**
     * Counts the pictures written so each file gets its own name: code0.png, code1.png and so on.
     * Being static, the count keeps rising across calls.
     */
    private static int pictures;

    /** The picture of a code, as the album holds it. */
    private static ImageItem picture(Bitmap code) throws Exception {
        // The file goes in the app's cache directory. PNG is lossless, so the quality of 100 has
        // no effect.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code" + pictures++ + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        return item;
    }

    private static ImageItem code(String text) throws Exception {
        // Encodes the text as a 300-pixel black QR code and saves it as a picture.
        return picture(QRCodeEncoder.syncEncodeQRCode(text, 300, Color.BLACK, null));
    }

    /** Scans the picture (as picked from the album) on a new scan screen. */
    private static ScanActivity scan(ImageItem picture) throws Exception {
        ScanActivity scan = MineTestSupport.launch(ScanActivity.class, new Intent());
        // onChooseCropComplete is called directly, as the album picker would after a pick. settle
        // then lets decoding and any request it starts finish.
        scan.onChooseCropComplete(picture);
        AppTestSupport.settle();
        return scan;
    }

    private static void toast(int text) throws Exception {
        // Polls until the latest toast shows that string resource.
        AppTestSupport.waitUntil(() -> MineTestSupport.string(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scannedCodesAddAFriendOpenAGroupAskToJoinAClubOrOpenOwnInfo() throws Exception {
        // Bob's own code, as his QR screen shows it
        MineTestSupport.start(MineTestSupport.BOB);
        MineFragmentNew mine = MineTestSupport.openMine();
        mine.getView().findViewById(R.id.iv_mine_twocode).performClick();
        UserRQCodeActivity bobsCode = MineTestSupport.next(mine.getActivity(), UserRQCodeActivity.class);
        assertEquals("Bob", MineTestSupport.text(bobsCode.getWindow().getDecorView(), R.id.tv_name));
        ImageView image = bobsCode.findViewById(R.id.imgqrcode);
        // The QR screen's image is polled until it holds a bitmap drawable, whose bitmap is then
        // saved as Bob's picture.
        AppTestSupport.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        ImageItem bob = picture(((BitmapDrawable) image.getDrawable()).getBitmap());

        MineTestSupport.switchTo(MineTestSupport.ALICE);
        scan(bob);
        toast(R.string.add_friend_success_pass);
        // The friend service confirms that Bob, 10002, is now Alice's friend.
        assertTrue(YueyunClient.getFriendService().isFriend(10002));
        // a friend's code opens the chat, one's own code the info editor
        ScanActivity again = scan(bob);
        assertTrue(shadowOf(again).getNextStartedActivity().getComponent().getClassName().endsWith("SingleChatActivity"));
        // QRCODE_ADD_FRIEND_URL with Alice's own id 10001 appended makes her own code.
        ScanActivity own = scan(code(YueyunConfigs.QRCODE_ADD_FRIEND_URL + 10001));
        assertTrue(shadowOf(own).getNextStartedActivity().getComponent().getClassName().endsWith("EditInforActivity"));

        // a club's code: a join request
        scan(code(YueyunConfigs.QRCODE_ADD_CLUB_URL + "club2"));
        // A club's code sends a join request, shown by the examine_already_send toast.
        toast(R.string.examine_already_send);

        // the code of a group one is in opens its chat
        AtomicReference<UIData> created = new AtomicReference<>();
        YueyunClient.getGroupService().reqCreateGroupNew("Salsa friends", "", into(created));
        // Alice creates the group herself, so she is in it when she scans its code.
        GroupEntity group = (GroupEntity) await(created).getData();
        ScanActivity groupScan = scan(code(YueyunConfigs.QRCODE_ADD_GROUP_URL + group.getGroupId()));
        Intent chat = shadowOf(groupScan).getNextStartedActivity();
        // The chat's intent carries the scanned group's id under EXTRA_GROUP_ID.
        assertEquals(group.getGroupId(), chat.getStringExtra("EXTRA_GROUP_ID"));

        // no code in the picture
        scan(picture(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        // A blank 40 by 40 bitmap holds no code, so the scan ends in the str_scan_result_null
        // toast.
        toast(R.string.str_scan_result_null);
    }
}
