/*
 * Feeds a ListView from a replaceable item list. setData swaps the whole content, and refresh
 * makes the adapter and the ListView redraw. createHolder gives each row a new
 * SelectContractTemplateHolder and does not use its position.
 */
package adapter;

import android.content.Context;
import android.widget.ListView;

import com.soltedor.hmnew.text.BaseHolderAdapter;
import com.soltedor.hmnew.text.ItemViewHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.SelectContractTemplateHolder;

import java.util.List;

/**
 * List of the business (contract) templates (SelectContractTemplateActivity): one
 * SelectContractTemplateHolder row per Business.
 */
public class BusinessListAdapter extends BaseHolderAdapter<Object> {

    private final Context context;
    private final ListView listView;

    public BusinessListAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    @Override
    protected ItemViewHolder<Object> createHolder(int position) {
        return new SelectContractTemplateHolder(context);
    }

    /**
     * Replaces every item in the inherited items list, and null leaves it empty. This method never
     * calls notifyDataSetChanged, so call refresh afterwards.
     */
    public void setData(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    /**
     * Redraws the list with the current data.
     */
    public void refresh() {
        notifyDataSetChanged();
        // invalidateViews also makes every row now on screen be rebuilt and redrawn, not only the
        // adapter's observers.
        listView.invalidateViews();
    }
}
