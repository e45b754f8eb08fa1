package com.soltedor.hmnew.ui.adapter.viewholder;

import base.BaseHolder;

/**
 * Declares no members of its own; all behaviour comes from BaseHolder or subclasses.
 */
public abstract class SignExtensionGroupHeaderHolder extends BaseHolder {
}
