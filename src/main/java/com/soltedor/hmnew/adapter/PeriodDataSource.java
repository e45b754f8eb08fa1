package com.soltedor.hmnew.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.model.Period;
import com.soltedor.hmnew.text.BaseHolderAdapter;
import com.soltedor.hmnew.text.ItemViewHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.PeriodHolder;
import com.soltedor.hmnew.ui.base.BaseNaviBarView;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分期明细列表的适配器
 * One PeriodHolder row per installment. The rows edit the periods of this adapter in place, and
 * the signing form checks and sends them from here.
 */
public class PeriodDataSource extends BaseHolderAdapter<Period> {
    private final Context context;
    private final ListView listView;
    private final ViewGroup container;
    private final BaseNaviBarView naviBar;

    /**
     * Result of checkAmount: isValid, and the message to show when it is not.
     */
    public static class AmountCheck {
        public final boolean isValid;
        public final String message;

        AmountCheck(boolean isValid, String message) {
            this.isValid = isValid;
            this.message = message;
        }
    }

    public PeriodDataSource(Context context, ListView listView, ViewGroup container, BaseNaviBarView naviBar) {
        this.context = context;
        this.listView = listView;
        this.container = container;
        this.naviBar = naviBar;
    }

    @Override
    protected ItemViewHolder<Period> createHolder(int position) {
        return new PeriodHolder(context, this, container, naviBar);
    }

    /**
     * The periods as the rows have edited them, in period order.
     */
    public List<Period> getPeriods() {
        return items;
    }

    /**
     * 刷新listView的高度
     */
    public void refreshListView() {
        ViewUtils.setListViewHeight(listView);
    }

    /**
     * Every period needs a date and at least 5 yuan, and the periods together must make up the
     * total deduction amount (to the cent).
     */
    public AmountCheck checkAmount(float total) {
        double sum = 0;
        for (Period period : items) {
            if (period.getCalendar() == null) {
                return new AmountCheck(false, "请选择第" + period.getNumber() + "期扣款日期");
            }
            if (period.getAmount() < 5) {
                return new AmountCheck(false, "单期扣款金额不得小于5元");
            }
            sum += period.getAmount();
        }
        if (Math.abs(sum - total) > 0.001) {
            return new AmountCheck(false, "各期扣款金额之和须等于预计扣款金额" + CommonUtils.formatMoney(total) + "元");
        }
        return new AmountCheck(true, null);
    }

    /**
     * The periods as a JSON array with the fields of the server's period records (peroid_no,
     * deductTime, deductAmount).
     */
    public String getPeriodDetail() {
        List<Map<String, Object>> detail = new ArrayList<>();
        for (Period period : items) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("peroid_no", period.getNumber());
            p.put("deductTime", period.getCalendar() == null ? "" : CommonUtils.formatDayFromCalendar(period.getCalendar()));
            p.put("deductAmount", period.getAmount());
            detail.add(p);
        }
        return JSON.toJSONString(detail);
    }
}
