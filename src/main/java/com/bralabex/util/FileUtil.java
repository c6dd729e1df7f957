package com.bralabex.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Writes the bitmap as JPEG at quality 80. It returns false when the file cannot be
     * opened or the encode fails.
     */
    public static boolean saveImgFile(Bitmap bitmap, String filepath) {
        boolean saveimg = false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filepath);
            getBitmapSize(bitmap);
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            getBitmapSize(bitmap);
            saveimg = written;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Flush and close run even if compress throws. A close failure is logged and does not
            // change the result.
            if (out != null)
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
        }
        return saveimg;
    }

    /**
     * 获取图片大小
     */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();

    }


    private static int count;

    public static synchronized String getFileName() {
        String fn = Environment.getExternalStorageDirectory() + "/myTempPic";
        File myFile = new File(fn);
        // mkdir creates only the last directory level, and the path is returned even if it fails.
        if (!myFile.exists()) {
            myFile.mkdir();
        }
        // The name is the current millisecond time and a count of the calls, so each call returns
        // its own path, also two calls in the same millisecond.
        return fn + "/" + System.currentTimeMillis() + "_" + count++ + ".jpg";
    }

    public static void delFileName() {
        try {
            String fn = Environment.getExternalStorageDirectory() + "/myTempPic";
            File myFile = new File(fn);
            if (myFile.exists()) {
                // File.delete removes a directory only when it is empty. Any exception is
                // swallowed.
                myFile.delete();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Deletes depth-first, because a directory must be emptied before delete succeeds. A path that
     * is neither a file nor a directory is left alone.
     */
    public static void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles returns null on an I/O error, and that case is handled like an empty
            // directory.
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }
}
