/*
 * Lets the user create or edit a ticket with a type, seller, valid time, description, cover and
 * logo pictures, instruction rows, per-day prices and stock, distribution settings and a
 * transferable switch, then save or publish it through ApiService. onCreate resets the static
 * state in Config and ticketDistributions, sets up the month calendar and, when a planid extra is
 * present, loads the existing ticket into the views and that state. Per-day prices live in
 * Config.planStockInfoMap, keyed by yyyy-MM-dd, and savedate reads them and ticketDistributions
 * back to build the request. Saving is two calls in order: editTicketDetail, then
 * updateTicketStatus with the returned ID.
 */
package com.raldarel.ui.ticket;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvatec.mod.adapter.PriceAdapter;
import com.valvatec.mod.ui.bottomdialog.SelImgActivity;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.vo.SingleStockInfo;
import com.raldarel.adapter.DecsAdapter;
import com.raldarel.bean.DecesVo;
import com.raldarel.bean.RequestTicketDetail;
import com.raldarel.bean.ResposeTicketDetailVo;
import com.raldarel.bean.ResultTicketEditVo;
import com.raldarel.bean.TicketDailyStockInfo;
import com.raldarel.bean.TicketDetail;
import com.raldarel.bean.TicketDistribution;
import com.raldarel.bean.TicketInstruction;
import com.raldarel.bean.TicketStatues;
import com.bralabex.Calendar.CalendarViewNewShowPrice;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.ui.CalendarView.CalendarPlanPriceActivity;
import com.bralabex.ui.CalendarView.CalendarPlanPriceOnedayActivity;
import com.bralabex.ui.CalendarView.CalendarPlanPriceOnedayNew;
import com.bralabex.util.NoScrollListview;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.PlanSpendInfo;
import com.bralabex.vo.ResposePartVo;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.steamcrafted.loadtoast.LoadToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import visitor.qmh.com.guide.R;

public class TicketAddOne extends Activity {
	@Bind(R.id.pricelistvie)
	NoScrollListview pricelistvie;
	@Bind(R.id.leftback_lin)
	LinearLayout leftbackLin;
	@Bind(R.id.edit1)
	EditText edit1;
	@Bind(R.id.img)
	ImageView img;
	@Bind(R.id.img_re)
	RelativeLayout imgRe;
	@Bind(R.id.img_car)
	ImageView imgCar;
	@Bind(R.id.img_re_car)
	RelativeLayout imgReCar;
	@Bind(R.id.save)
	TextView save;
	@Bind(R.id.send)
	TextView send;
	@Bind(R.id.right)
	TextView right;
	@Bind(R.id.cancelmonth)
	TextView cancelmonth;
	@Bind(R.id.calendarCenter)
	TextView calendarCenter;
	@Bind(R.id.calendarLeft)
	TextView calendarLeft;
	@Bind(R.id.calendarRight)
	TextView calendarRight;
	@Bind(R.id.calendar)
	CalendarViewNewShowPrice calendar;
	@Bind(R.id.add_more)
	TextView addMore;
	@Bind(R.id.add_byday)
	TextView add_byday;
	@Bind(R.id.editscensport)
	EditText editscensport;
	@Bind(R.id.edittime)
	EditText edittime;
	@Bind(R.id.edit5)
	EditText edit5;
	@Bind(R.id.listview_des)
	NoScrollListview listview_des;
	@Bind(R.id.add_notice)
	TextView add_notice;
	@Bind(R.id.delete)
	TextView delete;
	@Bind(R.id.plansettext_re)
	RelativeLayout plansettext_re;
	@Bind(R.id.plansettext)
	TextView plansettext;
	@Bind(R.id.count_click)
	TextView count_click;
	@Bind(R.id.is_can_giveother)
	TextView is_can_giveother;

	/**
	 * Holds the bitmaps to upload: key "1" is the cover shown in img, key "2" the logo in imgCar.
	 * Entries come from the network load in onCreate or from displayImg, and savedate sends only
	 * keys that are present.
	 */
	Map<String, Bitmap> imagemap = new HashMap<String, Bitmap>();
	LoadToast lt;
	DecsAdapter dessadapter;
	private Bitmap image = null;
	/**
	 * Longest side, in pixels, that picked pictures are reduced toward by getThumbnail and
	 * getImgThumbnail.
	 */
	private int mWidth = 960;
	TypedFile coverimg;
	private List<PlanSpendInfo> list = new ArrayList<PlanSpendInfo>();
	PriceAdapter priceadapter;
	/**
	 * Set while a save request is in flight and cleared in its callbacks; savedate and the delete
	 * button do nothing while it is true.
	 */
	boolean isclick = false;
	String uid = "";
	/**
	 * Holds the edited ticket's ID, or an empty string for a new ticket; onCreate turns a missing
	 * extra into the empty string so later equals calls never see null.
	 */
	String planid = "";
	String type = "";
	/**
	 * Today's date as the first ten characters of User.gettime(), set in initcalend and compared
	 * when the left arrow decides whether to hide.
	 */
	String todaytime = "";
	int posion = 0;
	/**
	 * Counts how many months the calendar is ahead of today's month; the left arrow hides at
	 * today's month and the right arrow at 11.
	 */
	int currentmonth = 0;
	/**
	 * Static and public, so it outlives this activity instance; onCreate clears it and may replace
	 * it with the loaded ticket's list, and onResume and savedate read it.
	 */
	public static List<TicketDistribution> ticketDistributions = new ArrayList<TicketDistribution>();
	/**
	 * Instruction rows shown in listview_des; add_notice appends blank rows, and savedate sends
	 * only rows with both a name and content.
	 */
	List<DecesVo> decesList = new ArrayList<DecesVo>();
	private SimpleDateFormat format;
	/**
	 * State of the transferable switch, sent as nontransferable 1 when true and 0 when false.
	 */
	boolean iscansend = false;
	/**
	 * Spot ID from the intent, or empty; when non-empty it becomes the only entry of
	 * belongToSpotsIDList.
	 */
	String sportid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenicsport_activity_add_tickect);
		ButterKnife.bind(this);
		lt = new LoadToast(this);
		lt.setTranslationY(200);
		lt.setTextColor(getResources().getColor(R.color.hometext))
				.setBackgroundColor(getResources().getColor(R.color.white))
				.setProgressColor(getResources().getColor(R.color.holo_green_light));
		uid = PrefInstance.getInstance(this).getString("userid", "");
		type = getIntent().getStringExtra("type");
		planid = getIntent().getStringExtra("planid");
		sportid = getIntent().getStringExtra("sportid");
		if (sportid == null) {
			sportid = "";
		}
		// A planid extra means an existing ticket is being edited, so the delete button is shown;
		// otherwise planid becomes empty and the screen creates a new ticket.
		if (planid != null) {
			delete.setVisibility(View.VISIBLE);
		} else {
			planid = "";
		}

		// Both receivers are registered here and unregistered in onDestroy; the two must stay
		// matched, since unregistering a receiver that was never registered throws.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.task.updateprice");
		registerReceiver(updateprice, mFilter);

		IntentFilter mFilter1 = new IntentFilter();
		mFilter1.addAction("com.task.updatecalend");
		registerReceiver(updatecalend, mFilter1);

		// These are static and shared, so they are emptied before the calendar is set up.
		// Otherwise a previous ticket's detail, prices, selected dates and distributions would carry
		// over into this screen.
		Config.planStockInfoMap.clear();
		ticketDistributions.clear();
		Config.seldate.clear();
		Config.ticketDetail = new TicketDetail();

		initcalend();

		// The detail request is asynchronous; until it answers, the views show empty defaults and
		// the calendar has no prices.
		if (planid != null && !planid.equals("")) {
			lt.show();
			ApiService.getHttpService().getTicketDetail(planid, new retrofit.Callback<ResposeTicketDetailVo>() {
				@Override
				public void success(ResposeTicketDetailVo resposeTicketDetailVo, Response response) {
					// The views and shared state are filled, and the loading toast marked
					// successful, only when the reply carries a ticketDetail.
					if (resposeTicketDetailVo != null) {
						if (resposeTicketDetailVo.getDatas() != null && resposeTicketDetailVo.getDatas().getTicketDetail() != null) {
							Config.ticketDetail = resposeTicketDetailVo.getDatas().getTicketDetail();
							edit1.setText(Config.ticketDetail.getTicketType());
							editscensport.setText(Config.ticketDetail.getSellerName());
							edittime.setText(Config.ticketDetail.getValidTime() + "");
							edit5.setText(Config.ticketDetail.getDescription());
							if (Config.ticketDetail.getTicketInstructionList() != null
									&& Config.ticketDetail.getTicketInstructionList().size() > 0) {
								// Loaded instructions replace decesList, skipping any with an
								// empty or null name or content, and a new adapter is set over the
								// refilled list.
								decesList.clear();
								List<TicketInstruction> list = Config.ticketDetail.getTicketInstructionList();
								for (int i = 0; i < list.size(); i++) {
									if (list.get(i).getName() != null && !list.get(i).getName().equals("") && list.get(i).getContent() != null
											&& !list.get(i).getContent().equals("")) {
										DecesVo instruction = new DecesVo();
										instruction.setName(list.get(i).getName());
										instruction.setContent(list.get(i).getContent());
										decesList.add(instruction);
									}
								}
								dessadapter = new DecsAdapter(TicketAddOne.this, decesList);
								listview_des.setAdapter(dessadapter);
							}

							// Each URL is Config.imgUrl plus the stored path. A finished load puts
							// its bitmap into imagemap under the key a newly picked picture would
							// use, so saving without picking a new one still uploads the current
							// pictures.
							ImageLoader.getInstance().displayImage(Config.imgUrl + Config.ticketDetail.getPicURL(), img,
									new ImageLoadingListener() {
										@Override
										public void onLoadingStarted(String s, View view) {

										}

										@Override
										public void onLoadingFailed(String s, View view, FailReason failReason) {
										}

										@Override
										public void onLoadingComplete(String s, View view, Bitmap bitmap) {
											imagemap.put("1", bitmap);
										}

										@Override
										public void onLoadingCancelled(String s,
																	   View view) {

										}
									});
							ImageLoader.getInstance().displayImage(Config.imgUrl + Config.ticketDetail.getLogoPicURL(), imgCar,
									new ImageLoadingListener() {
										@Override
										public void onLoadingStarted(String s, View view) {

										}

										@Override
										public void onLoadingFailed(String s, View view, FailReason failReason) {

										}

										@Override
										public void onLoadingComplete(String s, View view, Bitmap bitmap) {
											imagemap.put("2", bitmap);
										}

										@Override
										public void onLoadingCancelled(String s,
																	   View view) {

										}
									});
							// The detail's daily stock replaces the price map. Each entry becomes
							// a one-element SingleStockInfo list whose adult price carries the
							// ticket price, stored under a yyyy-MM-dd key in both planStockInfoMap
							// and seldate.
							Config.seldate.clear();
							Config.planStockInfoMap.clear();
							if (Config.ticketDetail.getTicketDailyStockInfoList() != null
									&& Config.ticketDetail.getTicketDailyStockInfoList().size() > 0) {
								for (int i = 0; i < Config.ticketDetail.getTicketDailyStockInfoList().size(); i++) {
									SingleStockInfo spricevo = new SingleStockInfo();
									List<SingleStockInfo> listprice = new ArrayList<SingleStockInfo>();
									TicketDailyStockInfo stic = Config.ticketDetail.getTicketDailyStockInfoList().get(i);
									spricevo.setScheduleDate(stic.getScheduleDate());
									spricevo.setAdultPrice(stic.getTicketPrice());
									spricevo.setStockQuantity(stic.getStockQuantity());
									listprice.add(spricevo);
									String time = stic.getScheduleDate();
									// Only eight-character dates are converted, by joining
									// positions 0-3, 4-5 and 6-7 with hyphens, so abcdefgh becomes
									// abcd-ef-gh; a value of any other length is left out of both
									// maps.
									if (time != null && time.length() == 8) {
										String dateKey = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8);
										Config.seldate.put(dateKey, dateKey);
										Config.planStockInfoMap.put(dateKey, listprice);
									}

								}
								// intmonth runs only when the detail had daily stock, so a ticket
								// without prices leaves the calendar as initcalend drew it.
								intmonth();
							}
							if (Config.ticketDetail.getTicketDistributionList() != null
									&& Config.ticketDetail.getTicketDistributionList().size() > 0) {
								// The static ticketDistributions now refers to the detail's own
								// list object, so later changes made through either reference
								// affect the same list.
								ticketDistributions = Config.ticketDetail.getTicketDistributionList();
								if (ticketDistributions.size() > 0) {
									plansettext.setText("已设置");
								} else {
									plansettext.setText("未设置");
								}
							}
							// A nontransferable value other than 1, including null, turns the
							// switch off and is stored back as 0 in the detail.
							if (Config.ticketDetail.getNontransferable() != null
									&& Config.ticketDetail.getNontransferable() == 1) {
								iscansend = true;
								is_can_giveother.setBackgroundResource(R.drawable.btn_switch_on);
							} else {
								iscansend = false;
								is_can_giveother.setBackgroundResource(R.drawable.btn_switch_off);
								Config.ticketDetail.setNontransferable(0);
							}
							// The send button's text encodes the next action: status 1 shows the
							// cancel label, anything else the publish label, and onClick reads
							// this text back to choose the status.
							if (Config.ticketDetail.getTicketStatus() != null && Config.ticketDetail.getTicketStatus() == 1) {
								send.setText("取消发布");
							} else {
								send.setText("马上发布");
							}
							lt.success();
						}
					}
				}

				@Override
				public void failure(RetrofitError error) {
					lt.error();
				}
			});
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	//改写物理按键 返回的逻辑
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			finish();
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	@OnClick({R.id.calendarLeft, R.id.right, R.id.leftback_lin, R.id.delete, R.id.save, R.id.cancelmonth, R.id.img_re, R.id.img_re_car, R.id.send
			, R.id.calendarRight, R.id.add_byday, R.id.add_more, R.id.add_notice, R.id.is_can_giveother, R.id.plansettext_re, R.id.count_click})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.calendarLeft:
				// Moves one month back and rebuilds months1, the yyyy-MM- prefix that day taps and
				// month cancelling compare against.
				currentmonth = currentmonth - 1;
				String[] prevYearMonth = calendar.clickLeftMonth().split("-");
				// Pads a one-digit month with a leading zero so months1 keeps the yyyy-MM- shape.
				// A month of "3" gives year + "-03-". Here 0 + prevYearMonth[1] is string concatenation.
				Config.months1 = prevYearMonth[0] + "-" + (prevYearMonth[1].length() == 1 ? 0 + prevYearMonth[1] : prevYearMonth[1]) + "-";
				calendarCenter.setText(prevYearMonth[0] + "年" + prevYearMonth[1] + "月");
				// Hides the left arrow when the displayed year equals today's year and the padded
				// month equals characters 5-6 of todaytime, so the user cannot go before the
				// current month.
				if (prevYearMonth[0].equals(User.gettime().substring(0, 4)) && (prevYearMonth[1].length() == 1 ? 0 + prevYearMonth[1] : prevYearMonth[1]).equals(todaytime.substring(5, 7))) {
					calendarLeft.setVisibility(View.GONE);
				}
				calendarRight.setVisibility(View.VISIBLE);
				break;
			case R.id.calendarRight:
				currentmonth = currentmonth + 1;
				String[] nextYearMonth = calendar.clickRightMonth().split("-");
				Config.months1 = nextYearMonth[0] + "-" + (nextYearMonth[1].length() == 1 ? 0 + nextYearMonth[1] : nextYearMonth[1]) + "-";
				calendarCenter.setText(nextYearMonth[0] + "年" + nextYearMonth[1] + "月");
				calendarLeft.setVisibility(View.VISIBLE);
				// Hiding at 11 limits the calendar to today's month and the eleven after it.
				if (currentmonth == 11) {
					calendarRight.setVisibility(View.GONE);
				}
				break;
			case R.id.leftback_lin:
				finish();
				break;
			case R.id.delete:
				// The delete confirmation opens only when no save is in flight and the tap is not
				// a fast double click; its answer arrives in onActivityResult with request code 5.
				if (!isclick && !User.isFastDoubleClick()) {
					Intent intent = new Intent(TicketAddOne.this, NoticeDialogCommon.class);
					intent.putExtra("type", "7");
					startActivityForResult(intent, 5);
				}
				break;
			case R.id.right:
			// Both right and save store the ticket with status 0.
			case R.id.save:
				savedate(0);
				break;
			case R.id.cancelmonth:
				// Opens a confirmation dialog; on RESULT_OK, request code 6 clears the displayed
				// month's prices in onActivityResult.
				Intent intentcmonth = new Intent(TicketAddOne.this, NoticeDialogCommon.class);
				intentcmonth.putExtra("type", "9");
				startActivityForResult(intentcmonth, 6);
				break;
			case R.id.send:
				// The label set in onCreate decides the status: with the publish label the ticket
				// is saved with status 1, otherwise with status 0.
				if (send.getText().toString().equals("马上发布")) {
					savedate(1);
				} else {
					savedate(0);
				}
				break;
			case R.id.img_re:
				// Request codes 1 and 2 route the picked picture to img under key "1" or to imgCar
				// under key "2".
				Intent mIntent = new Intent(TicketAddOne.this, SelImgActivity.class);
				startActivityForResult(mIntent, 1);
				break;
			case R.id.img_re_car:
				Intent mIntent1 = new Intent(TicketAddOne.this, SelImgActivity.class);
				startActivityForResult(mIntent1, 2);
				break;
			case R.id.add_byday:
				// Both price editors get planid and type "ticket" and are started without
				// expecting a result.
				Intent intentday = new Intent(TicketAddOne.this, CalendarPlanPriceOnedayNew.class);
				intentday.putExtra("planid", planid);
				intentday.putExtra("type", "ticket");
				startActivity(intentday);
				break;
			case R.id.add_more:
				Intent intentadd = new Intent(TicketAddOne.this, CalendarPlanPriceActivity.class);
				intentadd.putExtra("planid", planid);
				intentadd.putExtra("type", "ticket");
				startActivity(intentadd);
				break;
			case R.id.add_notice:
				// A blank row is appended and a new adapter is set over the same list so the row
				// appears; savedate ignores it unless both its name and content get filled.
				DecesVo instruction = new DecesVo();
				instruction.setName("");
				instruction.setContent("");
				decesList.add(instruction);
				dessadapter = new DecsAdapter(this, decesList);
				listview_des.setAdapter(dessadapter);
				break;
			case R.id.is_can_giveother:
				// Only the local flag and its picture change here; the detail gets the value when
				// savedate runs.
				iscansend = !iscansend;
				if (iscansend) {
					is_can_giveother.setBackgroundResource(R.drawable.btn_switch_on);
				} else {
					is_can_giveother.setBackgroundResource(R.drawable.btn_switch_off);
				}
				break;
			case R.id.plansettext_re:
				Intent intent = new Intent(TicketAddOne.this, TicketPlanActivity.class);
				startActivity(intent);
				break;
			case R.id.count_click:
				Toast.makeText(TicketAddOne.this, "待加", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode,
									int resultCode, Intent data) {
		// Request codes: 1 and 2 are picture picks, 5 the delete confirmation, 6 the month-cancel
		// confirmation. Cases 1 and 2 do not check resultCode; displayImg changes nothing when
		// data is null.
		switch (requestCode) {
			case 4:
				if (resultCode == Activity.RESULT_OK && Config.city.getCountryNameCn() != null
						&& Config.city.getCityNameCn() != null) {
				}
				break;
			case 1:// 选择封面图片
				displayImg(data, img, "1");
				break;
			case 2:
				displayImg(data, imgCar, "2");
				break;
			case 5:
				if (resultCode == Activity.RESULT_OK) {
					// Sends the whole shared Config.ticketDetail. Errcode 0 closes the screen; any
					// other reply or a network error keeps it open with a retry toast, and isclick
					// is cleared either way.
					ApiService.getHttpService().deleteTicketDetail(Config.ticketDetail,
							new Callback<ResposePartVo>() {
								@Override
								public void success(ResposePartVo mrs, Response arg1) {
									if (mrs != null && mrs.getErrcode() == 0) {
										Toast.makeText(TicketAddOne.this, "删除成功！", Toast.LENGTH_SHORT).show();
										finish();
									} else {
										Toast.makeText(TicketAddOne.this, "操作失败请重试！", Toast.LENGTH_SHORT).show();
									}
									isclick = false;
								}

								@Override
								public void failure(RetrofitError arg0) {
									isclick = false;
									Toast.makeText(TicketAddOne.this, "操作失败请重试！", Toast.LENGTH_SHORT).show();
								}
							});

				}
				break;
			case 6:
				if (resultCode == Activity.RESULT_OK) {
					for (int i = 0; i < 32; i++) {
						// Config.months1 is the yyyy-MM- prefix of the displayed month. Every key
						// made of that prefix plus a two-digit day from 00 to 31 is removed, then the
						// calendar clears the month.
						if (Config.planStockInfoMap.containsKey(Config.months1 + (i < 10 ? "0" + i : "" + i))) {
							Config.planStockInfoMap.remove(Config.months1 + (i < 10 ? "0" + i : "" + i));
						}
					}
					calendar.cancelmonth();
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ticketDistributions.size() > 0) {
			plansettext.setText("已设置");
		} else {
			plansettext.setText("未设置");
		}
	}

	/**
	 * Takes the picture from data's Uri when there is one, through getThumbnail, otherwise from a
	 * Bitmap extra named "data", through getImgThumbnail. The scaled bitmap is shown in the given
	 * view and stored in imagemap under type, replacing an earlier picture for that key. An
	 * exception while reading the Uri is printed and leaves the view and map unchanged.
	 */
	private void displayImg(Intent data, ImageView img, String type) {
		if (data != null) {
			Uri mImgUri = data.getData();
			System.out.println("uri____:" + mImgUri);
			if (mImgUri != null) {
				try {
					image = getThumbnail(mImgUri, mWidth);
					img.setImageBitmap(image);
					imagemap.put(type, image);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (data.getExtras() != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap camImage = extras.getParcelable("data");
						image = getImgThumbnail(camImage, mWidth);
						img.setImageBitmap(image);
						imagemap.put(type, image);
					}
				}
			}
		}
	}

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
		if ((onlyBoundsOptions.outWidth == -1)
				|| (onlyBoundsOptions.outHeight == -1))
			return null;
		int originalSize = onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth ? onlyBoundsOptions.outHeight
				: onlyBoundsOptions.outWidth;
		// Integer division happens before widening, so a longest side of 3000 with size 960 gives
		// 3, not 3.125; getPowerOfTwoForSampleRatio turns that into 2 and the decoded longest side
		// is 1500. Pictures no larger than size keep ratio 1.
		double num = originalSize > size ? (originalSize / size) : 1;
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(num);
		bitmapOptions.inDither = true;
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		input = this.getContentResolver().openInputStream(uri);
		bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return bitmap;
	}

	/**
	 * 对图片进行缩放处理
	 */
	private Bitmap getImgThumbnail(Bitmap bitmap, int size) {
		if (bitmap == null)
			return null;
		int bitWidth = bitmap.getWidth();
		int bitHeight = bitmap.getHeight();
		int originalSize = bitHeight > bitWidth ? bitHeight : bitWidth;
		// The factor is size divided by the longer side, or 1 when the bitmap fits. For example,
		// 1920 and 960 give 0.5.
		float scale = originalSize > size ? (float) size / originalSize : 1f;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale); // 长和宽放大缩小的比例
		return Bitmap.createBitmap(bitmap, 0, 0, bitWidth,
				bitHeight, matrix, true);
	}

	private int getPowerOfTwoForSampleRatio(double ratio) {
		// Rounds the ratio down to a power of two: 3.0 gives 2 and 5.0 gives 4. A ratio below 1
		// floors to 0, whose highest one bit is 0, so 1 is returned instead, meaning no
		// down-sampling.
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		if (k == 0)
			return 1;
		else
			return k;
	}

	private BroadcastReceiver updateprice = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String posion = intent.getStringExtra("posion");
			String name = intent.getStringExtra("name");
			String price1 = intent.getStringExtra("price1");
			String price2 = intent.getStringExtra("price2");
			if (action.equals("com.task.updateprice")) {
			}
		}
	};

	/**
	 * Each updatecalend broadcast redraws the calendar from Config.seldate through intmonth.
	 */
	private BroadcastReceiver updatecalend = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.task.updatecalend")) {
				intmonth();
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateprice);
		unregisterReceiver(updatecalend);
	}

	/**
	 * Opens the calendar on today's month with multi-select on and the left arrow hidden, sets
	 * Config.months1 to today's yyyy-MM- prefix and attaches the day-tap handler. The first ten
	 * characters of User.gettime() are parsed with the yyyy-MM-dd pattern; a parse failure is
	 * printed and the calendar date is not set.
	 */
	private void initcalend() {
		format = new SimpleDateFormat("yyyy-MM-dd");
		calendarLeft.setVisibility(View.GONE);
		calendar.setSelectMore(true);

		todaytime = User.gettime().substring(0, 10);
		Config.months1 = todaytime.substring(0, 8);
		try {
			Date date = format.parse(todaytime);
			calendar.setCalendarData(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String[] y = calendar.getYearAndmonth().split("-");
		calendarCenter.setText(y[0] + "年" + y[1] + "月");
		calendar.setOnItemClickListener(new CalendarViewNewShowPrice.OnItemClickListener() {
			@Override
			public void OnItemClick(Map<String, String> seldate, Date downDate) {
				// A tap opens the one-day price editor only for a day inside the displayed month,
				// matched through the months1 prefix, and only when User.getTime of the current
				// time and that day at 24:00 returns a positive value.
				if (Config.months1.equals(format.format(downDate).substring(0, 8))) {
					if (User.getTime(User.gettime(), format.format(downDate) + " 24:00") > 0) {
						Intent intent = new Intent(TicketAddOne.this, CalendarPlanPriceOnedayActivity.class);
						intent.putExtra("time", format.format(downDate));
						intent.putExtra("planid", planid);
						intent.putExtra("type", "ticket");
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * Walks Config.seldate and keeps the key of the last entry visited, then asks the calendar to
	 * show that month through intMoth. Which key comes last follows the map's iteration order; an
	 * empty map leaves s empty, so nothing is called.
	 */
	private void intmonth() {
		String s = "";
		Set<Map.Entry<String, String>> set = Config.seldate.entrySet();
		Iterator<Map.Entry<String, String>> iter = set.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			s = entry.getKey();
			String keys = entry.getValue();
		}
		if (!s.equals("")) {
			calendar.intMoth(s);
		}
	}

	/**
	 * Validates in a fixed order and toasts only the first missing item: prices, type, valid time,
	 * seller, instructions. It then copies the screen state into the shared Config.ticketDetail,
	 * sends editTicketDetail and, on errcode 0, applies the status given by statues to the ID the
	 * server returns.
	 */
	private void savedate(final int statues) {
		if (Config.planStockInfoMap.size() == 0) {
			Toast.makeText(TicketAddOne.this, "请输入报价！", Toast.LENGTH_SHORT).show();
		} else if (edit1.getText().toString().equals("")) {
			Toast.makeText(TicketAddOne.this, "请输入类型！", Toast.LENGTH_SHORT).show();
		} else if (edittime.getText().toString().equals("")) {
			Toast.makeText(TicketAddOne.this, "请输入有效期！", Toast.LENGTH_SHORT).show();
		} else if (editscensport.getText().toString().equals("")) {
			Toast.makeText(TicketAddOne.this, "请输入出票方！", Toast.LENGTH_SHORT).show();
		} else if (decesList.size() == 0) {
			Toast.makeText(TicketAddOne.this, "请输入票型说明！", Toast.LENGTH_SHORT).show();
		} else if (!isclick && !User.isFastDoubleClick()) {
			isclick = true;
			lt.show();
			Config.ticketDetail.setTicketType(edit1.getText().toString());
			Config.ticketDetail.setSellerName(editscensport.getText().toString());
			// edittime is parsed with Integer.valueOf, so its text must be a whole number; uid and
			// a non-empty sportid are parsed with Long.valueOf the same way.
			Config.ticketDetail.setValidTime(Integer.valueOf((edittime.getText().toString())));
			Config.ticketDetail.setDescription(edit5.getText().toString());
			// The detail itself is sent with status 1 here; the status chosen by statues is
			// applied by the separate updateTicketStatus call afterwards.
			Config.ticketDetail.setTicketStatus(1);
			List<TicketInstruction> ticketInstructionList = new ArrayList<TicketInstruction>();
			// Rows with an empty or null name or content are dropped, so decesList can pass the
			// size check while the list sent is empty.
			for (int i = 0; i < decesList.size(); i++) {
				if (decesList.get(i).getName() != null && !decesList.get(i).getName().equals("")
						&& decesList.get(i).getContent() != null && !decesList.get(i).getContent().equals("")) {
					TicketInstruction ticket = new TicketInstruction();
					ticket.setName(decesList.get(i).getName());
					ticket.setContent(decesList.get(i).getContent());
					ticketInstructionList.add(ticket);
				}
			}
			// For a new ticket the ID stays as the fresh TicketDetail created in onCreate left it.
			if (planid != null && !planid.equals("")) {
				Config.ticketDetail.setTicketID(Long.valueOf(planid));
			}
			List<Long> belongToSpotsIDList = new ArrayList<Long>();
			if (!sportid.equals("")) {
				belongToSpotsIDList.add(Long.valueOf(sportid));
			}
			Config.ticketDetail.setBelongToSpotsIDList(belongToSpotsIDList);
			Config.ticketDetail.setUserID(Long.valueOf(uid));
			Config.ticketDetail.setTicketInstructionList(ticketInstructionList);
			// Pictures go as Base64 strings, and only for keys present in imagemap, so a picture
			// that was neither loaded nor picked is not sent.
			if (imagemap.containsKey("1")) {
				Config.ticketDetail.setPicURLBase64(User.bitmapToBase64(imagemap.get("1")));
			}
			if (imagemap.containsKey("2")) {
				Config.ticketDetail.setLogoPicURLBase64(User.bitmapToBase64(imagemap.get("2")));
			}

			// Each price-map entry with a non-empty list becomes one daily record: hyphens are
			// removed from the key, so abcd-ef-gh goes back to abcdefgh, and only the first
			// SingleStockInfo's adult price and stock are used.
			List<TicketDailyStockInfo> ticketDailyStockInfoList = new ArrayList<TicketDailyStockInfo>();
			Set<Map.Entry<String, List<SingleStockInfo>>> set = Config.planStockInfoMap.entrySet();
			Iterator<Map.Entry<String, List<SingleStockInfo>>> iter = set.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, List<SingleStockInfo>> entry = iter.next();
				String dateKey = entry.getKey();
				List<SingleStockInfo> listprice = Config.planStockInfoMap.get(dateKey);
				if (listprice != null && listprice.size() > 0) {
					TicketDailyStockInfo tdaily = new TicketDailyStockInfo();
					tdaily.setScheduleDate(dateKey.replace("-", ""));
					tdaily.setTicketPrice(listprice.get(0).getAdultPrice());
					tdaily.setStockQuantity(listprice.get(0).getStockQuantity());
					ticketDailyStockInfoList.add(tdaily);
				}
			}
			Config.ticketDetail.setTicketDailyStockInfoList(ticketDailyStockInfoList);
			// ifDistribution is 1 exactly when ticketDistributions has entries; with none, the
			// detail's distribution list is not set here.
			if (ticketDistributions.size() > 0) {
				Config.ticketDetail.setIfDistribution(1);
				Config.ticketDetail.setTicketDistributionList(ticketDistributions);
			} else {
				Config.ticketDetail.setIfDistribution(0);
			}
			Config.ticketDetail.setNontransferable(iscansend ? 1 : 0);

			RequestTicketDetail ticketDetailRequest = new RequestTicketDetail();
			ticketDetailRequest.setTicketDetail(Config.ticketDetail);
			ApiService.getHttpService().editTicketDetail(ticketDetailRequest, new Callback<ResultTicketEditVo>() {
				@Override
				public void success(ResultTicketEditVo mrs, Response arg1) {
					isclick = false;
					// errcode 0 means saved. The status update uses the ticket ID from the reply,
					// so it also works for new tickets. A failed status update shows an error
					// toast, and the screen closes once it answers.
					if (mrs.getErrcode() == 0) {
						lt.success();
						Toast.makeText(TicketAddOne.this, "成功！", Toast.LENGTH_SHORT).show();
						TicketStatues statue = new TicketStatues();
						statue.setTicketID(mrs.getDatas().getTicketID());
						statue.setStatus(statues);
						ApiService.getHttpService().updateTicketStatus(statue, new Callback<ResposePartVo>() {
							@Override
							public void success(ResposePartVo resposePartVo, Response response) {
								if (resposePartVo == null || resposePartVo.getErrcode() != 0) {
									Toast.makeText(TicketAddOne.this, "失败请重试！", Toast.LENGTH_SHORT).show();
								}
								finish();
							}

							@Override
							public void failure(RetrofitError error) {
								Toast.makeText(TicketAddOne.this, "失败请重试！", Toast.LENGTH_SHORT).show();
								finish();
							}
						});
					} else {
						lt.error();
						Toast.makeText(TicketAddOne.this, "失败请重试！", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void failure(RetrofitError arg0) {
					isclick = false;
					lt.error();
					Toast.makeText(TicketAddOne.this, "失败请重试！", Toast.LENGTH_SHORT).show();
				}
			});
		}

	}
}
