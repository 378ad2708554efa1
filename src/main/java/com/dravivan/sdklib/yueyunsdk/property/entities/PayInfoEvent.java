package com.dravivan.sdklib.yueyunsdk.property.entities;

/**
 * EventBus event with a payment's result code (0 = paid).
 */
public class PayInfoEvent {

    private final int msg;

    public PayInfoEvent(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
