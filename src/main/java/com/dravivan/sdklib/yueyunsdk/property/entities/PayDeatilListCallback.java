package com.dravivan.sdklib.yueyunsdk.property.entities;

/**
 * Result of IPropertyService.getPayDetail: error code, which end of the list was loaded, and the
 * property.
 */
public class PayDeatilListCallback {

    public enum RefreshType {
        REFRESH_UP, REFRESH_DOWN
    }

    private final int errorCode;
    private final RefreshType refreshType;
    private final PropertyEntity propertyEntity;

    public PayDeatilListCallback(int errorCode, RefreshType refreshType, PropertyEntity propertyEntity) {
        this.errorCode = errorCode;
        this.refreshType = refreshType;
        this.propertyEntity = propertyEntity;
    }
}
