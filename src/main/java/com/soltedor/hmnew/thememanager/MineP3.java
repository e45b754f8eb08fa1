/*
 * Background string and an ordered list of content entries for the third mine section; the list is
 * null if absent.
 */
package com.soltedor.hmnew.thememanager;

import java.util.List;

public class MineP3 {
    private String background;
    private List<ContentItem> content;

    public String getBackground() {
        return background;
    }

    public List<ContentItem> getContent() {
        return content;
    }
}
