/*
 * Reads the media store's pictures on a plain background thread and passes the albums to the main
 * thread through a Handler, which fills buckets and redraws. One grid adapter serves both views
 * and switches on whether openBucket is set, so opening or leaving an album only changes that
 * field and redraws. Thumbnails are decoded one at a time on a worker thread and kept in a
 * size-bounded cache. The chosen list sets the numbers on the check badges and the order in which
 * paths are appended to Bimp.drr.
 */
package com.bralabex.photosel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import visitor.qmh.com.guide.R;

/**
 * Picks pictures from the device's media store. The albums (buckets) are shown first; an album
 * opens its pictures, where taps choose or unchoose. "完成" appends the chosen paths to Bimp.drr
 * in the order they were chosen and closes; the form decodes them when it comes back. No more
 * than Bimp.maxNum - Bimp.drr.size() can be chosen. Back leaves Bimp.drr as it was.
 */
public class PhotoAlbumActivity extends Activity {

    private GridView grid;
    private TextView title;
    private TextView done;
    private TextView empty;

    private final List<ImageBucket> buckets = new ArrayList<ImageBucket>();
    /** The album open, or null while the albums are shown. */
    private ImageBucket openBucket;
    /** Chosen pictures in the order they were chosen. */
    private final List<ImageItem> chosen = new ArrayList<ImageItem>();
    /**
     * How many more pictures fit: maxNum minus the paths the form already holds. It is set once in
     * onCreate and can be zero or negative when the form is full, and then toggle refuses every
     * choice.
     */
    private int canChoose;

    private final GridAdapter adapter = new GridAdapter();
    /**
     * A single thread, so thumbnails decode one at a time in the order their cells asked for them;
     * it is shut down in onDestroy.
     */
    private final ExecutorService thumbLoader = Executors.newSingleThreadExecutor();
    /**
     * Capacity is counted in bytes (4 MB) because sizeOf returns row bytes times height; for
     * example, a 200x150 ARGB_8888 thumbnail counts 800 * 150 = 120000 bytes.
     */
    private final LruCache<String, Bitmap> thumbs = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };

    @SuppressLint("HandlerLeak")
    @SuppressWarnings("unchecked")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                buckets.clear();
                // The list is copied into buckets here on the main thread, so the adapter never
                // sees it change from the loader thread.
                buckets.addAll((List<ImageBucket>) msg.obj);
                empty.setVisibility(buckets.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            } else if (msg.what == 2) {
                Toast.makeText(PhotoAlbumActivity.this, "无法读取相册", Toast.LENGTH_SHORT).show();
                empty.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photosel_album);
        grid = (GridView) findViewById(R.id.album_grid);
        title = (TextView) findViewById(R.id.album_title);
        done = (TextView) findViewById(R.id.album_done);
        empty = (TextView) findViewById(R.id.album_empty);

        // Fixed before anything is chosen; showDone shows a negative value as 0.
        canChoose = Bimp.maxNum - Bimp.drr.size();
        showDone();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no album open, a tap opens one; inside an album, the same position indexes
                // its pictures.
                if (openBucket == null) {
                    openBucket = buckets.get(position);
                    title.setText(openBucket.bucketName);
                    adapter.notifyDataSetChanged();
                    // Scrolls to the top so the scroll position from the album list does not carry
                    // over.
                    grid.setSelection(0);
                } else {
                    toggle(openBucket.imageList.get(position));
                }
            }
        });
        findViewById(R.id.album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A path is appended only while Bimp.drr is under maxNum, so the list never grows
                // past it; for example, maxNum 9 with 7 held and 2 chosen ends at 9.
                for (ImageItem item : chosen) {
                    if (Bimp.drr.size() < Bimp.maxNum) {
                        Bimp.drr.add(item.imagePath);
                    }
                }
                finish();
            }
        });

        // The query runs off the main thread; only the handler touches views and buckets.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any RuntimeException becomes message 2, so the thread never ends with an
                // uncaught error.
                try {
                    handler.obtainMessage(1, loadBuckets()).sendToTarget();
                } catch (RuntimeException e) {
                    // no read permission, or no media provider
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Reads every picture of the external media store, newest first, grouped by album. Files
     * that are gone or already chosen by the form are left out.
     */
    private List<ImageBucket> loadBuckets() {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A LinkedHashMap keeps albums in the order their first row appears, so with newest-first
        // rows the album holding the newest picture comes first.
        Map<String, ImageBucket> byName = new LinkedHashMap<String, ImageBucket>();
        if (cursor != null) {
            try {
                int idCol = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int dataCol = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int bucketCol = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataCol);
                    // Paths already in Bimp.drr are skipped, so the same file can't be chosen
                    // twice across visits.
                    if (path == null || !new File(path).exists() || Bimp.drr.contains(path)) {
                        continue;
                    }
                    // getColumnIndex returns -1 for a missing column; in that case, or when the
                    // name is null, the parent folder's name is used, so /sdcard/DCIM/Camera/a.jpg
                    // gives Camera.
                    String name = bucketCol >= 0 ? cursor.getString(bucketCol) : null;
                    if (name == null) {
                        name = new File(path).getParentFile().getName();
                    }
                    ImageBucket bucket = byName.get(name);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = name;
                        bucket.imageList = new ArrayList<ImageItem>();
                        byName.put(name, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imageId = cursor.getString(idCol);
                    item.imagePath = path;
                    bucket.imageList.add(item);
                    // count is refreshed on each add, so it equals the album's picture count when
                    // the method returns.
                    bucket.count = bucket.imageList.size();
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<ImageBucket>(byName.values());
    }

    private void toggle(ImageItem item) {
        // Unchoosing always works, but choosing stops at canChoose; with canChoose 3 and 3 already
        // chosen, a fourth tap only shows the toast.
        if (item.isSelected) {
            item.isSelected = false;
            // Removing an item from chosen renumbers the badges of every picture chosen after it,
            // which the redraw below shows.
            chosen.remove(item);
        } else if (chosen.size() >= canChoose) {
            Toast.makeText(this, "最多选择" + Bimp.maxNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            item.isSelected = true;
            chosen.add(item);
        }
        showDone();
        adapter.notifyDataSetChanged();
    }

    private void showDone() {
        // Shows the number chosen against the room left; 2 chosen with maxNum 9 and 4 held reads
        // 完成(2/5).
        done.setText("完成(" + chosen.size() + "/" + Math.max(canChoose, 0) + ")");
    }

    /** From an album back to the albums; from the albums out of the screen. */
    private void back() {
        if (openBucket != null) {
            openBucket = null;
            title.setText("相册");
            adapter.notifyDataSetChanged();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press counts, so holding the key does not leave an album
        // and then close the screen as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops decodes still queued, so no new thumbnail decodes start after the
        // screen closes.
        thumbLoader.shutdownNow();
        super.onDestroy();
    }

    /**
     * Shows path in view, from the cache or, once decoded small on the loader thread, if the
     * view still shows the same path by then.
     */
    private void showThumb(final ImageView view, final String path) {
        // The tag records which path this possibly recycled view should show now; a later call for
        // another path overwrites it.
        view.setTag(path);
        Bitmap cached = thumbs.get(path);
        // Set even when null, which clears the picture a recycled view showed before until the
        // decode finishes.
        view.setImageBitmap(cached);
        if (cached != null) {
            return;
        }
        thumbLoader.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeThumb(path);
                if (bitmap == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cache is written only on the main thread, the same thread that reads
                        // it in showThumb.
                        thumbs.put(path, bitmap);
                        // If the view was rebound to another path in the meantime, the bitmap is
                        // cached but not shown.
                        if (path.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decodeThumb(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        // Halves while both sides would still be at least 200 after another halving; for example,
        // 4000x3000 gives sample 8 (500x375), because 16 would make the height 187.
        while (options.outWidth / (sample * 2) >= 200 && options.outHeight / (sample * 2) >= 200) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return decode(path, options);
    }

    /** Decodes the file through a stream; null when it can't be read. */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        // try-with-resources closes the stream whether decoding returns or throws.
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private class GridAdapter extends BaseAdapter {

        /**
         * Counts the open album's pictures or, when none is open, the albums; getItem and getView
         * branch the same way.
         */
        @Override
        public int getCount() {
            if (openBucket != null) {
                return openBucket.imageList.size();
            }
            return buckets.size();
        }

        @Override
        public Object getItem(int position) {
            if (openBucket != null) {
                return openBucket.imageList.get(position);
            }
            return buckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoAlbumActivity.this)
                        .inflate(R.layout.photosel_album_item, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.album_item_image);
                holder.check = (TextView) convertView.findViewById(R.id.album_item_check);
                holder.name = (TextView) convertView.findViewById(R.id.album_item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (openBucket == null) {
                ImageBucket bucket = buckets.get(position);
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(bucket.bucketName + "(" + bucket.count + ")");
                holder.check.setVisibility(View.GONE);
                // An album's first picture, its newest, is the cover; loadBuckets creates an album
                // only when it adds a picture, so imageList is never empty.
                showThumb(holder.image, bucket.imageList.get(0).imagePath);
            } else {
                ImageItem item = openBucket.imageList.get(position);
                holder.name.setVisibility(View.GONE);
                holder.check.setVisibility(View.VISIBLE);
                if (item.isSelected) {
                    holder.check.setBackgroundResource(R.drawable.sel);
                    // The badge is the picture's place in choosing order, so the second picture
                    // chosen shows 2.
                    holder.check.setText("" + (chosen.indexOf(item) + 1));
                } else {
                    // Both looks are set every time because a recycled cell may still show another
                    // picture's badge.
                    holder.check.setBackgroundResource(R.drawable.nosel);
                    holder.check.setText("");
                }
                showThumb(holder.image, item.imagePath);
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView image;
        TextView check;
        TextView name;
    }
}
