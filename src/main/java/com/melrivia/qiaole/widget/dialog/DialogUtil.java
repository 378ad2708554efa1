/*
 * Builds and shows the app's modal dialogs: one- and two-button confirms, text-entry dialogs, a
 * sex picker, a speaker card showing a user's nickname and avatar, an update notice and a bottom
 * menu of up to six rows. Most public show methods check their inputs, call a private initializer
 * that inflates a layout into a themed Dialog sized from the screen width, fill it from a
 * DialogParams and wire its buttons, then hand it to show, which logs rather than throws if
 * showing fails. DialogParams is the shared state: callers fill title, message and listeners, and
 * the initializer stores the created Dialog back into it so params.dismiss and getContent can
 * reach it later. Most button handlers close the dialog first and then forward the tapped view to
 * the caller's listener, which tells buttons apart by view id.
 */
package com.melrivia.qiaole.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.melrivia.qiaole.R;
import com.melrivia.qiaole.widget.InputlenthLimitUtil;
import com.melrivia.qiaole.widget.headview.HeadView;

public class DialogUtil {
    public static int payType = -1;

    /**
     * Returns null without building anything when context or params is null; otherwise returns the
     * dialog even if showing it failed, since show only logs the error.
     */
    public static Dialog showTwoButtonDialog(Context context,
                                             final DialogParams params) {
        if (null == context || null == params) {
            return null;
        }
        Dialog dialog = initializeTwoButtonDialog(context, params);
        return show(dialog);
    }

    /**
     * Shows the speaker card; params.messageText must hold a user id written as decimal digits,
     * because the initializer parses it with Integer.parseInt.
     */
    public static Dialog showLiveSpaekDialog(Context context,
                                             final DialogParams params) {
        if (null == context || null == params) {
            return null;
        }
        Dialog dialog = initializeLiveSpaekDialog(context, params);


        return show(dialog);
    }

    /**
     * Fills the card with a title, plus the nickname and avatar for the user id in messageText,
     * and gives both buttons one wrapper that closes the dialog and then reports the click.
     */
    private static Dialog initializeLiveSpaekDialog(Context context,
                                                     final DialogParams params) {
        Dialog dialog = initializeDialog(context, R.layout.dialog_live_speak_layout);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView tvName = (TextView) dialog.findViewById(R.id.tv_name);
        HeadView headView = (HeadView) dialog.findViewById(R.id.hv_user);
        TextView sure = (TextView) dialog.findViewById(R.id.dialog_sure_btn);
        TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel_btn);
        if (params != null) {
            // A null or non-numeric messageText makes parseInt throw NumberFormatException here,
            // before any view is filled; "1024", for example, yields uid 1024.
            int uid = Integer.parseInt(params.messageText);
            tvTitle.setText(params.title);
            // TextUtils.isEmpty treats null and "" alike, so a missing title collapses the header
            // row instead of leaving a blank line.
            if (TextUtils.isEmpty(params.title)) {
                tvTitle.setVisibility(View.GONE);
            }
            // The nickname comes from the SDK client's friend service and the avatar from
            // HeadView, both keyed by the same uid.
            tvName.setText(YueyunClient.getFriendService().getUserNick(uid));
            headView.displayThumbHead(uid);
            // A View holds a single click listener, so these raw listeners are replaced by the
            // onclick wrapper set below; clickListener is still reached through that wrapper.
            sure.setOnClickListener(params.clickListener);
            cancel.setOnClickListener(params.clickListener);
            // Storing the dialog in params is what lets params.dismiss, in the wrapper below and
            // in caller code, close this dialog.
            params.dialog = dialog;
            // A null onKeyListener is passed through as well, which leaves the dialog with no key
            // listener.
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
        }
        // Dismisses before forwarding, so the caller's listener runs with the dialog already
        // closed; the view passed on is the tapped button, whose id tells sure from cancel.
        OnClickListener onclick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        };
        sure.setOnClickListener(onclick);
        cancel.setOnClickListener(onclick);
        return dialog;
    }

    /**
     * Like showTwoButtonDialog, but the body is an editable field prefilled with messageText, and
     * the typed text reaches the listener as a tag on the tapped button.
     */
    public static Dialog showTwoButtonEditTextDialog(Context context, DialogParams params) {
        if (null == context || null == params) {
            return null;
        }
        Dialog dialog = initializeTwoButtonEditTextDialog(context, params);
        return show(dialog);
    }

    /**
     * Shows two checkboxes; messageText holds the current sex label and decides which box starts
     * checked.
     */
    public static Dialog showSexChoose(Context context, DialogParams params) {
        if (null == context || null == params) {
            return null;
        }
        Dialog dialog = initializeSexDialog(context, params);
        return show(dialog);
    }

    /**
     * Single-button variant of the edit dialog; the one button both closes it and delivers the
     * typed text.
     */
    public static Dialog showOneButtonEditTextDialog(Context context, DialogParams params) {
        if (null == context || null == params) {
            return null;
        }
        Dialog dialog = initializeOneButtonEditTextDialog(context, params);
        return show(dialog);
    }

    /**
     * Two-button confirm with a title that is hidden when empty, the message text, and sure and
     * cancel buttons sharing one dismissing wrapper.
     */
    private static Dialog initializeTwoButtonDialog(Context context,
                                                    final DialogParams params) {
        Dialog dialog = initializeDialog(context, R.layout.dialog_two_button_layout);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView tvContent = (TextView) dialog.findViewById(R.id.dialog_content);
        Button sure = (Button) dialog.findViewById(R.id.dialog_sure_btn);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel_btn);
        if (params != null) {
            tvTitle.setText(params.title);
            if (TextUtils.isEmpty(params.title)) {
                tvTitle.setVisibility(View.GONE);
            }
            tvContent.setText(params.messageText);
            sure.setOnClickListener(params.clickListener);
            cancel.setOnClickListener(params.clickListener);
            params.dialog = dialog;
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
        }
        OnClickListener onclick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        };
        sure.setOnClickListener(onclick);
        cancel.setOnClickListener(onclick);
        return dialog;
    }

    /**
     * Sex picker in which tapping either checkbox closes the dialog and passes that checkbox to
     * the caller.
     */
    private static Dialog initializeSexDialog(Context context,
                                              final DialogParams params) {
        Dialog dialog = initializeDialog(context, R.layout.dialog_checkbox_sex_layout);
        CheckBox cbMan = (CheckBox) dialog.findViewById(R.id.cb_man);
        CheckBox cbWoman = (CheckBox) dialog.findViewById(R.id.cb_woman);
        if (params != null) {
            cbMan.setOnClickListener(params.clickListener);
            cbWoman.setOnClickListener(params.clickListener);
            // messageText is compared with the localized man and woman strings; a value matching
            // neither leaves both boxes in their layout state, and a null messageText throws here.
            if (params.messageText.equals(context.getString(R.string.user_sex_man))) {
                cbMan.setChecked(true);
                cbWoman.setChecked(false);
            } else if (params.messageText.equals(context.getString(R.string.user_sex_woman))) {
                cbMan.setChecked(false);
                cbWoman.setChecked(true);
            }

            params.dialog = dialog;
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }

        }
        // The view forwarded is cb_man or cb_woman, so the caller learns the choice from the view
        // id.
        OnClickListener onclick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        };
        cbMan.setOnClickListener(onclick);
        cbWoman.setOnClickListener(onclick);
        return dialog;
    }

    /**
     * Two-button edit dialog; both buttons capture the field's text before the dialog closes.
     */
    private static Dialog initializeTwoButtonEditTextDialog(Context context, final DialogParams params) {
        Dialog dialog = initializeDialog(context, R.layout.dialog_two_button_editext_layout);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        final EditText msg = (EditText) dialog.findViewById(R.id.dialog_content);
        Button sure = (Button) dialog.findViewById(R.id.dialog_sure_btn);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel_btn);
        if (params != null) {
            tvTitle.setText(params.title);
            if (TextUtils.isEmpty(params.title)) {
                tvTitle.setVisibility(View.GONE);
            }
            msg.setText(params.messageText);
            sure.setOnClickListener(params.clickListener);
            cancel.setOnClickListener(params.clickListener);
            params.dialog = dialog;
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
        }
        OnClickListener onclick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is tagged on the tapped button under the key R.id.dialog_content before
                // dismissing, so the listener reads it with v.getTag(R.id.dialog_content); cancel
                // carries the text too.
                v.setTag(R.id.dialog_content, msg.getText().toString());
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        };
        sure.setOnClickListener(onclick);
        cancel.setOnClickListener(onclick);
        return dialog;
    }

    /**
     * One-button edit dialog; its sure button tags the text under R.id.dialog_content the same way
     * before closing.
     */
    private static Dialog initializeOneButtonEditTextDialog(Context context, final DialogParams params) {
        Dialog dialog = initializeDialog(context, R.layout.dialog_one_button_edit_text_layout);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        final EditText msg = (EditText) dialog.findViewById(R.id.dialog_content);
        Button sure = (Button) dialog.findViewById(R.id.dialog_sure_btn);
        if (params != null) {
            tvTitle.setText(params.title);
            if (TextUtils.isEmpty(params.title)) {
                tvTitle.setVisibility(View.GONE);
            }
            msg.setText(params.messageText);
            sure.setOnClickListener(params.clickListener);
            params.dialog = dialog;
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
        }
        OnClickListener onclick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(R.id.dialog_content, msg.getText().toString());
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        };
        sure.setOnClickListener(onclick);
        return dialog;
    }

    /**
     * Returns null when context or onSure is null. The prefilled text comes from content, not
     * messageText; inputLength goes to the length watcher and needNumber is fixed to false, so the
     * field keeps its layout input type.
     */
    public static Dialog showInputDialog(final Context context, String title, final String content, final OnClickListener onSure, final int inputLength) {
        if (null == context || null == onSure) {
            return null;
        }
        DialogParams params = new DialogParams(title, "", new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure.onClick(v);
            }
        });
        Dialog dialog = initializeInputDialog(context, params, content, inputLength, false);
        return show(dialog);
    }

    /**
     * Input dialog with a length-limited field; needNumber switches the field to number input.
     * Unlike the other edit dialogs, only sure forwards to clickListener, and cancel just closes
     * the dialog.
     */
    private static Dialog initializeInputDialog(final Context context, final DialogParams params,
                                                String content, final int inputLength, final boolean needNumber) {
        final Dialog dialog = initializeDialog(context, R.layout.dialog_input_layout);
        // Overrides the outside-touch cancel that initializeDialog turns on, so tapping outside no
        // longer closes this dialog.
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        tvTitle.setText(params.title);
        if (TextUtils.isEmpty(params.title)) {
            tvTitle.setVisibility(View.GONE);
        }

        final EditText msg = (EditText) dialog.findViewById(R.id.dialog_content);
        msg.setText(content);
        if (needNumber) {
            msg.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // InputlenthLimitUtil is attached as a TextWatcher on the field, given the limit
        // inputLength.
        msg.addTextChangedListener(new InputlenthLimitUtil(context, msg, inputLength));
        // Setting the text again after the watcher is attached makes the prefilled content pass
        // through the watcher's callbacks, which the first setText ran before.
        msg.setText(content);
        // Lets params.dismiss in the sure handler close this dialog.
        params.dialog = dialog;
        Button sure = (Button) dialog.findViewById(R.id.dialog_sure_btn);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel_btn);
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                params.dismiss();
                // The text is stored as the button's keyless tag, read by the listener with
                // v.getTag(), and is taken after dismiss has been called.
                v.setTag(msg.getText().toString());
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Wraps the varargs labels and the listener into a DialogParams; each label fills one menu row
     * in order.
     */
    public static Dialog showMenuDialog(Context context, View.OnClickListener onClickListener, boolean dismiss, String... strings) {
        DialogParams params = new DialogParams(onClickListener, strings);
        return showMenuDialog(context, params, dismiss);
    }

    /**
     * dismiss decides whether tapping a menu item closes the menu; the cancel row closes it
     * regardless.
     */
    public static Dialog showMenuDialog(Context context, DialogParams params, boolean dismiss) {
        return showYMenuDialog(context, params, dismiss);
    }

    /**
     * Builds but does not show the add-group dialog, so the caller must show it. Both buttons
     * close the dialog directly and then forward the click, and the listener tells cancel from add
     * by view id.
     */
    public static Dialog initializeAddGroupDialog(final Context context,
                                                  final DialogParams params) {
        final Dialog dialog = initializeDialogVersion(context, R.layout.show_add_group_layout);
        String title = params.title;
        TextView cancle = (TextView) dialog.findViewById(R.id.tvCancle);
        TextView addgroup = (TextView) dialog.findViewById(R.id.tvAddGroup);
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // This method does not assign params.dialog, so this call acts on whatever dialog
                // params already holds, or does nothing if it holds none.
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        });
        addgroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * Builds, without showing, a notice whose single acknowledgement button closes it and forwards
     * the click.
     */
    public static Dialog initializeInfoDialog(final Context context,
                                              final DialogParams params) {
        final Dialog dialog = initializeDialogVersion(context, R.layout.show_info_layout);
        String title = params.title;
        TextView know = (TextView) dialog.findViewById(R.id.tv_know);
        know.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * Shows a full-width bottom menu with up to six item rows and a cancel row, animated by the
     * menu style; rows past the number of labels are hidden along with their dividers.
     */
    public static Dialog showYMenuDialog(final Context context,
                                           final DialogParams params, final boolean dismiss) {
        View view = View.inflate(context, R.layout.ydialog_layout, null);
        Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
// 设置显示动画
        window.setWindowAnimations(R.style.menu_dialog_anim_style);
        // x = 0 with y set to the full screen height pushes the window toward the bottom edge;
        // onWindowAttributesChanged below applies these attributes to the window.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = context.getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

// 设置显示位置
        dialog.onWindowAttributesChanged(wl);
// 设置点击外围可取消
        dialog.setCanceledOnTouchOutside(true);
        show(dialog);
        Button item1 = (Button) dialog.findViewById(R.id.item1);
        Button item2 = (Button) dialog.findViewById(R.id.item2);
        Button item3 = (Button) dialog.findViewById(R.id.item3);
        Button item4 = (Button) dialog.findViewById(R.id.item4);
        Button item5 = (Button) dialog.findViewById(R.id.item5);
        Button item6 = (Button) dialog.findViewById(R.id.item6);
        Button item_cancel = (Button) dialog.findViewById(R.id.item_cancel);
        View divider1 = dialog.findViewById(R.id.divider1);
        View divider2 = dialog.findViewById(R.id.divider2);
        View divider3 = dialog.findViewById(R.id.divider3);
        View divider4 = dialog.findViewById(R.id.divider4);
        View divider5 = dialog.findViewById(R.id.divider5);
        if (params != null) {
            String[] items = params.menus;
            if (items != null) {
                int size = items.length;
                // A lone item gets the single-row background instead of the top-row one.
                if (size == 1) {
                    item1.setBackgroundResource(R.drawable.dialog_top_single_selector);
                }

                // Fills rows by index, and the last filled row from the second onward gets the
                // bottom background; labels past the sixth have no row and are ignored. Example:
                // three labels fill item1 to item3 and give item3 the bottom background.
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        item1.setText(items[i]);
                    } else if (i == 1) {
                        item2.setText(items[i]);
                        if (i == size - 1) {
                            item2.setBackgroundResource(R.drawable.dialog_bottom_selector);
                        }
                    } else if (i == 2) {
                        item3.setText(items[i]);
                        if (i == size - 1) {
                            item3.setBackgroundResource(R.drawable.dialog_bottom_selector);
                        }
                    } else if (i == 3) {
                        item4.setText(items[i]);
                        if (i == size - 1) {
                            item4.setBackgroundResource(R.drawable.dialog_bottom_selector);
                        }
                    } else if (i == 4) {
                        item5.setText(items[i]);
                        if (i == size - 1) {
                            item5.setBackgroundResource(R.drawable.dialog_bottom_selector);
                        }
                    } else if (i == 5) {
                        item6.setText(items[i]);
                        if (i == size - 1) {
                            item6.setBackgroundResource(R.drawable.dialog_bottom_selector);
                        }
                    }
                }
                // Hides the unused rows and every divider after the last used row. For size 3,
                // item4 to item6 and divider3 to divider5 go, which keeps divider1 and divider2
                // between the three rows. Size 0 or 6 and above matches no branch, so all six rows
                // stay visible.
                if (size == 1) {
                    item2.setVisibility(View.GONE);
                    item3.setVisibility(View.GONE);
                    item4.setVisibility(View.GONE);
                    item5.setVisibility(View.GONE);
                    item6.setVisibility(View.GONE);
                    divider1.setVisibility(View.GONE);
                    divider2.setVisibility(View.GONE);
                    divider3.setVisibility(View.GONE);
                    divider4.setVisibility(View.GONE);
                    divider5.setVisibility(View.GONE);
                } else if (size == 2) {
                    item3.setVisibility(View.GONE);
                    item4.setVisibility(View.GONE);
                    item5.setVisibility(View.GONE);
                    item6.setVisibility(View.GONE);
                    divider2.setVisibility(View.GONE);
                    divider3.setVisibility(View.GONE);
                    divider4.setVisibility(View.GONE);
                    divider5.setVisibility(View.GONE);
                } else if (size == 3) {
                    item4.setVisibility(View.GONE);
                    item5.setVisibility(View.GONE);
                    item6.setVisibility(View.GONE);
                    divider3.setVisibility(View.GONE);
                    divider4.setVisibility(View.GONE);
                    divider5.setVisibility(View.GONE);
                } else if (size == 4) {
                    item5.setVisibility(View.GONE);
                    item6.setVisibility(View.GONE);
                    divider4.setVisibility(View.GONE);
                    divider5.setVisibility(View.GONE);
                } else if (size == 5) {
                    item6.setVisibility(View.GONE);
                    divider5.setVisibility(View.GONE);
                }
            }
            // With dismiss false, item taps reach the listener but leave the menu open, and the
            // caller can close it with params.dismiss.
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismiss) {
                        params.dismiss();
                    }
                    if (params.clickListener != null) {
                        params.clickListener.onClick(v);
                    }
                }
            };
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
            // Lets params.dismiss, called from the item and cancel handlers, reach this dialog.
            params.dialog = dialog;
            item1.setOnClickListener(onClickListener);
            item2.setOnClickListener(onClickListener);
            item3.setOnClickListener(onClickListener);
            item4.setOnClickListener(onClickListener);
            item5.setOnClickListener(onClickListener);
            item6.setOnClickListener(onClickListener);
            // Cancel only closes the menu and does not call clickListener.
            item_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    params.dismiss();
                }
            });
        }
        return show(dialog);
    }

    /**
     * Update notice with scrollable message text. Sure closes the dialog through params and
     * forwards the click, while the cancel text only closes the dialog without telling the caller.
     */
    private static Dialog initializeUpdateVersionDialog(Context context,
                                                        final DialogParams params) {
        final Dialog dialog = initializeDialogVersion(context, R.layout.dialog_update_version_layout);
        final TextView tvContent = (TextView) dialog.findViewById(R.id.dialog_content);
        // ScrollingMovementMethod lets the TextView scroll its text when the text is taller than
        // the view.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView sure = (TextView) dialog.findViewById(R.id.dialog_sure_btn);
        final TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        if (params != null) {
            tvContent.setText(params.messageText);
            params.dialog = dialog;
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
        }
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Standard dialog with 30dp margins on each side, using the normal_dialog style.
     */
    private static Dialog initializeDialog(Context context, int layout) {
        return initializeDialog(context, layout, R.style.normal_dialog);
    }

    /**
     * Same style with 50dp margins on each side, which gives a narrower dialog.
     */
    private static Dialog initializeDialogVersion(Context context, int layout) {
        return initializeDialogVersion(context, layout, R.style.normal_dialog);
    }

    /**
     * Sets the width to the screen width minus 30dp on each side, converted with density, and the
     * height to wrap content, then enables cancel on outside touch. Example: a 1080px-wide screen
     * at density 3 gives 1080 - 3*30*2 = 900px.
     */
    private static Dialog initializeDialog(Context context, int layout,
                                           int theme) {
        Dialog dialog = new Dialog(context, theme);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();
        params.width = Math.round(context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDisplayMetrics().density * 30 * 2);
        params.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Narrower variant with 50dp per side: 1080px at density 3 gives 1080 - 300 = 780px. The
     * add-group, info and update dialogs use it.
     */
    private static Dialog initializeDialogVersion(Context context, int layout,
                                                  int theme) {
        Dialog dialog = new Dialog(context, theme);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        LayoutParams params = window.getAttributes();
        params.width = Math.round(context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDisplayMetrics().density * 50 * 2);
        params.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * One-button dialog that fills only the message, shown as scrollable text; sure closes the
     * dialog through params and then forwards the click.
     */
    private static Dialog initializeOneButtonDialog(Context context,
                                                    final DialogParams params) {
        Dialog dialog = initializeDialog(context, R.layout.dialog_one_button_layout);
        TextView tvContent = (TextView) dialog
                .findViewById(R.id.dialog_content);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button sure = (Button) dialog.findViewById(R.id.dialog_sure_btn);
        if (params != null) {
            tvContent.setText(params.messageText);
            params.dialog = dialog;
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
        }
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * Same as above plus isCancelable: passing false stops the back key from canceling, and also
     * stops outside touches, since Dialog only cancels on outside touch when it is cancelable.
     * Sure still closes the dialog.
     */
    private static Dialog initializeOneButtonDialog(Context context,
                                                    final DialogParams params, boolean isCancelable) {
        Dialog dialog = initializeDialog(context, R.layout.dialog_one_button_layout);
        dialog.setCancelable(isCancelable);
        TextView tvContent = (TextView) dialog
                .findViewById(R.id.dialog_content);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button sure = (Button) dialog.findViewById(R.id.dialog_sure_btn);
        if (params != null) {
            tvContent.setText(params.messageText);
            params.dialog = dialog;
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
        }
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * @param context from activity
     * @param params  data object
     * @return this dialog
     */
    public static Dialog showOneButtonDialog(Context context,
                                             final DialogParams params) {
        if (null == context) {
            return null;
        }
        Dialog dialog = initializeOneButtonDialog(context, params);
        return show(dialog);
    }

    /**
     * Returns null for a null context; otherwise builds and shows the update notice.
     */
    public static Dialog showUpdateVersionDialog(Context context,
                                                 final DialogParams params) {
        if (null == context) {
            return null;
        }
        Dialog dialog = initializeUpdateVersionDialog(context, params);
        return show(dialog);
    }

    public static Dialog showOneButtonDialog(Context context,
                                             final DialogParams params, boolean isCancelable) {
        if (null == context) {
            return null;
        }
        Dialog dialog = initializeOneButtonDialog(context, params, isCancelable);
        return show(dialog);
    }

    /**
     * Any exception from Dialog.show is logged, not propagated, and the dialog is returned either
     * way, so a non-null result does not prove the dialog is on screen.
     */
    private static Dialog show(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
            YLog.e(e);
        }
        return dialog;
    }

    /**
     * Null-safe close that swallows any exception thrown by Dialog.dismiss.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Input and shared state for a dialog: callers set text and listeners, and the initializer
     * stores the created Dialog here so dismiss and getContent can act on it. Reusing an instance
     * for a second dialog overwrites the stored reference.
     */
    public static class DialogParams {
        private String title;
        /**
         * Its meaning depends on the dialog: body text, initial field text, a numeric user id for
         * the speaker card, or the current sex label for the sex picker.
         */
        private String messageText;
        /**
         * Set by the initializers and null before that, in which case dismiss does nothing and
         * getContent returns an empty string.
         */
        private Dialog dialog;
        private OnClickListener clickListener;
        private OnKeyListener onKeyListener;
        // 对话框Dismiss监听器
        private OnDismissListener onDismissListener;
        /**
         * Menu labels in display order, read only by showYMenuDialog.
         */
        private String[] menus;

        public DialogParams() {
        }

        public DialogParams(String title, String text, OnClickListener listener) {
            super();
            this.title = title;
            this.messageText = text;
            this.clickListener = listener;
        }

        public DialogParams(OnClickListener listener, String... items) {
            super();
            this.menus = items;
            this.clickListener = listener;
        }

        /**
         * Returns this so setMsg and setTitle can be chained.
         */
        public DialogParams setMsg(String text) {
            this.messageText = text;
            return this;
        }

        public DialogParams setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Reads the current text of the view with id dialog_content in the stored dialog, which is
         * the EditText in the edit dialogs. It returns an empty string if no dialog is stored or
         * the layout has no such view.
         */
        public String getContent() {
            if (dialog != null) {
                TextView tv = (TextView) dialog.findViewById(R.id.dialog_content);
                if (tv != null) {
                    return tv.getText()
                            .toString();
                }
            }
            return "";
        }

        public void setConfirmListener(OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Sets the listener and the message in one call; for the edit dialogs the message becomes
         * the initial field text.
         */
        public void setConfirmEditextListener(OnClickListener clickListener, String messageText) {
            this.clickListener = clickListener;
            this.messageText = messageText;
        }

        /**
         * Applied by the initializers through dialog.setOnKeyListener; the menu, add-group, info
         * and input dialogs never read it.
         */
        public void setKeyListener(OnKeyListener keyListener) {
            this.onKeyListener = keyListener;
        }

        /**
         * Goes through DialogUtil.dismiss, so it is a no-op before a dialog is stored and never
         * lets an exception from dismiss escape.
         */
        public void dismiss() {
            DialogUtil.dismiss(dialog);
        }
    }
}
