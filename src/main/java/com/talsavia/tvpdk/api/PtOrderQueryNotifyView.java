/*
 * Shows a full-size notice asking the user to finish payment by phone text message, with a cancel
 * button. The constructor calls initView, which inflates a layout found by name in the host app's
 * resources and fills its texts and backgrounds. initView also wires the cancel button to stop
 * order-status polling, close the payment views and send the cancel callback.
 * initViewWithoutLayout builds a similar screen in code only; it is not called here, and its
 * cancel button only logs.
 */
package com.talsavia.tvpdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PtOrderQueryNotifyView extends LinearLayout implements View.OnClickListener {
    public PtOrderQueryNotifyView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * Every resource is found by name in the host package at run time. getIdentifier returns 0 for
     * a missing name, and the inflate below then throws Resources.NotFoundException.
     */
    public void initView(Context context) {


        // Both sizes fill the parent; these params are used only when the inflated view is added
        // at the end.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;

        int nofityLayoutResId = context.getResources().getIdentifier("pt_payment_720_ysten_nofity", "layout", context.getPackageName());
        View notifyView = View.inflate(context, nofityLayoutResId, null);
        int lyoutBkIconId = context.getResources().getIdentifier("pt_payment_lyout_bk", "drawable", context.getPackageName());
        notifyView.setBackgroundDrawable(PtImageUtil.createDefaultIconDrawable(context.getResources(), lyoutBkIconId));
        int cancelBtnId = context.getResources().getIdentifier("pt_ysten_notify_cancel_btn", "id", context.getPackageName());
        int textId1 = context.getResources().getIdentifier("pt_ysten_notify_text1", "id", context.getPackageName());
        int textId2 = context.getResources().getIdentifier("pt_ysten_notify_text2", "id", context.getPackageName());

        int orderQueryBkIconId = context.getResources().getIdentifier("pt_payment_order_confirm_bk", "drawable", context.getPackageName());
        int btnForFocusId = context.getResources().getIdentifier("pt_payment_focus_on_focu_bk", "drawable", context.getPackageName());
        int btnForFocusBlurId = context.getResources().getIdentifier("pt_payment_huafei_get_verify_gray", "drawable", context.getPackageName());

        //关闭按钮显示背景色
        ImageView cancelBkView = (ImageView) notifyView.findViewById(context.getResources().getIdentifier("pt_ysten_notify_cancel_bk", "id", context.getPackageName()));
        cancelBkView.setBackgroundResource(btnForFocusId);

        TextView tvText1 = (TextView) notifyView.findViewById(textId1);
        TextView tvText2 = (TextView) notifyView.findViewById(textId2);

        tvText1.setText("请查看手机短信完成支付");
        tvText1.setTextColor(Color.WHITE);
        // setTextSize with one argument takes scaled pixels, so 26 and 20 follow the user's
        // font-size setting.
        tvText1.setTextSize(26);
        tvText2.setText("若长时间没有收到短信，请取消并重新购买");
        tvText2.setTextColor(Color.rgb(193, 193, 193));
        tvText2.setTextSize(20);


        Button cancelButton = (Button) notifyView.findViewById(cancelBtnId);
        cancelButton.setText("取消");
        cancelButton.setTextSize(24);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setBackgroundResource(orderQueryBkIconId);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Debug.d("ysten", ".....ysten cancelButton setOnClickListener....:");
                // The break flag is set first: on its next run the polling task in ReceiptPollUntilBreakTask
                // sees it, cancels its timer and reports failure code 2.
                PtOrderStatusQueryManager.getInstance().setOrderStatusQueryBreak(true);
                // The views are dismissed before the cancel callback is sent.
                PtFacadeTv.getInstance().dismissAllViewsWithoutBreak();
                PtFacadeTv.getInstance().cancelCallBackFromView();
            }
        });

        // The inflated tree becomes a child of this layout, filling it.
        addView(notifyView, params);

    }

    /**
     * Creates the same two texts and a cancel button in code, inside a vertical LinearLayout, with
     * no layout file. Calling it after construction adds this tree beside the one initView added,
     * since this view keeps LinearLayout's default horizontal orientation.
     */
    public void initViewWithoutLayout(Context context) {

        LinearLayout contentLinear = new LinearLayout(context);
        contentLinear.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        int layoutBKId = context.getResources().getIdentifier("pt_payment_lyout_bk", "drawable", context.getPackageName());
        contentLinear.setBackgroundDrawable(PtImageUtil.createDefaultIconDrawable(context.getResources(), layoutBKId));

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Layout margins are in pixels, so 300 is not scaled for screen density.
        textParams.topMargin = 300;
        TextView smsHintText = new TextView(context);
        smsHintText.setText("请查看手机短信完成支付");
        smsHintText.setTextColor(Color.WHITE);
        smsHintText.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLinear.addView(smsHintText, textParams);

        // The same buttonParams object goes to setLayoutParams and to addView, centring the button
        // inside its row.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        buttonParams.gravity = Gravity.CENTER;
        LinearLayout buttonRow = new LinearLayout(context);
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);


        Button cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setGravity(Gravity.CENTER_HORIZONTAL);
        cancelButton.setLayoutParams(buttonParams);

        buttonRow.addView(cancelButton, buttonParams);

        contentLinear.addView(buttonRow, buttonRowParams);

        TextView retryHintText = new TextView(context);
        retryHintText.setText("若长时间没有收到短信，请取消并重新购买");
        retryHintText.setTextColor(Color.WHITE);
        retryHintText.setGravity(Gravity.CENTER_HORIZONTAL);
        // Both text views hold the same textParams object, so after this change each has a top margin
        // of 60, not just the second.
        textParams.topMargin = 60;
        contentLinear.addView(retryHintText, textParams);

        // Unlike initView's button, this one neither stops polling nor dismisses any view; it only
        // writes a log line.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Debug.d("ysten", ".....ysten cancelButton setOnClickListener:");
            }
        });


        addView(contentLinear, params);

    }

    @Override
    public void onClick(View view) {
    }
}
