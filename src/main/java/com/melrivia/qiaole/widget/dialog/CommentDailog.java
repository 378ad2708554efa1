/*
 * A comment input bar built from a fragment layout. onCreateView fills the EditText with the hint
 * and starting text and wires the send button to a blank check before SendBackListener gets the
 * text. onStart then stretches the window across the bottom of the screen. The listener given at
 * construction is the only way the text leaves the dialog, so onCreate closes the dialog when
 * there is none.
 */
package com.melrivia.qiaole.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.melrivia.qiaole.R;
import com.melrivia.qiaole.util.toast.ToastUtil;

/**
 * Input bar for a comment, at the bottom of the screen. Send hands the text to the listener;
 * blank text is refused with a toast. The caller dismisses the dialog.
 */
public class CommentDailog extends DialogFragment {

    private final String mHint;
    private final String mText;
    private final SendBackListener mSendBackListener;

    /**
     * The system's re-creation after a restore: it has no listener to send to, so it closes.
     */
    public CommentDailog() {
        this(null, null);
    }

    public CommentDailog(String hint, SendBackListener sendBackListener) {
        // Starts with empty text, so only the hint shows until the user types.
        this(hint, "", sendBackListener);
    }

    public CommentDailog(String hint, String text, SendBackListener sendBackListener) {
        mHint = hint;
        mText = text;
        mSendBackListener = sendBackListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument constructor leaves the listener null, and that is the case checked here,
        // before any view is built.
        if (mSendBackListener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment_layout, container, false);
        final EditText etComment = (EditText) view.findViewById(R.id.et_comment);
        etComment.setHint(mHint);
        etComment.setText(mText);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = etComment.getText().toString();
                // Whitespace-only input counts as blank: for "   ", trim gives "" and the toast
                // shows; otherwise the untrimmed input is what gets sent.
                if (TextUtils.isEmpty(input.trim())) {
                    ToastUtil.showMessage(R.string.str_comment_empty);
                    return;
                }
                // The dialog stays open after sending, with its text still in the field.
                mSendBackListener.sendBack(input);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Layout is set in onStart, once the dialog has its window; a full-width, wrap-height
        // window anchored at the bottom makes the bar.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface SendBackListener {
        void sendBack(String input);
    }
}
