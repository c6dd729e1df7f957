package com.bralabex.photosel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pictures chosen for the form that is open, shared by the form and the picker screens.
 * drr holds the chosen file paths in order; the form decodes them one by one into bmp, and max
 * counts how many of drr are decoded so far (bmp.get(i) belongs to drr.get(i)). maxNum is how
 * many pictures the form takes.
 */
public class Bimp {

    /** Number of paths of drr already decoded into bmp. */
    public static int max = 0;
    /** Most pictures the open form takes; the form sets it. */
    public static int maxNum = 9;

    public static List<Bitmap> bmp = Collections.synchronizedList(new ArrayList<Bitmap>());
    public static List<String> drr = Collections.synchronizedList(new ArrayList<String>());

    /** Longest side, in pixels, a decoded picture is brought down to (by powers of two). */
    private static final int MAX_SIDE = 1000;

    /**
     * Decodes the picture at path, halved as often as needed for its longer side to fit
     * MAX_SIDE. Returns null when the file is no picture BitmapFactory can read.
     *
     * @throws IOException when the file can't be opened or read
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = new BufferedInputStream(new FileInputStream(file));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
