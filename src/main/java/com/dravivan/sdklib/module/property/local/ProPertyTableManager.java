/*
 * Gives callers the notification table through its interface rather than the concrete class.
 */
package com.dravivan.sdklib.module.property.local;

import com.dravivan.sdklib.module.property.local.Interface.INotifyMessageTable;

public class ProPertyTableManager {
    public static INotifyMessageTable getNotifyMessageTable(){
        return NotifyMessageTable.getInstance();
    }
}
