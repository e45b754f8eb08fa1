// Stand-in for android-pdf-viewer (not served; Pdfium is native): only the members this app calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a PDF as a column (or row) of pages. The document is read off the main thread; its page
 * count comes from the platform PdfRenderer where it works, else from the document's page
 * objects. Pages the renderer draws are shown as images, others as blank sheets with their
 * number. The load and error listeners report the outcome.
 */
public class PDFView extends View {

    private static final String TAG = "PDFView";
    /**
     * Pages without a bitmap take this fixed height-to-width ratio here, whereas the library sizes
     * every page from its own dimensions as read by Pdfium.
     */
    private static final float PAGE_RATIO = 1.414f;
    /**
     * Only the first 30 pages get bitmaps here and later ones are drawn as numbered blank sheets;
     * the library renders every page on demand as it comes into view.
     */
    private static final int MAX_RENDERED_PAGES = 30;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint pagePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final RectF pageRect = new RectF();

    private int pageCount;
    private final List<Bitmap> pageImages = new ArrayList<>();
    private boolean swipeEnabled = true;
    private boolean swipeHorizontal;
    private boolean doubletapEnabled = true;
    private float zoom = 1f;
    private float scrollPos;
    private int loadId;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#dddddd"));
        pagePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!swipeEnabled) {
                    return false;
                }
                scrollBy(swipeHorizontal ? dx : dy);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubletapEnabled) {
                    return false;
                }
                // Double tap toggles between zoom 1 and 2 with no animation here; the library
                // steps through its minimum, middle and maximum zoom (1, 1.75 and 3 by default)
                // and animates the change.
                zoom = zoom > 1f ? 1f : 2f;
                scrollBy(0);
                return true;
            }
        });
    }

    /** Source read from a stream, which is read to its end and closed. */
    public Configurator fromStream(InputStream stream) {
        return new Configurator(() -> {
            try {
                return Util.toByteArray(stream);
            } finally {
                stream.close();
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> {
            try (InputStream in = new FileInputStream(file)) {
                return Util.toByteArray(in);
            }
        });
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        float pageExtent = pageExtent();
        return pageExtent <= 0 || pageCount == 0 ? 0
                : Math.min(pageCount - 1, (int) ((scrollPos + viewExtent() / 2f) / pageExtent));
    }

    public float getZoom() {
        return zoom;
    }

    private interface Source {
        byte[] read() throws IOException;
    }

    /** Settings for one load; load() starts it. */
    public class Configurator {

        private final Source source;
        private boolean enableSwipe = true;
        private boolean horizontal;
        private boolean enableDoubletap = true;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        private Configurator(Source source) {
            this.source = source;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            enableDoubletap = enable;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public void load() {
            swipeEnabled = enableSwipe;
            swipeHorizontal = horizontal;
            doubletapEnabled = enableDoubletap;
            startLoad(this);
        }
    }

    private void startLoad(final Configurator config) {
        final int id = ++loadId;
        recycle();
        final int renderWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        final File cacheDir = getContext().getCacheDir();
        new Thread(() -> {
            List<Bitmap> images = new ArrayList<>();
            int count;
            Throwable error = null;
            try {
                byte[] data = config.source.read();
                // The library takes the page count from Pdfium and reports a file it cannot open
                // to onError. Here PdfRenderer's count wins when it renders at least one page;
                // otherwise the count of page objects in the raw text is used, so a file
                // PdfRenderer rejects can still load as blank numbered pages.
                count = countPages(data);
                int rendered = render(data, cacheDir, renderWidth, images);
                if (rendered > 0) {
                    count = rendered;
                }
                if (count <= 0) {
                    throw new IOException("not a PDF document");
                }
            } catch (Throwable t) {
                count = 0;
                error = t;
            }
            final int pages = count;
            final Throwable failure = error;
            main.post(() -> {
                if (id != loadId) {
                    return;
                }
                if (failure != null) {
                    if (config.onError != null) {
                        config.onError.onError(failure);
                    } else {
                        Log.e(TAG, "load pdf error", failure);
                    }
                    return;
                }
                pageCount = pages;
                pageImages.addAll(images);
                scrollPos = 0;
                invalidate();
                if (config.onLoad != null) {
                    config.onLoad.loadComplete(pages);
                }
            });
        }, "pdf-load").start();
    }

    /** Page count read from the document text: its page objects, else its largest /Count. */
    static int countPages(byte[] data) {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            return 0;
        }
        int pages = 0;
        Matcher m = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
        while (m.find()) {
            pages++;
        }
        if (pages == 0) {
            Matcher c = Pattern.compile("/Count\\s+(\\d+)").matcher(text);
            while (c.find()) {
                pages = Math.max(pages, Integer.parseInt(c.group(1)));
            }
        }
        return pages;
    }

    /** Renders the pages with the platform renderer; returns its page count, or 0 if it can't. */
    private static int render(byte[] data, File cacheDir, int width, List<Bitmap> out) {
        File tmp = null;
        try {
            tmp = File.createTempFile("pdfview", ".pdf", cacheDir);
            try (FileOutputStream fos = new FileOutputStream(tmp)) {
                fos.write(data);
            }
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(tmp, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                int count = renderer.getPageCount();
                for (int i = 0; i < Math.min(count, MAX_RENDERED_PAGES); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        int height = Math.max(1, (int) ((float) width * page.getHeight() / Math.max(1, page.getWidth())));
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        out.add(bitmap);
                    }
                }
                return count;
            }
        } catch (Throwable t) {
            for (Bitmap b : out) {
                b.recycle();
            }
            out.clear();
            return 0;
        } finally {
            if (tmp != null) {
                tmp.delete();
            }
        }
    }

    public void recycle() {
        for (Bitmap b : pageImages) {
            b.recycle();
        }
        pageImages.clear();
        pageCount = 0;
        invalidate();
    }

    private float gap() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    /** Width of a page on screen at the current zoom. */
    private float pageWidth() {
        return (swipeHorizontal ? getHeight() / PAGE_RATIO : getWidth()) * zoom;
    }

    private float pageHeight(int index) {
        float w = pageWidth();
        if (index < pageImages.size()) {
            Bitmap b = pageImages.get(index);
            return w * b.getHeight() / Math.max(1, b.getWidth());
        }
        return w * PAGE_RATIO;
    }

    private float pageExtent() {
        return (swipeHorizontal ? pageWidth() : pageHeight(0)) + gap();
    }

    private float viewExtent() {
        return swipeHorizontal ? getWidth() : getHeight();
    }

    private float contentExtent() {
        float total = 0;
        for (int i = 0; i < pageCount; i++) {
            total += (swipeHorizontal ? pageWidth() : pageHeight(i)) + gap();
        }
        return total;
    }

    private void scrollBy(float delta) {
        float max = Math.max(0, contentExtent() - viewExtent());
        scrollPos = Math.max(0, Math.min(max, scrollPos + delta));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only drag scrolling and double tap are handled here, with no fling or pinch zoom; the
        // library supports both.
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pos = -scrollPos;
        float w = pageWidth();
        for (int i = 0; i < pageCount; i++) {
            float h = pageHeight(i);
            float extent = swipeHorizontal ? w : h;
            if (pos + extent >= 0 && pos <= viewExtent()) {
                if (swipeHorizontal) {
                    pageRect.set(pos, (getHeight() - h) / 2f, pos + w, (getHeight() + h) / 2f);
                } else {
                    pageRect.set((getWidth() - w) / 2f, pos, (getWidth() + w) / 2f, pos + h);
                }
                if (i < pageImages.size()) {
                    canvas.drawBitmap(pageImages.get(i), null, pageRect, null);
                } else {
                    canvas.drawRect(pageRect, pagePaint);
                    canvas.drawText((i + 1) + " / " + pageCount, pageRect.centerX(), pageRect.centerY(), textPaint);
                }
            }
            pos += extent + gap();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        loadId++;
        recycle();
        super.onDetachedFromWindow();
    }
}
