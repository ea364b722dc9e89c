package com.talsavia.pdk.api;

class AlipayNoLoadingDismissTask implements Runnable {
    final AlipayClickListener owner;

    AlipayNoLoadingDismissTask(AlipayClickListener owner) {
        this.owner = owner;
    }

    /**
     * Posted to the UI thread because view changes must happen there.
     */
    public void run() {
        this.owner.facade.dismissLoadingView();
    }
}
