package com.dravivan.sdklib.module.im.local;

public class ImTableManager {

    public static MessageTable getMessageTable() {
        return MessageTable.getInstance();
    }

    public static ChatBoxTable getChatBoxTable() {
        return ChatBoxTable.getInstance();
    }

    public static MessageGroupMemberTable getMessageGroupMemberTable() {
        return MessageGroupMemberTable.getInstance();
    }

    public static ChatBufferTable getChatBufferTable() {
        return ChatBufferTable.getInstance();
    }
}
