/*
 * Receives the user id and name of a user who was long-clicked.
 */
package com.melrivia.imlib.contract;

public interface IOnLongClickAtSomebody {
    void onLongClickAtSomebody(int userId, String name);
}
