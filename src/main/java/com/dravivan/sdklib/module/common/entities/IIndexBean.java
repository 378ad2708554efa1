/*
 * Bean exposing an int index; Comparable is raw here, so compareTo receives a plain Object.
 */
package com.dravivan.sdklib.module.common.entities;

public interface IIndexBean extends Comparable {

    int getIndex();
}
