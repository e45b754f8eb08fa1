/*
 * Drives a form of JJLine rows shown in a ListView. BaseHolderAdapter builds a JJLineHolder per
 * position, and each holder is also stored by position so that later calls can write into it.
 * validateInputs checks visible rows against the regex from getJudge and reports the first failure
 * through showError. collectValues maps row names to values for chosen row types, and
 * fillOcrResult copies fields of an OCR result into the rows of type OCR.
 */
package com.soltedor.hmnew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.soltedor.hmnew.model.JJLine;
import com.soltedor.hmnew.model.OcrResult;
import com.soltedor.hmnew.text.BaseHolderAdapter;
import com.soltedor.hmnew.text.ItemViewHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.JJLineHolder;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.util.ViewUtils;

import java.util.HashMap;

public class JJLineAdapter extends BaseHolderAdapter<JJLine> {
    /**
     * Filled in createHolder; a holder created again for the same position replaces the earlier
     * entry.
     */
    public HashMap<Integer, JJLineHolder> holdersByPosition = new HashMap<>();
    BaseActivity2 messenger;
    Context context;
    ListView listView;

    public JJLineAdapter(Context context, ListView listView, BaseActivity2 messenger) {
        this.context = context;
        this.listView = listView;
        this.messenger = messenger;
    }

    @Override
    protected ItemViewHolder<JJLine> createHolder(int position) {
        JJLineHolder holder = new JJLineHolder(context);
        holder.setDataSource(this);
        holdersByPosition.put(position, holder);
        return holder;
    }

    /**
     * Returns false at the first failing row, so only one error is shown at a time, and hidden
     * rows are skipped. An input row with an empty pattern always passes, while a select or
     * select2 row with an empty pattern only needs a non-empty value. For example, the pattern
     * \d{6} rejects "12345", because String.matches must match the whole value.
     */
    public boolean validateInputs() {
        for (JJLine line : items) {
            if (!line.isShow()) {
                continue;
            }

            String type = line.getType();
            if (type.equals("input")) {
                if (TextUtils.isEmpty(line.getJudge())) {
                    continue;
                }
                if (!line.getVal().matches(line.getJudge())) {
                    messenger.showError("请输入正确" + line.getRowName());
                    return false;
                }
            }
            if (type.equals("select") || type.equals("select2")) {
                if (TextUtils.isEmpty(line.getJudge())) {
                    if (TextUtils.isEmpty(line.getVal())) {
                        messenger.showError("请选择" + line.getRowName());
                        return false;
                    }
                    continue;
                }
                if (!line.getVal().matches(line.getJudge())) {
                    messenger.showError("请选择" + line.getRowName());
                    return false;
                }
            }
        }
        return true;
    }


    public HashMap<String, String> collectValues() {
        HashMap<String, String> dict = new HashMap<String, String>();
        for (JJLine line : items) {
            String type = line.getType();
            // Only these five types are collected, keyed by getRow; hidden rows are included,
            // since isShow is not checked here.
            if (type.equals("input") || type.equals("auto") || type.equals("select2") || type.equals("OCR") || type.equals("Date")) {
                dict.put(line.getRow(), line.getVal());
            }
        }
        return dict;
    }

    /**
     * 刷新listView：行的显示状态和高度
     */
    public void refreshListView() {
        notifyDataSetChanged();
        ViewUtils.setListViewHeight(listView);
    }

    /**
     * OCR 识别结果映射 field
     *
     * @param result
     */
    public void fillOcrResult(OcrResult result) {
        for (int i = 0; i < getItems().size(); i++) {
            JJLine jjLine = (JJLine) getItems().get(i);
            JJLineHolder holder = holdersByPosition.get(i);
            if (jjLine != null && holder != null && jjLine.getType().equals("OCR")) {
                if (result == null) {
                    // A null result clears every OCR row that has a holder.
                    holder.setValue("");
                } else {
                    TypeUtils.compatibleWithJavaBean = true;    // 兼容驼峰
                    TypeUtils.compatibleWithFieldName = true;
                    JSONObject jsonObject = (JSONObject) JSON.toJSON(result);
                    String val = (String) jsonObject.get(jjLine.getValue());    // 对应后台OCR字段
                    holder.setValue(val);
                }
            }
        }
    }
}
