/*
 * Shows a short text in a custom toast layout, centred on screen with the layout's icon hidden;
 * the constructor builds the toast on the application context and show() displays it.
 */
package com.soltedor.hmnew.view;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.util.ViewUtils;

public class ToastHelper {
    private Toast toast;

    public ToastHelper(String txt) {
        new Handler();
        View view = ViewUtils.inflateView(R.layout.toast_my);
        TextView tv = (TextView) (view.findViewById(R.id.msg));
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        tv.setText(txt);
        icon.setVisibility(View.GONE);

        if (toast == null) {
            toast = new Toast(App.getInstance());
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Texts over 10 characters stay longer: 12 characters give LENGTH_LONG, 10 give
        // LENGTH_SHORT.
        toast.setDuration(txt.length() > 10 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    public void show() {
        toast.show();
    }
}
