package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * Appears only in IArticalService's signatures.
 */
public class Artical {
}
