/*
 * Long-press handler for a chat message row. It picks one of four menu dialogs from four facts:
 * whether the message is a chat-type-2 message sent by the current user, whether it is TYPE_WORD,
 * whether its system flag bits are set, and, for the user's own messages, whether it was sent
 * within the last two minutes. In each menu the ids item1 to item4 are matched by position to
 * copy, delete, forward and revoke calls on the presenter, so labels and id checks must change
 * together. hasHandle is set when a menu opens and cleared when it is dismissed.
 */
package com.melrivia.imlib.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.im.entities.MessageType;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.melrivia.imlib.R;
import com.melrivia.imlib.presenter.BaseChatPresenter;
import com.melrivia.qiaole.util.ResourceUtil;
import com.melrivia.qiaole.widget.dialog.DialogUtil;

/**
 * 消息长按监听事件处理类
 */

public class ChatItemMenuEvent implements View.OnLongClickListener {

    /**
     * The message, position and presenter are fixed at construction, so every menu action refers
     * to the message this listener was built for.
     */
    private ImMessage msg;
    private BaseChatPresenter mPresenter;
    private Activity activity;
    private int position;

    /**
     * True from the moment a menu dialog is shown until its dismiss listener runs.
     */
    private boolean hasHandle = false;


    public ChatItemMenuEvent(int position, ImMessage msg, Activity act, BaseChatPresenter presenter) {

        this.position = position;
        this.msg = msg;
        activity = act;
        mPresenter = presenter;
    }

    private boolean isSystem(ImMessage msg) {
        int type = msg.getMsgType();

        // Both bits of 0x3000 must be set: type 0x3001 counts as system, while 0x1001 or 0x2001 do
        // not.
        return (type & 0x3000) == 0x3000;
    }

    /**
     * TYPE_WORD gets a copy entry and system types get no menu. True is returned in every case, so
     * the long press is always consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        // The two branches differ only in the isGroup flag, which later chooses between the group
        // revoke call and the one-to-one revoke call.
        if (isGroupChat()) {
            if (msg.getMsgType() == MessageType.TYPE_WORD) {
                this.showGroupMune(true, true);
            } else if (!isSystem(msg)) {
                this.showGroupMune(true, false);
            }
        } else {
            if (msg.getMsgType() == MessageType.TYPE_WORD) {
                this.showGroupMune(false, true);
            } else if (!isSystem(msg)) {
                this.showGroupMune(false, false);
            }
        }
        return true;
    }

    private void showGroupMune(boolean isGroup, boolean canCopy) {
        long preTime = msg.getTimestamp();
        long nowTime = DateUtil.currentTime();
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            // Only the user's own messages sent at most 120000 ms ago get a revoke entry, with the
            // bound inclusive. A message sent 90 s ago gets revoke; one sent 150 s ago gets the
            // same menu as someone else's message.
            if (nowTime - preTime <= 2 * 60 * 1000) {
                if (canCopy) {
                    showMenuDialog1(isGroup);
                } else {
                    showMenuDialog1NoCopy(isGroup);
                }
            } else {
                if (canCopy) {
                    showMenuDialogHasCopy();
                } else {
                    showMenuDialog2();
                }
            }
        } else {
            if (canCopy) {
                showMenuDialogHasCopy();
            } else {
                showMenuDialog2();
            }
        }
    }

    /** 是否是自己发的群聊消息 */
    private boolean isGroupChat() {
        return msg.getSenderId() == YueyunClient.getSelfId() &&
                msg.getChatType() == 2;
    }

    private void copy(ImMessage msg) {
        // API 11 and above use ClipData through the content clipboard; older versions fall back to
        // the text clipboard. Both go through the application context, so the menu's activity is
        // not needed.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clipboard = (ClipboardManager) YueyunClient.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, msg.getMsgContent());
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) YueyunClient.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(msg.getMsgContent());
        }
    }

    /**
     * 普通 menu
     * 复制/删除/转发/撤回
     */
    private void showMenuDialog1(final boolean isGroup) {
        // Four entries in order: copy, delete, forward, revoke. isGroup chooses revokeGroupOneMsg
        // or cehuiOneMsg, and an id that matches no entry does nothing.
        DialogUtil.showMenuDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.item1) {
                    copy(msg);
                } else if (v.getId() == R.id.item2) {
                    mPresenter.deleteMessage(msg, position);
                } else if (v.getId() == R.id.item3) {
                    mPresenter.forwardMessage(msg);
                } else if (v.getId() == R.id.item4) {
                    if (isGroup) {
                        mPresenter.revokeGroupOneMsg(msg, position);
                    } else {
                        mPresenter.cehuiOneMsg(msg, position);
                    }
                }
            }
        }, true, ResourceUtil.getString(R.string.str_copy), ResourceUtil.getString(R.string.delete), ResourceUtil.getString(R.string.forward), "撤回").setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hasHandle = false;
            }
        });
        // Set after the dialog is created; the dismiss listener above resets it when the dialog
        // closes.
        hasHandle = true;
    }


    /**
     * menu2
     * 删除/撤回，或 删除/转发/撤回
     */
    private void showMenuDialog1NoCopy(final boolean isGroup) {
        // Message type TYPE_AUDIO gets no forward entry, so the ids shift. In this branch item2 is revoke,
        // while in the other branch item2 is forward and item3 is revoke.
        Dialog dialog = msg.getMsgType() == MessageType.TYPE_AUDIO ? DialogUtil.showMenuDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.item1) {
                    //删除
                    mPresenter.deleteMessage(msg, position);
                } else if (v.getId() == R.id.item2) {
                    if (isGroup) {
                        mPresenter.revokeGroupOneMsg(msg, position);
                    } else {
                        mPresenter.cehuiOneMsg(msg, position); //撤回

                    }
                }
            }
        }, true, ResourceUtil.getString(R.string.delete), "撤回") : DialogUtil.showMenuDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.item1) {
                    //删除
                    mPresenter.deleteMessage(msg, position);
                } else if (v.getId() == R.id.item2) {
                    mPresenter.forwardMessage(msg);  // 转发
                } else if (v.getId() == R.id.item3) {
                    if (isGroup) {
                        mPresenter.revokeGroupOneMsg(msg, position);
                    } else {
                        mPresenter.cehuiOneMsg(msg, position);
                    }
                }
            }
        }, true, ResourceUtil.getString(R.string.delete), ResourceUtil.getString(R.string.forward), "撤回");

        // Registered on whichever of the two dialogs was shown, so both variants reset hasHandle
        // when dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hasHandle = false;
            }
        });
        hasHandle = true;
    }

    /**
     * menu 2
     * 删除，或 删除/转发
     */
    private void showMenuDialog2() {
        // TYPE_AUDIO offers delete only; other types offer delete and forward.
        Dialog dialog = msg.getMsgType() == MessageType.TYPE_AUDIO ? DialogUtil.showMenuDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.item1) {
                    //删除
                    mPresenter.deleteMessage(msg, position);
                }
            }
        }, true, ResourceUtil.getString(R.string.delete))
                : DialogUtil.showMenuDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.item1) {
                    //删除
                    mPresenter.deleteMessage(msg, position);
                } else if (v.getId() == R.id.item2) {
                    mPresenter.forwardMessage(msg);
                }
            }
        }, true, ResourceUtil.getString(R.string.delete), ResourceUtil.getString(R.string.forward));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hasHandle = false;
            }
        });
        hasHandle = true;
    }

    /**
     * menu3
     * 复制/删除/转发
     */
    private void showMenuDialogHasCopy() {

        // Three entries (copy, delete, forward) with no revoke; it is used for text messages from
        // others and for the user's own text messages older than two minutes.
        DialogUtil.showMenuDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.item1) {
                    copy(msg);
                } else if (v.getId() == R.id.item2) {
                    mPresenter.deleteMessage(msg, position);
                } else if (v.getId() == R.id.item3) {
                    mPresenter.forwardMessage(msg);
                } else if (v.getId() == R.id.item4) {
                }
            }
        }, true, ResourceUtil.getString(R.string.str_copy), ResourceUtil.getString(R.string.delete),
                ResourceUtil.getString(R.string.forward)).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hasHandle = false;
            }
        });
        // Same show-then-reset pattern as the other menus: true while the dialog is open, false
        // after it is dismissed.
        hasHandle = true;
    }
}
