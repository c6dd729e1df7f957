package com.valvatec.mod.ui.serviceplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bralabex.util.FileUtil;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import retrofit.mime.TypedFile;

/**
 * The one cover picture of the forms that send a single picture (SendFacilityAdd, SendLocatAdd,
 * SendOtherServiceAdd): the one picked in SelImgActivity or, when editing, the saved one until
 * another is picked. It is shown in the form's image view and uploaded as one file.
 */
class CoverPicture {
    private final Activity activity;
    private final ImageView img;
    private Bitmap cover;

    CoverPicture(Activity activity, ImageView img) {
        this.activity = activity;
        this.img = img;
    }

    /**
     * Whether there is no cover yet, neither picked nor loaded.
     */
    boolean isEmpty() {
        return cover == null;
    }

    /**
     * Shows the saved cover at the url. It is kept unless another cover is picked, so a save
     * without a new pick still uploads the cover.
     */
    void load(String url) {
        ImageLoader.getInstance().displayImage(url, img, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (cover == null) {
                    cover = bitmap;
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * Shows the picture SelImgActivity returned, a content uri decoded at most about 960 pixels
     * long, or the camera's bitmap in the "data" extra.
     */
    void show(Intent data) {
        Bitmap bitmap = null;
        try {
            Uri uri = data.getData();
            if (uri != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                InputStream input = activity.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(input, null, options);
                input.close();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 960) {
                    options.inSampleSize *= 2;
                }
                input = activity.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(input, null, options);
                input.close();
            } else if (data.getExtras() != null) {
                bitmap = data.getExtras().getParcelable("data");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            cover = bitmap;
            img.setImageBitmap(bitmap);
        }
    }

    /**
     * The cover written to a new file for the upload, or null when it cannot be written.
     */
    TypedFile file() {
        String fileName = FileUtil.getFileName();
        if (FileUtil.saveImgFile(cover, fileName)) {
            return new TypedFile("application/octet-stream", new File(fileName));
        }
        return null;
    }
}
