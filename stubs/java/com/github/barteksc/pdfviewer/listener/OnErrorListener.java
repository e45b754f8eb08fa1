// Stand-in for android-pdf-viewer (not served; Pdfium is native): only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
