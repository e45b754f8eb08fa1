package com.soltedor.hmnew.model;

import java.util.List;

/**
 * A province of the address picker, read (Gson) from the asset province.json:
 * {"name": "...", "city": [{"name": "..."}, ...]}.
 */
public class ProvinceBean {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * The text the picker shows for this province.
     */
    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class CityBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
