package com.melrivia.qiaole.permission;

/**
 * Handed to a RationaleListener: resume asks the system again, cancel reports the request denied.
 */
public interface Rationale {

    void resume();

    void cancel();
}
