package com.dravivan.sdklib.yueyunsdk.property.entities;

import java.util.ArrayList;

/**
 * The user's property: coins, gifts, points and their records. type is set on a deduction push.
 */
public class PropertyEntity {

    private int xhCoin;
    private int giftCount;
    private int integralCount;
    private String readFo;
    private ArrayList<PropertyInfo> infoArrayList;
    private int type;

    public void setXhCoin(int xhCoin) {
        this.xhCoin = xhCoin;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setIntegralCount(int integralCount) {
        this.integralCount = integralCount;
    }

    public void setReadFo(String readFo) {
        this.readFo = readFo;
    }

    public void setInfoArrayList(ArrayList<PropertyInfo> infoArrayList) {
        this.infoArrayList = infoArrayList;
    }

    public void setType(int type) {
        this.type = type;
    }
}
