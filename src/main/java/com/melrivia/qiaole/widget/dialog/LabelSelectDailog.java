/*
 * Shows a list of strings in a wheel picker inside a dialog pinned to the bottom of the screen,
 * full width and dimming what lies behind it. The wheel's listener keeps the most recently
 * selected string in selectContent. Confirm reports that string and the wheel's current index to
 * the SendBackListener. If the wheel has not reported a selection yet, the first entry of mStrings
 * is used instead.
 */
package com.melrivia.qiaole.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrivia.qiaole.R;
import com.melrivia.qiaole.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class LabelSelectDailog extends DialogFragment {
    public List<String> mStrings = new ArrayList<>();
    private Dialog dialog;
    private String selectContent;
    public SendBackListener sendBackListener;

    /**
     * Fragments need a no-argument constructor for the framework to recreate them; built this way
     * the listener is null and the list is empty.
     */
    public LabelSelectDailog() {}
    /**
     * Lint is suppressed because fragments should not take constructor arguments; these two values
     * are not saved, so a recreated instance loses them.
     */
    @SuppressLint("ValidFragment")
    public LabelSelectDailog(SendBackListener sendBackListener ,List<String> strings) {
        this.sendBackListener = sendBackListener;
        this.mStrings = strings;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = View.inflate(getActivity(), R.layout.dialog_label_select_item, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.alpha = 1f;//透明度
        wl.dimAmount = 0.5f;//黑暗度
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        wheelView.setOffset(1);
        wheelView.setItems(mStrings);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // selectContent stays null until the wheel fires this callback, which is why
                // confirm needs a fallback.
                selectContent = item;
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, confirm does nothing at all.
                if (sendBackListener != null) {
                    if (TextUtils.isEmpty(selectContent) || selectContent == null) {
                        // This needs mStrings to hold at least one entry; get(0) on an empty list
                        // throws.
                        selectContent = mStrings.get(0);
                    }
                    // The string comes from the cached callback value or the fallback, while the
                    // index is read from the wheel at click time.
                    sendBackListener.sendBack(selectContent,wheelView.getSeletedIndex());
                }
            }
        });
        return dialog;
    }

    public interface SendBackListener{
        void sendBack(String select ,int position);
    }
}
