/*
 * Extra calls a single chat presenter makes on its screen.
 */
package com.melrivia.imlib.contract;

public interface ISingleChatView extends IBaseChatView {

    void closeActivity();

    void setHeadView();

    boolean isForeground();
}
