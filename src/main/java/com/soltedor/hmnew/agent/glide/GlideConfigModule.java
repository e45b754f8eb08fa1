/*
 * Sets Glide's caches, bitmap pool and decode format, then routes every GlideUrl download through
 * an OkHttp client that carries ProgressInterceptor, so listeners registered by URL receive
 * download progress. Glide calls applyOptions while building itself and registerComponents
 * afterwards.
 */
package com.soltedor.hmnew.agent.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import okhttp3.OkHttpClient;

import java.io.InputStream;

public class GlideConfigModule implements GlideModule {
    public static final String TAG = "GlideConfigModule";
    public static final String DISK_CACHE_NAME = "hemoimg";
    /**
     * 52,428,800 bytes, the cap for whichever disk cache is set last.
     */
    public static final int MAX_CACHE_DISK_SIZE = 50 * 1024 * 1024; //50M

    //获取maxMemory(单位字节)
    public static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    //内存缓存大小设置为最大运行内存的1/4
    public static final int MAX_CACHE_MEMORY_SIZE = MAX_HEAP_SIZE / 4;

    /**
     * The memory cache and the bitmap pool each get a quarter of the max heap, half in all; with a
     * 256 MB heap that is 64 MB each. RGB_565 uses 2 bytes per pixel instead of 4 and has no
     * alpha.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置磁盘缓存（内部存储）
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, MAX_CACHE_DISK_SIZE));
        //设置内存缓存
        builder.setMemoryCache(new LruResourceCache(MAX_CACHE_MEMORY_SIZE));
        //设置 BitmapPool 的大小
        builder.setBitmapPool(new LruBitmapPool(MAX_CACHE_MEMORY_SIZE));
        //设置外部存储磁盘缓存，覆盖上面的磁盘缓存设置
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, DISK_CACHE_NAME, MAX_CACHE_DISK_SIZE));
        // 图片格式设置
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        //替换HttpUrlLoader，修改默认的加载url的方式，以支持监听下载进度
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ProgressInterceptor());
        OkHttpClient client = builder.build();
        // Every GlideUrl-to-InputStream load now goes through this client, so network images whose
        // URL has a registered listener report progress.
        registry.register(GlideUrl.class, InputStream.class, new OkHttpGlideUrlLoader.Factory(client));
    }
}
