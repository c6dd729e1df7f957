package com.bralabex.photosel;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies of the chosen pictures, kept as SDPATH + name + ".JPEG".
 */
public class FileUtils {

    /** Folder of the copies, ending in '/'. */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/photosel/";

    /**
     * Writes bm as SDPATH + picName + ".JPEG" (JPEG, quality 90), replacing a file of that name.
     * Failures are only logged, so the caller's decode loop goes on; a null bitmap writes nothing.
     */
    public static void saveBitmap(Bitmap bm, String picName) {
        if (bm == null) {
            return;
        }
        File dir = new File(SDPATH);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w("FileUtils", "cannot create " + SDPATH);
            return;
        }
        File f = new File(dir, picName + ".JPEG");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            Log.w("FileUtils", "cannot save " + f, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
