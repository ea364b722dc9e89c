/*
 * Builds a full-screen waiting view stacked vertically: a message, a cancel button and a note, all
 * sized by the screen ratio. The constructor starts a 30-second countdown before building the
 * layout. When the countdown ends, the button and its frame switch to other drawables. Pressing
 * the button dismisses all views through PtFacadeTv and sets the order-status query break flag on
 * PtOrderStatusQueryManager.
 */
package com.talsavia.tvpdk.api;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付已成功，用户等待订单回来的过程的界面
 *
 */
public class PtUnicomWaitingView extends LinearLayout{
	
	/**
	 * Kept so the countdown's onFinish can look up drawables after construction.
	 */
	private Context mContext;
	/**
	 * Both are fields, not locals, because onFinish restyles them when the countdown ends.
	 */
	private Button cancelButton;
	private FrameLayout buttonFrameLayout;

	public PtUnicomWaitingView(Context context) {
		super(context);
		mContext = context;
		//设置30秒的等待
		CancelButtonTimer timer = new CancelButtonTimer(30*1000, 1000);
		// onFinish null-checks the button and frame, since both are only created by initView,
		// which runs after this start.
		timer.start();
		initView(context);
	}
	
	public void initView(Context context) {
		// Every size below is a base value times this ratio. For example, a ratio of 0.5 gives
		// message text 20 and a top margin of 135. A ratio of 0 becomes 1, so the layout never
		// scales to zero.
		float screenRatio = PtDensityUtil.getScreenRatio(context);
		if(0==screenRatio){
			screenRatio = 1;
		}
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams linearLayoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The drawable is looked up by name in the host package at runtime, so it must be bundled
		// with the app.
		linearLayout.setBackgroundDrawable(PtImageUtil.createDefaultIconDrawable(context.getResources(), context.getResources().getIdentifier("pt_payment_lyout_bk", "drawable", context.getPackageName())));
		
		
		//中间信息
		LinearLayout messageLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams messageTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView messageTextView = new TextView(context);
		messageTextView.setText("支付已成功，订单正在回来的路上....");
		messageTextView.setTextColor(Color.WHITE);
		messageTextView.setTextSize(40*screenRatio);
		messageTextView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		// The message sits at the bottom of a 150-unit-high box, which places it just above the
		// button row.
		messageTextParams.height = (int) (150*screenRatio);
		messageLinearLayout.addView(messageTextView, messageTextParams);
		
		LinearLayout.LayoutParams messageRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		messageRowParams.topMargin=(int) (270*screenRatio);
		linearLayout.addView(messageLinearLayout, messageRowParams);

		//底部按钮
		LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelButtonParams.gravity = Gravity.CENTER;
		
		LinearLayout frameLinearLayout = new LinearLayout(context);
		buttonFrameLayout = new FrameLayout(context);
		// The same 300 by 75 params size the button inside the frame and the frame inside its row,
		// so both share one scaled size.
		FrameLayout.LayoutParams buttonFrameParams = new FrameLayout.LayoutParams((int)(300*screenRatio), (int)(75*screenRatio));
		buttonFrameParams.gravity = Gravity.CENTER_HORIZONTAL;
		
		cancelButton = new Button(context);
		cancelButton.setText("取消等待");
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setTextSize(36*screenRatio);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setLayoutParams(cancelButtonParams);
		int buttonIdentifier = context.getResources().getIdentifier("pt_payment_huafei_get_verify_gray", "drawable", context.getPackageName());
		cancelButton.setBackgroundResource(buttonIdentifier);
		// The button and its frame start with the same gray drawable. onFinish later gives them
		// two different drawables.
		buttonFrameLayout.setBackgroundResource(buttonIdentifier);
		buttonFrameLayout.addView(cancelButton, buttonFrameParams);

		frameLinearLayout.addView(buttonFrameLayout, buttonFrameParams);

		LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonRowParams.topMargin = (int)(75*screenRatio);
		buttonRowParams.gravity = Gravity.CENTER_HORIZONTAL;
		// Shifts the button row right instead of centring it. For example, a ratio of 1.5 gives
		// 795.
		int leftMargin = (int) (530*screenRatio);
		Debug.d("unicom", ".......frameLinearLayout....leftMargin."+leftMargin);
		buttonRowParams.leftMargin = leftMargin;

		linearLayout.addView(frameLinearLayout, buttonRowParams);
		//底部备注信息
		LinearLayout noteLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams noteTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView noteTextView = new TextView(context);
		noteTextView.setText("如果长时间未完成购买，下次启动游戏时会自动完成购买");
		noteTextView.setTextColor(Color.rgb(193, 193, 193));
		noteTextView.setTextSize(30*screenRatio);
		noteTextView.setGravity(Gravity.CENTER);
		messageTextParams.height = (int) (150*screenRatio);
		noteLinearLayout.addView(noteTextView, noteTextParams);
		
		LinearLayout.LayoutParams noteRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		noteRowParams.topMargin=(int) (75*screenRatio);
		linearLayout.addView(noteLinearLayout, noteRowParams);
		
		
		//添加界面监听
		cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Debug.d("unicom", ".....unicom cancelButton setOnClickListener:");
				// Views are dismissed first, then the query break flag is set.
				PtFacadeTv.getInstance().dismissAllViews();
				PtOrderStatusQueryManager.getInstance().setOrderStatusQueryBreak(true);
			}
		});
		
		// The whole built layout becomes this view's only child, filling it.
		addView(linearLayout, linearLayoutparams);
	}
	
	
	/**
	 * Only onFinish acts; onTick is empty, so the 1-second ticks do nothing.
	 */
	class CancelButtonTimer extends CountDownTimer{

		public CancelButtonTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Both drawables are resolved by name from the host package before either view is
			// restyled.
			if(mContext!=null){
				Resources resources = mContext.getResources();
				int focuseIdentifier = resources.getIdentifier("pt_payment_focus_on_focu_bk","drawable" , mContext.getPackageName());
				int bkIdentifier = resources.getIdentifier("pt_payment_order_confirm_bk", "drawable", mContext.getPackageName());
				if(cancelButton!=null){
					cancelButton.setBackgroundResource(focuseIdentifier);
				}
				if(buttonFrameLayout!=null){
					buttonFrameLayout.setBackgroundResource(bkIdentifier);
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

}
