/*
 * Stand-in for the Umeng share SDK, which no registry serves: an entry of the share board.
 */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mKeyword;
}
