/*
 * Backs a GridView with a replaceable item list. setData replaces all items, and refresh redraws
 * the grid. Each position gets a new ThemeGridHolder, and createHolder does not use its position.
 */
package adapter;

import android.content.Context;
import android.widget.GridView;

import com.soltedor.hmnew.text.BaseHolderAdapter;
import com.soltedor.hmnew.text.ItemViewHolder;
import com.soltedor.hmnew.ui.adapter.viewholder.ThemeGridHolder;

import java.util.List;

/**
 * Grid of the theme list (ThemeListActivity): one ThemeGridHolder cell per SkinInfo.
 */
public class ThemeListAdapter extends BaseHolderAdapter<Object> {

    private final GridView gridView;
    private final Context context;

    public ThemeListAdapter(GridView gridView, Context context) {
        this.gridView = gridView;
        this.context = context;
    }

    @Override
    protected ItemViewHolder<Object> createHolder(int position) {
        return new ThemeGridHolder(context);
    }

    /**
     * Clears the items and refills them, and null leaves the grid empty. Nothing redraws until
     * refresh is called.
     */
    public void setData(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    /**
     * Redraws the grid with the current data.
     */
    public void refresh() {
        notifyDataSetChanged();
        // Forces the cells already on screen to be rebuilt as well as notifying observers.
        gridView.invalidateViews();
    }
}
