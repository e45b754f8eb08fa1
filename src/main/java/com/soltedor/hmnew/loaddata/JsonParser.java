/*
 * Turns a JSON response into the configuration model tree and provides the null-tolerant helpers
 * the models use for nested objects. busConfigModelBuilder parses the text, descends through data,
 * config and bus_config into a BusConfigModel, then records the response's data id on the
 * SignViewData singleton. Each parse helper returns null for a null object and otherwise calls the
 * matching constructor, so models can pass optJSONObject results in directly.
 * traverseFormFieldItems prints the names and OCR fields of form fields and of the items under
 * their options.
 */
package com.soltedor.hmnew.loaddata;

import org.json.JSONObject;

public class JsonParser {

    public static BusConfigModel busConfigModelBuilder(String json) {
        BusConfigModel busConfigModel = null;


        // Malformed text, or a missing data, config or bus_config level that leaves a null to be
        // dereferenced, throws inside this block and ends in a null return.
        try {

            JSONObject data = new JSONObject(json);
            busConfigModel = parseBusConfig(data.optJSONObject("data").optJSONObject("config").optJSONObject("bus_config"));
            System.out.println("BusConfigModelBuilder = " + busConfigModel.toString());
            // optInt gives 0 when id is missing, so the singleton then receives "0"; an id of 42
            // is stored as "42".
            String businessId = String.valueOf(data.optJSONObject("data").optInt("id"));
            // Runs only after the config has been parsed and printed, so a failed parse leaves the
            // previous businessId in place.
            SignViewData.getInstance().businessId = businessId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return busConfigModel;
    }

    /**
     * All parse helpers share this shape: null in gives null out, so an absent optional key
     * becomes a null field instead of an exception.
     */
    public static AccessConfigModel parseAccessConfigModel(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new AccessConfigModel(json);
    }

    public static BusConfigModel parseBusConfig(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new BusConfigModel(json);
    }


    public static ContractModel parseContract(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new ContractModel(json);
    }

    public static DataModel parseData(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new DataModel(json);
    }

    public static EditConditionModel parseEditConditionModel(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new EditConditionModel(json);
    }

    public static IputLineItem parseFormFieldItem(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new IputLineItem(json);
    }

    public static OptionModel parseOptionModel(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new OptionModel(json);
    }

    public static SignerInfoItem parseSignerInfoItem(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new SignerInfoItem(json);
    }

    public static UploadFieldItem parseUploadFieldItem(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new UploadFieldItem(json);
    }

    public static void traverseFormFieldItems(BusConfigModel busConfigModel) {
        if (busConfigModel == null || busConfigModel.form_field == null) {
            return;
        }

        for (IputLineItem formFieldItem : busConfigModel.form_field) {
            if (formFieldItem == null) {
                continue;
            }

            System.out.println("Field Name: " + formFieldItem.field_name);
            System.out.println("Field hint: " + formFieldItem.data.access_config.ocr_field);

            if (formFieldItem.contract != null && formFieldItem.contract.option != null) {
                for (OptionModel optionModel : formFieldItem.contract.option) {
                    if (optionModel == null || optionModel.option_configs == null) {
                        continue;
                    }

                    // Descends one option level only: items nested deeper inside option_configs
                    // are not printed.
                    for (IputLineItem optionConfig : optionModel.option_configs) {
                        if (optionConfig == null) {
                            continue;
                        }

                        System.out.println("Option Config Field Name: " + optionConfig.field_name);
                        System.out.println("Field hint: " + optionConfig.getOcr_field());
                    }
                }
            }
        }
    }
}
