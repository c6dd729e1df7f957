/*
 * Edits the guide's profile photos by uploading the whole set again. mList wraps the existing
 * photo urls for ImageAdapter. newPics holds bitmaps decoded from SelImgActivity results for
 * NewPicAdapter. save() takes each kept photo's bitmap from Config.bmp, appends the new ones,
 * writes every bitmap to a file and sends up to nine files in one addUserPics call. isclick blocks
 * repeat taps while that request is pending.
 */
package com.valvatec.mod.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.util.FileUtil;
import com.bralabex.util.PrefInstance;
import com.bralabex.vo.ResposePartVo;
import com.valvatec.mod.adapter.ImageAdapter;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.ImageVo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import visitor.qmh.com.guide.R;

/**
 * 编辑照片 (from MyBaseInfo "editpic"): the guide's profile photos (Config.info's picurls, as
 * loaded by MyBaseInfo), each with "删除", plus photos added from the camera or the album. "保存"
 * uploads the kept and the added photos together with addUserPics, which takes nine, and closes
 * on success; MyBaseInfo reloads the profile when it comes back.
 */
public class BaseInfoEditPic extends Activity {

    /**
     * MAX_PICS caps the add button and sizes the file array whose nine slots are passed one by one
     * to addUserPics. Changing it also means changing that call.
     */
    private static final int MAX_PICS = 9;
    /**
     * Long edge, in pixels, that added photos are scaled down to.
     */
    private static final int PIC_SIZE = 960;

    /**
     * Photos already on the server. ImageAdapter keeps each loaded one in Config.bmp, keyed by
     * its url, and drops it from both when it is deleted.
     */
    private List<ImageVo> mList = new ArrayList<ImageVo>();
    private List<Bitmap> newPics = new ArrayList<Bitmap>();
    private ImageAdapter imageAdapter;
    private NewPicAdapter newPicAdapter;
    private boolean isclick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_base_infoedit_pic);
        // Config.bmp and Config.delids are static and outlive this screen, so they are reset on
        // each open. Otherwise, bitmaps cached by an earlier visit could be matched by url in
        // save.
        Config.bmp.clear();
        Config.delids = "";
        if (Config.info.getPicurls() != null) {
            for (int i = 0; i < Config.info.getPicurls().size(); i++) {
                ImageVo imageVo = new ImageVo();
                // imgid is just the position in picurls as a string ("0", "1", …), not an id from
                // the server.
                imageVo.setImgid(i + "");
                imageVo.setImgurl(Config.info.getPicurls().get(i));
                mList.add(imageVo);
            }
        }
        imageAdapter = new ImageAdapter(this, mList);
        ((GridView) findViewById(R.id.edit_image)).setAdapter(imageAdapter);
        newPicAdapter = new NewPicAdapter();
        ((GridView) findViewById(R.id.gv_image)).setAdapter(newPicAdapter);

        findViewById(R.id.leftback_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts kept and new photos together. For example, 6 kept plus 3 added blocks the
                // button, and deleting one in either grid frees a place.
                if (mList.size() + newPics.size() >= MAX_PICS) {
                    Toast.makeText(BaseInfoEditPic.this, "最多" + MAX_PICS + "张照片", Toast.LENGTH_SHORT).show();
                } else {
                    // Request code 1 is the only one onActivityResult accepts.
                    startActivityForResult(new Intent(BaseInfoEditPic.this, SelImgActivity.class), 1);
                }
            }
        });
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // isclick is set only once the request is about to be sent and is cleared in both
        // callbacks, so a tap during an upload does nothing.
        if (isclick) {
            return;
        }
        // Deleting every kept photo and adding none leaves nothing to send, which is refused.
        if (mList.size() + newPics.size() == 0) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The order sets each photo's file slot: kept photos first in picurls order, then new
        // photos in the order they were added.
        List<Bitmap> pics = new ArrayList<Bitmap>();
        for (ImageVo imageVo : mList) {
            Bitmap kept = Config.bmp.get(imageVo.getImgurl());
            if (kept == null) {
                // Not loaded yet: uploading without it would drop it from the profile.
                Toast.makeText(this, "图片加载中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }
            pics.add(kept);
        }
        pics.addAll(newPics);
        TypedFile[] files = new TypedFile[MAX_PICS];
        // With 4 kept and 2 new photos, files[0..5] are filled and files[6..8] stay null. A bitmap
        // that fails to save leaves a null slot at its own index.
        for (int i = 0; i < pics.size() && i < MAX_PICS; i++) {
            // getFileName is the current millisecond, so the index keeps the names apart.
            String fileName = FileUtil.getFileName().replace(".jpg", "_" + i + ".jpg");
            if (FileUtil.saveImgFile(pics.get(i), fileName)) {
                // Each photo is sent as a generic binary part built from the saved file.
                files[i] = new TypedFile("application/octet-stream", new File(fileName));
            }
        }
        // Set after the files are written, just before the request, so the early returns above
        // leave the button usable.
        isclick = true;
        String uid = PrefInstance.getInstance(this).getString("userid", "");
        ApiService.getHttpService().addUserPics(files[0], files[1], files[2], files[3], files[4],
                files[5], files[6], files[7], files[8], uid, new Callback<ResposePartVo>() {
                    @Override
                    public void success(ResposePartVo resposePartVo, Response response) {
                        isclick = false;
                        // Only status 0 counts as saved. Any other status, or no body, keeps the
                        // screen open with all photos in place for another try.
                        if (resposePartVo != null && resposePartVo.getStatus() == 0) {
                            Toast.makeText(BaseInfoEditPic.this, "保存成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(BaseInfoEditPic.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        isclick = false;
                        Toast.makeText(BaseInfoEditPic.this, "失败请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * SelImgActivity returns the photo as a Uri (album or camera file) or, from some cameras, as
     * a "data" bitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a missing result are ignored without a
        // message.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap pic = null;
        // A Uri is preferred; the "data" bitmap is used only when no Uri came back.
        if (data.getData() != null) {
            pic = decode(data.getData());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            pic = (Bitmap) data.getExtras().get("data");
        }
        if (pic != null) {
            newPics.add(pic);
            newPicAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The photo at uri, halved until its long edge is below twice PIC_SIZE; null if it cannot be
     * read.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the dimensions without decoding pixels. The stream is
            // opened a second time because the first one has already been read to the end.
            bounds.inJustDecodeBounds = true;
            InputStream input = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(input, null, bounds);
            input.close();
            // For a 4000×3000 photo: 4000/2=2000 and 4000/4=1000 are both ≥960, so sample becomes
            // 4; 4000/8=500 stops the loop, giving about 1000×750. If the bounds cannot be read
            // (outWidth -1), the test fails at once and sample stays 1.
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= PIC_SIZE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            input = getContentResolver().openInputStream(uri);
            // BitmapFactory returns null for data it cannot decode, which onActivityResult reports
            // as a read failure.
            Bitmap pic = BitmapFactory.decodeStream(input, null, options);
            input.close();
            return pic;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The added photos, each with "删除".
     */
    private class NewPicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newPics.size();
        }

        @Override
        public Object getItem(int position) {
            return newPics.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every field of the row, including the listener, is set
            // again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseInfoEditPic.this).inflate(R.layout.item_image, null, false);
            }
            ((ImageView) convertView.findViewById(R.id.img)).setImageBitmap(newPics.get(position));
            // The listener is bound again on each getView because a recycled row would otherwise
            // keep the position of the row it showed before.
            convertView.findViewById(R.id.delte).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position can be past the end after an earlier removal, before
                    // the grid has redrawn. The check stops remove from throwing.
                    if (position < newPics.size()) {
                        newPics.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }
}
