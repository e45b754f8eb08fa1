/*
 * Helpers for JSON text: two readers load a named asset through a Context, one returning the raw
 * text and one a Gson-parsed map, and two string transforms unescape backslash sequences and
 * re-indent JSON with tabs. No method keeps state, so calls can come in any order.
 */
package com.soltedor.hmnew.thememanager;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class JsonUtil {
    /**
     * One tab per level; an indent of zero or below appends nothing.
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }
    public static String decodeUnicode(String str) {
        char aChar;
        int len = str.length();
        StringBuilder outBuffer = new StringBuilder(len);
        for (int x = 0; x < len; ) {
            aChar = str.charAt(x++);
            if (aChar == '\\') {
                aChar = str.charAt(x++);
                if (aChar == 'u') {
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = str.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                // A non-hex digit abandons everything decoded so far and returns
                                // an empty string.
                                return "";
                        }
                    }
                    outBuffer.append((char) value);
                } else {
                    // Only t, r, n and f are mapped; any other escaped character is copied without
                    // its backslash.
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }

        return outBuffer.toString();
    }

    /**
     * 格式化json字符串
     *
     * @param jsonStr 需要格式化的json字符串
     * @return 格式化后的json字符串
     */
    public static String formatJson(String jsonStr) {
        if (null == jsonStr || "".equals(jsonStr)) return "";
        StringBuilder sb = new StringBuilder();
        char last = '\0';
        char current = '\0';
        int indent = 0;
        // No quote state is tracked, so braces, brackets and commas inside string values also
        // break lines.
        for (int i = 0; i < jsonStr.length(); i++) {
            last = current;
            current = jsonStr.charAt(i);
            //遇到{ [换行，且下一行缩进
            switch (current) {
                // E.g. {"a":[1]} becomes five lines: {, then tab "a":[, then two tabs 1, then tab
                // ], then }.
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    indent++;
                    addIndentBlank(sb, indent);
                    break;
                //遇到} ]换行，当前行缩进
                case '}':
                case ']':
                    sb.append('\n');
                    indent--;
                    addIndentBlank(sb, indent);
                    sb.append(current);
                    break;
                //遇到,换行
                case ',':
                    sb.append(current);
                    // A comma just after a backslash stays on the same line.
                    if (last != '\\') {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }

        return sb.toString();
    }

        /**
         * Concatenates the asset's lines with no separators, using the platform default charset,
         * so line breaks are lost. On IOException, such as a missing asset, it prints the trace
         * and returns what was read so far, possibly an empty string.
         */
        public static String getJsonString(Context context, String jsonName) {
            StringBuilder stringBuilder = new StringBuilder();

            try {
                AssetManager assetManager = context.getAssets();
                try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                        assetManager.open(jsonName)))) {
                    String line;
                    while ((line = bf.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return stringBuilder.toString();
        }

        /**
         * Buffers the asset using available() and a single read, decodes it as UTF-8 and lets Gson
         * build a Map, where numbers become Double and nested objects become maps. Returns null if
         * the asset cannot be opened or read.
         */
        public static Map<String, Object> readJsonToMap(  Context context,String filename) {
            // 读取JSON文件内容
            try (InputStream inputStream = context.getAssets().open(filename)) {
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                String json = new String(buffer, "UTF-8");
                Gson gson = new Gson();

                return gson.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
}
