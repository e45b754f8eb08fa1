/*
 * Shows FAQ entries in an ExpandableListView. Each entry is one group with exactly one child, and
 * the group view and the child view are both built from a fresh FaqHolder bound to the same Faq.
 * The group's arrow state follows whether the group is expanded, while the child uses a third
 * state. setFaqs swaps in the whole list and asks the view to redraw.
 */
package com.soltedor.hmnew.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.soltedor.hmnew.model.Faq;
import com.soltedor.hmnew.ui.adapter.viewholder.FaqHolder;

import java.util.ArrayList;
import java.util.List;

public class FaqExpandableAdapter extends BaseExpandableListAdapter {
    List<Faq> faqs = new ArrayList<>();

    /**
     * Replaces the list and calls notifyDataSetChanged so the view rebuilds its groups.
     */
    public void setFaqs(List<Faq> faqs) {
        this.faqs = faqs;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return faqs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each FAQ has one child row, which shows the same Faq as its group.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return faqs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return faqs.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new FaqHolder is built on every call, and convertView is not used.
        FaqHolder faqHolder = new FaqHolder();
        faqHolder.bind(faqs.get(groupPosition));
        // 1：展开，0：收起
        if (isExpanded) {
            faqHolder.updateArrow(1);
        } else {
            faqHolder.updateArrow(0);
        }
        return faqHolder.getView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FaqHolder faqHolder = new FaqHolder();
        faqHolder.bind(faqs.get(groupPosition));
        // 2：子项
        faqHolder.updateArrow(2);
        return faqHolder.getView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
