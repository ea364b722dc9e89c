/*
 * Builds a payment screen entirely in code. On the left is a column with a logo and service text.
 * On the right is a row of three method tabs (huafei, weixin, zhifubao) above a FrameLayout that
 * stacks one panel per method. The constructor first picks exactly one of three size tiers from
 * the passed width and height, and every later block branches on that tier to choose pixel
 * margins, sizes and text sizes. Touch and focus listeners on the tabs switch which panel is
 * visible. The huafei panel sends two signed HTTP GET requests in order (ask for a code, then
 * check it), and the zhifubao button hands mAlipayInfo to the Alipay SDK's PayTask. The tree to
 * display is payment_linearlayout, returned by getPtpaPayView.
 */
package com.talsavia.tvpdk.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talsavia.pdk.api.PtProduct;
import com.talsavia.pdk.api.PtPurchaseListener;
import com.talsavia.pdk.api.PtReceipt;
import com.talsavia.pdk.util.MD5checksum;

import java.io.IOException;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * All widgets are created once in the constructor and hang under payment_linearlayout. The
 * listeners capture final local widgets and read the m-fields only when clicked, so price, count
 * and order are taken at click time, not at build time.
 */
class PtPayViewLast extends View implements KeyEvent.Callback {
	/**
	 * Every drawable is looked up by name with getIdentifier in this Activity's package. A name
	 * that is not found yields 0, and setBackgroundResource(0) leaves the widget with no
	 * background instead of throwing. The Activity is also the context handed to PayTask.
	 */
	Activity payContext;
	/**
	 * mProduct and mCount are read in both huafei click handlers to compute the whole-unit amount
	 * as price * count * 0.01, truncated to int.
	 */
	PtProduct mProduct;
	/**
	 * mAlipayInfo is passed unchanged to PayTask.pay when the zhifubao submit button is clicked.
	 */
	String mAlipayInfo;
	int mCount;
	private Bitmap weixinBitmap;
	private Bitmap alipayBitmap;
	/**
	 * This is the root of the whole built tree: a horizontal row holding the left info column and
	 * the right tabs-plus-panels column. getPtpaPayView returns it.
	 */
	private LinearLayout payment_linearlayout = null;
	/**
	 * Only onCancel is ever called on this listener, from the weixin tab's key handler, and only
	 * after a null check, so a null listener is allowed.
	 */
	PtPurchaseListener<PtReceipt> mListener = null;
	/**
	 * The order id goes into both signed URLs and both signature strings. Java string
	 * concatenation turns a null order into the text "null" rather than throwing.
	 */
	String mOrder = null;
	
	/**
	 * The width and height are compared against the pixel bounds in isMiddleSize, between and
	 * nearMax to pick the tier.
	 */
	private int width;
	private int height;
	private float desity;
	private float densityDpi;
	
	/**
	 * After the constructor's tier test exactly one of these flags is true. Every later layout
	 * block is an if / else-if chain over them in the order max, middle, small, so an empty branch
	 * leaves that widget's params at their WRAP_CONTENT defaults for that tier.
	 */
	private boolean isMaxSize = false;
	private boolean isMiddleSize = false;
	private boolean isSmallSize = false;

	/**
	 * Inclusive range test with the arguments in the order max, min, value. For example,
	 * between(2048, 1920, 1920) and between(2048, 1920, 2048) are both true, while 1919 and 2049
	 * are false.
	 */
	private static boolean between(int max, int min, int param) {
		return max >= param && min <=  param;
	}

	/**
	 * Precedence makes this ((in 1920..2048 and nearer 2048) or (in 1080..1500 and nearer 1500) or
	 * width > 2048 or height > 1500). Width 2000, height 1080: 2048-2000=48 is less than
	 * 2000-1920=80, so the result is true. Width 1950, height 1080: 98 is not less than 30, no
	 * other clause holds, so the result is false.
	 */
	public static boolean isMaxSize(int width, int height) {
		return between(2048, 1920, width) && nearMax(2048, 1920, width)
				|| between(1500, 1080, width) && nearMax(1500, 1080, width)
				|| width > 2048 || height > 1500 ? true : false;
	}

	/**
	 * This is the outer test in the constructor. It is true when width is in 1080..1920 and nearer
	 * 1920, or in 720..1080 and nearer 1080, or width exceeds 1920, or height exceeds 1080. At
	 * 1920x1080, 0 < 840 gives true. At 1280x720, 640 is not less than 200, 1280 is outside
	 * 720..1080, and neither bound is exceeded, so the result is false and the small tier follows.
	 */
	public static boolean isMiddleSize(int width, int height) {
		return between(1920, 1080, width) && nearMax(1920, 1080, width)
				|| between(1080, 720, width) && nearMax(1080, 720, width)
				|| width > 1920 || height > 1080 ? true : false;
	}

	// param 离上界 max 比离下界 min 更近时返回 true
	private static boolean nearMax(int max, int min, int param) {
		// The comparison is strict, so a value exactly midway counts as not near max. For example,
		// nearMax(2048, 1920, 1984) compares 64 < 64 and returns false. Every true result is also
		// logged with the value.
		boolean result = false;
		if ((max - param) < (param - min)) {
			Log.i("11", ".return true.nearmax between. " + param);
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * The constructor stores its arguments and then builds the tree top-down. First it picks the
	 * tier, then it builds the left column, then the tab row, then the three stacked panels. Last
	 * it wires the listeners that switch panels and send requests, because those listeners need
	 * the final widgets created above.
	 */
	@SuppressWarnings("deprecation")
	public PtPayViewLast(Activity context, String alipayInfo, Bitmap weixinCodeBitmap,
			Bitmap alipayCodeBitmap, PtProduct product, int count, String order, int width,
			int height, float desity, float densityDpi,PtPurchaseListener<PtReceipt> listener) {
		super(context);
		payContext = context;
		mAlipayInfo = alipayInfo;
		weixinBitmap = weixinCodeBitmap;
		alipayBitmap = alipayCodeBitmap;
		mProduct = product;
		mCount = count;
		mOrder = order;
		
		this.width = width;
		this.height = height;
		this.desity= desity;
		this.densityDpi = densityDpi;
		
		mListener = listener;
		// The root row uses the pt_payment_bkground drawable. Its two children are added later:
		// the left column first, then the right column at the end of layout building.
		payment_linearlayout = new LinearLayout(context);
		payment_linearlayout.setOrientation(LinearLayout.HORIZONTAL);
		payment_linearlayout.setBackgroundResource(context.getResources().getIdentifier(
				"pt_payment_bkground", "drawable", context.getPackageName()));
		// These locals start as null and are filled by the tier branches below. Because exactly
		// one tier flag is set, each one gets a value before its first use.
		LinearLayout.LayoutParams params_relative = null;
		ImageView imageView_logo = null;
		TextView textView_gameName = null;
		TextView textView_price = null;
		TextView textView_servicePhone = null;
		TextView textView_qqNum = null;
		TextView textView_serviceEmail = null;
		TextView textView_serviceTime = null;
		TextView textView_webSite = null;
		LinearLayout.LayoutParams params_relative_payment = null;
		LinearLayout.LayoutParams params_relative_logo = null;

		LinearLayout linear_layout = new LinearLayout(context);
		linear_layout.setOrientation(LinearLayout.VERTICAL);
		
		// Tier choice: isMiddleSize first filters out small screens, then a width in 1920..2048
		// that is nearer 2048 becomes max and everything else becomes middle. So 2000x1080 is max,
		// 1920x1080 is middle, 2560x1440 is middle (2560 lies outside 1920..2048), and 1280x720 is
		// small.
		if (isMiddleSize(this.width, this.height)) {
			if (between(2048, 1920, width)
					&& nearMax(2048, 1920, width)) {
				isMaxSize = true;
				params_relative_payment = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params_relative_payment.topMargin = 250;
				params_relative_payment.leftMargin = 100;
			} else {
				isMiddleSize = true;
				params_relative_payment = new LinearLayout.LayoutParams(
						width / 3 - 130, LayoutParams.WRAP_CONTENT);
				params_relative_payment.topMargin = 250;
				params_relative_payment.leftMargin = 150;
			}
		} else {
			isSmallSize = true;
			Log.i("11", "--------------"
					+ (width / 3 - PtDensityUtil.px2dip(payContext, 130.0F)));
			params_relative_payment = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Only the small tier passes its margins through PtDensityUtil.px2dip with the
			// Activity. The max and middle tiers use the raw numbers as pixels.
			params_relative_payment.topMargin = PtDensityUtil.px2dip(
					payContext, 200.0F);
			params_relative_payment.leftMargin = PtDensityUtil.px2dip(
					payContext, 50.0F);
		}

		Log.i("11", ".............." + "isMaxSize:" + isMaxSize + "....isMiddleSize:"
				+ isMiddleSize + "....isSmallSize:" + isSmallSize);
		// All three branches build the same WRAP_CONTENT params, and the single object is shared
		// by all seven text views of the left column. A change to its margins therefore moves
		// every one of those rows together.
		if (isMaxSize) {
			params_relative = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		} else if (isMiddleSize) {
			params_relative = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		} else if (isSmallSize) {
			params_relative = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
		
		
		// 最大像素
		if (isMaxSize) {
			params_relative_logo = new LinearLayout.LayoutParams(170, 170);
			params_relative.topMargin = 30;
		} else if (isMiddleSize) { // 中等分辨率
			params_relative_logo = new LinearLayout.LayoutParams(170, 170);
			params_relative.topMargin = 30;
		} else if (isSmallSize) {
			// The small tier lets the logo take its drawable's own size, while the other two tiers
			// force it to 170x170 px.
			params_relative.topMargin = 20;
			params_relative_logo = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
		
		// The logo image is the host package's ic_launcher drawable, set as a background so it
		// stretches to the logo params.
		imageView_logo = new ImageView(context);
		imageView_logo.setBackgroundResource(context.getResources().getIdentifier(
				"ic_launcher", "drawable", context.getPackageName()));
		linear_layout.addView(imageView_logo, params_relative_logo);

		// COMPLEX_UNIT_PX sizes are raw pixels, unaffected by screen density or the user's font
		// scale. The left-column texts therefore render at 20 px in the max and small tiers and 30
		// px in the middle tier.
		textView_gameName = new TextView(context);
		textView_gameName.setText("游戏三国");
		
		// 最大像素
		if (isMaxSize) {
			
			textView_gameName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);;
		} else if (isMiddleSize) { // 中等分辨率
			
			textView_gameName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
		} else if (isSmallSize) {
			
			textView_gameName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		}
		textView_gameName.setTextColor(Color.WHITE);
		linear_layout.addView(textView_gameName, params_relative);

		textView_price = new TextView(context);
		textView_price.setText("本道具价格为\t100");

		// 最大像素
		if (isMaxSize) {
			textView_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);;
		} else if (isMiddleSize) { // 中等分辨率
			textView_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
		} else if (isSmallSize) {
			textView_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		}
		textView_price.setTextColor(Color.WHITE);
		linear_layout.addView(textView_price, params_relative);

		textView_servicePhone = new TextView(context);
		textView_servicePhone.setText("客服电话：010-123456789");
		
		// 最大像素
		if (isMaxSize) {
			
			textView_servicePhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		} else if (isMiddleSize) { // 中等分辨率
			
			textView_servicePhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
		} else if (isSmallSize) {
			
			textView_servicePhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		}
		textView_servicePhone.setTextColor(Color.WHITE);
		linear_layout.addView(textView_servicePhone, params_relative);

		textView_qqNum = new TextView(context);
		textView_qqNum.setText("QQ:123456789");
		
		// 最大像素
		if (isMaxSize) {

			textView_qqNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		} else if (isMiddleSize) { // 中等分辨率

			textView_qqNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
		} else if (isSmallSize) {

			textView_qqNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		}
		textView_qqNum.setTextColor(Color.WHITE);
		linear_layout.addView(textView_qqNum, params_relative);

		textView_serviceEmail = new TextView(context);
		textView_serviceEmail.setText("客服邮箱：service@game-studio.example");

		Log.i("11", "......*************......" + textView_serviceEmail.length());

		// 最大像素
		if (isMaxSize) {

			textView_serviceEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		} else if (isMiddleSize) { // 中等分辨率

			textView_serviceEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
		} else if (isSmallSize) {

			textView_serviceEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		}
		textView_serviceEmail.setTextColor(Color.WHITE);
		linear_layout.addView(textView_serviceEmail, params_relative);

		textView_serviceTime = new TextView(context);
		textView_serviceTime.setText("客服时间：早9:00 至 晚 9:00");

		// 最大像素
		if (isMaxSize) {

			textView_serviceTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		} else if (isMiddleSize) { // 中等分辨率

			textView_serviceTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
		} else if (isSmallSize) {

			textView_serviceTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		}
		textView_serviceTime.setTextColor(Color.WHITE);
		linear_layout.addView(textView_serviceTime, params_relative);

		textView_webSite = new TextView(context);
		textView_webSite.setText("游戏官网：www.game-studio.example");

		// 最大像素
		if (isMaxSize) {

			textView_webSite.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);;
		} else if (isMiddleSize) { // 中等分辨率

			textView_webSite.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);;
		} else if (isSmallSize) {

			textView_webSite.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		}
		textView_webSite.setTextColor(Color.WHITE);
		linear_layout.addView(textView_webSite, params_relative);

		// The left column goes in first, so it sits leftmost in the horizontal root, using the
		// tier's top and left margins chosen earlier.
		payment_linearlayout.addView(linear_layout, params_relative_payment);

		// The right column stacks the tab row above the frame of payment panels. It is added to
		// the root only after all three panels are built.
		LinearLayout linearLayoutPhoneList = new LinearLayout(context);
		linearLayoutPhoneList.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layout_relative_linerLayout_phone = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (isMaxSize) {
			layout_relative_linerLayout_phone.topMargin = 250;
			layout_relative_linerLayout_phone.leftMargin = 30;
		} else if (isMiddleSize) { // 中等分辨率
			layout_relative_linerLayout_phone.topMargin = 250;
			layout_relative_linerLayout_phone.leftMargin = 30;
		} else if (isSmallSize) {
			// Only the small tier converts the top margin with px2dip. The left margin stays 30 in
			// every tier.
			layout_relative_linerLayout_phone.topMargin = PtDensityUtil.px2dip(
					context, 250.0F);
			layout_relative_linerLayout_phone.leftMargin = 30;
		}

		// This horizontal row holds the three tab buttons in the order huafei, weixin, zhifubao
		// over the pt_payment_channel_bk drawable. That order is also the left-to-right D-pad
		// order.
		LinearLayout linearLayoutPhoneListChild = new LinearLayout(context);
		linearLayoutPhoneListChild.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutPhoneListChild.setBackgroundResource(context.getResources()
				.getIdentifier("pt_payment_channel_bk", "drawable",
						context.getPackageName()));

		LinearLayout.LayoutParams layout_relative_phoneList = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// The max tier replaces the params object with a fixed 1050x90 px row shifted 130 px
		// right. The middle tier only fixes the width at 1000 px and keeps the height wrapping.
		// The small tier wraps both.
		if (isMaxSize) {
			layout_relative_phoneList = new LinearLayout.LayoutParams(1050, 90);
			layout_relative_phoneList.width = 1050;
			layout_relative_phoneList.height = 90;
			layout_relative_phoneList.leftMargin = 130;
		} else if (isMiddleSize) { // 中等分辨率
			layout_relative_phoneList.width = 1000;
		} else if (isSmallSize) {
		}

		LinearLayout.LayoutParams layout_relative_phone = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout_relative_phone.gravity = Gravity.CENTER;

		// The tab buttons are final because the touch, focus and click listeners below capture
		// them to swap highlights and focusability between them.
		final Button button_huafei = new Button(context);
		button_huafei.setText("话费支付");

		if (isMaxSize) {
			layout_relative_phone.leftMargin = 50;
			button_huafei.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
		} else if (isMiddleSize) { // 中等分辨率
			layout_relative_phone.width = 260;
			layout_relative_phone.leftMargin = 50;
			button_huafei.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
		} else if (isSmallSize) {
			layout_relative_phone.leftMargin = 50;
			button_huafei.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
		}
		button_huafei.setTextColor(Color.WHITE);
		// The tabs start transparent. Their only visible highlight is the foce drawable that the
		// listeners set, and setBackgroundColor(0) later clears it again.
		button_huafei.setBackgroundColor(Color.TRANSPARENT);
		linearLayoutPhoneListChild.addView(button_huafei, layout_relative_phone);

		// The weixin and zhifubao tabs are always 260 px wide, while the huafei tab is fixed to
		// 260 px only in the middle tier and otherwise wraps its text.
		LinearLayout.LayoutParams layout_relative_weixin = new LinearLayout.LayoutParams(
				260, LayoutParams.WRAP_CONTENT);
		layout_relative_weixin.gravity = Gravity.CENTER;

		final Button button_weixin = new Button(context);
		button_weixin.setText("微信支付");

		if (isMaxSize) {
			layout_relative_weixin.leftMargin = 50;
			// In the max tier the weixin and zhifubao tabs use 20 px text, while the huafei tab
			// uses 40 px.
			button_weixin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		} else if (isMiddleSize) { // 中等分辨率
			layout_relative_weixin.leftMargin = 50;
			button_weixin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
		} else if (isSmallSize) {
			layout_relative_weixin.leftMargin = 50;
			button_weixin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
		}

		button_weixin.setTextColor(Color.WHITE);
		button_weixin.setBackgroundColor(Color.TRANSPARENT);

		linearLayoutPhoneListChild.addView(button_weixin, layout_relative_weixin);

		LinearLayout.LayoutParams layout_relative_zhifubao = new LinearLayout.LayoutParams(
				260, LayoutParams.WRAP_CONTENT);
		layout_relative_zhifubao.gravity = Gravity.CENTER;
		final Button button_zhifubao = new Button(context);
		button_zhifubao.setText("支付宝支付");

		if (isMaxSize) {
			layout_relative_zhifubao.leftMargin = 50;
			button_zhifubao.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		} else if (isMiddleSize) { // 中等分辨率
			layout_relative_zhifubao.leftMargin = 50;
			button_zhifubao.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
		} else if (isSmallSize) {
			layout_relative_zhifubao.leftMargin = 50;
			button_zhifubao.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
		}
		button_zhifubao.setTextColor(Color.WHITE);
		button_zhifubao.setBackgroundColor(Color.TRANSPARENT);

		linearLayoutPhoneListChild.addView(button_zhifubao, layout_relative_zhifubao);

		linearLayoutPhoneList.addView(linearLayoutPhoneListChild,
				layout_relative_phoneList);

		// The frame lays all three panels over the same origin, and visibility decides which one
		// shows. INVISIBLE panels still take part in layout, so the frame keeps the size of its
		// largest panel while the user switches tabs.
		FrameLayout frameLayout = new FrameLayout(context);
		LinearLayout.LayoutParams layout_relative_frameLayout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (isMaxSize) {
			layout_relative_frameLayout.topMargin = 40;
		} else if (isMiddleSize) { // 中等分辨率
			// The middle tier swaps in a new fixed 1200x500 px params object for the frame, with
			// the same 40 px top margin as the max tier.
			layout_relative_frameLayout = new LinearLayout.LayoutParams(1200, 500);
			layout_relative_frameLayout.topMargin = 40;
		} else if (isSmallSize) {
		}

		// The huafei panel puts the number entry column on the left and the numeric keypad grid on
		// the right.
		final LinearLayout payment_huafei_frame_linear_layout = new LinearLayout(
				context);
		payment_huafei_frame_linear_layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layout_relative_payment_huafei_frame_linear_layout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (isMaxSize) {
		} else if (isMiddleSize) { // 中等分辨率
		} else if (isSmallSize) {
		}

		// This column stacks five rows: the amount, a prompt, the phone number field, the code row
		// (request button plus code field) and the submit row with the cancel hint.
		LinearLayout numberContentLinearLayout = new LinearLayout(context);
		numberContentLinearLayout.setOrientation(LinearLayout.VERTICAL);
		numberContentLinearLayout
				.setBackgroundResource(context
						.getResources()
						.getIdentifier("phone_content_bkground", "drawable",
								context.getPackageName()));
		LinearLayout linearLayout_yuan = new LinearLayout(context);
		linearLayout_yuan.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams linearLayout_yuan_params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (isMaxSize) {
			linearLayout_yuan_params.topMargin = 53;
			linearLayout_yuan_params.leftMargin = 30;
		} else if (isMiddleSize) { // 中等分辨率
			linearLayout_yuan_params.topMargin = 53;
			linearLayout_yuan_params.leftMargin = 30;
		} else if (isSmallSize) {
		}

		TextView textView_ALL_MONEY = new TextView(context);
		textView_ALL_MONEY.setText("所需金额:");

		textView_ALL_MONEY.setTextColor(Color.WHITE);
		// 最大像素
		if (isMaxSize) {

			textView_ALL_MONEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);

		} else if (isMiddleSize) { // 中等分辨率

			textView_ALL_MONEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
		} else if (isSmallSize) {

			textView_ALL_MONEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		}
		// No params are given, so each text in the amount row wraps its content.
		linearLayout_yuan.addView(textView_ALL_MONEY);

		// The variable is reused for the second text. The first TextView is already in
		// linearLayout_yuan, so only the local reference changes.
		textView_ALL_MONEY = new TextView(context);
		// The shown amount is a fixed label. The amount placed in both signed requests is computed
		// separately from mProduct and mCount when the buttons are clicked.
		textView_ALL_MONEY.setText("￥ 5.0元");

		textView_ALL_MONEY.setTextColor(Color.GREEN);
		// 最大像素
		if (isMaxSize) {

			textView_ALL_MONEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		} else if (isMiddleSize) { // 中等分辨率

			textView_ALL_MONEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
		} else if (isSmallSize) {

			textView_ALL_MONEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		}
		linearLayout_yuan.addView(textView_ALL_MONEY);
		numberContentLinearLayout.addView(linearLayout_yuan, linearLayout_yuan_params);

		TextView pay_phone_numText = new TextView(context);
		pay_phone_numText.setText("请输入手机号码");

		pay_phone_numText.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams layout_relative_pay_phone_num_text = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (isMaxSize) {
			layout_relative_pay_phone_num_text.topMargin = 40;
			layout_relative_pay_phone_num_text.leftMargin = 30;
			// The max tier sizes this prompt in SP, which scales with density and the user's font
			// setting, while the other tiers use raw pixels.
			pay_phone_numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		} else if (isMiddleSize) { // 中等分辨率
			layout_relative_pay_phone_num_text.topMargin = 40;
			layout_relative_pay_phone_num_text.leftMargin = 30;
			pay_phone_numText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
		} else if (isSmallSize) {
			pay_phone_numText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
		}
		numberContentLinearLayout.addView(pay_phone_numText,
				layout_relative_pay_phone_num_text);

		// This field's text is read at click time by both huafei requests as the mobile number.
		// Nothing here limits what characters or length it can hold.
		final EditText phone_num_Edit = new EditText(context);
		phone_num_Edit.setHint("请输入手机号码");
		phone_num_Edit.setGravity(Gravity.CENTER);

		phone_num_Edit.setBackgroundResource(context.getResources()
				.getIdentifier("phone_num_input_bk", "drawable",
						context.getPackageName()));

		LinearLayout.LayoutParams layout_relative_phone_num_Edit = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (isMaxSize) {
			layout_relative_phone_num_Edit.topMargin = 40;
			layout_relative_phone_num_Edit.leftMargin = 30;
			phone_num_Edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		} else if (isMiddleSize) { // 中等分辨率
			layout_relative_phone_num_Edit.topMargin = 40;
			layout_relative_phone_num_Edit.leftMargin = 30;
			layout_relative_phone_num_Edit.rightMargin = 30;
			phone_num_Edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
		} else if (isSmallSize) {
			layout_relative_phone_num_Edit.topMargin = 20;
			layout_relative_phone_num_Edit.leftMargin = 30;
			// The small tier fixes the number field at 300x60 px. The other tiers let it wrap its
			// hint text.
			layout_relative_phone_num_Edit.width = 300;
			layout_relative_phone_num_Edit.height = 60;
			phone_num_Edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
		}

		numberContentLinearLayout.addView(phone_num_Edit,
				layout_relative_phone_num_Edit);

		LinearLayout linearLayout_verify_phone = new LinearLayout(context);
		linearLayout_verify_phone.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layout_relative_verify_phone = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// This button starts the two-step huafei flow by sending the code request. Its click
		// handler is wired further down.
		final Button phone_request_verify = new Button(context);
		phone_request_verify.setText("获取短信验证码");

		phone_request_verify.setTextColor(Color.WHITE);
		phone_request_verify.setBackgroundResource(context.getResources()
				.getIdentifier("phone_request_verify_bk", "drawable",
						context.getPackageName()));
		LinearLayout.LayoutParams layout_relative_phone_request_verify = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (isMaxSize) {
			phone_request_verify.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			// In the max tier the button sets its own minimum pixel size through setWidth and
			// setHeight and leaves its params wrapping. The other tiers fix the size on the params
			// instead.
			phone_request_verify.setWidth(260);
			phone_request_verify.setHeight(60);
		} else if (isMiddleSize) { // 中等分辨率
			phone_request_verify.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
			layout_relative_phone_request_verify.width = 200;
			layout_relative_phone_request_verify.height = 50;
		} else if (isSmallSize) {
			layout_relative_phone_request_verify.width = 260;
			layout_relative_phone_request_verify.height = 80;

			phone_request_verify.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		}

		linearLayout_verify_phone.addView(phone_request_verify,
				layout_relative_phone_request_verify);

		// The code field's text is read only by the submit handler, which signs it together with
		// the phone number.
		final EditText phone_num_verify_edit = new EditText(context);

		phone_num_verify_edit.setHint("请输入短信验证码");
		phone_num_verify_edit.setGravity(Gravity.CENTER);
		phone_num_verify_edit.setBackgroundResource(context.getResources()
				.getIdentifier("phone_verify_num_bk", "drawable",
						context.getPackageName()));
		LinearLayout.LayoutParams layout_relative_verify_edit = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		layout_relative_verify_edit.gravity = Gravity.CENTER;

		if (isMaxSize) {
			phone_num_verify_edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			phone_num_verify_edit.setHeight(55);
			// setMaxLines(1) is applied in the max and middle tiers. The small tier instead fixes
			// the field at 260x80 px through its params.
			phone_num_verify_edit.setMaxLines(1);

			layout_relative_verify_edit.leftMargin = 20;
			layout_relative_verify_edit.rightMargin = 30;
		} else if (isMiddleSize) { // 中等分辨率
			phone_num_verify_edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
			phone_num_verify_edit.setMaxLines(1);
			layout_relative_verify_edit.width = 220;
			layout_relative_verify_edit.leftMargin = 20;
			layout_relative_verify_edit.rightMargin = 30;
		} else if (isSmallSize) {
			layout_relative_verify_edit.width = 260;
			layout_relative_verify_edit.height = 80;
			phone_num_verify_edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		}

		linearLayout_verify_phone.addView(phone_num_verify_edit,
				layout_relative_verify_edit);
		if (isMaxSize) {
			layout_relative_verify_phone.topMargin = 40;
			layout_relative_verify_phone.leftMargin = 30;
		} else if (isMiddleSize) { // 中等分辨率
			layout_relative_verify_phone.topMargin = 40;
			layout_relative_verify_phone.leftMargin = 30;
		} else if (isSmallSize) {
		}

		numberContentLinearLayout.addView(linearLayout_verify_phone,
				layout_relative_verify_phone);

		LinearLayout linearLayout_submit_all = new LinearLayout(context);
		linearLayout_submit_all.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layout_relative_submit_all = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (isMaxSize) {
			layout_relative_submit_all.topMargin = 40;
			layout_relative_submit_all.leftMargin = 30;
			layout_relative_submit_all.bottomMargin = 53;
		} else if (isMiddleSize) { // 中等分辨率
			layout_relative_submit_all.topMargin = 40;
			layout_relative_submit_all.leftMargin = 30;
			layout_relative_submit_all.bottomMargin = 53;
		} else if (isSmallSize) {
		}

		// The second step of the flow sends the typed code for checking. Its click handler is
		// wired below.
		final Button phone_verify_submit = new Button(context);

		phone_verify_submit.setText("确认支付");

		phone_verify_submit.setTextColor(Color.WHITE);
		phone_verify_submit.setBackgroundResource(context.getResources()
				.getIdentifier("phone_submit_button_bk", "drawable",
						context.getPackageName()));

		LinearLayout.LayoutParams layout_relative_verify_submit = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if (isMaxSize) {
			phone_verify_submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		} else if (isMiddleSize) { // 中等分辨率
			phone_verify_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
			layout_relative_verify_submit.width = 150;
			layout_relative_verify_submit.height = 50;
		} else if (isSmallSize) {
			layout_relative_verify_submit.width = 150;
			layout_relative_verify_submit.height = 50;
			phone_verify_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		}
		linearLayout_submit_all.addView(phone_verify_submit,
				layout_relative_verify_submit);

		// The hint tells the user to press back. The matching key handling is attached only to the
		// weixin tab.
		TextView textView_cancel_pay = new TextView(context);
		textView_cancel_pay.setText("*按返回键取消支付");

		textView_cancel_pay.setTextColor(Color.LTGRAY);
		if (isMaxSize) {

		} else if (isMiddleSize) { // 中等分辨率
			textView_cancel_pay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
		} else if (isSmallSize) {
			textView_cancel_pay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
		}
		linearLayout_submit_all.addView(textView_cancel_pay);

		numberContentLinearLayout.addView(linearLayout_submit_all,
				layout_relative_submit_all);

		LinearLayout.LayoutParams layout_relative_contengLayout_params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (isMaxSize) {

		} else if (isMiddleSize) { // 中等分辨率
			// The middle and small tiers fix the number column at 500 px wide, and the small tier
			// also fixes it at 400 px high. The max tier lets it wrap.
			layout_relative_contengLayout_params.width = 500;
		} else if (isSmallSize) {
			layout_relative_contengLayout_params.width = 500;
			layout_relative_contengLayout_params.height = 400;
		}
		payment_huafei_frame_linear_layout.addView(numberContentLinearLayout,
				layout_relative_contengLayout_params);

		LinearLayout phone_number_right_layout = new LinearLayout(context);
		LinearLayout.LayoutParams layout_relative_phone_number_right_layout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		layout_relative_phone_number_right_layout.leftMargin = 30;
		layout_relative_phone_number_right_layout.topMargin = 40;
		// The keypad grid has three columns and is filled by PtPhoneNumAdapter. It starts
		// non-focusable, so D-pad navigation passes over it until one of the two input fields is
		// clicked and makes it focusable.
		final GridView phone_number_gride_view = new GridView(context);

		phone_number_gride_view.setNumColumns(3);
		phone_number_gride_view.setBackgroundResource(context.getResources()
				.getIdentifier("phone_keyboard_bk", "drawable",
						context.getPackageName()));
		phone_number_gride_view.setHorizontalSpacing(0);
		phone_number_gride_view.setFocusable(false);
		// The grid's selection highlight reuses the same foce drawable that marks the active tab.
		phone_number_gride_view.setSelector(context.getResources().getIdentifier(
				"foce", "drawable", context.getPackageName()));
		phone_number_gride_view
				.setAdapter(new PtPhoneNumAdapter(payContext));
		// The huafei panel starts hidden. The weixin and zhifubao panels are also set INVISIBLE
		// below, so no panel shows until a tab is touched or gains focus.
		payment_huafei_frame_linear_layout.setVisibility(View.INVISIBLE);

		LinearLayout.LayoutParams layout_relative_phone_number_gride_view = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// The keypad is fixed at 456 px wide in every tier, and its height wraps the adapter's
		// rows.
		layout_relative_phone_number_gride_view.width = 456;
		phone_number_right_layout.addView(phone_number_gride_view,
				layout_relative_phone_number_gride_view);
		payment_huafei_frame_linear_layout.addView(phone_number_right_layout,
				layout_relative_phone_number_right_layout);

		frameLayout.addView(payment_huafei_frame_linear_layout,
				layout_relative_payment_huafei_frame_linear_layout);

		// The weixin panel stacks the amount row, a horizontal divider and a two-column row. The
		// left column holds a mobile hint and a button; the right column holds a TV hint and a QR
		// image.
		final LinearLayout payment_weixin_frame_linear_layout = new LinearLayout(
				context);
		payment_weixin_frame_linear_layout.setBackgroundResource(context
				.getResources().getIdentifier("pt_weixin_bkground", "drawable",
						context.getPackageName()));

		payment_weixin_frame_linear_layout.setVisibility(View.INVISIBLE);

		payment_weixin_frame_linear_layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layout_relative_payment_weixin_frame_linear_layout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (isMaxSize) {

		} else if (isMiddleSize) { // 中等分辨率
			// The middle tier fixes the panel at 1000x500 px. This same params object is later
			// reused for the zhifubao panel, so both panels get these sizes.
			layout_relative_payment_weixin_frame_linear_layout.width = 1000;
			layout_relative_payment_weixin_frame_linear_layout.height = 500;
		} else if (isSmallSize) {
			// In the small tier only the height is fixed at 400 px. The width stays WRAP_CONTENT
			// and the weight field is set to 400.
			layout_relative_payment_weixin_frame_linear_layout.weight = 400;
			layout_relative_payment_weixin_frame_linear_layout.height = 400;
		}

		LinearLayout linearLayout_weixin_yuan = new LinearLayout(context);
		linearLayout_weixin_yuan.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams linearLayout_weixin_yuan_params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// The amount row is centred with a 53 px top margin in every tier. The zhifubao panel's
		// amount row is added with this same params object.
		linearLayout_weixin_yuan_params.gravity = Gravity.CENTER_HORIZONTAL;
		linearLayout_weixin_yuan_params.topMargin = 53;

		TextView textView_weixin_ALL_MONEY = new TextView(context);
		textView_weixin_ALL_MONEY.setText("所需金额:");

		textView_weixin_ALL_MONEY.setTextColor(Color.WHITE);
		// 最大像素
		if (isMaxSize) {

		} else if (isMiddleSize) { // 中等分辨率
			textView_weixin_ALL_MONEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
		} else if (isSmallSize) {
			textView_weixin_ALL_MONEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
		}
		linearLayout_weixin_yuan.addView(textView_weixin_ALL_MONEY);

		textView_weixin_ALL_MONEY = new TextView(context);
		textView_weixin_ALL_MONEY.setText("￥5.0元");

		textView_weixin_ALL_MONEY.setTextColor(Color.GREEN);
		// 最大像素
		if (isMaxSize) {

		} else if (isMiddleSize) { // 中等分辨率
			textView_weixin_ALL_MONEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
		} else if (isSmallSize) {
			textView_weixin_ALL_MONEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
		}
		linearLayout_weixin_yuan.addView(textView_weixin_ALL_MONEY);
		payment_weixin_frame_linear_layout.addView(linearLayout_weixin_yuan,
				linearLayout_weixin_yuan_params);

		ImageView imageView_weixin_view = new ImageView(context);
		imageView_weixin_view
				.setBackgroundResource(context.getResources().getIdentifier(
						"weixin_horizontal_line", "drawable",
						context.getPackageName()));

		// Its margins are filled in further down, in the middle-tier branch. That still takes
		// effect, because addView keeps this object as the child's params and no layout has run
		// yet.
		LinearLayout.LayoutParams imageView_weixin_view_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		payment_weixin_frame_linear_layout.addView(imageView_weixin_view,
				imageView_weixin_view_params);

		LinearLayout linearLayout_weixin_layout = new LinearLayout(context);
		linearLayout_weixin_layout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout linearLayout_weixin_inside_mobile_right = new LinearLayout(context);
		linearLayout_weixin_inside_mobile_right.setOrientation(LinearLayout.VERTICAL);
		TextView textView_weixin_mobile_hint = new TextView(context);
		textView_weixin_mobile_hint.setText("手机用户推荐使用");

		textView_weixin_mobile_hint.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams layout_mobile_hint_text_view = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if (isMaxSize) {

		} else if (isMiddleSize) { // 中等分辨率
			imageView_weixin_view_params.topMargin = 30;
			imageView_weixin_view_params.leftMargin = 50;
			imageView_weixin_view_params.rightMargin = 50;
			textView_weixin_mobile_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);

			layout_mobile_hint_text_view.topMargin = 30;
			layout_mobile_hint_text_view.leftMargin = 30;
		} else if (isSmallSize) {
			textView_weixin_mobile_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
		}
		linearLayout_weixin_inside_mobile_right.addView(
				textView_weixin_mobile_hint, layout_mobile_hint_text_view);

		// This button has no click handler. It gets a focus listener that sets the highlight, but
		// setFocusable(false) below keeps D-pad focus off it.
		final Button weixin_content_payment_submit = new Button(context);
		weixin_content_payment_submit.setText("点击支付");
		weixin_content_payment_submit.setBackgroundResource(context
				.getResources().getIdentifier("pt_mobile_payment_bk", "drawable",
						context.getPackageName()));
		weixin_content_payment_submit.setTextColor(Color.WHITE);

		LinearLayout.LayoutParams layout_weixin_mobile_submit = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if (isMaxSize) {

		} else if (isMiddleSize) { // 中等分辨率
			weixin_content_payment_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
			layout_weixin_mobile_submit.topMargin = 80;
			layout_weixin_mobile_submit.leftMargin = 80;
		} else if (isSmallSize) {
			weixin_content_payment_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		}
		weixin_content_payment_submit.setFocusable(false);
		linearLayout_weixin_inside_mobile_right.addView(
				weixin_content_payment_submit, layout_weixin_mobile_submit);
		LinearLayout.LayoutParams layout_weixin_left = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout_weixin_left.gravity = Gravity.CENTER_HORIZONTAL;
		if (isMaxSize) {

		} else if (isMiddleSize) { // 中等分辨率
			layout_weixin_left.leftMargin = 80;
		} else if (isSmallSize) {
		}

		linearLayout_weixin_layout.addView(linearLayout_weixin_inside_mobile_right,
				layout_weixin_left);

		LinearLayout linearLayout_weixin_inside_tv_right = new LinearLayout(context);
		linearLayout_weixin_inside_tv_right.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layout_weixin_inside_tv_right = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if (isMaxSize) {

		} else if (isMiddleSize) { // 中等分辨率
			// The middle tier pushes the TV column 200 px right of the mobile column. The zhifubao
			// panel applies its 200 px in every tier.
			layout_weixin_inside_tv_right.leftMargin = 200;
		} else if (isSmallSize) {
		}

		TextView textView_TV_hint = new TextView(context);
		textView_TV_hint.setText("TV用户推荐使用");

		textView_TV_hint.setTextColor(Color.WHITE);
		// 最大像素
		if (isMaxSize) {

		} else if (isMiddleSize) { // 中等分辨率
			textView_TV_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
		} else if (isSmallSize) {
			textView_TV_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
		}
		LinearLayout.LayoutParams layout_text_TV_hint = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if (isMaxSize) {
		} else if (isMiddleSize) { // 中等分辨率
			layout_text_TV_hint.topMargin = 30;
			layout_text_TV_hint.rightMargin = 30;
		} else if (isSmallSize) {
		}

		linearLayout_weixin_inside_tv_right.addView(textView_TV_hint,
				layout_text_TV_hint);

		// The QR image shows the pt_qrcode_bk drawable as its background. The middle tier fixes it
		// at 200x200 px with 30 px margins, and the other tiers wrap the drawable.
		ImageView weixin_qrcode = new ImageView(context);
		weixin_qrcode.setBackgroundResource(context.getResources().getIdentifier(
				"pt_qrcode_bk", "drawable", context.getPackageName()));

		LinearLayout.LayoutParams layout_weixin_qrcode = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (isMaxSize) {

		} else if (isMiddleSize) { // 中等分辨率
			layout_weixin_qrcode.topMargin = 30;
			layout_weixin_qrcode.bottomMargin = 30;
			layout_weixin_qrcode.leftMargin = 30;
			layout_weixin_qrcode.width = 200;
			layout_weixin_qrcode.height = 200;
		} else if (isSmallSize) {
		}
		linearLayout_weixin_inside_tv_right.addView(weixin_qrcode,
				layout_weixin_qrcode);

		linearLayout_weixin_layout.addView(linearLayout_weixin_inside_tv_right,
				layout_weixin_inside_tv_right);
		payment_weixin_frame_linear_layout.addView(linearLayout_weixin_layout);

		frameLayout.addView(payment_weixin_frame_linear_layout,
				layout_relative_payment_weixin_frame_linear_layout);
		// 支付宝支付面板
		final LinearLayout payment_zhifubao_frame_linear_layout = new LinearLayout(
				context);
		// The zhifubao panel mirrors the weixin panel: amount row, divider, a mobile column with
		// the submit button and a TV column with a QR image.
		payment_zhifubao_frame_linear_layout.setBackgroundResource(context
				.getResources().getIdentifier(
						"pt_zhifubao_bkground",
						"drawable", context.getPackageName()));
		payment_zhifubao_frame_linear_layout.setVisibility(View.INVISIBLE);
		payment_zhifubao_frame_linear_layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout linearLayout_zhifubao_yuan = new LinearLayout(context);
		linearLayout_zhifubao_yuan.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams linearLayout_zhifubao_yuan_params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		linearLayout_zhifubao_yuan_params.gravity = Gravity.CENTER_HORIZONTAL;

		TextView textView_zhifubao_ALL_MONEY = new TextView(context);
		textView_zhifubao_ALL_MONEY.setText("所需金额:");

		textView_zhifubao_ALL_MONEY.setTextColor(Color.WHITE);
		// 最大像素
		if (isMaxSize) {
		} else if (isMiddleSize) { // 中等分辨率
			// These middle-tier values are set on linearLayout_zhifubao_yuan_params. The row
			// itself is added below with linearLayout_weixin_yuan_params, so it gets the weixin
			// row's centring and 53 px top margin.
			linearLayout_zhifubao_yuan_params.topMargin = 53;
			linearLayout_zhifubao_yuan_params.width = 1000;
			linearLayout_zhifubao_yuan_params.height = 500;
			textView_zhifubao_ALL_MONEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
		} else if (isSmallSize) {
			textView_zhifubao_ALL_MONEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
		}
		linearLayout_zhifubao_yuan.addView(textView_zhifubao_ALL_MONEY);

		textView_zhifubao_ALL_MONEY = new TextView(context);
		textView_zhifubao_ALL_MONEY.setText("￥5.0元");

		textView_zhifubao_ALL_MONEY.setTextColor(Color.GREEN);
		// 最大像素
		if (isMaxSize) {
		} else if (isMiddleSize) { // 中等分辨率
			textView_zhifubao_ALL_MONEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
		} else if (isSmallSize) {
			textView_zhifubao_ALL_MONEY.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
		}
		linearLayout_zhifubao_yuan.addView(textView_zhifubao_ALL_MONEY);
		// The weixin row's params object is shared here. Changing its margins or gravity moves
		// both amount rows.
		payment_zhifubao_frame_linear_layout.addView(linearLayout_zhifubao_yuan,
				linearLayout_weixin_yuan_params);

		ImageView imageView_zhifubao_view = new ImageView(context);
		imageView_zhifubao_view
				.setBackgroundResource(context.getResources().getIdentifier(
						"weixin_horizontal_line", "drawable",
						context.getPackageName()));

		LinearLayout.LayoutParams imageView_zhifubao_view_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		payment_zhifubao_frame_linear_layout.addView(imageView_zhifubao_view,
				imageView_zhifubao_view_params);

		LinearLayout linearLayout_zhifubao_layout = new LinearLayout(context);
		linearLayout_zhifubao_layout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout linearLayout_zhifubao_inside_mobile_right = new LinearLayout(context);
		linearLayout_zhifubao_inside_mobile_right.setOrientation(LinearLayout.VERTICAL);
		TextView textView_zhifubao_mobile_hint = new TextView(context);
		textView_zhifubao_mobile_hint.setText("手机用户推荐使用");

		textView_zhifubao_mobile_hint.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams layout_zhifubao_mobile_hint_text_view = null;
		layout_zhifubao_mobile_hint_text_view = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if (isMaxSize) {
		} else if (isMiddleSize) { // 中等分辨率
			// The divider params are changed after the divider was added. As with the weixin
			// divider, this applies at the first layout.
			imageView_zhifubao_view_params.leftMargin = 50;
			imageView_zhifubao_view_params.rightMargin = 50;
			imageView_zhifubao_view_params.topMargin = 30;
			textView_zhifubao_mobile_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
			layout_zhifubao_mobile_hint_text_view.topMargin = 30;
		} else if (isSmallSize) {
			textView_zhifubao_mobile_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
		}
		linearLayout_zhifubao_inside_mobile_right.addView(
				textView_zhifubao_mobile_hint, layout_zhifubao_mobile_hint_text_view);

		final Button zhifubao_content_payment_submit = new Button(context);
		zhifubao_content_payment_submit.setText("点击支付");
		zhifubao_content_payment_submit.setTextColor(Color.WHITE);
		zhifubao_content_payment_submit.setBackgroundResource(context
				.getResources().getIdentifier("pt_mobile_payment_bk", "drawable",
						context.getPackageName()));

		LinearLayout.LayoutParams layout_zhifubao_mobile_submit = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if (isMaxSize) {

		} else if (isMiddleSize) { // 中等分辨率
			zhifubao_content_payment_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
			layout_zhifubao_mobile_submit.topMargin = 80;
			layout_zhifubao_mobile_submit.leftMargin = 80;
		} else if (isSmallSize) {
			zhifubao_content_payment_submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
		}

		// Like the weixin button, this one is kept out of D-pad focus. It can still be clicked by
		// touch, which starts the PayTask call wired at the end of the constructor.
		zhifubao_content_payment_submit.setFocusable(false);
		linearLayout_zhifubao_inside_mobile_right.addView(
				zhifubao_content_payment_submit, layout_zhifubao_mobile_submit);

		LinearLayout.LayoutParams layout_zhifubao_left = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if (isMaxSize) {
		} else if (isMiddleSize) { // 中等分辨率
			layout_zhifubao_left.gravity = Gravity.CENTER_HORIZONTAL;
			layout_zhifubao_left.leftMargin = 80;
		} else if (isSmallSize) {
		}

		linearLayout_zhifubao_layout.addView(linearLayout_zhifubao_inside_mobile_right,
				layout_zhifubao_left);

		// 右列
		LinearLayout linearLayout_zhifubao_inside_tv_right = new LinearLayout(context);
		linearLayout_zhifubao_inside_tv_right.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layout_zhifubao_inside_tv_right = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// Unlike the weixin TV column, this column gets its 200 px left offset in every tier, not
		// only the middle one.
		layout_zhifubao_inside_tv_right.leftMargin = 200;

		TextView textView_zhifubao_TV_hint = new TextView(context);
		textView_zhifubao_TV_hint.setText("TV用户推荐使用");
		textView_zhifubao_TV_hint.setTextColor(Color.WHITE);
		// 最大像素
		if (isMaxSize) {

		} else if (isMiddleSize) { // 中等分辨率
			textView_zhifubao_TV_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
		} else if (isSmallSize) {
			textView_zhifubao_TV_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
		}
		LinearLayout.LayoutParams layout_zhifubao_text_TV_hint = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout_zhifubao_text_TV_hint.gravity = Gravity.CENTER_HORIZONTAL;
		layout_zhifubao_text_TV_hint.topMargin = 30;

		linearLayout_zhifubao_inside_tv_right.addView(textView_zhifubao_TV_hint,
				layout_zhifubao_text_TV_hint);

		ImageView zhifubao_qrcode = new ImageView(context);
		zhifubao_qrcode.setBackgroundResource(context.getResources().getIdentifier(
				"pt_qrcode_bk", "drawable", context.getPackageName()));

		LinearLayout.LayoutParams layout_zhifubao_qrcode = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		if (isMaxSize) {

		} else if (isMiddleSize) { // 中等分辨率
			layout_zhifubao_qrcode.topMargin = 30;
			layout_zhifubao_qrcode.bottomMargin = 30;
			layout_zhifubao_qrcode.leftMargin = 30;
			// The middle tier makes this QR image 150x150 px, smaller than the weixin panel's
			// 200x200 px.
			layout_zhifubao_qrcode.width = 150;
			layout_zhifubao_qrcode.height = 150;
		} else if (isSmallSize) {
		}
		linearLayout_zhifubao_inside_tv_right.addView(zhifubao_qrcode,
				layout_zhifubao_qrcode);

		// 右列结束

		linearLayout_zhifubao_layout.addView(linearLayout_zhifubao_inside_tv_right,
				layout_zhifubao_inside_tv_right);

		payment_zhifubao_frame_linear_layout.addView(linearLayout_zhifubao_layout);

		// The zhifubao panel reuses the weixin panel's params object, so both stacked panels share
		// one size. In the middle tier that is 1000x500 px.
		frameLayout.addView(payment_zhifubao_frame_linear_layout,
				layout_relative_payment_weixin_frame_linear_layout);

		// The frame goes under the tab row, so the right column reads tabs first and then
		// whichever panel is visible.
		linearLayoutPhoneList.addView(frameLayout, layout_relative_frameLayout);
		payment_linearlayout.addView(linearLayoutPhoneList,
				layout_relative_linerLayout_phone);

		// The tab touch handlers run for every touch event (down, move and up). They return false
		// so the button's own press and click handling still runs. Each handler highlights its own
		// tab, clears the other two, restores focusability that a click on the phone field
		// removed, and shows only its own panel.
		button_huafei.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				button_huafei.setBackgroundResource(payContext.getResources()
						.getIdentifier("foce", "drawable", payContext.getPackageName()));
				// A colour of 0 is fully transparent, which removes the foce highlight from the
				// other two tabs.
				button_weixin.setBackgroundColor(0);
				button_zhifubao.setBackgroundColor(0);
				button_huafei.setFocusable(true);
				button_weixin.setFocusable(true);
				button_zhifubao.setFocusable(true);
				payment_huafei_frame_linear_layout.setVisibility(View.VISIBLE);
				payment_weixin_frame_linear_layout.setVisibility(View.INVISIBLE);
				payment_zhifubao_frame_linear_layout.setVisibility(View.INVISIBLE);
				return false;
			}
		});

		button_weixin.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				button_huafei.setBackgroundColor(0);
				button_weixin.setBackgroundResource(payContext.getResources()
						.getIdentifier("foce", "drawable", payContext.getPackageName()));
				button_zhifubao.setBackgroundColor(0);

				button_huafei.setFocusable(true);
				button_weixin.setFocusable(true);
				button_zhifubao.setFocusable(true);

				payment_huafei_frame_linear_layout.setVisibility(View.INVISIBLE);
				payment_weixin_frame_linear_layout.setVisibility(View.VISIBLE);
				payment_zhifubao_frame_linear_layout.setVisibility(View.INVISIBLE);
				return false;
			}
		});
		button_zhifubao.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				button_zhifubao.setBackgroundResource(payContext.getResources()
						.getIdentifier("foce", "drawable", payContext.getPackageName()));
				button_huafei.setBackgroundColor(0);
				button_weixin.setBackgroundColor(0);
				button_huafei.setFocusable(true);
				button_weixin.setFocusable(true);
				button_zhifubao.setFocusable(true);

				payment_huafei_frame_linear_layout.setVisibility(View.INVISIBLE);
				payment_weixin_frame_linear_layout.setVisibility(View.INVISIBLE);
				payment_zhifubao_frame_linear_layout.setVisibility(View.VISIBLE);

				return false;
			}
		});

		// When the huafei tab gains focus it shows its panel and hides the zhifubao panel. It
		// leaves the weixin panel to the weixin tab's own loss-of-focus branch. There is no loss
		// branch here, so the huafei panel and its highlight stay until another tab's handler
		// hides or clears them.
		button_huafei.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					button_huafei.setBackgroundResource(payContext.getResources()
							.getIdentifier("foce", "drawable", payContext.getPackageName()));
					payment_huafei_frame_linear_layout.setVisibility(View.VISIBLE);
					payment_zhifubao_frame_linear_layout.setVisibility(View.INVISIBLE);
					payment_zhifubao_frame_linear_layout.setVisibility(View.INVISIBLE);

					button_weixin.setFocusable(true);
					button_zhifubao.setFocusable(true);
				}
			}
		});

		// Gaining focus highlights this tab, clears the huafei highlight, and shows only the
		// weixin panel. Losing focus clears this tab's highlight and hides its panel, which is how
		// moving from weixin to huafei hides the weixin panel.
		button_weixin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View view, boolean hasFocus) {
				Log.i("11", ".............focus:" + hasFocus);
				if (hasFocus) {
					button_weixin.setBackgroundResource(payContext
							.getResources().getIdentifier(
									"foce", "drawable",
									payContext.getPackageName()));
					button_huafei.setBackgroundColor(0);

					payment_zhifubao_frame_linear_layout.setVisibility(View.INVISIBLE);
					payment_huafei_frame_linear_layout.setVisibility(View.INVISIBLE);
					payment_weixin_frame_linear_layout.setVisibility(View.VISIBLE);

					button_huafei.setFocusable(true);
					button_zhifubao.setFocusable(true);
				} else {
					button_weixin.setBackgroundColor(0);
					payment_weixin_frame_linear_layout.setVisibility(View.INVISIBLE);
				}
			}
		});
		// This tab follows the same pattern as the weixin tab. It does not clear the huafei
		// highlight on gaining focus; that highlight is cleared by the weixin handlers, by
		// touching the weixin or zhifubao tabs, or by the phone field's click and focus handlers.
		button_zhifubao.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					button_zhifubao.setBackgroundResource(payContext.getResources()
							.getIdentifier("foce", "drawable", payContext.getPackageName()));
					payment_zhifubao_frame_linear_layout.setVisibility(View.VISIBLE);
					payment_huafei_frame_linear_layout.setVisibility(View.INVISIBLE);
					payment_weixin_frame_linear_layout.setVisibility(View.INVISIBLE);

					button_huafei.setFocusable(true);
					button_weixin.setFocusable(true);
				} else {
					button_zhifubao.setBackgroundColor(0);
					payment_zhifubao_frame_linear_layout.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		// 返回类按键：关闭支付界面并通知取消
		button_weixin.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// When the weixin tab has focus, back, escape or select closes the screen through
				// PtFacadeTv. It first hides and dismisses, then stops background requests, then
				// reports onCancel. Any other key returns false, so normal D-pad movement between
				// tabs still happens.
				boolean isprocessed=false;
				Log.i("101", "......."+"111111111111"+"......keyCode..."+keyCode);
				if(keyCode == KeyEvent.KEYCODE_ESCAPE
						|| keyCode == KeyEvent.KEYCODE_BACK
						|| keyCode == KeyEvent.KEYCODE_ESCAPE
						|| keyCode == KeyEvent.KEYCODE_BUTTON_SELECT) {
					isprocessed=true;
					PtFacadeTv.getInstance().hideAndDismissing();
					PtFacadeTv.getInstance().stopBkgroundRequest(true);
					if(null != mListener)
						mListener.onCancel();
				}
				return isprocessed;
			}
		});
		// The request button swaps between the foce drawable while focused and its own
		// phone_request_verify_bk drawable otherwise.
		phone_request_verify
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					public void onFocusChange(View view, boolean hasFocus) {
						Log.i("11", "........get_phone_verify_button....onFocusChange:"
								+ hasFocus);
						if (hasFocus) {
							phone_request_verify.setBackgroundResource(payContext
									.getResources().getIdentifier(
											"foce", "drawable",
											payContext.getPackageName()));
						} else {
							phone_request_verify.setBackgroundResource(payContext
									.getResources().getIdentifier(
											"phone_request_verify_bk", "drawable",
											payContext.getPackageName()));
						}
					}
				});

		phone_request_verify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This first step builds a signed order request from the order id, the amount and
				// the typed phone number, then executes it at once with the shared client from
				// PtNetManager. The status and body are only logged; nothing updates the screen or
				// mListener.
				HttpClient httpClient = PtNetManager.getHttpClient();

				String op = mOrder;
				// The amount is price times count, scaled by 0.01 and truncated. For example,
				// price 500 and count 2 give 10, while price 150 and count 1 give 1.5, which
				// becomes 1.
				int mz = (int) (mProduct.getPrice() * mCount * 0.01);
				String mob = phone_num_Edit.getText().toString();
				String sp = "YOUR_SP_ID";
				String key = "YOUR_SP_KEY";
				String spreq = "123";
				String spsuc = "123";
				String spzdy = "789";
				// 下单签名：MD5(sp + 订单号 + 密钥 + 金额 + spreq + spsuc + 手机号) 转大写
				String sign_before_md5_str = sp + op + key + mz + spreq + spsuc
						+ mob;
				// Worked order: with sp "S", order "A1", key "K", amount 10, spreq and spsuc "123"
				// and mob "m", the string hashed is "SA1K10123123m". The hash is then upper-cased
				// using the default locale.
				String sign_md5 = MD5checksum.getMD5(sign_before_md5_str)
						.toUpperCase(Locale.getDefault());
				Log.i("1212", "........md5:" + sign_md5);
				// Values are appended to the query as they are. The uid parameter carries the same
				// value as spzdy, and the signature goes in md5.
				String get_verify_url = "http://ydzf.vnetone.com/sdk/API/Order.aspx"
						+ "?sp="
						+ sp
						+ "&od="
						+ mOrder
						+ "&mz="
						+ mz
						+ "&md5="
						+ sign_md5
						+ "&spreq="
						+ spreq
						+ "&spsuc="
						+ spsuc
						+ "&spzdy="
						+ spzdy
						+ "&mob="
						+ mob + "&uid=" + spzdy;
				Log.i("1212", "........url:" + get_verify_url);
				HttpGet httpReq = new HttpGet(get_verify_url);
				// The call runs synchronously inside the click handler, so onClick returns only
				// after a response or an exception. Both exception types are only printed, and the
				// user sees nothing.
				try {
					HttpResponse httpResp = httpClient.execute(httpReq);
					if (httpResp != null) {
						// EntityUtils.toString reads the whole response body as UTF-8 just for the
						// log line, which consumes the entity.
						Log.i("1212", "........statusCode:"
								+ httpResp.getStatusLine().getStatusCode()
								+ "....." + EntityUtils.toString(httpResp.getEntity(),
								"utf-8"));
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		// The submit button swaps between the foce drawable while focused and
		// phone_submit_button_bk otherwise, like the request button.
		phone_verify_submit
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					public void onFocusChange(View view, boolean hasFocus) {

						if (hasFocus) {
							phone_verify_submit.setBackgroundResource(payContext
									.getResources().getIdentifier(
											"foce", "drawable",
											payContext.getPackageName()));
						} else {
							phone_verify_submit.setBackgroundResource(payContext
									.getResources().getIdentifier(
											"phone_submit_button_bk", "drawable",
											payContext.getPackageName()));
						}
					}
				});
		// This second step signs and sends the typed code together with the same order, amount and
		// phone number as the first step. It uses different parameter names and a different field
		// order in the signature.
		phone_verify_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String sp = "YOUR_SP_ID";
				String verifyNum = phone_num_verify_edit.getText().toString();
				String orderId = mOrder;

				// The amount is the same truncated price * count * 0.01 as in the first step, here
				// turned into a String before hashing.
				String mz = String.valueOf((int) (mProduct.getPrice() * mCount * 0.01));
				String mobNum = phone_num_Edit.getText().toString();
				String key = "YOUR_SP_KEY";
				// 校验签名：MD5(sp + 订单号 + 金额 + 手机号 + 验证码 + 密钥) 转大写
				String md5Source = sp + orderId + mz + mobNum + verifyNum + key;
				// Worked order: with sp "S", order "A1", amount "10", mob "m", code "c" and key
				// "K", the string hashed is "SA110mcK". Unlike the first step, the key comes last
				// and spreq and spsuc are left out.
				String sign = MD5checksum.getMD5(md5Source).toUpperCase(
						Locale.getDefault());
				String verifyCheckUrl = "http://ydzf.vnetone.com/sdk/API/Checkyzm.aspx"
						+ "?spid="
						+ sp
						+ "&sporder="
						+ orderId
						+ "&mz="
						+ mz
						+ "&mob=" + mobNum + "&yzmcode=" + verifyNum + "&sign=" + sign;
				Log.i("1212", "....submit....md5:" + sign);
				Log.i("1212", "....submit....url:" + verifyCheckUrl);

				HttpClient httpClient = PtNetManager.getHttpClient();
				HttpGet httpReq = new HttpGet(verifyCheckUrl);
				// As in the first step, the request blocks the click handler, and its result and
				// any failure are only logged.
				try {
					HttpResponse httpResp = httpClient.execute(httpReq);
					if (httpResp != null) {
						Log.i("1212", "...submit.....statusCode:"
								+ httpResp.getStatusLine().getStatusCode()
								+ "....." + EntityUtils.toString(httpResp.getEntity(),
								"utf-8"));
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		// The keypad selection callbacks are empty, so moving the grid selection changes nothing
		// outside the grid itself.
		phone_number_gride_view.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		// Clicking the phone field hands D-pad focus to the keypad grid. It also makes all three
		// tabs non-focusable, so focus cannot leave the panel, until a tab touch handler sets them
		// focusable again.
		phone_num_Edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				phone_number_gride_view.setFocusable(true);
				phone_number_gride_view.requestFocus();
				button_huafei.setBackgroundColor(0);
				button_huafei.setFocusable(false);
				button_weixin.setFocusable(false);
				button_zhifubao.setFocusable(false);
			}
		});
		// On focus the huafei highlight is cleared and the weixin and zhifubao tabs stop taking
		// focus. The huafei tab stays focusable.
		phone_num_Edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					button_huafei.setBackgroundColor(0);
					button_weixin.setFocusable(false);
					button_zhifubao.setFocusable(false);
				}
			}
		});
		// Returning false passes every key on to the EditText's default handling.
		phone_num_Edit.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});

		// Clicking the code field moves focus to the keypad grid but leaves the tabs' focusability
		// as it is.
		phone_num_verify_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				phone_number_gride_view.setFocusable(true);
				phone_number_gride_view.requestFocus();
			}
		});

		// This focus handler has no loss branch, so once set, the highlight stays on the button.
		weixin_content_payment_submit
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					public void onFocusChange(View view, boolean hasFocus) {
						if (hasFocus) {
							weixin_content_payment_submit.setBackgroundResource(payContext
									.getResources().getIdentifier(
											"foce", "drawable",
											payContext.getPackageName()));
						}
					}
				});

		// PayTask.pay is called with mAlipayInfo on the click thread and returns a result string.
		// That string is only logged, and mListener is not told of success or failure.
		zhifubao_content_payment_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("1212", ".........zhifubao_content_payment_submit.....onClick......mAlipayInfo:"
						+ mAlipayInfo);
				String alipayResult = new PayTask(payContext).pay(mAlipayInfo);
				Log.i("1212", ".........zhifubao_content_payment_submit.....onClick.........alipayResult"
						+ alipayResult);
			}
		});
	}

	/**
	 * This returns the built tree, not this View. Code that shows the screen adds this tree to a
	 * window.
	 */
	public View getPtpaPayView() {
		return payment_linearlayout;
	}

	/**
	 * Key events that reach this View are only logged, then given the default View handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("101", ".............keyCode..." + keyCode);
		return super.onKeyDown(keyCode, event);
	}
}
