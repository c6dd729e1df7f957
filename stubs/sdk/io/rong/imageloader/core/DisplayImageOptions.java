// Stand-in for the RongCloud kit's bundled image loader, handing on to Universal-Image-Loader 1.8.6.
package io.rong.imageloader.core;

import android.graphics.Bitmap;

import io.rong.imageloader.core.assist.ImageScaleType;

/** Display options; a thin wrapper over Universal-Image-Loader's DisplayImageOptions. */
public final class DisplayImageOptions {
    final com.nostra13.universalimageloader.core.DisplayImageOptions delegate;

    private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions delegate) { this.delegate = delegate; }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder b =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        /** UIL 1.8.6 calls the placeholder shown while loading a "stub image". */
        public Builder showImageOnLoading(int imageRes) { b.showStubImage(imageRes); return this; }

        public Builder showImageOnFail(int imageRes) { b.showImageOnFail(imageRes); return this; }

        public Builder cacheInMemory(boolean cache) { b.cacheInMemory(cache); return this; }

        public Builder cacheOnDisc(boolean cache) { b.cacheOnDisc(cache); return this; }

        public Builder bitmapConfig(Bitmap.Config config) { if (config != null) b.bitmapConfig(config); return this; }

        public Builder imageScaleType(ImageScaleType type) {
            if (type != null) b.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.valueOf(type.name()));
            return this;
        }

        /** UIL 1.8.6 has no EXIF handling; accepted and ignored. */
        public Builder considerExifParams(boolean consider) { return this; }

        public DisplayImageOptions build() { return new DisplayImageOptions(b.build()); }
    }
}
