/*
 * Lets the user fill in a vehicle's details and pictures and send them through
 * ApiService.uploadFacilitiesCar, either as a new facility with ID 0 or as an edit of
 * Config.facilitiesModel when the "isedit" extra is "yes". Pickers are started for result and
 * their answers land in onActivityResult under request codes 1 to 6. Picked photo paths sit in the
 * static Bimp.drr list, and GridAdapter.loading decodes them on a worker thread into Bimp.bmp,
 * which backs the photo grid. The cover bitmap is kept under key "1" of imagemap. On submit the
 * fields are checked in order, then the bitmaps are written to temp files and uploaded in one
 * call.
 */
package com.valvatec.mod.ui.serviceplan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.ImageAdapter;
import com.valvatec.mod.ui.bottomdialog.SelCarBrandActivity;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.ui.bottomdialog.SelSigle;
import com.valvatec.mod.vo.FacilitiesModel;
import com.valvatec.mod.vo.ImageVo;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.photosel.Bimp;
import com.bralabex.photosel.FileUtils;
import com.bralabex.photosel.NoScrollGridView;
import com.bralabex.photosel.PhotoActivityAndSelCover;
import com.bralabex.photosel.PhotoAlbumActivity;
import com.bralabex.ui.plantab.SelDatayActivityNew;
import com.bralabex.util.FileUtil;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ResposePartVo;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import visitor.qmh.com.guide.R;

/**
 * Shares state with other screens through static Config and Bimp fields, so those are reset in
 * onCreate before use.
 */
public class SendCarAdd extends Activity { 
	@Bind(R.id.leftback_lin)
	LinearLayout leftbackLin;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.right_add)
	LinearLayout rightAdd;
	@Bind(R.id.car_text)
	TextView carText;
	@Bind(R.id.edit1)
	EditText edit1;
	@Bind(R.id.edit3)
	EditText edit3;


	@Bind(R.id.edit4)
	EditText edit4;
	@Bind(R.id.car_re)
	RelativeLayout carRe;
	@Bind(R.id.time_text)
	TextView timeText;
	@Bind(R.id.time_re)
	RelativeLayout timeRe;
	@Bind(R.id.num_text)
	EditText numText;
	@Bind(R.id.num_text1)
	EditText numText1;
	@Bind(R.id.space_text)
	EditText spaceText;
	@Bind(R.id.lever_text)
	TextView leverText;
	@Bind(R.id.lever_re)
	RelativeLayout leverRe;
	@Bind(R.id.num_text3)
	TextView numText3;
	@Bind(R.id.num_re3)
	RelativeLayout numRe3;
	@Bind(R.id.img)
	ImageView img;
	@Bind(R.id.img_re)
	RelativeLayout imgRe;
	@Bind(R.id.edit_image)
	NoScrollGridView edit_image;
	/**
	 * Set only in edit mode. It shows the facility's existing service pictures held in mList.
	 */
	ImageAdapter imageAdapter;
	LoadToast lt;
	/**
	 * Submit guard: true from the moment an upload starts until its callback runs, so further taps
	 * on right_add do nothing meanwhile.
	 */
	boolean isclick = false;
	private String type = "";
	private String title = "";
	/**
	 * Only the key "1" is used, and it holds the cover bitmap. Its presence decides whether a
	 * cover file is uploaded.
	 */
	Map<String,Bitmap> imagemap = new HashMap<>();
	private Bitmap image = null;
	/**
	 * Target longest edge in pixels for cover thumbnails, passed to getThumbnail and
	 * getImgThumbnail.
	 */
	private int mWidth = 960;
	String isedit = "";
	/**
	 * Existing server pictures in edit mode. A non-empty list satisfies the picture check on
	 * submit even when no new photo was picked.
	 */
	List<ImageVo>mList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity_add_car);
		ButterKnife.bind(this);
		// Sent unchanged as the type field of the upload.
		type = getIntent().getStringExtra("type");
		title = getIntent().getStringExtra("title");
		titleText.setText(title);
		lt = new LoadToast(this);
		lt.setTranslationY(200);
		lt.setTextColor(getResources().getColor(R.color.hometext)).setBackgroundColor(getResources().getColor(R.color.white)).setProgressColor(getResources().getColor(R.color.holo_green_light));
		// Bimp's lists are static and outlive this activity. They are cleared, and the decode
		// index max reset to 0, so pictures from an earlier screen neither show nor get uploaded.
		Bimp.bmp.clear();
		Bimp.drr.clear();
		Bimp.max = 0;
		// Starts with no picture IDs. The cover handling on submit may append to it.
		Config.delids = "";
		isedit = getIntent().getStringExtra("isedit");
		// Edit mode copies every field of the shared Config.facilitiesModel into the form. Numbers
		// are turned into text with "" + value.
		if (isedit != null && isedit.equals("yes")){
			edit1.setText(Config.facilitiesModel.getFacilityName());
			carText.setText(Config.facilitiesModel.getBrand());
			edit3.setText(Config.facilitiesModel.getModel());
			timeText.setText(Config.facilitiesModel.getProduceYear());
			numText.setText(""+Config.facilitiesModel.getSeats());
			numText1.setText(""+Config.facilitiesModel.getPerson());
			spaceText.setText(""+Config.facilitiesModel.getLuggage());
			String clazzName = "";
			// Maps class codes 1, 2 and 3 to the three labels the lever picker uses. Any other
			// code leaves the label empty. The submit code maps the labels back to the same codes.
			switch(Config.facilitiesModel.getClazz()){
				case 1:
					clazzName = "经济";
					break;
				case 2:
					clazzName = "舒适";
					break;
				case 3:
					clazzName = "豪华";
					break;
			}
			leverText.setText(""+clazzName);
			// Insurance 1 shows "有" and anything else shows "无". The submit code sends "1" for "有"
			// and "2" otherwise.
			numText3.setText(Config.facilitiesModel.getInsurance()==1 ?"有":"无");
			edit4.setText(Config.facilitiesModel.getDescription());
			// Loads the current cover from Config.imgUrl plus the cover path. Only the success
			// callback does anything.
			ImageLoader.getInstance().displayImage(Config.imgUrl+Config.facilitiesModel.getCoverURL(),img,new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Storing the loaded cover makes submit re-send it as coverimg, even when the
					// user did not change it.
					imagemap.put("1",loadedImage);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
			// Copies each service picture's ID, as text, and its URL into mList for the edit_image
			// grid.
			for(int i=0;i<Config.facilitiesModel.getServicePictures().size();i++){
				ImageVo imageVo = new ImageVo();
				imageVo.setImgid(""+Config.facilitiesModel.getServicePictures().get(i).getPictureID());
				imageVo.setImgurl(Config.facilitiesModel.getServicePictures().get(i).getPicURL());
				mList.add(imageVo);
			}
			imageAdapter = new ImageAdapter(this,mList);
			edit_image.setAdapter(imageAdapter);
		}else {
			// A fresh model with facility ID 0 marks the upload as a new facility. It is shared
			// through Config, so it replaces any model left by an earlier screen.
			Config.facilitiesModel = new FacilitiesModel();
			Config.facilitiesModel.setFacilityID(Long.valueOf("0"));
		}
        // The photo grid is looked up directly rather than bound. Its adapter is filled from
        // Bimp.bmp, and update() starts decoding any paths already queued.
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gv_image);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The cell just past the last bitmap is the add-picture cell, which opens the
                // camera/album popup. Any other cell opens the preview screen with its index as
                // "ID".
                if (position == Bimp.bmp.size()) {
                    new PopupWindows(SendCarAdd.this, noScrollgridview);
                } else {
                    Intent intent = new Intent(SendCarAdd.this, PhotoActivityAndSelCover.class);
                    intent.putExtra("ID", position);
					startActivity(intent);
                }
            }
        });
    }
	@Override
	protected void onRestart() {
		// Paths added to Bimp.drr while this activity was in the background are decoded on return.
		adapter.update();
		super.onRestart();
	}
	@OnClick({R.id.leftback_lin,R.id.img_re,R.id.right_add,R.id.car_re,R.id.time_re,R.id.lever_re,R.id.num_re3})
	public void onClick(View view) {
		// Pickers use request codes 2 (brand), 3 (date), 4 (class), 5 (insurance) and 6 (cover).
		// The SelSigle picker is told which list to show through its "type" extra, "1" or "2", and
		// gets the current label as "hintdata".
		switch (view.getId()) {
			case R.id.lever_re:
				Intent intent4 = new Intent(SendCarAdd.this, SelSigle.class);
				intent4.putExtra("type", "1");
				intent4.putExtra("hintdata", leverText.getText().toString());
				startActivityForResult(intent4, 4);
				break;
			case R.id.num_re3:
				Intent intent5 = new Intent(SendCarAdd.this, SelSigle.class);
				intent5.putExtra("type", "2");
				intent5.putExtra("hintdata", numText3.getText().toString());
				startActivityForResult(intent5, 5);
				break;
			case R.id.time_re:
				Intent intent3 = new Intent(SendCarAdd.this, SelDatayActivityNew.class);
				intent3.putExtra("type", "1");
				intent3.putExtra("time", timeText.getText().toString());
				startActivityForResult(intent3, 3);
				break;
			case R.id.car_re:
				Intent intentbrand = new Intent(SendCarAdd.this, SelCarBrandActivity.class);
				startActivityForResult(intentbrand, 2);
				break;
			case R.id.leftback_lin:
				finish();
				break;
			case R.id.right_add:
				// Fields are checked in this order, and only the first empty one is reported.
				// Class, insurance and description are not checked.
				if(edit1.getText().toString().equals("")) {
					Toast.makeText(SendCarAdd.this, "请输入名称", Toast.LENGTH_SHORT).show();
				}else if(carText.getText().toString().equals("")){
					Toast.makeText(SendCarAdd.this, "请选择品牌", Toast.LENGTH_SHORT).show();
				}else if(edit3.getText().toString().equals("")){
					Toast.makeText(SendCarAdd.this, "请输入型号", Toast.LENGTH_SHORT).show();
				}else if(timeText.getText().toString().equals("")){
					Toast.makeText(SendCarAdd.this, "请选择时间", Toast.LENGTH_SHORT).show();
				}else if(numText.getText().toString().equals("")){
					Toast.makeText(SendCarAdd.this, "请输入座位", Toast.LENGTH_SHORT).show();
				}else if(numText1.getText().toString().equals("")){
					Toast.makeText(SendCarAdd.this, "请输入舒适乘坐", Toast.LENGTH_SHORT).show();
				}else if(spaceText.getText().toString().equals("")){
					Toast.makeText(SendCarAdd.this, "请输入空间", Toast.LENGTH_SHORT).show();
				}else if(mList.size()==0&& Bimp.drr.size()==0){
					Toast.makeText(SendCarAdd.this, "请选择图片", Toast.LENGTH_SHORT).show();
				}else{
					// User.isFastDoubleClick returns before isclick is set, so a rejected tap
					// leaves the guard open for the next one.
					if(!isclick) {
						if(User.isFastDoubleClick()){
							return;
						}
						isclick = true;
						lt.show();
						// Falls back to "" when no user ID is stored.
						String uid = PrefInstance.getInstance(SendCarAdd.this).getString("userid", "");
						Map<String,TypedFile> files = new HashMap<>();
						// Each decoded photo is written to a temp file keyed by its index. If a
						// save fails, that key is left out, so its slot is sent as null.
						for(int i=0;i<Bimp.bmp.size();i++) {
							String tempFileName = FileUtil.getFileName();
							if (FileUtil.saveImgFile(Bimp.bmp.get(i), tempFileName)) {
								TypedFile imgFile = new TypedFile("application/octet-stream", new File(tempFileName));
								files.put(""+i, imgFile);
							}
						}
						// Turns the class label back into its code. An empty or unknown label
						// falls through to "1".
						String leverte = "1";
						if(leverText.getText().toString().equals("经济")){
							leverte = "1";
						}else if(leverText.getText().toString().equals("舒适")){
							leverte = "2";
						}else if(leverText.getText().toString().equals("豪华")){
							leverte = "3";
						}
						// A cover exists either from the edit-mode load or from the img_re picker.
						if(imagemap.containsKey("1")){
							String tempFileName = FileUtil.getFileName();
							if (FileUtil.saveImgFile(imagemap.get("1"), tempFileName)) {
								coverimg = new TypedFile("application/octet-stream", new File(tempFileName));
							}
							// Appends the facility's current cover picture id unless it is already listed,
							// e.g. "" becomes "12" and "5" becomes "5,12".
							if (!(","+Config.delids+",").contains(","+Config.facilitiesModel.getPictureID()+",")) {
								Config.delids = Config.delids.equals("")?Config.facilitiesModel.getPictureID():Config.delids+","+ Config.facilitiesModel.getPictureID();
							}
						}
						// Sends the cover, the photos keyed "0" to "8" (missing keys give null),
						// the user and facility IDs, the form text, the class code, the insurance
						// flag and delids in one request.
						ApiService.getHttpService().uploadFacilitiesCar(coverimg,files.get("0"),files.get("1"),files.get("2"),files.get("3"),files.get("4"),files.get("5"),files.get("6"),files.get("7"),files.get("8"),uid,""+Config.facilitiesModel.getFacilityID(),type,edit1.getText().toString(),carText.getText().toString(),edit3.getText().toString(),edit4.getText().toString(),timeText.getText().toString(),numText.getText().toString(),numText1.getText().toString(),leverte,numText3.getText().toString().equals("有")?"1":"2",spaceText.getText().toString(),Config.delids,new Callback<ResposePartVo>(){
							@Override
							public void success(ResposePartVo resposeVo, Response response) {
								isclick = false;
								// Only a non-null response with status 0 counts as success and
								// closes the screen. Every outcome resets isclick so the user can
								// submit again.
								if(resposeVo!=null&&resposeVo.getStatus()==0){
									lt.success();
									finish();
								}else{
									Toast.makeText(SendCarAdd.this,"失败请重试！",Toast.LENGTH_SHORT).show();
									lt.error();
								}
							}
							@Override
							public void failure(RetrofitError error) {
								// Network or conversion failure shows only the load toast error
								// state, with no message.
								isclick = false;
								lt.error();
							}
						});
					}
				}
				break;
			case R.id.img_re:
				Intent mIntent = new Intent(SendCarAdd.this, SelImgActivity.class);
				startActivityForResult(mIntent, 6);
				break;
		}
	}
	/**
	 * Starts the camera with its output set to a new timestamped .jpg file. The result comes back
	 * under TAKE_PICTURE.
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// mkdir creates only the last directory level.
		File fileimagecash = new File(Environment.getExternalStorageDirectory() + "/myimage/");
		if (!fileimagecash.exists()) {
			fileimagecash.mkdir();
		}

		// 直接使用系统uri启动相机，在指定的路径掩出图片，之后，根据路径获取到图片
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/" + String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		// Kept in a field because the camera result carries no path. onActivityResult queues this
		// value.
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * Stored and returned but not read by getView.
         */
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        @Override
        public int getCount() {
            // One cell per decoded bitmap plus one trailing add-picture cell. For example, 3
            // bitmaps give 4 cells.
            return (Bimp.bmp.size() + 1);
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Item设置
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {

                // Inflates and fills a holder only for new cells. Recycled cells reuse the holder
                // stored in their tag.
                convertView = inflater.inflate(R.layout.guide_foodselitem_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.cover_text = (TextView) convertView.findViewById(R.id.cover_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Visibility is reset each time because a recycled cell may have been hidden as the
            // add cell.
            holder.image.setVisibility(View.VISIBLE);
            if (position == Bimp.bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.foodselicon_addpic_unfocused));
				holder.cover_text.setVisibility(View.GONE);
                // Once the decoded bitmaps reach Bimp.maxNum, the add cell is hidden, so no more
                // pictures can be added from the grid.
                if (position == Bimp.maxNum) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
				holder.cover_text.setVisibility(View.GONE);
				holder.image.setImageBitmap(Bimp.bmp.get(position));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
			public TextView cover_text;
        }

        /**
         * Created when the adapter is built in onCreate, so it runs on the main thread. There the
         * worker's messages safely call notifyDataSetChanged on the activity's adapter field.
         */
        Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        // Decodes newly added image paths in the background and refreshes the grid
        public void loading() {
            // Each call starts a new thread. Locking on Bimp.class keeps overlapping calls from
            // decoding the same path twice.
            new Thread(new Runnable() {
                public void run() {
                    synchronized (Bimp.class) {
                    while (true) {

                        // Bimp.max counts how many paths in drr are already decoded. The loop
                        // decodes drr[max] onward, refreshing after each bitmap, until max equals
                        // the list size, then sends a final refresh.
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            try {
                                // Bimp.revitionImageSize decodes the image at this path into a
                                // bitmap.
                                String path = Bimp.drr.get(Bimp.max);
                                System.out.println(path);
                                Bitmap bm = Bimp.revitionImageSize(path);
                                Bimp.bmp.add(bm);
                                // Takes the file name without folder or extension, e.g.
                                // "/x/myimage/123.jpg" gives "123", and saves the bitmap under
                                // that name.
                                String baseName = path.substring(path
                                        .lastIndexOf("/") + 1, path
                                        .lastIndexOf("."));
                                FileUtils.saveBitmap(bm, "" + baseName);
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // On a read error the path is dropped instead of counted. max then
                                // points at the next path, and the loop carries on.
                                Bimp.drr.remove(Bimp.max);
                            }
                        }
                    }
                    }
                }
            }).start();
        }
    }
    public class PopupWindows extends PopupWindow {
        /**
         * Full-screen, focusable popup shown at the bottom of the given parent. Outside touches
         * are enabled so tapping outside the content can close it.
         */
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.guide_foodselitem_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselfade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.foodselpush_bottom_in_2));
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(mContext.getResources().getDrawable(R.color.translucent));
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            TextView text_dismiss = (TextView) view.findViewById(R.id.text_dismiss);
            bt1.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Camera choice. The photo comes back through onActivityResult under
                    // TAKE_PICTURE.
                    photo();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Album choice starts an activity without a result. Its picks are decoded by
                    // onRestart when this screen returns.
                    Intent intent = new Intent(SendCarAdd.this, PhotoAlbumActivity.class);
                    startActivity(intent);
                    dismiss();
                }
            });
            text_dismiss.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
    /**
     * Request code 1 for the camera, kept apart from codes 2 to 6 used for the pickers.
     */
    private static final int TAKE_PICTURE = 1;
    private String path = "";

    private NoScrollGridView noScrollgridview;
    private GridAdapter adapter;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each picker result is applied only if the result is OK and the expected extra is
		// non-null. Otherwise the current text stays.
		switch (requestCode) {
			case 2:
				if (resultCode == RESULT_OK) {
					if (data.getStringExtra("result") != null) {
						carText.setText(data.getStringExtra("result"));
					}
				}
				break;
			case TAKE_PICTURE:
				// The path is ignored once Bimp.maxNum paths are queued.
				if (Bimp.drr.size() < Bimp.maxNum && resultCode == RESULT_OK) {
					Bimp.drr.add(path);
					adapter.update();
				}
				break;
			case 3:
				if (resultCode == RESULT_OK) {
					if (data.getStringExtra("chosenDate") != null) {
						timeText.setText(data.getStringExtra("chosenDate"));
					}
				}
				break;
			case 4:
				if (resultCode == RESULT_OK) {
					if (data.getStringExtra("sel") != null) {
						leverText.setText(data.getStringExtra("sel"));
					}
				}
				break;
			case 5:
				if (resultCode == RESULT_OK) {
					if (data.getStringExtra("sel") != null) {
						numText3.setText(data.getStringExtra("sel"));
					}
				}
				break;
			case 6:
				// Does nothing without data; without a data URI the "data" bitmap is used.
				displayImg(data, img);
				break;
		}
	}
	/**
	 * A content URI is decoded at reduced size through getThumbnail. Otherwise the "data" extra
	 * bitmap is scaled with getImgThumbnail. Either way the result becomes the shown cover and
	 * imagemap's "1" entry. Decode exceptions are only printed.
	 */
	private void displayImg(Intent intent, ImageView img) {

		if (intent != null) {
			Uri mImgUri = intent.getData();
			System.out.println("uri____:" + mImgUri);
			if (mImgUri != null) {
				try {
					image = getThumbnail(mImgUri, mWidth);
					img.setImageBitmap(image);
					imagemap.put("1", image);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (intent.getExtras() != null) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					Bitmap camImage = (Bitmap) extras.getParcelable("data");
					image = getImgThumbnail(camImage, mWidth);
					img.setImageBitmap(image);
					imagemap.put("1",image);
				}

			}
		}
	}
	/**
	 * Keeps its value between submits. It is reassigned only when a cover exists and its temp file
	 * saves, and otherwise stays at its last value, null at first.
	 */
	TypedFile coverimg;
	/**
	 * Reads the stream twice: first for dimensions only, then again to decode with a power-of-two
	 * sample size, so the full-size image is never held in memory.
	 */
	private Bitmap getThumbnail(Uri uri, int size)
			throws FileNotFoundException, IOException {
		Bitmap bitmap = null;
		InputStream input = getContentResolver().openInputStream(uri);

		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true;
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();

		// Bounds stay -1 when the stream cannot be decoded as an image, and then null is returned.
		if ((onlyBoundsOptions.outWidth == -1)
				|| (onlyBoundsOptions.outHeight == -1))
			return null;

		// Uses the longer edge, e.g. 3000x2000 gives 3000.
		int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
				: onlyBoundsOptions.outWidth;

		// Integer division. With the longer edge 3000 and size 960, 3000/960 = 3, which
		// getPowerOfTwoForSampleRatio turns into a sample size of 2. Images no larger than size
		// keep a ratio of 1.0.
		double ratio = (originalSize > size) ? (originalSize / size) : 1.0;

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		bitmapOptions.inDither = true;
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// 构造位图参数
		input = getContentResolver().openInputStream(uri);
		bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();

		return bitmap;
	}

	/**
	 * Scales the bitmap down so its longer edge is at most size, keeping its aspect ratio. Null
	 * input returns null.
	 */
	private Bitmap getImgThumbnail(Bitmap src, int size) {
		Bitmap bitmap = null;
		if (src == null) {
			return bitmap;
		}

		int width = src.getWidth();
		int height = src.getHeight();
		int maxLength = (height > width) ? height : width;

		// For 1920x1080 and size 960 the ratio is 0.5, giving 960x540. Smaller images keep scale
		// 1.
		float ratio = (maxLength > size) ? ((float) size / maxLength) : 1.0f;

		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);

		// The true flag turns on bitmap filtering while scaling.
		bitmap = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);

		return bitmap;
	}

	/**
	 * Rounds the ratio down to a power of two, since BitmapFactory sample sizes act as powers of
	 * two. For example, 3 gives 2 and 5 gives 4, and anything below 1 gives 1.
	 */
	private int getPowerOfTwoForSampleRatio(double ratio) {
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		if (k == 0)
			return 1;
		else
			return k;
	}


}
