/*
 * Declares an empty class with no fields or methods.
 */
package com.dravivan.sdklib.yueyunsdk.club.constant;

public class ClubConstant {
}
