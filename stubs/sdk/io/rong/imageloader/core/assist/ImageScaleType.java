// Stand-in for the RongCloud kit's bundled image loader, handing on to Universal-Image-Loader 1.8.6.
package io.rong.imageloader.core.assist;

/** Scale types; each maps by name onto Universal-Image-Loader's ImageScaleType. */
public enum ImageScaleType { IN_SAMPLE_INT, EXACTLY_STRETCHED }
