/*
 * Checks how ThemeManager.loadThemeFromJson treats its source: valid JSON replaces the current
 * theme, a null source keeps it, and malformed JSON clears it.
 */
package com.soltedor.hmnew.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    @Test
    public void jsonSourceRules() {
        // The config object is empty; only the skin name is read back here.
        ThemeManager.loadThemeFromJson("{\"skin_name\":\"blue\",\"json_config\":{}}");
        ThemeConfig blue = ThemeManager.getHemo();
        assertEquals("blue", blue.getSkin_name());

        ThemeManager.loadThemeFromJson(null);
        assertSame("a null source keeps the theme", blue, ThemeManager.getHemo());

        ThemeManager.loadThemeFromJson("{not json");
        assertNull("malformed JSON clears the theme", ThemeManager.getHemo());
    }
}
