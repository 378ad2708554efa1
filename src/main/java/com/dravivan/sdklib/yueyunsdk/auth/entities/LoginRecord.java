package com.dravivan.sdklib.yueyunsdk.auth.entities;

/**
 * One row of the login record table: the account last logged in, its iid, the auto-login token
 * and the self info body of its last login reply.
 */
public class LoginRecord {

    private String account;
    private int iid;
    private String token;
    private String info;

    public LoginRecord(String account, int iid, String token, String info) {
        this.account = account;
        this.iid = iid;
        this.token = token;
        this.info = info;
    }

    public String getAccount() {
        return account;
    }

    public int getIid() {
        return iid;
    }

    public String getToken() {
        return token;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "LoginRecord{account=" + account + ", iid=" + iid + "}";
    }
}
