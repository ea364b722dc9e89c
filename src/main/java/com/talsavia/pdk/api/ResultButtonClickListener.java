/*
 * Click handler for the result panel's button: it hides the panel if shown, then either closes
 * everything through dismissAll or, when returning to the card view, makes the floating card view
 * focusable again so it can take keys.
 */
package com.talsavia.pdk.api;

import android.view.View;

class ResultButtonClickListener implements View.OnClickListener {
    final PayResultViewUpdater updater;
    private final boolean backToCardView;

    ResultButtonClickListener(PayResultViewUpdater outer, boolean backToCardView) {
        this.updater = outer;
        this.backToCardView = backToCardView;
    }

    public void onClick(View v) {
        if ((this.updater.facade.resultView != null) && (this.updater.facade.resultView.isShown())) {
            this.updater.facade.resultView.setVisibility(View.GONE);
        }
        if (!this.backToCardView) {
            this.updater.facade.dismissAll();
        } else if (this.updater.facade.floatingView != null) {
            this.updater.facade.floatingView.setFocusable(true);
            this.updater.facade.floatingView.setFocusableInTouchMode(true);
        }
    }
}
