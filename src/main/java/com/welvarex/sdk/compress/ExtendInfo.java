package com.welvarex.sdk.compress;

/**
 * 扩展信息（目前没有字段，以空对象写入）
 */
public class ExtendInfo {
}
