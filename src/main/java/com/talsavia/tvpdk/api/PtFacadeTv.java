/*
 * Runs in-app purchases for a TV app through one shared singleton. init stores the signing keys
 * and picks the pay platform and channel. requestPurchase then signs an order request, posts it on
 * a new thread and hands the signature-checked order to the branch matching the server's pay type.
 * That branch draws a full-screen payment window through WindowManager, starts another activity
 * for a result, or calls a platform SDK, while Timer tasks poll the order status every five
 * seconds. Views, timers, listeners and break flags live in fields shared by these threads, so
 * init must run before any request.
 */
package com.talsavia.tvpdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Sdk.CyberSDK;
import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.talsavia.pdk.PtPayChannelConfig;
import com.talsavia.pdk.api.PtFacade;
import com.talsavia.pdk.api.PtProduct;
import com.talsavia.pdk.api.PtPurchaseListener;
import com.talsavia.pdk.api.PtReceipt;
import com.talsavia.pdk.api.PtResponseListener;
import com.talsavia.pdk.api.PtUser;
import com.talsavia.pdk.api.Statistics;
import com.talsavia.pdk.api.ResourceUtil;
import com.talsavia.pdk.util.DevicesSn;
import com.talsavia.pdk.util.DrawableUtils;
import com.talsavia.pdk.util.RSAUtils;
import com.talsavia.pdk.util.SystemUtils;
import com.talsavia.pdk.util.Utils;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.Payment;
import com.wstv.pay.WsPay;
import com.wstv.pay.WsPayOrder;
import com.ystgame.sdk.billing.api.GameInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach the class only through getInstance, because the constructor is package-private and
 * instance is created eagerly. Each piece of state below belongs to that single object, so two
 * purchases in flight share one listener, one set of overlay views and one polling timer.
 */
public class PtFacadeTv
{
  /**
   * Same value as the literal that cancelCallBack compares the code from payCashResult against.
   */
  private static final String DAMAI_CANCEL_CODE = "E000014";
  /**
   * Equals the request code that startPayActivityForResult passes to startActivityForResult.
   */
  private static final int DAMAI_ACTIVITY_RESULT_CODE = 6;
  /**
   * Matches the bound in getImageStreamWithRetry, which uses the literal 3 rather than this
   * constant.
   */
  private static final int MAX_RETRY = 3;
  /**
   * The Debug.d calls below pass these same strings as literals when tagging log lines for each
   * platform branch.
   */
  private static final String YSTEN_TAG = "ysten";
  private static final String UNICOM_TAG = "unicom";
  private static final String WSTV_TAG = "wstv";
  private static final String CYBERCLOUD_TAG = "cybercloud";
  private static final String TAG = "PtTvFacade";
  /**
   * Set by init and used for windows, resources, meta-data lookups and startActivityForResult.
   * shutdown nulls context but leaves this field set, and shutdown still reads the pay channel
   * through it afterwards.
   */
  Activity activity;
  private Context context;
  /**
   * Static, unlike the other overlay views. showUnicomWaitingView adds it and only dismissAllViews
   * removes it. dismissAllViewsWithoutBreak and hideAndDismissing leave it on screen.
   */
  private static PtUnicomWaitingView unicomView;
  /**
   * getVersionCode returns this value when it is nonzero and otherwise asks PackageManager on
   * every call.
   */
  private int versionCode = 0;
  /**
   * Reassigned from the activity's window service by each show method and by DialogThread. Every
   * add and remove of an overlay goes through it, and shutdown nulls it so that later remove calls
   * are skipped by their null checks.
   */
  WindowManager windowmanager = null;
  private PtDoubleConfirmView confirmView = null;
  private PtOrderQueryNotifyView notifyView = null;
  /**
   * The inflated payment layout, created on DialogThread. hideQrcodeView, hideAndDismissing and
   * both dismissAll methods remove it and then null it, so a second removal is skipped rather than
   * thrown.
   */
  private View paymentView = null;
  private LinearLayout paymentLinearlayout = null;
  /**
   * Loading overlay. dismissLoading removes it only when both it and windowmanager are non-null,
   * and resets tmpcount at the same time.
   */
  PtDialogViewLoading loadingView = null;
  private DialogThread dialogThread = null;
  /**
   * While true, PtReceiptRunnable stops re-issuing requestReceipts when the status is still 1.
   * stopBkgroundRequest sets it to its argument and shutdown sets it to true.
   */
  boolean breakQueryFlag = false;
  int tmpcount = 0;
  /**
   * Loading animation timer created by updateLoading as a daemon Timer, so it cannot keep the
   * process alive. dismissLoading cancels it.
   */
  Timer timer = null;
  /**
   * A fresh Timer is made for each requestPurchase. queryPaymentReceiptsWrapper schedules on it
   * only while it is non-null, and stopBkgroundRequest(true) cancels and nulls it, which ends the
   * polling.
   */
  Timer queryPayRsultTimer = null;
  /**
   * requestReceipts returns at once while the flag for the current payPlatform is set.
   * requestPurchase clears the flag for a new purchase.
   */
  private boolean damai_breakQueryFlag = false;
  private boolean hisense_breakQueryFlag = false;
  /**
   * Cleared on every tick of VerifyCodeTimeCount and set again when the countdown finishes.
   */
  boolean request_phone_verify_button_focusable = true;
  /**
   * Static and replaced only when init receives at least one callback, so it survives a later init
   * called without callbacks.
   */
  private static PtPlateFormUserCallBack userInfoCallBack;
  private static PtFacadeTv instance = new PtFacadeTv();
  /**
   * SIGNKEY signs each outgoing request through RSAUtils.sign. VERIFYKEY below checks the
   * signatures in server responses. Both are static, shared by all request threads and overwritten
   * by each init.
   */
  private static String SIGNKEY = null;
  private static String VERIFYKEY = null;
  /**
   * Cache for getGamePackageName. It stays null if the package lookup fails, so the next call
   * tries again.
   */
  private static String packageName = null;
  /**
   * Set when the external pay activity is started and read back in cancelCallBack to report a
   * cancel.
   */
  private PtPurchaseListener<PtReceipt> damai_listener;
  private PtPurchaseListener<PtReceipt> hisense_listener;
  static EditText currentEditText = null;
  static Button pt_huafei_get_verify_button = null;
  /**
   * Size class from PtPackageManager.getSizeType. The values 1, 2 and 3 pick the layout variant
   * and the pixel sizes. Any other value leaves DialogThread's layoutId at 0.
   */
  static int screenType = 0;
  static TextView pt_phone_num_error = null;
  static Resources appResource = null;
  /**
   * Both are reset to null by setViewListener each time a payment view is wired up.
   */
  static BitmapDrawable wechatBitmapDrawable = null;
  static BitmapDrawable alipayBitmapDrawable = null;
  /**
   * Defaults to "dratavia". init replaces it with the platform of the installed payment package,
   * or with the dangbei name when the channel matches. It is sent with every order-create request
   * and drives cancelCallBack's dispatch.
   */
  private static String payPlatform = "dratavia";
  private static PtCyberCloudCallBack cyberCloutCallBack = null;
  private static String cyberCloudShowOrder = null;


  /**
   * hasScanCode only asks whether a key code appears in this array, so the order of the entries
   * and the repeated 296 make no difference to the result.
   */
  private static int CODE[] = new int[] { 
    1, 266, 288, 294, 296, 306, 310, 312, 314, 316, 158, 296 
  };

  PtFacadeTv()
  {
  }

  public static PtFacadeTv getInstance()
  {
    return instance;
  }

  /**
   * Reads PT_PAY_KEY from the manifest meta-data. A missing or empty key shows a long Toast and
   * finishes the activity. A key equal to PtFacade.DEFAULTSTATISTICSKEY skips statistics, and any
   * other key starts them. Every path then runs the four-argument init with an empty callback
   * array.
   */
  public void init(Activity activity, String signKey, String verifyKey)
  {
    String key = (String)Utils.getManifestMetaData(activity, "PT_PAY_KEY", String.class);
    if (TextUtils.isEmpty(key)) {
      try {
        // The exception is thrown and caught right here so that printStackTrace logs it. The
        // caller never sees it.
        throw new IllegalStateException(
          "meta-data PT_PAY_KEY is null, please config in AndroidManifest.xml");
      } catch (IllegalStateException e) {
        Toast.makeText(activity, 
          "PT_PAY_KEY 不能为空，请在AndroidManifest.xml中配置", 1)
          .show();

        // finish does not stop this method: the four-argument init below still runs after the
        // Toast.
        activity.finish();

        e.printStackTrace();
      }
    } else if (!key.equals(PtFacade.DEFAULTSTATISTICSKEY)) {
      Statistics.init(activity, key);
    }
    // An empty array fails the length check in the callee, so userInfoCallBack keeps its previous
    // value.
    init(activity, signKey, verifyKey, new PtPlateFormUserCallBack[0]);
  }

  /**
   * Stores the activity, context and keys, resolves payPlatform and screenType, then sets up SDKs
   * according to the manifest pay channel. Each platform check is a separate if rather than an
   * else-if, so every predicate that matches the channel runs its own setup.
   */
  public void init(Activity activity, String signKey, String verifyKey, PtPlateFormUserCallBack... callerBackArr)
  {
    this.activity = activity;
    this.context = activity;
    SIGNKEY = signKey;
    VERIFYKEY = verifyKey;
    // payPlatform comes from the installed payment package. The dangbei check at the end of
    // this method overrides it, so that check must stay after this line.
    String installedPkg = PtPlateformManager.initPaymentPlateform(this.context);
    payPlatform = PtPlateformManager.getRequestArgByDevicePlateform(installedPkg);

    // Must be set before any payment view is built, because DialogThread and setViewListener read
    // it to choose layouts and pixel sizes.
    screenType = PtPackageManager.getSizeType(activity);

    appResource = activity.getResources();
    if ((callerBackArr != null) && (callerBackArr.length != 0))
      userInfoCallBack = callerBackArr[0];

    Debug.d("PtTvFacade", " init installedPkg:" + installedPkg + " ;payPlatform:" + payPlatform);

    PtPhoneInfoManager.getChannel(activity);
    // The pay channel, not payPlatform, decides which SDK is set up below. A null channel skips
    // all of them.
    String channelFlage = PtPhoneInfoManager.getPayChannel(activity);

    // A new PtCyberCloudCallBack is stored statically and handed to the cloud manager on every
    // init with this channel.
    if ((channelFlage != null) && (PtPlateformManager.isCyberCloudPlate(channelFlage))) {
      Debug.d("cybercloud", " payChannel is:" + channelFlage);
      cyberCloutCallBack = new PtCyberCloudCallBack();
      PtCyberCloudManager.getInstance().initShiBoYun(activity, cyberCloutCallBack);
    }

    if ((channelFlage != null) && (PtPlateformManager.isYstenPlate(channelFlage))) {
      int gameId = PtPhoneInfoManager.getGameId(activity);
      String gamename = PtPhoneInfoManager.getGameName(activity);
      String provider = PtPhoneInfoManager.getGameProvider(activity);
      String servicePhone = PtPhoneInfoManager.getServicePhone(activity);

      PtYstenInitCallBack initCallBack = new PtYstenInitCallBack();

      Debug.d("ysten", " init gameId:" + gameId + " gameName:" + gamename + " ,provider:" + provider + " ,serviceTel:" + servicePhone);
      // Passes the game id, name, provider and service phone from PtPhoneInfoManager to
      // GameInterface. The result comes back through PtYstenInitCallBack.
      GameInterface.initializeApp(activity, gameId, gamename, provider, servicePhone, initCallBack);
    }
    if ((channelFlage != null) && (PtPlateformManager.isUnicomPlate(channelFlage))) {
      // The app id and key come from the PT_PAY_UNICOM_APP_ID and PT_PAY_UNICOM_APP_KEY meta-data
      // and are passed straight into AppInfo.
      String uicomId = PtPhoneInfoManager.getMetaDataByName(this.context, "PT_PAY_UNICOM_APP_ID");
      String unicomKey = PtPhoneInfoManager.getMetaDataByName(this.context, "PT_PAY_UNICOM_APP_KEY");

      Debug.d("unicom", " init unicomId:" + uicomId);
      AppInfo appInfo = new AppInfo();
      appInfo.setAppId(uicomId);
      appInfo.setAppKey(unicomKey);
      appInfo.setCtx(this.context);
      appInfo.setVersionCheckStatus(0);
      Commplatform.getInstance().Init(0, appInfo, new PtUnicomInitCallBack());
    }

    if ((channelFlage != null) && (PtPlateformManager.isWsTvPlate(channelFlage)))
    {
      // Any exception here, including one from calling replace on a null key, is printed and init
      // goes on without this SDK.
      try {
        String appKey = PtPhoneInfoManager.getMetaDataByName(this.context, "PT_PAY_WSTV_APP_KEY");
        // Strips the "key-" prefix, so "key-abc123" becomes "abc123" before WsPay.init receives
        // it.
        appKey = appKey.replace("key-", "");
        String secret = PtPhoneInfoManager.getMetaDataByName(this.context, "PT_PAY_WSTV_SECRET");
        Debug.d("wstv", "...........appKey:" + appKey + " after replace:" + appKey.replace("key-", ""));
        WsPay.getInstance().init(this.context, appKey, secret);
        WsPay.getInstance().startService();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if ((channelFlage != null) && (PtPlateformManager.isDangbeiPlate(channelFlage)))
    {
      payPlatform = PtPlateformManager.getDangbeiPlateName();
    }

    // Called last, after the context is set, so the density helper reads the screen of this
    // activity.
    PtDensityUtil.getScreenRatio(this.context);
  }

  /**
   * Returns the cached packageName when set. Otherwise it asks PackageManager for this context's
   * own package info and caches the name. On NameNotFoundException it returns null and leaves the
   * cache empty. Every getIdentifier lookup in the view code depends on this value.
   */
  final String getGamePackageName()
  {
    String gamePackageName = null;
    if (packageName != null) {
      gamePackageName = packageName;
    }
    else {
      PackageManager manager = this.context.getPackageManager();

      PackageInfo info = null;
      try {
        info = 
          manager.getPackageInfo(this.context.getPackageName(), 
          0);

        gamePackageName = info.packageName;
        packageName = gamePackageName;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }
    Debug.d("PtTvFacade", " getPackageName :" + gamePackageName + ",  packageName:" + packageName);

    return gamePackageName;
  }

  /**
   * Returns the installed versionCode, or 0 when the package lookup fails. The value becomes the
   * version sent, as a string, in each signed request.
   */
  final int getVersionCode()
  {
    int versionCode = 0;
    if (this.versionCode != 0) {
      versionCode = this.versionCode;
    }
    else
    {
      PackageManager manager = this.context.getPackageManager();

      PackageInfo info = null;
      try {
        info = manager.getPackageInfo(this.context.getPackageName(), 0);

        versionCode = info.versionCode;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }

    return versionCode;
  }

  /**
   * Scans every entry without stopping early and returns true if keyCode equals any of them. For
   * example 288 gives true and 2 gives false.
   */
  final boolean hasScanCode(int keyCode)
  {
    boolean hasCode = false;
    for (int i = 0; i < CODE.length; i++) {
      if (keyCode == CODE[i]) {
        hasCode = true;
      }
    }
    return hasCode;
  }

  /**
   * Lines are joined without separators, so "{\n\"a\":1\n}" becomes "{\"a\":1}", which keeps JSON
   * intact. On a read error it returns whatever was read so far, possibly "", and closes the
   * stream as it does at the end of input.
   */
  private String readJsonFromIoStream(InputStream is)
  {
    StringBuffer buffer = new StringBuffer();
    try {
      Reader reader = new InputStreamReader(is, "utf-8");
      BufferedReader bufferedReader = new BufferedReader(reader);
      while (true) {
        String line = bufferedReader.readLine();
        if (line == null) {
          reader.close();
          is.close();
          break;
        }
        buffer.append(line);
      }
    } catch (Exception e) {
      e.printStackTrace();
      try {
        is.close();
      } catch (Exception closeError) {
        closeError.printStackTrace();
      }
    }
    Debug.d("PtTvFacade readJsonFromIoStream() json:" + buffer.toString());
    return buffer.toString();
  }

  /**
   * Starts until-break polling for the given order with the listener stored by the last
   * requestPurchase. A null order, or no purchase since init, schedules nothing.
   */
  void queryPaymentStatusByDrataviaOrder(String drataviaOrder)
  {
    Debug.d("ysten", "PtTvFacade queryPaymentStatusByDrataviaOrder drataviaOrder:" + drataviaOrder);
    if ((drataviaOrder != null) && (this.mReceiptListener != null))
      queryPaymentReceiptsUntilBreak(drataviaOrder, this.mReceiptListener);
  }

  /**
   * True from init until shutdown nulls the context.
   */
  public boolean isInitialized()
  {
    return (this.context != null);
  }

  /**
   * Each call makes its own Timer, first polls after 1 s and then every 5 s. The timer goes to
   * both the task and the result listener, and nothing else here holds it, so only they can cancel
   * it.
   */
  public void queryPaymentReceiptsByCallBack(String order, PtPurchaseListener<PtReceipt> listener)
  {
    Timer queryTimer = new Timer();

    TimerPayResultListener resultCallBack = new TimerPayResultListener(this, queryTimer);

    queryTimer.schedule(new ReceiptPollTask(this, order, listener, resultCallBack, queryTimer), 1000L, 5000L);
  }

  /**
   * Same schedule as queryPaymentReceiptsByCallBack, but with the until-break task and
   * TimerStopPayResultListener. The timer is again private to this call.
   */
  public void queryPaymentReceiptsUntilBreak(String order, PtPurchaseListener<PtReceipt> listener)
  {
    Timer queryTimer = new Timer();

    TimerStopPayResultListener resultCallBack = new TimerStopPayResultListener(this, queryTimer);

    queryTimer.schedule(new ReceiptPollUntilBreakTask(this, order, listener, resultCallBack, queryTimer), 1000L, 5000L);
  }

  /**
   * Polls a partner order on its own Timer, after 1 s and then every 5 s.
   * queryCyberOrderReadyStatus reaches this with the order taken from a Bundle.
   */
  public void queryPartnerOrderStatus(String cyberCloudpartnerOrder)
  {
    Timer queryOrderfinalTimer = new Timer();
    PartnerOrderSuccessListener orderPayResultlistener = new PartnerOrderSuccessListener(this, cyberCloudpartnerOrder, queryOrderfinalTimer);

    queryOrderfinalTimer.schedule(new PartnerOrderPollTask(this, cyberCloudpartnerOrder, orderPayResultlistener, queryOrderfinalTimer), 1000L, 5000L);
  }

  /**
   * Signs the query string with SIGNKEY. If signing throws, snTmp keeps the unsigned query string
   * and the request is still sent with it. The HTTP call runs on a new thread.
   */
  final void requestOrderStatusByPartnerOrder(String app, String partnerOrder, PtCyberCloudOrderResultListener resultListener)
  {
    String snTmp = PtCyberOrderStatusRequest.getQuerySign(app, partnerOrder);
    try {
      snTmp = RSAUtils.sign(snTmp.getBytes(), SIGNKEY);
    } catch (Exception e) {
      e.printStackTrace();
    }
    PtCyberOrderStatusRequest request = new PtCyberOrderStatusRequest(app, partnerOrder, snTmp);

    Debug.d("cybercloud", ".....requestOrderStatusByPartnerOrder...............request getApp:" + request.getApp() + ".......getPartnerOrder....." + request.getPartnerOrder());
    runRequest(new PtCyberOrderStatusRunnable(request, resultListener));
  }

  /**
   * Sets breakQueryFlag to the argument. Only true also cancels and nulls queryPayRsultTimer.
   * False just lets PtReceiptRunnable go on re-polling and leaves the timer running.
   */
  protected void stopBkgroundRequest(boolean breakFlag)
  {
    Debug.d("PtTvFacade", "..............stopBkgroundRequest.........set ..breakQueryFlag:" + breakFlag);
    this.breakQueryFlag = breakFlag;
    if ((breakFlag) && (this.queryPayRsultTimer != null)) {
      this.queryPayRsultTimer.cancel();
      this.queryPayRsultTimer = null;
      Debug.d("PtTvFacade", "..............stopBkgroundRequest.........cancel query timer..");
    }
  }

  /**
   * Adds a ReceiptQueryTask to the shared queryPayRsultTimer, first after 1 s and then every 5 s.
   * If the timer is null, because stopBkgroundRequest(true) ran or no purchase has started,
   * nothing is scheduled. Calling this twice for one timer adds a second periodic task.
   */
  void queryPaymentReceiptsWrapper(String app, String order, String version, PtPurchaseListener<PtReceipt> listener)
  {
    QueryTimerResultListener resultCallBack = new QueryTimerResultListener(this);

    if (this.queryPayRsultTimer != null)
      this.queryPayRsultTimer.schedule(new ReceiptQueryTask(this, app, order, version, listener, resultCallBack), 1000L, 5000L);
  }

  /**
   * Each request gets a new unpooled thread, so callbacks from the runnables arrive off the main
   * thread.
   */
  private void runRequest(Runnable runnable)
  {
    new Thread(runnable).start();
  }

  public void requestPurchase(PtProduct product, int count, PtPurchaseListener<PtReceipt> listener)
  {
    // Shorthand with no append attribute, no notify URL and a visible loading overlay.
    requestPurchase(product, null, count, listener, false);
  }

  public void requestPurchase(PtProduct product, String appendAttr, int count, PtPurchaseListener<PtReceipt> listener, boolean isSilentCall)
  {
    requestPurchase(product, appendAttr, null, count, listener, isSilentCall);
  }

  /**
   * Listener of the latest requestPurchase. Cancel, timeout, activity-result and status-poll paths
   * all report to it, so a second purchase replaces the first purchase's listener.
   */
  PtPurchaseListener<PtReceipt> mReceiptListener = null;
  /**
   * False from the start of a non-silent purchase until the create-order call gets any response or
   * throws.
   */
  boolean isCreateOrderSuccess = true;
  /**
   * Passed to Statistics as the pay type when PtAlipayReceiptRunnable reports a paid order.
   */
  String mCurrentPayType = "";
  String mPayAppendAttr = "";
  int mPayCount = 0;
  String mPayNotifyUrl = "";
  DialogInterface.OnKeyListener keylistener = new PassThroughDialogKeyListener(this);

  /**
   * Synchronized so that two purchases cannot interleave the field resets. It records the
   * arguments, clears the break flags, replaces the polling timer, optionally shows the loading
   * overlay, then builds and signs the order-create request and posts it on a new thread. It
   * returns before the server answers; the outcome reaches listener from RequestPurchaseRunnable
   * or from later polling.
   */
  public synchronized void requestPurchase(PtProduct product, String appendAttr, String notifyUrl, int count, PtPurchaseListener<PtReceipt> listener, boolean isSilentCall)
  {
    this.mPayAppendAttr = appendAttr;
    this.mPayNotifyUrl = notifyUrl;
    this.mPayCount = count;

    // Clears the global order-status break flag so that polling for the new order is not stopped
    // by a break from a finished one.
    PtOrderStatusQueryManager.getInstance().setOrderStatusQueryBreak(false);
    this.mReceiptListener = listener;
    String imei = PtPhoneInfoManager.getImei(this.activity);

    String channel = PtPhoneInfoManager.getPayChannel(this.activity);

    Debug.d("PtTvFacade", " channel:" + channel + " imei:" + imei);
    Debug.d("PtTvFacade channel:" + channel + " imei:" + imei);

    // With false this only clears breakQueryFlag. The old timer reference is then replaced on the
    // next line, and the new Timer must exist before any branch calls queryPaymentReceiptsWrapper.
    stopBkgroundRequest(false);

    this.queryPayRsultTimer = new Timer();

    // Only the flag for the current payPlatform is cleared. The other platform's flag keeps its
    // old value.
    if (PtPlateformManager.isDamaiPlate(payPlatform))
      this.damai_breakQueryFlag = false;
    if (PtPlateformManager.isHisensePlate(payPlatform))
      this.hisense_breakQueryFlag = false;

    Debug.d("PtTvFacade requestPurchase ;product:" + product.getProductId() + " ;count:" + count);

    // A silent call shows no loading overlay and leaves isCreateOrderSuccess untouched.
    if (!isSilentCall) {
      this.isCreateOrderSuccess = false;
      addLoading(this.mReceiptListener);
    }

    String app = getGamePackageName();
    int version = getVersionCode();
    Debug.d("PtTvFacade", " app:" + app + " ;version:" + version);
    Debug.d("PtTvFacade app:" + app + " ;version:" + version);

    // Milliseconds since the epoch, as a string. The same value goes into the signed string and
    // into the request.
    String timestamp = String.valueOf(System.currentTimeMillis());
    String serial = PtSerial.getInstance(this.context).getDeviceSerial();
    // The token is derived from the upper-cased serial, so a serial of "ab12" is hashed as "AB12".
    // The other request builders derive it the same way.
    String token = PtToken.getToken(serial.toUpperCase(Locale.getDefault()));
    Debug.d("PtTvFacade requestPurchase serial:" + serial + " token:" + token + "payPlatform:" + payPlatform);
    String snTemp = PtOrderCreatRequest.getPurchaseCreateSignSn(app, appendAttr, count, notifyUrl, channel, imei, product.getProductId(), serial, payPlatform, timestamp, token, String.valueOf(version), "default");

    // If RSA signing throws, the unsigned string is sent as the sign, and the stack trace is the
    // only trace of the error.
    String signrst = snTemp;
    try {
      signrst = RSAUtils.sign(snTemp.getBytes(), SIGNKEY);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Debug.d("PtTvFacaderequestPurchase : serial = " + serial + " ;token = " + token + " ;timestamp = " + timestamp + " ;sign" + signrst);

    PtOrderCreatRequest request = new PtOrderCreatRequest(app, appendAttr, token, product.getProductId(), count, notifyUrl, channel, imei, String.valueOf(version), timestamp, serial, signrst, "rsa", "default");

    runRequest(new RequestPurchaseRunnable(request, product, this.mReceiptListener));
  }

  /**
   * productIdsTmp is passed through unparsed into both the sign string and the request. The
   * listener is called from the request thread.
   */
  public void requestProductList(String productIdsTmp, PtResponseListener<ArrayList<PtProduct>> ptResponseListener)
  {
    String app = getGamePackageName();
    int version = getVersionCode();

    String serial = PtSerial.getInstance(this.context).getDeviceSerial();
    String token = PtToken.getToken(serial.toUpperCase(Locale.getDefault()));
    String snTemp = PtProductRequest.getSignSn(app, productIdsTmp, serial, token, version);
    String signrst = snTemp;
    try {
      signrst = RSAUtils.sign(snTemp.getBytes(), SIGNKEY);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Debug.d("PtTvFacade", "requestReceipts : serial = " + serial + " ;token = " + token + " ;sign:" + signrst);

    PtProductRequest request = new PtProductRequest(app, productIdsTmp, serial, version, signrst, "rsa", token);

    runRequest(new PtProductListRunnable(request, ptResponseListener));
  }

  /**
   * Builds and signs the user-order list query. Results reach the listener from
   * PtReceiptListRunnable on a background thread.
   */
  public void requestReceipteList(PtResponseListener<ArrayList<PtReceipt>> listener)
  {
    String app = getGamePackageName();
    int version = getVersionCode();

    String serial = PtSerial.getInstance(this.context).getDeviceSerial();
    String token = PtToken.getToken(serial.toUpperCase(Locale.getDefault()));
    String snTemp = PtUerOrderRequest.getSignSn(app, serial, token, version);
    String signrst = snTemp;
    try {
      signrst = RSAUtils.sign(snTemp.getBytes(), SIGNKEY);
    } catch (Exception e) {
      e.printStackTrace();
    }
    PtUerOrderRequest request = new PtUerOrderRequest(app, serial, token, version, signrst, "rsa");

    runRequest(new PtReceiptListRunnable(request, listener));
  }

  public void requestUserInfo(PtResponseListener<PtUser> listener)
  {
    String app = getGamePackageName();
    int version = getVersionCode();

    String serial = PtSerial.getInstance(this.context).getDeviceSerial();
    String token = PtToken.getToken(serial.toUpperCase(Locale.getDefault()));
    String snTemp = PtUserRequest.getUserSignSn(app, serial, token, String.valueOf(version));
    // Unlike the other builders, a signing failure here leaves signrst null rather than the
    // unsigned string.
    String signrst = null;
    try {
      signrst = RSAUtils.sign(snTemp.getBytes(), SIGNKEY);
    } catch (Exception e) {
      e.printStackTrace();
    }

    Debug.d("PtTvFacaderequestUserInfo : serial = " + serial + " ;token = " + token + " ;signrst" + signrst);

    PtUserRequest request = new PtUserRequest(app, token, serial, String.valueOf(version), signrst, "rsa");

    runRequest(new PtUserInfoRunnable(request, listener));
  }

  /**
   * Returns without a request while the break flag of the current platform is set, which is how
   * cancelCallBack stops the self-repeating PtReceiptRunnable chain. Otherwise it signs and sends
   * one status query on a new thread.
   */
  public void requestReceipts(String app, String order, String version, PtPurchaseListener<PtReceipt> listener)
  {
    if ((PtPlateformManager.isDamaiPlate(payPlatform)) && (this.damai_breakQueryFlag))
      return;
    if ((PtPlateformManager.isHisensePlate(payPlatform)) && (this.hisense_breakQueryFlag)) {
      return;
    }
    Debug.d("PtTvFacade", " requestReceipts  app:" + app + "  ;order:" + order + " ;version:" + version);

    String serial = PtSerial.getInstance(this.context).getDeviceSerial();
    String token = PtToken.getToken(serial.toUpperCase(Locale.getDefault()));
    String snTemp = PtOrderQueryRequest.getPurchaseQuerySignSn(app, order, serial, token, version);

    String signrst = snTemp;
    try {
      signrst = RSAUtils.sign(snTemp.getBytes(), SIGNKEY);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Debug.d("PtTvFacade", "requestReceipts : serial = " + serial + " ;token = " + token + " ;sign:" + signrst);
    PtOrderQueryRequest request = new PtOrderQueryRequest(app, order, version, serial, signrst, "rsa", token);

    runRequest(new PtReceiptRunnable(request, listener));
  }

  /**
   * Same signed status query as requestReceipts, but without the break-flag checks.
   * PtAlipayReceiptRunnable reports the result to both listeners and does not re-poll.
   */
  final void requestPaymentReceipts(String app, String order, String version, PtPurchaseListener<PtReceipt> listener, PtRequestPayResultListener resultListener)
  {
    Debug.d("PtTvFacade", " requestAlipayReceipts  app:" + app + "  ;order:" + order + " ;version:" + version);

    String serial = PtSerial.getInstance(this.context).getDeviceSerial();
    String token = PtToken.getToken(serial.toUpperCase(Locale.getDefault()));
    String snTemp = PtOrderQueryRequest.getPurchaseQuerySignSn(app, order, serial, token, version);

    String signrst = snTemp;
    try {
      signrst = RSAUtils.sign(snTemp.getBytes(), SIGNKEY);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Debug.d("PtTvFacade", "requestReceipts : serial = " + serial + " ;token = " + token + " ;sign:" + signrst);
    PtOrderQueryRequest request = new PtOrderQueryRequest(app, order, version, serial, signrst, "rsa", token);

    runRequest(new PtAlipayReceiptRunnable(request, listener, resultListener));
  }

  /**
   * Splits on ';' and looks for the exact token "resultStatus={9000}".
   * "resultStatus={9000};memo={}" gives true, while "resultStatus={6001};memo={}" or the token
   * with surrounding spaces gives false. A null result throws NullPointerException from split.
   */
  final boolean alipayResultSuccess(String result)
  {
    String[] resultArr = result.split(";");
    boolean success = false;
    for (int i = 0; i < resultArr.length; ++i) {
      if ("resultStatus={9000}".equals(resultArr[i])) {
        success = true;
        break;
      }
    }
    return success;
  }

  /**
   * Builds OrderData from the server's order extra and hands it to CcApi.purchase. The outcome
   * goes to PtSkyworthPurchaseCallBack with this order's app, id and version.
   */
  private void callCcosaaPayment(String app, String order, String version, PtPurchaseListener<PtReceipt> listener, PtCcOssOrderData ccossOrder)
  {
    Debug.d("PtTvFacade callCcosaaPayment called app:" + app + "  order:" + order + " version:" + version);
    String specialType = "";
    // specialType becomes a JSON object holding only notify_url, for example {"notify_url":"..."}.
    // If building it throws, the empty string is sent instead.
    try {
      JSONObject json = new JSONObject();
      json.put("notify_url", ccossOrder.getNotifyUrl());
      specialType = json.toString();
    } catch (Exception e) {
    }
    CcApi ccApi = new CcApi(this.context);
    Debug.d("PtTvFacade callCcosaaPayment called");
    OrderData orderData = new OrderData();
    orderData.setappcode(ccossOrder.getAppCode());
    orderData.setProductName(ccossOrder.getProductName());
    orderData.setProductType(ccossOrder.getProductType());
    orderData.setSpecialType(specialType);
    orderData.setTradeId(ccossOrder.getTradeId());
    orderData.setamount(ccossOrder.getAmount());
    PtSkyworthPurchaseCallBack purchaseCallBack = new PtSkyworthPurchaseCallBack(app, order, version, listener);
    Debug.d("PtTvFacade callCcosaaPayment called");
    ccApi.purchase(orderData, purchaseCallBack);
  }

  /**
   * Fills every text and image of the inflated payment layout and attaches the listeners that
   * drive focus, touch and key navigation between the three pay tabs, the phone-number and code
   * fields and the on-screen keypad. Every view is found by resource name in the game package. A
   * name missing from the layout makes findViewById return null, and the next call on it throws.
   */
  private void setViewListener(boolean showYingHua, View payView, PtProduct product, PtOrder order, int count, String alipayInfo, Bitmap weixinBitmap, String wechatImageUrl, Bitmap alipayBitmap, String alipayImageUrl, PtPurchaseListener<PtReceipt> listener)
  {
    if (appResource == null) {
      appResource = this.activity.getResources();
    }
    // shared background for the focus cover views
    int focusCoverResId = appResource.getIdentifier("pt_payment_focus_on_focu_bk", "drawable", getGamePackageName());
    payView.setBackgroundDrawable(PtImageUtil.createDefaultIconDrawable(this.context.getResources(), 
      this.context.getResources().getIdentifier("pt_payment_lyout_bk", "drawable", this.context.getPackageName())));
    // The game icon is set only when PtPackageManager returns one; otherwise the layout's own
    // background stays.
    ImageView gameIconView = (ImageView)payView.findViewById(appResource.getIdentifier("pt_game_icon", "id", getGamePackageName()));
    Drawable appIcon = PtPackageManager.getAppIcon(this.activity);
    if (appIcon != null) {
      gameIconView.setBackgroundDrawable(appIcon);
    }
    ((TextView)payView.findViewById(appResource.getIdentifier("pt_game_info_title", "id", getGamePackageName())))
      .setText(PtPackageManager.getApplicationName(this.activity));
    ((TextView)payView.findViewById(appResource.getIdentifier("pt_game_desc", "id", getGamePackageName())))
      .setText(product.getName());
    ((TextView)payView.findViewById(appResource.getIdentifier("pt_game_desc_count", "id", getGamePackageName())))
      .setText(String.valueOf(count) + "个");
    ((ImageView)payView.findViewById(appResource.getIdentifier("pt_game_content_h_line", "id", getGamePackageName())))
      .setBackgroundResource(appResource.getIdentifier("pt_payment_content_h_line", "drawable", getGamePackageName()));
    ((TextView)payView.findViewById(appResource.getIdentifier("pt_dratavia_info_phone", "id", getGamePackageName())))
      .setText("客服电话: " + PtPayChannelConfig.telephone);
    ((TextView)payView.findViewById(appResource.getIdentifier("pt_dratavia_info_qq", "id", getGamePackageName())))
      .setText("QQ群：" + PtPayChannelConfig.qqgroup);
    TextView mailView = (TextView)payView.findViewById(appResource.getIdentifier("pt_dratavia_info_mail", "id", getGamePackageName()));
    mailView.setText("客服邮箱: " + PtPayChannelConfig.email);
    // Visibility 4 is View.INVISIBLE, so a hidden contact line still takes its space and the
    // layout does not shift.
    if (!PtPayChannelConfig.showemail) {
      mailView.setVisibility(4);
    }
    TextView workTimeView = (TextView)payView.findViewById(appResource.getIdentifier("pt_dratavia_info_work_time", "id", getGamePackageName()));
    workTimeView.setText("客服时间: " + PtPayChannelConfig.servicetime);
    if (!PtPayChannelConfig.showservicetime) {
      workTimeView.setVisibility(4);
    }
    TextView websiteView = (TextView)payView.findViewById(appResource.getIdentifier("pt_dratavia_info_net_home", "id", getGamePackageName()));
    websiteView.setText("星辰官网: " + PtPayChannelConfig.website);
    if (!PtPayChannelConfig.showwebsite) {
      websiteView.setVisibility(4);
    }
    ((LinearLayout)payView.findViewById(appResource.getIdentifier("pt_payment_channel", "id", getGamePackageName())))
      .setBackgroundResource(appResource.getIdentifier("pt_payment_navigation_bk", "drawable", getGamePackageName()));
    Button huafeiButton = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_channel_huafei", "id", getGamePackageName()));
    huafeiButton.setText("话费支付");
    Button wechatButton = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_channel_wechat", "id", getGamePackageName()));
    wechatButton.setText("微信支付");
    Button alipayButton = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_channel_alipay", "id", getGamePackageName()));
    alipayButton.setText("支付宝支付");
    Button alipayTouchButton = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_alipay_touch", "id", getGamePackageName()));
    ((LinearLayout)payView.findViewById(appResource.getIdentifier("pt_payment_channel_huafei_frame", "id", getGamePackageName())))
      .setBackgroundResource(appResource.getIdentifier("pt_payment_phone_frame_bk", "drawable", getGamePackageName()));
    ((TextView)payView.findViewById(appResource.getIdentifier("pt_payment_huafei_amount_text", "id", getGamePackageName())))
      .setText("所需金额：");
    TextView huafeiAmountView = (TextView)payView.findViewById(appResource.getIdentifier("pt_payment_huafei_amount_required", "id", getGamePackageName()));
    TextView wechatAmountView = (TextView)payView.findViewById(appResource.getIdentifier("pt_payment_wechat_amount_required", "id", getGamePackageName()));
    TextView alipayAmountView = (TextView)payView.findViewById(appResource.getIdentifier("pt_payment_alipay_amount_required", "id", getGamePackageName()));
    ((TextView)payView.findViewById(appResource.getIdentifier("pt_payment_content_phone_num_required", "id", getGamePackageName())))
      .setText("请输入手机号码");
    EditText phoneNumEdit = (EditText)payView.findViewById(appResource.getIdentifier("pt_payment_amount_required", "id", getGamePackageName()));
    phoneNumEdit.setHint("按确定键移动到软键盘，输入手机号码");
    // Input type 0 is InputType.TYPE_NULL, which keeps the soft keyboard closed. Digits come from
    // the on-screen number buttons wired below.
    phoneNumEdit.setInputType(0);
    phoneNumEdit.setBackgroundResource(appResource.getIdentifier("pt_payment_phone_num_edit_bk", "drawable", getGamePackageName()));
    ImageView phoneNumCover = (ImageView)payView.findViewById(appResource.getIdentifier("pt_payment_amount_required_cover", "id", getGamePackageName()));
    phoneNumCover.setBackgroundResource(focusCoverResId);
    EditText verifyCodeEdit = (EditText)payView.findViewById(appResource.getIdentifier("pt_payment_channel_huafei_get_verify_edit", "id", getGamePackageName()));
    verifyCodeEdit.setHint("输入短信验证码");
    verifyCodeEdit.setInputType(0);
    verifyCodeEdit.setBackgroundResource(appResource.getIdentifier("pt_payment_phone_verify_edit", "drawable", getGamePackageName()));
    ImageView verifyCodeCover = (ImageView)payView.findViewById(appResource.getIdentifier("pt_payment_channel_huafei_get_verify_edit_cover", "id", getGamePackageName()));
    verifyCodeCover.setBackgroundResource(focusCoverResId);
    // A saved phone number is prefilled in purple. Its text size is in pixels by screenType: 42
    // for 1, 28 for 2, 18 for 3, and the layout default for anything else.
    String phoneNum = PtSPManager.getPhoneNum(this.activity);
    if (phoneNum != null) {
      if (1 == screenType)
        phoneNumEdit.setTextSize(0, 42.0F);
      else if (2 == screenType)
        phoneNumEdit.setTextSize(0, 28.0F);
      else if (3 == screenType) {
        phoneNumEdit.setTextSize(0, 18.0F);
      }
      phoneNumEdit.setText(phoneNum);
      phoneNumEdit.setTextColor(Color.rgb(137, 45, 242));
    }
    // These views are stored in static fields so that listeners outside this method can show phone
    // errors and restyle the verify button.
    pt_phone_num_error = (TextView)payView.findViewById(appResource.getIdentifier("pt_phone_num_error", "id", getGamePackageName()));
    TextView verifyErrorView = (TextView)payView.findViewById(appResource.getIdentifier("pt_phone_verify_num_error", "id", getGamePackageName()));
    pt_huafei_get_verify_button = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_channel_huafei_get_verify_button", "id", getGamePackageName()));
    pt_huafei_get_verify_button.setBackgroundResource(appResource.getIdentifier("pt_payment_huafei_get_verify", "drawable", getGamePackageName()));
    pt_huafei_get_verify_button.setText("获取短信验证码");
    Button getVerifyCover = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_channel_huafei_get_verify_button_cover", "id", getGamePackageName()));
    getVerifyCover.setBackgroundResource(focusCoverResId);
    Button submitButton = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_channel_huafei_submit_button", "id", getGamePackageName()));
    submitButton.setText("确认支付");
    submitButton.setBackgroundResource(appResource.getIdentifier("pt_payment_huafei_submit", "drawable", getGamePackageName()));
    Button submitCover = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_channel_huafei_submit_button_cover", "id", getGamePackageName()));
    submitCover.setBackgroundResource(focusCoverResId);
    TextView backNotifyView = (TextView)payView.findViewById(appResource.getIdentifier("pt_payment_back_notify", "id", getGamePackageName()));
    backNotifyView.setText("*按返回键退出支付*");
    View huafeiFrame = payView.findViewById(appResource.getIdentifier("pt_payment_channel_huafei_frame", "id", getGamePackageName()));
    View wechatFrame = payView.findViewById(appResource.getIdentifier("pt_payment_channel_wechat_frame", "id", getGamePackageName()));
    View alipayFrame = payView.findViewById(appResource.getIdentifier("pt_payment_channel_alipay_frame", "id", getGamePackageName()));
    ImageView wechatQrcodeView = (ImageView)payView.findViewById(appResource.getIdentifier("pt_payment_wechat_qrcode", "id", getGamePackageName()));
    ImageView alipayQrcodeView = (ImageView)payView.findViewById(appResource.getIdentifier("pt_payment_alipay_qrcode", "id", getGamePackageName()));
    ImageView wechatQrcodeBk = (ImageView)payView.findViewById(appResource.getIdentifier("pt_payment_wechat_qrcode_bk", "id", getGamePackageName()));
    ImageView alipayQrcodeBk = (ImageView)payView.findViewById(appResource.getIdentifier("pt_payment_alipay_qrcode_bk", "id", getGamePackageName()));
    wechatQrcodeBk.setBackgroundResource(appResource.getIdentifier("pt_payment_qrcode_default", "drawable", getGamePackageName()));
    alipayQrcodeBk.setBackgroundResource(appResource.getIdentifier("pt_payment_qrcode_default", "drawable", getGamePackageName()));
    // Cleared before any loader thread starts, so an image from an earlier dialog is not reused.
    wechatBitmapDrawable = null;
    alipayBitmapDrawable = null;
    // A supplied bitmap is shown at once. A null bitmap starts a loader thread that fetches the QR
    // image and passes it to the handler, which updates the views on the thread the handler
    // belongs to.
    if (weixinBitmap != null) {
      wechatQrcodeView.setBackgroundDrawable(new BitmapDrawable(weixinBitmap));
    } else {
      WechatQrcodeHandler wechatQrcodeLoader = new WechatQrcodeHandler(this, wechatQrcodeBk, wechatQrcodeView);
      // The wechat loader receives both URLs, while the alipay loader below receives only its own.
      new Thread(new WechatImageLoader(this, wechatImageUrl, alipayImageUrl, wechatQrcodeLoader)).start();
    }
    if (alipayBitmap != null) {
      alipayQrcodeView.setBackgroundDrawable(new BitmapDrawable(alipayBitmap));
    } else {
      PtFacadeTvAlipayHandler alipayQrcodeLoader = new PtFacadeTvAlipayHandler(this, alipayQrcodeBk, alipayQrcodeView);
      new Thread(new AlipayImageLoader(this, alipayImageUrl, alipayQrcodeLoader)).start();
    }
    Button num0Button = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_num_0", "id", getGamePackageName()));
    Button num1Button = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_num_1", "id", getGamePackageName()));
    Button num2Button = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_num_2", "id", getGamePackageName()));
    Button num3Button = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_num_3", "id", getGamePackageName()));
    Button num4Button = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_num_4", "id", getGamePackageName()));
    Button num5Button = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_num_5", "id", getGamePackageName()));
    Button num6Button = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_num_6", "id", getGamePackageName()));
    Button num7Button = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_num_7", "id", getGamePackageName()));
    Button num8Button = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_num_8", "id", getGamePackageName()));
    Button num9Button = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_num_9", "id", getGamePackageName()));
    Button numDelButton = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_num_del", "id", getGamePackageName()));
    Button numCompleteButton = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_num_complet", "id", getGamePackageName()));
    LinearLayout wechatBkLayout = (LinearLayout)payView.findViewById(appResource.getIdentifier("pt_payment_wechat_bk_linear_layout", "id", getGamePackageName()));
    // showYingHua chooses between two backgrounds for both the wechat and alipay panels.
    if (showYingHua) {
      wechatBkLayout.setBackgroundResource(appResource.getIdentifier("pt_payment_wechat_frame_bk", "drawable", getGamePackageName()));
    } else {
      wechatBkLayout.setBackgroundResource(appResource.getIdentifier("pt_payment_wechat_frame_bk_2", "drawable", getGamePackageName()));
    }
    ((TextView)payView.findViewById(appResource.getIdentifier("pt_payment_wechat_amount_text", "id", getGamePackageName())))
      .setText("所需金额：");
    ((ImageView)payView.findViewById(appResource.getIdentifier("pt_payment_wechat_h_line_img", "id", getGamePackageName())))
      .setBackgroundResource(appResource.getIdentifier("pt_payment_wechat_h_line", "drawable", getGamePackageName()));
    ((TextView)payView.findViewById(appResource.getIdentifier("pt_payment_content_tv_suggest_txt", "id", getGamePackageName())))
      .setText("TV用户推荐使用");
    ((ImageView)payView.findViewById(appResource.getIdentifier("pt_payment_wechat_scan_img", "id", getGamePackageName())))
      .setBackgroundResource(appResource.getIdentifier("pt_payment_scan_icon", "drawable", getGamePackageName()));
    ((TextView)payView.findViewById(appResource.getIdentifier("pt_payment_wechat_scan_content", "id", getGamePackageName())))
      .setText(" 打开手机微信 - 发现 - 扫一扫");
    LinearLayout alipayBkLayout = (LinearLayout)payView.findViewById(appResource.getIdentifier("pt_payment_alipay_bk", "id", getGamePackageName()));
    if (showYingHua) {
      alipayBkLayout.setBackgroundResource(appResource.getIdentifier("pt_payment_alipay_bk", "drawable", getGamePackageName()));
    } else {
      alipayBkLayout.setBackgroundResource(appResource.getIdentifier("pt_payment_alipay_bk_2", "drawable", getGamePackageName()));
    }
    ((TextView)payView.findViewById(appResource.getIdentifier("pt_payment_alipay_amount_text", "id", getGamePackageName())))
      .setText("所需金额：");
    ((ImageView)payView.findViewById(appResource.getIdentifier("pt_payment_alipay_h_line", "id", getGamePackageName())))
      .setBackgroundResource(appResource.getIdentifier("pt_payment_wechat_h_line", "drawable", getGamePackageName()));
    ((TextView)payView.findViewById(appResource.getIdentifier("pt_payment_alipay_phone_suggest_text", "id", getGamePackageName())))
      .setText("手机用户推荐使用");
    Button alipayPayButton = (Button)payView.findViewById(appResource.getIdentifier("pt_payment_alipay_touch", "id", getGamePackageName()));
    alipayPayButton.setText("点击支付");
    alipayPayButton.setBackgroundResource(appResource.getIdentifier("pt_payment_alipay_btn_bk", "drawable", getGamePackageName()));
    ((TextView)payView.findViewById(appResource.getIdentifier("pt_payment_aliapy_tv_suggest_text", "id", getGamePackageName())))
      .setText("TV用户推荐使用");
    ((ImageView)payView.findViewById(appResource.getIdentifier("pt_payment_alipay_scan_img", "id", getGamePackageName())))
      .setBackgroundResource(appResource.getIdentifier("pt_payment_scan_icon", "drawable", getGamePackageName()));
    ((TextView)payView.findViewById(appResource.getIdentifier("pt_payment_alipay_scan_content", "id", getGamePackageName())))
      .setText(" 打开手机支付宝钱包 - 扫一扫");

    // Focus on the huafei tab shows its frame and amount and hides the other two frames. Every tab
    // listener gets all three frames so it can toggle them, which keeps exactly one panel showing
    // per tab.
    huafeiButton.setOnFocusChangeListener(new HuafeiFocusListener(this, focusCoverResId, huafeiAmountView, order, huafeiFrame, wechatFrame, alipayFrame, 
      wechatButton, alipayButton, phoneNumEdit, verifyCodeEdit, submitButton, num0Button, num1Button, num2Button, num3Button, num4Button, 
      num5Button, num6Button, num7Button, num8Button, num9Button, numDelButton, numCompleteButton));
    huafeiButton.setOnKeyListener(new PurchaseKeyListener(this, listener));
    huafeiButton.setOnTouchListener(new HuafeiTabTouchListener(this, focusCoverResId, huafeiAmountView, order, wechatButton, alipayButton, huafeiFrame, 
      wechatFrame, alipayFrame, phoneNumEdit, verifyCodeEdit, submitButton, num0Button, num1Button, num2Button, num3Button, num4Button, 
      num5Button, num6Button, num7Button, num8Button, num9Button, numDelButton, numCompleteButton, verifyCodeCover, phoneNumCover, 
      getVerifyCover, submitCover));
    wechatButton.setOnFocusChangeListener(new WechatTabFocusListener(this, focusCoverResId, wechatAmountView, order, huafeiFrame, wechatFrame, alipayFrame));
    wechatButton.setOnTouchListener(new WechatTabTouchListener(this, focusCoverResId, wechatAmountView, order, huafeiFrame, wechatFrame, alipayFrame, 
      huafeiButton, alipayButton));
    wechatButton.setOnKeyListener(new WechatTabKeyListener(this, listener));
    alipayButton.setOnFocusChangeListener(new AlipayTabFocusListener(this, focusCoverResId, alipayAmountView, order, huafeiFrame, wechatFrame, alipayFrame));
    alipayButton.setOnTouchListener(new AlipayTabTouchListener(this, focusCoverResId, alipayAmountView, order, wechatButton, huafeiButton, huafeiFrame, 
      wechatFrame, alipayFrame));
    alipayButton.setOnKeyListener(new AlipayTabKeyListener(this, listener));
    phoneNumEdit.setOnClickListener(new PhoneNumEditClickListener(this, phoneNumEdit, wechatButton, alipayButton, verifyCodeEdit, submitButton, num0Button, 
      num1Button, focusCoverResId, num2Button, num3Button, num4Button, num5Button, num6Button, num7Button, num8Button, num9Button, 
      numDelButton, numCompleteButton));
    phoneNumEdit.setOnTouchListener(new PhoneNumEditTouchListener(this, phoneNumEdit, huafeiButton, wechatButton, alipayButton, phoneNumCover, 
      verifyCodeCover, getVerifyCover, submitCover, verifyCodeEdit, submitButton, num0Button, num1Button, num2Button, num3Button, 
      num4Button, num5Button, num6Button, num7Button, num8Button, num9Button, numDelButton, numCompleteButton));
    phoneNumEdit.setOnFocusChangeListener(new PhoneNumEditFocusListener(this, backNotifyView, phoneNumEdit, wechatButton, alipayButton, phoneNumCover));
    pt_huafei_get_verify_button.setOnFocusChangeListener(new GetVerifyFocusListener(this, getVerifyCover));
    pt_huafei_get_verify_button.setOnTouchListener(new GetVerifyTouchListener(this, huafeiButton, wechatButton, alipayButton, phoneNumCover, 
      verifyCodeCover, submitCover, getVerifyCover, verifyCodeEdit, phoneNumEdit, num0Button, num1Button, num2Button, num3Button, 
      num4Button, num5Button, num6Button, num7Button, num8Button, num9Button, numDelButton, numCompleteButton));
    pt_huafei_get_verify_button.setOnClickListener(new GetVerifyClickListener(this, getVerifyCover, verifyCodeEdit, phoneNumCover, verifyCodeCover, 
      phoneNumEdit, order));
    getVerifyCover.setOnClickListener(new GetVerifyCoverClickListener(this, verifyCodeEdit, phoneNumCover, verifyCodeCover, phoneNumEdit, getVerifyCover, order));
    phoneNumEdit.setOnKeyListener(new PhoneNumEditKeyListener(this, listener, phoneNumEdit, huafeiButton, num0Button, num1Button, num2Button, 
      num3Button, num4Button, num5Button, num6Button, num7Button, num8Button, num9Button, numDelButton, numCompleteButton, 
      verifyCodeEdit, submitButton));
    pt_huafei_get_verify_button.setOnKeyListener(new GetVerifyKeyListener(this, listener));
    verifyCodeEdit.setOnKeyListener(new VerifyCodeEditKeyListener(this, listener, verifyCodeEdit, phoneNumEdit, huafeiButton, num0Button, num1Button, 
      num2Button, num3Button, num4Button, num5Button, num6Button, num7Button, num8Button, num9Button, numDelButton, 
      numCompleteButton, submitButton));
    verifyCodeEdit.setOnClickListener(new VerifyCodeEditClickListener(this, verifyCodeEdit, wechatButton, alipayButton, phoneNumEdit, submitButton, 
      num0Button, num1Button, num2Button, num3Button, num4Button, num5Button, num6Button, num7Button, num8Button, num9Button, 
      numDelButton, numCompleteButton));
    verifyCodeEdit.setOnTouchListener(new VerifyCodeEditTouchListener(this, verifyCodeEdit, huafeiButton, wechatButton, alipayButton, verifyCodeCover, 
      phoneNumCover, getVerifyCover, submitCover, phoneNumEdit, submitButton, num0Button, num1Button, num2Button, num3Button, 
      num4Button, num5Button, num6Button, num7Button, num8Button, num9Button, numDelButton, numCompleteButton));
    verifyCodeEdit.setOnFocusChangeListener(new VerifyCodeEditFocusListener(this, backNotifyView, verifyCodeEdit, verifyCodeCover));
    submitButton.setOnClickListener(new SubmitClickListener(this, submitButton, verifyErrorView, verifyCodeEdit, order, phoneNumEdit));
    submitCover.setOnClickListener(new SubmitCoverClickListener(this, submitButton, verifyErrorView, verifyCodeEdit, order, phoneNumEdit));
    submitButton.setOnFocusChangeListener(new SubmitFocusListener(this, submitCover));
    submitButton.setOnKeyListener(new SubmitKeyListener(this, listener));
    submitButton.setOnTouchListener(new SubmitTouchListener(this, huafeiButton, wechatButton, alipayButton, phoneNumCover, verifyCodeCover, 
      getVerifyCover, submitCover, submitButton, num0Button, num1Button, num2Button, num3Button, num4Button, num5Button, 
      num6Button, num7Button, num8Button, num9Button, numDelButton, numCompleteButton));
    // Each digit and control key of the keypad gets its own focus, click, key and touch listener.
    // Some key listeners receive the whole keypad and the fields so they can move focus out of the
    // pad at its edges.
    num0Button.setOnFocusChangeListener(new PtFacadeTvDigit0FocusListener(this));
    num0Button.setOnClickListener(new PtFacadeTvDigit0ClickListener(this));
    num0Button.setOnTouchListener(new PtFacadeTvDigit0TouchListener(this, num0Button));
    num0Button.setOnKeyListener(new PtFacadeTvDigit0KeyListener(this, huafeiButton, num0Button, num1Button, num2Button, num3Button, num4Button, 
      num5Button, num6Button, num7Button, num8Button, num9Button, numDelButton, numCompleteButton, verifyCodeEdit, phoneNumEdit, 
      submitButton));
    num1Button.setOnFocusChangeListener(new PtFacadeTvDigit1FocusListener(this, backNotifyView, alipayButton, wechatButton));
    num1Button.setOnClickListener(new PtFacadeTvDigit1ClickListener(this));
    num1Button.setOnKeyListener(new PtFacadeTvDigit1KeyListener(this, huafeiButton, num0Button, num1Button, num2Button, num3Button, num4Button, 
      num5Button, num6Button, num7Button, num8Button, num9Button, numDelButton, numCompleteButton, verifyCodeEdit, phoneNumEdit, 
      submitButton));
    num1Button.setOnTouchListener(new PtFacadeTvDigit1TouchListener(this, num1Button));
    num2Button.setOnFocusChangeListener(new PtFacadeTvDigit2FocusListener(this, alipayButton, wechatButton));
    num2Button.setOnClickListener(new PtFacadeTvDigit2ClickListener(this));
    num2Button.setOnKeyListener(new PtFacadeTvDigit2KeyListener(this));
    num2Button.setOnTouchListener(new PtFacadeTvDigit2TouchListener(this, num2Button));
    num3Button.setOnFocusChangeListener(new PtFacadeTvDigit3FocusListener(this, alipayButton, wechatButton));
    num3Button.setOnClickListener(new PtFacadeTvDigit3ClickListener(this));
    num3Button.setOnKeyListener(new PtFacadeTvDigit3KeyListener(this));
    num3Button.setOnTouchListener(new PtFacadeTvDigit3TouchListener(this, num3Button));
    num4Button.setOnFocusChangeListener(new PtFacadeTvDigit4FocusListener(this));
    num4Button.setOnClickListener(new PtFacadeTvDigit4ClickListener(this));
    num4Button.setOnKeyListener(new PtFacadeTvDigit4KeyListener(this, huafeiButton, num0Button, num1Button, num2Button, num3Button, num4Button, 
      num5Button, num6Button, num7Button, num8Button, num9Button, numDelButton, numCompleteButton, verifyCodeEdit, phoneNumEdit, 
      submitButton));
    num4Button.setOnTouchListener(new PtFacadeTvDigit4TouchListener(this, num4Button));
    num5Button.setOnFocusChangeListener(new PtFacadeTvDigit5FocusListener(this));
    num5Button.setOnClickListener(new PtFacadeTvDigit5ClickListener(this));
    num5Button.setOnKeyListener(new PtFacadeTvDigit5KeyListener(this));
    num5Button.setOnTouchListener(new PtFacadeTvDigit5TouchListener(this, num5Button));
    num6Button.setOnFocusChangeListener(new PtFacadeTvDigit6FocusListener(this));
    num6Button.setOnClickListener(new PtFacadeTvDigit6ClickListener(this));
    num6Button.setOnKeyListener(new PtFacadeTvDigit6KeyListener(this));
    num6Button.setOnTouchListener(new PtFacadeTvDigit6TouchListener(this, num6Button));
    num7Button.setOnFocusChangeListener(new PtFacadeTvDigit7FocusListener(this));
    num7Button.setOnClickListener(new PtFacadeTvDigit7ClickListener(this));
    num7Button.setOnKeyListener(new PtFacadeTvDigit7KeyListener(this, huafeiButton, num0Button, num1Button, num2Button, num3Button, num4Button, 
      num5Button, num6Button, num7Button, num8Button, num9Button, numDelButton, numCompleteButton, verifyCodeEdit, phoneNumEdit, 
      submitButton));
    num7Button.setOnTouchListener(new PtFacadeTvDigit7TouchListener(this, num7Button));
    num8Button.setOnFocusChangeListener(new PhoneDigit8FocusListener(this));
    num8Button.setOnClickListener(new PhoneDigit8ClickListener(this));
    num8Button.setOnKeyListener(new PhoneDigit8KeyListener(this));
    num8Button.setOnTouchListener(new PhoneDigit8TouchListener(this, num8Button));
    num9Button.setOnFocusChangeListener(new PhoneDigit9FocusListener(this));
    num9Button.setOnClickListener(new PhoneDigit9ClickListener(this));
    num9Button.setOnKeyListener(new PhoneDigit9KeyListener(this));
    num9Button.setOnTouchListener(new PhoneDigit9TouchListener(this, num9Button));
    numDelButton.setOnFocusChangeListener(new PhoneDeleteFocusListener(this));
    numDelButton.setOnClickListener(new PhoneDeleteClickListener(this));
    numDelButton.setOnKeyListener(new PhoneDeleteKeyListener(this));
    numDelButton.setOnTouchListener(new PhoneDeleteTouchListener(this, numDelButton));
    numCompleteButton.setOnFocusChangeListener(new PhoneNumSaveFocusListener(this));
    numCompleteButton.setOnClickListener(new PhoneNumCompleteClickListener(this, backNotifyView, phoneNumEdit, huafeiButton, wechatButton, alipayButton, 
      verifyCodeEdit, num0Button, num1Button, num2Button, num3Button, num4Button, num5Button, num6Button, num7Button, num8Button, 
      num9Button, numDelButton, numCompleteButton, submitButton));
    numCompleteButton.setOnTouchListener(new PhoneNumCompleteTouchListener(this, phoneNumEdit, huafeiButton, wechatButton, alipayButton, verifyCodeEdit, 
      phoneNumCover, num0Button, num1Button, num2Button, num3Button, num4Button, num5Button, num6Button, num7Button, num8Button, 
      num9Button, numDelButton, numCompleteButton, getVerifyCover, submitButton, verifyCodeCover, submitCover));
    numCompleteButton.setOnKeyListener(new PhoneNumCompleteKeyListener(this));
    // The alipay button is given alipayInfo and the order so that a click can start that payment
    // directly.
    alipayTouchButton.setOnClickListener(new AlipayPayClickListener(this, alipayInfo, order, listener));
    alipayTouchButton.setOnTouchListener(new AlipayTouchListener(this));

    // Button height in pixels: 92 for screenType 1 and any unknown value, 61 for 2, 40 for 3.
    int switchButtonHeight = 92;
    if (screenType == 2)
      switchButtonHeight = 61;
    else if (screenType == 3) {
      switchButtonHeight = 40;
    }
    Button switchButton = new Button(this.activity);
    // -2 is WRAP_CONTENT, so the width follows the text while the height is the fixed value above.
    RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(-2, switchButtonHeight);
    switchParams.rightMargin = 75;
    switchParams.topMargin = 40;
    // Rule 11 is RelativeLayout.ALIGN_PARENT_RIGHT. payView must be a RelativeLayout, or the cast
    // when the button is added throws ClassCastException.
    switchParams.addRule(11);
    switchButton.setText("切换至手机支付");
    // -1 is opaque white as an ARGB int.
    switchButton.setTextColor(-1);
    switchButton.setLayoutParams(switchParams);
    switchButton.setFocusable(true);
    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the button copies the alipay tab's size in raw
    // pixels.
    switchButton.setTextSize(0, alipayButton.getTextSize());
    switchButton.setBackgroundDrawable(DrawableUtils.createSelector(
      this.activity.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "exchangebg")), 
      this.activity.getResources().getDrawable(ResourceUtil.getDrawableId(this.context, "exchangebgfocus"))));
    // Clicking passes the same product to RepurchaseClickListener, which is how the user leaves
    // the QR page for phone payment.
    switchButton.setOnClickListener(new RepurchaseClickListener(this, product));
    ((RelativeLayout)payView).addView(switchButton);
  }

  /**
   * Removes any earlier payment view, clears breakQueryFlag and starts a DialogThread that
   * inflates and shows the view on its own Looper. Polling then starts on queryPayRsultTimer
   * without waiting for the view to appear.
   */
  private synchronized void showDialog(String app, PtOrder order, String version, PtProduct product, int count, boolean showYingHua, String alipayInfo, Bitmap weixinBitmap, String weixinUrl, Bitmap alipayBitmap, String alipayUrl, PtPurchaseListener<PtReceipt> listener)
  {
    Debug.d("PtTvFacade showDialog before view thread ");
    hideQrcodeView();
    stopBkgroundRequest(false);

    this.dialogThread = new DialogThread(weixinBitmap, weixinUrl, alipayBitmap, alipayUrl, product, count, showYingHua, order, alipayInfo, listener);

    this.dialogThread.start();

    Debug.d("PtTvFacade showDialog after view thread ");

    // Uses the shared timer created by requestPurchase. If stopBkgroundRequest(true) has run since
    // then, the timer is null and no polling starts.
    queryPaymentReceiptsWrapper(app, order.getOrder(), version, listener);
  }

  /**
   * The pid and extra come from the server's JSON extra and are sent as intent extras. Request
   * code 0 is what cancelCallBack requires before it handles the result. Any exception, including
   * malformed JSON, is only printed and the listener hears nothing.
   */
  private void startDangbeiActivityForResult(String orderUuid, String extra) {
    try {
      PtDangBeiServerBean bean = PtDangBeiServerBean.readFromJson(extra);
      Intent mIntent = new Intent();
      mIntent.setClass(this.context, DangBeiPayActivity.class);
      Bundle mBundle = new Bundle();
      mIntent.putExtra("PID", bean.getPid());
      mIntent.putExtra("order", orderUuid);
      mIntent.putExtra("extra", bean.getExtra());

      // The Bundle is empty, so putExtras adds nothing to the extras already set.
      mIntent.putExtras(mBundle);
      this.activity.startActivityForResult(mIntent, 0);

      Debug.d("***************************************Order:" + orderUuid);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The intent action comes from the server data. Request code 1 does not affect cancelCallBack,
   * which dispatches on payPlatform and resultCode instead.
   */
  private void startHisenseActivityForResult(PtHisenseOrderData orderResult, PtPurchaseListener<PtReceipt> listener) {
    this.hisense_listener = listener;

    Intent mIntent = new Intent();
    mIntent.setAction(orderResult.getAction());
    mIntent.putExtra("appName", orderResult.getAppName());
    mIntent.putExtra("packageName", orderResult.getPackageName());
    mIntent.putExtra("paymentMD5Key", orderResult.getPaymentMD5Key());
    mIntent.putExtra("tradeNum", orderResult.getTradeNum());
    mIntent.putExtra("goodsPrice", orderResult.getGoodsPrice());
    mIntent.putExtra("goodsName", orderResult.getGoodsName());

    mIntent.putExtra("alipayUserAmount", "");
    mIntent.putExtra("notifyUrl", "");
    mIntent.putExtra("platformId", "");

    if (this.activity != null)
      this.activity.startActivityForResult(mIntent, 1);
  }

  /**
   * chargingDuration is parsed as an int. A non-numeric value throws NumberFormatException, which
   * reaches the catch in RequestPurchaseRunnable and is reported as failure code 6. Request code 6
   * equals DAMAI_ACTIVITY_RESULT_CODE.
   */
  private void startPayActivityForResult(String cashAmt, String productName, String chargingName, String chargingDuration, String partnerId, String token, String packageName, String appendAttr, PtPurchaseListener<PtReceipt> listener)
  {
    this.damai_listener = listener;
    Intent mIntent = new Intent();
    mIntent.setAction("com.hiveview.pay.cashpay");
    mIntent.addCategory("android.intent.category.DEFAULT");
    mIntent.putExtra("cashAmt", String.valueOf(cashAmt));
    mIntent.putExtra("productName", productName);
    mIntent.putExtra("chargingName", chargingName);
    mIntent.putExtra("chargingDuration", Integer.parseInt(chargingDuration));
    mIntent.putExtra("partnerId", partnerId);
    mIntent.putExtra("token", token);
    mIntent.putExtra("packageName", packageName);
    mIntent.putExtra("appendAttr", appendAttr);

    Debug.d("startPayActivityForResult", "token=====" + token);
    Debug.d("startPayActivityForResult", "cashAmt:>" + cashAmt + " productName: " + productName + "  chargingName:" + chargingName + " chargingName:" + chargingName + " chargingDuration:" + chargingDuration + " partnerId:" + partnerId + "  packageName:" + packageName);

    if (this.activity != null)
      this.activity.startActivityForResult(mIntent, 6);
  }

  /**
   * Removes the confirm overlay, clears the cloud manager's break flag so that a later confirm can
   * show, hides the payment and loading views, and then reports a cancel to the current listener.
   */
  void cancelCyberOrderPay() {
    Debug.d("cybercloud", " cancelCyberOrderPay confirmView:" + this.confirmView + "....windowmanager:" + this.windowmanager);
    if ((this.confirmView != null) && (this.windowmanager != null)) {
      this.windowmanager.removeView(this.confirmView);
      this.confirmView = null;
    }
    PtCyberCloudManager.getInstance().setBreakFlage(false);
    hideAndDismissing();
    if (this.mReceiptListener != null)
      this.mReceiptListener.onCancel();
  }

  /**
   * Reports failure code 2 with a timeout message before it hides the views.
   */
  void cyberOrderCreateTimeOut()
  {
    Debug.d("cybercloud", " cyberOrderCreateTimeOut");
    if (this.mReceiptListener != null)
      this.mReceiptListener.onFailure(2, "订单创建超时");
    hideAndDismissing();
  }

  /**
   * Same cleanup as cancelCyberOrderPay but reports nothing to the listener.
   */
  void hideCyberCloudView() {
    Debug.d("cybercloud", " hideCyberCloudView");
    if ((this.confirmView != null) && (this.windowmanager != null)) {
      this.windowmanager.removeView(this.confirmView);
      this.confirmView = null;
    }
    PtCyberCloudManager.getInstance().setBreakFlage(false);
    hideAndDismissing();
  }

  /**
   * A null bundle or a missing "cyberOrder" key throws or yields null; any exception is swallowed,
   * and a null order is still passed on to polling.
   */
  void queryCyberOrderReadyStatus(Bundle dataBundle)
  {
    Debug.d("cybercloud", " queryCyberOrderReadyStatus");
    try {
      String cybercloudOrder = dataBundle.getString("cyberOrder");
      Debug.d("cybercloud", ".......queryCyberOrderReadyStatus.....cyberOrder:" + cybercloudOrder);
      queryPartnerOrderStatus(cybercloudOrder);
    } catch (Exception e) {
    }
  }

  /**
   * Reads "drataviaOrder" from the bundle and polls it with the current listener. A null bundle
   * does nothing.
   */
  void queryCyberOrderPayStatus(Bundle dataBundle) {
    Debug.d("cybercloud", " queryCyberOrderPayStatus");
    try
    {
      Debug.d("PtTvFacade case QUERY_SERVER_ORDER_STATUS online logic");

      if (dataBundle != null) {
        String order = dataBundle.getString("drataviaOrder");
        Debug.d("cybercloud", "........case QUERY_SERVER_ORDER_STATUS......drataviaOrder:" + order + "...mReceiptListener:" + this.mReceiptListener);

        queryPaymentReceiptsByCallBack(order, this.mReceiptListener);
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Adds a full-screen overlay; flag 1024 is FLAG_FULLSCREEN. Looper.prepare throws if the calling
   * thread already has a Looper, and Looper.loop blocks this thread until the looper quits, so it
   * must be called on a spare thread.
   */
  void showOrderQueryNotifyView()
  {
    Debug.d("ysten", ".....showOrderQueryNotifyView:");
    this.notifyView = new PtOrderQueryNotifyView(this.context);
    WindowManager.LayoutParams notifyparams = new WindowManager.LayoutParams(-1, -1);
    notifyparams.flags = 1024;

    notifyparams.alpha = 0.99F;

    Looper.prepare();
    this.windowmanager = ((WindowManager)this.activity.getSystemService("window"));
    this.windowmanager.addView(this.notifyView, notifyparams);
    Looper.loop();
  }

  /**
   * Unlike the other show methods it neither prepares nor runs a Looper, so the caller's thread
   * must be able to add views.
   */
  void showUnicomWaitingView() {
    unicomView = new PtUnicomWaitingView(this.context);
    WindowManager.LayoutParams confirmparams = new WindowManager.LayoutParams(-1, -1);
    confirmparams.flags = 1024;

    confirmparams.alpha = 0.99F;

    this.windowmanager = ((WindowManager)this.activity.getSystemService("window"));
    this.windowmanager.addView(unicomView, confirmparams);
  }

  /**
   * Builds the order bean from the bundle's "orderBean" JSON and shows the confirm overlay only
   * for a new order while the cloud manager's break flag is false. It sets the flag to true first,
   * so a second call cannot add a second overlay until cancel or hide clears it.
   */
  void showDoubleCheckView(Bundle dataBundle)
  {
    try {
      PtCyberCloudServerBean orderF = null;
      if (dataBundle != null) {
        orderF = PtCyberCloudServerBean.readFromJson((String)dataBundle.get("orderBean"));
      }
      String tmpCyberOrder = null;
      if (orderF != null) {
        tmpCyberOrder = orderF.getCyberOrder();
      }
      Debug.d("cybercloud", ".......showDoubleCheckView........cyberCloudShowOrder:.." + cyberCloudShowOrder + ".....tmpCyberOrder:" + tmpCyberOrder);

      if ((cyberCloudShowOrder != tmpCyberOrder) && (tmpCyberOrder != null))
      {
        cyberCloudShowOrder = tmpCyberOrder;
        boolean breakFlag = PtCyberCloudManager.getInstance().getBreakFlage();
        Debug.d("cybercloud", ".......showDoubleCheckView........breakFlage:.." + breakFlag);
        if (!breakFlag) {
          PtCyberCloudManager.getInstance().setBreakFlage(true);

          this.confirmView = new PtDoubleConfirmView(this.context, dataBundle);

          this.windowmanager = ((WindowManager)this.activity.getSystemService("window"));

          WindowManager.LayoutParams confirmparams = new WindowManager.LayoutParams(-1, -1);
          confirmparams.flags = 1024;

          confirmparams.alpha = 0.99F;

          Debug.d("cybercloud", " windowmanager:" + this.windowmanager + ".......windowLayoutparm:" + confirmparams + "....confirmView:" + this.confirmView);
          if ((this.windowmanager != null) && (this.confirmView != null) && (confirmparams != null)) {
            // addView runs on this thread's new Looper, and loop then blocks here until that
            // looper quits. Only after that does hideAndDismissing run.
            Looper.prepare();
            this.windowmanager.addView(this.confirmView, confirmparams);
            Looper.loop();
          }
        }
        // Runs at once when the break flag was already set, and otherwise only after the Looper
        // above returns.
        hideAndDismissing();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The overlay is shown from a separate thread, while the animation timer starts at once on the
   * caller's thread. The listener argument is not used by updateLoading.
   */
  protected void addLoading(PtPurchaseListener<PtReceipt> listener)
  {
    new Thread(new ShowLoadingRunnable(this)).start();

    updateLoading(listener);
  }

  protected void updateLoading(PtPurchaseListener<PtReceipt> listener)
  {
    // Each call makes a new daemon timer ticking every 300 ms after a 300 ms delay. dismissLoading
    // cancels the one held in this field.
    this.timer = new Timer(true);
    this.timer.schedule(new LoadingAnimationTask(this), 300L, 300L);
  }

  /**
   * Safe to call repeatedly, because it checks the window manager, view and timer for null first.
   * Removing the loading view also resets tmpcount to 0.
   */
  protected void dismissLoading()
  {
    Debug.d("PtTvFacade dismissLoading windowmanager:" + this.windowmanager + " ......loadingView:" + this.loadingView);
    if ((this.windowmanager != null) && (this.loadingView != null)) {
      this.windowmanager.removeView(this.loadingView);
      this.tmpcount = 0;
      this.loadingView = null;
    }

    if (this.timer != null)
      this.timer.cancel();
  }

  /**
   * The fullest teardown: it removes loading, payment, confirm, notify and the static unicom view,
   * and resets the global order-status break flag. Removal errors are logged and the views not yet
   * removed stay.
   */
  protected synchronized void dismissAllViews()
  {
    Debug.d("PtTvFacade", " hide() windowmanager:" + this.windowmanager + ".......paymentLinearlayout:" + this.paymentLinearlayout + "........................unicomView:" + unicomView);

    dismissLoading();
    try
    {
      if (this.windowmanager != null) {
        if (this.paymentView != null) {
          this.windowmanager.removeView(this.paymentView);
          this.paymentView = null;
        }

        if (this.confirmView != null) {
          this.windowmanager.removeView(this.confirmView);
          this.confirmView = null;
        }
        if (this.notifyView != null) {
          this.windowmanager.removeView(this.notifyView);
          this.notifyView = null;
        }
        // Sits inside the windowmanager check, so after shutdown has nulled the manager this reset
        // does not run.
        PtOrderStatusQueryManager.getInstance().setOrderStatusQueryBreak(false);

        if (unicomView != null) {
          this.windowmanager.removeView(unicomView);
          unicomView = null;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Debug.d("PtTvFacade", " ................Exception........unicomView:" + unicomView + "...." + e.getMessage());
    }
  }

  /**
   * Like dismissAllViews but keeps the unicom view and the order-status break flag, and swallows
   * removal errors without logging.
   */
  protected synchronized void dismissAllViewsWithoutBreak()
  {
    Debug.d("PtTvFacade", " hide() windowmanager:" + this.windowmanager + ".......paymentLinearlayout:" + this.paymentLinearlayout);
    Debug.d("ysten", " ....hide() windowmanager:" + this.windowmanager + ".......paymentLinearlayout:" + this.paymentLinearlayout + "...notifyView:" + this.notifyView + "....confirmView:" + this.confirmView);

    dismissLoading();
    try
    {
      if (this.windowmanager != null) {
        if (this.paymentView != null) {
          this.windowmanager.removeView(this.paymentView);
          this.paymentView = null;
        }

        if (this.confirmView != null) {
          this.windowmanager.removeView(this.confirmView);
          this.confirmView = null;
        }
        if (this.notifyView != null) {
          this.windowmanager.removeView(this.notifyView);
          this.notifyView = null;
        }
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Removes only the loading and payment views. The confirm, notify and unicom overlays stay on
   * screen.
   */
  protected synchronized void hideAndDismissing()
  {
    Debug.d("PtTvFacade", " hide() windowmanager:" + this.windowmanager + ".......paymentLinearlayout:" + this.paymentLinearlayout);
    dismissLoading();

    if ((this.windowmanager != null) && (this.paymentView != null)) {
      try {
        this.windowmanager.removeView(this.paymentView);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (this.paymentView != null)
        this.paymentView = null;
    }
  }

  /**
   * Removes the payment view without touching loading. showDialog calls it so that a new dialog
   * replaces the old one.
   */
  protected synchronized void hideQrcodeView()
  {
    Debug.d("PtTvFacade", " hide() windowmanager:" + this.windowmanager + ".......paymentLinearlayout:" + this.paymentLinearlayout);
    if ((this.windowmanager != null) && (this.paymentView != null)) {
      try {
        this.windowmanager.removeView(this.paymentView);
      } catch (Exception e) {
      }
      if (this.paymentView != null)
        this.paymentView = null;
    }
  }

  /**
   * Reports a cancel to the current purchase listener only; it removes no views.
   */
  protected synchronized void cancelCallBackFromView()
  {
    if (this.mReceiptListener != null)
      this.mReceiptListener.onCancel();
  }

  /**
   * Decodes a file from the app's assets by name. It returns null when the asset cannot be opened.
   */
  protected Bitmap loadBitmapByName(String name)
  {
    Bitmap bitmap = null;
    try {
      bitmap = 
        BitmapFactory.decodeStream(
        this.context.getAssets().open(name));
    } catch (IOException e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  /**
   * Dispatches an activity result by payPlatform. The damai branch cancels on the cancel code or a
   * code starting with "0". The hisense branch cancels on any non-success result. The dangbei
   * branch maps the "back" code to polling, failure or cancel. A cancel also stops polling through
   * stopBkgroundRequest(true).
   */
  public void cancelCallBack(int requestCode, int resultCode, Intent data)
  {
    if (PtPlateformManager.isDamaiPlate(payPlatform) && (data != null)) {
      // An activity result with no Intent is ignored here; polling decides.
      String payCashResult = data.getStringExtra("payCashResult");
      String result_code = null;
      try {
        JSONObject json = new JSONObject(payCashResult);
        result_code = json.getString("code");
      }
      catch (JSONException e) {
        e.printStackTrace();
      }
      Debug.d("PtTvFacade.......startActivityForResult........payPlatform:" + payPlatform + "...damai_listener:" + this.damai_listener + "......result_code:" + result_code + ".....payCashResult:" + payCashResult + ".......requestCode:" + requestCode);

      // Cancels when the code is "E000014" or starts with "0": "0001" cancels, while "E000001"
      // leaves the outcome to polling.
      if ((this.damai_listener != null) && 
        (result_code != null) && ((
        ("E000014".equals(result_code)) || 
        (result_code.startsWith("0")))))
      {
        stopBkgroundRequest(true);
        this.damai_listener.onCancel();
      }

    }
    else if (PtPlateformManager.isHisensePlate(payPlatform) && (this.hisense_listener != null)) {
      // -1 is Activity.RESULT_OK. An OK result with a payResult other than TRADE_SUCCESS or
      // SUCCESS cancels. A null payResult leaves the outcome to polling.
      if (-1 == resultCode) {
        String payResult = (data == null) ? null : data.getStringExtra("payResult");
        Debug.d("PtTvFacade startActivityForResult payPlatform:" + payPlatform + "  hisense_listener:" + this.hisense_listener + " payResult:" + payResult);
        if ((payResult != null) && (
          (!("TRADE_SUCCESS".equals(payResult))) && 
          (!("SUCCESS".equals(payResult))))) {
          Debug.d("PtTvFacade startActivityForResult payPlatform:" + payPlatform + "  hisense_listener:" + this.hisense_listener + " payResult000000000000:" + payResult);
          stopBkgroundRequest(true);
          // hisense_listener is set only by startHisenseActivityForResult; before that the
          // branch is skipped.
          this.hisense_listener.onCancel();
        }
      }
      else {
        // Any result code other than OK, including the user backing out, stops polling and
        // cancels.
        Debug.d("PtTvFacade startActivityForResult payPlatform:" + payPlatform + "  hisense_listener:" + this.hisense_listener + " payResult state:" + resultCode);
        stopBkgroundRequest(true);
        this.hisense_listener.onCancel();
      }
    }
    else if (PtPlateformManager.isDangbeiPlate(payPlatform)) {
      Debug.d("PtTvFacade........... payPlatform:" + payPlatform + " ******resultCode:" + resultCode);

      // Only request code 0, which startDangbeiActivityForResult uses, together with RESULT_OK is
      // handled. Everything else returns here.
      if ((requestCode != 0) || 
        (-1 != resultCode)) return;
      Bundle bundle = data.getExtras();
      int backCode = bundle.getInt("back");
      String order_trade_num = bundle.getString("Out_trade_no");

      Debug.d("PtTvFacade........... payPlatform:" + payPlatform + " backCode:" + backCode + " order_trade_num:" + order_trade_num);

      // Bundle.getInt returns 0 for a missing "back" key, so a result without it falls to the
      // default branch and is reported as a cancel.
      switch (backCode) {
      case 1:
        // back code 1 starts until-break polling on the returned trade number instead of reporting
        // success directly.
        queryPaymentReceiptsUntilBreak(order_trade_num, this.mReceiptListener);
        break;
      case 2:
        if (this.mReceiptListener != null) {
          this.mReceiptListener.onFailure(8, "支付失败");
          dismissAllViews();
        }
        break;
      case 3:
        if (this.mReceiptListener != null) {
          this.mReceiptListener.onFailure(7, "订单信息获取失败");
          dismissAllViews();
        }
        break;
      default:
        if (this.mReceiptListener == null) break;
        this.mReceiptListener.onCancel();
        dismissAllViews();
      }
    }
  }

  public Context getContext()
  {
    return this.context;
  }

  PtPurchaseListener<PtReceipt> getReceiptListener()
  {
    return this.mReceiptListener;
  }

  PtPlateFormUserCallBack getUserCallBack()
  {
    return userInfoCallBack;
  }

  /**
   * Nulls the context so isInitialized turns false, stops re-polling, removes the loading view and
   * nulls the window manager. It then shuts down the cloud or game SDKs for the manifest channel.
   * Any exception is swallowed, so later steps are skipped silently.
   */
  public void shutdown()
  {
    try {
      if (this.context != null) {
        this.context = null;
      }
      this.breakQueryFlag = true;
      dismissLoading();
      if (this.windowmanager != null)
        this.windowmanager = null;
      String tmpChannel = PtPhoneInfoManager.getPayChannel(this.activity);
      if ((tmpChannel != null) && (PtPlateformManager.isCyberCloudPlate(tmpChannel))) {
        CyberSDK.CSDK_Deinit();
      }
      if ((tmpChannel != null) && (PtPlateformManager.isYstenPlate(tmpChannel)))
      {
        GameInterface.finishAllDialog();
        GameInterface.exit();
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * imageUrl must be an https URL. For http the cast throws ClassCastException, which this catch
   * does not handle. An IOException yields null, which getImageStreamWithRetry treats as a failed
   * attempt.
   */
  final InputStream getImageStream(String imageUrl)
  {
    InputStream inputStream = null;
    try {
      URL url = new URL(imageUrl);
      HttpsURLConnection connection = (HttpsURLConnection)url
        .openConnection();
      connection.setRequestMethod("GET");
      connection.setRequestProperty("Content-Type", "text/xml");
      inputStream = connection.getInputStream();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return inputStream;
  }

  /**
   * Tries once and then up to 3 more times with 300 ms sleeps, so at most 4 attempts and about 900
   * ms of sleep plus connection time. It returns null if every attempt fails.
   */
  private InputStream getImageStreamWithRetry(String imageUrl)
  {
    int retryCount = 0;
    InputStream inputStream = null;
    inputStream = getImageStream(imageUrl);

    while ((retryCount < 3) && (inputStream == null)) {
      retryCount++;

      Debug.d("PtTvFacade getImageStreamWithRetry in retry,retry times:" + retryCount + " url:" + imageUrl);
      try
      {
        Thread.sleep(300L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      inputStream = getImageStream(imageUrl);
    }
    Debug.d("PtTvFacade getImageStreamWithRetry a retry,retry times:" + retryCount + " url:" + imageUrl);

    return inputStream;
  }

  /**
   * Runs the QR image download on a new thread. QrcodeImageLoader gets the retry count and reports
   * through the handler.
   */
  private void getImageStreamWithRetryCallBack(int retryCount, String imageUrl, Handler handler)
  {
    new Thread(new QrcodeImageLoader(this, imageUrl, retryCount, handler))
      .start();
  }

  /**
   * A countdown that downloads the QR image on every tick and shows the last decoded drawable when
   * it finishes. CountDownTimer calls back on the Looper of the thread that created it, so each
   * download blocks that thread.
   */
  private class UpdateQrcodeCount extends CountDownTimer
  {
    private ImageView imageView;
    private String imageUrl;
    private BitmapDrawable bitmapDrawable;

    public UpdateQrcodeCount(long millisInFuture, long countDownInterval, ImageView imageView, String imageUrl)
    {
      super(millisInFuture, countDownInterval);
      this.imageView = imageView;
      this.imageUrl = imageUrl;
    }

    @Override
    public void onFinish()
    {
      if (this.bitmapDrawable != null)
        this.imageView.setBackgroundDrawable(this.bitmapDrawable);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
      InputStream in = PtFacadeTv.this.getImageStreamWithRetry(this.imageUrl);

      this.bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeStream(in));
    }
  }

  /**
   * Sends one order-status query and checks the server's signature with VERIFYKEY. Status 1 sleeps
   * 5 s and issues a fresh query on a new thread until breakQueryFlag or a platform break flag
   * stops it. Status 2 hides the views and reports success. Other statuses end the chain without a
   * callback.
   */
  private class PtReceiptRunnable extends PtRequestRunnable
  {
    private PtOrderQueryRequest purchaseQueryRequest;
    private PtPurchaseListener<PtReceipt> listener;

    PtReceiptRunnable(PtOrderQueryRequest purchaseQueryRequest, PtPurchaseListener<PtReceipt> purchaseListener)
    {
      super(purchaseQueryRequest, purchaseListener);
      this.purchaseQueryRequest = purchaseQueryRequest;
      this.listener = purchaseListener;
    }

    @Override
    void doRun()
    {
      String api = PtApiManager.getProductQueryApi(this.purchaseQueryRequest.getApp(), this.purchaseQueryRequest.getToken(), this.purchaseQueryRequest.getOrder(), this.purchaseQueryRequest.getVersion(), this.purchaseQueryRequest.getSerial(), this.purchaseQueryRequest.getSign(), this.purchaseQueryRequest.getSign_type());

      Debug.d("PtTvFacade getProductQueryApi:" + api);

      HttpClient httpClient = PtNetManager.getHttpClient();
      HttpGet get = new HttpGet(api);
      String json = null;
      try {
        HttpResponse httpResponse = httpClient.execute(get);
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        Debug.d("PtTvFacade PtReceiptRunnable statusCode:" + statusCode);
        InputStream is = httpResponse.getEntity().getContent();
        if (is != null) {
          json = PtFacadeTv.this.readJsonFromIoStream(is);
        }
        PtBadRequestJson badRequestResult;
        int payResult;
        switch (statusCode) {
        case 200:
          if (json != null) {
            PtReceipt order = PtReceipt.getReceiptFromJson(json);
            Debug.d("get receipte from json:" + order.getStatus());
            String verifyData = PtReceipt.getPurchaseSignSn(order);
            boolean verify = RSAUtils.verify(verifyData.getBytes(), PtFacadeTv.VERIFYKEY, order.getSign());
            if (verify) {
              Debug.d("PtTvFacade PtReceiptRunnable verify sucess ");

              payResult = order.getStatus();
              Debug.d("PtTvFacade.......00000000000..........payResult:" + payResult);
              Debug.d("PtTvFacade PtReceiptRunnable payResult: " + payResult);
              switch (payResult) {
              case 1:
                if (!PtFacadeTv.this.breakQueryFlag) {
                  // The sleep blocks this request thread only. Each repeat is a new request on a
                  // new thread through requestReceipts, which checks the platform break flags
                  // again.
                  Thread.sleep(5000L);
                  PtFacadeTv.this.requestReceipts(this.purchaseQueryRequest.getApp(), this.purchaseQueryRequest.getOrder(), this.purchaseQueryRequest.getVersion(), this.listener);
                } else {
                  Debug.d("PtTvFacade PtReceiptRunnable payResult : " + payResult + " ,stop background request pay result..........." + System.currentTimeMillis());
                }
                break;
              case 2:
                Debug.d("PtTvFacade PtReceiptRunnable pay sucess listener: " + this.listener);
                PtFacadeTv.this.hideAndDismissing();
                if (this.listener != null) {
                  Debug.d("PtTvFacade PtReceiptRunnable  payResult  onSuccess");
                  this.listener.onSuccess(order);
                }
                break;
              }
            }
          } else {
            Debug.d("PtTvFacade PtReceiptRunnable verify failure ");
          }

          break;
        case 400:
          if (json != null) {
            badRequestResult = PtBadRequestJson.getFromJson(json);
            if (badRequestResult != null) {
              this.listener.onFailure(statusCode, badRequestResult.getErrDesc());
            }
          }
          // A 400 response reports the failure first and then onReady, so the listener sees both.
          if (this.listener != null) {
            this.listener.onReady();
          }
          break;
        }
      }
      catch (Exception e)
      {
        // Network or parse errors are reported as code 404 with the exception message, whatever
        // the HTTP status was.
        e.printStackTrace();
        Debug.d("PtTvFacade PtReceiptRunnable catch exception:");
        if (this.listener != null)
          this.listener.onFailure(404, "exception message is*********** :" + e.getMessage());
      }
    }
  }

  /**
   * Fetches the user profile and passes it to the listener only when its signature verifies
   * against VERIFYKEY. A failed verification only logs, and the listener hears nothing.
   */
  private class PtUserInfoRunnable extends PtRequestRunnable
  {
    private PtUserRequest userrequest;
    private PtResponseListener listener;

    PtUserInfoRunnable(PtUserRequest userrequest, PtResponseListener callBack)
    {
      super(userrequest, callBack);
      this.userrequest = userrequest;
      this.listener = callBack;
    }

    @Override
    void doRun()
    {
      String fetchUserInfoUrl = PtApiManager.getUserInfoApi(this.userrequest.getApp(), this.userrequest.getToken(), this.userrequest.getSerial(), this.userrequest.getVersion(), this.userrequest.getSign(), this.userrequest.getSign_type());

      Debug.d("PtTvFacade getUserInfoApi:   " + fetchUserInfoUrl);
      HttpClient httpClient = PtNetManager.getHttpClient();
      try
      {
        HttpResponse response = httpClient.execute(new HttpGet(fetchUserInfoUrl));
        int statusCode = response.getStatusLine().getStatusCode();
        InputStream is = response.getEntity().getContent();
        String json = PtFacadeTv.this.readJsonFromIoStream(is);
        Debug.d("PtTvFacadePtUserInfoRunnable statusCode:" + statusCode);
        PtBadRequestJson badRequest;
        // After the 400 case, control falls through into the empty 403 and 404 cases, so these
        // codes end without a callback.
        switch (statusCode) {
        case 200:
          if (is != null) {
            PtUser userBean = PtUser.getUserFromJson(json);
            Debug.d(" get user from response :" + userBean.getUuid() + " ;" + userBean.getUserName() + " ;" + userBean.getSignType() + " ; " + userBean.getSign());

            String verifyData = PtUser.getUserSignSn(userBean);
            boolean verify = RSAUtils.verify(verifyData.getBytes(), PtFacadeTv.VERIFYKEY, userBean.getSign());
            if (verify) {
              Debug.d("PtTvFacade PtUserInfoRunnable verify sucess");
              this.listener.onSuccess(userBean);
            } else {
              Debug.d("PtTvFacade PtUserInfoRunnable verify failure");
            }
          }

          break;
        case 400:
          if (json != null) {
            badRequest = PtBadRequestJson.getFromJson(json);
            if (badRequest != null)
              this.listener.onFailure(statusCode, badRequest.getErrDesc());
          }
        case 403:
        case 404:
        }

      }
      catch (Exception e)
      {
        e.printStackTrace();
        Debug.d("PtTvFacade PtUserInfoRunnable catch exception:");
        if (this.listener != null)
          this.listener.onFailure(404, "exception message is :" + e.getMessage());
      }
    }
  }

  /**
   * Fetches the user's orders and keeps only those whose signature verifies. If every entry fails
   * or the list is empty, onSuccess still gets an empty list. A 403 becomes a "receipt list is
   * empty" failure.
   */
  private class PtReceiptListRunnable extends PtRequestRunnable
  {
    private PtUerOrderRequest request;
    private PtResponseListener<ArrayList<PtReceipt>> listener;

    PtReceiptListRunnable(PtUerOrderRequest ptUerOrderRequest, PtResponseListener<ArrayList<PtReceipt>> callBack)
    {
      super(ptUerOrderRequest, callBack);
      this.request = ptUerOrderRequest;
      this.listener = callBack;
    }

    @Override
    void doRun()
    {
      String url = PtApiManager.getReceipteListApi(this.request.getApp(), this.request.getToken(), this.request.getSerial(), this.request.getSign(), this.request.getSign_type(), String.valueOf(this.request.getVersion()));

      Debug.d("PtTvFacade getProductListApi:" + url);
      HttpClient httpClient = PtNetManager.getHttpClient();
      HttpGet get = new HttpGet(url);
      try {
        HttpResponse httpResponse = httpClient.execute(get);
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        InputStream is = httpResponse.getEntity().getContent();
        Debug.d("TestRunnable statusCode:" + statusCode);
        String json = null;
        if (is != null)
          json = PtFacadeTv.this.readJsonFromIoStream(is);
        Debug.d("TestRunnable readJsonFromIoStream json:" + json);
        if (200 == statusCode) {
          if (json != null) {
            ArrayList<PtUserOrder> userOrderList = PtUserOrder.getPurchaseListFromJson(json);
            Debug.d("TestRunnable json is not null:" + json + "  userOrderList size :" + userOrderList.size());
            ArrayList<PtReceipt> modelList = new ArrayList<PtReceipt>();
            for (int i = 0; i < userOrderList.size(); i++) {
              PtUserOrder userorder = userOrderList.get(i);
              String verifyData = PtUserOrder.getUserOrderSignSn(userorder);

              Debug.d("PtTvFacade PtReceiptListRunnable verifyData :" + verifyData);
              boolean verify = RSAUtils.verify(verifyData.getBytes(), PtFacadeTv.VERIFYKEY, userorder.getSign());
              if (verify) {
                Debug.d("PtTvFacade PtReceiptListRunnable verify sucess");
                // Every verified order is turned into a receipt with status fixed at 2, whatever
                // state the server gave it.
                PtReceipt model = new PtReceipt(userorder.getProductId(), userorder.getCurrency(), userorder.getPrice(), userorder.getCount(), userorder.getPurchaseDate(), userorder.getGenerateDate(), userorder.getUuid(), userorder.getGamerId(), 2, userorder.getSignType(), userorder.getSign());

                modelList.add(model);
              } else {
                Debug.d("PtTvFacade PtReceiptListRunnable verify failed");
              }
            }
            Debug.d("TestRunnable json is not null:" + json + "  modelList size :" + modelList.size());
            if (this.listener != null) {
              Debug.d("PtTvFacade PtReceiptListRunnable product list size is   :" + modelList.size());
              this.listener.onSuccess(modelList);
            }
          }
        }
        else if (400 == statusCode) {
          if (json != null) {
            PtBadRequestJson badRequestResult = PtBadRequestJson.getFromJson(json);
            if ((badRequestResult != null) && (this.listener != null)) {
              this.listener.onFailure(statusCode, badRequestResult.getErrDesc());
            }
          }

        }
        else if ((403 == statusCode) && 
          (this.listener != null))
          this.listener.onFailure(403, "receipt list is empty");
      }
      catch (Exception e)
      {
        e.printStackTrace();
        if (this.listener != null)
          this.listener.onFailure(404, "exception message is" + e.getMessage());
      }
    }
  }

  /**
   * Fetches product details. An empty product list gives no callback at all, so callers must not
   * wait on onSuccess for it.
   */
  private class PtProductListRunnable extends PtRequestRunnable
  {
    private PtResponseListener<ArrayList<PtProduct>> listener;
    private PtProductRequest request;

    PtProductListRunnable(PtProductRequest request, PtResponseListener<ArrayList<PtProduct>> callBack)
    {
      super(request, callBack);
      this.listener = callBack;
      this.request = request;
    }

    @Override
    void doRun()
    {
      String fetchProductListURL = PtApiManager.getProductListApi(this.request.getApp(), this.request.getProducts(), this.request.getToken(), this.request.getSerial(), this.request.getVersion(), this.request.getSign(), this.request.getSign_type());

      Debug.d("PtTvFacade getProductListApi:" + fetchProductListURL);
      HttpClient httpClient = PtNetManager.getHttpClient();
      HttpGet get = new HttpGet(fetchProductListURL);
      try {
        HttpResponse httpResponse = httpClient.execute(get);
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        InputStream is = httpResponse.getEntity().getContent();
        Debug.d("TestRunnable statusCode:" + statusCode);
        String json = null;
        if (is != null) {
          json = PtFacadeTv.this.readJsonFromIoStream(is);
        }
        PtBadRequestJson badRequestResult;
        switch (statusCode) {
        case 200:
          if (json != null) {
            Debug.d("TestRunnable json:" + json);
            ArrayList<PtProduct> productList = PtProduct.getProductListFromJson(json);
            if ((productList.size() > 0) && (this.listener != null)) {
              this.listener.onSuccess(productList);
            }
            Debug.d("PtTvFacade PtProductListRunnable productList.size():" + productList.size());
          }

          break;
        case 400:
          if (json != null) {
            badRequestResult = PtBadRequestJson.getFromJson(json);
            if (badRequestResult != null) {
              this.listener.onFailure(statusCode, badRequestResult.getErrDesc());
            }
          }
        case 403:
        case 404:
        }

      }
      catch (Exception e)
      {
        e.printStackTrace();

        if (this.listener != null)
          this.listener.onFailure(404, "exception message is:" + e.getMessage());
      }
    }
  }

  /**
   * Posts the signed order-create request and, once the response's signature verifies, dispatches
   * on the order's pay type to QR display, an external activity or a platform SDK. Any non-200
   * status, a failed verification or an exception reports failure code 6 and removes the loading
   * overlay.
   */
  protected class RequestPurchaseRunnable extends PtRequestRunnable {
    private PtOrderCreatRequest purchaseCreateRequest;
    private PtProduct product;
    private PtPurchaseListener<PtReceipt> listener;

    public RequestPurchaseRunnable(PtOrderCreatRequest purchaseCreateRequest, PtProduct product, PtPurchaseListener<PtReceipt> purchaseListener)
    {
      super(purchaseCreateRequest, purchaseListener);
      this.purchaseCreateRequest = purchaseCreateRequest;
      this.product = product;
      this.listener = purchaseListener;
    }

    public void setTimeOutFlage(boolean isOut)
    {
    }

    @Override
    void doRun()
    {
      // payPlatform is read when this runs rather than when the request was built, and the device
      // serial and model are added here as well.
      HttpEntity postEntity = PtApiManager.getProductRequestApi(this.purchaseCreateRequest.getApp(), this.purchaseCreateRequest.getAppendAttr(), this.purchaseCreateRequest.getToken(), this.purchaseCreateRequest.getProduct(), this.purchaseCreateRequest.getCount(), this.purchaseCreateRequest.getNotifyUrl(), this.purchaseCreateRequest.getChannel(), this.purchaseCreateRequest.getImei(), this.purchaseCreateRequest.getVersion(), this.purchaseCreateRequest.getTimestamp(), this.purchaseCreateRequest.getSerial(), PtFacadeTv.payPlatform, this.purchaseCreateRequest.getSign(), this.purchaseCreateRequest.getSign_type(), this.purchaseCreateRequest.getHallChannel(), DevicesSn.getSerial(PtFacadeTv.this.context), SystemUtils.getModel());
      HttpClient httpClient = PtNetManager.getHttpClient();

      HttpPost post = new HttpPost("https://play.gamestore.example/api/v2/order/create/?");

      post.setEntity(postEntity);
      post.setEntity(postEntity);
      try {
        HttpResponse response = httpClient.execute(post);
        int statusCode = response.getStatusLine().getStatusCode();
        InputStream is = response.getEntity().getContent();
        String json = null;
        if (is != null) {
          json = PtFacadeTv.this.readJsonFromIoStream(is);
        }
        // Set as soon as any response arrives, whether the status is 200 or an error.
        PtFacadeTv.this.isCreateOrderSuccess = true;
        Debug.d("PtTvFacade", " RequestPurchaseRunnable requst url " + post.getURI().toString() + "  ; statusCode" + statusCode + " ; json:" + json);
        switch (statusCode) {
        case 200:
          if (json != null) {
            PtOrder order = PtOrder.getPurchaseFromJson(json);

            String verifyData = PtOrder.getPurchaseSignSn(order);
            Debug.d("PtTvFacade", " get purchase from response :getPay_url:  getSign:" + order.getSign() + " verifyData:" + verifyData);
            // An order is acted on only when its signature verifies against VERIFYKEY. On failure
            // the loading overlay is removed and failure code 6 is reported.
            boolean verify = RSAUtils.verify(verifyData.getBytes(), PtFacadeTv.VERIFYKEY, order.getSign());
            if (verify) {
              Debug.d("PtTvFacade RequestPurchaseRunnable verify sucess ");
              Debug.d("PtTvFacade RequestPurchaseRunnable statusCode:" + statusCode + " current platform is :" + PtFacadeTv.payPlatform + ".....server pay......" + order.getPayType());

              String tmpStr = order.getPayType();

              // The server's pay type picks the branch, not payPlatform. A pay type that
              // matches none of the branches ends in failure code 6.
              if (PtPlateformManager.isDrataviaPlate(tmpStr))
              {
                Debug.d("PtTvFacade  next to show qrcode page");
                String extra = order.getExtra();
                List<PtOrderExtra> orderExtraList = PtOrder.getOrderFromExtra(extra);

                String alipay_info = null;

                boolean showYinHua = false;

                String wechatUrl = null;
                String alipayUrl = null;
                // For each extra kind, the last matching entry wins. A "yinghua" entry only
                // switches the layout variant and carries no URL.
                for (int i = 0; i < orderExtraList.size(); ++i) {
                  if ("yinghua".equals(orderExtraList.get(i).getKind())) {
                    showYinHua = true;
                  }
                  else if ("weixin".equals(orderExtraList.get(i).getKind())) {
                    wechatUrl = orderExtraList.get(i).getPayUrl();
                  }
                  else if ("alipay".equals(orderExtraList.get(i).getKind())) {
                    alipayUrl = orderExtraList.get(i).getPayUrl();
                    alipay_info = orderExtraList.get(i).getPayInfo();
                  }
                }
                Debug.d("PtTvFacade showYingHua:" + showYinHua + ",extra:" + extra);
                // Both bitmaps are passed as null (what decodeStream(null) gives). setViewListener
                // then downloads the QR code images itself from wechatUrl and alipayUrl.
                PtFacadeTv.this.showDialog(this.purchaseCreateRequest.getApp(), order, this.purchaseCreateRequest.getVersion(), this.product, this.purchaseCreateRequest.getCount(), showYinHua, alipay_info, null, wechatUrl, null, alipayUrl, this.listener);
              }
              else if (PtPlateformManager.isDamaiPlate(tmpStr)) {
                Debug.d("PtTvFacade  case platform :" + tmpStr);
                // The loading overlay goes before the external activity opens. Polling is then
                // started on the shared timer, so a missed activity result still ends in a status
                // from the server.
                PtFacadeTv.this.dismissLoading();
                PtDamaiOrder orderF = PtDamaiOrder.getOrderFromJson(order.getExtra());
                PtFacadeTv.this.startPayActivityForResult(orderF.getCashAmt(), 
                  orderF.getProductName(), orderF.getChargingName(), 
                  orderF.getChargingDuration(), orderF.getPartnerId(), 
                  orderF.getToken(), this.purchaseCreateRequest.getApp(), 
                  orderF.getAppendAttr(), this.listener);

                PtFacadeTv.this.queryPaymentReceiptsWrapper(this.purchaseCreateRequest.getApp(), order.getOrder(), this.purchaseCreateRequest.getVersion(), this.listener);
              }
              else if (PtPlateformManager.isCoocaaPlate(tmpStr)) {
                Debug.d("PtTvFacade  case platform :" + tmpStr);
                PtFacadeTv.this.dismissLoading();
                String extra = order.getExtra();
                Debug.d("PtTvFacade  case platform ccoocaa :" + tmpStr + " extra :" + extra);
                PtCcOssOrderData ccossOrder = PtCcOssOrderData.getOrderFromJson(extra);
                Debug.d("PtTvFacade  case platform ccoocaa:" + tmpStr + "  ccossOrder id:" + ccossOrder.getTradeId());

                // Looper.prepare throws if this thread already has a Looper; threads from
                // runRequest start without one, so the first call here succeeds.
                Looper.prepare();
                PtFacadeTv.this.callCcosaaPayment(this.purchaseCreateRequest.getApp(), order.getOrder(), this.purchaseCreateRequest.getVersion(), this.listener, ccossOrder);
              }
              else if (PtPlateformManager.isHisensePlate(tmpStr)) {
                PtHisenseOrderData orderresult = PtHisenseOrderData.getOrderFromJson(order.getExtra());
                PtFacadeTv.this.dismissLoading();
                PtFacadeTv.this.startHisenseActivityForResult(orderresult, this.listener);

                PtFacadeTv.this.queryPaymentReceiptsWrapper(this.purchaseCreateRequest.getApp(), order.getOrder(), this.purchaseCreateRequest.getVersion(), this.listener);
              }
              else if (PtPlateformManager.isCyberCloudPlate(tmpStr))
              {
                // This branch does not remove the loading overlay. Only the failure path in the
                // catch hides the views.
                String extra = order.getExtra();

                PtCyberCloudManager cyberManager = PtCyberCloudManager.getInstance();

                PtCyberCloudExtraOrder bean = cyberManager.readOrderFromJson(extra);
                if (cyberManager != null)
                  try {
                    cyberManager.initListener(bean.getDrataviaOrder());

                    cyberManager.requestShiBoYunPurchase(bean);
                  } catch (Exception e) {
                    e.printStackTrace();

                    PtFacadeTv.this.hideAndDismissing();
                    if (PtFacadeTv.this.mReceiptListener != null)
                      PtFacadeTv.this.mReceiptListener.onFailure(6, "订单创建异常");
                  }
              }
              else if (PtPlateformManager.isYstenPlate(tmpStr)) {
                PtFacadeTv.this.dismissLoading();
                String extra = order.getExtra();
                PtYstenServerBean ystone = PtYstenServerBean.readFromJson(extra);

                Debug.d("ysten", " case server plate:" + tmpStr + " extra:" + extra);

                Debug.d("ysten", " case server plate:" + tmpStr + " isRepested:" + ystone.isRepeated() + " BillingName:" + ystone.getBillingName() + " BillingIndex:" + ystone.getBillingIndex() + " BillingFee:" + ystone.getBillingFee() + " BillingCount:" + ystone.getBillingCount() + " ExtStr:" + ystone.getExtStr() + " sign:" + ystone.getSign());

                // The order id is registered with PtYstenManager before billing starts, so that
                // PtYstenPayCallBack can look it up later.
                PtYstenManager.getInstance().initDrataviaOrder(order.getOrder());
                try
                {
                  GameInterface.doBilling(PtFacadeTv.this.context, ystone.isRepeated(), ystone.getBillingName(), ystone.getBillingIndex(), ystone.getBillingFee(), ystone.getBillingCount(), ystone.getExtStr(), ystone.getSign(), new PtYstenPayCallBack());
                }
                catch (Exception e)
                {
                  e.printStackTrace();

                  PtFacadeTv.this.hideAndDismissing();
                  if (PtFacadeTv.this.mReceiptListener != null)
                    PtFacadeTv.this.mReceiptListener.onFailure(6, "订单创建异常");
                }
              }
              else if (PtPlateformManager.isUnicomPlate(tmpStr)) {
                PtFacadeTv.this.dismissLoading();
                String extra = order.getExtra();

                Debug.d("unicom", " case server plate:" + tmpStr + " extra:" + extra);
                Payment payment = PtUnicomServerBean.readFromJson(extra);
                try {
                  String note = payment.getNote();
                  String drataviaOrder = null;
                  // The note is a comma-separated list of key:value pairs. "app:7,orderid:ABC"
                  // yields "ABC". The last segment containing ':' wins even if it is not orderid,
                  // and a note without a comma leaves drataviaOrder null.
                  if ((note != null) && (note.contains(","))) {
                    String[] noteArr = note.split(",");
                    for (int i = 0; i < noteArr.length; ++i) {
                      String tmpNoteStr = noteArr[i];
                      if ((tmpNoteStr != null) && (tmpNoteStr.contains(":"))) {
                        drataviaOrder = tmpNoteStr.replace("orderid:", "");
                      }
                    }
                  }
                  Debug.d("unicom", "......drataviaOrder...........drataviaOrder....:" + drataviaOrder);

                  // The order id parsed from the note goes into PtUnicomPayCallBack. A failure
                  // here is only printed, and the listener gets no callback.
                  Commplatform.getInstance().uniPayExt(payment, PtFacadeTv.this.context, new PtUnicomPayCallBack(drataviaOrder));
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
              } else if (PtPlateformManager.isWsTvPlate(tmpStr)) {
                PtFacadeTv.this.dismissLoading();
                try {
                  String extra = order.getExtra();

                  Debug.d("wstv", " case server plate:" + tmpStr + " extra:" + extra + " getOrder:" + order.getOrder() + " getAmount:" + order.getAmount() + " appendAttr:" + this.purchaseCreateRequest.getAppendAttr());

                  WsPayOrder ws = new WsPayOrder();
                  ws.setNote(this.purchaseCreateRequest.getAppendAttr());
                  // The server amount is multiplied by 0.01, so an amount of 600 becomes a price
                  // of 6.0.
                  ws.setPrice((float)(order.getAmount() * 0.01D));
                  // extra must be a JSON object with product_name. A missing key throws
                  // JSONException, which removes every view and reports failure code 6.
                  JSONObject jso = new JSONObject(extra);
                  String product_name = jso.getString("product_name");
                  ws.setProName(product_name);
                  ws.setProNum(this.purchaseCreateRequest.getCount());
                  ws.setSellerOrderCode(order.getOrder());
                  WsPay.getInstance().payAndBack(ws, new PtWstvPayCallBack(order.getOrder()));
                } catch (Exception e) {
                  PtFacadeTv.this.dismissAllViews();
                  e.printStackTrace();
                  if (this.listener != null)
                    this.listener.onFailure(6, "订单请求失败");
                }
              }
              else if (PtPlateformManager.isDangbeiPlate(tmpStr)) {
                PtFacadeTv.this.dismissLoading();
                try {
                  String extra = order.getExtra();
                  Debug.d("dangbei", "extra:" + extra);
                  PtFacadeTv.this.startDangbeiActivityForResult(order.getOrder(), extra);
                } catch (Exception e) {
                  e.printStackTrace();
                  if (this.listener != null)
                    this.listener.onFailure(6, "订单请求失败");
                }
              }
              else {
                // A verified order whose pay type matches no branch still fails with code 6.
                PtFacadeTv.this.dismissLoading();
                if (this.listener != null)
                  this.listener.onFailure(6, "订单请求失败");
              }
            } else {
              Debug.d("PtTvFacade RequestPurchaseRunnable verify failure ");
              PtFacadeTv.this.dismissLoading();
              if (this.listener != null)
                this.listener.onFailure(6, "订单请求失败");
            }

          }

          break;
        default:
          PtFacadeTv.this.dismissLoading();
          if (this.listener != null)
            this.listener.onFailure(6, "订单请求失败");

          break;
        }
      } catch (Exception e) {
        // Marks the create call as finished even though it threw, so the flag does not stay false
        // after a network error.
        PtFacadeTv.this.isCreateOrderSuccess = true;
        PtFacadeTv.this.dismissLoading();
        e.printStackTrace();
        if (this.listener != null)
          this.listener.onFailure(6, "订单请求失败，网路异常");
      }
    }
  }

  /**
   * A single status query with no re-polling. Status 2 hides the views, reports the payment to
   * Statistics and calls both listeners. Other statuses produce no callback. A 400 or an exception
   * calls the result listener's onFailure and reports code 7.
   */
  private class PtAlipayReceiptRunnable extends PtRequestRunnable
  {
    private PtOrderQueryRequest purchaseQueryRequest;
    private PtPurchaseListener<PtReceipt> listener;
    private PtRequestPayResultListener ptRequestPayResultListener;

    PtAlipayReceiptRunnable(PtOrderQueryRequest purchaseQueryRequest, PtPurchaseListener<PtReceipt> purchaseListener, PtRequestPayResultListener ptRequestPayResultListener)
    {
      super(purchaseQueryRequest, purchaseListener);
      this.purchaseQueryRequest = purchaseQueryRequest;
      this.listener = purchaseListener;
      this.ptRequestPayResultListener = ptRequestPayResultListener;
    }

    @Override
    void doRun()
    {
      String api = PtApiManager.getProductQueryApi(this.purchaseQueryRequest.getApp(), this.purchaseQueryRequest.getToken(), this.purchaseQueryRequest.getOrder(), this.purchaseQueryRequest.getVersion(), this.purchaseQueryRequest.getSerial(), this.purchaseQueryRequest.getSign(), this.purchaseQueryRequest.getSign_type());

      Debug.d("PtTvFacade getProductQueryApi:" + api);

      HttpClient httpClient = PtNetManager.getHttpClient();
      HttpGet get = new HttpGet(api);
      String json = null;
      try {
        HttpResponse httpResponse = httpClient.execute(get);
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        Debug.d("PtReceiptRunnable statusCode:" + statusCode);
        Debug.d("PtTvFacade in PtAlipayReceiptRunnable statusCode:" + statusCode);
        InputStream is = httpResponse.getEntity().getContent();
        if (is != null) {
          json = PtFacadeTv.this.readJsonFromIoStream(is);
        }
        PtBadRequestJson badRequestResult;
        switch (statusCode) {
        case 200:
          if (json != null) {
            PtReceipt order = PtReceipt.getReceiptFromJson(json);
            Debug.d("get receipte from json:" + order.getStatus());
            String verifyData = PtReceipt.getPurchaseSignSn(order);
            boolean verify = RSAUtils.verify(verifyData.getBytes(), PtFacadeTv.VERIFYKEY, order.getSign());
            if (verify) {
              Debug.d("PtTvFacade PtReceiptRunnable verify sucess ");

              int payResult = order.getStatus();
              Debug.d("PtTvFacade PtReceiptRunnable payResult: " + payResult);
              switch (payResult) {
              case 2:
                Debug.d("PtTvFacade PtReceiptRunnable pay sucess listener: " + this.listener);
                PtFacadeTv.this.hideAndDismissing();
                if (this.listener != null) {
                  // Totals are price times count, so a price of 300 with a count of 2 is reported
                  // as 600, together with the current pay type and purchase date.
                  Statistics.reportPay(order.price * order.count, order.uuid, PtFacadeTv.this.mCurrentPayType, order.purchase_date);
                  Statistics.reportItemBuy(order.product_id, order.count, order.price * order.count, PtFacadeTv.this.mCurrentPayType, order.uuid, order.purchase_date);

                  this.listener.onSuccess(order);
                }
                if (this.ptRequestPayResultListener == null) break;
                this.ptRequestPayResultListener.onSuccess();
              }
            }

          } else {
            Debug.d("PtTvFacade PtReceiptRunnable verify failure ");
          }

          break;
        case 400:
          if (json != null) {
            badRequestResult = PtBadRequestJson.getFromJson(json);
            this.ptRequestPayResultListener.onFailure();
            if (this.listener != null) {
              this.listener.onFailure(7, "订单状态查询失败：" + badRequestResult.getErrDesc());
            }
          }
        case 403:
        case 404:
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        Debug.d("PtTvFacade PtReceiptRunnable catch exception:");
        this.ptRequestPayResultListener.onFailure();
        if (this.listener != null)
          this.listener.onFailure(7, "订单状态查询失败，网络异常");
      }
    }
  }

  /**
   * Disables the get-code button and its cover while it counts down and enables them again at the
   * end. The flag request_phone_verify_button_focusable follows the same state.
   */
  class VerifyCodeTimeCount extends CountDownTimer
  {
    private Button countView;
    private Button coverButton;

    public VerifyCodeTimeCount(long millisInFuture, long countDownInterval, Button countView, Button coverButton)
    {
      super(millisInFuture, countDownInterval);
      this.countView = countView;
      this.coverButton = coverButton;
    }

    @Override
    public void onFinish()
    {
      PtFacadeTv.this.request_phone_verify_button_focusable = true;
      if (this.countView != null) {
        this.countView.setText("获取短信验证码");
        this.countView.setClickable(true);
        this.countView.setFocusable(true);
        this.coverButton.setClickable(true);
        this.coverButton.setFocusable(true);
        this.countView.setBackgroundResource(
          PtFacadeTv.this.activity.getResources().getIdentifier(
          "pt_payment_huafei_get_verify", 
          "drawable", 
          PtFacadeTv.this.getGamePackageName()));
      }
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
      PtFacadeTv.this.request_phone_verify_button_focusable = false;
      if (this.countView != null) {
        this.countView.setClickable(false);
        this.countView.setFocusable(false);
        this.coverButton.setClickable(false);
        this.coverButton.setFocusable(false);
        this.countView.setBackgroundResource(
          PtFacadeTv.this.activity.getResources().getIdentifier(
          "pt_payment_huafei_get_verify_gray", 
          "drawable", 
          PtFacadeTv.this.getGamePackageName()));
        // Integer division rounds down, so 59999 ms left shows as 59.
        this.countView.setText(String.valueOf(millisUntilFinished / 1000L) + 
          "秒后重新获取");
      }
    }
  }

  /**
   * Locks the submit button with a "paying" label for the countdown and restores its label and
   * background when it finishes.
   */
  class YinghuaSubmitTimeCount extends CountDownTimer {
    private Button submitButton;

    public YinghuaSubmitTimeCount(long millisInFuture, long countDownInterval, Button submitButton) {
      super(millisInFuture, countDownInterval);
      this.submitButton = submitButton;
    }

    @Override
    public void onFinish()
    {
      if (this.submitButton != null) {
        this.submitButton.setClickable(true);
        this.submitButton.setText("确认支付");
        this.submitButton.setBackgroundResource(PtFacadeTv.appResource
          .getIdentifier("pt_payment_huafei_submit", "drawable", 
          PtFacadeTv.this.getGamePackageName()));
      }
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
      if (this.submitButton != null) {
        this.submitButton.setClickable(false);
        this.submitButton.setText("支付中...");
        this.submitButton.setBackgroundResource(PtFacadeTv.this.activity
          .getResources().getIdentifier("pt_payment_phone_num_down", 
          "drawable", PtFacadeTv.this.getGamePackageName()));
      }
    }
  }

  /**
   * Makes the button unclickable during the countdown without changing its text. On finish it
   * restores the get-code label and background.
   */
  class AlipaySubmitTimeCount extends CountDownTimer {
    private Button submitButton;

    public AlipaySubmitTimeCount(long millisInFuture, long countDownInterval, Button submitButton) {
      super(millisInFuture, countDownInterval);
      this.submitButton = submitButton;
    }

    @Override
    public void onFinish()
    {
      if (this.submitButton != null) {
        this.submitButton.setClickable(true);
        this.submitButton.setText("获取短信验证码");
        this.submitButton.setBackgroundResource(PtFacadeTv.appResource
          .getIdentifier("pt_payment_huafei_get_verify", "drawable", 
          PtFacadeTv.this.getGamePackageName()));
      }
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
      if (this.submitButton != null) {
        this.submitButton.setClickable(false);

        this.submitButton.setBackgroundResource(PtFacadeTv.this.activity
          .getResources().getIdentifier("pt_payment_phone_num_down", 
          "drawable", PtFacadeTv.this.getGamePackageName()));
      }
    }
  }

  /**
   * A countdown whose ticks do nothing. On finish it downloads both QR images and refreshes the
   * payment view's layout parameters.
   */
  private class UpdateQrcodeCount2 extends CountDownTimer {
    private boolean showYingHua;
    private String wechatUrl;
    private String alipayUrl;
    private WindowManager updateWindowManager;
    private View updatePayView;
    private PtProduct product;
    private int count;
    private String order;
    private String alipayInfo;
    private PtPurchaseListener<PtReceipt> listener;

    public UpdateQrcodeCount2(long millisInFuture, long countDownInterval, WindowManager windowmanager, View paymentView, String wechatUrl, String alipayUrl, boolean showYingHua, PtProduct product, String order, int count, String alipayInfo, PtPurchaseListener<PtReceipt> listener)
    {
      super(millisInFuture, countDownInterval);
      this.updateWindowManager = windowmanager;
      this.updatePayView = paymentView;
      this.alipayUrl = alipayUrl;
      this.wechatUrl = wechatUrl;
      this.product = product;
      this.count = count;
      this.alipayInfo = alipayInfo;
      this.listener = listener;
      this.order = order;
      this.showYingHua = showYingHua;
    }

    @Override
    public void onFinish()
    {
      InputStream wechatStream = PtFacadeTv.this.getImageStreamWithRetry(this.wechatUrl);
      if (wechatStream != null) {
        BitmapFactory.decodeStream(wechatStream);
      }
      InputStream alipayStream = PtFacadeTv.this.getImageStreamWithRetry(this.alipayUrl);
      if (alipayStream != null) {
        BitmapFactory.decodeStream(alipayStream);
      }
      WindowManager.LayoutParams paymentparams = new WindowManager.LayoutParams();
      paymentparams.flags = 2003;
      paymentparams.flags = 1024;
      paymentparams.alpha = 0.99F;
      PtFacadeTv.this.windowmanager.updateViewLayout(PtFacadeTv.this.paymentView, paymentparams);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
    }
  }

  /**
   * Builds and shows the payment view on its own Looper thread. showDialog uses only the first
   * constructor, which leaves app, version and the stream unset. The thread runs until its Looper
   * quits.
   */
  class DialogThread extends Thread
  {
    private boolean showYingHua;
    private Bitmap weixinBitmap;
    private Bitmap alipayBitmap;
    private PtProduct product;
    private int count;
    private String app;
    private PtOrder ptorder;
    private String version;
    private String alipayInfo;
    private String wechatImageUrl;
    private String alipayImageUrl;
    private PtPurchaseListener<PtReceipt> listener;
    private InputStream in;

    public DialogThread(Bitmap bitmap, String wechatUrl, Bitmap alipayBitmap, String alipayImageUrl, PtProduct product, int count, boolean showYingHua, PtOrder result, String alipay_info, PtPurchaseListener<PtReceipt> listener)
    {
      this.weixinBitmap = bitmap;
      this.alipayBitmap = alipayBitmap;
      this.product = product;
      this.count = count;
      this.ptorder = result;
      this.alipayInfo = alipay_info;
      this.listener = listener;
      this.showYingHua = showYingHua;
      this.wechatImageUrl = wechatUrl;
      this.alipayImageUrl = alipayImageUrl;
    }

    public DialogThread(Bitmap bitmap, PtProduct product, int count, String app, PtOrder ptorder, String version, PtPurchaseListener<PtReceipt> listener)
    {
      this.weixinBitmap = bitmap;
      this.product = product;
      this.count = count;
      this.app = app;
      this.ptorder = ptorder;
      this.version = version;
      this.listener = listener;
    }

    public DialogThread(InputStream in, PtProduct product, int count, String app, PtOrder ptorder, String version, PtPurchaseListener<PtReceipt> listener)
    {
      this.in = in;
      this.product = product;
      this.count = count;
      this.app = app;
      this.ptorder = ptorder;
      this.version = version;
      this.listener = listener;
    }

    public DialogThread(InputStream in, PtProduct product, int count)
    {
      this.in = in;
      this.product = product;
      this.count = count;
    }

    @Override
    public void run()
    {
      // A Thread built without a Runnable does nothing in run, so this call has no effect.
      super.run();
      // Preparing a Looper here gives the loaders' Handlers and the countdown timers created in
      // setViewListener a queue on this thread. Looper.loop at the end then keeps the thread alive
      // to serve them.
      Looper.prepare();
      PtFacadeTv.this.windowmanager = 
        ((WindowManager)PtFacadeTv.this.activity
        .getSystemService("window"));

      WindowManager.LayoutParams paymentparams = 
        new WindowManager.LayoutParams();

      paymentparams.flags = 2003;
      paymentparams.flags = 1024;

      paymentparams.alpha = 0.99F;

      // The layout depends on showYingHua, PtPayChannelConfig.huafeipay and screenType. A
      // screenType outside 1 to 3 leaves layoutId at 0, and View.inflate then throws
      // Resources.NotFoundException.
      int layoutId = 0;
      if ((this.showYingHua) && (PtPayChannelConfig.huafeipay)) {
        if (1 == PtFacadeTv.screenType)
          layoutId = PtFacadeTv.this.activity.getResources().getIdentifier(
            "pt_payment_1080_yinghua_px", 
            "layout", 
            PtFacadeTv.this.getGamePackageName());
        else if (2 == PtFacadeTv.screenType)
          layoutId = PtFacadeTv.this.activity.getResources().getIdentifier(
            "pt_payment_720_yinghua_px", 
            "layout", 
            PtFacadeTv.this.getGamePackageName());
        else if (3 == PtFacadeTv.screenType)
          layoutId = PtFacadeTv.this.activity.getResources().getIdentifier(
            "pt_payment_480_yinghua_px", 
            "layout", 
            PtFacadeTv.this.getGamePackageName());
      }
      else {
        if (1 == PtFacadeTv.screenType)
          layoutId = PtFacadeTv.this.activity
            .getResources()
            .getIdentifier(
            "pt_payment_1080_no_yinghua_px", 
            "layout", 
            PtFacadeTv.this.getGamePackageName());
        else if (2 == PtFacadeTv.screenType)
          layoutId = PtFacadeTv.this.activity
            .getResources()
            .getIdentifier(
            "pt_payment_720_no_yinghua_px", 
            "layout", 
            PtFacadeTv.this.getGamePackageName());
        else if (3 == PtFacadeTv.screenType)
          layoutId = PtFacadeTv.this.activity
            .getResources()
            .getIdentifier(
            "pt_payment_480_no_yinghua_px", 
            "layout", 
            PtFacadeTv.this.getGamePackageName());
      }
      Debug.d("PtTvFacade", " in DialogThread layoutId:" + layoutId);

      PtFacadeTv.this.paymentView = View.inflate(PtFacadeTv.this.activity, layoutId, null);

      // Listeners and images are wired before the view is added, so the first frame already shows
      // the filled-in text.
      PtFacadeTv.this.setViewListener(this.showYingHua, PtFacadeTv.this.paymentView, this.product, this.ptorder, 
        this.count, 
        this.alipayInfo, this.weixinBitmap, this.wechatImageUrl, this.alipayBitmap, this.alipayImageUrl, this.listener);

      // onReady is called before the view is added. A null listener throws here, and then the view
      // is never shown.
      this.listener.onReady();
      PtFacadeTv.this.windowmanager.addView(PtFacadeTv.this.paymentView, paymentparams);
      // Blocks this thread to process the view's messages. Code placed after this line runs only
      // once the Looper quits.
      Looper.loop();
    }
  }
}
