package com.dravivan.sdklib.yueyunsdk.common.entities;

/**
 * A file of an edited note (IArticalService.publishEditNote).
 */
public class OrgPublishFileParam {
}
