/*
 * Runs one shared payment session for the host app. init stores the activity, the RSA keys and the
 * detected platform package. Each request method builds and signs a request, then runs a
 * RequestTask on a new thread that reports to the caller's listener. A purchase shows a loading
 * overlay first. PurchaseTask or CoinsPurchaseTask then creates the order, verifies the server
 * signature with publicKey and calls showDialog, which opens the pay window on the UI thread and
 * polls the receipt on queryTimer every five seconds. Worker threads and UI callbacks share fields
 * such as token, payMode, queryTimer, scaleX and scaleY and the channel URLs, so init must run
 * before any request.
 */
package com.talsavia.pdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.talsavia.tvpdk.api.PtDialogViewLoading;
import com.talsavia.tvpdk.api.PtOrderQueryRequest;
import com.talsavia.tvpdk.api.PtProductRequest;
import com.talsavia.tvpdk.api.PtRequestPayResultListener;
import com.talsavia.tvpdk.api.PtUerOrderRequest;
import com.talsavia.tvpdk.api.PtUserRequest;
import com.talsavia.pdk.PtPayChannelConfig;
import com.talsavia.pdk.util.DevicesSn;
import com.talsavia.pdk.util.DrawableUtils;
import com.talsavia.pdk.util.RSAUtils;
import com.talsavia.pdk.util.SystemUtils;
import com.talsavia.pdk.util.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The facade is also the click handler for the card-pay buttons it builds, which is why onClick
 * dispatches on the numeric view ids set in the card view builders.
 */
public class PtFacade implements View.OnClickListener {
	/**
	 * userType values: requestPurchase picks 1 when TokenHelper returns a non-empty token,
	 * otherwise 0; PurchaseTask and the pay views read the result.
	 */
	public static final int NON_DRATAVIA_USER_TYPE = 0;
	public static final String DRATAVIA_PAY_RUL = "https://pay.example/api/v1/wallet/pay/";
	public static final int DRATAVIA_USER_TYPE = 1;
	/**
	 * Created eagerly when the class loads, and the constructor is package-private, so callers
	 * outside the package share this one instance through getInstance.
	 */
	private static PtFacade instance = new PtFacade();
	/**
	 * Set by init and read by every signing call in this class; being static, one init changes the
	 * key for every instance and every running task.
	 */
	static String privateKey = null;
	/**
	 * Verifies the RSA signature on each server response (orders, receipts, user info, card
	 * results) before any listener hears of success.
	 */
	static String publicKey = null;
	/**
	 * Filled by the first successful getPackageName lookup and then returned as is, so it keeps
	 * its value across shutdown and a later init.
	 */
	private static String packageNameCache = null;

	// 支持的平台支付包名
	private static String[] platformPackages = new String[] { "com.hiveview.user", "com.coocaa.sky.ccapi",
			"com.hisense.hitv.payment" };
	/**
	 * Only index 0 is read in this class; it fills the channel argument of every purchase, coin
	 * and form request.
	 */
	private static String[] channelNames = { "mobile", "damai", "chuangwei", "hisense" };
	/**
	 * Used as platform when none of platformPackages is installed, so platform is never null after
	 * init.
	 */
	private static String defaultPackage = "com.talsavia.pdk";
	/**
	 * Written by init from ScreenClassifier.computeScreenLevel; static, so it keeps the level of
	 * the last activity passed to init.
	 */
	static int screenLevel = 0;
	private static Resources resources = null;
	/**
	 * init compares the manifest key to this value and calls Statistics.init only when they
	 * differ; an empty key is caught before that comparison.
	 */
	public static String DEFAULTSTATISTICSKEY = "YOUR_DEFAULT_STATISTICS_KEY";
	private static int[] codeTable = { 0x01, 0x010A, 0x0120, 0x0126, 0x0128, 0x0132, 0x0136, 0x0138, 0x013A,
			0x013C, 0x009E, 0x0128 };

	/**
	 * cancelCallBack reports a cancel here when platform is platformPackages[0]; it is skipped
	 * while null.
	 */
	private PtPurchaseListener<PtReceipt> damaiListener;
	/**
	 * cancelCallBack reports a cancel here when platform is platformPackages[2]; it is skipped
	 * while null.
	 */
	private PtPurchaseListener<PtReceipt> hisenseListener;

	/**
	 * 存储的当前系统方向
	 */
	int savedOrientation;

	/**
	 * 调用request的listener
	 */
	PtPurchaseListener<PtReceipt> currentListener;
	/**
	 * Set only in portrait by updateScale as the width over 1920; loadRechargeableCardView then
	 * uses it for both axes, so the landscape-designed card form shrinks evenly instead of
	 * stretching.
	 */
	private float portraitScale;
	View hintDialogView;
	/**
	 * Operator code of the card form: "SZX", "UNICOM" or "TELECOM", set by onClick and reset to
	 * "SZX" each time a card view is built.
	 */
	String selectedChannel;
	/**
	 * Chosen card face value as a string of 100 times the yuan amount, e.g. "5000" for the 50元
	 * button; set by onClick and by the default-selection loop in the card builders.
	 */
	String selectedAmount;
	/**
	 * Root of the pay window; dismissAll removes it from windowManager and nulls it, and the
	 * loading-view helpers search it for id 533.
	 */
	View payView;
	View resultView;
	String payType;
	private Dialog hintDialog;
	protected Thread purchaseThread;
	private float scaleX;
	private float scaleY;
	/**
	 * 最外层容器
	 */
	LinearLayout container;
	/**
	 * Removed from container when ReceiptVerifyTask sees a paid receipt, after container itself
	 * has been taken off the window.
	 */
	View payContentView;
	/**
	 * Wallet balance in hundredths, written by PurchaseTask from the wallet-info response and
	 * shown divided by 100 in the pay views for users of type 1.
	 */
	public int mDrataviaCoinsVal;
	/**
	 * Null until init and again after shutdown; isInitialized, getPackageName, getVersionCode and
	 * isPackageInstalled all depend on it.
	 */
	private Context appContext;
	Activity activity;
	int userType = 0;
	boolean enabled = true;
	/**
	 * The stored login token, or "" when none; the gift-code, coin-charge, coin-receipt and
	 * wallet-info requests send this field, not the per-call serial hash.
	 */
	String token = "";
	boolean active = true;
	/**
	 * When non-zero, getVersionCode returns this instead of asking PackageManager.
	 */
	private int versionCodeOverride = 0;
	/**
	 * Holds the overlay windows; dismissAll and dismissLoading remove views through it, and
	 * shutdown drops it, after which nothing can be removed.
	 */
	WindowManager windowManager = null;
	/**
	 * Root of the card form shown in a window; onClick looks up sibling buttons in it by id to
	 * clear their selected state.
	 */
	View floatingView = null;
	KeyForwardingWebView keyWebView = null;
	KeyForwardingWebView payWebView = null;
	LinearLayout webViewContainer = null;
	KeyForwardingWebView webView = null;
	LinearLayout webContainer = null;
	boolean firstPageLoad = false;
	/**
	 * Loading view added to windowManager elsewhere; dismissLoading removes it and resets
	 * loadingState to 0.
	 */
	PtDialogViewLoading loadingIndicator = null;
	/**
	 * Checked by ReceiptTask before it re-queries an unpaid order; true stops the five-second
	 * re-request chain.
	 */
	boolean stopBackground = false;
	/**
	 * 0 for product purchases, 1 for coin and gift-code purchases; showDialog picks the receipt
	 * poll by it and queryYeepayStatus turns it into the charge flag.
	 */
	private int payMode = 0;
	int loadingState = 0;
	/**
	 * Daemon timer that runs LoadingAnimationTask every 300 ms while a purchase starts;
	 * dismissLoading cancels and nulls it.
	 */
	Timer loadingTimer = null;
	/**
	 * Recreated by every purchase request because a cancelled java.util.Timer cannot schedule
	 * again; setStopBackground(true) cancels it and nulls it.
	 */
	Timer queryTimer = null;
	/**
	 * Chosen by init as the last installed entry of platformPackages, else defaultPackage;
	 * cancelCallBack branches on it.
	 */
	private String platform = null;
	boolean ready = true;
	Thread workerThread = null;
	/**
	 * Card-payment status poll; startStatusPoll cancels any earlier one so at most one runs, and
	 * the back button (id 530) cancels it.
	 */
	Timer pollTimer = null;
	/**
	 * Yuan amount of the order shown in the card form, e.g. 1500 from getAmountCurrent becomes
	 * 15.0; onClick refuses face values below it.
	 */
	private float payAmount = 0.0F;
	String statChannel = "";
	/**
	 * Last product passed to requestPurchase; the coin purchase path resets it to null.
	 */
	PtProduct product = null;
	/**
	 * Caller pass-through data for the current purchase, saved by requestPurchase together with
	 * subChannel and count.
	 */
	String purchaseId = "";
	int count = 0;
	String subChannel = "";
	/**
	 * Coin purchase id, count and listener saved by requestDrataviaCoinsPurchase; they live apart
	 * from the product fields.
	 */
	String coinsId = "";
	int coinsCount = 0;
	PtPurchaseListener<PtReceipt> coinsListener = null;
	boolean portrait = false;
	/**
	 * Key listener for the pay dialog, bound to this facade.
	 */
	DialogInterface.OnKeyListener keyListener = new PayDialogKeyListener(this);
	/**
	 * Layout sizes in design pixels; updateScale calls initSize to multiply them by scaleX or
	 * scaleY, so their values here apply only until the first pay window is shown.
	 */
	private int headerHeight = 128;
	private int backWidth = 37;
	private int bodyHeight = 280;
	private int titleHeight = 74;
	private int priceHeight = 120;
	private int backHeight = 63;
	private int orderHeight = 130;
	private int priceWidth = 960;
	private int fullWidth = 960;
	private int buttonHeight = 58;
	private int rowHeight = 160;
	private int channelWidth = 385;
	private int codeWidth = 200;
	private int rechargeWidth = 816;
	private int dividerHeight = 800;
	private int dividerWidth = 810;
	private int gapHeight = 80;
	private int selectorWidth = 230;
	/**
	 * Channel URLs taken from the order's extra field by buildPayView or loadMobilePayView; null
	 * means the order did not offer that channel, and the pay views add a button only when it is
	 * non-null.
	 */
	String alipayUrl = null;
	private String pendingUrl = null;
	String yeepayBankUrl = null;
	private String yeepayChargeUrl = null;
	private String drataviaWalletUrl = null;
	private String ipaynowUrl = null;
	private String ipaynowV2Url = null;
	/**
	 * Signed charge form for the order just created, built by PurchaseTask and CoinsPurchaseTask
	 * from the app id, amount and order id.
	 */
	HttpEntity pendingEntity = null;

	/**
	 * 封闭访问方式
	 */
	PtFacade() {
		Debug.d("PtFacade", " PtFacade construct");
	}

	/**
	 * 返回单例实例
	 *
	 * @return
	 */
	public static PtFacade getInstance() {
		// Always the same instance created at class load; init must still be called before the
		// request methods, which read appContext and activity.
		return instance;
	}

	/**
	 * 初始化Context，秘钥及相关环境变量
	 *
	 * @param activity
	 */
	public void init(Activity activity, String privateKey, String publicKey) {
		// The activity is kept for UI-thread posting, toasts and resources; appContext below is
		// its application context, used for package lookups.
		this.activity = activity;
		if (activity != null) {
			Log.e("Context", "context被初始化...");
			appContext = activity.getApplicationContext();
		}
		// Both keys are stored as given, even when null; signing and verification then fail and
		// the callers' catch blocks handle it.
		PtFacade.privateKey = privateKey;
		PtFacade.publicKey = publicKey;
		// The statistics key comes from the manifest meta-data PT_PAY_KEY.
		String key = (String) Utils.getManifestMetaData(activity, "PT_PAY_KEY", String.class);
		// An empty key shows a toast and finishes the activity; the exception is thrown and caught
		// locally only so its stack trace is printed, and the rest of init still runs.
		if (TextUtils.isEmpty(key)) {
			try {
				throw new IllegalStateException("meta-data PT_PAY_KEY is null, please config in AndroidManifest.xml");
			} catch (IllegalStateException e) {
				Toast.makeText(activity, "PT_PAY_KEY 不能为空，请在AndroidManifest.xml中配置", Toast.LENGTH_LONG).show();
				activity.finish();
				e.printStackTrace();
			}
		} else if (!key.equals(PtFacade.DEFAULTSTATISTICSKEY)) {
			Statistics.init(activity, key);
		}

		// Later entries override earlier ones, so when platformPackages[0] and platformPackages[2]
		// are both installed platform ends as platformPackages[2].
		for (int i = 0; i < platformPackages.length; i++) {
			String pkg = platformPackages[i];
			if (isPackageInstalled(pkg)) {
				platform = pkg;
			}
		}
		if (platform == null) {
			platform = defaultPackage;
		}

		// 获取当前设备的分辨率等级
		screenLevel = ScreenClassifier.computeScreenLevel(activity);
		// 获取资源对象
		resources = activity.getResources();

		// KeyWebViewInitializer builds the default web view and must touch views, so it is posted
		// to the UI thread rather than run on the caller's thread.
		activity.runOnUiThread(new KeyWebViewInitializer(this, activity));// 初始化缺省视图
	}

	/**
	 * 判断是否已经初始化完成
	 *
	 * @return
	 */
	public boolean isInitialized() {
		// True between init with a non-null activity and shutdown, which nulls appContext.
		return appContext != null;
	}

	public Context getContext() {
		return appContext;
	}

	/**
	 * Maps the screen onto a fixed design canvas: 1920x1080 in landscape, 1080x1920 in portrait.
	 * For a 1280x720 landscape screen scaleX = 1280/1920 ≈ 0.667 and scaleY = 720/1080 ≈ 0.667.
	 * For 720x1280 portrait, scaleX = 720/1080 ≈ 0.667, scaleY = 1280/1920 ≈ 0.667 and
	 * portraitScale = 720/1920 = 0.375. Other orientation values keep the previous scales.
	 */
	private void updateScale() {
		DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
		Configuration config = activity.getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			portrait = false;
			scaleX = (float) metrics.widthPixels / 1920;
			scaleY = (float) metrics.heightPixels / 1080;
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			portrait = true;
			scaleX = (float) metrics.widthPixels / 1080;
			scaleY = (float) metrics.heightPixels / 1920;
			portraitScale = (float) metrics.widthPixels / 1920;
		}
		// The size fields must be recomputed whenever the scale changes, because the view builders
		// read them rather than scaling their own numbers.
		initSize();
	}

	/**
	 * Turns each design size into pixels with a truncating int cast, e.g. with scaleY 0.5
	 * bodyHeight becomes (int)(280 * 0.5) = 140 and buttonHeight (int)(58 * 0.5) = 29.
	 * channelWidth is scaled from 410 here, not from its field default of 385.
	 */
	public void initSize() {
		bodyHeight = (int) (280 * scaleY);
		titleHeight = (int) (74 * scaleY);
		priceHeight = (int) (120 * scaleY);
		backHeight = (int) (63 * scaleY);
		orderHeight = (int) (130 * scaleY);
		priceWidth = (int) (960 * scaleX);
		fullWidth = (int) (960 * scaleX);
		buttonHeight = (int) (58 * scaleY);
		rowHeight = (int) (160 * scaleY);
		channelWidth = (int) (410 * scaleX);
		headerHeight = (int) (128 * scaleY);
		backWidth = (int) (37 * scaleX);
		rechargeWidth = (int) (816 * scaleX);
		dividerHeight = (int) (800 * scaleY);
		dividerWidth = (int) (810 * scaleX);
		gapHeight = (int) (80 * scaleY);
		selectorWidth = (int) (230 * scaleX);
	}

	/**
	 * 请求支付
	 *
	 * @param product
	 *            商品对象
	 * @param count
	 *            购买的数量
	 * @param listener
	 *            执行结果返回通过listener回调
	 */
	public void requestPurchase(PtProduct product, int count, PtPurchaseListener<PtReceipt> listener) {
		// Shortcut with no pass-through id and isCustomPay false, so the loading overlay and pay
		// window are shown.
		requestPurchase(product, null, count, listener, false);
	}

	/**
	 * 请求支付,可以附带订单透传信息
	 *
	 * @param product
	 *            商品对象
	 * @param purchaseId
	 *            用户透传
	 * @param count
	 *            购买的数量
	 * @param listener
	 *            执行结果返回通过listener回调
	 */
	public void requestPurchase(PtProduct product, String purchaseId, int count, PtPurchaseListener<PtReceipt> listener, boolean isCustomPay) {
		// Adds no sub-channel; the overload below does the work.
		requestPurchase(product, purchaseId, null, count, listener, isCustomPay);
	}

	/**
	 * 请求支付,可以附带订单透传信息及子渠道
	 *
	 * @param product
	 *            商品对象
	 * @param purchaseId
	 *            用户透传
	 * @param count
	 *            购买的数量
	 * @param listener
	 *            执行结果返回通过listener回调
	 */
	public synchronized void requestPurchase(PtProduct product, String purchaseId, String subChannel, int count, PtPurchaseListener<PtReceipt> listener, boolean isCustomPay) {
		/**
		 * 保存产品,透传信息,商品数量,listener
		 */
		this.product = product;
		// These fields hold the current purchase; the method is synchronized so two callers cannot
		// interleave their writes, but the worker thread started at the end reads shared fields
		// without that lock.
		this.purchaseId = purchaseId;
		this.subChannel = subChannel;
		this.count = count;
		this.currentListener = listener;
		// Orientation is sampled here so portrait reflects the screen at request time; UNDEFINED
		// or SQUARE leaves the previous value.
		Configuration config = activity.getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			portrait = false;//横屏
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			portrait = true;//竖屏
		}

		token = TokenHelper.getToken(activity);

		// The token decides the user type, which in turn makes PurchaseTask also fetch the wallet
		// balance for type-1 users.
		if (token != null && !"".equals(token)) {
			userType = DRATAVIA_USER_TYPE;
		} else {
			userType = NON_DRATAVIA_USER_TYPE;
			token = "";
		}

		// payMode 0 makes showDialog poll with startReceiptPoll instead of the coin receipt poll.
		payMode = 0;
		// When ChannelUtils finds no IMEI, the Settings.Secure ANDROID_ID is used as the device id
		// in the request.
		String imei = ChannelUtils.getImei(activity);
		if (imei == null) {
			imei = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		String channelId = ChannelUtils.getChannel(activity);

		Debug.d("PtFacade", " channel:" + channelId + " imei:" + imei);
		// Clears any stop left by an earlier session; setStopBackground(false) does not recreate
		// queryTimer, hence the new Timer on the next line.
		setStopBackground(false);
		queryTimer = new Timer();

		Debug.d("PtFacade requestPurchase" + " ;product:" + product.getProductId() + " ;count:" + count);
		// A custom-pay caller shows its own UI, so the loading timer and overlay start only for
		// the built-in flow.
		if (!isCustomPay)
			startPurchaseWatch(listener);

		String app = getPackageName();
		int version = getVersionCode();
		Debug.d("PtFacade", " app:" + app + " ;version:" + version);

		// Millisecond timestamp that goes into both the signed string and the request, so the two
		// must be built from the same value.
		String timestamp = String.valueOf(System.currentTimeMillis());
		String serial = DeviceSerialProvider.getInstance(appContext).getDeviceSerial();
		// This local token, a SHA-1 hash of the upper-cased device serial, is what the signed
		// string and the PurchaseRequest carry; it shadows the field token set above, which is
		// left unchanged.
		String token = Sha1Hasher.computeHash(serial.toUpperCase(Locale.getDefault()));

		// channelId is passed twice, once as hall channel and once as channel, and the sign covers
		// the same values that are placed in the request below.
		String signstr = PurchaseRequest.buildRequestQuery(app, purchaseId, count, subChannel, channelId,
				channelId, imei, product.getProductId(), serial, channelNames[0],
				timestamp, token, String.valueOf(version));
		// If RSAUtils.sign throws, signrst keeps the plain query string and that is sent as the
		// sign value.
		String signrst = signstr;
		try {
			signrst = RSAUtils.sign(signstr.getBytes(), privateKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Debug.d("PtFacaderequestPurchase" + " : serial = " + serial + " ;token = " + token + " ;timestamp = "
				+ timestamp + " ;sign" + signrst);
		// Argument order matters here: the coin slot is null for a product purchase, and the sign
		// type is always "rsa".
		PurchaseRequest request = new PurchaseRequest(app, null, channelId, channelId, count, purchaseId, token,
				subChannel, String.valueOf(version), imei, channelNames[0], timestamp, product.getProductId(), serial, signrst, "rsa");

		// PurchaseTask runs on a new thread; it creates the order, verifies it and opens the pay
		// window through showDialog.
		startThread(new PurchaseTask(request, product, listener));
	}

	/**
	 * Redeems a gift code: payMode becomes 1 and the code is posted by DrataviaCodeReceiptTask
	 * with the stored token; no RSA signing is done on this path.
	 */
	public synchronized void requestDrataviaCodePurchase(String giftCode, PtPurchaseListener<PtReceipt> listener, boolean isCustomPay) {
		token = TokenHelper.getToken(activity);
		if (token == null) {
			token = "";
		}

		// payMode 1 selects the coin receipt poll and the charge flag in queryYeepayStatus.
		payMode = 1;
		String imei = ChannelUtils.getImei(activity);
		if (imei == null) {
			imei = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		Debug.d("PtFacade", " channel:" + ChannelUtils.getChannel(activity) + " imei:" + imei);
		setStopBackground(false);
		queryTimer = new Timer();

		if (!isCustomPay)
			startPurchaseWatch(listener);

		String app = getPackageName();
		getVersionCode();

		// Only the app package, the code and the stored token are sent.
		GiftCodeRequest request = new GiftCodeRequest(app, giftCode, token);
		startThread(new DrataviaCodeReceiptTask(request, listener));
	}

	/**
	 * 葡萄币购买
	 *
	 * @param id
	 *            商品id
	 * @param count
	 *            购买的数量
	 * @param listener
	 *            执行结果返回通过listener回调
	 */
	public synchronized void requestDrataviaCoinsPurchase(String id, int count, PtPurchaseListener<PtReceipt> listener, boolean isCustomPay) {
		/**
		 * 保存产品,商品数量,listener
		 */
		product = null;
		// Coin purchases keep their own id, count and listener fields instead of the product
		// fields; product was just cleared.
		coinsId = id;
		coinsCount = count;
		coinsListener = listener;

		token = TokenHelper.getToken(activity);
		if (token == null) {
			token = "";
		}

		// Same mode as the gift-code path, so showDialog will poll the coin receipt API for this
		// order.
		payMode = 1;

		String imei = ChannelUtils.getImei(activity);
		if (imei == null) {
			imei = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		String channelId = ChannelUtils.getChannel(activity);
		Debug.d("PtFacade", " channel:" + channelId + " imei:" + imei);
		setStopBackground(false);
		queryTimer = new Timer();
		if (!isCustomPay)
			startPurchaseWatch(listener);

		String app = getPackageName();
		int version = getVersionCode();
		Debug.d("PtFacade", " app:" + app + " ;version:" + version);

		String timestamp = String.valueOf(System.currentTimeMillis());
		String serial = DeviceSerialProvider.getInstance(appContext).getDeviceSerial();

		// The signed string covers app, coin id, count, both channel values, device id, channel
		// name and timestamp, the same values passed to PurchaseRequest below.
		String signstr = PurchaseRequest.buildPaymentQuery(app, id, count, channelId, channelId, imei,
				channelNames[0], timestamp);
		String signrst = signstr;
		try {
			signrst = RSAUtils.sign(signstr.getBytes(), privateKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Debug.d("PtFacaderequestPurchase" + " : serial = " + serial + " ;timestamp = " + timestamp
				+ " ;sign" + signrst + " ;hall_channel" + channelId);
		// The coin id fills the coin slot; the product, pass-through, token, sub-channel, version
		// and serial slots are null.
		PurchaseRequest request = new PurchaseRequest(app, id, channelId, channelId, count, null, null, null, null,
				imei, channelNames[0], timestamp, null, null, signrst, "rsa");

		// CoinsPurchaseTask creates the wallet charge order and shows the pay window in coin mode
		// (viewMode 1).
		startThread(new CoinsPurchaseTask(request, listener));
	}

	/**
	 * 查询葡萄币支付的回执结果
	 */
	public void requestDrataviaCoinsReceipts(String app, String order, PtPurchaseListener<PtReceipt> listener) {
		// Overload with no payResultListener.
		requestDrataviaCoinsReceipts(app, order, listener, null);
	}

	/**
	 * 查询葡萄币支付的回执结果，成功时通知payResultListener
	 */
	public void requestDrataviaCoinsReceipts(String app, String order, PtPurchaseListener<PtReceipt> listener, PtRequestPayResultListener payResultListener) {
		Debug.d("PtFacade", " requestDrataviaCoinsReceipts" + "  app:" + app + "  ;order:" + order);

		String serial = DeviceSerialProvider.getInstance(appContext).getDeviceSerial();
		// The hashed serial is only logged here; the signed string and the request both use the
		// stored token field.
		String token = Sha1Hasher.computeHash(serial.toUpperCase(Locale.getDefault()));

		String signstr = CoinsReceiptRequest.build(app, order, this.token);
		String signrst = signstr;
		try {
			signrst = RSAUtils.sign(signstr.getBytes(), privateKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Debug.d("PtFacade", "requestDrataviaCoinsReceipts" + " : serial = " + serial + " ;token = " + token
				+ " ;sign:" + signrst);

		CoinsReceiptRequest request = new CoinsReceiptRequest(app, order, signrst, "rsa", this.token);
		// The task verifies the coin receipt and, on status 2, notifies both listeners and shows
		// the result dialog.
		startThread(new CoinsReceiptTask(request, listener, payResultListener));
	}

	/**
	 * 查询支付的回执结果
	 */
	public void requestReceipts(String app, String order, String version, PtPurchaseListener<PtReceipt> listener) {
		// Starts one receipt check; ReceiptTask calls this method again every five seconds while
		// the order is unpaid and stopBackground is false.
		Debug.d("PtFacade", " requestReceipts" + "  app:" + app + "  ;order:" + order + " ;version:" + version);

		String serial = DeviceSerialProvider.getInstance(appContext).getDeviceSerial();
		String token = Sha1Hasher.computeHash(serial.toUpperCase(Locale.getDefault()));

		// The query signs app, order, serial, serial hash and version, matching the
		// PtOrderQueryRequest built below.
		String signstr = PtOrderQueryRequest.getPurchaseQuerySignSn(app, order, serial, token, version);
		String signrst = signstr;
		try {
			signrst = RSAUtils.sign(signstr.getBytes(), privateKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Debug.d("PtFacade", "requestReceipts" + " : serial = " + serial + " ;token = " + token + " ;sign:" + signrst);

		PtOrderQueryRequest request = new PtOrderQueryRequest(app, order, version, serial, signrst, "rsa", token);
		startThread(new ReceiptTask(request, listener));
	}

	/**
	 * 查询支付的回执结果，成功时通知payResultListener
	 */
	public void requestPaymentReceipts(String app, String order, String version, PtPurchaseListener<PtReceipt> listener, PtRequestPayResultListener payResultListener) {
		// Same signing as requestReceipts, but ReceiptVerifyTask also checks that the receipt uuid
		// equals the order, removes the pay window on success and tells payResultListener.
		Debug.d("PtFacade", " requestAlipayReceipts" + "  app:" + app + "  ;order:" + order + " ;version:" + version);

		String serial = DeviceSerialProvider.getInstance(appContext).getDeviceSerial();
		String token = Sha1Hasher.computeHash(serial.toUpperCase(Locale.getDefault()));

		String signstr = PtOrderQueryRequest.getPurchaseQuerySignSn(app, order, serial, token, version);
		String signrst = signstr;
		try {
			signrst = RSAUtils.sign(signstr.getBytes(), privateKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Debug.d("PtFacade", "requestReceipts" + " : serial = " + serial + " ;token = " + token + " ;sign:" + signrst);

		PtOrderQueryRequest request = new PtOrderQueryRequest(app, order, version, serial, signrst, "rsa", token);
		startThread(new ReceiptVerifyTask(request, listener, payResultListener));
	}

	/**
	 * 获取用户信息
	 */
	public void requestUserInfo(PtResponseListener<PtUser> listener) {
		// Unlike the other requests, signrst starts as null here, so a signing failure sends a
		// null sign rather than the plain string.
		String app = getPackageName();
		int version = getVersionCode();
		String serial = DeviceSerialProvider.getInstance(appContext).getDeviceSerial();
		String token = Sha1Hasher.computeHash(serial.toUpperCase(Locale.getDefault()));
		String signstr = PtUserRequest.getUserSignSn(app, serial, token, String.valueOf(version));
		String signrst = null;
		try {
			signrst = RSAUtils.sign(signstr.getBytes(), privateKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Debug.d("PtFacaderequestUserInfo" + " : serial = " + serial + " ;token = " + token + " ;signrst" + signrst);
		PtUserRequest request = new PtUserRequest(app, token, serial, String.valueOf(version), signrst, "rsa");
		startThread(new UserInfoTask(request, listener));
	}

	/**
	 * 获取商品列表，包括价格，描述，折扣等。
	 */
	public void requestProductList(String channel, PtResponseListener<ArrayList<PtProduct>> listener) {
		// Fetches the product list for one channel; the task calls onSuccess only when the parsed
		// list is non-empty.
		String app = getPackageName();
		int version = getVersionCode();
		String serial = DeviceSerialProvider.getInstance(appContext).getDeviceSerial();
		String token = Sha1Hasher.computeHash(serial.toUpperCase(Locale.getDefault()));

		String signstr = PtProductRequest.getSignSn(app, channel, serial, token, version);
		String signrst = signstr;
		try {
			signrst = RSAUtils.sign(signstr.getBytes(), privateKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Debug.d("PtFacade", "requestReceipts" + " : serial = " + serial + " ;token = " + token + " ;sign:" + signrst);

		PtProductRequest request = new PtProductRequest(app, channel, serial, version, signrst, "rsa", token);
		startThread(new ProductListTask(request, listener));
	}

	/**
	 * Fetches the device's order history; each entry is verified on its own and dropped from the
	 * result if its signature fails.
	 */
	public void requestReceipteList(PtResponseListener<ArrayList<PtReceipt>> listener) {
		String app = getPackageName();
		int version = getVersionCode();
		String serial = DeviceSerialProvider.getInstance(appContext).getDeviceSerial();
		String token = Sha1Hasher.computeHash(serial.toUpperCase(Locale.getDefault()));

		String signstr = PtUerOrderRequest.getSignSn(app, serial, token, version);
		String signrst = signstr;
		try {
			signrst = RSAUtils.sign(signstr.getBytes(), privateKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		PtUerOrderRequest request = new PtUerOrderRequest(app, serial, token, version, signrst, "rsa");
		startThread(new ReceiptListTask(request, listener));
	}

	/**
	 * Polls the receipt on a private Timer, first after 1 s and then every 5 s, separate from
	 * queryTimer, so setStopBackground does not affect it; the timer is handed to both the task
	 * and its callback listener so they can reach it.
	 */
	public void queryPaymentReceiptsByCallBack(String order, PtPurchaseListener<PtReceipt> listener) {
		Timer timer = new Timer();
		ReceiptsCallbackListener callbackListener = new ReceiptsCallbackListener(this, timer);
		timer.schedule(new ReceiptsCallbackQueryTask(this, order, listener, callbackListener, timer), 1000L, 5000L);
	}

	/**
	 * Coin-receipt twin of the method above, on its own Timer with the same 1 s delay and 5 s
	 * period.
	 */
	public void queryPtCoinsPaymentReceiptsByCallBack(String order, PtPurchaseListener<PtReceipt> listener) {
		Timer timer = new Timer();
		CoinsReceiptsCallbackListener callbackListener = new CoinsReceiptsCallbackListener(this, timer);
		timer.schedule(new CoinsReceiptsCallbackQueryTask(this, order, listener, callbackListener, timer), 1000L, 5000L);
	}

	/**
	 * Every call starts a new, unpooled thread, so concurrent requests run in parallel and share
	 * this facade's fields.
	 */
	void startThread(Runnable runnable) {
		new Thread(runnable).start();
	}

	/**
	 * Reads the whole body as UTF-8 and joins the lines without separators, e.g. "{\n\"a\":1\n}"
	 * becomes "{\"a\":1}"; JSON still parses, but any newline inside a value is lost. On a read
	 * error it logs and returns whatever was read so far.
	 */
	String readStream(InputStream is) {
		StringBuffer buffer = new StringBuffer();
		try {
			Reader isr = new InputStreamReader(is, "utf-8");
			BufferedReader br = new BufferedReader(isr);
			String line;
			while ((line = br.readLine()) != null) {
				buffer.append(line);
			}
			isr.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				is.close();
			} catch (Exception closeError) {
				closeError.printStackTrace();
			}
		}
		Debug.d("PtFacade readJsonFromIoStream()" + " json:" + buffer.toString());
		return buffer.toString();
	}

	/**
	 * The loading timer starts before the overlay thread, so the animation task is already
	 * scheduled when the overlay view appears.
	 */
	protected void startPurchaseWatch(PtPurchaseListener<PtReceipt> listener) {
		startLoadingTimer(listener);
		new Thread(new OverlayViewInitializer(this)).start();//加载支付窗口显示
	}

	/**
	 * Daemon timer, so it cannot keep the process alive; the first tick comes after 300 ms and
	 * then every 300 ms until dismissLoading cancels it.
	 */
	protected void startLoadingTimer(PtPurchaseListener<PtReceipt> listener) {
		loadingTimer = new Timer(true);
		loadingTimer.schedule(new LoadingAnimationTask(this), 300L, 300L);
	}

	/**
	 * Turns an activity result from a platform payment app into a cancel callback. Only
	 * platformPackages[0] and [2] are handled, and stopBackground is set before onCancel so
	 * receipt polling stops first.
	 */
	public void cancelCallBack(int requestCode, int resultCode, Intent data) {
		if (platformPackages[0].equals(platform)) {
			// 解析支付返回的结果
			String payCashResult = data.getStringExtra("payCashResult");
			String result_code = null;
			try {
				JSONObject json = new JSONObject(payCashResult);
				result_code = json.getString("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Debug.d("tag", ".......startActivityForResult........payPlatform:"
					+ platform
					+ "...damai_listener:"
					+ damaiListener
					+ "......result_code:"
					+ result_code
					+ ".....payCashResult:"
					+ payCashResult
					+ ".......requestCode:" + requestCode);
			// A result code of "E000014", or any code starting with "0" (e.g. "0001"), counts as a
			// cancel; a missing or unparseable code does nothing.
			if (damaiListener != null && result_code != null
					&& ("E000014".equals(result_code) || result_code.startsWith("0"))) {
				setStopBackground(true);
				damaiListener.onCancel();
			}
		} else if (platformPackages[2].equals(platform)) {
			// 解析支付返回的结果
			String payResult = data.getStringExtra("payResult");
			// For platformPackages[2], the result strings "NOTPAY" and "ERROR" count as a cancel;
			// anything else, including null, is ignored.
			if (payResult != null && ("NOTPAY".equals(payResult) || "ERROR".equals(payResult))
					&& hisenseListener != null) {
				setStopBackground(true);
				hisenseListener.onCancel();
			}
		}
	}

	/**
	 * 返回请求的App包名
	 */
	final String getPackageName() {
		// Returns the cached name once one lookup succeeded; before init it returns null without
		// caching, and a failed lookup also returns null.
		String packageName = null;

		if (packageNameCache != null) {
			packageName = packageNameCache;
		} else {
			if (appContext == null) {
				return packageName;
			}
			PackageManager pm = appContext.getApplicationContext().getPackageManager();
			try {
				PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
				packageName = packageInfo.packageName;
				packageNameCache = packageName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		Debug.d("PtFacade", " getPackageName" + " :" + packageName + ",  packageName:" + packageNameCache);
		return packageName;
	}

	/**
	 * 返回请求的App版本
	 */
	final int getVersionCode() {
		// The override wins; otherwise the installed versionCode; 0 when appContext is null or the
		// lookup fails.
		if (versionCodeOverride != 0) {
			return versionCodeOverride;
		} else if (appContext != null) {
			PackageManager pm = appContext.getApplicationContext().getPackageManager();
			try {
				PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
				return packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * 检查该包名所对应的程序是否已安装
	 * @return 已安装返回true;否则返回false;
	 */
	private boolean isPackageInstalled(String packagename) {
		// A package counts as installed only when PackageManager returns its info;
		// NameNotFoundException is swallowed and reported as false.
		PackageInfo packageInfo = null;
		try {
			packageInfo = appContext.getApplicationContext().getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}

		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Called from the worker thread after the order is verified. The requested orientation is
	 * saved so ReceiptVerifyTask can restore it after payment, and the scale is refreshed so the
	 * window matches the current orientation.
	 */
	private synchronized void showDialog(final String app, final String version,
			final PurchaseOrder order, final PtProduct product,
			final PtPurchaseListener<PtReceipt> listener, final int viewMode) {
		Debug.d("PtFacade showDialog before view thread ");

		savedOrientation = activity.getRequestedOrientation();
		updateScale();//支付窗口在window中的显示区域
		setStopBackground(false);

		// Views must be created on the UI thread, so PayWindowOpener is posted there while this
		// thread goes on to start polling.
		activity.runOnUiThread(new PayWindowOpener(this, order, product, listener, viewMode));

		// payMode set by the originating request picks the poll: 1 uses the coin receipt API,
		// anything else the order receipt API.
		if (payMode == 1) {
			startCoinsReceiptPoll(app, order.getOrder(), version, listener);
		} else {
			startReceiptPoll(app, order.getOrder(), version, listener);
		}
	}

	/**
	 * Cancels and purges any earlier poll so only one card order is tracked. The task gets the
	 * start time so it can measure elapsed time, and runs first after 3 s and then every 3 s.
	 */
	private void startStatusPoll(final String cardOrder, final String sign, final String signType) {
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer.purge();
		}
		pollTimer = new Timer();
		long current = System.currentTimeMillis();
		pollTimer.schedule(new ChargeStatusPollTask(this, cardOrder, sign, signType, current), 3000L, 3000L);
	}

	/**
	 * Scheduled only when queryTimer exists; after setStopBackground(true) it is null and no
	 * polling starts. The first check comes after 1 s, then every 5 s.
	 */
	private void startReceiptPoll(final String app, final String order,
			final String version, final PtPurchaseListener<PtReceipt> listener) {
		PaymentReceiptsSuccessListener requestPayResultListener = new PaymentReceiptsSuccessListener(this);
		if (queryTimer != null) {
			queryTimer.schedule(new PaymentReceiptsQueryTask(this, app, order, version, listener, requestPayResultListener),
					1000L, 5000L);//1s延迟，每5s执行一次
		}
	}

	/**
	 * Same schedule as startReceiptPoll, using the coin receipt query task and its own success
	 * listener.
	 */
	private void startCoinsReceiptPoll(final String app, final String order,
			final String version, final PtPurchaseListener<PtReceipt> listener) {
		PtCoinsReceiptsSuccessListener requestPayResultListener = new PtCoinsReceiptsSuccessListener(this);
		if (queryTimer != null) {
			queryTimer.schedule(new PtCoinsReceiptsQueryTask(this, app, order, listener, requestPayResultListener),
					1000L, 5000L);//1s延迟，每5s执行一次
		}
	}

	/**
	 * Id 533 is the loading overlay from buildLoadingView that every pay and card view adds last;
	 * the flag picks the pay window (true) or the card form (false) to search.
	 */
	public void showLoadingView(boolean isPayView) {
		View loadingView = null;

		if (!isPayView) {
			if (floatingView != null)
				loadingView = floatingView.findViewById(533);
		} else {
			if (payView != null)
				loadingView = payView.findViewById(533);
		}

		if (loadingView != null && !loadingView.isShown()) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.bringToFront();
		}
	}

	/**
	 * Hides the overlay in both roots, since either may be showing it.
	 */
	public void dismissLoadingView() {
		if (floatingView != null) {
			View v = floatingView.findViewById(533);
			if (v != null && v.isShown()) {
				v.setVisibility(View.GONE);
			}
		}
		if (payView != null) {
			View v = payView.findViewById(533);
			if (v != null && v.isShown()) {
				v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 查询充值卡支付状态
	 * @return 高16位为状态，低16位为返回码；失败时返回0x10000
	 */
	final int queryYeepayStatus(String app, String sign, String signType) {
		// The charge flag is true only in payMode 1, so coin and gift-code sessions query as a
		// charge and product purchases do not.
		boolean charge = true;
		if (payMode != 1) {
			charge = false;
		}
		String url = ApiRequestBuilder.getYeepayCardQueryApi(charge, getPackageName(), app, sign, signType);
		Debug.d("PtFacade getYeepayCharedCardRealStatus:" + url);

		HttpClient client = HttpClientFactory.createHttpClient();
		HttpGet request = new HttpGet(url);
		int respCode;
		try {
			HttpResponse response = client.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			Debug.d("getYeepayCharedCardRealStatus statusCode:" + statusCode);
			InputStream is = response.getEntity().getContent();
			String jsonString = null;
			if (is != null) {
				jsonString = readStream(is);
			}
			// Only HTTP 200 with a body and a valid signature yields a status; every other path
			// returns the 0x10000 failure value.
			switch (statusCode) {
			case 200:
				if (jsonString == null) {
					return 0x10000;
				}
				CardPayResult cardPayResult = CardPayResult.parse(jsonString);
				Debug.d("getYeepayCharedCardRealStatus | response: status="
						+ cardPayResult.getStatus() + ", code=" + cardPayResult.getCode());
				if (!RSAUtils.verify(CardPayResult.toQueryString(cardPayResult).getBytes(),
						PtFacade.publicKey, cardPayResult.getSign())) {
					Debug.d("PtFacade getYeepayCharedCardRealStatus verify failure ");
					return 0x10000;
				}
				Debug.d("PtFacade getYeepayCharedCardRealStatus verify sucess ");
				// Packs the status into the high 16 bits and the code into the low 16, e.g. status
				// 2 and code 5 give 0x20005 = 131077; masking the code keeps a negative code from
				// overwriting the status bits.
				int status = cardPayResult.getStatus() << 16;
				respCode = cardPayResult.getCode() & 0xffff | status;
				break;
			default:
				return 0x10000;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Debug.d("PtFacade PtReceiptRunnable catch exception:");
			return 0x10000;
		}
		Debug.d("PtFacade getYeepayCharedCardRealStatus payResult: " + respCode);
		return respCode;
	}

	/**
	 * Reopens the purchase: the overlay restarts, the orientation is locked to the sensor variant
	 * of the saved portrait flag, and RetryPurchaseTask runs after 1 s. new Handler() binds to the
	 * calling thread's Looper, so this must run on a thread that has one, such as the UI thread.
	 */
	private void retryPurchase(String sign) {
		startPurchaseWatch(currentListener);
		if (portrait) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		new Handler().postDelayed(new RetryPurchaseTask(this), 1000L);
	}

	/**
	 * Static so tasks can toast from any thread; the toast itself is posted to the UI thread.
	 */
	static void showMessage(final PtFacade facade, final String message) {
		facade.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(facade.activity, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Worker threads call this directly; PayResultViewUpdater does the view work on the UI thread.
	 */
	public void showPayResultDialog(final int status, final String message, final boolean backToCardView, final boolean useResultView) {
		activity.runOnUiThread(new PayResultViewUpdater(this, useResultView, status, message, backToCardView));
	}

	/**
	 * Tears down the session: loading views go first, background polling stops, then both windows
	 * are removed. removeView errors, e.g. for a view that is no longer attached, are ignored so
	 * the reference is always cleared.
	 */
	protected synchronized void dismissAll() {
		dismissLoading();
		dismissLoadingView();
		setStopBackground(true);
		if (windowManager != null && payView != null) {
			try {
				windowManager.removeView(payView);
			} catch (Exception e) {
			}
			if (payView != null) {
				payView = null;
			}
		}

		if (windowManager != null && floatingView != null) {
			try {
				windowManager.removeView(floatingView);
			} catch (Exception e) {
			}
			if (floatingView != null) {
				floatingView = null;
			}
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Ids come from the card view builders: 257, 274 and 275 are operators, 513 to 519 face
		// values, 530 the back button. Each selection case selects the clicked view and clears the
		// others so they behave like a radio group.
		switch (v.getId()) {
		// The other two operator buttons are looked up in floatingView; in a card form hosted
		// elsewhere they keep their selected state.
		case 257://电信 telecom
			v.setSelected(true);
			selectedChannel = "TELECOM";
			if (floatingView != null) {
				floatingView.findViewById(274).setSelected(false);//联通
				floatingView.findViewById(275).setSelected(false);//移动
			}
			break;
		case 274://联通 unicom
			v.setSelected(true);
			selectedChannel = "UNICOM";
			if (floatingView != null) {
				floatingView.findViewById(257).setSelected(false);//电信
				floatingView.findViewById(275).setSelected(false);//移动
			}
			break;
		case 275://移动 szx
			v.setSelected(true);
			selectedChannel = "SZX";
			if (floatingView != null) {
				floatingView.findViewById(274).setSelected(false);//联通
				floatingView.findViewById(257).setSelected(false);//电信
			}
			break;
		// Face values below the order amount are refused, e.g. with payAmount 15.0 the 10元 button
		// shows the toast and the 20元 button selects "2000"; equal amounts are allowed.
		case 513://10元
			if (payAmount > 10) {
				Toast.makeText(activity, "金额不足，请选择较大面额", Toast.LENGTH_SHORT).show();
			} else {
				v.setSelected(true);
				selectedAmount = "1000";
				if (floatingView != null) {
					floatingView.findViewById(514).setSelected(false);
					floatingView.findViewById(515).setSelected(false);
					floatingView.findViewById(516).setSelected(false);
					floatingView.findViewById(517).setSelected(false);
					floatingView.findViewById(518).setSelected(false);
					floatingView.findViewById(519).setSelected(false);
				}
			}
			break;
		case 514://20元
			if (payAmount > 20) {
				Toast.makeText(activity, "金额不足，请选择较大面额", Toast.LENGTH_SHORT).show();
			} else {
				v.setSelected(true);
				selectedAmount = "2000";
				if (floatingView != null) {
					floatingView.findViewById(513).setSelected(false);
					floatingView.findViewById(515).setSelected(false);
					floatingView.findViewById(516).setSelected(false);
					floatingView.findViewById(517).setSelected(false);
					floatingView.findViewById(518).setSelected(false);
					floatingView.findViewById(519).setSelected(false);
				}
			}
			break;
		case 515://30元
			if (payAmount > 30) {
				Toast.makeText(activity, "金额不足，请选择较大面额", Toast.LENGTH_SHORT).show();
			} else {
				v.setSelected(true);
				selectedAmount = "3000";
				if (floatingView != null) {
					floatingView.findViewById(514).setSelected(false);
					floatingView.findViewById(513).setSelected(false);
					floatingView.findViewById(516).setSelected(false);
					floatingView.findViewById(517).setSelected(false);
					floatingView.findViewById(518).setSelected(false);
					floatingView.findViewById(519).setSelected(false);
				}
			}
			break;
		case 516://50元
			if (payAmount > 50) {
				Toast.makeText(activity, "金额不足，请选择较大面额", Toast.LENGTH_SHORT).show();
			} else {
				v.setSelected(true);
				selectedAmount = "5000";
				if (floatingView != null) {
					floatingView.findViewById(514).setSelected(false);
					floatingView.findViewById(515).setSelected(false);
					floatingView.findViewById(513).setSelected(false);
					floatingView.findViewById(517).setSelected(false);
					floatingView.findViewById(518).setSelected(false);
					floatingView.findViewById(519).setSelected(false);
				}
			}
			break;
		case 517://100元
			if (payAmount > 100) {
				Toast.makeText(activity, "金额不足，请选择较大面额", Toast.LENGTH_SHORT).show();
			} else {
				v.setSelected(true);
				selectedAmount = "10000";
				if (floatingView != null) {
					floatingView.findViewById(514).setSelected(false);
					floatingView.findViewById(515).setSelected(false);
					floatingView.findViewById(516).setSelected(false);
					floatingView.findViewById(513).setSelected(false);
					floatingView.findViewById(518).setSelected(false);
					floatingView.findViewById(519).setSelected(false);
				}
			}
			break;
		case 518://300元
			if (payAmount > 300) {
				Toast.makeText(activity, "金额不足，请选择较大面额", Toast.LENGTH_SHORT).show();
			} else {
				v.setSelected(true);
				selectedAmount = "30000";
				if (floatingView != null) {
					floatingView.findViewById(514).setSelected(false);
					floatingView.findViewById(515).setSelected(false);
					floatingView.findViewById(516).setSelected(false);
					floatingView.findViewById(517).setSelected(false);
					floatingView.findViewById(513).setSelected(false);
					floatingView.findViewById(519).setSelected(false);
				}
			}
			break;
		case 519://500元
			if (payAmount > 500) {
				Toast.makeText(activity, "金额不足，请选择较大面额", Toast.LENGTH_SHORT).show();
			} else {
				v.setSelected(true);
				selectedAmount = "50000";
				if (floatingView != null) {
					floatingView.findViewById(514).setSelected(false);
					floatingView.findViewById(515).setSelected(false);
					floatingView.findViewById(516).setSelected(false);
					floatingView.findViewById(517).setSelected(false);
					floatingView.findViewById(518).setSelected(false);
					floatingView.findViewById(513).setSelected(false);
				}
			}
			break;
		case 520://点击付款
			if (payView != null) {
				((EditText) payView.findViewById(529)).getText().toString().trim();
				((EditText) payView.findViewById(528)).getText().toString().trim();
			}
			break;
		// Back stops the card status poll before removing the card form, so no poll outlives the
		// form; the form is removed only while attached.
		case 530:// 返回
			if (pollTimer != null) {
				pollTimer.cancel();
				pollTimer = null;
			}
			if (floatingView != null && floatingView.getParent() != null && windowManager != null) {
				windowManager.removeView(floatingView);
				floatingView = null;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the portrait card form using scaleX and scaleY as they are, with the header, a
	 * scrollable body of operator and face-value choices, then card number, password and pay
	 * button. It returns a KeyEventLayout with the hidden message panel (532) and loading overlay
	 * (533) stacked on top.
	 */
	public View loadPortailRechargeableCardView(final PurchaseOrder order,
			final PtPurchaseListener<PtReceipt> listener) {
		float left = scaleX;
		float top = scaleY;

		KeyEventLayout kv = new KeyEventLayout(activity);
		kv.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		LinearLayout parent = new LinearLayout(activity);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		parent.setBackgroundColor(Color.WHITE);

		RelativeLayout header = new RelativeLayout(activity);
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight));
		header.setBackgroundColor(Color.rgb(0x4e, 0x01, 0x8f));

		TextView title = new TextView(activity);
		ImageView back = new ImageView(activity);

		title.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		title.setGravity(Gravity.CENTER);
		title.setText("充值卡支付");
		title.setTextColor(Color.WHITE);
		// Text sizes are raw pixels scaled from the design size, e.g. 60 * 0.5 = 30 px on a
		// half-size screen.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60f * left);

		RelativeLayout.LayoutParams backLay = new RelativeLayout.LayoutParams(backWidth, backHeight);
		backLay.leftMargin = (int) (36 * left);
		backLay.topMargin = (int) (33 * top);
		backLay.bottomMargin = (int) (33 * top);
		back.setLayoutParams(backLay);
		back.setClickable(true);
		back.setId(530);
		back.setBackgroundResource(ResourceUtil.getDrawableId(activity, "back_normal"));
		back.setOnClickListener(this);

		header.addView(title);
		header.addView(back);
		parent.addView(header);

		ScrollView scroll = new ScrollView(activity);
		LinearLayout.LayoutParams scrollLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		scrollLay.leftMargin = (int) (36 * left);
		scroll.setLayoutParams(scrollLay);

		LinearLayout body = new LinearLayout(activity);
		LinearLayout.LayoutParams bodyLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		bodyLay.leftMargin = (int) (36 * left);
		bodyLay.rightMargin = (int) (36 * left);
		body.setOrientation(LinearLayout.VERTICAL);
		body.setGravity(Gravity.CENTER_HORIZONTAL);
		body.setLayoutParams(bodyLay);

		LinearLayout upper = new LinearLayout(activity);
		upper.setOrientation(LinearLayout.VERTICAL);
		upper.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		/**
		 * 支付金额
		 */
		TextView amount = new TextView(activity);
		LinearLayout.LayoutParams amountLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		amountLay.topMargin = (int) (64 * top);
		amount.setGravity(Gravity.CENTER_VERTICAL);
		amount.setLayoutParams(amountLay);
		amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * left);

		// The order amount is in hundredths, so 1500 becomes 15.0 and the text reads "支付金额
		// 15.0元".
		payAmount = order.getAmountCurrent() / 100.0F;
		String amount_ = "支付金额    " + payAmount + "元";
		Spannable wordtoSpan = new SpannableString(amount_);
		// lastIndexOf(" ") finds the last space before the amount: the label part is bold black
		// and the amount from that space on is grey. In the example above the split falls at index
		// 7.
		wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, amount_.lastIndexOf(" "),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, amount_.lastIndexOf(" "),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		wordtoSpan.setSpan(new ForegroundColorSpan(Color.argb(0x99, 0x33, 0x33, 0x33)),
				amount_.lastIndexOf(" "), amount_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		amount.setText(wordtoSpan);
		upper.addView(amount);

		// divider line
		ImageView dividerLine = new ImageView(activity);
		LinearLayout.LayoutParams dividerLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		dividerLay.topMargin = (int) (36 * top);
		dividerLine.setLayoutParams(dividerLay);
		dividerLine.setBackgroundColor(Color.argb(0x99, 0x33, 0x33, 0x33));

		Drawable stateNormal = DrawableUtils.drawRoundRectDrawable(selectorWidth, gapHeight,
				Color.WHITE, left, Color.rgb(0x97, 0x77, 0xfe), false);
		Drawable stateFocused = DrawableUtils.drawRoundRectDrawable(selectorWidth, gapHeight,
				Color.WHITE, left, Color.rgb(0x97, 0x77, 0xfe), true);
		DrawableUtils.createSelector(stateNormal, stateFocused);
		upper.addView(dividerLine);

		/**
		 * 选择运营商
		 */
		TextView operator = new TextView(activity);
		operator.setGravity(Gravity.CENTER_VERTICAL);
		operator.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (128 * top)));
		operator.setText("请选择运营商");
		operator.setTextColor(Color.BLACK);
		operator.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * left);

		LinearLayout operators = new LinearLayout(activity);
		operators.setOrientation(LinearLayout.HORIZONTAL);
		operators.setGravity(Gravity.CENTER_HORIZONTAL);
		operators.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, gapHeight));

		Button mobile = new Button(activity);
		mobile.setGravity(Gravity.CENTER);
		mobile.setLayoutParams(new LinearLayout.LayoutParams(selectorWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		mobile.setText("移动");
		mobile.setTag("Mobile");
		mobile.setPadding(0, 0, 0, 0);
		mobile.setId(275);
		mobile.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		mobile.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		mobile.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * left);
		// Mobile starts selected and selectedChannel is set to match, so a user who never taps an
		// operator pays with "SZX".
		mobile.setSelected(true);
		selectedChannel = "SZX";

		Button unicom = new Button(activity);
		// cLay is shared by the unicom and telecom buttons, so both get the same 56-pixel design
		// gap to their left.
		LinearLayout.LayoutParams cLay = new LinearLayout.LayoutParams(selectorWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		cLay.leftMargin = (int) (56 * left);
		unicom.setGravity(Gravity.CENTER);
		unicom.setLayoutParams(cLay);
		unicom.setText("联通");
		unicom.setTag("UniCom");
		unicom.setPadding(0, 0, 0, 0);
		unicom.setId(274);
		unicom.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		unicom.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		unicom.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * left);

		Button telecom = new Button(activity);
		telecom.setGravity(Gravity.CENTER);
		telecom.setLayoutParams(cLay);
		telecom.setId(257);
		telecom.setText("电信");
		telecom.setTag("TeleCom");
		telecom.setPadding(0, 0, 0, 0);
		telecom.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		telecom.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		telecom.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * left);

		mobile.setOnClickListener(this);
		unicom.setOnClickListener(this);
		telecom.setOnClickListener(this);
		operators.addView(mobile);
		operators.addView(unicom);
		operators.addView(telecom);

		/**
		 * 选择充值金额
		 */
		TextView other = new TextView(activity);
		other.setGravity(Gravity.CENTER_VERTICAL);
		other.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (128 * top)));
		other.setText("请选择充值金额");
		other.setTextColor(Color.BLACK);
		other.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * left);

		LinearLayout others = new LinearLayout(activity);
		others.setOrientation(LinearLayout.VERTICAL);
		others.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout liner = new LinearLayout(activity);
		liner.setOrientation(LinearLayout.HORIZONTAL);
		liner.setGravity(Gravity.CENTER_HORIZONTAL);
		liner.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, gapHeight));

		Button oneK = new Button(activity);
		// kLay has no margin and starts each row; ttLay adds the 56-pixel gap and is reused for
		// the second and third buttons of every row.
		LinearLayout.LayoutParams kLay = new LinearLayout.LayoutParams(selectorWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		oneK.setGravity(Gravity.CENTER);
		oneK.setLayoutParams(kLay);
		oneK.setText("10元");
		oneK.setTag("1000");
		oneK.setPadding(0, 0, 0, 0);
		oneK.setId(513);
		oneK.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		oneK.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		oneK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * left);

		Button twoK = new Button(activity);
		LinearLayout.LayoutParams ttLay = new LinearLayout.LayoutParams(selectorWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		ttLay.leftMargin = (int) (56 * left);
		twoK.setGravity(Gravity.CENTER);
		twoK.setLayoutParams(ttLay);
		twoK.setText("20元");
		twoK.setTag("2000");
		twoK.setPadding(0, 0, 0, 0);
		twoK.setId(514);
		twoK.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		twoK.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		twoK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * left);

		Button threeK = new Button(activity);
		threeK.setGravity(Gravity.CENTER);
		threeK.setLayoutParams(ttLay);
		threeK.setId(515);
		threeK.setText("30元");
		threeK.setTag("3000");
		threeK.setPadding(0, 0, 0, 0);
		threeK.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		threeK.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		threeK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * left);

		liner.addView(oneK);
		liner.addView(twoK);
		liner.addView(threeK);

		LinearLayout liner2 = new LinearLayout(activity);
		// rowLay is shared by the second and third rows so both sit the same distance below the
		// row above.
		LinearLayout.LayoutParams rowLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, gapHeight);
		rowLay.topMargin = (int) (36 * top);
		liner2.setOrientation(LinearLayout.HORIZONTAL);
		liner2.setGravity(Gravity.CENTER_HORIZONTAL);
		liner2.setLayoutParams(rowLay);

		/**
		 * 充值金额下部 加载 50元 100元 300元
		 */
		Button fiveK = new Button(activity);
		fiveK.setGravity(Gravity.CENTER);
		fiveK.setLayoutParams(kLay);
		fiveK.setText("50元");
		fiveK.setTag("5000");
		fiveK.setPadding(0, 0, 0, 0);
		fiveK.setId(516);
		fiveK.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		fiveK.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		fiveK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * left);

		Button tenK = new Button(activity);
		tenK.setGravity(Gravity.CENTER);
		tenK.setLayoutParams(ttLay);
		tenK.setText("100元");
		tenK.setTag("10000");
		tenK.setPadding(0, 0, 0, 0);
		tenK.setId(517);
		tenK.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		tenK.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		tenK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * left);

		Button thirtyK = new Button(activity);
		thirtyK.setGravity(Gravity.CENTER);
		thirtyK.setLayoutParams(ttLay);
		thirtyK.setId(518);
		thirtyK.setText("300元");
		thirtyK.setTag("30000");
		thirtyK.setPadding(0, 0, 0, 0);
		thirtyK.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		thirtyK.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		thirtyK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * left);

		liner2.addView(fiveK);
		liner2.addView(tenK);
		liner2.addView(thirtyK);

		LinearLayout liner3 = new LinearLayout(activity);
		liner3.setOrientation(LinearLayout.HORIZONTAL);
		liner3.setGravity(Gravity.CENTER_HORIZONTAL);
		liner3.setLayoutParams(rowLay);
		Button fiftyK = new Button(activity);
		fiftyK.setGravity(Gravity.CENTER);
		fiftyK.setLayoutParams(kLay);
		fiftyK.setText("500元");
		fiftyK.setTag("50000");
		fiftyK.setPadding(0, 0, 0, 0);
		fiftyK.setId(519);
		fiftyK.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		fiftyK.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		fiftyK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * left);

		// 占位按钮，使500元按钮与上方对齐
		LinearLayout.LayoutParams al = new LinearLayout.LayoutParams(selectorWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		// The invisible button keeps the 500元 button left-aligned with the columns above. It has
		// no tag, so the search loop below skips it.
		al.leftMargin = (int) (112 * left + selectorWidth);
		Button space = new Button(activity);
		space.setLayoutParams(al);
		space.setVisibility(View.INVISIBLE);

		oneK.setOnClickListener(this);
		twoK.setOnClickListener(this);
		threeK.setOnClickListener(this);
		tenK.setOnClickListener(this);
		thirtyK.setOnClickListener(this);
		fiftyK.setOnClickListener(this);
		fiveK.setOnClickListener(this);

		liner3.addView(fiftyK);
		liner3.addView(space);

		others.addView(liner);
		others.addView(liner2);
		others.addView(liner3);

		// 默认选中第一个不小于支付金额的面额
		int rowCount = others.getChildCount();
		// Selects the first face value, row by row and left to right, that covers the order. E.g.
		// payAmount 25.0: 10 and 20 are cleared, 30 is selected and selectedAmount becomes "3000".
		// Above 500 nothing is selected and selectedAmount keeps its previous value.
		search: for (int row = 0; row < rowCount; row++) {
			LinearLayout line = (LinearLayout) others.getChildAt(row);
			for (int index = 0; index < line.getChildCount(); index++) {
				View option = line.getChildAt(index);
				if (option.getTag() == null) {
					continue;
				}
				// Tags hold 100 times the yuan value, so "5000" / 100 gives 50 for the comparison
				// with payAmount.
				int value = Integer.parseInt((String) option.getTag()) / 100;
				if (value >= payAmount) {
					selectedAmount = (String) option.getTag();
					option.setSelected(true);
					break search;
				}
				option.setSelected(false);
			}
		}

		upper.addView(operator);
		upper.addView(operators);
		upper.addView(other);
		upper.addView(others);

		/* 分割线 */
		ImageView line = new ImageView(activity);
		LinearLayout.LayoutParams lineLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		lineLay.topMargin = (int) (55 * top);
		line.setLayoutParams(lineLay);
		line.setBackgroundColor(Color.argb(0x99, 0x33, 0x33, 0x33));

		LinearLayout lower = new LinearLayout(activity);
		lower.setOrientation(LinearLayout.VERTICAL);
		lower.setLayoutParams(new LinearLayout.LayoutParams((int) (780 * left), LinearLayout.LayoutParams.WRAP_CONTENT));

		EditText cardNo = new EditText(activity);
		LinearLayout.LayoutParams cardNoLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (140 * top));
		cardNo.setGravity(Gravity.CENTER_VERTICAL);
		cardNo.setBackgroundDrawable(new ColorDrawable(0x00000000));
		cardNo.setLayoutParams(cardNoLay);
		Drawable cardId = activity.getResources().getDrawable(ResourceUtil.getDrawableId(activity, "card_no"));
		cardId.setBounds(0, 0, (int) (60 * left), (int) (60 * top));
		cardNo.setCompoundDrawables(cardId, null, null, new ColorDrawable(Color.argb(0x99, 0x33, 0x33, 0x33)));
		cardNo.setCompoundDrawablePadding((int) (28 * left));
		cardNo.setHintTextColor(Color.argb(0x4c, 0x33, 0x33, 0x33));
		cardNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * left);
		cardNo.setPadding(0, 0, 0, 0);
		cardNo.setId(528);
		// Digits only for the card number; the password below uses visible-password text input.
		cardNo.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardNo.setHint("请输入卡号");

		EditText password = new EditText(activity);
		password.setGravity(Gravity.CENTER_VERTICAL);
		password.setBackgroundDrawable(new ColorDrawable(0x00000000));
		password.setLayoutParams(cardNoLay);
		Drawable pwd = activity.getResources().getDrawable(ResourceUtil.getDrawableId(activity, "password"));
		pwd.setBounds(0, 0, (int) (60 * left), (int) (60 * top));
		password.setCompoundDrawables(pwd, null, null, new ColorDrawable(Color.argb(0x99, 0x33, 0x33, 0x33)));
		password.setWillNotDraw(false);
		password.setCompoundDrawablePadding((int) (28 * left));
		password.setHintTextColor(Color.argb(0x4c, 0x33, 0x33, 0x33));
		password.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f * left);
		password.setPadding(0, 0, 0, 0);
		password.setId(529);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		password.setHint("请输入密码");

		Drawable stateNormal1 = DrawableUtils.drawRoundRectDrawable((int) (780 * left), (int) (80 * top),
				Color.WHITE, left, Color.rgb(0x97, 0x77, 0xfe), false);
		Drawable stateFocused1 = DrawableUtils.drawRoundRectDrawable((int) (780 * left), (int) (80 * top),
				Color.WHITE, left, Color.rgb(0x97, 0x77, 0xfe), true);

		Button sure = new Button(activity);
		LinearLayout.LayoutParams sureLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (98 * top));
		sure.setGravity(Gravity.CENTER);
		sure.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		sure.setBackgroundDrawable(DrawableUtils.createSelector(stateNormal1, stateFocused1));
		sure.setTextSize(TypedValue.COMPLEX_UNIT_PX, left * 36f);
		sure.setPadding(0, 0, 0, 0);
		sure.setId(520);
		sure.setLayoutParams(sureLay);
		sure.setText("付款");
		// This button has its own listener with the order and listener, so the facade's onClick
		// does not handle it even though its id is 520.
		sure.setOnClickListener(new PortraitPurchaseClickListener(this, order, listener));

		lower.addView(cardNo);
		lower.addView(password);
		lower.addView(sure);

		body.addView(upper);
		body.addView(line);
		body.addView(lower);
		scroll.addView(body);
		parent.addView(scroll);
		kv.addView(parent);

		// The panel and overlay are added after the content so they draw on top; being clickable,
		// they take touches from the form while visible.
		View yeepayPanel = displayDialogView();
		yeepayPanel.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		yeepayPanel.setId(532);
		yeepayPanel.setClickable(true);
		yeepayPanel.setVisibility(View.GONE);

		View loadingView = buildLoadingView();
		loadingView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		loadingView.setId(533);
		loadingView.setClickable(true);
		loadingView.setVisibility(View.GONE);
		kv.addView(yeepayPanel);
		kv.addView(loadingView);

		return kv;
	}

	/**
	 * Landscape card form: operator and face-value choices on the left, a vertical divider, and
	 * card number, password and pay button on the right. In portrait both axes use portraitScale
	 * so the wide layout keeps its proportions.
	 */
	public View loadRechargeableCardView(final PurchaseOrder order, final PtPurchaseListener<PtReceipt> listener) {
		float left = scaleX;
		float top = scaleY;
		if (portrait) {
			left = portraitScale;
			top = portraitScale;
		}

		KeyEventLayout kv = new KeyEventLayout(activity);
		kv.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		LinearLayout parent = new LinearLayout(activity);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		parent.setBackgroundColor(Color.WHITE);

		RelativeLayout header = new RelativeLayout(activity);
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight));
		header.setBackgroundColor(Color.rgb(0x4e, 0x01, 0x8f));

		TextView title = new TextView(activity);
		ImageView back = new ImageView(activity);

		title.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		title.setGravity(Gravity.CENTER);
		title.setText("充值卡支付");
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60f * left);

		RelativeLayout.LayoutParams backLay = new RelativeLayout.LayoutParams(backWidth, backHeight);
		backLay.leftMargin = (int) (75 * left);
		backLay.topMargin = (int) (33 * top);
		backLay.bottomMargin = (int) (33 * top);
		back.setLayoutParams(backLay);
		back.setClickable(true);
		back.setId(530);
		// The back drawable is looked up by name and applied only when found; getDrawableId
		// returns -1 when it is not.
		int backNormal = ResourceUtil.getDrawableId(appContext, "back_normal");
		if (backNormal != -1) {
			back.setBackgroundResource(backNormal);
		}
		back.setOnClickListener(this);

		header.addView(title);
		header.addView(back);
		parent.addView(header);

		LinearLayout body = new LinearLayout(activity);
		LinearLayout.LayoutParams bodyLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		bodyLay.leftMargin = (int) (75 * left);
		bodyLay.rightMargin = (int) (75 * left);
		body.setOrientation(LinearLayout.HORIZONTAL);
		body.setGravity(Gravity.CENTER);
		body.setLayoutParams(bodyLay);

		LinearLayout left_ = new LinearLayout(activity);
		LinearLayout.LayoutParams leftLay = new LinearLayout.LayoutParams(
				rechargeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		left_.setOrientation(LinearLayout.VERTICAL);
		left_.setLayoutParams(leftLay);

		/**
		 * 支付金额
		 */
		TextView amount = new TextView(activity);
		amount.setGravity(Gravity.CENTER_VERTICAL);
		amount.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (140 * top)));
		amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * left);

		payAmount = order.getAmountCurrent() / 100.0F;
		String amount_ = "支付金额    " + payAmount + "元";
		Spannable wordtoSpan = new SpannableString(amount_);
		wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, amount_.lastIndexOf(" "),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, amount_.lastIndexOf(" "),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		wordtoSpan.setSpan(new ForegroundColorSpan(Color.argb(0x99, 0x33, 0x33, 0x33)),
				amount_.lastIndexOf(" "), amount_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		amount.setText(wordtoSpan);
		left_.addView(amount);

		// divider line
		ImageView dividerLine = new ImageView(activity);
		dividerLine.setLayoutParams(new LinearLayout.LayoutParams(dividerWidth, 1));
		dividerLine.setBackgroundColor(Color.argb(0x99, 0x33, 0x33, 0x33));

		Drawable stateNormal = DrawableUtils.drawRoundRectDrawable(selectorWidth, gapHeight,
				Color.WHITE, left, Color.rgb(0x97, 0x77, 0xfe), false);
		Drawable stateFocused = DrawableUtils.drawRoundRectDrawable(selectorWidth, gapHeight,
				Color.WHITE, left, Color.rgb(0x97, 0x77, 0xfe), true);
		DrawableUtils.createSelector(stateNormal, stateFocused);
		left_.addView(dividerLine);

		TextView operator = new TextView(activity);
		operator.setGravity(Gravity.CENTER_VERTICAL);
		operator.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (128 * top)));
		operator.setText("请选择运营商");
		operator.setTextColor(Color.BLACK);
		operator.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * left);

		LinearLayout operators = new LinearLayout(activity);
		operators.setOrientation(LinearLayout.HORIZONTAL);
		operators.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, gapHeight));

		Button mobile = new Button(activity);
		mobile.setGravity(Gravity.CENTER);
		mobile.setLayoutParams(new LinearLayout.LayoutParams(selectorWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		mobile.setText("移动");
		mobile.setTag("Mobile");
		mobile.setPadding(0, 0, 0, 0);
		mobile.setId(275);
		mobile.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		mobile.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		mobile.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * left);
		mobile.setSelected(true);
		selectedChannel = "SZX";
		/**
		 * 联通
		 */
		Button unicom = new Button(activity);
		LinearLayout.LayoutParams cLay = new LinearLayout.LayoutParams(selectorWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		cLay.leftMargin = (int) (56 * left);
		unicom.setGravity(Gravity.CENTER);
		unicom.setLayoutParams(cLay);
		unicom.setText("联通");
		unicom.setTag("UniCom");
		unicom.setPadding(0, 0, 0, 0);
		unicom.setId(274);
		unicom.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		unicom.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		unicom.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * left);

		Button telecom = new Button(activity);
		telecom.setGravity(Gravity.CENTER);
		telecom.setLayoutParams(cLay);
		telecom.setId(257);
		telecom.setText("电信");
		telecom.setTag("TeleCom");
		telecom.setPadding(0, 0, 0, 0);
		telecom.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		telecom.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		telecom.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * left);

		mobile.setOnClickListener(this);
		unicom.setOnClickListener(this);
		telecom.setOnClickListener(this);

		operators.addView(mobile);
		operators.addView(unicom);
		operators.addView(telecom);

		TextView other = new TextView(activity);
		other.setGravity(Gravity.CENTER_VERTICAL);
		other.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (128 * top)));
		other.setText("请选择充值金额");
		other.setTextColor(Color.BLACK);
		other.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * left);

		LinearLayout others = new LinearLayout(activity);
		others.setOrientation(LinearLayout.VERTICAL);
		others.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout liner = new LinearLayout(activity);
		liner.setOrientation(LinearLayout.HORIZONTAL);
		liner.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, gapHeight));

		Button oneK = new Button(activity);
		LinearLayout.LayoutParams kLay = new LinearLayout.LayoutParams(selectorWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		oneK.setGravity(Gravity.CENTER);
		oneK.setLayoutParams(kLay);
		oneK.setText("10元");
		oneK.setTag("1000");
		oneK.setPadding(0, 0, 0, 0);
		oneK.setId(513);
		oneK.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		oneK.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		oneK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * left);

		Button twoK = new Button(activity);
		LinearLayout.LayoutParams ttLay = new LinearLayout.LayoutParams(selectorWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		ttLay.leftMargin = (int) (56 * left);
		twoK.setGravity(Gravity.CENTER);
		twoK.setLayoutParams(ttLay);
		twoK.setText("20元");
		twoK.setTag("2000");
		twoK.setPadding(0, 0, 0, 0);
		twoK.setId(514);
		twoK.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		twoK.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		twoK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * left);

		Button threeK = new Button(activity);
		threeK.setGravity(Gravity.CENTER);
		threeK.setLayoutParams(ttLay);
		threeK.setId(515);
		threeK.setText("30元");
		threeK.setTag("3000");
		threeK.setPadding(0, 0, 0, 0);
		threeK.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		threeK.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		threeK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * left);

		liner.addView(oneK);
		liner.addView(twoK);
		liner.addView(threeK);

		LinearLayout liner2 = new LinearLayout(activity);
		LinearLayout.LayoutParams rowLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, gapHeight);
		rowLay.topMargin = (int) (40 * top);
		liner2.setOrientation(LinearLayout.HORIZONTAL);
		liner2.setLayoutParams(rowLay);

		Button fiveK = new Button(activity);
		fiveK.setGravity(Gravity.CENTER);
		fiveK.setLayoutParams(kLay);
		fiveK.setText("50元");
		fiveK.setTag("5000");
		fiveK.setPadding(0, 0, 0, 0);
		fiveK.setId(516);
		fiveK.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		fiveK.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		fiveK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * left);

		Button tenK = new Button(activity);
		tenK.setGravity(Gravity.CENTER);
		tenK.setLayoutParams(ttLay);
		tenK.setText("100元");
		tenK.setTag("10000");
		tenK.setPadding(0, 0, 0, 0);
		tenK.setId(517);
		tenK.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		tenK.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		tenK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * left);

		Button thirtyK = new Button(activity);
		thirtyK.setGravity(Gravity.CENTER);
		thirtyK.setLayoutParams(ttLay);
		thirtyK.setId(518);
		thirtyK.setText("300元");
		thirtyK.setTag("30000");
		thirtyK.setPadding(0, 0, 0, 0);
		thirtyK.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		thirtyK.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		thirtyK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * left);

		liner2.addView(fiveK);
		liner2.addView(tenK);
		liner2.addView(thirtyK);

		LinearLayout liner3 = new LinearLayout(activity);
		liner3.setOrientation(LinearLayout.HORIZONTAL);
		liner3.setLayoutParams(rowLay);
		Button fiftyK = new Button(activity);
		fiftyK.setGravity(Gravity.CENTER);
		fiftyK.setLayoutParams(kLay);
		fiftyK.setText("500元");
		fiftyK.setTag("50000");
		fiftyK.setPadding(0, 0, 0, 0);
		fiftyK.setId(519);
		fiftyK.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		fiftyK.setBackgroundDrawable(DrawableUtils.createSelectSelector(stateNormal, stateFocused));
		fiftyK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * left);

		oneK.setOnClickListener(this);
		twoK.setOnClickListener(this);
		threeK.setOnClickListener(this);
		tenK.setOnClickListener(this);
		thirtyK.setOnClickListener(this);
		fiftyK.setOnClickListener(this);
		fiveK.setOnClickListener(this);

		liner3.addView(fiftyK);

		others.addView(liner);
		others.addView(liner2);
		others.addView(liner3);

		// 默认选中第一个不小于支付金额的面额
		int rowCount = others.getChildCount();
		// Same first-covering-value search as the portrait form; every button here carries a tag,
		// so there is no null check, and an untagged child in these rows would throw on the cast
		// or parse.
		search: for (int row = 0; row < rowCount; row++) {
			LinearLayout line = (LinearLayout) others.getChildAt(row);
			for (int index = 0; index < line.getChildCount(); index++) {
				View option = line.getChildAt(index);
				int value = Integer.parseInt((String) option.getTag()) / 100;
				if (value >= payAmount) {
					selectedAmount = (String) option.getTag();
					option.setSelected(true);
					break search;
				}
				option.setSelected(false);
			}
		}

		left_.addView(operator);
		left_.addView(operators);
		left_.addView(other);
		left_.addView(others);

		// A 137-pixel design column holds the 1-pixel vertical divider, centred horizontally.
		RelativeLayout line_ = new RelativeLayout(activity);
		RelativeLayout.LayoutParams lineLay_ = new RelativeLayout.LayoutParams(
				(int) (137 * left), RelativeLayout.LayoutParams.MATCH_PARENT);
		line_.setGravity(Gravity.CENTER_HORIZONTAL);
		line_.setLayoutParams(lineLay_);

		ImageView line = new ImageView(activity);
		RelativeLayout.LayoutParams lineLay = new RelativeLayout.LayoutParams(1, dividerHeight);
		lineLay.topMargin = (int) (75 * top);
		line.setLayoutParams(lineLay);
		line.setBackgroundColor(Color.argb(0x99, 0x33, 0x33, 0x33));
		line_.addView(line);

		LinearLayout right_ = new LinearLayout(activity);
		right_.setOrientation(LinearLayout.VERTICAL);
		right_.setLayoutParams(leftLay);

		EditText cardNo = new EditText(activity);
		LinearLayout.LayoutParams cardNoLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (140 * top));
		cardNo.setGravity(Gravity.CENTER_VERTICAL);
		cardNo.setBackgroundDrawable(new ColorDrawable(0x00000000));
		cardNo.setLayoutParams(cardNoLay);
		Drawable cardId = activity.getResources().getDrawable(ResourceUtil.getDrawableId(activity, "card_no"));
		cardId.setBounds(0, 0, (int) (60 * left), (int) (60 * top));
		cardNo.setCompoundDrawables(cardId, null, null, new ColorDrawable(Color.argb(0x99, 0x33, 0x33, 0x33)));
		cardNo.setCompoundDrawablePadding((int) (28 * left));
		cardNo.setHintTextColor(Color.argb(0x4c, 0x33, 0x33, 0x33));
		cardNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42.0f * left);
		cardNo.setPadding(0, 0, 0, 0);
		cardNo.setId(528);
		cardNo.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardNo.setHint("请输入卡号");

		EditText password = new EditText(activity);
		password.setGravity(Gravity.CENTER_VERTICAL);
		password.setBackgroundDrawable(new ColorDrawable(0x00000000));
		password.setLayoutParams(cardNoLay);
		Drawable pwd = activity.getResources().getDrawable(ResourceUtil.getDrawableId(activity, "password"));
		pwd.setBounds(0, 0, (int) (60 * left), (int) (60 * top));
		password.setCompoundDrawables(pwd, null, null, new ColorDrawable(Color.argb(0x99, 0x33, 0x33, 0x33)));
		password.setWillNotDraw(false);
		password.setCompoundDrawablePadding((int) (28 * left));
		password.setHintTextColor(Color.argb(0x4c, 0x33, 0x33, 0x33));
		password.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42.0f * left);
		password.setPadding(0, 0, 0, 0);
		password.setId(529);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		password.setHint("请输入密码");

		Drawable stateNormal1 = DrawableUtils.drawRoundRectDrawable(rechargeWidth, (int) (80 * top),
				Color.WHITE, left, Color.rgb(0x97, 0x77, 0xfe), false);
		Drawable stateFocused1 = DrawableUtils.drawRoundRectDrawable(rechargeWidth, (int) (80 * top),
				Color.WHITE, left, Color.rgb(0x97, 0x77, 0xfe), true);

		Button sure = new Button(activity);
		LinearLayout.LayoutParams sureLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (98 * top));
		sure.setGravity(Gravity.CENTER);
		sure.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		sure.setBackgroundDrawable(DrawableUtils.createSelector(stateNormal1, stateFocused1));
		sure.setTextSize(TypedValue.COMPLEX_UNIT_PX, left * 42f);
		sure.setPadding(0, 0, 0, 0);
		sure.setId(520);
		sure.setLayoutParams(sureLay);
		sure.setText("付款");
		// Payment goes through PurchaseClickListener with the order and listener.
		sure.setOnClickListener(new PurchaseClickListener(this, order, listener));

		right_.addView(cardNo);
		right_.addView(password);
		right_.addView(sure);

		body.addView(left_);
		body.addView(line_);
		body.addView(right_);

		parent.addView(body);
		kv.addView(parent);

		View yeepayPanel = displayDialogView();
		yeepayPanel.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		yeepayPanel.setId(532);
		yeepayPanel.setClickable(true);
		yeepayPanel.setVisibility(View.GONE);

		View loadingView = buildLoadingView();
		loadingView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		loadingView.setId(533);
		loadingView.setClickable(true);
		loadingView.setVisibility(View.GONE);
		kv.addView(yeepayPanel);
		kv.addView(loadingView);

		return kv;
	}

	/**
	 * Stopping cancels queryTimer and drops it, so a later request must make a new Timer; passing
	 * false only clears the flag and does not restart polling.
	 */
	protected void setStopBackground(boolean stop) {
		stopBackground = stop;
		if (stop && queryTimer != null) {
			queryTimer.cancel();
			queryTimer = null;
			Debug.d("tag", "..............stopBkgroundRequest.........cancel query timer..");
		}
	}

	/**
	 * Full-size overlay with black at alpha 127 (about half opacity) behind a white box of 480x150
	 * design pixels holding a spinner and a label.
	 */
	private View buildLoadingView() {
		RelativeLayout layout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams layoutLay = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(layoutLay);
		layout.setBackgroundDrawable(new ColorDrawable(Color.argb(127, 0, 0, 0)));
		LinearLayout box = new LinearLayout(activity);
		box.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams boxLay = new RelativeLayout.LayoutParams(
				(int) (480 * scaleX), (int) (150 * scaleY));
		boxLay.addRule(RelativeLayout.CENTER_IN_PARENT);
		box.setGravity(Gravity.CENTER_VERTICAL);
		box.setLayoutParams(boxLay);
		box.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		ProgressBar load = new ProgressBar(activity);
		load.setLayoutParams(new LinearLayout.LayoutParams((int) (scaleX * 120), (int) (scaleX * 120)));

		TextView loading = new TextView(activity);
		LinearLayout.LayoutParams loadingLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		loading.setGravity(Gravity.CENTER);
		loading.setTextColor(Color.BLACK);
		loading.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35.0f * scaleX);
		loading.setLayoutParams(loadingLay);
		loading.setText("正在处理中...");
		box.addView(load);
		box.addView(loading);
		layout.addView(box);
		return layout;
	}

	/**
	 * Synchronized with dismissAll and showDialog so the indicator is removed once; the loading
	 * timer is cancelled even when no indicator was shown.
	 */
	protected synchronized void dismissLoading() {
		Debug.d("PtFacade dismissLoading windowmanager:" + windowManager + " ......loadingView:" + loadingIndicator);
		if (windowManager != null && loadingIndicator != null) {
			windowManager.removeView(loadingIndicator);
			loadingState = 0;
			loadingIndicator = null;
		}
		if (loadingTimer != null) {
			loadingTimer.cancel();
			loadingTimer = null;
		}
	}

	/**
	 * Message panel of 920x450 design pixels on a half-transparent backdrop, with the message text
	 * (id 530) and a back button (id 531); the card views add it hidden as id 532.
	 */
	public View displayDialogView() {
		RelativeLayout root = new RelativeLayout(activity);
		RelativeLayout.LayoutParams rootLay = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		root.setBackgroundDrawable(new ColorDrawable(Color.argb(127, 0, 0, 0)));
		rootLay.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.setLayoutParams(rootLay);
		root.setGravity(Gravity.CENTER);

		Drawable drawable = activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "dialog_bg"));
		// Bounds match the panel's layout size so the dialog background scales with the panel.
		drawable.setBounds(0, 0, (int) (920 * scaleX), (int) (450 * scaleY));

		LinearLayout linear = new LinearLayout(activity);
		linear.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams linearLay = new LinearLayout.LayoutParams(
				(int) (920 * scaleX), (int) (450 * scaleY));
		linear.setGravity(Gravity.CENTER_HORIZONTAL);
		linear.setBackgroundDrawable(drawable);
		linear.setLayoutParams(linearLay);

		ImageView divider = new ImageView(activity);
		LinearLayout.LayoutParams dividerLay = new LinearLayout.LayoutParams((int) (800 * scaleX), 1);
		dividerLay.topMargin = (int) (96 * scaleY);
		divider.setBackgroundColor(Color.argb(0x4c, 0x33, 0x33, 0x33));
		divider.setLayoutParams(dividerLay);

		TextView message = new TextView(activity);
		LinearLayout.LayoutParams messageLay = new LinearLayout.LayoutParams(
				(int) (800 * scaleX), (int) (166 * scaleY));
		message.setGravity(Gravity.CENTER);
		message.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		message.setId(530);
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, 54.0f * scaleX);
		message.setLayoutParams(messageLay);
		message.setText("支付提示信息");

		ImageView line = new ImageView(activity);
		LinearLayout.LayoutParams lineLay = new LinearLayout.LayoutParams((int) (800 * scaleX), 1);
		line.setBackgroundColor(Color.argb(0x4c, 0x33, 0x33, 0x33));
		line.setLayoutParams(lineLay);

		Drawable stateNormal = DrawableUtils.drawRoundRectDrawable(
				(int) (442 * scaleX), (int) (98 * scaleY), Color.WHITE, scaleX,
				Color.rgb(0x97, 0x77, 0xfe), false);
		Drawable stateFocused = DrawableUtils.drawRoundRectDrawable(
				(int) (442 * scaleX), (int) (98 * scaleY), Color.WHITE, scaleX,
				Color.rgb(0x97, 0x77, 0xfe), true);
		Button back = new Button(activity);
		LinearLayout.LayoutParams backLay = new LinearLayout.LayoutParams(
				(int) (442 * scaleX), (int) (98 * scaleY));
		backLay.topMargin = (int) (54 * scaleY);
		backLay.bottomMargin = (int) (35 * scaleY);
		back.setGravity(Gravity.CENTER);
		back.setTextColor(DrawableUtils.createColorStateList(Color.argb(0x99, 0x33, 0x33, 0x33), Color.WHITE));
		back.setBackgroundDrawable(DrawableUtils.createSelector(stateNormal, stateFocused));
		back.setLayoutParams(backLay);
		back.setId(531);
		back.setText("返回");
		back.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42.0f * scaleX);
		back.setPadding(0, 0, 0, 0);
		linear.addView(divider);
		linear.addView(message);
		linear.addView(line);
		linear.addView(back);
		root.addView(linear);

		return root;
	}

	/**
	 * The dialog is created once and kept, but gets a new panel view on each call; the panel is
	 * detached from any old parent first, since a view can only have one parent.
	 */
	public void createHintDialog() {
		if (hintDialog == null) {
			hintDialog = new Dialog(activity, ResourceUtil.getStyleId(appContext, "payHintdialog"));
		}
		hintDialogView = displayDialogView();

		if (hintDialogView.getParent() != null)
			((ViewGroup) hintDialogView.getParent()).removeView(hintDialogView);

		hintDialog.setContentView(hintDialogView);

		hintDialog.setCanceledOnTouchOutside(false);

		// Full screen flags and a window of 920x450 design pixels make the dialog cover only the
		// panel area.
		hintDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Window dialogWindow = hintDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (920 * scaleX);
		lp.height = (int) (450 * scaleY);
		dialogWindow.setAttributes(lp);
	}

	/** 竖屏支付界面，根据服务器返回的订单信息加载 */
	View buildPayView(final PurchaseOrder order, final PtProduct product,
			final PtPurchaseListener<PtReceipt> listener, final int viewMode) {
		// Pay channels come from the order's extra field; each entry pairs a channel key with its
		// URL.
		List<PayChannel> payChannels = PurchaseOrder.parseOrderList(order.getExtra());
		String orderDescription;
		// Builds "name:description", e.g. "Gem" and "100 gems" give "Gem:100 gems". With no name
		// only the description is used, and with no product the text stays null and falls back
		// further down.
		if (product != null) {
			if (product.getName() != null && !"".equals(product.getName())) {
				orderDescription = product.getName() + ":";
			} else {
				orderDescription = "";
			}
			if (product.getDescription() != null && !"".equals(product.getDescription())) {
				orderDescription = orderDescription + product.getDescription();
			}
		} else {
			orderDescription = null;
		}
		/**
		 * 根据支付渠道进行界面加载判定
		 */
		alipayUrl = null;
		// All channel URLs are cleared before parsing so a channel missing from this order cannot
		// keep the previous order's URL.
		ipaynowUrl = null;
		ipaynowV2Url = null;
		yeepayBankUrl = null;
		yeepayChargeUrl = null;
		drataviaWalletUrl = null;
		if (payChannels != null) {
			// Unknown keys are ignored, and a repeated key keeps its last value.
			for (int i = 0; i < payChannels.size(); i++) {
				PayChannel element = payChannels.get(i);
				if ("alipay".equals(element.getKey())) {//支付宝
					alipayUrl = element.getValue();
				} else if ("yeepay_bank".equals(element.getKey())) {//网银
					yeepayBankUrl = element.getValue();
				} else if ("yeepay_charge_card".equals(element.getKey())) {//充值卡
					yeepayChargeUrl = element.getValue();
				} else if ("dratavia_wallet".equals(element.getKey())) {//葡萄币
					drataviaWalletUrl = element.getValue();
				} else if ("ipaynow".equals(element.getKey())) {//微信
					ipaynowUrl = element.getValue();
				} else if ("ipaynowV2".equals(element.getKey())) {//微信新接口
					ipaynowV2Url = element.getValue();
				}
			}
		}
		// Local copies shadow the fields so this portrait layout scales with the values current at
		// build time.
		float scaleX = this.scaleX;
		float scaleY = this.scaleY;

		KeyEventLayout kv = new KeyEventLayout(activity);
		kv.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		LinearLayout parent = new LinearLayout(activity);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		parent.setBackgroundColor(Color.WHITE);

		/** ===========1、头部区域 标题&返回===== */
		RelativeLayout header = new RelativeLayout(activity);
		header.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams header_ = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) (128 * scaleY));
		header.setLayoutParams(header_);
		header.setBackgroundColor(Color.rgb(0x4e, 0x01, 0x8f));

		TextView title = new TextView(activity);
		ImageView back = new ImageView(activity);
		title.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		title.setGravity(Gravity.CENTER);
		title.setText("葡萄安全支付");
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60f * scaleX);

		Button switchTvPurchase = new Button(activity);
		RelativeLayout.LayoutParams switchLay = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		switchLay.rightMargin = (int) (75f * scaleX);
		switchLay.topMargin = (int) (10 * scaleY);
		switchLay.bottomMargin = (int) (10 * scaleY);
		switchLay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		switchTvPurchase.setText("切换至TV扫码支付");
		switchTvPurchase.setTextColor(Color.WHITE);
		switchTvPurchase.setLayoutParams(switchLay);
		switchTvPurchase.setFocusable(true);
		switchTvPurchase.setBackgroundDrawable(DrawableUtils.createSelector(
				activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "exchangebg")),
				activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "exchangebgfocus"))));
		switchTvPurchase.setOnClickListener(new TvPurchaseClickListener(this, product, listener));

		RelativeLayout.LayoutParams backLay = new RelativeLayout.LayoutParams(
				(int) (37 * scaleX), (int) (63 * scaleY));
		backLay.leftMargin = (int) (36 * scaleX);
		backLay.topMargin = (int) (33 * scaleY);
		backLay.bottomMargin = (int) (33 * scaleY);
		back.setLayoutParams(backLay);
		back.setClickable(true);
		back.setBackgroundResource(ResourceUtil.getDrawableId(appContext, "back_normal"));
		back.setOnClickListener(new CancelPurchaseClickListener(this, listener));
		// Only viewMode 0, the product purchase, offers the switch to TV scan payment; coin
		// purchases pass 1.
		if (viewMode == 0) {
			header.addView(switchTvPurchase);
		}
		header.addView(title);
		header.addView(back);
		parent.addView(header);

		/**
		 * ========2、价格区域
		 **/
		LinearLayout bodyLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams bodyLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, bodyHeight);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setBackgroundResource(ResourceUtil.getDrawableId(appContext, "bg_pt"));
		bodyLayout.setLayoutParams(bodyLay);

		TextView titleInfo = new TextView(activity);
		LinearLayout.LayoutParams titleInfoLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
		titleInfoLay.leftMargin = (int) (36 * scaleX);
		titleInfo.setGravity(Gravity.CENTER_VERTICAL);
		titleInfo.setLayoutParams(titleInfoLay);
		titleInfo.setText("葡萄优惠价");
		titleInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * scaleX);
		titleInfo.setTextColor(Color.argb(0x99, 0xff, 0xff, 0xff));

		TextView price = new TextView(activity);
		LinearLayout.LayoutParams priceLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		price.setGravity(Gravity.CENTER_HORIZONTAL);
		price.setLayoutParams(priceLay);

		// The trailing three characters "  元" get the small size and the rest the large one, e.g.
		// 15.0 gives "15.0  元" (length 7), so 0..4 is 90 px and 4..7 is 36 px at scale 1.
		float amount_ = order.getAmountCurrent() / 100.0F;
		String amountStr = amount_ + "  " + "元";
		Spannable spanStr = new SpannableString(amountStr);
		spanStr.setSpan(new AbsoluteSizeSpan((int) (90 * scaleX)), 0, amountStr.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new AbsoluteSizeSpan((int) (36 * scaleX)), amountStr.length() - 3, amountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		price.setText(spanStr);
		price.setTextColor(Color.WHITE);

		// 原价
		TextView inactiveprice = new TextView(activity);
		LinearLayout.LayoutParams inactivepriceLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		inactivepriceLay.rightMargin = (int) (36 * scaleX);
		inactiveprice.setGravity(Gravity.CENTER_VERTICAL);
		inactiveprice.setGravity(Gravity.END);
		inactiveprice.setLayoutParams(inactivepriceLay);
		// The original price is wrapped in <del> so Html.fromHtml draws it struck through.
		inactiveprice.setText(Html.fromHtml("原价 <del>" + order.getAmountOriginal() / 100.0F + "</del> 元"));
		inactiveprice.setTextColor(Color.argb(0x66, 0xff, 0xff, 0xff));
		inactiveprice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * scaleX);

		bodyLayout.addView(titleInfo);
		bodyLayout.addView(price);
		bodyLayout.addView(inactiveprice);
		parent.addView(bodyLayout);

		/**
		 * =======3、订单信息区域
		 */
		LinearLayout orderInformation = new LinearLayout(activity);
		LinearLayout.LayoutParams oi_ = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (170 * scaleY));
		orderInformation.setOrientation(LinearLayout.VERTICAL);
		orderInformation.setGravity(Gravity.CENTER_VERTICAL);
		orderInformation.setLayoutParams(oi_);

		TextView oi_no = new TextView(activity);
		LinearLayout.LayoutParams oiLay_no = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		oiLay_no.leftMargin = (int) (36 * scaleX);
		header_.topMargin = (int) (46 * scaleY);
		oi_no.setLayoutParams(oiLay_no);
		oi_no.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		oi_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * scaleX);
		oi_no.setGravity(Gravity.CENTER_VERTICAL);
		oi_no.setText("订单信息：" + order.getOrder());

		TextView oi_des = new TextView(activity);
		LinearLayout.LayoutParams oiLay_des = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		oiLay_des.rightMargin = (int) (36 * scaleX);
		oiLay_des.topMargin = (int) (28 * scaleY);
		oi_des.setGravity(Gravity.CENTER_VERTICAL);
		oi_des.setGravity(Gravity.END);
		oi_des.setLayoutParams(oiLay_des);
		oi_des.setTextColor(Color.argb(0x99, 0x33, 0x33, 0x33));
		oi_des.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f * scaleX);
		// 没有商品信息时显示 商品名*币种
		String currency = order.getCurrency();
		// Without any product text the line reads product name, "*" and currency from the order.
		if (orderDescription == null || "".equals(orderDescription)) {
			orderDescription = order.getProductName() + "*" + currency;
		}
		oi_des.setText(orderDescription);

		orderInformation.addView(oi_no);
		orderInformation.addView(oi_des);
		parent.addView(orderInformation);

		/**
		 * 分割信息内容和选择支付区域
		 */
		ImageView bottomForm = new ImageView(activity);
		bottomForm.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		bottomForm.setBackgroundColor(Color.argb(0x40, 0x33, 0x33, 0x33));
		parent.addView(bottomForm);

		/**
		 * 服务器下发的说明文字
		 */
		LinearLayout payInformation = new LinearLayout(activity);
		LinearLayout.LayoutParams piLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (160 * scaleY));
		payInformation.setOrientation(LinearLayout.VERTICAL);
		payInformation.setLayoutParams(piLay);

		TextView tv_des = new TextView(activity);
		LinearLayout.LayoutParams tv_des_lay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_des_lay.rightMargin = (int) (36 * scaleX);
		tv_des_lay.topMargin = (int) (16 * scaleY);
		tv_des.setGravity(Gravity.CENTER_VERTICAL);
		tv_des.setGravity(Gravity.END);
		tv_des.setLayoutParams(tv_des_lay);
		tv_des.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.0f * scaleX);
		tv_des.setTextColor(Color.argb(0x99, 0x33, 0x33, 0x33));
		tv_des.setText(order.getWords());

		payInformation.addView(tv_des);
		parent.addView(payInformation);

		/**
		 * =========4、选择支付方式区域，按钮纵向排列
		 */
		RelativeLayout line0 = new RelativeLayout(activity);
		LinearLayout.LayoutParams lineLay = new LinearLayout.LayoutParams(
				(int) (986 * scaleX), LinearLayout.LayoutParams.WRAP_CONTENT);
		lineLay.topMargin = (int) (60 * scaleY);
		lineLay.leftMargin = (int) (36 * scaleX);
		lineLay.rightMargin = (int) (36 * scaleX);
		line0.setLayoutParams(lineLay);

		Button alipay = new Button(activity);
		alipay.setOnClickListener(new AlipayClickListener(this));

		Button wechat = new Button(activity);
		wechat.setOnClickListener(new IpayNowClickListener(this));

		Button yeepayBank = new Button(activity);
		yeepayBank.setFocusable(true);
		yeepayBank.setOnClickListener(new YeepayClickListener(this));
		Button chargeCard = new Button(activity);
		chargeCard.setFocusable(true);
		chargeCard.setOnClickListener(new YeepayCardClickListener(this, order, listener));
		Button drataviaPackage = new Button(activity);
		drataviaPackage.setFocusable(true);
		drataviaPackage.setTextColor(Color.RED);
		drataviaPackage.setPadding((int) (20 * scaleX), 0, 0, 0);
		drataviaPackage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (25 * scaleX));
		drataviaPackage.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		// Balance shown on the wallet button: for viewMode 1 or users without a token the order's
		// wallet amount, otherwise the balance PurchaseTask fetched. E.g. 12345 shows "余额:123.45
		// 葡萄币".
		int walletVal = 0; // 钱包余额值
		if (viewMode != 1 && userType != NON_DRATAVIA_USER_TYPE) {
			if (userType == DRATAVIA_USER_TYPE) {
				walletVal = mDrataviaCoinsVal;
			}
		} else {
			walletVal = order.getWalletAmount();
		}
		drataviaPackage.setText("余额:" + walletVal / 100.0F + " 葡萄币");
		drataviaPackage.setOnClickListener(new WalletPayClickListener(this, viewMode, walletVal, order));

		// Buttons stack vertically, each 193 design pixels below the last, so with scaleY 1 and
		// both alipay and wechat shown the bank button sits at 386.
		int channelCount = 0;
		if (alipayUrl != null) {
			RelativeLayout.LayoutParams alipayLay = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int) (148 * scaleY));
			alipayLay.topMargin = (int) (0 * scaleY);
			alipay.setBackgroundDrawable(DrawableUtils.createSelector(
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "alipay_normal1")),
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "alipay_focus1"))));
			alipay.setLayoutParams(alipayLay);
			alipay.setFocusable(true);
			// Focus goes to alipay when it is present, so remote-control navigation starts on the
			// first button.
			alipay.requestFocusFromTouch();
			channelCount = 1;
			line0.addView(alipay);
		}

		// Only the ipaynowV2 URL adds the wechat button; the ipaynow URL is recorded but gets no
		// button here.
		if (ipaynowV2Url != null) {
			wechat.setFocusable(true);
			RelativeLayout.LayoutParams wechatLay = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int) (148 * scaleY));
			wechatLay.topMargin = (int) (channelCount * 193 * scaleY);
			wechat.setBackgroundDrawable(DrawableUtils.createSelector(
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "wechat_normal1")),
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "wechat_focus1"))));
			wechat.setLayoutParams(wechatLay);
			channelCount++;
			line0.addView(wechat);
		}

		// Bank, charge-card and wallet buttons need both a server URL and their PtPayChannelConfig
		// switch.
		if (PtPayChannelConfig.bankpay && yeepayBankUrl != null) {
			RelativeLayout.LayoutParams yeepayReLay = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int) (148 * scaleY));
			yeepayReLay.topMargin = (int) (channelCount * 193 * scaleY);
			yeepayBank.setBackgroundDrawable(DrawableUtils.createSelector(
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "bank_card_normal1")),
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "bank_card_focus1"))));
			yeepayBank.setLayoutParams(yeepayReLay);
			channelCount++;
			line0.addView(yeepayBank);
		}

		if (PtPayChannelConfig.huafeipay && yeepayChargeUrl != null) {
			RelativeLayout.LayoutParams yeepayReLay = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int) (148 * scaleY));
			yeepayReLay.topMargin = (int) (channelCount * 193 * scaleY);
			chargeCard.setBackgroundDrawable(DrawableUtils.createSelector(
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "rechargeable_card_normal1")),
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "rechargeable_card_focus1"))));
			chargeCard.setLayoutParams(yeepayReLay);
			channelCount++;
			line0.addView(chargeCard);
		}

		if (PtPayChannelConfig.ptcoinpay && drataviaWalletUrl != null) {
			RelativeLayout.LayoutParams yeepayReLay = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int) (148 * scaleY));
			yeepayReLay.topMargin = (int) (channelCount * 193 * scaleY);
			drataviaPackage.setBackgroundDrawable(DrawableUtils.createSelector(
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "dratavia_normal1")),
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "dratavia_focus1"))));
			drataviaPackage.setLayoutParams(yeepayReLay);
			channelCount++;
			line0.addView(drataviaPackage);
		}

		parent.addView(line0);

		/**
		 * =========5、底部提示区域 ===========
		 */
		RelativeLayout tv_ = new RelativeLayout(activity);
		tv_.setGravity(Gravity.BOTTOM);
		LinearLayout.LayoutParams tv_lay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_lay.bottomMargin = (int) (40 * scaleY);
		tv_.setLayoutParams(tv_lay);

		String tv = order.getWords2();// 提示词由服务器控制

		TextView tv_ic = new TextView(activity);
		RelativeLayout.LayoutParams tv_lay_ = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		tv_ic.setGravity(Gravity.CENTER);
		tv_ic.setLayoutParams(tv_lay_);
		tv_ic.setTextColor(Color.argb(0x99, 0x33, 0x33, 0x33));
		tv_ic.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35.0f * scaleX);
		tv_ic.setText(tv);
		tv_.addView(tv_ic);
		parent.addView(tv_);

		kv.addView(parent);

		// A fixed version label is pinned to the bottom-right corner above the content.
		TextView versionView = new TextView(appContext);
		versionView.setText("3.0.4");
		versionView.setTextColor(Color.GRAY);
		RelativeLayout.LayoutParams versionLay = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		versionLay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		versionLay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		kv.addView(versionView, versionLay);

		// Same hidden message panel (532) and loading overlay (533) as the card forms, so
		// showLoadingView and dismissLoadingView work on this window too.
		View yeepayPanel = displayDialogView();
		yeepayPanel.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		yeepayPanel.setId(532);
		yeepayPanel.setClickable(true);
		yeepayPanel.setVisibility(View.GONE);

		View loadingView = buildLoadingView();
		loadingView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		loadingView.setId(533);
		loadingView.setClickable(true);
		loadingView.setVisibility(View.GONE);
		kv.addView(yeepayPanel);
		kv.addView(loadingView);

		return kv;
	}

	/** 横屏支付界面，根据服务器返回的订单信息加载 */
	public View loadMobilePayView(PurchaseOrder order, PtProduct product, PtPurchaseListener<PtReceipt> listener, int viewMode) {
		// Landscape pay window built from the same order data as buildPayView, but with the
		// channels in two centred rows and sizes from the initSize fields.
		List<PayChannel> payChannels = PurchaseOrder.parseOrderList(order.getExtra());
		String orderDescription;
		if (product != null) {
			if (product.getName() != null && !"".equals(product.getName())) {
				orderDescription = product.getName() + ":";
			} else {
				orderDescription = "";
			}
			if (product.getDescription() != null && !"".equals(product.getDescription())) {
				orderDescription = orderDescription + product.getDescription();
			}
		} else {
			orderDescription = null;
		}
		alipayUrl = null;
		ipaynowUrl = null;
		ipaynowV2Url = null;
		yeepayBankUrl = null;
		yeepayChargeUrl = null;
		drataviaWalletUrl = null;
		if (payChannels != null) {
			for (int i = 0; i < payChannels.size(); i++) {
				PayChannel element = payChannels.get(i);
				if ("alipay".equals(element.getKey())) {
					alipayUrl = element.getValue();
				} else if ("yeepay_bank".equals(element.getKey())) {
					yeepayBankUrl = element.getValue();
				} else if ("yeepay_charge_card".equals(element.getKey())) {
					yeepayChargeUrl = element.getValue();
				} else if ("dratavia_wallet".equals(element.getKey())) {
					drataviaWalletUrl = element.getValue();
				} else if ("ipaynow".equals(element.getKey())) {
					ipaynowUrl = element.getValue();
				} else if ("ipaynowV2".equals(element.getKey())) {
					ipaynowV2Url = element.getValue();
				}
			}
		}

		KeyEventLayout kv = new KeyEventLayout(activity);
		kv.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		LinearLayout parent = new LinearLayout(activity);
		parent.setOrientation(LinearLayout.VERTICAL);
		parent.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		parent.setBackgroundColor(Color.WHITE);

		RelativeLayout header = new RelativeLayout(activity);
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight));
		header.setBackgroundColor(Color.rgb(0x4e, 0x01, 0x8f));

		TextView title = new TextView(activity);
		ImageView back = new ImageView(activity);
		title.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		title.setGravity(Gravity.CENTER);
		title.setText("葡萄安全支付");
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60f * scaleX);

		RelativeLayout.LayoutParams backLay = new RelativeLayout.LayoutParams(
				(int) (37 * scaleX), (int) (63 * scaleY));
		backLay.leftMargin = (int) (75 * scaleX);
		backLay.topMargin = (int) (33 * scaleY);
		backLay.bottomMargin = (int) (33 * scaleY);
		back.setLayoutParams(backLay);
		back.setClickable(true);
		back.setFocusable(true);
		back.setBackgroundDrawable(DrawableUtils.createSelector(
				activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "back_normal")),
				activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "back_focus_pay"))));
		back.setOnClickListener(new MobileCancelClickListener(this, listener));

		Button switchTvPurchase = new Button(activity);
		RelativeLayout.LayoutParams switchLay = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		switchLay.rightMargin = (int) (75f * scaleX);
		switchLay.topMargin = (int) (5 * scaleY);
		switchLay.bottomMargin = (int) (5 * scaleY);
		switchLay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		switchLay.addRule(RelativeLayout.CENTER_VERTICAL);
		switchTvPurchase.setText("切换至TV扫码支付");
		switchTvPurchase.setTextColor(Color.WHITE);
		switchTvPurchase.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50f * scaleX);
		switchTvPurchase.setLayoutParams(switchLay);
		switchTvPurchase.setFocusable(true);
		switchTvPurchase.setBackgroundDrawable(DrawableUtils.createSelector(
				activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "exchangebg")),
				activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "exchangebgfocus"))));
		switchTvPurchase.setOnClickListener(new MobileTvPurchaseClickListener(this, product, listener));
		// As in portrait, the TV scan switch appears only for product purchases.
		if (viewMode == 0) {
			header.addView(switchTvPurchase);
		}
		header.addView(title);
		header.addView(back);
		parent.addView(header);

		LinearLayout bodyLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams bodyLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, bodyHeight);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setBackgroundResource(ResourceUtil.getDrawableId(appContext, "bg_pt"));
		bodyLayout.setLayoutParams(bodyLay);

		TextView titleInfo = new TextView(activity);
		LinearLayout.LayoutParams titleInfoLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
		titleInfoLay.leftMargin = (int) (75 * scaleX);
		titleInfo.setGravity(Gravity.CENTER_VERTICAL);
		titleInfo.setLayoutParams(titleInfoLay);
		titleInfo.setText("葡萄优惠价");
		titleInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * scaleX);
		titleInfo.setTextColor(Color.argb(0x99, 0xff, 0xff, 0xff));

		TextView price = new TextView(activity);
		LinearLayout.LayoutParams priceLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, priceHeight);
		price.setGravity(Gravity.CENTER_HORIZONTAL);
		price.setLayoutParams(priceLay);
		float amount_ = order.getAmountCurrent() / 100.0F;
		String amountStr = amount_ + "  " + "元";
		Spannable spanStr = new SpannableString(amountStr);
		// Same size split on the trailing "  元" as in portrait, at 100 px and 32 px design sizes.
		spanStr.setSpan(new AbsoluteSizeSpan((int) (100 * scaleX)), 0, amountStr.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new AbsoluteSizeSpan((int) (32 * scaleX)), amountStr.length() - 3, amountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		price.setText(spanStr);
		price.setTextColor(Color.WHITE);
		price.setPadding(0, 0, 0, 0);

		TextView inactiveprice = new TextView(activity);
		LinearLayout.LayoutParams inactivepriceLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		inactivepriceLay.rightMargin = (int) (75 * scaleX);
		inactiveprice.setGravity(Gravity.CENTER_VERTICAL);
		inactiveprice.setGravity(Gravity.END);
		inactiveprice.setLayoutParams(inactivepriceLay);
		inactiveprice.setText(Html.fromHtml("原价 <del>" + order.getAmountOriginal() / 100.0F + "</del> 元"));
		inactiveprice.setTextColor(Color.argb(0x66, 0xff, 0xff, 0xff));
		inactiveprice.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42f * scaleX);

		bodyLayout.addView(titleInfo);
		bodyLayout.addView(price);
		bodyLayout.addView(inactiveprice);
		parent.addView(bodyLayout);

		LinearLayout orderInformation = new LinearLayout(activity);
		LinearLayout.LayoutParams oi_ = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, orderHeight);
		orderInformation.setOrientation(LinearLayout.HORIZONTAL);
		orderInformation.setGravity(Gravity.CENTER_HORIZONTAL);
		orderInformation.setLayoutParams(oi_);

		TextView oi_no = new TextView(activity);
		LinearLayout.LayoutParams oiLay_no = new LinearLayout.LayoutParams(
				priceWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		oiLay_no.leftMargin = (int) (75 * scaleX);
		oi_no.setLayoutParams(oiLay_no);
		oi_no.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		oi_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38f * scaleX);
		oi_no.setGravity(Gravity.CENTER_VERTICAL);
		oi_no.setText("订单信息:" + order.getOrder());

		TextView oi_des = new TextView(activity);
		LinearLayout.LayoutParams oiLay_des = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		oiLay_des.rightMargin = (int) (75 * scaleX);
		oi_des.setGravity(Gravity.CENTER_VERTICAL);
		oi_des.setGravity(Gravity.END);
		oi_des.setLayoutParams(oiLay_des);
		oi_des.setTextColor(Color.argb(0x99, 0x33, 0x33, 0x33));
		oi_des.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38f * scaleX);
		String currency = order.getCurrency();
		if (orderDescription == null || "".equals(orderDescription)) {
			orderDescription = order.getProductName() + "*" + currency;
		}
		oi_des.setText(orderDescription);

		orderInformation.addView(oi_no);
		orderInformation.addView(oi_des);
		parent.addView(orderInformation);

		ImageView bottomForm = new ImageView(activity);
		bottomForm.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		bottomForm.setBackgroundColor(Color.argb(0x40, 0x33, 0x33, 0x33));
		parent.addView(bottomForm);

		LinearLayout payInformation = new LinearLayout(activity);
		LinearLayout.LayoutParams piLay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (100 * scaleY));
		payInformation.setOrientation(LinearLayout.VERTICAL);
		payInformation.setLayoutParams(piLay);

		TextView tv_des = new TextView(activity);
		LinearLayout.LayoutParams tv_des_lay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
		tv_des_lay.rightMargin = (int) (75 * scaleX);
		tv_des_lay.topMargin = (int) (14 * scaleY);
		tv_des.setGravity(Gravity.CENTER_VERTICAL);
		tv_des.setGravity(Gravity.END);
		tv_des.setLayoutParams(tv_des_lay);
		tv_des.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0f * scaleX);
		tv_des.setTextColor(Color.argb(0x99, 0x33, 0x33, 0x33));
		tv_des.setText(order.getWords());
		payInformation.addView(tv_des);
		parent.addView(payInformation);

		/**
		 * 选择支付方式区域：第一行支付宝、微信，第二行网银、充值卡、葡萄币
		 */
		RelativeLayout msg_ = new RelativeLayout(activity);
		msg_.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout line0 = new RelativeLayout(activity);
		RelativeLayout.LayoutParams lineLay = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight);
		lineLay.addRule(RelativeLayout.CENTER_HORIZONTAL);
		line0.setLayoutParams(lineLay);

		Button alipay = new Button(activity);
		alipay.setOnClickListener(new MobileAlipayClickListener(this));
		Button wechat = new Button(activity);
		wechat.setOnClickListener(new MobileIpayNowClickListener(this));
		Button yeepayBank = new Button(activity);
		yeepayBank.setFocusable(true);
		yeepayBank.setOnClickListener(new MobileYeepayClickListener(this));
		Button chargeCard = new Button(activity);
		chargeCard.setFocusable(true);
		chargeCard.setOnClickListener(new MobileYeepayCardClickListener(this, order, listener));
		Button drataviaPackage = new Button(activity);
		drataviaPackage.setFocusable(true);
		drataviaPackage.setTextColor(Color.RED);
		drataviaPackage.setPadding((int) (20 * scaleX), 0, 0, 0);
		drataviaPackage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (25 * scaleX));
		drataviaPackage.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		int walletVal = 0; // 钱包余额值
		if (viewMode != 1 && userType != NON_DRATAVIA_USER_TYPE) {
			if (userType == DRATAVIA_USER_TYPE) {
				walletVal = mDrataviaCoinsVal;
			}
		} else {
			walletVal = order.getWalletAmount();
			drataviaPackage.setBackgroundResource(ResourceUtil.getDrawableId(appContext, "dratavia_package_unclickable"));
		}
		// The wallet button gets the unclickable background when the balance is below the order
		// amount, e.g. 500 against 1500; its click listener is still attached.
		if (walletVal < order.getAmountCurrent()) {
			drataviaPackage.setBackgroundResource(ResourceUtil.getDrawableId(appContext, "dratavia_package_unclickable"));
		}
		drataviaPackage.setText("余额:" + walletVal / 100.0F + " 葡萄币");
		drataviaPackage.setOnClickListener(new MobileWalletPayClickListener(this, viewMode, walletVal, order));

		// First row, alipay then wechat. Each button after the first starts at channelWidth times
		// the count plus 40 design pixels, e.g. channelWidth 410 at scale 1 puts wechat at 450
		// after alipay, or at 40 alone.
		int channelCount = 0;
		if (alipayUrl != null) {
			RelativeLayout.LayoutParams alipayLay = new RelativeLayout.LayoutParams(
					channelWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
			alipay.setBackgroundDrawable(DrawableUtils.createSelector(
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "alipay_normal")),
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "alipay_focus"))));
			alipay.setLayoutParams(alipayLay);
			alipay.setFocusable(true);
			alipay.requestFocusFromTouch();
			channelCount = 1;
			line0.addView(alipay);
		}

		if (ipaynowV2Url != null) {
			RelativeLayout.LayoutParams wechatLay = new RelativeLayout.LayoutParams(
					channelWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
			wechatLay.leftMargin = (int) (channelWidth * channelCount + 40 * scaleX);
			wechat.setBackgroundDrawable(DrawableUtils.createSelector(
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "wechat_normal")),
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "wechat_focus"))));
			wechat.setLayoutParams(wechatLay);
			wechat.setFocusable(true);
			channelCount++;
			line0.addView(wechat);
		}

		// The first row is added only when it holds a button, so an empty row takes no space.
		if (channelCount != 0) {
			msg_.addView(line0);
		}

		RelativeLayout msg1_ = new RelativeLayout(activity);
		msg1_.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout line1 = new RelativeLayout(activity);
		RelativeLayout.LayoutParams lineLay1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight);
		lineLay1.topMargin = (int) (30 * scaleY);
		lineLay1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		line1.setLayoutParams(lineLay1);

		// Second row, bank, charge card then wallet. The nth button's left margin is n *
		// channelWidth + n * 40 * scaleX, e.g. 0, 450 and 900 at scale 1 with channelWidth 410.
		int channelCount1 = 0;
		if (PtPayChannelConfig.bankpay && yeepayBankUrl != null) {
			RelativeLayout.LayoutParams yeepayReLay = new RelativeLayout.LayoutParams(
					channelWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
			yeepayReLay.leftMargin = (int) (0 * channelWidth + 0 * scaleX);
			yeepayBank.setBackgroundDrawable(DrawableUtils.createSelector(
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "bank_card_normal")),
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "bank_card_focus"))));
			yeepayBank.setLayoutParams(yeepayReLay);
			channelCount1 = 1;
			line1.addView(yeepayBank);
		}

		if (PtPayChannelConfig.huafeipay && yeepayChargeUrl != null) {
			RelativeLayout.LayoutParams yeepayReLay = new RelativeLayout.LayoutParams(
					channelWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
			yeepayReLay.leftMargin = (int) (channelWidth * channelCount1 + channelCount1 * 40 * scaleX);
			chargeCard.setBackgroundDrawable(DrawableUtils.createSelector(
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "rechargeable_card_normal")),
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "rechargeable_card_focus"))));
			chargeCard.setLayoutParams(yeepayReLay);
			channelCount1++;
			line1.addView(chargeCard);
		}

		if (PtPayChannelConfig.ptcoinpay && drataviaWalletUrl != null) {
			RelativeLayout.LayoutParams yeepayReLay = new RelativeLayout.LayoutParams(
					channelWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
			yeepayReLay.leftMargin = (int) (channelWidth * channelCount1 + channelCount1 * 40 * scaleX);
			drataviaPackage.setBackgroundDrawable(DrawableUtils.createSelector(
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "dratavia_normal")),
					activity.getResources().getDrawable(ResourceUtil.getDrawableId(appContext, "dratavia_focus"))));
			drataviaPackage.setLayoutParams(yeepayReLay);
			channelCount1++;
			line1.addView(drataviaPackage);
		}

		// Unlike the first row, the second is always added, keeping its 30-pixel design gap even
		// when empty.
		msg1_.addView(line1);
		parent.addView(msg_);
		parent.addView(msg1_);

		RelativeLayout tv_ = new RelativeLayout(activity);
		tv_.setGravity(Gravity.BOTTOM);
		tv_.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		String tv = order.getWords2();
		TextView tv_ic = new TextView(activity);
		RelativeLayout.LayoutParams tv_lay_ = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tv_lay_.bottomMargin = (int) (52 * scaleX);
		tv_ic.setGravity(Gravity.CENTER);
		tv_ic.setLayoutParams(tv_lay_);
		tv_ic.setTextColor(Color.argb(0x99, 0x33, 0x33, 0x33));
		tv_ic.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35.0f * scaleX);
		tv_ic.setText(tv);
		tv_.addView(tv_ic);
		parent.addView(tv_);

		kv.addView(parent);

		TextView versionView = new TextView(appContext);
		versionView.setText("3.0.4");
		versionView.setTextColor(Color.GRAY);
		RelativeLayout.LayoutParams versionLay = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		versionLay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		versionLay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		kv.addView(versionView, versionLay);

		View yeepayPanel = displayDialogView();
		yeepayPanel.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		yeepayPanel.setId(532);
		yeepayPanel.setClickable(true);
		yeepayPanel.setVisibility(View.GONE);

		View loadingView = buildLoadingView();
		loadingView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		loadingView.setId(533);
		loadingView.setClickable(true);
		loadingView.setVisibility(View.GONE);
		kv.addView(yeepayPanel);
		kv.addView(loadingView);

		return kv;
	}

	/**
	 * After this isInitialized is false and request methods that need appContext fail until init
	 * runs again. dismissLoading runs before windowManager is dropped, since it needs the manager
	 * to remove the indicator.
	 */
	public void shutdown() {
		if (appContext != null) {
			Log.e("Context", "context被销毁...");
			appContext = null;
		}

		stopBackground = true;
		dismissLoading();
		if (windowManager != null) {
			windowManager = null;
		}
	}

	/**
	 * The installed-app check comes first; the payment runs only when the order offered an
	 * ipaynowV2 URL, which IpaynowOrder.parse turns into the plugin's parameters.
	 */
	final void startWechatPay() {
		/**
		 * 判断当前是否安装微信客户端
		 */
		if (!Utils.isWeixinAvilible(activity)) {
			Toast.makeText(activity, "您尚未安装微信，请换用其他支付方式或切换TV扫码支付", Toast.LENGTH_LONG).show();
		} else if (ipaynowV2Url != null) {
			IpaynowOrder ipaynowOrder = IpaynowOrder.parse(ipaynowV2Url);

			// The plugin is initialised with the current activity on every payment, before the
			// task runs.
			IpaynowPlugin.getInstance().init(activity);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("funcode", ipaynowOrder.getFuncode());
			params.put("version", ipaynowOrder.getVersion());
			params.put("appId", ipaynowOrder.getAppId());
			params.put("mhtOrderNo", ipaynowOrder.getOrderNo());
			params.put("mhtOrderName", ipaynowOrder.getOrderName());
			params.put("mhtOrderType", ipaynowOrder.getOrderType());
			params.put("mhtCurrencyType", ipaynowOrder.getCurrencyType());
			params.put("mhtOrderAmt", String.valueOf(ipaynowOrder.getOrderAmount()));
			params.put("mhtOrderDetail", ipaynowOrder.getOrderDetail());
			params.put("mhtOrderStartTime", ipaynowOrder.getOrderStartTime());
			params.put("notifyUrl", ipaynowOrder.getNotifyUrl());
			params.put("mhtCharset", ipaynowOrder.getCharset());
			params.put("deviceType", ipaynowOrder.getDeviceType());
			params.put("payChannelType", ipaynowOrder.getPayChannelType());
			params.put("consumerCreateIp", ipaynowOrder.getConsumerCreateIp());
			params.put("mhtSignType", ipaynowOrder.getSignType());

			// The signature is passed separately as the task argument rather than inside the
			// parameter map; results come back through FacadeMessageListener.
			new IpaynowPayTask(params, new FacadeMessageListener(this)).execute(new String[] { ipaynowOrder.getSignature() });
		} else {
			Toast.makeText(activity, "未知错误，请尝试其它支付", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Order check that also closes the pay window. A receipt counts only when its uuid equals the
	 * queried order and its signature verifies. Status 2 removes the window, reports statistics,
	 * calls both listeners and restores the orientation. Other verified statuses do nothing;
	 * anything else shows a failure dialog and fails both listeners.
	 */
	private class ReceiptVerifyTask extends RequestTask {
		private PtOrderQueryRequest request;
		private PtPurchaseListener<PtReceipt> listener;
		private PtRequestPayResultListener payResultListener;

		ReceiptVerifyTask(PtOrderQueryRequest request, PtPurchaseListener<PtReceipt> listener,
				PtRequestPayResultListener payResultListener) {
			super(request, listener);
			this.request = request;
			this.listener = listener;
			this.payResultListener = payResultListener;
		}

		@Override
		synchronized void execute() {
			String url = ApiRequestBuilder.getOrderCheckApi(request.getApp(), request.getToken(), request.getOrder(),
					request.getVersion(), request.getSerial(), request.getSign(), request.getSign_type());
			Debug.d("PtFacade getProductQueryApi:" + url);
			HttpClient client = HttpClientFactory.createHttpClient();
			HttpGet get = new HttpGet(url);
			try {
				HttpResponse response = client.execute(get);
				int statusCode = response.getStatusLine().getStatusCode();
				Debug.d("PtReceiptRunnable statusCode:" + statusCode);
				InputStream is = response.getEntity().getContent();
				String jsonString;
				if (is != null) {
					jsonString = readStream(is);
				} else {
					jsonString = null;
				}
				switch (statusCode) {
				case 200:
					if (jsonString != null) {
						PtReceipt receipt = PtReceipt.getReceiptFromJson(jsonString);
						Debug.d("get receipte from json:" + receipt.getStatus());
						if (request.getOrder().equals(receipt.getUuid())
								&& RSAUtils.verify(PtReceipt.getPurchaseSignSn(receipt).getBytes(),
										PtFacade.publicKey, receipt.getSign())) {
							Debug.d("PtFacade PtReceiptRunnable verify sucess ");
							int payResult = receipt.getStatus();
							Debug.d("PtFacade PtReceiptRunnable payResult: " + payResult);
							switch (payResult) {
							case 2:
								Debug.d("PtFacade PtReceiptRunnable pay sucess listener: " + listener);
								// The container comes off the window before payContentView is
								// detached from it.
								if (container != null && container.getParent() != null) {
									windowManager.removeView(container);
								}
								if (payContentView != null && payContentView.getParent() != null) {
									container.removeView(payContentView);
								}
								if (listener != null) {
									// Statistics get the total, price times count, with the
									// receipt uuid, statChannel and purchase date.
									Statistics.reportPay(receipt.price * receipt.count, receipt.uuid, statChannel,
											receipt.purchase_date);
									Statistics.reportItemBuy(receipt.product_id, receipt.count,
											receipt.price * receipt.count, statChannel, receipt.uuid,
											receipt.purchase_date);
									listener.onSuccess(receipt);
									// Restores the orientation that showDialog saved before the
									// pay window forced its own.
									activity.setRequestedOrientation(savedOrientation);
								}
								if (payResultListener != null) {
									payResultListener.onSuccess();
								}
								if (request.getOrder().equals(receipt.getUuid()) && payResult != 1) {
									showPayResultDialog(payResult, null, false, false);
								}
								break;
							default:
								break;
							}
							// This break leaves the status-code switch, so a verified receipt
							// never falls into the failure handling below.
							break;
						}
					}
					if (activity != null) {
						showPayResultDialog(0, "订单校验失败！", false, true);
					}
					Debug.d("PtFacade PtReceiptRunnable verify failure ");
					if (listener != null) {
						listener.onFailure(1, "签名错误");
					}
					if (payResultListener != null) {
						payResultListener.onFailure();
					}
					break;
				// A 400 reports the server's error text; with no body there is no callback.
				case 400:
					if (jsonString != null) {
						ErrorResponse errorResponse = ErrorResponse.parse(jsonString);
						if (activity != null) {
							showPayResultDialog(0, "订单请求错误！", false, true);
						}
						if (listener != null) {
							listener.onFailure(statusCode, errorResponse.getErrDesc());
						}
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (activity != null) {
					showPayResultDialog(-1, "网络错误！", false, true);
				}
				Debug.d("PtFacade PtReceiptRunnable catch exception:");
				if (listener != null) {
					listener.onFailure(404, "exception message is*********** :" + e.getMessage());
				}
			}
		}
	}

	/**
	 * Posts app_id and giftcode as a URL-encoded form; the token goes into the API URL. The
	 * loading overlay is dismissed as soon as any response or error arrives, and result.code 0
	 * means success, anything else fails with the server's message.
	 */
	private class DrataviaCodeReceiptTask extends RequestTask {
		private GiftCodeRequest request;
		private PtPurchaseListener<PtReceipt> listener;

		DrataviaCodeReceiptTask(GiftCodeRequest request, PtPurchaseListener<PtReceipt> listener) {
			super(request, listener);
			this.request = request;
			this.listener = listener;
		}

		@Override
		synchronized void execute() {
			String url = ApiRequestBuilder.getGiftExchangeApi(token);
			HttpClient client = HttpClientFactory.createHttpClient();
			HttpPost post = new HttpPost(url);
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("app_id", request.getApp()));
			params.add(new BasicNameValuePair("giftcode", request.getGiftCode()));
			UrlEncodedFormEntity entity;
			try {
				// If the form cannot be encoded the entity is null and the POST goes out with no
				// body.
				entity = new UrlEncodedFormEntity(params);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				entity = null;
			}
			post.setEntity(entity);
			try {
				HttpResponse response = client.execute(post);
				dismissLoading();
				int statusCode = response.getStatusLine().getStatusCode();
				InputStream is = response.getEntity().getContent();
				String jsonString;
				if (is != null) {
					jsonString = readStream(is);
				} else {
					jsonString = null;
				}
				switch (statusCode) {
				case 200:
					if (jsonString != null) {
						GiftCodeResult result = GiftCodeResult.parse(jsonString);
						switch (result.code) {
						case 0:
							if (listener != null) {
								listener.onSuccess(result);
							}
							break;
						default:
							if (listener != null) {
								listener.onFailure(result.code, result.message);
							}
							break;
						}
					}
					break;
				case 400:
					if (jsonString != null) {
						GiftCodeResult result = GiftCodeResult.parse(jsonString);
						if (listener != null) {
							listener.onFailure(result.code, result.message);
						}
					}
					break;
				default:
					if (listener != null) {
						listener.onFailure(statusCode, "服务器错误，稍后再试");
					}
					break;
				}
			} catch (Exception e) {
				dismissLoading();
				e.printStackTrace();
				Debug.d("PtFacade PtCodeReceiptRunnable catch exception:");
				if (listener != null) {
					listener.onFailure(404, "exception message is*********** :" + e.getMessage());
				}
			}
		}
	}

	/**
	 * Coin receipt check: only a response whose signature verifies can succeed, and status 2
	 * notifies both listeners and posts the result dialog. A 400 reports the error, then onReady.
	 */
	class CoinsReceiptTask extends RequestTask {
		final PtFacade facade = PtFacade.this;
		private CoinsReceiptRequest request;
		private PtPurchaseListener<PtReceipt> listener;
		private PtRequestPayResultListener payResultListener;

		CoinsReceiptTask(CoinsReceiptRequest request, PtPurchaseListener<PtReceipt> listener,
				PtRequestPayResultListener payResultListener) {
			super(request, listener);
			this.request = request;
			this.listener = listener;
			this.payResultListener = payResultListener;
		}

		@Override
		synchronized void execute() {
			String url = ApiRequestBuilder.getChargeQueryApi(request.getApp(), token, request.getOrder(),
					request.getSign(), request.getSignType());
			HttpClient client = HttpClientFactory.createHttpClient();
			HttpGet get = new HttpGet(url);
			try {
				String jsonString = null;
				HttpResponse response = client.execute(get);
				int statusCode = response.getStatusLine().getStatusCode();
				Debug.d("PtCoinsReceiptRunnable statusCode:" + statusCode);
				InputStream is = response.getEntity().getContent();
				if (is != null) {
					jsonString = readStream(is);
				}
				switch (statusCode) {
				case 200:
					if (jsonString != null) {
						CoinsReceipt purchaseReceipt = CoinsReceipt.parse(jsonString);
						Debug.d("get putaocoins receipte from json:" + purchaseReceipt.getStatus());
						if (RSAUtils.verify(CoinsReceipt.toQueryString(purchaseReceipt).getBytes(),
								PtFacade.publicKey, purchaseReceipt.getSign())) {// 重新查询接口验签名
							Debug.d("PtFacade PtCoinsReceiptRunnable verify sucess ");
							int payResult = purchaseReceipt.getStatus();
							Debug.d("PtFacade PtCoinsReceiptRunnable payResult: " + payResult);
							switch (payResult) {
							case 2:
								Debug.d("PtFacade PtCoinsReceiptRunnable pay sucess listener: " + listener);
								if (listener != null) {
									Debug.d("PtFacade PtCoinsReceiptRunnable  payResult  onSuccess");
									listener.onSuccess(purchaseReceipt);
								}
								if (payResultListener != null) {
									payResultListener.onSuccess();
								}
								Debug.d("payResult", "purchaseQueryRequest.getOrder()=" + request.getOrder()
										+ "-----receipt.getUuid()=" + purchaseReceipt.getUuid());
								// The result dialog needs the UI thread, so it is posted through
								// the activity; this condition always holds after case 2.
								if (payResult != 1 && activity != null) {
									activity.runOnUiThread(new PayResultDialogRunnable(this, payResult));
								}
								break;
							default:
								break;
							}
							break;
						}
					}
					Debug.d("PtFacade PtCoinsReceiptRunnable verify failure ");
					if (listener != null) {
						listener.onFailure(1, "签名错误");
					}
					if (payResultListener != null) {
						payResultListener.onFailure();
					}
					break;
				// The error is reported only when parsing succeeds, and onReady follows in either
				// case.
				case 400:
					if (jsonString != null) {
						ErrorResponse errorResponse = ErrorResponse.parse(jsonString);
						if (errorResponse != null) {
							listener.onFailure(statusCode, errorResponse.getErrDesc());
						}
					}
					if (listener != null) {
						listener.onReady();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Debug.d("PtFacade PtCoinsReceiptRunnable catch exception:");
				if (listener != null) {
					listener.onFailure(404, "exception message is*********** :" + e.getMessage());
				}
			}
		}
	}

	/**
	 * The explicit Host header names the pay server's host on the request. An empty product list
	 * gives no callback at all, only a log line.
	 */
	private class ProductListTask extends RequestTask {
		private PtResponseListener<ArrayList<PtProduct>> listener;
		private PtProductRequest request;

		ProductListTask(PtProductRequest request, PtResponseListener<ArrayList<PtProduct>> listener) {
			super(request, listener);
			this.listener = listener;
			this.request = request;
		}

		@Override
		void execute() {
			String url = ApiRequestBuilder.getProductListApi(request.getApp(), request.getProducts(),
					request.getToken(), request.getSerial(), request.getVersion(), request.getSign(),
					request.getSign_type());
			Debug.d("PtFacade getProductListApi:" + url);
			HttpClient client = HttpClientFactory.createHttpClient();
			HttpGet get = new HttpGet(url);
			get.setHeader("Host", "pay.example");
			String jsonString = null;
			try {
				HttpResponse response = client.execute(get);
				int statusCode = response.getStatusLine().getStatusCode();
				InputStream is = response.getEntity().getContent();
				Debug.d("TestRunnable statusCode:" + statusCode);
				if (is != null) {
					jsonString = readStream(is);
				}
				switch (statusCode) {
				case 200:
					if (jsonString != null) {
						Debug.d("TestRunnable json:" + jsonString);
						ArrayList productList = PtProduct.getProductListFromJson(jsonString);
						if (productList.size() > 0 && listener != null) {
							listener.onSuccess(productList);
						}
						Debug.d("PtFacade PtProductListRunnable productList.size():" + productList.size());
					}
					break;
				case 400:
					if (jsonString != null) {
						ErrorResponse errorResponse = ErrorResponse.parse(jsonString);
						if (errorResponse != null) {
							listener.onFailure(statusCode, errorResponse.getErrDesc());
						}
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onFailure(404, "exception message is:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * Each returned item is checked on its own; items whose signature fails are dropped, and the
	 * rest become receipts with status 2. A 403 fails with "receipt list is empty".
	 */
	private class ReceiptListTask extends RequestTask {
		private PtUerOrderRequest request;
		private PtResponseListener<ArrayList<PtReceipt>> listener;

		ReceiptListTask(PtUerOrderRequest request, PtResponseListener<ArrayList<PtReceipt>> listener) {
			super(request, listener);
			this.request = request;
			this.listener = listener;
		}

		@Override
		void execute() {
			String url = ApiRequestBuilder.getReceiptQueryApi(request.getApp(), request.getToken(),
					request.getSerial(), request.getSign(), request.getSign_type(),
					String.valueOf(request.getVersion()));
			Debug.d("PtFacade getProductListApi:" + url);
			HttpClient client = HttpClientFactory.createHttpClient();
			HttpGet get = new HttpGet(url);
			try {
				HttpResponse response = client.execute(get);
				int statusCode = response.getStatusLine().getStatusCode();
				InputStream is = response.getEntity().getContent();
				Debug.d("TestRunnable statusCode:" + statusCode);
				String jsonString;
				if (is != null) {
					jsonString = readStream(is);
				} else {
					jsonString = null;
				}
				Debug.d("TestRunnable readJsonFromIoStream json:" + jsonString);
				if (200 == statusCode) {
					if (jsonString != null) {
						// Items are verified against the query string of their own fields, so a
						// valid sign on one item says nothing about the others.
						ArrayList userOrderList = UserOrderItem.parseList(jsonString);
						Debug.d("TestRunnable json is not null:" + jsonString + "  userOrderList size :"
								+ userOrderList.size());
						ArrayList<PtReceipt> modelList = new ArrayList<PtReceipt>();
						for (int i = 0; i < userOrderList.size(); i++) {
							UserOrderItem item = (UserOrderItem) userOrderList.get(i);
							String verifyData = UserOrderItem.toQueryString(item);
							Debug.d("PtFacade PtReceiptListRunnable verifyData :" + verifyData);
							if (RSAUtils.verify(verifyData.getBytes(), PtFacade.publicKey, item.getSign())) {
								Debug.d("PtFacade PtReceiptListRunnable verify sucess");
								modelList.add(new PtReceipt(item.getProductId(), item.getCurrency(), item.getPrice(),
										item.getCount(), item.getPurchaseDate(), item.getGenerateDate(),
										item.getUuid(), item.getGamerId(), 2, item.getSignType(),
										item.getSign()));
							} else {
								Debug.d("PtFacade PtReceiptListRunnable verify failed");
							}
						}
						Debug.d("TestRunnable json is not null:" + jsonString + "  modelList size :" + modelList.size());
						if (listener != null) {
							Debug.d("PtFacade PtReceiptListRunnable product list size is   :" + modelList.size());
							listener.onSuccess(modelList);
						}
						return;
					}
				} else if (400 == statusCode) {
					if (jsonString != null) {
						ErrorResponse errorResponse = ErrorResponse.parse(jsonString);
						if (errorResponse != null && listener != null) {
							listener.onFailure(statusCode, errorResponse.getErrDesc());
						}
					}
				} else if (403 == statusCode && listener != null) {
					listener.onFailure(403, "receipt list is empty");
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onFailure(404, "exception message is" + e.getMessage());
				}
			}
		}
	}

	/**
	 * Receipt check that re-polls by itself. Status 1 means unpaid: unless stopBackground is set
	 * it sleeps 5 s on this thread, then starts a new ReceiptTask through requestReceipts. Status
	 * 2 calls onSuccess and posts the result dialog.
	 */
	class ReceiptTask extends RequestTask {
		final PtFacade facade = PtFacade.this;
		private PtOrderQueryRequest request;
		private PtPurchaseListener<PtReceipt> listener;

		ReceiptTask(PtOrderQueryRequest request, PtPurchaseListener<PtReceipt> listener) {
			super(request, listener);
			this.request = request;
			this.listener = listener;
		}

		@Override
		synchronized void execute() {
			String url = ApiRequestBuilder.getOrderCheckApi(request.getApp(), request.getToken(),
					request.getOrder(), request.getVersion(), request.getSerial(), request.getSign(),
					request.getSign_type());
			Debug.d("PtFacade getProductQueryApi:" + url);
			HttpClient client = HttpClientFactory.createHttpClient();
			HttpGet get = new HttpGet(url);
			try {
				String jsonString = null;
				HttpResponse response = client.execute(get);
				int statusCode = response.getStatusLine().getStatusCode();
				Debug.d("PtReceiptRunnable statusCode:" + statusCode);
				InputStream is = response.getEntity().getContent();
				if (is != null) {
					jsonString = readStream(is);
				}
				switch (statusCode) {
				case 200:
					if (jsonString != null) {
						PtReceipt receipt = PtReceipt.getReceiptFromJson(jsonString);
						Debug.d("get receipte from json:" + receipt.getStatus());
						if (RSAUtils.verify(PtReceipt.getPurchaseSignSn(receipt).getBytes(), PtFacade.publicKey,
								receipt.getSign())) {
							Debug.d("PtFacade PtReceiptRunnable verify sucess ");
							int payResult = receipt.getStatus();
							Debug.d("PtFacade PtReceiptRunnable payResult: " + payResult);
							switch (payResult) {
							case 1:
								// 支付未完成，5秒后重新查询
								if (!stopBackground) {
									Thread.sleep(5000L);
									requestReceipts(request.getApp(), request.getOrder(), request.getVersion(), listener);
									break;
								}
								Debug.d("PtFacade PtReceiptRunnable payResult : " + payResult
										+ " ,stop background request pay result..........."
										+ System.currentTimeMillis());
								break;
							case 2:
								Debug.d("PtFacade PtReceiptRunnable pay sucess listener: " + listener);
								if (listener != null) {
									Debug.d("PtFacade PtReceiptRunnable  payResult  onSuccess");
									listener.onSuccess(receipt);
								}
								if (request.getOrder().equals(receipt.getUuid()) && payResult != 1 && activity != null) {
									activity.runOnUiThread(new PayResultDialogTask(this, payResult));
								}
								break;
							default:
								break;
							}
							break;
						}
					}
					Debug.d("PtFacade PtReceiptRunnable verify failure ");
					if (listener != null) {
						listener.onFailure(1, "签名错误");
					}
					break;
				// A 400 reports the parsed error, then onReady.
				case 400:
					if (jsonString != null) {
						ErrorResponse errorResponse = ErrorResponse.parse(jsonString);
						if (errorResponse != null) {
							listener.onFailure(statusCode, errorResponse.getErrDesc());
						}
					}
					if (listener != null) {
						listener.onReady();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Debug.d("PtFacade PtReceiptRunnable catch exception:");
				if (listener != null) {
					listener.onFailure(404, "exception message is*********** :" + e.getMessage());
				}
			}
		}
	}

	/**
	 * Fetches the user profile and calls onSuccess only when the user signature verifies.
	 */
	private class UserInfoTask extends RequestTask {
		private PtUserRequest request;
		private PtResponseListener listener;

		UserInfoTask(PtUserRequest request, PtResponseListener listener) {
			super(request, listener);
			this.request = request;
			this.listener = listener;
		}

		@Override
		void execute() {
			String url = ApiRequestBuilder.getUserInfoApi(request.getApp(), request.getToken(), request.getSerial(),
					request.getVersion(), request.getSign(), request.getSign_type());
			Debug.d("PtFacade getUserInfoApi:   " + url);
			HttpClient client = HttpClientFactory.createHttpClient();
			try {
				HttpResponse response = client.execute(new HttpGet(url));
				int statusCode = response.getStatusLine().getStatusCode();
				InputStream is = response.getEntity().getContent();
				String jsonString = readStream(is);
				Debug.d("PtFacadePtUserInfoRunnable statusCode:" + statusCode);
				switch (statusCode) {
				case 200:
					if (is != null) {
						PtUser user = PtUser.getUserFromJson(jsonString);
						Debug.d(" get user from response :" + user.getUuid() + " ;" + user.getUserName() + " ;"
								+ user.getSignType() + " ; " + user.getSign());
						if (RSAUtils.verify(PtUser.getUserSignSn(user).getBytes(), PtFacade.publicKey, user.getSign())) {
							Debug.d("PtFacade PtUserInfoRunnable verify sucess");
							listener.onSuccess(user);
							break;
						}
						Debug.d("PtFacade PtUserInfoRunnable verify failure");
						listener.onFailure(1, "签名错误");
					}
					break;
				case 400:
					if (jsonString != null) {
						ErrorResponse errorResponse = ErrorResponse.parse(jsonString);
						if (errorResponse != null) {
							listener.onFailure(statusCode, errorResponse.getErrDesc());
						}
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onFailure(404, "exception message is :" + e.getMessage());
				}
			}
		}
	}

	/**
	 * Creates a wallet charge order with the stored token, signs a charge form for it into
	 * pendingEntity, and on a verified order opens the pay window in coin mode (viewMode 1) with
	 * no product.
	 */
	protected class CoinsPurchaseTask extends RequestTask {
		private Timer timer = null;
		private boolean finished = false;
		private long startTime = 0L;
		private PurchaseRequest request;
		private PtPurchaseListener<PtReceipt> listener;

		public CoinsPurchaseTask(PurchaseRequest request, PtPurchaseListener<PtReceipt> listener) {
			super(request, listener);
			this.request = request;
			this.listener = listener;
			timer = new Timer();
			startTime = System.currentTimeMillis();
		}

		@Override
		void execute() {
			HttpEntity entity = ApiRequestBuilder.getCoinsFormEntity(request.getAppId(), request.getCoin(),
					request.getCount(), request.getHallChannel(), request.getChannel(), request.getImei(),
					request.getTimestamp(), channelNames[0], request.getSign(), request.getSignType());
			HttpClient client = HttpClientFactory.createHttpClient();
			HttpPost post = new HttpPost("https://pay.example/api/v1.3/wallet/charge/?token=" + URLEncoder.encode(token));
			post.setEntity(entity);
			try {
				HttpResponse response = client.execute(post);
				int statusCode = response.getStatusLine().getStatusCode();
				InputStream is = response.getEntity().getContent();
				String jsonString;
				if (is != null) {
					jsonString = readStream(is);
				} else {
					jsonString = null;
				}
				Debug.d("PtFacade", " RequestCoinsPurchaseRunnable requst url " + post.getURI().getPath()
						+ "  ; statusCode" + statusCode + " ; json:" + jsonString);
				switch (statusCode) {
				case 200:
					if (jsonString != null) {
						// The signed string is built from the order's own fields; verifying it
						// with publicKey is what makes the order trustworthy before the window
						// opens.
						PurchaseOrder order = PurchaseOrder.parseWalletOrder(jsonString);
						String verifyData = PurchaseOrder.buildWalletSignString(order);
						String app = request.getAppId();
						// The charge form is signed over app, amount and order id whether or not
						// the order signature verifies below.
						String sign = PurchaseRequest.buildOrderQuery(app, order.getAmountCurrent(), order.getOrder());
						try {
							sign = RSAUtils.sign(sign.getBytes(), PtFacade.privateKey);
						} catch (Exception e) {
							e.printStackTrace();
						}
						pendingEntity = ApiRequestBuilder.getChargeFormEntity(app, order.getAmountCurrent(),
								order.getOrder(), sign, "rsa");
						Debug.d("PtFacade", " get purchase from response :getPay_url:  getSign:" + order.getSign()
								+ " verifyData:" + verifyData);
						if (RSAUtils.verify(verifyData.getBytes(), PtFacade.publicKey, order.getSign())) {
							Debug.d("PtFacade RequestCoinsPurchaseRunnable verify sucess ");
							dismissLoading();
							// Loading is dismissed before the pay window is shown so the two
							// overlays never stack.
							showDialog(request.getAppId(), request.getVersion(), order, null, listener, 1);
							break;
						}
						Debug.d("PtFacade RequestCoinsPurchaseRunnable verify failure ");
						dismissLoading();
						if (listener != null) {
							listener.onFailure(1, "签名错误");
						}
					}
					break;
				default:
					dismissLoading();
					if (listener != null) {
						listener.onFailure(statusCode, "请求错误");
					}
					break;
				}
			} catch (Exception e) {
				dismissLoading();
				e.printStackTrace();
				Debug.d("PtFacade RequestCoinsPurchaseRunnable catch exception:");
				if (listener != null) {
					listener.onFailure(404, "........exception message is :" + e.getMessage());
				}
			}
			// The task's timer is never scheduled: end its thread with the request.
			timer.cancel();
		}
	}

	/**
	 * Creates a product order and opens the pay window in product mode (viewMode 0). For users of
	 * type 1 it first fetches the wallet balance on the same thread, so the window can show it.
	 */
	protected class PurchaseTask extends RequestTask {
		private Timer timer = null;
		private boolean finished = false;
		private long startTime = 0L;
		private PurchaseRequest request;
		private PtProduct product;
		private PtPurchaseListener<PtReceipt> listener;

		public PurchaseTask(PurchaseRequest request, PtProduct product, PtPurchaseListener<PtReceipt> listener) {
			super(request, listener);
			this.request = request;
			this.product = product;
			this.listener = listener;
			timer = new Timer();
			startTime = System.currentTimeMillis();
		}

		@Override
		void execute() {
			HttpGet walletGet;
			HttpClient walletClient;
			// 葡萄用户同时查询钱包余额
			if (userType == 1) {
				walletClient = HttpClientFactory.createHttpClient();
				walletGet = new HttpGet("https://pay.example/api/v1/wallet/info/?token=" + URLEncoder.encode(token));
			} else {
				walletGet = null;
				walletClient = null;
			}
			// The form carries the request fields plus a DevicesSn serial and the device model
			// from SystemUtils.
			HttpEntity entity = ApiRequestBuilder.getPurchaseFormEntity(request.getAppId(), request.getAppendAttr(),
					request.getToken(), request.getProduct(), request.getCount(), request.getNotifyUrl(),
					request.getHallChannel(), request.getChannel(), request.getImei(), request.getVersion(),
					request.getTimestamp(), request.getSerial(), channelNames[0], request.getSign(),
					request.getSignType(), DevicesSn.getSerial(appContext), SystemUtils.getModel());
			HttpClient client = HttpClientFactory.createHttpClient();
			HttpPost post = new HttpPost("https://pay.example/api/v1.3/order/mobile/create/?");
			post.setEntity(entity);
			post.setEntity(entity);
			try {
				String jsonString = null;
				HttpResponse walletResponse;
				// The wallet request runs first and inside the same try as the order request, so
				// an error there aborts order creation and reaches the failure callback.
				if (userType == 1 && walletClient != null) {
					walletResponse = walletClient.execute(walletGet);
				} else {
					walletResponse = null;
				}
				HttpResponse response = client.execute(post);
				int statusCode = response.getStatusLine().getStatusCode();
				InputStream is = response.getEntity().getContent();
				if (is != null) {
					jsonString = readStream(is);
				}
				Debug.d("PtFacade", " RequestPurchaseRunnable requst url " + post.getURI().toString()
						+ "  ; statusCode" + statusCode + " ; json:" + jsonString);
				switch (statusCode) {
				case 200:
					if (jsonString != null) {
						PurchaseOrder order = PurchaseOrder.parseOrder(jsonString);
						String verifyData = PurchaseOrder.buildSignString(order);
						String app = request.getAppId();
						String sign = PurchaseRequest.buildOrderQuery(app, order.getAmountCurrent(), order.getOrder());
						try {
							sign = RSAUtils.sign(sign.getBytes(), PtFacade.privateKey);
						} catch (Exception e) {
							e.printStackTrace();
						}
						pendingEntity = ApiRequestBuilder.getChargeFormEntity(app, order.getAmountCurrent(),
								order.getOrder(), sign, "rsa");
						Debug.d("PtFacade", " get purchase from response :getPay_url:  getSign:" + order.getSign()
								+ " verifyData:" + verifyData);
						if (RSAUtils.verify(verifyData.getBytes(), PtFacade.publicKey, order.getSign())) {
							Debug.d("PtFacade RequestPurchaseRunnable verify sucess ");
							if (userType == 1) {
								int walletStatus;
								if (walletResponse != null) {
									walletStatus = walletResponse.getStatusLine().getStatusCode();
								} else {
									walletStatus = 0;
								}
								Debug.d("PtCoinResponseCode", "ptCoinResCode=" + walletStatus);
								// Only a 200 wallet response updates the balance; a parse result
								// of null sets it to 0, and any other status keeps the previous
								// value.
								if (walletResponse != null && walletStatus == 200) {
									InputStream walletContent = walletResponse.getEntity().getContent();
									String walletJson;
									if (is != null) {
										walletJson = readStream(walletContent);
									} else {
										walletJson = null;
									}
									WalletInfo walletInfo = null;
									if (walletJson != null) {
										walletInfo = WalletInfo.parse(walletJson);
									}
									if (walletInfo != null) {
										mDrataviaCoinsVal = walletInfo.getAmount();
									} else {
										mDrataviaCoinsVal = 0;
									}
								}
							}
							// On success the loading overlay is left to the pay window flow;
							// showDialog opens the window and starts receipt polling.
							showDialog(request.getAppId(), request.getVersion(), order, product, listener, 0);
							break;
						}
						Debug.d("PtFacade RequestPurchaseRunnable verify failure ");
						dismissLoading();
						if (listener != null) {
							listener.onFailure(1, "签名错误");
						}
					}
					break;
				default:
					dismissLoading();
					if (listener != null) {
						listener.onFailure(statusCode, "请求错误");
					}
					break;
				}
			} catch (Exception e) {
				dismissLoading();
				e.printStackTrace();
				Debug.d("PtFacade PtUserInfoRunnable catch exception:");
				if (listener != null) {
					listener.onFailure(404, "........exception message is :" + e.getMessage());
				}
			}
			// The task's timer is never scheduled: end its thread with the request.
			timer.cancel();
		}
	}

	/**
	 * Submits a charge-card payment. The target URL is the order's yeepay_charge_card channel,
	 * with the last match winning, and the listener fails with no HTTP call when there is none. A
	 * verified "success" response starts the card status poll; any other verified status shows the
	 * server's code text and returns to the card view.
	 */
	protected class PaymentTask extends RequestTask {
		private CardPayRequest request;
		private PurchaseOrder order;
		private PtPurchaseListener<PtReceipt> listener;

		public PaymentTask(CardPayRequest request, PurchaseOrder order, PtPurchaseListener<PtReceipt> listener) {
			super(request, listener);
			this.request = request;
			this.order = order;
			this.listener = listener;
		}

		@Override
		void execute() {
			String jsonString = null;
			HttpEntity entity = ApiRequestBuilder.getYeepayChargecardFormEntity(request.getOrderId(), request.getFrpId(),
					request.getCardNo(), request.getCardPwd(), request.getCardAmount(), request.getAmount(),
					request.getSign(), request.getSignType(), request.getApp());
			HttpClient client = HttpClientFactory.createHttpClient();
			String payUrl = null;
			for (PayChannel channel : PurchaseOrder.parseOrderList(order.getExtra())) {
				if (channel.getKey().equals("yeepay_charge_card")) {
					payUrl = channel.getValue();
				}
			}
			if (payUrl == null) {
				listener.onFailure(android.R.style.Animation_Activity, "无效的payinfo");
			} else {
				HttpPost post = new HttpPost(payUrl);
				post.setEntity(entity);
				try {
					HttpResponse response = client.execute(post);
					int statusCode = response.getStatusLine().getStatusCode();
					InputStream is = response.getEntity().getContent();
					if (is != null) {
						jsonString = readStream(is);
					}
					Debug.d("PtFacade", " RequestYeepayChargecardRunnable requst url " + post.getURI().toString()
							+ "  ; statusCode" + statusCode + " ; json:" + jsonString);
					switch (statusCode) {
					case 200:
						if (jsonString != null) {
							ChargeCardResponse result = ChargeCardResponse.parse(jsonString);
							String verifyData = ChargeCardResponse.toQueryString(result);
							Debug.d("PtFacade", " get yeepay chargecard from response :getPay_url:  getSign:"
									+ result.getSign() + " verifyData:" + verifyData);
							if (RSAUtils.verify(verifyData.getBytes(), PtFacade.publicKey, result.getSign())) {
								Debug.d("PtFacade RequestYeepayChargecardRunnable verify sucess ");
								Debug.d("PtFacade RequestYeepayChargecardRunnable statusCode:" + statusCode
										+ " current platform is :" + platform);
								// backToCardView true leaves the card form in place so the user
								// can try another card.
								if (!result.getStatus().equals("success")) {
									showPayResultDialog(0, ChargeCardResponse.describeCode(result.getCode()),
											true, true);
									break;
								}
								// The card order id is signed with the package name for the status
								// poll. A signing error leaves an empty sign, and the poll still
								// starts with it.
								String query = CardQueryRequest.buildQuery(getPackageName(), result.getCardOrder());
								String sign;
								try {
									sign = RSAUtils.sign(query.getBytes(), PtFacade.privateKey);
								} catch (Exception e) {
									e.printStackTrace();
									sign = "";
								}
								// 轮询充值卡支付状态
								startStatusPoll(result.getCardOrder(), sign, "rsa");
								break;
							}
							Debug.d("PtFacade RequestYeepayChargecardRunnable verify failure ");
							// A failed signature shows the check-failure dialog but keeps the card
							// view, then fails the listener with code 1.
							showPayResultDialog(0, "订单校验失败！", true, true);
							listener.onFailure(1, "签名错误");
						}
						break;
					default:
						showPayResultDialog(0, "请求错误", false, true);
						break;
					}
				} catch (Exception e) {
					dismissLoading();
					showPayResultDialog(0, "网络错误", false, true);
					e.printStackTrace();
					Debug.d("PtFacade RequestYeepayChargecardRunnable catch exception:");
					if (listener != null) {
						listener.onFailure(404, "........exception message is :" + e.getMessage());
					}
				}
			}
		}
	}
}
