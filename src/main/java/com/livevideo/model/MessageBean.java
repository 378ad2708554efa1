package com.livevideo.model;

/**
 * One row of the live screen's message list: the sender's account (user id as a string) and the
 * text. ower marks the broadcaster.
 */
public class MessageBean {

    private String account;
    private String message;
    private boolean beSelf;
    private boolean ower;

    public MessageBean(String account, String message, boolean beSelf) {
        this.account = account;
        this.message = message;
        this.beSelf = beSelf;
    }

    public String getAccount() {
        return account;
    }

    public String getMessage() {
        return message;
    }

    public boolean isOwer() {
        return ower;
    }

    public void setOwer(boolean ower) {
        this.ower = ower;
    }
}
