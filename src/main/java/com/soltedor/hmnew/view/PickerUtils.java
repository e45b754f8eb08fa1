/*
 * Builds styled pickers from the pickerview library: a year-month-day date picker, one- and
 * two-column option pickers, and a province/city address picker. Every builder gets the same
 * confirm and cancel texts, size-15 text, theme colors from app resources, and the caller's
 * container as its decor view. Only the address picker loads its own data. It reads province.json
 * from assets, parses it into ProvinceBean objects, and derives a parallel list of city names per
 * province, kept in two static fields. Its selection callback looks the chosen indexes up in those
 * fields, so the two lists must stay index-aligned.
 */
package com.soltedor.hmnew.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.model.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class PickerUtils {
    /**
     * Province entries from the last load; createAddressPicker replaces the list on each call
     * rather than adding to it.
     */
    private static List<ProvinceBean> provinces = new ArrayList<>();
    /**
     * City names per province: cities.get(i) lists the names for provinces.get(i), with an empty
     * list for a null entry, so both lists have the same size after loadProvinces.
     */
    private static ArrayList<ArrayList<String>> cities = new ArrayList<>();

    /**
     * Reads a whole asset as one string with the line breaks dropped, because readLine strips them
     * and they are not re-added. On an IOException the text read so far is returned, possibly
     * empty.
     */
    private static String readAssetFile(Context context, String name) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(am.open(name)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private static void loadProvinces(Context context) {
        // An empty or unreadable file gives empty text, which parseProvinces turns into an empty
        // list.
        String json = readAssetFile(context, "province.json");
        List<ProvinceBean> options1Items = parseProvinces(json);
        provinces = options1Items;
        // The city list is rebuilt from scratch here, before createAddressPicker hands both lists
        // to setPicker.
        cities = new ArrayList<>();
        if (options1Items == null) {
            return;
        }
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ProvinceBean city = options1Items.get(i);
            // A null entry still gets an empty city list so that the indexes keep matching
            // provinces.
            if (city == null) {
                cities.add(CityList);
                continue;
            }
            // Only each city's name is kept; these strings form the picker's second column.
            for (int c = 0; c < city.getCityList().size(); c++) {
                String CityName = city.getCityList().get(c).getName();
                CityList.add(CityName);
            }
            cities.add(CityList);
        }
    }

    /**
     * Receives the address picker's result as one string: the province text and the city name
     * joined by a space.
     */
    public interface OnTextSelectListener {
        void onTextSelected(String value);
    }

    /**
     * Builds a year-month-day picker without showing it. The earliest selectable date is the first
     * day of the current month, and there is no upper bound. The listener gets the chosen date;
     * loop is passed to isDialog, while the wheels are always cyclic.
     */
    public static TimePickerView createDatePicker(
            Context context,
            String title,
            ViewGroup container,
            boolean loop,
            OnTimeSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        // Example: called on the 17th, the start bound becomes the 1st of the same month and year,
        // with the time of day left as now.
        selectedDate.set(Calendar.DAY_OF_MONTH, 1);

        TimePickerBuilder pickerBuilder = new TimePickerBuilder(context, listener);
        // Flags for year, month, day, hour, minute and second, so only the three date wheels are
        // shown.
        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(15);
        pickerBuilder.setTitleSize(15);
        pickerBuilder.setContentTextSize(15);
        pickerBuilder.setTitleText(title == null ? "" : title);
        pickerBuilder.setOutSideCancelable(true);
        pickerBuilder.isCyclic(true);
        // color
        pickerBuilder.setTitleColor(ContextCompat.getColor(context, R.color.text));
        pickerBuilder.setSubmitColor(ContextCompat.getColor(context, R.color.main));
        pickerBuilder.setCancelColor(ContextCompat.getColor(context, R.color.main));
        pickerBuilder.setTitleBgColor(ContextCompat.getColor(context, R.color.bg2));
        pickerBuilder.setBgColor(ContextCompat.getColor(context, R.color.bg2));
        pickerBuilder.setTextColorCenter(ContextCompat.getColor(context, R.color.text));
        pickerBuilder.setTextColorOut(ContextCompat.getColor(context, R.color.text_light));

        pickerBuilder.setDecorView(container);
        pickerBuilder.setRangDate(selectedDate, null);
        pickerBuilder.setLabel("年", "月", "日", "时", "分", "秒");
        pickerBuilder.isCenterLabel(true);
        pickerBuilder.isDialog(loop);

        TimePickerView pv = pickerBuilder.build();
        return pv;
    }

    /**
     * Builds a one-column picker, unshown, with the first item preselected and no cycling. Items
     * are set only when data is non-empty, so null or an empty list yields a picker with no items.
     */
    public static <T> OptionsPickerView<T> createSinglePicker(
            Context context,
            String title,
            List<T> data,
            ViewGroup container,
            boolean loop,
            OnOptionsSelectListener listener) {
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(context, listener);
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setTitleText(title == null ? "" : title);
        pickerBuilder.setSubCalSize(15);
        pickerBuilder.setTitleSize(15);
        pickerBuilder.setContentTextSize(15);
        // color
        pickerBuilder.setTitleColor(ContextCompat.getColor(context, R.color.text));
        pickerBuilder.setSubmitColor(ContextCompat.getColor(context, R.color.main));
        pickerBuilder.setCancelColor(ContextCompat.getColor(context, R.color.main));
        pickerBuilder.setTitleBgColor(ContextCompat.getColor(context, R.color.bg2));
        pickerBuilder.setBgColor(ContextCompat.getColor(context, R.color.bg2));
        pickerBuilder.setTextColorCenter(ContextCompat.getColor(context, R.color.text));
        pickerBuilder.setTextColorOut(ContextCompat.getColor(context, R.color.text_light));

        pickerBuilder.isCenterLabel(false);
        pickerBuilder.setCyclic(false, false, false);
        pickerBuilder.setSelectOptions(0, 0, 0);
        pickerBuilder.setOutSideCancelable(true);
        pickerBuilder.isDialog(loop);
        pickerBuilder.setDecorView(container);
        pickerBuilder.isRestoreItem(false);

        OptionsPickerView pv = pickerBuilder.build();
        if (data != null && data.size() > 0) {
            pv.setPicker(data);
        }
        return pv;
    }

    /**
     * Two-column variant in which options2Items.get(i) holds the second-column entries for the
     * i-th first-column item. As in createSinglePicker, items are set only when options1Items is
     * non-empty.
     */
    public static <T> OptionsPickerView<T> createOptionsPicker(
            Context context,
            String title,
            List<T> options1Items,
            List<List<T>> options2Items,
            ViewGroup container,
            boolean loop,
            OnOptionsSelectListener listener) {
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(context, listener);
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setTitleText(title == null ? "" : title);
        pickerBuilder.setSubCalSize(15);
        pickerBuilder.setTitleSize(15);
        pickerBuilder.setContentTextSize(15);
        // color
        pickerBuilder.setTitleColor(ContextCompat.getColor(context, R.color.text));
        pickerBuilder.setSubmitColor(ContextCompat.getColor(context, R.color.main));
        pickerBuilder.setCancelColor(ContextCompat.getColor(context, R.color.main));
        pickerBuilder.setTitleBgColor(ContextCompat.getColor(context, R.color.bg2));
        pickerBuilder.setBgColor(ContextCompat.getColor(context, R.color.bg2));
        pickerBuilder.setTextColorCenter(ContextCompat.getColor(context, R.color.text));
        pickerBuilder.setTextColorOut(ContextCompat.getColor(context, R.color.text_light));

        pickerBuilder.isCenterLabel(false);
        pickerBuilder.setCyclic(false, false, false);
        pickerBuilder.setSelectOptions(0, 0, 0);
        pickerBuilder.setOutSideCancelable(true);
        pickerBuilder.isDialog(loop);
        pickerBuilder.setDecorView(container);
        pickerBuilder.isRestoreItem(false);

        OptionsPickerView pv = pickerBuilder.build();
        if (options1Items != null && options1Items.size() > 0) {
            pv.setPicker(options1Items, options2Items);
        }
        return pv;
    }

    /**
     * Loads province data, builds a province/city picker, shows it at once and returns it. The
     * selected indexes are turned into text for an OnTextSelectListener.
     */
    public static OptionsPickerView createAddressPicker(Context context, String title, ViewGroup container, OnTextSelectListener listener) {
        loadProvinces(context);
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(context, (o1, o2, o3, v) -> {
            String result;
            String p = "";
            String c = "";
            // The guards keep an empty data set from throwing. With no provinces the result is a
            // single space, and a province with no cities gives its name followed by a space.
            if (provinces.size() > 0) {
                p = provinces.get(o1).getPickerViewText();
            }

            if (cities.size() > 0 && cities.get(o1).size() > 0) {
                c = cities.get(o1).get(o2);
            }

            result = p + " " + c;
            if (listener != null) {
                listener.onTextSelected(result);
            }
        });

        pickerBuilder.setTitleText(title == null ? "" : title);
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(15);
        pickerBuilder.setTitleSize(15);
        pickerBuilder.setContentTextSize(15);

        // color
        pickerBuilder.setTitleColor(ContextCompat.getColor(context, R.color.text));
        pickerBuilder.setSubmitColor(ContextCompat.getColor(context, R.color.main));
        pickerBuilder.setCancelColor(ContextCompat.getColor(context, R.color.main));
        pickerBuilder.setTitleBgColor(ContextCompat.getColor(context, R.color.bg2));
        pickerBuilder.setBgColor(ContextCompat.getColor(context, R.color.bg2));
        pickerBuilder.setTextColorCenter(ContextCompat.getColor(context, R.color.text));
        pickerBuilder.setTextColorOut(ContextCompat.getColor(context, R.color.text_light));
        pickerBuilder.setDecorView(container);

        OptionsPickerView pv = pickerBuilder.build();
        // The picker receives the lists as they are now, while the callback above looks its
        // indexes up again in the static fields.
        pv.setPicker(provinces, cities);
        pv.show();
        return pv;
    }

    /**
     * Parses the JSON array one element at a time through Gson. Any exception, such as malformed
     * text or a non-object element, stops parsing and returns the entries converted so far, so the
     * result is never null.
     */
    private static ArrayList<ProvinceBean> parseProvinces(String json) {
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
