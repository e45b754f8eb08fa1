package com.soltedor.hmnew.arkuix.model;

import java.util.LinkedHashMap;

/**
 * ArkUIXMessage 的具体参数：参数名到值，Gson 按 JSON 对象原样读入。
 */
public class Params extends LinkedHashMap<String, Object> {
}
