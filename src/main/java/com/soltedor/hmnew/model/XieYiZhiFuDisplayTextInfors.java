/*
 * Single shared lookup that turns an input field id into display text in two steps. A map from
 * input ids to text ids is loaded lazily from the asset file xieyizhifu_sign_infor_input.json on
 * first use. The map from text ids to XieyizhifuTextModel must be supplied through
 * setDynamicTextItemIds. Until that call, every lookup returns null.
 */
package com.soltedor.hmnew.model;

import android.content.Context;

import com.soltedor.hmnew.thememanager.JsonUtil;

import java.util.Map;

public class XieYiZhiFuDisplayTextInfors {
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static final XieYiZhiFuDisplayTextInfors sharedInstance = new XieYiZhiFuDisplayTextInfors();
    private Map<String,Object> inputItemInforDict=null;
    private Map<String, XieyizhifuTextModel> dynamicTextItemIds;

    private XieYiZhiFuDisplayTextInfors() {
    }

    public static XieYiZhiFuDisplayTextInfors getInstance(){
        return sharedInstance;
    }


    private void loadInputItemsIds(Context context){
        inputItemInforDict = JsonUtil.readJsonToMap(context, "xieyizhifu_sign_infor_input.json");
    }

    /**
     * Example: if the file maps "name" to "t1" and the supplied map has "t1", the model for "t1"
     * is returned. A miss at either step returns null.
     */
    public XieyizhifuTextModel getInputItemText(Context context,String inputId){
        if (inputItemInforDict==null){
            loadInputItemsIds(context);
        }

        if (inputItemInforDict.containsKey(inputId)){
            // Values in the file must be strings; any other JSON type fails this cast.
            String dynamicTextId = (String)inputItemInforDict.get(inputId);
            //先根据 inputId 取到 dynamicTextItemId，再从 dynamicTextItemIds 里面取对应的文本
            if (dynamicTextItemIds!=null && dynamicTextItemIds.containsKey(dynamicTextId)){
                return dynamicTextItemIds.get(dynamicTextId);
            }
        }
        return null;
    }


    /**
     * Stores the caller's map itself and replaces any earlier one; null makes later lookups return
     * null.
     */
    public void setDynamicTextItemIds(Map<String, XieyizhifuTextModel> dynamicTextItemIds) {
        this.dynamicTextItemIds = dynamicTextItemIds;
    }
}
