/*
 * Shows the business templates from the shared sign setting list and reports which one the user
 * picks. onCreate decodes the optional event data from the intent's JSON extra, loads the sign
 * configuration and fills the list from SignSettingList.sharedSignSettingList. Tapping a row
 * finishes the screen, sets DeductActivity.templateSelected to true and posts a
 * LoadSignViewDataEvent carrying the business id and the event data. Cancel finishes the screen
 * and sets the flag to false.
 */
package com.soltedor.hmnew.ui.activity;

import com.soltedor.hmnew.agent.RxBusHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.event.LoadSignViewDataEvent;
import com.soltedor.hmnew.loaddata.Business;
import com.soltedor.hmnew.loaddata.SignSettingList;
import com.soltedor.hmnew.loaddata.SignViewData;
import com.soltedor.hmnew.model.XyzfEventData;
import com.soltedor.hmnew.tools.BadgeViewUtils;

import adapter.BusinessListAdapter;

public class SelectContractTemplateActivity extends Activity {
    /**
     * Time of the last accepted row tap in milliseconds; it starts at 0, so the first tap always
     * passes the three-second check.
     */
    private long lastClickTime = 0;

    Activity hostActivity = null;
    ListView listView;
    TextView cancelButton;
    TextView confirmButton;
    /**
     * Null when the intent has no "eventData" extra or an empty one; the posted event then carries
     * null.
     */
    XyzfEventData eventData;

    /**
     * index is the adapter position and is used directly on the same business list the adapter was
     * given, so the two must stay in the same order.
     */
    private void onTemplateSelected(int index) {
        Business business = (Business) SignSettingList.sharedSignSettingList.getBusiness_list().get(index);
        int businessId = business.getId();

        // finish() only schedules the closing, so the flag update and the post below still run.
        finish();
        DeductActivity.templateSelected = true;
        RxBusHelper.post(new LoadSignViewDataEvent(businessId, eventData));
    }

    private void onCancelClick(@SuppressWarnings("unused") Object sender) {
        finish();
        DeductActivity.templateSelected = false;
    }

    private static void onConfirmClick(Object sender) {
    }

    /**
     * The event data travels as the JSON string from XyzfEventData.toJsonString, and onCreate
     * parses it back with fromJsonString.
     */
    public static Intent createIntent(Context context, XyzfEventData eventData) {
        Intent intent = new Intent();
        intent.setClass(context, SelectContractTemplateActivity.class);
        intent.putExtra("eventData", XyzfEventData.toJsonString(eventData));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contract_template);

        Intent intent = getIntent();
        String eventDataString = intent.getStringExtra("eventData");
        if (eventDataString != null && !eventDataString.isEmpty()) {
            eventData = XyzfEventData.fromJsonString(eventDataString);
        }

        listView = (ListView) findViewById(R.id.listview_sct);
        BusinessListAdapter adapter = new BusinessListAdapter(this, listView);
        // the sign configuration shipped with the app fills the template list
        SignViewData.getInstance().loadSignViewSettingData(this);
        adapter.setData(SignSettingList.sharedSignSettingList.getBusiness_list());
        listView.setAdapter(adapter);
        adapter.refresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView listView, View view, int position, long id) {
                long currentClickTime = System.currentTimeMillis();
                // Ignore repeated taps within three seconds
                if (currentClickTime - lastClickTime > 3000) {
                    // Example: after a tap accepted at 10,000 ms, a tap at 12,500 ms gives 2,500
                    // and is ignored, while a tap at 13,001 ms passes. Only accepted taps move
                    // lastClickTime, so ignored taps do not extend the wait.
                    onTemplateSelected(position);
                    lastClickTime = currentClickTime;
                }
            }
        });
        cancelButton = (TextView) findViewById(R.id.cancel);
        BadgeViewUtils.bindClick(cancelButton, this::onCancelClick);
        confirmButton = (TextView) findViewById(R.id.btn_ok);
        BadgeViewUtils.bindClick(confirmButton, SelectContractTemplateActivity::onConfirmClick);
    }
}
