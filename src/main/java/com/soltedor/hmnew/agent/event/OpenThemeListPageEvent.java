package com.soltedor.hmnew.agent.event;

/**
 * 打开主题列表页面
 */
public class OpenThemeListPageEvent {
}
