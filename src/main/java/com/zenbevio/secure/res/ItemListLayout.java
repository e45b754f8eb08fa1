/*
 * Builds a chooser dialog's body: one ListView, with id itemList, in a frame that is full width
 * and as tall as its content; the rows and adapter come from the code that looks the list up.
 */
package com.zenbevio.secure.res;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Body of a chooser dialog: the list of its rows.
 */
public class ItemListLayout extends FrameLayout {
    public ItemListLayout(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(context);
        list.setId(IdRes.itemList);
        addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
