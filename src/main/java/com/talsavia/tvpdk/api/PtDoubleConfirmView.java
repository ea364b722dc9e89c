/*
 * Builds a two-button order confirmation panel from a layout and drawables looked up by name,
 * filled from an order JSON held in the bundle under orderBean. The constructor must store the
 * bundle before calling initView, which reads it for logging and parsing. Confirm calls CyberSDK
 * with flag 0 and asks PtFacadeTv to poll the pay status, while cancel calls CyberSDK with flag 1
 * and asks PtFacadeTv to cancel. A cover image behind each button is shown only while that button
 * has focus.
 */
package com.talsavia.tvpdk.api;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Sdk.CyberSDK;

public class PtDoubleConfirmView extends LinearLayout implements
		View.OnClickListener {
	private static final String TAG = PtDoubleConfirmView.class.getSimpleName();
	private Context mContext;
	private int mScreenType;

	Bundle orderBundle;
	PtCyberCloudServerBean serverBean = null;

	/**
	 * Static, so every instance shares one params object, which initView replaces on each call.
	 */
	private static LinearLayout.LayoutParams params;

	public PtDoubleConfirmView(Context context,Bundle bundle) {
		super(context);

		mContext = context;
		orderBundle = bundle;
		initView(mContext);
	}

	public void initView(Context context) {
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;

		Resources res = context.getResources();
		int confirmBk = res.getIdentifier("pt_payment_order_confirm_bk",
				"drawable", context.getPackageName());
		int confirmFocus = res.getIdentifier("pt_payment_focus_on_focu_bk",
				"drawable", context.getPackageName());
		final int confirmGrayCover = res.getIdentifier(
				"pt_payment_huafei_get_verify_gray", "drawable",
				context.getPackageName());

		Debug.d("cybercloud", ".........mScreenType.........." + mScreenType
				+ "..........extraOrder...." + orderBundle.getString("extraOrder"));

		int confirmLayoutId = res.getIdentifier(
				"pt_payment_720_double_confirm", "layout",
				context.getPackageName());
		View confirmView = View.inflate(context, confirmLayoutId, null);

		confirmView.setBackgroundDrawable(PtImageUtil.createDefaultIconDrawable(res,
				res.getIdentifier("pt_payment_lyout_bk", "drawable",context.getPackageName())));

		String orderInfo = "";
		if (orderBundle != null) {
			orderInfo = (String) orderBundle.get("orderBean");
			// serverBean stays null when the bundle is null. Otherwise the result of readFromJson
			// decides between the order text and the error text below.
			serverBean= PtCyberCloudServerBean.readFromJson(orderInfo);
		}

		TextView contentTextView = (TextView) confirmView.findViewById(res
				.getIdentifier("pt_doublue_confirm_content", "id",
						context.getPackageName()));

		if(serverBean !=null){

			// The amount is divided by 100 for display, e.g. 600 shows as 6.0 followed by the
			// product name.
			String content = "您将购买价值" + serverBean.getAmount()
					* 0.01 + "元的" + serverBean.getProductName();
			contentTextView.setText(content);
		}else{
			contentTextView.setText("数据解析错误");
		}

		final ImageView confirmCoverImageView = (ImageView) confirmView
				.findViewById(res.getIdentifier("pt_double_confirm_cover", "id",
						context.getPackageName()));
		confirmCoverImageView.setBackgroundResource(confirmFocus);
		final Button confirmButton = (Button) confirmView.findViewById(res
				.getIdentifier("pt_double_confirm", "id",
						context.getPackageName()));
		confirmButton.setBackgroundResource(confirmBk);
		confirmButton.setText("确认");

		final ImageView cancelCoverImageView = (ImageView) confirmView.findViewById(res
				.getIdentifier("pt_double_cancel_cover", "id",
						context.getPackageName()));
		cancelCoverImageView.setBackgroundResource(confirmFocus);
		final Button cancelButton = (Button) confirmView.findViewById(res
				.getIdentifier("pt_double_cancel", "id",
						context.getPackageName()));
		cancelButton.setBackgroundResource(confirmBk);
		cancelButton.setText("取消");

		// The highlight starts on the confirm side. The focus listeners below then keep each cover
		// in step with its button's focus.
		confirmCoverImageView.setVisibility(View.VISIBLE);
		cancelCoverImageView.setVisibility(View.INVISIBLE);

		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Debug.d("cybercloud", "........confirm onClick orderBundle:"
						+ String.valueOf(orderBundle));
				try {
					// Both buttons are disabled first so a second press cannot send the order
					// again. Nothing in this view re-enables them, even when an exception is
					// caught below.
					confirmButton.setClickable(false);
					cancelButton.setClickable(false);
					confirmButton.setText("支付中...");
					confirmButton.setBackgroundResource(confirmGrayCover);
					cancelButton.setBackgroundResource(confirmGrayCover);

					if(serverBean!=null) {
						// With no parsed order, nothing is sent or queried, yet the buttons still
						// stay greyed and disabled.
						CyberSDK.CSDK_ConfirmOrder(serverBean.getCyberOrder(), 0);

						Bundle  bundle = new Bundle();
						bundle.putString("drataviaOrder", serverBean.getDrataviaOrder());
						// Status is queried by the order id from drataviaOrder, not by the CyberSDK
						// order id.
						PtFacadeTv.getInstance().queryCyberOrderPayStatus(
								bundle);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The buttons are disabled here as on confirm. cancelCyberOrderPay runs even
				// without a parsed order, while the SDK call with flag 1 is made only when there
				// is one.
				confirmButton.setClickable(false);
				cancelButton.setClickable(false);
				if (serverBean != null) {
					CyberSDK.CSDK_ConfirmOrder(serverBean.getCyberOrder(), 1);
				}
				PtFacadeTv.getInstance().cancelCyberOrderPay();
			}
		});

		confirmButton
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (hasFocus) {
							confirmCoverImageView.setVisibility(View.VISIBLE);
						} else {
							confirmCoverImageView.setVisibility(View.INVISIBLE);
						}
					}
				});

		cancelButton
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (hasFocus) {
							cancelCoverImageView.setVisibility(View.VISIBLE);
						} else {
							cancelCoverImageView.setVisibility(View.INVISIBLE);
						}
					}
				});

		// Adds the inflated layout to this view, filling it and centred vertically.
		addView(confirmView, params);
	}

	@Override
	public void onClick(View v) {

	}

}
