package com.soltedor.hmnew.ui.adapter.viewholder;

import com.soltedor.hmnew.text.ItemViewHolder;

/**
 * Declares no members of its own; all behaviour comes from ItemViewHolder or subclasses.
 */
public abstract class SignExtensionGroupHeaderHolder extends ItemViewHolder<Object> {
}
