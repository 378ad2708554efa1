package com.dravivan.sdklib.yueyunsdk.auth.entities;

/**
 * Named only in IAuthService signatures; nothing reads it.
 */
public class ConfigEntity {
}
