package com.soltedor.hmnew.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltedor.hmnew.ui.adapter.viewholder.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of the older list screens: it keeps the records, makes each row's holder
 * through onCreateHolder, binds it with the record, and reports a tap on a record to the screen's
 * OnItemEventListener.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * Row events of a screen: a tap on a whole record, and a tap on a view inside a record.
     */
    public interface OnItemEventListener {
        void onItemChildClick(int position);

        void onRecordClick(int position);
    }

    protected Context context;
    protected List<T> data;
    private OnItemEventListener listener;

    public BaseRecyclerViewAdapter(Context context, ArrayList<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public abstract BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType);

    public void setOnBaseRecyclerAdapterEvent(OnItemEventListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given records (null shows none) and redraws the list.
     */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseRecyclerViewHolder holder = onCreateHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) listener.onRecordClick(position);
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.bindWithAdapter(data.get(position), position, this);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
