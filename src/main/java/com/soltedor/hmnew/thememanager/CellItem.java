/*
 * Holds a list of ContentItem entries in a private field with no accessor.
 */
package com.soltedor.hmnew.thememanager;

import java.util.List;

public class CellItem {
    private List<ContentItem> content;
}
