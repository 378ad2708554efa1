/*
 * Edits Alice's own profile from the mine page and checks each change in three places: the edit
 * screen, the mine page, and Bob's view of her profile. Text fields and labels go through child
 * editor screens, whose results are passed back by hand with Robolectric's receiveResult. Sex and
 * birthday go through dialogs, and the head picture goes through the crop callback into the
 * backend's file store. All steps share one edit screen and run in order, since the final profile
 * check reads the sum of the earlier changes.
 */
package com.melrivia.minelib.view.activity;

import static com.melrivia.minelib.view.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dravivan.app.AppTestSupport;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.melrivia.minelib.R;
import com.melrivia.minelib.view.MineFragmentNew;
import com.melrivia.minelib.view.MineTestSupport;
import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditInforActivityTest {

    /** Opens the editor that the row starts, types the text, confirms and hands the result back. */
    private static void edit(EditInforActivity screen, int row, String input) throws Exception {
        screen.findViewById(row).performClick();
        // The row's click starts the editor for a result. Its intent is taken here so the editor
        // can be launched with the same extras and its result matched back to this request.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ModifyUserNameActivity editor = MineTestSupport.launch(ModifyUserNameActivity.class, intent);
        ((EditText) editor.findViewById(R.id.ed_content)).setText(input);
        editor.findViewById(R.id.tv_confirm).performClick();
        // Waiting for the editor to finish after confirm; only then is its result intent read.
        AppTestSupport.waitUntil(editor::isFinishing);
        // Robolectric does not pass results between activities by itself, so the editor's result
        // intent is delivered to the screen here as if the editor had returned it.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    @Test
    public void ownInfoChangesShowOnTheMinePageTheEditorAndToOthers() throws Exception {
        MineTestSupport.start(MineTestSupport.ALICE);
        MineFragmentNew mine = MineTestSupport.openMine();
        AppTestSupport.waitUntil(() -> "Alice".equals(text(mine.getView(), R.id.tv_mine_name)));
        mine.getView().findViewById(R.id.tv_edit).performClick();
        EditInforActivity screen = MineTestSupport.next(mine.getActivity(), EditInforActivity.class);
        // Seed data shows Alice as 女 before any edit.
        assertEquals("女", text(screen.getWindow().getDecorView(), R.id.tv_sex_edit));

        // nick (cid 13): the editor, the mine page
        edit(screen, R.id.name_layout, "Alicia");
        assertEquals("Alicia", text(screen.getWindow().getDecorView(), R.id.tv_name_edit));
        // The mine page, opened before the edit, updates too, without being reopened.
        AppTestSupport.waitUntil(() -> "Alicia".equals(text(mine.getView(), R.id.tv_mine_name)));
        // signature (cid 10)
        edit(screen, R.id.signature_layout, "Salsa on Sundays");
        assertEquals("Salsa on Sundays", text(screen.getWindow().getDecorView(), R.id.tv_signature_edit));

        // sex and birthday (cid 10): shown again from the self info after the reply
        screen.findViewById(R.id.sex_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.melrivia.qiaole.R.id.cb_man).performClick();
        // The sex change is sent as soon as the box is tapped; the success toast marks its reply.
        AppTestSupport.waitUntil(() -> MineTestSupport.string(R.string.modify_success).equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.birthday_layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 4 is May and the field reads 1990-05-17.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitUntil(() -> "1990-05-17".equals(text(screen.getWindow().getDecorView(), R.id.tv_brithday_edit)));
        // Sex is checked only now, after the birthday reply has shown the self info again.
        assertEquals("男", text(screen.getWindow().getDecorView(), R.id.tv_sex_edit));

        // hobbies: two labels picked in LabelSetActivity (cid 10)
        screen.findViewById(R.id.sign_layout).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        LabelSetActivity labels = MineTestSupport.launch(LabelSetActivity.class, intent);
        RecyclerView grid = labels.findViewById(R.id.rv_label);
        grid.getChildAt(0).findViewById(R.id.tv_label).performClick();
        // Children 0 and 2 are picked, so the field must read names[0] and names[2] joined by a
        // comma.
        grid.getChildAt(2).findViewById(R.id.tv_label).performClick();
        labels.findViewById(R.id.btn_set).performClick();
        AppTestSupport.waitUntil(labels::isFinishing);
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(labels).getResultIntent());
        String[] names = labels.getResources().getStringArray(R.array.person_sign);
        assertEquals(names[0] + "," + names[2], text(screen.getWindow().getDecorView(), R.id.tv_sign_edit));

        // head: the cropped picture goes up the file port, then cid 19
        File picture = new File(screen.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 PNG written to the cache dir serves as the cropped picture that the picker
            // would hand over.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        // Calls the crop callback directly and skips the picker screens.
        screen.onChooseCropComplete(item);
        AppTestSupport.waitUntil(() -> MineTestSupport.string(R.string.modify_head_success).equals(ShadowToast.getTextOfLatestToast()));
        // The backend keeps the upload under head_ plus Alice's id, 10001; equal byte counts show
        // that the whole file arrived.
        assertEquals(picture.length(), LocalBackend.store().files.get("head_10001").length);
        assertTrue(YueyunClient.getSelfInfo().isHasHead());

        // Bob sees the changes on Alice's profile
        MineTestSupport.switchTo(MineTestSupport.BOB);
        // Bob opens Alice's profile by her id, 10001.
        UserInfoActivity profile = MineTestSupport.launch(UserInfoActivity.class, new Intent().putExtra("USER_ID", 10001));
        AppTestSupport.waitUntil(() -> "Alicia".equals(text(profile.getWindow().getDecorView(), R.id.tv_userName))
                && "Salsa on Sundays".equals(text(profile.getWindow().getDecorView(), R.id.tv_signature)));
        // Two child views, one for each hobby chosen earlier.
        assertEquals(2, ((LinearLayout) profile.findViewById(R.id.ll_hobby)).getChildCount());
    }
}
