/*
 * Builds a Pdfium document from an input stream by reading the whole stream into a byte array. It
 * then passes those bytes and the optional password to the core.
 */
package com.github.barteksc.pdfviewer.source;

import android.content.Context;

import com.github.barteksc.pdfviewer.util.Util;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamSource implements DocumentSource {

    private InputStream input;

    public InputStreamSource(InputStream input) {
        this.input = input;
    }

    @Override
    public PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException {
        return core.newDocument(Util.toByteArray(input), password);
    }
}
