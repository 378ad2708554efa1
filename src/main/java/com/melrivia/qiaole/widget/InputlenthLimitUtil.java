/*
 * A TextWatcher that cuts an EditText's text back to maxLength characters after each change and
 * shows a toast. It must be added to the same EditText it was given, since it moves that view's
 * cursor.
 */
package com.melrivia.qiaole.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melrivia.qiaole.util.toast.ToastUtil;

/**
 * Keeps an EditText at most maxLength characters: longer input is cut back with a toast.
 */
public class InputlenthLimitUtil implements TextWatcher {

    private final EditText editText;
    private final int maxLength;

    public InputlenthLimitUtil(Context context, EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A maxLength of zero or less turns the limit off. The delete below fires afterTextChanged
        // again, but the shortened text then passes this check.
        if (maxLength > 0 && s.length() > maxLength) {
            s.delete(maxLength, s.length());
            // The cursor moves to the end because its old position may lie past the cut.
            editText.setSelection(s.length());
            ToastUtil.showMessage("最多输入" + maxLength + "个字");
        }
    }
}
