/*
 * Timer task that advances the loading indicator one frame per run, cycling loadingState through 1
 * to 6 with 6 wrapping to 1, and redraws with postInvalidate since it runs off the UI thread.
 */
package com.talsavia.pdk.api;

import java.util.TimerTask;

class LoadingAnimationTask extends TimerTask {
    final PtFacade facade;

    LoadingAnimationTask(PtFacade outer) {
        this.facade = outer;
    }

    public void run() {
        if ((this.facade.loadingIndicator != null) && (this.facade.windowManager != null)) {
            if (this.facade.loadingState < 6) {
                this.facade.loadingState += 1;
            } else {
                this.facade.loadingState = 1;
            }
            this.facade.loadingIndicator.setImgCount(this.facade.loadingState);
            this.facade.loadingIndicator.postInvalidate();
        }
    }
}
