package com.github.barteksc.pdfviewer.j;

import android.content.Context;

import com.github.barteksc.pdfviewer.k.d_2;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;
import java.io.InputStream;

public class b_2 implements a_2 {

    private InputStream input;

    public b_2(InputStream input) {
        this.input = input;
    }

    @Override
    public PdfDocument a(Context context, PdfiumCore core, String password) throws IOException {
        // Reads the stream held since construction, so a second call works on the same stream
        // object.
        return core.newDocument(d_2.b(input), password);
    }
}
