/*
 * Keeps one chat's message list, shares it by reference with the chat adapter through getMessages,
 * and drives the im service for it. loadData registers for the NOTIFY_IDS pushes and fills the
 * list from storage. notifyCallBack then merges new and updated messages and swaps revoked ones
 * for their stored system line, and detachView unregisters. Send and revoke requests pass this
 * presenter as their callback, so their answers also return through notifyCallBack. Subclasses
 * fill in the read receipt and group payment hooks.
 */
package com.melrivia.imlib.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.im.entities.MessageType;
import com.melrivia.imlib.IMPlayerWrapper;
import com.melrivia.imlib.contract.IBaseChatView;
import com.melrivia.imlib.weiget.location.ThirdLocation;
import com.melrivia.imlib.weiget.location.ThirdLocationListener;
import com.melrivia.imlib.weiget.location.ThirdMapManager;
import com.melrivia.qiaole.util.toast.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat's messages and what the user does with them: send, resend, delete, forward and revoke,
 * pictures, voice notes and the location. Keeps the list in step with the im notifiers while the
 * view is attached.
 */
public abstract class BaseChatPresenter<V extends IBaseChatView> extends PhotoPresenter<V> implements INotifyCallBack<UIData> {

    /**
     * Registered in loadData and unregistered in detachView. notifyCallBack treats the first pair
     * as message pushes and the second pair as revokes.
     */
    private static final int[] NOTIFY_IDS = {0x15000100, 0x15000200, 0x15000016, 0x15000017};

    protected final String condition;
    protected final int chatId;
    protected final int chatType;
    protected final int selfId;
    protected final IMPlayerWrapper playerWrapper;
    /**
     * ChatAdapter reads this list directly, so every change must be followed by refreshMessages
     * for the list to redraw.
     */
    protected final List<ImMessage> messages = new ArrayList<>();

    public BaseChatPresenter(Activity activity, String condition, int chatId, int chatType, int selfId,
                             IMPlayerWrapper playerWrapper, AudioManager audioManager) {
        // Only a weak reference to the activity and the application context are kept, so the
        // presenter does not keep the activity from being collected.
        this.activityRef = new WeakReference<>(activity);
        this.context = activity.getApplicationContext();
        this.condition = condition;
        this.chatId = chatId;
        this.chatType = chatType;
        this.selfId = selfId;
        this.playerWrapper = playerWrapper;
    }

    public List<ImMessage> getMessages() {
        return messages;
    }

    public IMPlayerWrapper getPlayerWrapper() {
        return playerWrapper;
    }

    /**
     * Loads the stored messages, clears the unread count and sends the read receipt.
     */
    @Override
    public void loadData() {
        YueyunClient.getImService().registNotifiers(this, NOTIFY_IDS);
        // Cleared before queryMessages fills it, so a second loadData starts from an empty list.
        messages.clear();
        YueyunClient.getImService().queryMessages(messages, String.valueOf(chatId), chatType);
        markRead();
        getView().refreshMessages(true);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unregisters before detaching; any pushes that still arrive are dropped by the
        // isViewAttached check in notifyCallBack.
        YueyunClient.getImService().unRegistNotifiers(this, NOTIFY_IDS);
        super.detachView(retainInstance);
    }

    /**
     * The chat is read: clears its unread count and sends the read receipt (the screen calls it
     * when it comes to the front).
     */
    public void markRead() {
        YueyunClient.getImService().setMessageReadByChatId(String.valueOf(chatId), chatType);
        setupReceiptMsgStatus();
    }

    /**
     * Sends the read receipt of the chat, where the chat has one.
     */
    protected void setupReceiptMsgStatus() {
    }

    private boolean isThisChat(ImMessage message) {
        // chatId is compared as a string with the message's chat id, and the chat type must match
        // too, so a group and a single chat with the same number stay apart.
        return message.getChatType() == chatType && String.valueOf(chatId).equals(message.getChatId());
    }

    /**
     * Scans the list in order by message id and returns -1 when the id is absent.
     */
    private int indexOf(String messageId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageId().equals(messageId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void notifyCallBack(UIData uiData) {
        if (!isViewAttached()) {
            return;
        }
        Object data = uiData.getData();
        switch (uiData.getFuncId()) {
            case 0x15000100:
            case 0x15000200: {
                ImMessage message = (ImMessage) data;
                if (message == null || !isThisChat(message)) {
                    return;
                }
                // Example: when an update of the user's own message comes back with its id, it is
                // replaced in place and the list is not scrolled. A message not yet listed is
                // appended and scrolled to, and one from someone else also marks the chat read.
                int index = indexOf(message.getMessageId());
                if (index >= 0) {
                    messages.set(index, message);
                } else {
                    messages.add(message);
                    if (message.getSenderId() != selfId) {
                        markRead();
                    }
                }
                getView().refreshMessages(index < 0);
                break;
            }
            case 0x15000016:
            case 0x15000017: {
                // the revoked message is stored as a system line now
                int index = indexOf(String.valueOf(((RspParam) data).getMsgId()));
                if (index >= 0) {
                    messages.set(index, YueyunClient.getImService().queryRevokeMessageById(messages.get(index).getMessageId()));
                    getView().refreshMessages(false);
                }
                break;
            }
            // This id is not in NOTIFY_IDS; the requests below pass this presenter as their
            // callback. A toast shows on error, and the list redraws either way.
            case 0x15000005:
                if (uiData.isRspError()) {
                    ToastUtil.showMessage("撤回失败");
                }
                getView().refreshMessages(false);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the text; blank text is not sent (false).
     */
    public boolean sendText(String text) {
        // null, "" and "   " all return false without sending.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return false;
        }
        YueyunClient.getImService().reqSendMessage(String.valueOf(chatId), chatType, MessageType.TYPE_WORD, text, this);
        return true;
    }

    /**
     * Sends a picture (2) or voice note (1) of the user dir.
     */
    public void sendFile(int msgType, String fileName) {
        YueyunClient.getImService().reqSendFileMessage(String.valueOf(chatId), chatType, msgType, fileName, this);
    }

    @Override
    protected void onChooseMultiPicPrepareOk(List<String> dstPhotoNames) {
        // Each chosen picture is sent as its own message, in list order.
        for (String name : dstPhotoNames) {
            sendFile(MessageType.TYPE_PICTURE, name);
        }
    }

    @Override
    protected void onPreviewBack() {
        // The previewed picture is sent under the name given by getInitPicName.
        sendFile(MessageType.TYPE_PICTURE, getInitPicName());
    }

    /**
     * Sends the current position as {lat, lng, addr}.
     */
    public void locationClick() {
        ThirdMapManager.getInstance().locate(new ThirdLocationListener() {
            @Override
            public void onReceive(ThirdLocation location) {
                // Locating is cancelled on the first result, so only one location is sent; a null
                // result sends nothing.
                ThirdMapManager.getInstance().cancleLocate();
                if (location == null) {
                    ToastUtil.showMessage("定位失败");
                    return;
                }
                try {
                    // The JSON carries lat, lng and addr; MediaHolder reads addr back to show the
                    // address.
                    YueyunClient.getImService().reqSendMessage(String.valueOf(chatId), chatType, MessageType.TYPE_LOCATION, new JSONObject()
                            .put("lat", location.getLatitude()).put("lng", location.getLongitude())
                            .put("addr", location.getAddress()).toString(), BaseChatPresenter.this);
                } catch (JSONException ignored) {
                    // numbers and a string
                }
            }
        }, context);
    }

    /**
     * Pays what a group asks to speak in it; a single chat asks nothing.
     */
    public void reqGroupPay() {
    }

    public void deleteMessage(ImMessage msg, int position) {
        // The message is deleted from storage first, then removed from the list by object.
        YueyunClient.getImService().delMessage(msg.getMessageId());
        messages.remove(msg);
        getView().refreshMessages(false);
    }

    /**
     * Sends the message again to a chat the user picks from the message list.
     */
    public void forwardMessage(final ImMessage msg) {
        final List<ChatBox> chats = new ArrayList<>();
        // The chat list is queried anew on every forward.
        YueyunClient.getImService().queryChatBoxWithoutStatus(chats, 1);
        CharSequence[] titles = new CharSequence[chats.size()];
        for (int i = 0; i < titles.length; i++) {
            ChatBox chat = chats.get(i);
            // Group chats (type 2) and chats with a title show that title. An untitled chat of
            // another type treats its chat id as a user id and shows that user's nick, so a
            // non-numeric id throws NumberFormatException.
            titles[i] = chat.getChatType() == 2 || !TextUtils.isEmpty(chat.getChatTitle()) ? chat.getChatTitle()
                    : YueyunClient.getFriendService().getUserNick(Integer.parseInt(chat.getChatId()));
        }
        new AlertDialog.Builder(getActivity()).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ChatBox chat = chats.get(which);
                // Sent with a null callback, so the answer to this send does not reach
                // notifyCallBack through this request.
                YueyunClient.getImService().reqSendMessage(chat.getChatId(), chat.getChatType(), msg.getMsgType(),
                        msg.getMsgContent(), null);
            }
        }).show();
    }

    /**
     * Sends the same request as revokeGroupOneMsg, with this presenter as the callback.
     */
    public void cehuiOneMsg(ImMessage msg, int position) {
        YueyunClient.getImService().reqRevokeMessage(msg, this);
    }

    public void revokeGroupOneMsg(ImMessage msg, int position) {
        YueyunClient.getImService().reqRevokeMessage(msg, this);
    }
}
