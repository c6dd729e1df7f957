// Stand-in for the RongCloud kit's bundled image loader, handing on to Universal-Image-Loader 1.8.6.
package io.rong.imageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

/**
 * Hands every call on to Universal-Image-Loader's singleton. If nobody called init(Context), the
 * first display call initialises UIL with its default configuration from the view's context.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {}

    public static ImageLoader getInstance() { return INSTANCE; }

    private static com.nostra13.universalimageloader.core.ImageLoader uil() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    /** Initialises UIL with its default configuration unless it is already initialised. */
    public static synchronized void init(Context context) {
        if (context == null || uil().isInited()) return;
        Context app = context.getApplicationContext();
        uil().init(ImageLoaderConfiguration.createDefault(app != null ? app : context));
    }

    public void displayImage(String uri, ImageView imageView) { display(uri, imageView, null, null); }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) { display(uri, imageView, options, null); }

    public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) { display(uri, imageView, null, listener); }

    private void display(String uri, ImageView view, DisplayImageOptions options, final ImageLoadingListener listener) {
        // A display call before any init sets up Universal-Image-Loader from the view's context
        // here, unlike Universal-Image-Loader itself, which throws IllegalStateException when used
        // before init.
        if (view != null) init(view.getContext());
        // A null view only reports started, then failed with no cause, to the listener, where
        // Universal-Image-Loader rejects a null ImageView with IllegalArgumentException.
        if (view == null || !uil().isInited()) {
            if (listener != null) {
                listener.onLoadingStarted(uri, view);
                listener.onLoadingFailed(uri, view, new FailReason(null));
            }
            return;
        }
        com.nostra13.universalimageloader.core.assist.ImageLoadingListener l = listener == null ? null
                : new com.nostra13.universalimageloader.core.assist.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String u, View v) { listener.onLoadingStarted(u, v); }

            @Override
            public void onLoadingFailed(String u, View v, com.nostra13.universalimageloader.core.assist.FailReason r) {
                // Only the cause is passed on; the library's failure type is dropped.
                listener.onLoadingFailed(u, v, new FailReason(r == null ? null : r.getCause()));
            }

            @Override
            public void onLoadingComplete(String u, View v, Bitmap bitmap) { listener.onLoadingComplete(u, v, bitmap); }

            @Override
            public void onLoadingCancelled(String u, View v) { listener.onLoadingCancelled(u, v); }
        };
        if (options == null && l == null) uil().displayImage(uri, view);
        else if (l == null) uil().displayImage(uri, view, options.delegate);
        else if (options == null) uil().displayImage(uri, view, l);
        else uil().displayImage(uri, view, options.delegate, l);
    }
}
