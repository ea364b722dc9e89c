package com.talsavia.pdk.api;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows result panel 532 with a message and a return button. Messages use the card pay view while
 * it is open, else the pay view; coded results use the pay view.
 */
class PayResultViewUpdater implements Runnable {
    final PtFacade facade;
    private final boolean useResultView;
    private final int resultCode;
    private final String message;
    private final boolean backToCardView;

    PayResultViewUpdater(PtFacade outer, boolean useResultView, int resultCode, String message,
                         boolean backToCardView) {
        this.facade = outer;
        this.useResultView = useResultView;
        this.resultCode = resultCode;
        this.message = message;
        this.backToCardView = backToCardView;
    }

    public void run() {
        String text = "";
        this.facade.dismissLoadingView();
        // This is cleared first so a panel from an earlier result is not reused when no view is
        // found.
        this.facade.resultView = null;
        if (this.useResultView) {
            // Card results go to the card window while it is open, other messages to the pay view.
            if (this.facade.floatingView != null && this.facade.floatingView.getParent() != null) {
                this.facade.resultView = this.facade.floatingView.findViewById(532);
            } else if (this.facade.payView != null) {
                this.facade.resultView = this.facade.payView.findViewById(532);
            }
        } else if ((this.resultCode >= 0) && (this.facade.payView != null)) {
            this.facade.resultView = this.facade.payView.findViewById(532);
        }

        // Card results show the given message, or empty text if it is null. Pay results map codes
        // 2, 3 and 4 to fixed texts, and any other code shows empty text.
        if (this.useResultView) {
            if (this.message != null) {
                text = this.message;
            }
        } else if (this.resultCode == 2) {
            text = "恭喜,支付成功！";
        } else if (this.resultCode == 3) {
            text = "支付失败，请稍后再试试！";
        } else if (this.resultCode == 4) {
            text = "请求超时，请重试！";
        }
        if (this.facade.resultView != null) {
            if (!this.facade.resultView.isShown()) {
                this.facade.resultView.setVisibility(View.VISIBLE);
            }
            if (this.facade.resultView.findViewById(530) != null) {
                ((TextView) this.facade.resultView.findViewById(530)).setText(text);
            }
            if (this.facade.resultView.findViewById(531) != null) {
                // Both the label and the click behaviour follow backToCardView.
                String buttonText = this.backToCardView ? "返回" : "返回游戏";
                Button button = (Button) this.facade.resultView.findViewById(531);
                button.setText(buttonText);
                button.setOnClickListener(new ResultButtonClickListener(this, this.backToCardView));
            }
        }
    }
}
