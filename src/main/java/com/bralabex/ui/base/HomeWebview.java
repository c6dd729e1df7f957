package com.bralabex.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.valvatec.mod.ui.base.GuideHomeVersionNow;
import com.valvatec.mod.ui.dialog.NoticeDialogCommon;
import com.valvatec.mod.ui.serviceplan.LocalFragmenActivity;
import com.valvatec.mod.ui.serviceplan.PlanAddOneGuest;
import com.valvatec.mod.ui.serviceplan.SendFoodAdd;
import com.valvatec.mod.ui.serviceplan.SendHotelAdd;
import com.valvatec.mod.ui.serviceplan.SendLocatAdd;
import com.valvatec.mod.ui.serviceplan.SendOtherAdd;
import com.valvatec.mod.ui.serviceplan.SendScenicSpotAdd;
import com.valvatec.mod.ui.serviceplan.SendScenicSpotAdd1;
import com.valvatec.mod.ui.serviceplan.SendScenicSpotAdd2;
import com.valvatec.mod.ui.wallet.WalletActivity;
import com.valvatec.mod.ui.wallet.WalletOrder;
import com.valvatec.mod.vo.ResposeGuideInfoVo;
import com.valvatec.mod.vo.ShareVo;
import com.umeng.analytics.MobclickAgent;
import com.bralabex.apiservice.ApiService;
import com.bralabex.bean.Config;
import com.bralabex.bean.HealthApp;
import com.bralabex.service.Update;
import com.bralabex.ui.bottomdialog.SelPeople;
import com.bralabex.ui.chatfriend.MyFriendActivity;
import com.bralabex.ui.chatfriend.SearchFriendActivity;
import com.bralabex.ui.chatfriend.SelMyFriendSigleOrMoreActivity;
import com.bralabex.ui.chatmyui.ConversationListActivity;
import com.bralabex.ui.chatmyui.GetDiscussionActivity;
import com.bralabex.ui.chatmyui.ShareWeiXin;
import com.bralabex.ui.dialog.PhoneDialog;
import com.bralabex.ui.login.EditPswActivityNew;
import com.bralabex.ui.login.LoginActivity;
import com.bralabex.ui.login.NewVersionActivity;
import com.bralabex.ui.login.RegisterActivityNew;
import com.bralabex.ui.login.RemandActivity;
import com.bralabex.ui.my.Account;
import com.bralabex.ui.my.MyQrCodeImg;
import com.bralabex.ui.my.QrActivityNew;
import com.bralabex.ui.plantab.PlanEdite;
import com.bralabex.ui.plantab.PlanOrderSelPayOld;
import com.bralabex.ui.plantab.PlanSelBeforeOrderNew;
import com.bralabex.ui.selcountry.SelCountryActivity;
import com.bralabex.ui.selcountry.SelCountryActivityNew;
import com.bralabex.ui.servicetab.ServiceSelBeforeOrder;
import com.bralabex.util.DialogHelper;
import com.bralabex.util.PrefInstance;
import com.bralabex.util.User;
import com.bralabex.vo.ImResponseVo;
import com.bralabex.vo.KeyStrVo;
import com.bralabex.vo.PlanDetailGuestResposeVo;
import com.bralabex.vo.SchedulePlaceBean;
import com.bralabex.vo.VersionResposeVo;
import com.bralabex.vo.VersionVo;
import com.bralabex.vo.customMsg;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import visitor.qmh.com.guide.R;

public class HomeWebview extends Activity {

	@Bind(R.id.webview)
	WebView webview;
	@Bind(R.id.titleR2)
	RelativeLayout titleR2;

	/**
	 * Logged-in user id read from preferences under "userid". Many URL branches and onResume
	 * overwrite it, and the request 12 and 15 callbacks send it to the page as createUserID. Some
	 * branches declare a local uid instead, which leaves this field untouched.
	 */
	String uid = "";
	private ProgressDialog progressDlg;
	/**
	 * IM token read from preferences in onCreate. Handler message 2 reconnects with it before
	 * opening the fixed support conversation.
	 */
	String token = "";
	/**
	 * Chat target id. The chat.do and sendToPlanner.do branches set it, and their asynchronous IM
	 * callbacks read it later, so a second URL arriving before a callback fires changes which
	 * conversation opens.
	 */
	String guideid = "";
	String username = "";
	/**
	 * planid and planname hold the conversation target and title that the sendToChat.do success
	 * callback reads after the message is sent. chat.do also reuses planname as the product name
	 * it announces.
	 */
	String planid = "";
	String version = "";
	String planname = "";
	int verCode = 0;
	boolean is_must = false;
	String plantype = "";
	/**
	 * Service or plan id that the pay and plan URLs store here. onActivityResult reads it for
	 * request 11, and copyplan reads it for requests 14 and the plan URLs, so it must be set
	 * before those screens return.
	 */
	String serviceID = "";
	String money = "";
	String sellerID = "";
	/**
	 * Upload callback used by the older openFileChooser hooks. It is kept until the chooser result
	 * arrives and is then cleared after a single onReceiveValue call.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Upload callback passed to onShowFileChooser. It must get exactly one onReceiveValue, with
	 * null on cancel, before the WebView will open another file chooser, and it is cleared after
	 * that call.
	 */
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	/**
	 * Request code for the chooser started in take() and matched in onActivityResult and
	 * onActivityResultAboveL.
	 */
	private final static int FILECHOOSER_RESULTCODE = 6;
	/**
	 * Camera output file created in take(). It stands in as the result when a capture returns no
	 * data Uri.
	 */
	private Uri imageUri;
	/**
	 * The no-arg Handler binds to the Looper of the thread that builds it. Field initialisers run
	 * when the activity is created on the main thread, so Timer threads and IM callbacks can post
	 * here and the work, such as webview.loadUrl, then runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				// Pushes the stored user id into the page after login, using "0" when none is
				// stored so the page always receives a value.
				case 1:
					String uid = PrefInstance.getInstance(HomeWebview.this).getString("userid", "");
					if(uid==null||uid.equals(""))
					{
						uid="0";
					}
					webview.loadUrl("javascript:setUserID('" + uid + "')");
					break;
				// Drops the current IM session and reconnects with the token from onCreate. On
				// success it opens the private chat with the fixed service account id "10000005".
				// sendmsg schedules this three seconds after its greeting is sent.
				case 2:
					RongIM.getInstance().disconnect();
					RongIM.getInstance().logout();
					RongIM.connect(token, new RongIMClient.ConnectCallback() {
						@Override
						public void onTokenIncorrect() {

						}

						@Override
						public void onSuccess(String userid) {
							Log.d("LoginActivity", "--onSuccess" + userid);
							if (RongIM.getInstance() != null) {
								RongIM.getInstance().startConversation(HomeWebview.this, Conversation.ConversationType.PRIVATE, "10000005", "小游游-等你游官方客服");
							}
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {
							Log.e("MainActivity", "——onError— -" + errorCode);
						}
					});
					break;
				// Sent two seconds after the first back press in exit(). It re-arms the two-press
				// exit, so a second press after that only shows the toast again.
				case 3:
					isExit = false;
					break;
			}

		}
	};

	/**
	 * Reads the token before init() so the handler's reconnect has it. init() builds and loads the
	 * WebView before getversion() may open reminder or update screens on top of it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_tab_test);
		ButterKnife.bind(this);
		token = PrefInstance.getInstance(getApplicationContext()).getString(
				"token", "");

		init();
		getversion();
	}


	/**
	 * Connects the IM client with the given token. On success it greets the user id held in the
	 * uid field through sendmsg, which in turn schedules the reconnect to the support chat. Token
	 * and connection errors are only logged or ignored.
	 */
	private void connect(String token) {

		RongIM.connect(token, new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {

			}

			@Override
			public void onSuccess(String userid) {
				Log.d("LoginActivity", "--onSuccess" + userid);
				if (RongIM.getInstance() != null) {
					sendmsg(uid);
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				Log.e("MainActivity", "——onError— -" + errorCode);
			}

		});
	}


	private void init() {
		initUnreadCountListener();
		WebSettings ws = webview.getSettings();
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		ws.setJavaScriptEnabled(true);
		ws.setLoadsImagesAutomatically(true);
		ws.setDefaultTextEncodingName("utf-8");
		ws.setDomStorageEnabled(true);
		ws.setDomStorageEnabled(true);
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		ws.setAllowUniversalAccessFromFileURLs(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// Page scripts can call the JsInteration methods through the global object named
		// "control".
		webview.addJavascriptInterface(new JsInteration(), "control");
		webview.requestFocus();
		// Remote debugging is turned on only when the running build is marked debuggable. The
		// setter is static, so it affects every WebView in the process.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			webview.setWebContentsDebuggingEnabled(true);
		}

		// The start page gets the user id in its hash query. "0" stands for a guest, for example
		// "#!/homePage?userID=0".
		uid = PrefInstance.getInstance(this)
				.getString("userid", "");
		if(uid==null||uid.equals(""))
		{
			uid="0";
		}
		webview.loadUrl("file:///android_asset/index.html#!/homePage?userID="+uid);

		// Steps back in the page history on back key-down while history exists; otherwise the
		// event is not consumed. dispatchKeyEvent handles an unrepeated back key-down first
		// without calling super, so this listener only sees repeated back key-downs.
		webview.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK
						&& webview.canGoBack()) {

					webview.goBack();
					result = true;

				}

				return result;
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {

			// Used by the WebView on Android 5.0 and later. Returning true means this activity has
			// taken ownership of the callback and must answer it in onActivityResultAboveL.
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				mUploadCallbackAboveL = filePathCallback;
				take();
				return true;
			}

			// openFileChooser is not part of the public WebChromeClient API. Older WebViews call
			// these three overloads by name, so their signatures must stay exactly as written, and
			// the accept type and capture hints are ignored.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				take();
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				mUploadMessage = uploadMsg;
				take();
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				take();

			}
		});
		// Page start, finish and error hooks add no behaviour beyond the defaults.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}




			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d("plan___url", url);
				if (url.startsWith("travel://recommendDetail.do")) {
					String ustring = url.replace(
							"travel://recommendDetail.do?itemID=", "");
					;
					Intent intent = new Intent(HomeWebview.this,
							WebviewActivity.class);
					intent.putExtra("title", "");
					intent.putExtra(
							"url",
							"file:///android_asset/index.html#!/recommendDetail?itemID="
									+ ustring + "&native=1");
					startActivity(intent);
				}
				if (url.startsWith("travel://showNavigation.do")) {

					String latitude = "";
					String longitude = "";
					String ustring = url.replace(
							"travel://showNavigation.do?", "");
					;
					// Each name=value piece is matched with contains, so the order of the
					// parameters does not matter. A missing latitude or longitude stays "" and is
					// still passed to the navigation popup.
					String[] strings = ustring.split("&");

					for (int i = 0; i < strings.length; i++) {
						if (strings[i].contains("latitude=")) {
							latitude = strings[i].replace("latitude=", "");
						}
						if (strings[i].contains("longitude=")) {
							longitude = strings[i].replace("longitude=", "");
						}

					}
					// The popup shows itself from its constructor, so the new instance needs no
					// further call and is not kept.
					new PopupWindows(HomeWebview.this, titleR2,
							latitude, longitude);


				}
				if (url.startsWith("travel://showExternalUrl.do?")) {
					// The prefix up to "title=" is removed and "&url=" is turned into "&&" so the
					// split gives exactly two pieces. "...?title=A&url=B" becomes "A&&B", which
					// gives ["A","B"]. Both pieces are URL-decoded.
					String ustring = url.replace(
							"travel://showExternalUrl.do?title=", "").replace(
							"&url=", "&&");
					;
					String[] strings = ustring.split("&&");
					String title = "";
					String externalUrl = "";
					// If the URL has no "&url=", strings has a single element and strings[1]
					// throws. The exception is swallowed, the title keeps its decoded value, and
					// the external screen is still opened with an empty url.
					try {
						title = URLDecoder.decode(strings[0], "UTF-8");
						externalUrl = URLDecoder.decode(strings[1], "UTF-8");

					} catch (Exception e) {

					}
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", title);
					intent.putExtra("url", externalUrl);
					startActivity(intent);
				}
				// The four payment schemes share one parser: every known prefix is removed,
				// whichever one the URL had. payType then chooses the wallet order type and
				// request code: 0 gives type 3 and request 10, 1 gives type 4 and request 14, 2
				// gives type 2 and request 11, and 3 gives type 1 with no result expected. A
				// logged-out user is sent to login instead.
				if (url.startsWith("travel://customPay.do")||url.startsWith("travel://demandPay.do")||url.startsWith("travel://payTrip.do")||url.startsWith("travel://reward.do")) {
					String ustring = url.replace(
							"travel://customPay.do?", "").replace(
							"travel://demandPay.do?", "").replace(
							"travel://payTrip.do?", "").replace(
							"travel://reward.do?", "");


					String[] strings = ustring.split("&");
					String serviceName = "";
					String paytype = "";
					// Refreshes the uid field, because the user may have logged in or out since
					// the page loaded. This refreshed value decides login versus payment below.
					uid = PrefInstance.getInstance(HomeWebview.this).getString("userid", "");
					// split always returns at least one element (an empty string gives [""]), so
					// this check passes for any input, and a payType other than 0 to 3 launches
					// nothing.
					if(strings.length>0) {
						for (int i = 0; i < strings.length; i++) {
							if (strings[i].contains("sellerID=")) {
								sellerID = strings[i].replace("sellerID=", "");
							}
							if (strings[i].contains("serviceID=")) {
								serviceID = strings[i].replace("serviceID=", "");
							}
							// serviceName is passed on without URL-decoding, unlike the titles in
							// the share branches. sellerID, serviceID and money go into fields
							// that later results and copyplan read.
							if (strings[i].contains("serviceName=")) {
								try{
									serviceName  = (strings[i].replace("serviceName=", ""));
							}catch (Exception e) {
								}
							}
							if (strings[i].contains("money=")) {
								money = strings[i].replace("money=", "");
							}
							if (strings[i].contains("payType=")) {
								paytype = (strings[i].replace("payType=", ""));
							}
						}

						if (paytype.equals("0")) {
							if (uid != null && !uid.equals("")) {
								Intent intent = new Intent(HomeWebview.this, WalletOrder.class);
								intent.putExtra("type", "3");
								intent.putExtra("serviceid", serviceID);
								intent.putExtra("servicename", serviceName);
								intent.putExtra("saleid", sellerID);
								intent.putExtra("money", money);
								startActivityForResult(intent, 10);
							} else {
								Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
								HomeWebview.this.startActivityForResult(intent, 1);
							}
						} else if (paytype.equals("1")) {
							if (uid != null && !uid.equals("")) {
								Intent intent = new Intent(HomeWebview.this, WalletOrder.class);
								intent.putExtra("type", "4");
								intent.putExtra("serviceid", serviceID);
								intent.putExtra("servicename", serviceName);
								intent.putExtra("saleid", sellerID);
								// money must be a plain integer string here. For example, "100"
								// passes through as "100", while "100.5" or "" makes
								// Integer.valueOf throw NumberFormatException out of the URL
								// handler.
								intent.putExtra("money", Integer.valueOf(money) + "");
								startActivityForResult(intent, 14);
							} else {
								Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
								HomeWebview.this.startActivityForResult(intent, 1);
							}
						} else if (paytype.equals("2")) {
							if (uid != null && !uid.equals("")) {
								Intent intent = new Intent(HomeWebview.this, WalletOrder.class);
								intent.putExtra("type", "2");
								intent.putExtra("serviceid", serviceID);
								intent.putExtra("servicename", serviceName);
								intent.putExtra("saleid", sellerID);
								intent.putExtra("money", money);
								startActivityForResult(intent, 11);
							} else {
								Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
								HomeWebview.this.startActivityForResult(intent, 1);
							}
						} else if (paytype.equals("3")) {
							if (uid != null && !uid.equals("")) {
								Intent intent = new Intent(HomeWebview.this, WalletOrder.class);
								intent.putExtra("type", "1");
								intent.putExtra("serviceid", serviceID);
								intent.putExtra("servicename", serviceName);
								intent.putExtra("saleid", sellerID);
								intent.putExtra("money", money);
								startActivity(intent);
							} else {
								Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
								HomeWebview.this.startActivityForResult(intent, 1);
							}
						}
					}
				}


				// The login request code is 1. Its RESULT_OK pushes the new user id into the page
				// one second later.
				if (url.startsWith("travel://login.do")) {
					Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
					HomeWebview.this.startActivityForResult(intent, 1);
				}

				// This branch and the chat, friend, scan and QR-code branches below follow one
				// pattern: they re-read userid, open the screen when it is non-empty and otherwise
				// open login with request 1.
				if (url.startsWith("travel://wallet.do")) {
					uid = PrefInstance.getInstance(HomeWebview.this).getString("userid", "");
					if(uid!=null&&!uid.equals("")) {
						Intent intentpt = new Intent(HomeWebview.this, WalletActivity.class);
						intentpt.putExtra("type", "visitor");
						startActivity(intentpt);
					}else {
						Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
						HomeWebview.this.startActivityForResult(intent, 1);
					}
				}

				if (url.startsWith("travel://poi.do")) {
					Intent intentlo = new Intent(HomeWebview.this,LocalFragmenActivity.class);
					startActivity(intentlo);
				}
				if (url.startsWith("travel://showChat.do")) {
					uid = PrefInstance.getInstance(HomeWebview.this).getString("userid", "");
					if(uid!=null&&!uid.equals("")) {
						Intent intentpt = new Intent(HomeWebview.this, SelMyFriendSigleOrMoreActivity.class);
						startActivity(intentpt);
					}else {
						Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
						HomeWebview.this.startActivityForResult(intent, 1);
					}

				}

				if (url.startsWith("travel://friend.do")) {
					uid = PrefInstance.getInstance(HomeWebview.this).getString("userid", "");
					if(uid!=null&&!uid.equals("")) {
						Intent intentpt = new Intent(HomeWebview.this, MyFriendActivity.class);
						startActivity(intentpt);
					}else {
						Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
						HomeWebview.this.startActivityForResult(intent, 1);
					}
				}


				if (url.startsWith("travel://addFriend.do")) {
					uid = PrefInstance.getInstance(HomeWebview.this).getString("userid", "");
					if(uid!=null&&!uid.equals("")) {
						Intent intentpt = new Intent(HomeWebview.this, SearchFriendActivity.class);
						HomeWebview.this.startActivity(intentpt);
					}else {
						Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
						HomeWebview.this.startActivityForResult(intent, 1);
					}
				}

				if (url.startsWith("travel://scanCode.do")) {
					uid = PrefInstance.getInstance(HomeWebview.this).getString("userid", "");
					if(uid!=null&&!uid.equals("")) {
						Intent intentpt = new Intent(HomeWebview.this, QrActivityNew.class);
						HomeWebview.this.startActivity(intentpt);
					}else {
						Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
						HomeWebview.this.startActivityForResult(intent, 1);
					}

				}

				if (url.startsWith("travel://showCode.do")) {
					uid = PrefInstance.getInstance(HomeWebview.this).getString("userid", "");
					if(uid!=null&&!uid.equals("")) {
						Intent intentpt = new Intent(HomeWebview.this, MyQrCodeImg.class);
						startActivity(intentpt);
					}else {
						Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
						HomeWebview.this.startActivityForResult(intent, 1);
					}
				}
				// Builds share data from the query. title and content are URL-decoded, and a
				// decode failure leaves them as "". The other values are taken as written, and
				// regionID and shareType are parsed but not used further. The guideid here is a
				// local variable, so the guideid field is unchanged.
				if (url.startsWith("travel://shareNative.do?")) {
					String ustring = url.replace(
							"travel://shareNative.do?", "");

					String title = "";
					String imgurl = "";
					String content = "";
					String shareUrl = "";
					String shareid = "";
					String guideid = "";
					String shareType = "";
					String msgType = "";
					String regionID = "";
					String planType = "";
					String[] strings = ustring.split("&");
					for (int i = 0; i < strings.length; i++) {
						if (strings[i].contains("title=")) {
							try{
							title  = URLDecoder.decode(((strings[i].replace("title=", ""))),"UTF-8");

						}catch (Exception e) {
							}
						}
						if (strings[i].contains("imgUrl=")) {
							imgurl = strings[i].replace("imgUrl=", "");
						}
						if (strings[i].contains("content=")) {
							try{
							content = URLDecoder.decode(((strings[i].replace("content=", ""))),"UTF-8");
							}catch (Exception e) {
							}
						}

						if (strings[i].contains("shareUrl=")) {
							shareUrl = strings[i].replace("shareUrl=", "");
						}
						if (strings[i].contains("msgID=")) {
							shareid = strings[i].replace("msgID=", "");
						}
						if (strings[i].contains("msgType=")) {
							msgType = strings[i].replace("msgType=", "");
						}
						if (strings[i].contains("regionID=")) {
							regionID = strings[i].replace("regionID=", "");
						}
						if (strings[i].contains("guideID=")) {
							guideid = strings[i].replace("guideID=", "");
						}
						if (strings[i].contains("planType=")) {
							planType = strings[i].replace("planType=", "");
						}
						if (strings[i].contains("shareType=")) {
							shareType = strings[i].replace("shareType=", "");
						}
					}
					// Replaces the shared Config.shareVo on each share. The share screen also gets
					// title, image, content and URL as extras, with "isselfriend" set to "yes".
					Config.shareVo=new ShareVo();
					Config.shareVo.setImgurl(imgurl);
					Config.shareVo.setSharecontent(content);
					Config.shareVo.setSharetitle(title);
					Config.shareVo.setMsgID(shareid);
					Config.shareVo.setMsgType(msgType);
					Config.shareVo.setGuideID(guideid);
					Config.shareVo.setPlanType(planType);

					//点击分享
					Intent intent = new Intent(HomeWebview.this, ShareWeiXin.class);
					intent.putExtra("sharetitle", title);
					intent.putExtra("imgurl", imgurl);
					intent.putExtra("isselfriend", "yes");
					intent.putExtra("sharecontent", content);
					intent.putExtra("shareurl", shareUrl);
					startActivity(intent);
				}
				// Sends a card-style IM message to the user given by guideID and then opens that
				// chat. guideName is URL-decoded and becomes the conversation title. guideid is a
				// local variable here, so the target is copied into the planid and planname
				// fields, which the asynchronous success callback reads.
				if (url.startsWith("travel://sendToChat.do?")) {

					String ustring = url.replace(
							"travel://sendToChat.do?", "");
					String title = "";
					String imgurl = "";
					String content = "";
					String shareUrl = "";
					String shareid = "";
					String guideid = "";
					String shareType = "";
					String msgType = "";
					String regionID = "";
					String planType = "";
					String guidename = "";
					String[] strings = ustring.split("&");
					for (int i = 0; i < strings.length; i++) {
						if (strings[i].contains("title=")) {
							try{

							title  = URLDecoder.decode(((strings[i].replace("title=", ""))),"UTF-8");

						}catch (Exception e) {
							}
						}
						if (strings[i].contains("imgUrl=")) {
							imgurl = strings[i].replace("imgUrl=", "");
						}
						if (strings[i].contains("content=")) {
							try{
							content = URLDecoder.decode(((strings[i].replace("content=", ""))),"UTF-8");
							}catch (Exception e) {
							}
						}
						if (strings[i].contains("guideName=")) {
							try{
							guidename = URLDecoder.decode(((strings[i].replace("guideName=", ""))),"UTF-8");
						}catch (Exception e) {
							}
						}
						if (strings[i].contains("shareUrl=")) {
							shareUrl = strings[i].replace("shareUrl=", "");
						}
						if (strings[i].contains("msgID=")) {
							shareid = strings[i].replace("msgID=", "");
						}
						if (strings[i].contains("msgType=")) {
							msgType = strings[i].replace("msgType=", "");
						}
						if (strings[i].contains("regionID=")) {
							regionID = strings[i].replace("regionID=", "");
						}
						if (strings[i].contains("guideID=")) {
							guideid = strings[i].replace("guideID=", "");
						}
						if (strings[i].contains("planType=")) {
							planType = strings[i].replace("planType=", "");
						}
						if (strings[i].contains("shareType=")) {
							shareType = strings[i].replace("shareType=", "");
						}

					}

					planid=guideid;
					planname=guidename;

					// The payload is JSON nested twice. The keys are serialised into
					// customMsg1.keyStr, customMsg1 itself is serialised, and that JSON string
					// becomes the msgContent of the customMsg that is actually sent.
					KeyStrVo keys=new KeyStrVo();
					keys.setMsgID(shareid);
					keys.setGuideID(guideid);
					keys.setPlanType(planType);

					customMsg customMsg1=new customMsg();
					customMsg1.setPicUrl(imgurl);
					customMsg1.setMsgTitle(title);
					customMsg1.setMsgType(msgType);
					customMsg1.setMsgContent(content);
					Gson gson=new Gson();
					String json = gson.toJson(keys);
					customMsg1.setKeyStr(json);
					Gson gson1=new Gson();
					json= gson1.toJson(customMsg1);
					Log.d("object___:",json);

					customMsg customMsg=new customMsg();
					customMsg.setMsgContent(json);

					// The chat opens only after a successful send. Attach and error callbacks do
					// nothing, so a failed send leaves the user on the page.
					io.rong.imlib.model.Message message=io.rong.imlib.model.Message.obtain(guideid,Conversation.ConversationType.PRIVATE,customMsg);
					RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
						@Override
						public void onAttached(io.rong.imlib.model.Message message) {

						}

						@Override
						public void onSuccess(io.rong.imlib.model.Message message) {
							RongIM.getInstance().startConversation(HomeWebview.this, Conversation.ConversationType.PRIVATE, planid, planname);
						}

						@Override
						public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

						}
					});



				}

				if (url.startsWith("travel://message.do")) {
					if (RongIM.getInstance() != null) {
						Intent intent = new Intent(HomeWebview.this, ConversationListActivity.class);
						startActivity(intent);
					}

				}
				// Each goExtUrl branch pairs a partner type and typeID with a fixed external URL
				// and a tab title and shows it in WebviewOutUrlActivity. Branches with the same
				// typeID share a title, for example every typeID=0 variant. An unmatched
				// type/typeID pair does nothing.
				String urlstr="";
				if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=1")) {
					urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=424191&sid=916127&OUID=&jumpUrl=http%3A%2F%2Fhotels.ctrip.com%2Finternational%2F%3FAllianceid%3D424191%26sid%3D916127%26OUID%3D%26MultiUnionSupport%3Dtrue";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "酒店");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}

				if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=2")) {
					urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=424191&sid=916127&OUID=&jumpUrl=http%3A%2F%2Fpiao.ctrip.com%2F%3FAllianceid%3D424191%26sid%3D916127%26OUID%3D%26MultiUnionSupport%3Dtrue";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "门票");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}

				if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=9")) {
					urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=424191&sid=916127&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Ftrain%2Fv2%2Findex%23%2Findex%3FAllianceid%3D424191%26sid%3D916127%26OUID%3D%26MultiUnionSupport%3Dtrue";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "火车票");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}
				if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=3")) {
					urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=424191&sid=916127&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Finn%3FAllianceid%3D424191%26sid%3D916127%26OUID%3D%26MultiUnionSupport%3Dtrue";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "民宿");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}
				if (url.startsWith("travel://goExtUrl.do?type=ali&typeID=3")) {
					urlstr = "https://s.click.taobao.com/t?e=m%3D2%26s%3DXdqtKTSqfQocQipKwQzePCperVdZeJviEViQ0P1Vf2kguMN8XjClAtNVzdCFJuWZJo87NdNfxxDeJPfqTyiSQKlABL%2Fa6vqmmf%2B3Y01lhmsgiPvKZoIM6ZoTgr1w%2FQDpNgYL1oa%2FqkrlSg55GVX5wcr1GJ4v%2BBM4j5QwTervQtmI7JlPz4WsXNFEhvzn4ibQ7zWKXBsjJCrtVr7AG5QV3zAqLQQ1b0awLNmFwzcjFAU%3D";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "民宿");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}

				if (url.startsWith("travel://goExtUrl.do?type=booking&typeID=3")) {
					urlstr = "http://www.booking.com/apartments/index.html?aid=1221547";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "民宿");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}
				if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=4")) {
					urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=424191&sid=916127&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Ftourvisa%2Findex%3FAllianceid%3D424191%26sid%3D916127%26OUID%3D%26MultiUnionSupport%3Dtrue";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "签证");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}

				if (url.startsWith("travel://goExtUrl.do?type=ali&typeID=4")) {
					urlstr = "https://ai.taobao.com/search/index.htm?fcat=50040728&key=%E7%AD%BE%E8%AF%81&pid=mm_120412270_20340279_70304369";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "签证");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}

				if (url.startsWith("travel://goExtUrl.do?type=lmm&typeID=4")) {
					urlstr = "https://union.lvmama.com/tnt_cps/cps/newRedirect2.do?source=31049&keyword=B794CB93E2F05C18117ECBD208190B1EBE36DC1DE41769C7F0F4191C97D805EFD9C4E9B6ECA7771E9B46DDE4387023DFC1C9EC0BECA78BE5F557916AABAC4FBD720FE50DE278D78DC5357F06532B5392C080AE42B4E3264C887EF0F05991D2DFEADB1E4105FF90E95F5580D5F7A097F2";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "签证");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}

				if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=5")) {
					urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=424191&sid=916127&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Finsurance%2Findex%3FAllianceid%3D424191%26sid%3D916127%26OUID%3D%26MultiUnionSupport%3Dtrue";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "保险");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}

				if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=6")) {
					urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=424191&sid=916127&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Fcars%2Fosd%2Fosd%3FAllianceid%3D424191%26sid%3D916127%26OUID%3D%26MultiUnionSupport%3Dtrue";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "租车");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}

				if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=0")) {
					urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=424191&sid=916127&OUID=&jumpUrl=http%3A%2F%2Fflights.ctrip.com%2Finternational%2F%3FAllianceid%3D424191%26sid%3D916127%26OUID%3D%26MultiUnionSupport%3Dtrue";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "机票");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}



				if (url.startsWith("travel://goExtUrl.do?type=ali&typeID=0")) {
					urlstr = "https://s.click.taobao.com/t?e=m%3D2%26s%3DrQVUSQ84SmscQipKwQzePCperVdZeJviEViQ0P1Vf2kguMN8XjClAtNVzdCFJuWZu4orzXpSVFHeJPfqTyiSQKlABL%2Fa6vqmmf%2B3Y01lhmtV3pJxc3WIEpoTgr1w%2FQDpNgYL1oa%2FqkqM%2BhtH71aX6h9qAVPM25K0cj5d26O5JTnBV7GfGbfBR13IdVyV3an1UFFvJJCZ2oPLkeLg5kzzQAIqCrggkHmRXF%2B87KN7TKeiZ%2BQMlGz6FQ%3D%3D";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "机票");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}
				if (url.startsWith("travel://goExtUrl.do?type=tongcheng&typeID=0")) {
					urlstr = "https://m.ly.com/iflight/?refid=262105238";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "机票");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}
				if (url.startsWith("travel://goExtUrl.do?type=lmm&typeID=0")) {
					urlstr = "https://union.lvmama.com/tnt_cps/cps/newRedirect2.do?source=31049&keyword=B794CB93E2F05C18117ECBD208190B1EBE36DC1DE41769C7F0F4191C97D805EFD9C4E9B6ECA7771E9B46DDE4387023DF00B4D3575BE26867519F5D563B8C0A1D720FE50DE278D78DC5357F06532B5392912885496F136C6422FECBFFE886D493";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "机票");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}

				if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=7")) {
					urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=424191&sid=916127&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Factivity%3FAllianceid%3D424191%26sid%3D916127%26OUID%3D%26MultiUnionSupport%3Dtrue";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "活动");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}

				if (url.startsWith("travel://goExtUrl.do?type=ali&typeID=7")) {
					urlstr = "https://ai.taobao.com/search/index.htm?fcat=51114009&key=境外当地玩乐&pid=mm_120412270_20340279_70314211";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "活动");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}
				if (url.startsWith("travel://goExtUrl.do?type=lmm&typeID=7")) {
					urlstr = "https://union.lvmama.com/tnt_cps/cps/newRedirect2.do?source=31049&keyword=B794CB93E2F05C18117ECBD208190B1EBE36DC1DE41769C7F0F4191C97D805EFD9C4E9B6ECA7771E9B46DDE4387023DF8AC09FD1A126B5CD382B657C047DB1AB9A586B906CC4381264DC56882FF5820103FCFC62386E543549F9EDA56ABA5534";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "活动");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}
				if (url.startsWith("travel://goExtUrl.do?type=ctrip&typeID=8")) {
					urlstr = "http://u.ctrip.com/union/CtripRedirect.aspx?TypeID=2&Allianceid=424191&sid=916127&OUID=&jumpUrl=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Fcarch%2Fday%2Findex%3FAllianceid%3D424191%26sid%3D916127%26OUID%3D%26MultiUnionSupport%3Dtrue";
					Intent intent = new Intent(HomeWebview.this,
							WebviewOutUrlActivity.class);
					intent.putExtra("title", "包车");
					intent.putExtra("url", urlstr);
					startActivity(intent);
				}
				// Opens an IM chat with userID, using userName as the title. planname is reset
				// first so a stale product name from an earlier URL is never announced. userName
				// and itemName are URL-decoded together, so a bad encoding in either leaves the
				// later value undecoded.
				if (url.startsWith("travel://chat.do")) {
					String ustring = url.replace(
							"travel://chat.do?", "");

					String[] strings = ustring.split("&");
					planname = "";

					for (int i = 0; i < strings.length; i++) {

						// The match here is on "userID" without "=", unlike the other keys.
						if (strings[i].contains("userID")) {
							guideid = strings[i].replace(
									"userID=", "");
						}
						if (strings[i].contains("userName=")) {
							username = strings[i].replace(
									"userName=", "");
						}
						if (strings[i].contains("itemName=")) {
							planname = strings[i].replace(
									"itemName=", "");
						}

					}

					try {
						username = URLDecoder.decode(username, "UTF-8");
						planname = URLDecoder.decode(planname, "UTF-8");

					} catch (Exception e) {

					}


					// Config.title receives the decoded name before the chat opens, whichever path
					// follows.
					Config.title=username;
					// The fixed support account is handled apart from other chats. Only the first
					// time, tracked by the "is_addchat" preference, a local greeting is inserted
					// into that conversation as if sent by the target, and the chat opens whether
					// the insert succeeds or fails.
					if (username.equals("小游游-等你游官方客服")) {
						if (RongIM.getInstance() != null) {
							String is_addchat=PrefInstance.getInstance(getApplicationContext())
									.getString("is_addchat", "");
							if(is_addchat==null||is_addchat.equals(""))
							{
								// The flag is saved before the asynchronous insert, so even a
								// failed insert is not retried later.
								PrefInstance.getInstance(HomeWebview.this)
										.saveString("is_addchat", "no");
								RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, guideid, guideid, TextMessage.obtain("有什么可以帮助您？"), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
									@Override
									public void onSuccess(io.rong.imlib.model.Message message) {
										RongIM.getInstance().startConversation(HomeWebview.this, Conversation.ConversationType.PRIVATE, guideid, username);
									}

									@Override
									public void onError(RongIMClient.ErrorCode errorCode) {
										RongIM.getInstance().startConversation(HomeWebview.this, Conversation.ConversationType.PRIVATE, guideid, username);
									}
								});
							}else
							{
								RongIM.getInstance().startConversation(HomeWebview.this, Conversation.ConversationType.PRIVATE, guideid, username);
							}
						}
					} else {

						// For other chats, a non-empty itemName is sent as a text message and also
						// shown in a toast. The conversation opens without waiting for the send
						// result.
						if (RongIM.getInstance() != null) {
							if(planname==null||planname.equals(""))
							{

							}else {
								TextMessage myTextMessage = TextMessage.obtain("我正在咨询的产品是" + planname);
								io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(guideid, Conversation.ConversationType.PRIVATE,
										myTextMessage);
								RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
									@Override
									public void onAttached(io.rong.imlib.model.Message message) {

									}

									@Override
									public void onSuccess(io.rong.imlib.model.Message message) {

									}

									@Override
									public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

									}
								});
								Toast.makeText(HomeWebview.this, "您正在咨询的产品是" + planname, Toast.LENGTH_SHORT).show();
							}


							RongIM.getInstance().startConversation(HomeWebview.this, Conversation.ConversationType.PRIVATE, guideid, username);


						}
					}

				}
				// This branch and the next send one broadcast action with "isdisplay" set to "yes"
				// or "no"; whatever receives it shows or hides the tab bar. The switchTab branches
				// below work the same way with "tab" set to 1, 2 or 3.
				if (url.startsWith("travel://displaytabbar.do")) {
					Intent intentend = new Intent();
					intentend.setAction("com.task.isdisplay");
					intentend.putExtra("isdisplay", "yes");
					HomeWebview.this.sendBroadcast(intentend);
				}

				if (url.startsWith("travel://hidetabbar.do")) {
					Intent intentend = new Intent();
					intentend.setAction("com.task.isdisplay");
					intentend.putExtra("isdisplay", "no");
					HomeWebview.this.sendBroadcast(intentend);
				}
				// Its result (request 2) returns a "sel" string that is split on "-" before being
				// passed to setSelectTime.
				if (url.startsWith("travel://selectTime.do")) {
					Intent intentt = new Intent(HomeWebview.this, SelPeople.class);
					intentt.putExtra("type", "2");
					intentt.putExtra("hintdata", "");
					startActivityForResult(intentt, 2);
				}
				if (url.startsWith("travel://accountSecurity.do")) {
					Intent intentu = new Intent(HomeWebview.this, Account.class);
					startActivity(intentu);
				}
				// type=0 and type=undefined open the same country picker with request 7.
				// REORDER_TO_FRONT reuses a running instance of it instead of stacking a new one.
				if (url.startsWith("travel://selectCountries.do?type=0")) {
					Intent intent = new Intent(HomeWebview.this, SelCountryActivityNew.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					HomeWebview.this.startActivityForResult(intent, 7);
					overridePendingTransition(R.anim.activity_up, 0);
				}
				if (url.startsWith("travel://selectCountries.do?type=undefined")) {
					Intent intent = new Intent(HomeWebview.this, SelCountryActivityNew.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					HomeWebview.this.startActivityForResult(intent, 7);
					overridePendingTransition(R.anim.activity_up, 0);
				}


				// The three region types map to picker modes "1", "2" and "sigleselhaveprovince",
				// all with request 8. That result reads Config.city, so the picker must have set
				// it before returning RESULT_OK.
				if (url.startsWith("travel://region.do?type=0")) {
					Intent intent = new Intent(HomeWebview.this, SelCountryActivity.class);
					intent.putExtra("type", "1");
					HomeWebview.this.startActivityForResult(intent, 8);
					overridePendingTransition(R.anim.activity_up, 0);
				}
				if (url.startsWith("travel://region.do?type=1")) {
					Intent intent = new Intent(HomeWebview.this, SelCountryActivity.class);
					intent.putExtra("type", "2");
					HomeWebview.this.startActivityForResult(intent, 8);
					overridePendingTransition(R.anim.activity_up, 0);
				}
				if (url.startsWith("travel://region.do?type=2")) {
					Intent intent = new Intent(HomeWebview.this, SelCountryActivity.class);
					intent.putExtra("type", "sigleselhaveprovince");
					HomeWebview.this.startActivityForResult(intent, 8);
					overridePendingTransition(R.anim.activity_up, 0);
				}
				// The person picker opens with a fixed hint text. Its result (request 3) sends
				// Config.orderpnum1 and orderpnum2 to the page.
				if (url.startsWith("travel://selectPerson.do")) {
					Intent intent = new Intent(HomeWebview.this, SelPeople.class);
					intent.putExtra("type", "1");
					intent.putExtra("hintdata", "成人4人,儿童0人");
					HomeWebview.this.startActivityForResult(intent, 3);
					overridePendingTransition(R.anim.activity_up, 0);
				}
				if (url.startsWith("travel://customizedPlan.do")) {
					// This local uid shadows the field, so the field is not refreshed by this
					// branch or by editPlan, createTrip and addPlan below.
					String uid = PrefInstance.getInstance(HomeWebview.this)
							.getString("userid", "");
					if (uid != null && !uid.equals("")) {
						String[] strings = url.split("&");
						if (strings.length > 0) {
							String[] strings1 = strings[0].split("=");
							if (strings1.length > 1) {
								serviceID=strings1[1];
							}
						}
						copyplan(false);
					} else {
						Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
						HomeWebview.this.startActivityForResult(intent, 1);

					}
				}

				// The guide-creation notice dialog uses request 13. switchToGuide and guideApp
				// below use request 5. On RESULT_OK both reset Config.city and open the guide
				// home, and only 13 adds tab "2".
				if (url.startsWith("travel://showGuideCreate.do")) {
					uid = PrefInstance.getInstance(HomeWebview.this).getString("userid", "");
					if(uid!=null&&!uid.equals("")) {
						Intent intent = new Intent(HomeWebview.this, NoticeDialogCommon.class);
						intent.putExtra("type","1");
						startActivityForResult(intent,13);
					}else {
						Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
						HomeWebview.this.startActivityForResult(intent, 1);
					}

				}

				if (url.startsWith("travel://switchToGuide.do")) {
					uid = PrefInstance.getInstance(HomeWebview.this).getString("userid", "");
					if(uid!=null&&!uid.equals("")) {
						Intent intent = new Intent(HomeWebview.this, NoticeDialogCommon.class);
						intent.putExtra("type","1");
						startActivityForResult(intent,5);
					}else {
						Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
						HomeWebview.this.startActivityForResult(intent, 1);
					}

				}
				if (url.startsWith("travel://guideApp.do")) {
					// Records an analytics event before the login check, so it is counted even
					// when the user is sent to login.
					MobclickAgent.onEvent(HomeWebview.this, "gotoguide");
					uid = PrefInstance.getInstance(HomeWebview.this).getString("userid", "");
					if(uid!=null&&!uid.equals("")) {
						Intent intent = new Intent(HomeWebview.this, NoticeDialogCommon.class);
						intent.putExtra("type","1");
						startActivityForResult(intent,5);
					}else {
						Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
						HomeWebview.this.startActivityForResult(intent, 1);
					}

				}
				// Copies orderID, orderNo and money into the payment screen as orderid, orderNo
				// and costMoney. Any of them that is missing is simply left out of the intent.
				if (url.startsWith("travel://pay.do")) {
					String ustring = url.replace(
							"travel://pay.do?", "");

					String[] strings = ustring.split("&");
					if (strings.length > 0) {

						Intent intent = new Intent(HomeWebview.this,
								PlanOrderSelPayOld.class);
						for (int i = 0; i < strings.length; i++) {
							if (strings[i].contains("orderID=")) {
								intent.putExtra("orderid", strings[i].replace("orderID=",""));
							}
							if (strings[i].contains("orderNo=")) {
								intent.putExtra("orderNo", strings[i].replace("orderNo=",""));
							}
							if (strings[i].contains("money=")) {
								intent.putExtra("costMoney", strings[i].replace("money=",""));
							}

						}



						startActivity(intent);
					}
				}
				if (url.startsWith("travel://sendToPlanner.do")) {
					String ustring = url.replace(
							"travel://sendToPlanner.do?", "");
					// Each parameter name is removed and the separators before the known names
					// become "&&", so the split gives positional pieces: 0 userID, 1 userName, 2
					// msgID, 3 title, 4 imgUrl, 5 content, 6 createUserID, 7 msgType. This only
					// works when the parameters arrive in exactly this order.
					ustring = ustring.replace("userID=", "");
					ustring = ustring.replace("&userName=", "&&");
					ustring = ustring.replace("&msgID=", "&&");
					ustring = ustring.replace("&title=", "&&");
					ustring = ustring.replace("&imgUrl=", "&&");
					ustring = ustring.replace("&content=", "&&");
					ustring = ustring.replace("&createUserID=", "&&");
					ustring = ustring.replace("&msgType=", "&&");
					String[] strings = ustring.split("&&");
					String id = "";
					String title = "";
					String imgurl = "";
					String content = "";
					String msgType = "";
					// The pieces are decoded one by one. If fewer than eight are present, the
					// first out-of-range index throws, the exception is swallowed, and everything
					// decoded before it is kept; for example, a URL without msgType still sends
					// with an empty msgType.
					try {
						guideid = URLDecoder.decode(strings[0], "UTF-8");
						username = URLDecoder.decode(strings[1], "UTF-8");
						id = URLDecoder.decode(strings[2], "UTF-8");
						title = URLDecoder.decode(strings[3], "UTF-8");
						imgurl = URLDecoder.decode(strings[4], "UTF-8");
						content = URLDecoder.decode(strings[5], "UTF-8");
						msgType = URLDecoder.decode(strings[7], "UTF-8");

					} catch (Exception e) {

					}
					KeyStrVo keys=new KeyStrVo();
					keys.setMsgID(id);
					keys.setGuideID(guideid);
					// msgType fills both the plan type key and the message type, then the payload
					// is built with the same double JSON wrapping as sendToChat.do.
					keys.setPlanType(msgType);
					customMsg customMsg1=new customMsg();
					customMsg1.setPicUrl(imgurl);
					customMsg1.setMsgTitle(title);
					customMsg1.setMsgType(msgType);
					customMsg1.setMsgContent(content);
					Gson gson=new Gson();
					String json = gson.toJson(keys);
					customMsg1.setKeyStr(json);
					Gson gson1=new Gson();
					json= gson1.toJson(customMsg1);
					Log.d("object___:",json);
					customMsg customMsg=new customMsg();
					customMsg.setMsgContent(json);
					if (RongIM.getInstance() != null) {
						io.rong.imlib.model.Message message=io.rong.imlib.model.Message.obtain(guideid,Conversation.ConversationType.PRIVATE,customMsg);
						RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
							@Override
							public void onAttached(io.rong.imlib.model.Message message) {

							}

							@Override
							public void onSuccess(io.rong.imlib.model.Message message) {
								Log.d("111","onSuccess: ");
							}

							@Override
							public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

							}
						});
						// Opens the chat right away instead of waiting for the send callback.
						// guideid and username are fields here, so they stay set after this
						// branch.
						RongIM.getInstance().startConversation(HomeWebview.this, Conversation.ConversationType.PRIVATE, guideid, username);
					}
				}


				if (url.startsWith("travel://editPlan.do")) {
					String uid = PrefInstance.getInstance(HomeWebview.this)
							.getString("userid", "");
					if (uid != null && !uid.equals("")) {
						String[] strings = url.split("&");
						if (strings.length > 0) {
							String[] strings1 = strings[0].split("=");
							if (strings1.length > 1) {
								serviceID=strings1[1];
							}
						}
						// Same parsing as customizedPlan, but copyplan(true) adds type "edit" to
						// the editor intent.
						copyplan(true);


					}else {
						Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
						HomeWebview.this.startActivityForResult(intent, 1);

					}
				}

				if (url.startsWith("travel://createTrip.do")) {
					String uid = PrefInstance.getInstance(HomeWebview.this)
							.getString("userid", "");
					// Everything after "type=" is compared whole. "type=0" opens the single-guest
					// editor and "type=1" the plan editor, both with request 15; any extra
					// parameter, such as "type=0&x=1", matches neither and nothing opens for a
					// logged-in user.
					String tripType=url.replace("travel://createTrip.do?type=","");
					if (uid != null && !uid.equals("")) {
						if(tripType.equals("0"))
						{
							Intent intentadd = new Intent(HomeWebview.this,
									PlanAddOneGuest.class);
							intentadd.putExtra("planid","");
							intentadd.putExtra("type","add");
							startActivityForResult(intentadd, 15);
						}else if(tripType.equals("1")) {
							Intent intent = new Intent(HomeWebview.this,
									PlanEdite.class);
							intent.putExtra("planid","");
							intent.putExtra("type","add");
							startActivityForResult(intent, 15);
							overridePendingTransition(R.anim.activity_up, 0);
						}
					}else {
						Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
						HomeWebview.this.startActivityForResult(intent, 1);

					}
				}

				if (url.startsWith("travel://addPlan.do")) {
					String uid = PrefInstance.getInstance(HomeWebview.this)
							.getString("userid", "");
					if (uid != null && !uid.equals("")) {

						Intent intent = new Intent(HomeWebview.this,
								PlanEdite.class);
						intent.putExtra("planid","");
						intent.putExtra("type","add");
						startActivityForResult(intent, 12);
						overridePendingTransition(R.anim.activity_up, 0);
					}else {
						Intent intent = new Intent(HomeWebview.this, LoginActivity.class);
						HomeWebview.this.startActivityForResult(intent, 1);

					}
				}

				// Only URLs whose query begins with "planID" match this prefix.
				if (url.startsWith("travel://reservePlan.do?planID")) {
					Log.d("Url___:",url);
					String planid = "";
					String guideid = "";
					String[] strings = url.split("&");
					if (strings.length > 0) {
						String[] strings1 = strings[0].split("=");
						String[] strings2 = strings.length > 1 ? strings[1].split("=") : new String[0];
						if (strings1.length > 1) {
							planid = strings1[1];
							guideid = strings2.length > 1 ? strings2[1] : "";
						}
					}
					Config.guideid=guideid;
					Intent intent = new Intent(HomeWebview.this,
							PlanSelBeforeOrderNew.class);
					intent.putExtra("planid", planid);
					intent.putExtra("guideid", guideid);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_up, 0);
				}

				if (url.startsWith("travel://switchTab.do?tabID=1")) {
					Intent intent = new Intent();
					intent.setAction("com.task.updattab");
					intent.putExtra("tab", "1");
					HomeWebview.this.sendBroadcast(intent);
				}
				if (url.startsWith("travel://switchTab.do?tabID=2")) {
					Intent intent = new Intent();
					intent.setAction("com.task.updattab");
					intent.putExtra("tab", "2");
					HomeWebview.this.sendBroadcast(intent);
				}

				if (url.startsWith("travel://switchTab.do?tabID=3")) {
					Intent intent = new Intent();
					intent.setAction("com.task.updattab");
					intent.putExtra("tab", "3");
					HomeWebview.this.sendBroadcast(intent);
				}

				if (url.startsWith("travel://service.do")) {
					Log.d("Url___:",url);
					String planid = "";
					String guideid = "";
					String type = "";
					String[] strings = url.split("&");
					if (strings.length > 0) {
						String[] strings1 = strings[0].split("=");
						String[] strings2 = strings.length > 1 ? strings[1].split("=") : new String[0];
						// Same positional parsing as reservePlan with a third piece for type.
						// "...?a=7&b=9&c=2" gives planid 7, guideid 9 and type "2"; a missing
						// piece gives "".
						String[] strings3 = strings.length > 2 ? strings[2].split("=") : new String[0];
						if (strings1.length > 1) {
							planid = strings1[1];
							guideid = strings2.length > 1 ? strings2[1] : "";
							type=strings3.length > 1 ? strings3[1] : "";
						}
					}
					Config.guideid=guideid;
					Intent intent = new Intent(HomeWebview.this,
							ServiceSelBeforeOrder.class);
					intent.putExtra("planid", planid);
					intent.putExtra("guideid", guideid);
					intent.putExtra("type", type);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_up, 0);
				}

				if (url.startsWith("travel://makecall.do")) {
					String phone = url.substring(21, url.length());
					Intent intent = new Intent(HomeWebview.this,
							PhoneDialog.class);
					intent.putExtra("num", phone);
					startActivity(intent);
				}

				if (url.startsWith("travel://changePassword")) {
					Intent intent = new Intent(HomeWebview.this,
							EditPswActivityNew.class);
					startActivity(intent);
				}

				if (url.startsWith("travel://resetPassword")) {
					Intent intent = new Intent(HomeWebview.this,
							RegisterActivityNew.class);
					startActivity(intent);
				}

				// Logging out clears the page's user id and the stored userid. The uid field keeps
				// its old value until the next branch or onResume re-reads it.
				if (url.startsWith("travel://loginOut.do")) {
					webview.loadUrl("javascript:setUserID('')");
					PrefInstance.getInstance(HomeWebview.this)
							.saveString("userid","");
				}
				if (url.startsWith("travel://groupChat.do")) {
					Intent intent = new Intent(HomeWebview.this,
							GetDiscussionActivity.class);
					startActivity(intent);
				}
				// The type is found with contains, checked in order 1 to 6, so the first match
				// decides the screen. Every path replaces the initial intent, and an unknown type
				// opens the local list screen without extras.
				if (url.startsWith("travel://createPOI.do?")) {
					Intent intentt = new Intent(HomeWebview.this,
							SendLocatAdd.class);
					if(url.contains("type=1"))
					{
						intentt = new Intent(HomeWebview.this,
								SendScenicSpotAdd.class);
						intentt.putExtra("title","景点");
						intentt.putExtra("type","1");
					}else if(url.contains("type=2"))
					{
						intentt = new Intent(HomeWebview.this,
								SendFoodAdd.class);
						intentt.putExtra("title","美食");
						intentt.putExtra("type","2");
					}else if(url.contains("type=3")) {
						intentt = new Intent(HomeWebview.this,
								SendHotelAdd.class);
						intentt.putExtra("title","住宿");
						intentt.putExtra("type","3");
					}else if(url.contains("type=4")) {
						intentt = new Intent(HomeWebview.this,
								SendOtherAdd.class);
						intentt.putExtra("type","4");
						intentt.putExtra("title","其他");
					}else if(url.contains("type=5")) {
						intentt = new Intent(HomeWebview.this,
								SendScenicSpotAdd1.class);
						intentt.putExtra("type","5");
						intentt.putExtra("title","投资");
					}else if(url.contains("type=6")) {
						intentt = new Intent(HomeWebview.this,
								SendScenicSpotAdd2.class);
						intentt.putExtra("type","6");
						intentt.putExtra("title","娱乐");
					}else {
						intentt = new Intent(HomeWebview.this,
								LocalFragmenActivity.class);
					}
					startActivity(intentt);
				}
				// Its result (request 9) passes Config.city's id and name to hotLocalCallBack.
				if (url.startsWith("travel://localAreaSelect.do")) {
					Intent intentl = new Intent(HomeWebview.this,
							LocalTable.class);
					startActivityForResult(intentl, 9);
				}

				return true;
			}
		});
	}

	/**
	 * Fetches an IM token for the given user. When one is returned, it drops the current IM
	 * session and reconnects through connect(), which leads to the greeting and support-chat
	 * sequence. A missing token or a network failure leaves the IM state unchanged.
	 */
	private void gettocken(String uid) {
		ApiService.getHttpService().getimtoken(uid,
				new Callback<ImResponseVo>() {
					@Override
					public void success(ImResponseVo imResponseVo,
										Response response) {
						if (imResponseVo.getDatas() != null) {
							if (imResponseVo.getDatas().getImToken() != null) {
								RongIM.getInstance().disconnect();
								RongIM.getInstance().logout();
								connect(imResponseVo.getDatas().getImToken());
							}

						}
					}

					@Override
					public void failure(RetrofitError error) {

					}
				});


	}


	/**
	 * Routes each request code started from the URL dispatcher to its follow-up. Most follow-ups
	 * push the result into the page through a javascript: URL, and some open a further screen.
	 * Only RESULT_OK is acted on, except for the file chooser, which must answer its callback even
	 * on cancel.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// A one-second Timer delay comes before telling the page about the new login. The
			// Timer thread posts through mHandler so loadUrl runs on the UI thread.
			new Timer().schedule(new TimerTask() {

				@Override
				public void run() {
					mHandler.sendEmptyMessage(1);
				}
			}, 1000);

		}
		if (requestCode == 2 && resultCode == RESULT_OK) {
			if (data != null) {
				if (data.getStringExtra("sel") != null) {
					// Expects exactly "start-days": for example "start-5天" becomes
					// setSelectTime('start','5'). A start that contains its own "-" gives more
					// than two pieces, and nothing is sent.
					String[] ss = data.getStringExtra("sel").split("-");
					if (ss.length == 2) {
						webview.loadUrl("javascript:setSelectTime('" + ss[0]
								+ "','" + ss[1].replace("天", "") + "')");
					}
				}
			}
		}
		// After the type-2 payment succeeds, the plan editor opens for the paid serviceID. Its own
		// result (request 12) refreshes the page.
		if (requestCode == 11 && resultCode == RESULT_OK) {
				Intent intent = new Intent(HomeWebview.this,
						PlanEdite.class);
			intent.putExtra("planid",serviceID);
			startActivityForResult(intent, 12);
				overridePendingTransition(R.anim.activity_up, 0);

		}
		if (requestCode == 12 && resultCode == RESULT_OK) {
				webview.loadUrl("javascript:refresh(1)");
			if(data!=null) {
				if (data.getStringExtra("planid") != null) {
					// The plan id and user id go in unquoted, so the page receives them as
					// JavaScript literals, and addCallBack is a bare identifier here. The request
					// 15 callback below quotes the type.
					webview.loadUrl("javascript:refresh({type:addCallBack,planID:" + data.getStringExtra("planid") + ",createUserID:" + uid + "})");
				}
			}

		}

		if (requestCode == 3 && resultCode == RESULT_OK) {
			webview.loadUrl("javascript:setSelectPerson('" + Config.orderpnum1 + "','" + Config.orderpnum2 + "')");
		}

		// Request 4 uses the same regionCallback as request 8 but passes an empty country name.
		if (requestCode == 4 && resultCode == RESULT_OK) {
			webview.loadUrl("javascript:regionCallback('"
					+ Config.city.getCountryID() + "','" + ""
					+ "','" + Config.city.getCityID()
					+ "','" + Config.city.getCityNameCn() + "')");

		}

		// Config.city is reset to an empty place before the guide home opens so it starts without
		// a previous selection.
		if (requestCode == 5 && resultCode == RESULT_OK) {
			Config.city = new SchedulePlaceBean();
			Intent intent = new Intent(HomeWebview.this,
					GuideHomeVersionNow.class);
			startActivity(intent);
		}
		if (requestCode == 10 && resultCode == RESULT_OK) {
			webview.loadUrl("javascript:refresh(1)");
		}

		if (requestCode == 7 && resultCode == RESULT_OK) {
			if (data != null) {
				if (data.getStringExtra("countryID") != null) {
					// Each argument is a "key=value" string. Only countryID is checked for null,
					// and a missing daysID, titleID or countryName appears as the text "null".
					webview.loadUrl("javascript:planConditionCallBack('countryID="
							+ data.getStringExtra("countryID")
							+ "','daysID="
							+ data.getStringExtra("daysID")
							+ "','titleID="
							+ data.getStringExtra("titleID")
							+ "','countryName="
							+ data.getStringExtra("countryName") + "')");
				}
			}
		}

		if (requestCode == 8 && resultCode == RESULT_OK) {
			webview.loadUrl("javascript:regionCallback('"
					+ Config.city.getCountryID() + "','"
					+ Config.city.getCountryNameCn() + "','"
					+ Config.city.getCityID() + "','"
					+ Config.city.getCityNameCn() + "')");
		}
		if (requestCode == FILECHOOSER_RESULTCODE) {
			// Neither callback is pending, for example after a restart lost them, so there is
			// nothing to answer.
			if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
			// A cancelled chooser or a missing result Intent gives null. A camera capture usually
			// returns no data Uri, and the older path then falls back to imageUri.
			Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
			if (mUploadCallbackAboveL != null) {
				onActivityResultAboveL(requestCode,resultCode,data);
			} else if (mUploadMessage != null) {
				Log.e("result",""+result);
				if(result==null)
				{
					// With no picked Uri, RESULT_OK is taken to mean the camera wrote to imageUri.
					// A cancel answers null so the page can request a file again.
					mUploadMessage.onReceiveValue(resultCode == RESULT_OK ? imageUri : null);
					mUploadMessage = null;
					Log.e("imageUri",""+imageUri);
				}else {
					mUploadMessage.onReceiveValue(result);
					mUploadMessage = null;
				}

			}
		}
		// cityID is inserted unquoted and the city name quoted. Both come from Config.city, set by
		// the local area screen.
		if(requestCode == 9 && resultCode == RESULT_OK) {
			webview.loadUrl("javascript:hotLocalCallBack("
					+ Config.city.getCityID() + ",'"
					+ Config.city.getCityNameCn() + "')");
		}
		if(requestCode == 13 && resultCode == RESULT_OK) {
			Config.city = new SchedulePlaceBean();
			Intent intent = new Intent(HomeWebview.this,
					GuideHomeVersionNow.class);
			intent.putExtra("tab","2");
			startActivity(intent);
		}
		if(requestCode == 14 && resultCode == RESULT_OK) {
			copyplan(false);
		}
		// Assumes the result Intent is present whenever RESULT_OK is returned. The plan id and uid
		// field are sent as a refresh object.
		if(requestCode == 15 && resultCode == RESULT_OK) {
			if(data.getStringExtra("planid")!=null)
			{
				Log.d("callback","javascript:refresh({type:\"addCallBack\",planID:" + data.getStringExtra("planid") + ",createUserID:" + uid + "})");
				webview.loadUrl("javascript:refresh({type:\"addCallBack\",planID:" + data.getStringExtra("planid") + ",createUserID:" + uid + "})");
			}

		}
	}
	/**
	 * Turns the chooser result into the Uri[] the newer WebView callback expects, with the same
	 * camera fallback as the older path. The callback is answered exactly once and then cleared.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
		if (requestCode != FILECHOOSER_RESULTCODE
				|| mUploadCallbackAboveL == null) {
			return;
		}

		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (data == null) {
				results = new Uri[]{imageUri};
			} else {
				String dataString = data.getDataString();
				// Multi-select results fill results from ClipData, but a non-null data string then
				// replaces them with that single Uri.
				ClipData clipData = data.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}
		}
		if (results != null) {
			mUploadCallbackAboveL.onReceiveValue(results);
			mUploadCallbackAboveL = null;
		}else {
			// Reached when RESULT_OK came with an Intent that carried neither ClipData nor a data
			// string, which is taken as a camera capture into imageUri. A cancel answers null.
			mUploadCallbackAboveL.onReceiveValue(resultCode == Activity.RESULT_OK ? new Uri[]{imageUri} : null);
			mUploadCallbackAboveL = null;
		}


	}

	/**
	 * Opens the upload chooser: a gallery picker for images, plus one explicit capture intent for
	 * each camera app found, each told to write to a new file named "IMG_" plus the current time
	 * in milliseconds and ".jpg" under the public Pictures/MyApp folder. imageUri is set first so
	 * the result handlers can fall back to it.
	 */
	private void take(){
		File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
		if (!imageStorageDir.exists()) {
			imageStorageDir.mkdirs();
		}
		File file = new File( imageStorageDir + File.separator + "IMG_"+ String.valueOf(System.currentTimeMillis()) + ".jpg");
		imageUri = Uri.fromFile(file);

		final List<Intent> cameraIntents = new ArrayList<Intent>();
		final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		final PackageManager packageManager = getPackageManager();
		final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
		// Each camera activity gets its own intent with the same EXTRA_OUTPUT so the chooser lists
		// them next to the picker.
		for(ResolveInfo res : listCam) {
			final String packageName = res.activityInfo.packageName;
			final Intent i = new Intent(captureIntent);
			i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			i.setPackage(packageName);
			i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			cameraIntents.add(i);

		}

		final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		Intent chooserIntent = Intent.createChooser(i, "选择图片");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
		startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
	}
	public class JsInteration {

		@JavascriptInterface
		public void toastMessage(String message) {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
		}

		@JavascriptInterface
		public void onSumResult(String message) {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Re-reads the user id each time the screen returns, because login and logout happen on other
	 * screens. When logged in, it fetches the user's guide details into Config.info, and a failed
	 * request keeps the previous value.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("plantab");
		MobclickAgent.onResume(this);
		HealthApp.setMyExtensionModule();
		uid = PrefInstance.getInstance(this)
				.getString("userid", "");
		if(uid==null||uid.equals(""))
		{
		}else {
			ApiService.getHttpService().getGuiderDetail(uid, uid, new Callback<ResposeGuideInfoVo>() {
				@Override
				public void success(ResposeGuideInfoVo resposeGuideInfoVo,
									Response response) {
					if (resposeGuideInfoVo != null && resposeGuideInfoVo.getDatas() != null) {
							Config.info=resposeGuideInfoVo.getDatas();
						}
					}


				@Override
				public void failure(RetrofitError error) {
				}
			});
		}

	}


	/**
	 * Ends the analytics page session started in onResume under the same "plantab" name.
	 */
	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("plantab");
		MobclickAgent.onPause(this);

	}

	/**
	 * Sends a fixed greeting text to the conversation with the given id. Only a successful send
	 * schedules handler message 2 three seconds later, which reconnects and opens the support
	 * chat.
	 */
	private void sendmsg(String uid)
	{
		TextMessage myTextMessage = TextMessage.obtain("有什么可以帮助您？");
		io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(uid, Conversation.ConversationType.PRIVATE,
				myTextMessage);
		RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(io.rong.imlib.model.Message message) {

			}

			@Override
			public void onSuccess(io.rong.imlib.model.Message message) {
				mHandler.sendEmptyMessageDelayed(2,3000);
			}

			@Override
			public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

			}
		});
	}



	/**
	 * Full-screen, translucent bottom popup that offers three navigation apps for the given
	 * coordinates. It shows itself at the bottom of parent as soon as it is constructed. Buttons
	 * whose app is not installed are greyed but stay clickable.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(final Context mContext, View parent,
							final String lat, final String lon) {

			View view = View
					.inflate(mContext, R.layout.guide_selmap_popupwindows, null);

			Animation myanim = AnimationUtils.loadAnimation(mContext,
					R.anim.foodselfade_ins);
			view.startAnimation(myanim);
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			Animation behindinanim = AnimationUtils.loadAnimation(mContext,
					R.anim.foodselpush_bottom_in_2);
			ll_popup.startAnimation(behindinanim);
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setBackgroundDrawable(mContext.getResources().getDrawable(
					R.color.translucent));
			setFocusable(true);
			setOutsideTouchable(true);
			setTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button bt1 = (Button) view.findViewById(R.id.mapbaidu);
			Button bt2 = (Button) view.findViewById(R.id.mapgaode);
			Button bt3 = (Button) view.findViewById(R.id.mapgoole);
			TextView text_dismiss = (TextView) view
					.findViewById(R.id.text_dismiss);
			// Installation is checked by package name, once here for the colour and again on each
			// click, so an app installed while the popup is open is used on click.
			boolean f = User.isAvilible(mContext, "com.baidu.BaiduMap");
			if (!f) {
				bt1.setTextColor(mContext.getResources().getColor(
						R.color.homegray));
			}
			f = User.isAvilible(mContext, "com.autonavi.minimap");
			if (!f) {
				bt2.setTextColor(mContext.getResources().getColor(
						R.color.homegray));
			}

			f = User.isAvilible(mContext, "com.google.android.apps.maps");
			if (!f) {
				bt3.setTextColor(mContext.getResources().getColor(
						R.color.homegray));
			}

			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					boolean f = User.isAvilible(mContext,
							"com.baidu.BaiduMap");
					if (f) {
						try {
							// The coordinates go into the intent URI without encoding, as
							// "lat,lon". A malformed URI is only logged and the popup still
							// closes.
							Intent intent = Intent
									.getIntent("intent://map/direction?destination=latlng:"
											+ lat
											+ ","
											+ lon
											+ "|name:我的目的地&mode=driving&region=&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
							mContext.startActivity(intent);
						} catch (URISyntaxException e) {
							Log.e("intent", e.getMessage());
						}
					} else {
						Toast.makeText(mContext, "您尚未安装百度地图", Toast.LENGTH_LONG)
								.show();

						// Without the app, the click shows a toast and opens the app's store
						// listing through a market: Uri. Every click dismisses the popup.
						Uri uri = Uri
								.parse("market://details?id=com.baidu.BaiduMap");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(intent);
					}
					dismiss();
				}
			});

			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					boolean f = User.isAvilible(mContext,
							"com.autonavi.minimap");
					if (f) {
						try {
							Intent intent = Intent
									.getIntent("androidamap://navi?sourceApplication=&poiname=&lat="
											+ lat
											+ "&lon="
											+ lon
											+ "&dev=0");
							mContext.startActivity(intent);
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}

					} else {
						Toast.makeText(mContext, "您尚未安装高德地图", Toast.LENGTH_LONG)
								.show();

						Uri uri = Uri
								.parse("market://details?id=com.autonavi.minimap");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(intent);

					}
					dismiss();
				}
			});

			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					boolean f = User.isAvilible(mContext,
							"com.google.android.apps.maps");
					if (f) {
						// The third button sends a navigation query to that package only, so no
						// other app can handle it.
						Uri gmmIntentUri = Uri.parse("google.navigation:q="
								+ lat + "," + lon);
						Intent mapIntent = new Intent(Intent.ACTION_VIEW,
								gmmIntentUri);
						mapIntent.setPackage("com.google.android.apps.maps");
						mContext.startActivity(mapIntent);
					} else {
						Toast.makeText(mContext, "您尚未安装谷歌地图", Toast.LENGTH_LONG)
								.show();

						Uri uri = Uri
								.parse("market://details?id=com.google.android.apps.maps");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(intent);
					}
					dismiss();
				}
			});

			text_dismiss.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}


	/**
	 * Waits 500 ms before registering the unread listener for private, discussion, group, system
	 * and public-service conversations. The IM instance is used without a null check when the
	 * delay ends.
	 */
	private void initUnreadCountListener() {
		final Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.GROUP,
				Conversation.ConversationType.SYSTEM,Conversation.ConversationType.PUBLIC_SERVICE};
		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {

			@Override

			public void run() {

				RongIM.getInstance().setOnReceiveUnreadCountChangedListener(mCountListener, conversationTypes);



			}

		}, 500);
	}
	/**
	 * Each unread-count change is forwarded to the page as messageCnt(count) with the number from
	 * the IM library.
	 */
	public RongIM.OnReceiveUnreadCountChangedListener mCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {

		@Override
		public void onMessageIncreased(int count) {
			webview.loadUrl("javascript:messageCnt("
					+ count + ")");
		}
	};

	/**
	 * Marks every conversation the IM client returns as read, one call per conversation. A null or
	 * empty list does nothing.
	 */
	public void clearUnRead() {
		if(RongIM.getInstance()!=null) {
			List<Conversation> conversationList = RongIM.getInstance().getRongIMClient().getConversationList();
			if (conversationList != null && conversationList.size() > 0) {
				for (Conversation c : conversationList) {
					RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(c.getConversationType(), c.getTargetId());
				}
			}
		}
	}

	/**
	 * Creates the progress dialog once and reuses it. It cannot be cancelled by the user, so
	 * cancelDlg must be called to close it.
	 */
	private void progressDlg() {
		if (progressDlg == null)
			progressDlg = DialogHelper.showProgress("正在加载数据...", this);
		progressDlg.setCancelable(false);
		progressDlg.show();
	}

	private void cancelDlg() {
		if (progressDlg != null) {
			progressDlg.cancel();
		}
	}

	/**
	 * Receive listener that handles nothing and returns false for every message.
	 */
	private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

		@Override
		public boolean onReceived(io.rong.imlib.model.Message message, int i) {
			return false;
		}
	}
	/**
	 * Handles only the first back key-down and does not call super, so the event never reaches the
	 * views: it steps back in the page history, or starts the two-press exit when there is no
	 * history. All other key events go through normally.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN&& event.getRepeatCount() == 0) {
			if (webview.canGoBack()) {
				webview.goBack();
				result = true;
			} else {
				exit();
			}
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	/**
	 * Set by the first back press and cleared by handler message 3 two seconds later. A second
	 * press while it is set exits.
	 */
	private boolean isExit = false;
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(3, 2000);
		} else {
			// Clears notifications, brings the home screen forward, then ends the process with
			// System.exit(0), so nothing after this runs.
			User.clearNotification(this);
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			System.exit(0);
		}
	}
	/**
	 * Reads the installed version code and name. It shows the reminder screen when the stored
	 * "isshowremand" value differs from the version code, then asks the server for the latest
	 * version. The try covers only the synchronous package lookups, not the network callback.
	 */
	private void getversion() {
		try {
			verCode = this.getPackageManager()
					.getPackageInfo(this.getPackageName(), 0).versionCode;
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
				// Compared as text: version code 27 matches only the stored string "27".
				if (!PrefInstance.getInstance(this)
						.getString("isshowremand", "").equals(verCode + "")) {
					Intent intent = new Intent(this, RemandActivity.class);
					intent.putExtra("verCode", verCode + "");
					startActivity(intent);
				}
			  // Config.demo 0 selects channel "1" and any other value "2"; the installed version
			  // name is sent along.
			  ApiService.getHttpService().getUpdateVersionInfo(Config.demo==0?"1":"2",version,new Callback<VersionResposeVo>() {
                  @Override
                  public void success(VersionResposeVo versionResposeVo, Response response) {
                      if (versionResposeVo.getDatas()!=null&&versionResposeVo.getDatas().getClientVersionInfo()!=null) {
                          final VersionVo versionVo=versionResposeVo.getDatas().getClientVersionInfo();
                          // The server's versionID must be an integer string and is compared with
                          // the installed versionCode, e.g. "28" > 27 offers an update. A
                          // non-numeric value throws inside the callback.
                          if (versionVo.getVersionID() != null&&!versionVo.getVersionID().equals("")&&Integer.valueOf(versionVo.getVersionID())>verCode) {
							  Config.down_url=versionVo.getVersionURL();
							  // A forced update (forced == 1) also starts the Update service and
							  // passes is_must "1". Config.isshowupdate lets only one update
							  // prompt be shown per process.
							  if(versionVo.getForced()==1)
							  {
								  is_must=true;
								  if(!Config.isshowupdate) {
									  Config.isshowupdate=true;
									  startService(new Intent(HomeWebview.this,
											  Update.class));
									  final Intent mIntent = new Intent(HomeWebview.this, NewVersionActivity.class);
									  mIntent.putExtra("is_must", is_must?"1":"0");
									  startActivity(mIntent);
								  }
							  }else {
								  if(!Config.isshowupdate)
								  {
									  Config.isshowupdate=true;
									  final Intent mIntent = new Intent(HomeWebview.this, NewVersionActivity.class);
									  mIntent.putExtra("is_must", is_must?"1":"0");
									  startActivity(mIntent);
								  }

							  }
						  }
					  }
                  }




                  @Override
                  public void failure(RetrofitError error) {


                  }
              });
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	/**
	 * Fetches plan serviceID and opens the matching editor with request 15. createType 2 selects
	 * the single-guest editor and any other value the plan editor, and isedit adds type "edit".
	 * Any null level in the response or a network failure opens nothing.
	 */
	private void copyplan(final boolean isedit)
	{
		ApiService.getHttpService().getPlanDetail(serviceID,
				new Callback<PlanDetailGuestResposeVo>() {
					@Override
					public void success(PlanDetailGuestResposeVo planDetailGuestResposeVo,
										Response response) {
						if (planDetailGuestResposeVo != null) {
							if (planDetailGuestResposeVo.getDatas() != null) {
								if (planDetailGuestResposeVo.getDatas().getPlanDetailBean() != null) {
									if (planDetailGuestResposeVo.getDatas().getPlanDetailBean().getPlanDetailBean() != null) {
										// createType is turned into text before comparing, e.g. 2
										// becomes "2".
										String pltype=planDetailGuestResposeVo.getDatas().getPlanDetailBean().getPlanDetailBean().getCreateType()+"";
										Log.d("ssplantype",planDetailGuestResposeVo.getDatas().getPlanDetailBean().getPlanDetailBean().getCreateType()+"--"+pltype);
										if (pltype.equals("2")) {

											Intent intent = new Intent(HomeWebview.this,
													PlanAddOneGuest.class);
											intent.putExtra("planid",serviceID);
											if(isedit) {
												intent.putExtra("type","edit");
											}
											startActivityForResult(intent, 15);
											overridePendingTransition(R.anim.activity_up, 0);
										}else {
											Intent intent = new Intent(HomeWebview.this,
													PlanEdite.class);
											intent.putExtra("planid",serviceID);
											if(isedit) {
												intent.putExtra("type","edit");
											}
											startActivityForResult(intent, 15);
											overridePendingTransition(R.anim.activity_up, 0);
										}
									}
								}
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
					}
				});



	}
}
