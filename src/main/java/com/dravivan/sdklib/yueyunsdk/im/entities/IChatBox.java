/*
 * Identifies a chat by its id, type and org id, and tells whether the chat was deleted.
 */
package com.dravivan.sdklib.yueyunsdk.im.entities;

public interface IChatBox {

    String getChatId();

    int getChatType();

    String getOrgId();

    boolean isDeleted();
}
