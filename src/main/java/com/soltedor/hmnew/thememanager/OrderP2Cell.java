/*
 * Wraps the ordered list of order item entries; it is null when absent.
 */
package com.soltedor.hmnew.thememanager;

import java.util.List;

public class OrderP2Cell {
    private List<OrderP2Content> content;

    public List<OrderP2Content> getContent() {
        return content;
    }
}
