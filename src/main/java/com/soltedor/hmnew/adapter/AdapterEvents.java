package com.soltedor.hmnew.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltedor.hmnew.ui.adapter.viewholder.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of the list screens: it keeps the rows, makes each row's holder through
 * createHolder, binds it with the row and its position, and reports taps and long presses on a row
 * to the screen's BaseRecyclerAdapterEvent.
 */
public abstract class AdapterEvents<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    /**
     * Row events a screen can listen to. Each has an empty default, so a screen implements only the
     * ones it needs.
     */
    public interface BaseRecyclerAdapterEvent {
        default void onItemClick(int position) {
        }

        default void onItemLongClick(int position) {
        }

        default void onLayerChanged(int layerId) {
        }

        default void onLayerReset(int layerId) {
        }
    }

    protected Context context;
    protected List<T> items;
    private BaseRecyclerAdapterEvent event;

    public AdapterEvents(Context context, ArrayList<T> dataSource) {
        this.context = context;
        this.items = dataSource == null ? new ArrayList<>() : dataSource;
    }

    /**
     * Makes the holder of one row; viewType is what getItemViewType gave.
     */
    public abstract BaseRecyclerHolder createHolder(ViewGroup parent, int viewType);

    public void setOnBaseRecyclerAdapterEvent(BaseRecyclerAdapterEvent event) {
        this.event = event;
    }

    /**
     * Shows the given rows (null shows none) and redraws the list.
     */
    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setData(List<T> items) {
        setItems(items);
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseRecyclerHolder holder = createHolder(parent, viewType);
        // Set once here, before any binding, so a holder that handles its own row click replaces it.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (event != null && position != RecyclerView.NO_POSITION) event.onItemClick(position);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (event == null || position == RecyclerView.NO_POSITION) return false;
            event.onItemLongClick(position);
            return true;
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        holder.bindPositionWithCallback(items.get(position), position, this);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
