// Stand-in for Huawei HMS push's token result, which no registry serves.
package com.huawei.hms.support.api.push;

public class TokenResult {
}
