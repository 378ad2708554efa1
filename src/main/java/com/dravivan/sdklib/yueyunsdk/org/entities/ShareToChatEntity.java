package com.dravivan.sdklib.yueyunsdk.org.entities;

/**
 * Content shared into a chat: its title and the file id of its logo.
 */
public class ShareToChatEntity {

    private String title;
    private String logoId;

    public ShareToChatEntity(String title, String logoId) {
        this.title = title;
        this.logoId = logoId;
    }

    public String getTitle() {
        return title;
    }

    public String getLogoId() {
        return logoId;
    }
}
