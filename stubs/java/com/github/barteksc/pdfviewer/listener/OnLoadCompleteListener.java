// Stand-in for android-pdf-viewer (not served; Pdfium is native): only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    /** The document is open; nbPages is its page count. */
    void loadComplete(int nbPages);
}
