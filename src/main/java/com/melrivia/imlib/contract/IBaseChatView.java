package com.melrivia.imlib.contract;

/**
 * What every chat presenter asks of its screen.
 */
public interface IBaseChatView extends IPhotoView {

    /**
     * The presenter's message list changed; toBottom scrolls to the newest message.
     */
    void refreshMessages(boolean toBottom);
}
