/*
 * Drives a form that creates a food listing with photos, a cover picture, classification tags,
 * selected plans, a place and an address. In edit mode it first reloads an existing entry and then
 * submits it again. onCreate binds the views, resets the static picture state in Config and Bimp,
 * optionally fetches the existing entry, and loads the tag list. Picker screens report back
 * through onActivityResult, while the place returns through Config.city and queued photo paths
 * through Bimp, which onResume and onRestart read. Both submit buttons run the same validation and
 * multipart addSpots upload. They then delete the old entry when an id was passed in, may set the
 * new entry's status, and close with its id.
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
import com.valvatec.mod.adapter.TagsShowBeanAdapter;
import com.valvatec.mod.ui.base.WebViewbottom;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.vo.FacilitiesBean;
import com.valvatec.mod.vo.ImageVo;
import com.valvatec.mod.vo.ResposePoiDetailVo;
import com.valvatec.mod.vo.ResposeTagsListVo;
import com.valvatec.mod.vo.ServiceActivityPrice;
import com.valvatec.mod.vo.ShowBean;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.photosel.Bimp;
import com.bralabex.photosel.FileUtils;
import com.bralabex.photosel.NoScrollGridView;
import com.bralabex.photosel.PhotoActivityAndSelCover;
import com.bralabex.photosel.PhotoAlbumActivity;
import com.bralabex.ui.base.WebviewActivity;
import com.bralabex.ui.dialog.SelSex;
import com.bralabex.ui.selcountry.SelCountryActivity;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import visitor.qmh.com.guide.R;

/**
 * 发布美食
 */
public class SendFoodAdd extends Activity {

	@Bind(R.id.leftback_lin)
	LinearLayout leftbackLin;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.right_add)
	LinearLayout rightAdd;
	@Bind(R.id.edit1)
	EditText edit1;
	@Bind(R.id.edit2)
	EditText edit2;
	@Bind(R.id.edit3)
	EditText edit3;
	@Bind(R.id.edit4)
	EditText edit4;
	@Bind(R.id.edit5)
	EditText edit5;
	@Bind(R.id.text1)
	TextView text1;
	@Bind(R.id.re_1)
	RelativeLayout re1;
	@Bind(R.id.text2)
	TextView text2;
	@Bind(R.id.re_2)
	RelativeLayout re2;
	@Bind(R.id.text3)
	TextView text3;
	@Bind(R.id.re_3)
	RelativeLayout re3;
	@Bind(R.id.text4)
	TextView text4;
	@Bind(R.id.re_4)
	RelativeLayout re4;
	@Bind(R.id.car_re)
	RelativeLayout carRe;
	@Bind(R.id.tag_re)
	RelativeLayout tagRe;
	@Bind(R.id.car_text)
	TextView carText;
	@Bind(R.id.tag_text)
	TextView tagText;
	@Bind(R.id.edit6)
	EditText edit6;
	@Bind(R.id.servicetype_text)
	TextView servicetypeText;
	@Bind(R.id.servicetype_re)
	RelativeLayout servicetypeRe;
	@Bind(R.id.gv_tag)
	NoScrollGridView gvTag;
	@Bind(R.id.peoplenum_text)
	TextView peoplenumText;
	@Bind(R.id.peoplenum_re)
	RelativeLayout peoplenumRe;
	@Bind(R.id.roomnum_text)
	TextView roomnumText;
	@Bind(R.id.roomnum_re)
	RelativeLayout roomnumRe;
	@Bind(R.id.bednum_text)
	TextView bednumText;
	@Bind(R.id.bednum_re)
	RelativeLayout bednumRe;
	@Bind(R.id.toiletnum_text)
	TextView toiletnumText;
	@Bind(R.id.toiletnum_re)
	RelativeLayout toiletnumRe;
	@Bind(R.id.intime_text)
	TextView intimeText;
	@Bind(R.id.intime_re)
	RelativeLayout intimeRe;
	@Bind(R.id.outtime_text)
	TextView outtimeText;
	@Bind(R.id.outtime_re)
	RelativeLayout outtimeRe;
	
	@Bind(R.id.img)//徽标
	ImageView img;
	@Bind(R.id.img_re)//徽标
	RelativeLayout imgRe;
	@Bind(R.id.edit_image)//照片
	NoScrollGridView edit_image;
	ImageAdapter imageAdapter;
	
	@Bind(R.id.plan_re)
	RelativeLayout plan_re;
	@Bind(R.id.plan_text)
	TextView plan_text;
	@Bind(R.id.editen)
	EditText editen;
	@Bind(R.id.address_text)
	TextView address_text;
	@Bind(R.id.address_re)
	RelativeLayout address_re;
	@Bind(R.id.send)
	TextView send;
	
	@Bind(R.id.show_gone_info)
	TextView show_gone_info;
	@Bind(R.id.lin_gone_info)
	LinearLayout lin_gone_info;
	
	/**
	 * Renders the tag grid. It shares mapsel with this activity, so its highlighted state follows
	 * the selection.
	 */
	private TagsShowBeanAdapter tagadapter;
	/**
	 * Replaced wholesale by the server's list. Positions in the tag grid index into this list.
	 */
	private List<ShowBean> tags = new ArrayList<>();
	/**
	 * Selected tags, keyed by item1 with item2 as the value. Being a HashMap, it sends labels on
	 * submit in hash order, not in the order they were clicked.
	 */
	private Map<String, String> mapsel = new HashMap<>();
	/**
	 * The last positions chosen in the policy picker and the three cost pickers, each starting at
	 * "0". Each value goes out with its picker's intent and is replaced from that picker's result.
	 */
	String posionsel="0",posionsel1="0",posionsel2="0",posionsel3="0";
	/**
	 * serviceid stays empty unless the planid extra is present. A non-empty value names the entry
	 * to reload in edit mode and to delete after a successful add.
	 */
	private String type = "",title = "",serviceid = "";
	/**
	 * True from the moment a submit starts until its callback runs, so a second tap cannot start
	 * another upload.
	 */
	boolean isclick = false;
	private List<FacilitiesBean> facilities = new ArrayList<>();
	private List<String> serviceLabels = new ArrayList<>();
	private ServiceActivityPrice serviceActivityPrice = new ServiceActivityPrice();
	/**
	 * Kept as a field and cleared at the start of each submit, so no keys from an earlier one remain.
	 */
	private Map<String, String> param = new HashMap<>();
	
	/**
	 * Only key "1" is used. It holds the cover bitmap, from the loaded entry or from displayImg,
	 * and submit uploads it as coverimg.
	 */
	Map<String,Bitmap> imagemap = new HashMap<>();
	private Bitmap image = null;
	/**
	 * The longest edge, in pixels, that cover thumbnails are reduced towards.
	 */
	private int mWidth = 960;
	String uid = "";
	/**
	 * Null until a submit saves a cover bitmap to a file.
	 */
	TypedFile coverimg;
	LoadToast lt;
	String isedit = "";
	/**
	 * Request code for the camera. It equals 1, apart from the codes 2 to 15 used by the other
	 * pickers.
	 */
	private static final int TAKE_PICTURE = 0x000001;
	/**
	 * Existing pictures of an entry loaded in edit mode, shown through imageAdapter in edit_image.
	 */
	List<ImageVo> mList = new ArrayList<>();
	String planresult = "";//选择玩法的结果
	/**
	 * Id of the entry returned by the last add. It is passed back in the result intent as planid.
	 */
	String spid = "";
	/**
	 * Status of the loaded entry in edit mode, 1 by default. Only a value of 2 makes an edit
	 * submit set status "2" again on the new entry.
	 */
	int state = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity_add_food);

		// Must run after setContentView so the binder can find the views. Every @Bind field is
		// null before this call.
		ButterKnife.bind(this);
		
		type = getIntent().getStringExtra("type");
		title = getIntent().getStringExtra("title");
		titleText.setText(title);
		// Reading the extra only when present keeps serviceid non-null. deleteOldEntry and submit
		// both rely on that.
		if(getIntent().getStringExtra("planid") != null){
			serviceid = getIntent().getStringExtra("planid");
		}

		if(getIntent().getStringExtra("isedit") != null){
			isedit = getIntent().getStringExtra("isedit");
		}
		
		// Progress indicator shown during a submit. It ends with success() or error() in the
		// upload callbacks.
		lt = new LoadToast(this);
		lt.setTranslationY(200);
		lt.setTextColor(getResources().getColor(R.color.hometext))
				.setBackgroundColor(getResources().getColor(R.color.white))
				.setProgressColor(
						getResources().getColor(R.color.holo_green_light));

		// Stored user id, or empty if none is stored. It is sent as userID and used for the detail
		// request.
		uid = PrefInstance.getInstance(SendFoodAdd.this).getString("userid", "");
		
		// Config.delids is static and shared, so it is emptied each time the form opens.
		Config.delids="";
		if(!isedit.equals("") && isedit.equals("edit")){
			// Edit mode loads the existing entry first. The tag list is requested only after the
			// entry arrives, so mapsel already holds the entry's labels when the tag adapter is
			// built.
			ApiService.getHttpService().getSpotsDetailForVisitorPOI(serviceid,uid, new Callback<ResposePoiDetailVo>() {
				@Override
				public void success(ResposePoiDetailVo resposePoiDetailVo, Response response) {
					if(resposePoiDetailVo.getDatas() != null){
						if(resposePoiDetailVo.getDatas().getPicURLs() != null){
							// Each existing picture URL becomes an ImageVo, with its list index as
							// the id.
							for(int i=0;i<resposePoiDetailVo.getDatas().getPicURLs().size();i++){
								ImageVo imageVo = new ImageVo();
								imageVo.setImgid(i+"");
								imageVo.setImgurl(resposePoiDetailVo.getDatas().getPicURLs().get(i));
								mList.add(imageVo);
							}
							imageAdapter = new ImageAdapter(SendFoodAdd.this,mList);
							edit_image.setAdapter(imageAdapter);
						}
						if(resposePoiDetailVo.getDatas().getPlanList() != null && resposePoiDetailVo.getDatas().getPlanList().size()> 0){
							Config.planList = resposePoiDetailVo.getDatas().getPlanList();
							plan_text.setText(""+Config.planList.size());
							for(int i=0;i<Config.planList.size();i++){
								// Builds a comma list of plan ids; for example, ids 12 and 15 give
								// "12,15". Submit splits it back into planIDList entries, and the
								// plan picker receives it as sel.
								planresult = planresult.equals("") ? (""+Config.planList.get(i).getPlanID()) : (planresult +"," +Config.planList.get(i).getPlanID());
							}
						}else{
							plan_text.setText("0");
						}
						// Remembered so an edit submit can tell whether to set status "2" again.
						state = resposePoiDetailVo.getDatas().getStatus();
						if(resposePoiDetailVo.getDatas().getPicURL() != null){
							// The cover loads asynchronously. The bitmap is stored as imagemap "1"
							// only when loading completes, so a submit made before then sends no
							// cover from this entry.
							ImageLoader.getInstance().displayImage(Config.imgUrl + resposePoiDetailVo.getDatas().getPicURL(), img, new ImageLoadingListener() {
	
								@Override
								public void onLoadingStarted(String imageUri, View view) {
									
								}
								
								@Override
								public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
									
								}
								
								@Override
								public void onLoadingComplete(String imageUri, View view,final  Bitmap bitmap) {

									imagemap.put("1", bitmap);
								}
								
								@Override
								public void onLoadingCancelled(String imageUri, View view) {
								
								}
							});
						}
						
						// Config.city takes the entry's place only when both names exist. It is
						// the same shared object that onResume and submit read.
						if(resposePoiDetailVo.getDatas().getCountryName() != null && resposePoiDetailVo.getDatas().getCityName() != null){
							Config.city.setCityID(resposePoiDetailVo.getDatas().getCityID());
							Config.city.setCityNameCn(resposePoiDetailVo.getDatas().getCityName());
							Config.city.setCountryID(resposePoiDetailVo.getDatas().getCountryID());
							Config.city.setCountryNameCn(resposePoiDetailVo.getDatas().getCountryName());
							tagText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
						}
						
						edit1.setText(resposePoiDetailVo.getDatas().getNameCh());
						editen.setText(resposePoiDetailVo.getDatas().getNameEn());
						address_text.setText(resposePoiDetailVo.getDatas().getAddress());
						edit4.setText(resposePoiDetailVo.getDatas().getZipCode());
						edit5.setText(resposePoiDetailVo.getDatas().getDescription());
						edit6.setText(resposePoiDetailVo.getDatas().getTel());
						
						// Seeds the selection with the entry's labels so the tag grid shows them
						// as selected.
						if(resposePoiDetailVo.getDatas().getClassifyLabelsList() != null){
							for(int i=0;i<resposePoiDetailVo.getDatas().getClassifyLabelsList().size();i++){
								mapsel.put(resposePoiDetailVo.getDatas().getClassifyLabelsList().get(i).getItem1(), resposePoiDetailVo.getDatas().getClassifyLabelsList().get(i).getItem2());
							}
						}
						// On failure the tag grid is left without an adapter.
						ApiService.getHttpService().getClassifyLabels("2",new Callback<ResposeTagsListVo>() {
	
							@Override
							public void success(
									ResposeTagsListVo resposeTagsListVo, Response arg1) {
								if(resposeTagsListVo != null && resposeTagsListVo.getDatas() != null && resposeTagsListVo.getDatas().getClassifyList() != null){
									tags = resposeTagsListVo.getDatas().getClassifyList();
									tagadapter = new TagsShowBeanAdapter(SendFoodAdd.this, tags,mapsel);
									gvTag.setAdapter(tagadapter);
								}
							}
	
							@Override
							public void failure(RetrofitError arg0) {
	
							}
						});
					}
				}
	
				@Override
				public void failure(RetrofitError retrofitError) {
					Toast.makeText(SendFoodAdd.this, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
					// A failed detail load closes the form rather than showing it half filled.
					finish();
				}
			});
		}else{
			// A new entry starts with no plans and requests the tag list straight away.
			plan_text.setText("0");
			ApiService.getHttpService().getClassifyLabels("2",new Callback<ResposeTagsListVo>() {

				@Override
				public void success(
						ResposeTagsListVo resposeTagsListVo, Response arg1) {
					if(resposeTagsListVo != null && resposeTagsListVo.getDatas() != null && resposeTagsListVo.getDatas().getClassifyList() != null){
						tags = resposeTagsListVo.getDatas().getClassifyList();
						tagadapter = new TagsShowBeanAdapter(SendFoodAdd.this, tags,mapsel);
						gvTag.setAdapter(tagadapter);
					}
				}

				@Override
				public void failure(RetrofitError arg0) {

				}
			});
		}
		
		// The static photo state is emptied before the grid adapter below starts its loader, so
		// the form starts with no pictures from an earlier visit. This also runs in edit mode,
		// before the detail response arrives.
		Config.bmp.clear();
		Bimp.bmp.clear();
		Bimp.drr.clear();
		Bimp.max = 0;
		
		/**
		 * 标签选择
		 */
		gvTag.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Clicking a selected tag removes it; clicking any other tag adds it.
				// notifyDataSetChanged then redraws the highlight from mapsel.
				if(mapsel.containsKey(tags.get(position).getItem1())){
					mapsel.remove(tags.get(position).getItem1());
				}else{
					mapsel.put(tags.get(position).getItem1(), tags.get(position).getItem2());
				}
				tagadapter.notifyDataSetChanged();
			}
		});
		
		/**
		 * 图片
		 */
		noScrollgridview = (NoScrollGridView) findViewById(R.id.gv_image);
		// A transparent selector, so tapping a picture cell shows no highlight.
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		// update starts the background loader, which converts every path in Bimp.drr not yet
		// turned into a bitmap.
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// The last cell, at index Bimp.bmp.size(), is the add tile and opens the
						// camera/album popup. Any other index opens the preview screen for the
						// picture at that position.
						if (position == Bimp.bmp.size()) {
							new PopupWindows(SendFoodAdd.this, noScrollgridview);
						} else {
							Intent intent = new Intent(SendFoodAdd.this, PhotoActivityAndSelCover.class);
							intent.putExtra("ID", position);
							startActivity(intent);
						}
					}
				});
	}

	/**
	 * Created in onCreate. The GridAdapter's handler and onRestart use these fields.
	 */
	private NoScrollGridView noScrollgridview;
	private GridAdapter adapter;

	/**
	 * Shows the Bimp.bmp bitmaps followed by one add tile. Its loader turns queued paths in
	 * Bimp.drr into bitmaps on a worker thread and has the main thread redraw after each one.
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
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

		/**
		 * One more than the number of bitmaps, to make room for the add tile. With two photos the
		 * count is 3 and index 2 is the tile.
		 */
		public int getCount() {
			return (Bimp.bmp.size() + 1);
		}

		/**
		 * Cells read Bimp.bmp by position directly, so these return fixed values.
		 */
		public Object getItem(int arg0) {

			return null;
		}

		public long getItemId(int arg0) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled cells reuse their ViewHolder instead of searching the layout again.
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.guide_foodselitem_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.cover_text = (TextView)convertView.findViewById(R.id.cover_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Visibility is reset first because a recycled cell may have been hidden as a full add
			// tile.
			holder.image.setVisibility(View.VISIBLE);
			if (position == Bimp.bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.foodselicon_addpic_unfocused));
				holder.cover_text.setVisibility(View.GONE);
				// When the list already holds Bimp.maxNum pictures, the tile sits at index maxNum
				// and is hidden, so no more can be added from the grid.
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
		 * Created with the adapter on the main thread, so its messages are handled there. what 1
		 * redraws the activity's adapter.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Each run holds a lock on Bimp.class, so overlapping update calls convert paths one
		 * thread at a time. Bimp.max counts how many paths in Bimp.drr are already converted.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					synchronized (Bimp.class) {
					while (true) {
						// Done once every queued path is converted. A final redraw message is
						// posted either way.
						if (Bimp.max == Bimp.drr.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							try {
								String path = Bimp.drr.get(Bimp.max);
								System.out.println(path);
								Bitmap bm = Bimp.revitionImageSize(path);
								Bimp.bmp.add(bm);
								// The file name without its directory and extension; for example,
								// /a/b/IMG_1.jpg gives IMG_1. It names the copy that
								// FileUtils.saveBitmap writes.
								String baseName = path.substring(
										path.lastIndexOf("/") + 1,
										path.lastIndexOf("."));
								FileUtils.saveBitmap(bm, "" + baseName);
								// max advances only after the bitmap is added, which keeps each
								// Bimp.bmp index aligned with its Bimp.drr index.
								Bimp.max += 1;
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							} catch (IOException e) {
								e.printStackTrace();
								// A path that fails is removed, so the same index now names the
								// next path. The loop retries there without advancing max.
								Bimp.drr.remove(Bimp.max);
							}
						}
					}
					}
				}
			}).start();
		}
	}

	
	/**
	 * 返回再刷新
	 */
	protected void onRestart() {
		// Runs when returning from the album or preview screens. The loader converts any paths
		// added to Bimp.drr since its last run.
		adapter.update();
		super.onRestart();
	}

	@OnClick({R.id.leftback_lin, R.id.right_add, R.id.img_re,R.id.car_re, R.id.tag_re,R.id.re_1, R.id.re_2, R.id.re_3, R.id.re_4,R.id.servicetype_re,R.id.peoplenum_re, R.id.roomnum_re, R.id.bednum_re,R.id.toiletnum_re,
			R.id.intime_re, R.id.outtime_re, R.id.address_re,R.id.send,R.id.show_gone_info,R.id.plan_re})
	public void onClick(View v) {
		// Every id listed above is routed here by the binder, and each case is chosen by view id.
		switch (v.getId()) {
		case R.id.leftback_lin:
			finish();
			break;
		case R.id.right_add:
			
			// Checks run in order: both names, then place, then address, then at least one
			// picture, either queued in Bimp.drr or held in Config.bmp. Only the first failing
			// check is reported.
			if(!edit1.getText().toString().equals("") && !editen.getText().toString().equals("")){
				if(tagText.getText().toString().equals("")){
					Toast.makeText(SendFoodAdd.this, "请选择所在地", Toast.LENGTH_SHORT).show();
				}else if(address_text.getText().toString().equals("")){
					Toast.makeText(SendFoodAdd.this, "请选择地址", Toast.LENGTH_SHORT).show();
				}else if(Config.bmp.size() == 0 && Bimp.drr.size() == 0){
					Toast.makeText(SendFoodAdd.this, "请选择图片", Toast.LENGTH_SHORT).show();
				}else{
					// A tap is ignored silently while a submit is pending or when
					// User.isFastDoubleClick reports a rapid repeat. Both upload callbacks clear
					// isclick.
					if (isclick || User.isFastDoubleClick()) {
					} else {
						isclick = true;
						param.clear();
						
						lt.show();
						param.put("userID", uid);
						param.put("nameCh", edit1.getText().toString());
						param.put("nameEn", editen.getText().toString());
						// Entry type "2", the same code used to request the tag list.
						param.put("spotsTypeID", "2");
						
				        // Each selected tag adds three keys with the same index. Two tags, for
				        // example, give classifyLabels[0] and [1] plus matching
				        // classifyLabelsList[i].item1 and .item2 pairs.
				        Set<Entry<String, String>> entrySet= mapsel.entrySet();  
				        Iterator<Entry<String, String>> iter = entrySet.iterator();  
				        int i = 0;
				        while (iter.hasNext()) {  
				            Entry<String, String> entry = iter.next();   
				            String posion = entry.getKey();  
				            String value = entry.getValue();  
				            param.put("classifyLabels["+i+"]", posion);
				            param.put("classifyLabelsList["+i+"].item1", posion);
				            param.put("classifyLabelsList["+i+"].item2", value);
				            i++;
				        }
						
						// With no plans, planresult is empty, and "".split(",") returns one empty
						// string, so planIDList[0] is sent with an empty value.
						String[] planIds = planresult.split(",");
						for(int l=0;l<planIds.length;l++){
							param.put("planIDList["+l+"]", planIds[l]);
						}
						
						// The place comes from the shared Config.city. Concatenating with "" turns
						// a null name into the text "null".
						param.put("countryID", Config.city.getCountryID() + "");
						param.put("countryName", Config.city.getCountryNameCn() + "");
						param.put("cityID", Config.city.getCityID() + "");
						param.put("cityName", Config.city.getCityNameCn() + "");
						
						param.put("address", address_text.getText().toString());
						param.put("zipCode", edit4.getText().toString());
						param.put("tel", edit6.getText().toString());
						param.put("serviceId", serviceid);
						param.put("description", edit5.getText().toString());
						
						// Picked photos are keyed by their Bimp.bmp index. A bitmap that fails to
						// save leaves its key absent.
						Map<String,TypedFile> files = new HashMap<>();
						for(int j=0;j<Bimp.bmp.size();j++){
							Bitmap bitmap = Bimp.bmp.get(j);
							String tempFileName = FileUtil.getFileName();
			    		    if(FileUtil.saveImgFile(bitmap, tempFileName)){
			    		        TypedFile imgFile= new TypedFile("application/octet-stream", new File(tempFileName));
			    		        files.put(j+"",imgFile);
			    		    }
						}
						// Config.bmp bitmaps follow under the current map size; for example, after
						// photos "0" and "1" they take "2" and "3".
						Iterator<Entry<String, Bitmap>> bmpIter = Config.bmp.entrySet().iterator();  
				        while (bmpIter.hasNext()) {  
				            Entry<String, Bitmap> entry = bmpIter.next();   
				            String posion = entry.getKey();  
				            Bitmap value = entry.getValue();  
				            String tempFileName = FileUtil.getFileName();
				    		if(FileUtil.saveImgFile(value, tempFileName)){
				    			TypedFile imgFile= new TypedFile("application/octet-stream", new File(tempFileName));
				    			files.put(files.size()+"",imgFile);
				    		}
				        }
				        // The cover is uploaded only if a cover bitmap exists and saves to a file.
				        if(imagemap.containsKey("1")){
				        	Bitmap value = imagemap.get("1"); 
			            	String tempFileName = FileUtil.getFileName();
			            	if(FileUtil.saveImgFile(value, tempFileName)){
			            		coverimg = new TypedFile("application/octet-stream", new File(tempFileName));
			            	}
				        }
				        
						// Only keys "0" to "8" reach addSpots, so at most nine photos are sent. A
						// missing key passes null for that part.
						ApiService.getHttpService().addSpots(coverimg,files.get("0"),files.get("1"),files.get("2"),files.get("3"),files.get("4"),files.get("5"),files.get("6"),files.get("7"),files.get("8"),param,new Callback<ResposePoiDetailVo>() {
							@Override
							public void success(ResposePoiDetailVo resposePoiDetailVo, Response response) {
								// Cleared first so any outcome below allows another submit.
								isclick = false;
								// This button treats errcode 0 as success. The send button checks
								// getStatus() instead.
								if (resposePoiDetailVo != null && resposePoiDetailVo.getErrcode() == 0) {
									lt.success();
									// With a known id the old record is deleted once the new one is
									// added; the delete is not awaited and its result is not used.
									deleteOldEntry();
									// If the response has no datas, nothing more happens and the
									// form stays open.
									if(resposePoiDetailVo.getDatas() != null){
										spid = "" + resposePoiDetailVo.getDatas().getSpotsID();
										// In edit mode, an entry whose loaded status was 2 gets
										// status "2" again on its new id. Otherwise the form
										// closes with isend 0 and the new id.
										if(isedit != null && !isedit.equals("") && isedit.equals("edit")){
											if(state == 2){
												ApiService.getHttpService().updateSpotsStatus(spid, "2",new Callback<ResposePartVo>() {
													@Override
													public void success(
															ResposePartVo resposePartVo, Response arg1) {
														if(resposePartVo != null){
															if(resposePartVo.getStatus() == 0){
																Config.isend = 1;
																setResult(Activity.RESULT_OK, new Intent().putExtra("planid", spid));
																finish();
																return;										}
														}
														closeUnsubmitted("操作失败，请重试！");
													}
													@Override
													public void failure(RetrofitError arg0) {
														closeUnsubmitted("操作失败，请重试！");
													}
												});
											}else{
												Config.isend = 0;
												setResult(Activity.RESULT_OK, new Intent().putExtra("planid", ""+resposePoiDetailVo.getDatas().getSpotsID()));
												finish();
											}
										}else{
											Config.isend = 0;
											setResult(Activity.RESULT_OK, new Intent().putExtra("planid", ""+resposePoiDetailVo.getDatas().getSpotsID()));
											finish();
										}
									}
								}else{
									// Code 201 has its own message resource. Otherwise the
									// server's msg is shown if non-empty, and failing that a
									// generic text.
									if(resposePoiDetailVo != null && resposePoiDetailVo.getErrcode() == 201){
										Toast.makeText(SendFoodAdd.this, getResources().getString(R.string.errorms201), Toast.LENGTH_SHORT).show();
									}else if(resposePoiDetailVo != null && resposePoiDetailVo.getMsg() != null && !resposePoiDetailVo.getMsg().equals("")){
										Toast.makeText(SendFoodAdd.this, resposePoiDetailVo.getMsg(), Toast.LENGTH_SHORT).show();
									}else{
										Toast.makeText(SendFoodAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
									}
									lt.error();
								}
							}

							@Override
							public void failure(RetrofitError retrofitError) {
								// A network failure only ends the spinner, and the form stays open
								// so the user can retry.
								isclick = false;
								lt.error();
							}
						});
					}
				}
			}else{
				Toast.makeText(SendFoodAdd.this, "请输入名称", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.send:
			// Same validation and request building as right_add. Only the success handling below
			// differs.
			if(!edit1.getText().toString().equals("") && !editen.getText().toString().equals("")){
				if(tagText.getText().toString().equals("")){
					Toast.makeText(SendFoodAdd.this, "请选择所在地", Toast.LENGTH_SHORT).show();
				}else if(address_text.getText().toString().equals("")){
					Toast.makeText(SendFoodAdd.this, "请选择地址", Toast.LENGTH_SHORT).show();
				}else if(Config.bmp.size() == 0 && Bimp.drr.size() == 0){
					Toast.makeText(SendFoodAdd.this, "请选择图片", Toast.LENGTH_SHORT).show();
				}else{
					if (isclick || User.isFastDoubleClick()) {
					} else {
						isclick = true;
						param.clear();
						
						lt.show();
						param.put("userID", uid);
						param.put("nameCh", edit1.getText().toString());
						param.put("nameEn", editen.getText().toString());
						param.put("spotsTypeID", "2");
						
				        Set<Entry<String, String>> entrySet= mapsel.entrySet();  
				        Iterator<Entry<String, String>> iter = entrySet.iterator();  
				        int i = 0;
				        while (iter.hasNext()) {  
				            Entry<String, String> entry = iter.next();   
				            String posion = entry.getKey();  
				            String value = entry.getValue();  
				            param.put("classifyLabels["+i+"]", posion);
				            param.put("classifyLabelsList["+i+"].item1", posion);
				            param.put("classifyLabelsList["+i+"].item2", value);
				            i++;
				        }
						
						String[] planIds = planresult.split(",");
						for(int l=0;l<planIds.length;l++){
							param.put("planIDList["+l+"]", planIds[l]);
						}
						
						param.put("countryID", Config.city.getCountryID() + "");
						param.put("countryName", Config.city.getCountryNameCn() + "");
						param.put("cityID", Config.city.getCityID() + "");
						param.put("cityName", Config.city.getCityNameCn() + "");
						
						param.put("address", address_text.getText().toString());
						param.put("zipCode", edit4.getText().toString());
						param.put("tel", edit6.getText().toString());
						param.put("serviceId", serviceid);
						param.put("description", edit5.getText().toString());
						
						Map<String,TypedFile> files = new HashMap<>();
						for(int j=0;j<Bimp.bmp.size();j++){
							Bitmap bitmap = Bimp.bmp.get(j);
							String tempFileName = FileUtil.getFileName();
			    		    if(FileUtil.saveImgFile(bitmap, tempFileName)){
			    		        TypedFile imgFile= new TypedFile("application/octet-stream", new File(tempFileName));
			    		        files.put(j+"",imgFile);
			    		    }
						}
						Iterator<Entry<String, Bitmap>> bmpIter = Config.bmp.entrySet().iterator();  
				        while (bmpIter.hasNext()) {  
				            Entry<String, Bitmap> entry = bmpIter.next();   
				            String posion = entry.getKey();  
				            Bitmap value = entry.getValue();  
				            String tempFileName = FileUtil.getFileName();
				    		if(FileUtil.saveImgFile(value, tempFileName)){
				    			TypedFile imgFile= new TypedFile("application/octet-stream", new File(tempFileName));
				    			files.put(files.size()+"",imgFile);
				    		}
				        }
				        if(imagemap.containsKey("1")){
				        	Bitmap value = imagemap.get("1"); 
			            	String tempFileName = FileUtil.getFileName();
			            	if(FileUtil.saveImgFile(value, tempFileName)){
			            		coverimg = new TypedFile("application/octet-stream", new File(tempFileName));
			            	}
				        }
				        
						ApiService.getHttpService().addSpots(coverimg,files.get("0"),files.get("1"),files.get("2"),files.get("3"),files.get("4"),files.get("5"),files.get("6"),files.get("7"),files.get("8"),param,new Callback<ResposePoiDetailVo>() {
							@Override
							public void success(ResposePoiDetailVo resposePoiDetailVo, Response response) {
								isclick = false;
								// Cleared before parsing, so a response without datas leaves it
								// empty.
								spid = "";
								if (resposePoiDetailVo != null && resposePoiDetailVo.getStatus() == 0) {
									lt.success();
									deleteOldEntry();
									if(resposePoiDetailVo.getDatas() != null){
										spid = "" + resposePoiDetailVo.getDatas().getSpotsID();
									}
									
									// Status "2" is applied after every successful add, except
									// when Config.info reports identified 9; the screen closes
									// either way, with Config.isend 1 only once that update succeeds.
									if(resposePoiDetailVo.getDatas() != null && Config.info.getIdentified() != 9){
										ApiService.getHttpService().updateSpotsStatus(spid, "2",new Callback<ResposePartVo>() {
											@Override
											public void success(
													ResposePartVo resposePartVo, Response arg1) {
												if(resposePartVo != null){
													if(resposePartVo.getStatus() == 0){
														Config.isend = 1;
														setResult(Activity.RESULT_OK, new Intent().putExtra("planid", spid));
														finish();
														return;
													}
												}
												closeUnsubmitted("操作失败，请重试！");
											}
											@Override
											public void failure(RetrofitError arg0) {
												closeUnsubmitted("操作失败，请重试！");
											}
										});
									}else if(resposePoiDetailVo.getDatas() != null){
										closeUnsubmitted("认证失败请先认证！");
									}
								}else{
									if(resposePoiDetailVo != null && resposePoiDetailVo.getErrcode() == 201){
										Toast.makeText(SendFoodAdd.this, getResources().getString(R.string.errorms201), Toast.LENGTH_SHORT).show();
									}else if(resposePoiDetailVo != null && resposePoiDetailVo.getMsg() != null && !resposePoiDetailVo.getMsg().equals("")){
										Toast.makeText(SendFoodAdd.this, resposePoiDetailVo.getMsg(), Toast.LENGTH_SHORT).show();
									}else{
										Toast.makeText(SendFoodAdd.this, "失败请重试！", Toast.LENGTH_SHORT).show();
									}
									lt.error();
								}
							}

							@Override
							public void failure(RetrofitError retrofitError) {
								isclick = false;
								lt.error();
							}
						});
					}
				}
			}else{
				Toast.makeText(SendFoodAdd.this, "请输入名称", Toast.LENGTH_SHORT).show();
			}
			break;
		// The cover picker's result arrives as request 13. displayImg handles it whatever the
		// result code.
		case R.id.img_re:
			Intent mIntent = new Intent(SendFoodAdd.this,SelImgActivity.class);
			startActivityForResult(mIntent, 13);
			break;
		case R.id.car_re:
			// A single-choice car picker. Its result, request 6, fills carText with brand and
			// name.
			Intent intentcar = new Intent(SendFoodAdd.this,SelCar.class);
			intentcar.putExtra("type", "sigle");
			startActivityForResult(intentcar, 6);
			break;
		case R.id.tag_re:
			Intent countryIntent = new Intent(SendFoodAdd.this, SelCountryActivity.class);
			countryIntent.putExtra("type", "1");
			// Started without waiting for a result. The choice is read back from Config.city in
			// onResume.
			startActivity(countryIntent);
			break;
		case R.id.re_1://政策
			// The policy picker receives its current text and position and reports back as request
			// 2.
			Intent intentp = new Intent(SendFoodAdd.this,PolicyActivity.class);
			intentp.putExtra("posionsel", posionsel);
			intentp.putExtra("content", text1.getText().toString());
			startActivityForResult(intentp, 2);
			break;
		case R.id.re_2://费用
			// CostActivity serves three rows. The type extra (1, 2, 3) picks its mode, and request
			// codes 3, 4 and 5 route each result to its own text.
			Intent intentc = new Intent(SendFoodAdd.this,CostActivity.class);
			intentc.putExtra("type", "1");
			intentc.putExtra("posionsel", posionsel1);
			intentc.putExtra("content", text2.getText().toString());
			startActivityForResult(intentc, 3);
			break;
		case R.id.re_3://不用费用
			Intent intentcn = new Intent(SendFoodAdd.this,CostActivity.class);
			intentcn.putExtra("posionsel", posionsel2);
			intentcn.putExtra("content", text3.getText().toString());
			intentcn.putExtra("type", "2");
			startActivityForResult(intentcn, 4);
			break;
		case R.id.re_4://注意
			Intent intenta = new Intent(SendFoodAdd.this,CostActivity.class);
			intenta.putExtra("posionsel", posionsel3);
			intenta.putExtra("content", text4.getText().toString());
			intenta.putExtra("type", "3");
			startActivityForResult(intenta, 5);
			break;
		case R.id.peoplenum_re:
			// SelSex is reused as a value picker: type selects its mode and hintdata passes the
			// current text. Each row has its own request code, 7 to 12, so its result lands in the
			// right text.
			Intent peoplenumIntent = new Intent(SendFoodAdd.this,SelSex.class);
			peoplenumIntent.putExtra("type", "5");
			peoplenumIntent.putExtra("hintdata", peoplenumText.getText().toString());
			startActivityForResult(peoplenumIntent, 7);
			break;
		case R.id.roomnum_re:
			Intent roomnumIntent = new Intent(SendFoodAdd.this,SelSex.class);
			roomnumIntent.putExtra("type", "3");
			roomnumIntent.putExtra("hintdata", roomnumText.getText().toString());
			startActivityForResult(roomnumIntent, 8);
			break;
		case R.id.bednum_re:
			Intent bednumIntent = new Intent(SendFoodAdd.this,SelSex.class);
			bednumIntent.putExtra("type", "3");
			bednumIntent.putExtra("hintdata", bednumText.getText().toString());
			startActivityForResult(bednumIntent, 9);
			break;
		case R.id.toiletnum_re:
			Intent toiletnumIntent = new Intent(SendFoodAdd.this,SelSex.class);
			toiletnumIntent.putExtra("type", "3");
			toiletnumIntent.putExtra("hintdata", toiletnumText.getText().toString());
			startActivityForResult(toiletnumIntent, 10);
			break;
		case R.id.intime_re:
			Intent intimeIntent = new Intent(SendFoodAdd.this,SelSex.class);
			intimeIntent.putExtra("type", "4");
			intimeIntent.putExtra("hintdata", intimeText.getText().toString());
			startActivityForResult(intimeIntent, 11);
			break;
		case R.id.outtime_re:
			Intent outtimeIntent = new Intent(SendFoodAdd.this,SelSex.class);
			outtimeIntent.putExtra("type", "4");
			outtimeIntent.putExtra("hintdata", outtimeText.getText().toString());
			startActivityForResult(outtimeIntent, 12);
			break;
		case R.id.address_re:
			// Uses the current place and both names. The chosen address returns as request 15.
			getAddressPoint(Config.city.getCountryNameCn(),Config.city.getCityNameCn(),edit1.getText().toString(),editen.getText().toString());
			break;
		case R.id.show_gone_info:
			// The label's own text holds the state. While it contains the expand wording, a click
			// opens the panel and switches the label to the collapse wording; the next click
			// reverses both.
			if(show_gone_info.getText().toString().contains("展开")){
				show_gone_info.setText("收起更多信息" + "△");
				lin_gone_info.setVisibility(View.VISIBLE);
			}else{
				show_gone_info.setText("展开更多信息" + "▽");
				lin_gone_info.setVisibility(View.GONE);
			}
			break;
		case R.id.plan_re:
			Intent intentchoose = new Intent(SendFoodAdd.this,WebViewbottom.class);
			// The current selection goes out as sel, and the new one returns as request 14.
			intentchoose.putExtra("sel", planresult);
			startActivityForResult(intentchoose, 14);
			break;
		}
	}

	/** 
	 * 拍照
	 */
	public void photo() {

        // create Intent to take a picture and return control to the calling application  
        Intent openCameraIntent = new Intent(  MediaStore.ACTION_IMAGE_CAPTURE );  
          
        File file = null;
        
        // mkdir creates only this last directory level under the external storage root.
        File fileimagecash = new File(Environment.getExternalStorageDirectory()+"/myimage/");  
        if(!fileimagecash.exists()){  
            fileimagecash.mkdir();  
        } 
        
        // A millisecond timestamp names the photo file so successive shots do not overwrite each
        // other.
        file = new File(Environment.getExternalStorageDirectory()+"/myimage/",String.valueOf(System.currentTimeMillis()) + ".jpg");
        // Kept in a field because the camera returns no file name. onActivityResult reads it for
        // TAKE_PICTURE.
        path = file.getPath();  
          
        Uri imageUri = Uri.fromFile(file);  
        openCameraIntent.putExtra( MediaStore.EXTRA_OUTPUT, imageUri);  
          
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
	 }
	
	
	/**
	 * A full-screen translucent sheet anchored at the bottom, offering camera, album or cancel. It
	 * shows itself from its constructor, so creating one is all the grid click needs to do.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.guide_foodselitem_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.foodselfade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.foodselpush_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setBackgroundDrawable(mContext.getResources().getDrawable(R.color.translucent));
			setFocusable(true);
			setOutsideTouchable(true);
			setTouchable(true);
			setContentView(view);
			// Shown before its buttons are wired. The listeners are attached right after, within
			// the same constructor call.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button photoButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			TextView text_dismiss = (TextView) view.findViewById(R.id.text_dismiss);
			cameraButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The sheet closes after the camera starts, and the shot returns as
					// TAKE_PICTURE.
					photo();
					dismiss();
				}
			});
			photoButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The album opens without waiting for a result. Paths then present in Bimp.drr
					// are converted by the reload in onRestart.
					Intent intent = new Intent(SendFoodAdd.this,PhotoAlbumActivity.class);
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

	private String path = "";

	/**
	 * 回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE://拍照
			// A shot is queued only while below the Bimp.maxNum limit and when the camera reports
			// success. update then converts it.
			if (Bimp.drr.size() < Bimp.maxNum && resultCode == Activity.RESULT_OK) {
				Bimp.drr.add(path);
				adapter.update();
			}
			break;
		case 2://政策
			// A picker result updates both the shown text and the remembered position. A missing
			// extra keeps the old value.
			if (resultCode == Activity.RESULT_OK) {
				if(data.getStringExtra("result") != null)
					text1.setText(data.getStringExtra("result"));
				if(data.getStringExtra("posionsel") != null)
					posionsel = data.getStringExtra("posionsel");
			}
			break;
		case 3://费用
			if (resultCode == Activity.RESULT_OK) {
				if(data.getStringExtra("result") != null)
					text2.setText(data.getStringExtra("result"));
				if(data.getStringExtra("posionsel") != null)
					posionsel1 = data.getStringExtra("posionsel");
			}
			break;
		case 4://不用费用
			if (resultCode == Activity.RESULT_OK) {
				if(data.getStringExtra("result") != null)
					text3.setText(data.getStringExtra("result"));
				if(data.getStringExtra("posionsel") != null)
					posionsel2 = data.getStringExtra("posionsel");
			}
			break;
		case 5://注意
			if (resultCode == Activity.RESULT_OK) {
				if(data.getStringExtra("result") != null)
					text4.setText(data.getStringExtra("result"));
				if(data.getStringExtra("posionsel") != null)
					posionsel3 = data.getStringExtra("posionsel");
			}
			break;
		case 6:
			if (resultCode == Activity.RESULT_OK){
				if (data.getStringExtra("name") != null){
					String name = data.getStringExtra("name");
					String id = data.getStringExtra("fid");
					String brand = data.getStringExtra("brand");
					// Only brand and name are shown. The fid extra is read but not stored.
					carText.setText(brand + " " + name);
				}
			}
			break;
		case 7:
			if (resultCode == Activity.RESULT_OK){
				if (data.getStringExtra("result") != null){
					peoplenumText.setText(data.getStringExtra("result"));
				}
			}
			break;
		case 8:
			if (resultCode == Activity.RESULT_OK){
				if (data.getStringExtra("result") != null){
					roomnumText.setText(data.getStringExtra("result"));
				}
			}
			break;
		case 9:
			if (resultCode == Activity.RESULT_OK){
				if (data.getStringExtra("result") != null){
					bednumText.setText(data.getStringExtra("result"));
				}
			}
			break;
		case 10:
			if (resultCode == Activity.RESULT_OK){
				if (data.getStringExtra("result") != null){
					toiletnumText.setText(data.getStringExtra("result"));
				}
			}
			break;
		case 11:
			if (resultCode == Activity.RESULT_OK){
				if (data.getStringExtra("result") != null){
					intimeText.setText(data.getStringExtra("result"));
				}
			}
			break;
		case 12:
			if (resultCode == Activity.RESULT_OK){
				if (data.getStringExtra("result") != null){
					outtimeText.setText(data.getStringExtra("result"));
				}
			}
			break;
		
		case 13:
			// displayImg receives data even when the picker was cancelled, and a null intent
			// changes nothing.
			displayImg(data,img);
			break;
		case 14:
			if (resultCode == Activity.RESULT_OK){
				if (data.getStringExtra("sel") != null){
					// Shows how many comma-separated ids were chosen; for example, "3,8,9" shows
					// 3.
					String[] planIds = data.getStringExtra("sel").split(",");
					planresult = data.getStringExtra("sel");
					plan_text.setText(""+planIds.length);
				}
			}
			break;
		case 15:
			if (resultCode == Activity.RESULT_OK){
				// The address is kept only when lat and lng are both non-empty. The coordinates
				// themselves are not stored.
				if (data.getStringExtra("address") != null && !data.getStringExtra("lat").equals("") && !data.getStringExtra("lng").equals("")){
					address_text.setText(data.getStringExtra("address"));
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 回来后刷新
	 */
	protected void onResume() {
		super.onResume();
		// Also runs on return from the place chooser, writing Config.city's names as country|city.
		// Both names must be non-null.
		if(Config.city.getCountryNameCn() != null && Config.city.getCityNameCn() != null){
			tagText.setText(Config.city.getCountryNameCn() + "|" + Config.city.getCityNameCn());
		}
	};
	
	/**
	 * Sets the cover from a picker result. A content Uri is decoded with sampling by getThumbnail;
	 * otherwise a bitmap in the data extra is scaled by getImgThumbnail. Either way the result is
	 * shown in img and stored as imagemap "1" for the next submit.
	 */
	private void displayImg(Intent intent,ImageView img) {
		if (intent != null) {
			Uri mImgUri = intent.getData();
			System.out.println("uri____:" + mImgUri);
			if (mImgUri != null) {
				try {
					image = getThumbnail(mImgUri,mWidth);

					img.setImageBitmap(image);
					
					imagemap.put("1",image);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (intent.getExtras() != null) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					Bitmap camImage = extras.getParcelable("data");
					image = getImgThumbnail(camImage,mWidth);
					img.setImageBitmap(image);

					imagemap.put("1",image);
				}
			}
		}
	}
	
	/**
	 * Reads the stream twice: the first pass reads only the dimensions, the second decodes with a
	 * power-of-two sample size.
	 */
	private Bitmap getThumbnail(Uri uri,int size) throws FileNotFoundException, IOException {

		InputStream input = getContentResolver().openInputStream(uri);

		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
	    onlyBoundsOptions.inJustDecodeBounds = true;
	    onlyBoundsOptions.inDither = true;//optional
	    onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
	    BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
	    input.close();
	    

	    // Dimensions of -1 mean the data could not be decoded, which gives null.
	    if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1)) {
	    	return null;
	    }

	    int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

	    // This is integer division: a 3000-pixel long edge with size 960 gives 3000/960 = 3.
	    // getPowerOfTwoForSampleRatio(3.0) then returns 2, so that edge decodes at 1500 pixels.
	    double ratio = (originalSize > size) ? (originalSize / size) : 1.0;

	    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
	    //Bitmap减少内存消耗
	    bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
	    bitmapOptions.inDither = true;//optional
	    bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
	    // Reopened because the bounds pass has already consumed the first stream.
	    input = getContentResolver().openInputStream(uri);
	    Bitmap mBitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
	    input.close();

	    return mBitmap;
	}

	/**
	 * 获取小图片
	 */
	private Bitmap getImgThumbnail(Bitmap source,int size) {
	    if (source == null) {
	        return null;
	    }
	    int origWidth = source.getWidth();
	    int origHeight = source.getHeight();
	    int originalSize = (origHeight > origWidth) ? origHeight : origWidth;

	    // For example, 1920x1080 with size 960 gives ratio 0.5 and a 960x540 copy. An image whose
	    // long edge is at most 960 keeps ratio 1.
	    float ratio = (originalSize > size) ? ((float) size / originalSize) : 1.0f;

	    Matrix matrix = new Matrix();
	    matrix.postScale(ratio, ratio);

	    return Bitmap.createBitmap(source, 0, 0, origWidth,
	            origHeight, matrix, true);
	}

	/**
	 * Rounds the ratio down to a power of two to use as the sample size: 5.7 floors to 5, which
	 * gives 4. A ratio below 1 gives 1.
	 */
	private int getPowerOfTwoForSampleRatio(double ratio) {
	    int k = Integer.highestOneBit((int) Math.floor(ratio));
	    if (k == 0)
	        return 1;
	    else
	        return k;
	}
	
	private void getAddressPoint(String countryname,String cityname,String namech,String nameen){
		// Each query parameter passes through encodeParam, so names with spaces or non-ASCII text
		// stay valid in the query string.
		String urlstr = "http://maps.example:8089/html/getpos.html?Country=" + encodeParam(countryname) + "&City=" + encodeParam(cityname) + "&NameCh=" + encodeParam(namech) + "&NameEn=" + encodeParam(nameen);
		Intent intent = new Intent(SendFoodAdd.this,WebviewActivity.class);
		intent.putExtra("title", "");
		intent.putExtra("url", urlstr);
		// The page's answer returns as request 15, which sets address_text.
		startActivityForResult(intent, 15);
	}

	/** With a known id the old entry is deleted once the new one is added; the result is not used. */
	private void deleteOldEntry() {
		// serviceid is non-empty only when a planid extra was given, so new entries skip the
		// delete.
		if(!serviceid.equals("")){
			ApiService.getHttpService().deleteSpots(serviceid,new Callback<ResposePartVo>() {
				@Override
				public void success(ResposePartVo resposePartVo, Response response) {
				}
				@Override
				public void failure(RetrofitError error) {
				}
			});
		}
	}

	/** Closes with the added entry's id and Config.isend 0 (not submitted for review), saying why. */
	private void closeUnsubmitted(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		Config.isend = 0;
		setResult(Activity.RESULT_OK, new Intent().putExtra("planid", spid));
		finish();
	}

	private String encodeParam(String value) {
		// null becomes an empty parameter; for example, a missing city gives City= with nothing
		// after it. Other values are percent-encoded by Uri.encode.
		return value == null ? "" : Uri.encode(value);
	}
}
