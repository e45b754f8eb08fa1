package com.soltedor.hmnew.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import b.b.a.c_2;
import b.b.a.g;
import b.b.a.n.i.b_2;
import b.b.a.n.j.d_2;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;

import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
    private static ImageLoader instance;
    private Drawable placeholderDrawable;
    private Drawable errorDrawable;

    /**
     * Both drawables come from a transparent color resource, so loading and error states show
     * nothing.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
            instance.placeholderDrawable = ContextCompat.getDrawable(App.getInstance(), R.color.trans);
            instance.errorDrawable = ContextCompat.getDrawable(App.getInstance(), R.color.trans);
        }
        return instance;
    }

    /**
     * Relative paths get the image base URL with one leading slash removed, e.g. "/img/a.png"
     * becomes base + "img/a.png". file:, content:, http(s) and "//" URLs pass through; the scheme
     * check ignores case.
     */
    private static String resolveUrl(String url) {
        if (url == null) {
            return null;
        }
        String loweredUrl = url.toLowerCase();
        if (!loweredUrl.startsWith("file:")
                && !loweredUrl.startsWith("content:")
                && !loweredUrl.startsWith("http")
                && !url.startsWith("//")
        ) {
            return AppConfig.getImageBaseUrl() + url.replaceFirst("^/", "");
        } else {
            return url;
        }
    }

    public void loadImage(Activity activity, String url, ImageView target) {
        // Drawables live on the singleton, so this does nothing until getInstance has run.
        if (instance == null) {
            return;
        }
        c_2<String> builder = g.t(activity).t(resolveUrl(url));
        builder.L(instance.errorDrawable);
        builder.Q(instance.placeholderDrawable);
        builder.I();
        builder.J();
        builder.H(b_2.ALL);
        builder.r(target);
    }

    public void loadBackground(Context context, String url, View target) {
        if (instance == null) {
            return;
        }
        // The Cookie header carries the current user's token; this needs a logged-in user in
        // PrefsCache.
        d_2 glideUrl = new d_2(resolveUrl(url), () -> {
            Map<String, String> headers = new HashMap<>();
            headers.put("Cookie", "img_token=" + PrefsCache.getUser().getToken());
            return headers;
        });

        b.b.a.d_2<d_2> builder = g.u(context).s(glideUrl);
        builder.L(instance.errorDrawable);
        builder.Q(instance.placeholderDrawable);
        builder.I();
        builder.H(b_2.ALL);
        builder.s(new b.b.a.q.h.g<b.b.a.n.k.f.b_2>() {
            @Override
            public void b(b.b.a.n.k.f.b_2 resource, b.b.a.q.g.c_2<? super b.b.a.n.k.f.b_2> glideAnimation) {
                // View.setBackground exists only from API 16, so older devices keep their
                // background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    target.setBackground(resource.getCurrent());
                }
            }
        });
    }

    public void loadImageWithCookie(Context context, String url, ImageView imageView) {
        if (instance == null) {
            return;
        }
        d_2 glideUrl = new d_2(resolveUrl(url), () -> {
            Map<String, String> headers = new HashMap<>();
            headers.put("Cookie", "img_token=" + PrefsCache.getUser().getToken());
            return headers;
        });
        c_2<d_2> builder = g
                .u(context)
                .s(glideUrl);
        builder.L(instance.errorDrawable);
        builder.Q(instance.placeholderDrawable);
        builder.I();
        builder.J();
        builder.H(b_2.ALL);
        builder.r(imageView);
    }

}
