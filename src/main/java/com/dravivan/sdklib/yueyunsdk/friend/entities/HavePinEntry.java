/*
 * Marks an entry that can give a pinyin string for itself.
 */
package com.dravivan.sdklib.yueyunsdk.friend.entities;

public interface HavePinEntry {

    String getPinyin();
}
