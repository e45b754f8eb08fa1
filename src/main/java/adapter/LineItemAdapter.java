package adapter;

import android.content.Context;
import android.widget.ListView;

import com.soltedor.hmnew.loaddata.IputLineItem;
import com.soltedor.hmnew.text.BaseHolderAdapter;
import com.soltedor.hmnew.text.ItemViewHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.SignExtensionFormHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.SignExtensionLineHolder;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of the sign form built from SignViewData: a SignExtensionLineHolder per line, a
 * SignExtensionFormHolder per sub-table ("form"). holders pairs each item with the holder showing it
 * (same index), and every line's number is its index in getItems(), which the line holders write
 * their values through.
 */
public class LineItemAdapter extends BaseHolderAdapter<IputLineItem> {

    public List<Object> holders = new ArrayList<>();

    private final Context context;
    private final ListView listView;
    private final BaseActivity2 activity;

    public LineItemAdapter(Context context, ListView listView, BaseActivity2 activity) {
        this.context = context;
        this.listView = listView;
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isFormList() ? 1 : 0;
    }

    @Override
    protected ItemViewHolder createHolder(int position) {
        ItemViewHolder holder;
        if (items.get(position).isFormList()) {
            holder = new SignExtensionFormHolder(context);
        } else {
            SignExtensionLineHolder lineHolder = new SignExtensionLineHolder(context, activity);
            lineHolder.setAdapter(this);
            holder = lineHolder;
        }
        while (holders.size() <= position) {
            holders.add(null);
        }
        holders.set(position, holder);
        return holder;
    }

    /**
     * A sub-table revealed by a chosen option: shown after the lines, without a line number.
     */
    public void addFormItem(IputLineItem item) {
        items.add(item);
    }

    /**
     * Numbers the lines by their place in the list again (after lines were removed or appended).
     */
    public void refreshValues() {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isFormList()) {
                items.get(i).setLine(i);
            }
        }
    }

    /**
     * Fits the list's height to its rows (it sits in a scrolling form).
     */
    public void refreshLayout() {
        ViewUtils.setListViewHeight(listView);
    }
}
