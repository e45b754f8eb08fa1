/*
 * Wraps the merchant's result in a JSONObject built once in the constructor; the getters read
 * ret_code and ret_msg with empty-string defaults, and parcelling writes the JSON text and
 * re-parses it through the same constructor on the other side.
 */
package com.zenbevio.secure.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result handed back to the merchant: a JSON object with at least ret_code and ret_msg. The
 * text may use single quotes, as the module's own results do.
 */
public class PayResult implements Parcelable {
    private final JSONObject json;

    public PayResult(String jsonText) {
        JSONObject parsed;
        try {
            // Text that is not a JSON object, e.g. "timeout", becomes
            // {"ret_code":"9999","ret_msg":"timeout"}, so getRetCode still returns a code.
            parsed = new JSONObject(jsonText);
        } catch (JSONException e) {
            parsed = new JSONObject();
            try {
                parsed.put("ret_code", "9999");
                parsed.put("ret_msg", jsonText);
            } catch (JSONException ignored) {
            }
        }
        json = parsed;
    }

    public String getRetCode() {
        return json.optString("ret_code", "");
    }

    public String getRetMsg() {
        return json.optString("ret_msg", "");
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the JSON text crosses the parcel; createFromParcel rebuilds the object from it.
        dest.writeString(json.toString());
    }

    public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel source) {
            return new PayResult(source.readString());
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };
}
