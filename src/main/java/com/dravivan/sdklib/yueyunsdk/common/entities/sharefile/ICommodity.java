/*
 * Read-only contract for an item that has an id, a name, an integer price and a type code.
 */
package com.dravivan.sdklib.yueyunsdk.common.entities.sharefile;

public interface ICommodity {

    String getId();

    String getName();

    int getPrice();

    int getCommodityType();
}
