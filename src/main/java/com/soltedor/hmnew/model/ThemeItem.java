package com.soltedor.hmnew.model;

/**
 * The fields are package-private with no accessors, so only this package can read them.
 */
public class ThemeItem {
    String id; //皮肤 id
    String name; //皮肤名字
    String iconUrl; //皮肤图标
    boolean isVipExclusive; //是否 是VIP 专属的
    boolean isSelected; //是否 选中
}
