/*
 * Builds the card management page: a frame filling its parent, with one white ListView, id
 * CARD_LIST, that fills it too; rows and clicks are set by the code that finds the list by that
 * id.
 */
package com.zenbevio.secure.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Page of the card management: the list of the user's bound cards.
 */
public class CardListLayout extends FrameLayout {
    public CardListLayout(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ListView listView = new ListView(context);
        listView.setId(IdRes.CARD_LIST);
        listView.setBackgroundColor(Color.WHITE);
        addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
