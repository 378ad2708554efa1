/*
 * Callback that receives each location result, possibly null, from ThirdMapManager.
 */
package com.melrivia.imlib.weiget.location;

public interface ThirdLocationListener {
    public void onReceive(ThirdLocation location);
}
