/*
 * Loads images through Glide with a transparent placeholder and error drawable, full disk caching
 * and no animation. Relative paths are turned into full URLs against AppConfig's image base, and
 * two of the three load methods send the user's token as an img_token cookie. loadImage and
 * loadImageWithCookie center-crop into an ImageView, while loadBackground sets the result as a
 * View background. getInstance must run first: each load method returns without doing anything
 * while the static instance is null, and reads the drawables from it.
 */
package com.soltedor.hmnew.util;

import com.soltedor.hmnew.tools.SPUtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;

import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
    private static ImageLoader instance;
    private Drawable placeholderDrawable;
    private Drawable errorDrawable;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
            // Both drawables come from the same transparent color resource, so a pending or failed
            // load shows nothing.
            instance.placeholderDrawable = ContextCompat.getDrawable(App.getInstance(), R.color.trans);
            instance.errorDrawable = ContextCompat.getDrawable(App.getInstance(), R.color.trans);
        }
        return instance;
    }

    /**
     * Leaves file:, content: and http (so also https) URLs, matched case-insensitively, and
     * protocol-relative "//" URLs as they are. Anything else is taken as a path on the image
     * server with one leading slash removed, so "/img/a.png" and "img/a.png" both become the base
     * plus "img/a.png".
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

    public void loadImage(Context activity, String url, ImageView target) {
        if (instance == null) {
            return;
        }
        DrawableTypeRequest<String> builder = Glide.with(activity).load(resolveUrl(url));
        builder.error(instance.errorDrawable);
        builder.placeholder(instance.placeholderDrawable);
        builder.dontAnimate();
        builder.centerCrop();
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.into(target);
    }

    public void loadBackground(Context context, String url, View target) {
        if (instance == null) {
            return;
        }
        // The Cookie header carries the current user's token; this needs a logged-in user in
        // SPUtil.
        GlideUrl glideUrl = new GlideUrl(resolveUrl(url), () -> {
            Map<String, String> headers = new HashMap<>();
            headers.put("Cookie", "img_token=" + SPUtil.getUser().getToken());
            return headers;
        });

        DrawableTypeRequest<GlideUrl> builder = Glide.with(context).load(glideUrl);
        builder.error(instance.errorDrawable);
        builder.placeholder(instance.placeholderDrawable);
        builder.dontAnimate();
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        // A SimpleTarget is used because the target is a plain View, not an ImageView; the
        // background is set only on API 16 and later, where setBackground exists.
        builder.into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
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
        // The token is read inside the lambda, when Glide asks for the headers, not when the
        // GlideUrl is built.
        GlideUrl glideUrl = new GlideUrl(resolveUrl(url), () -> {
            Map<String, String> headers = new HashMap<>();
            headers.put("Cookie", "img_token=" + SPUtil.getUser().getToken());
            return headers;
        });
        DrawableTypeRequest<GlideUrl> builder = Glide
                .with(context)
                .load(glideUrl);
        builder.error(instance.errorDrawable);
        builder.placeholder(instance.placeholderDrawable);
        builder.dontAnimate();
        builder.centerCrop();
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.into(imageView);
    }

}
