/*
 * Dialog that lets the user pick a number between min and max in steps of 0.1 and broadcasts it.
 * newInstance stores the name, min, max and initial value in the arguments. initViews maps the
 * range onto integer seek-bar progress and keeps the amount text in step with user drags. The
 * button parses that text and posts it as a SeekBarValue through RxBusHelper before dismissing.
 */
package com.soltedor.hmnew.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.math.BigDecimal;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.model.SeekBarValue;
import com.soltedor.hmnew.util.CommonUtils;

public class SeekBarDialog extends LazyFragment {

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.sb)
    SeekBar sb;

    @BindView(R.id.btn)
    Button btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // unbinder is a field of the base class; the bound views are usable only after this line.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_seekbar_dialog;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        if (getArguments() == null)
            return;
        // Makes the dialog dismissable by the back press and by an outside touch.
        setCancelable(true);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
        // Absent keys default to an empty name and to 0 for each number.
        String name = getArguments().getString("name", "");
        double min = getArguments().getDouble("min", 0);
        double max = getArguments().getDouble("max", 0);
        double value = getArguments().getDouble("value", 0);
        value = CommonUtils.clamp(value, min, max);
        tvName.setText(name);
        tvAmount.setText(value + "");
        // the seek bar works in steps of 0.1
        sb.setMax((int) ((max - min) * 10));
        // Progress counts tenths above min. For example, min 1, max 3 and value 2.5 give a max of
        // 20 and a progress of 15; the int casts drop any fraction of a tenth.
        sb.setProgress((int) ((value - min) * 10));
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress above also fires this callback, with fromUser false; ignoring that
                // call keeps the initial text.
                if (!fromUser)
                    return;
                tracking = false;
                // BigDecimal.valueOf(progress, 1) is progress tenths, so min 1 and progress 7 give
                // 1.7, printed in plain notation without binary rounding digits.
                tvAmount.setText(BigDecimal.valueOf(min).add(BigDecimal.valueOf(progress, 1)).toPlainString());
                tracking = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        CommonUtils.observeClicksThrottled(btn, o -> submitValue(o));
    }

    boolean tracking;

    /**
     * Reads the number back from the displayed text, not the seek bar, so the initial value is
     * posted unchanged if the user never drags. The local sb shadows the SeekBar field.
     */
    private void submitValue(Object o) {
        double value = CommonUtils.parseDoubleSafe(CommonUtils.getText(tvAmount));
        SeekBarValue sb = new SeekBarValue();
        sb.setValue(value);
        RxBusHelper.post(sb);
        dismiss();
    }

    /**
     * Values are only stored here; initViews handles the range.
     */
    public static SeekBarDialog newInstance(String name, double min, double max, double value) {
        SeekBarDialog fragment = new SeekBarDialog();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putDouble("min", min);
        args.putDouble("max", max);
        args.putDouble("value", value);
        fragment.setArguments(args);
        return fragment;
    }

    public SeekBarDialog showIn(FragmentManager manager) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, SeekBarDialog.class.getSimpleName());
        fragmentTransaction.commit();
        return this;
    }
}
