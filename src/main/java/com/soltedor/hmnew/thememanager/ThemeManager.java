/*
 * Keeps the current theme in one static field and fills it from JSON, given either as a string or
 * as the hemo_default_theme.json asset. Both loaders parse with Gson into ThemeConfig and store
 * the result. That result is null after a syntax error, so a malformed load clears the previous
 * theme. Callers read the theme back through getHemo or, for the settings tree, getHemoInfo.
 */
package com.soltedor.hmnew.thememanager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ThemeManager {
    private static ThemeConfig themeConfig;

    public static ThemeConfig getHemo() {
        return themeConfig;
    }

    public static void setThemeConfig(ThemeConfig config) {
        themeConfig = config;
    }

    /**
     * The parts of the current theme (home, order, mine) the tabs read, or null when the theme
     * has none.
     */
    public static HemoInfo getHemoInfo() {
        // Checking both levels makes a missing theme or a missing settings object return null
        // rather than throw.
        if (themeConfig == null || themeConfig.getJson_config() == null) {
            return null;
        }
        return themeConfig.getJson_config().getHemo();
    }

    public static void loadThemeFromJson(String jsonsource) {

        // Only a null string is skipped; anything else replaces the current theme, even with null.
        if (jsonsource != null) {
            ThemeConfig tempHM = parseJSONUsingGsonToObject(jsonsource);

            themeConfig = tempHM;
        }
    }

    public static void loadThemeFromMainBundle(Context context) {
        // 读取 hemo_default_theme.json 文件
        try (InputStream inputStream = context.getAssets().open("hemo_default_theme.json")) {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);  // 读取文件内容

            // 使用 StandardCharsets.UTF_8 将字节数组转换为字符串
            String jsonString = new String(buffer, StandardCharsets.UTF_8);

            ThemeConfig tempHM = parseJSONUsingGsonToObject(jsonString);

            themeConfig = tempHM;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 使用 Gson 解析 JSON 并转换为 HemoThemeModel 对象
    public static void parseJSONUsingGson(String jsonString) {
        try {
            Gson gson = new Gson();

            // The parsed model is only printed; nothing is stored.
            HemoThemeModel hemo = gson.fromJson(jsonString, HemoThemeModel.class);
            System.out.println("Parsed JSON: " + hemo);
        } catch (JsonSyntaxException e) {
            System.out.println("Error parsing JSON: " + e.getMessage());
        }
    }

    public static ThemeConfig parseJSONUsingGsonToObject(String jsonString) {
        try {
            Gson gson = new Gson();

            // Gson matches JSON keys to ThemeConfig's field names such as json_config, so renaming
            // a field changes the key it reads.
            ThemeConfig config = gson.fromJson(jsonString, ThemeConfig.class);
            System.out.println("Parsed JSON using Gson: " + config);
            return config;
        } catch (JsonSyntaxException e) {
            System.out.println("Error parsing JSON using Gson: " + e.getMessage());
            return null;
        }
    }

    // 从文件读取 JSON 数据
    public static String readJSONFile(String filePath) {
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            String line;
            // Lines are joined without separators. FileReader decodes with the platform default
            // charset, unlike the asset loader's explicit UTF-8.
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            System.out.println("Error reading file: " + e.getMessage());
            return null;
        }
        return content.toString();
    }
}
