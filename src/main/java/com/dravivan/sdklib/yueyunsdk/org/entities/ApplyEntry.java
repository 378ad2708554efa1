package com.dravivan.sdklib.yueyunsdk.org.entities;

import java.io.Serializable;

/**
 * An application to join an organization, shown through NotifyEntry.
 */
public class ApplyEntry implements Serializable {

    private int ack;
    private String logoId;
    private String nickName;
    private String orgId;
    private String orgName;
    private String timeStamp;
    private int type;
    private int userId;

    public int getAck() {
        return ack;
    }

    public String getLogoId() {
        return logoId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }
}
