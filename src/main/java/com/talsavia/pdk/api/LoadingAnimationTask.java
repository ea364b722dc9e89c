package com.talsavia.pdk.api;

import java.util.TimerTask;

/**
 * Advances the loading indicator one frame per tick and cycles through frames 1 to 6.
 */
class LoadingAnimationTask extends TimerTask {
    final PtFacade facade;

    LoadingAnimationTask(PtFacade outer) {
        this.facade = outer;
    }

    public void run() {
        if ((this.facade.loadingView != null) && (this.facade.windowManager != null)) {
            // Frames go 1, 2, … 6 and then back to 1. postInvalidate is used because this runs off
            // the UI thread.
            if (this.facade.loadingFrame < 6) {
                this.facade.loadingFrame += 1;
            } else {
                this.facade.loadingFrame = 1;
            }
            this.facade.loadingView.setFrame(this.facade.loadingFrame);
            this.facade.loadingView.postInvalidate();
        }
    }
}
