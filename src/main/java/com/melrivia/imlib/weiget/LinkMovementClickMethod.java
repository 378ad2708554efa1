/*
 * Shares one lazily created instance; getInstance is synchronized, so concurrent first calls still
 * build only one.
 */
package com.melrivia.imlib.weiget;

import android.text.method.LinkMovementMethod;

/**
 * Makes the links in a chat text clickable.
 */
public class LinkMovementClickMethod extends LinkMovementMethod {

    private static LinkMovementClickMethod instance;

    public static synchronized LinkMovementClickMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementClickMethod();
        }
        return instance;
    }
}
