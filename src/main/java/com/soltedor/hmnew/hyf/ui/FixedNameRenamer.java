/*
 * Luban rename hook that ignores the source path and returns the name fixed at construction for
 * every compressed output.
 */
package com.soltedor.hmnew.hyf.ui;

import top.zibin.luban.OnRenameListener;

public final class FixedNameRenamer implements OnRenameListener {
    public final String fileName;

    public FixedNameRenamer(String name) {
        this.fileName = name;
    }

    @Override
    public final String rename(String origPath) {
        String string = this.fileName;

        return string;
    }
}
