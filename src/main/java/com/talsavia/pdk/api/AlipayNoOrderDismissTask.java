/*
 * Runnable that holds an AlipayClickListener only to reach its facade and dismiss that facade's
 * loading view.
 */
package com.talsavia.pdk.api;

class AlipayNoOrderDismissTask implements Runnable {
    final AlipayClickListener owner;

    AlipayNoOrderDismissTask(AlipayClickListener owner) {
        this.owner = owner;
    }

    /**
     * Posted to the UI thread because view changes must happen there.
     */
    public void run() {
        this.owner.facade.dismissLoadingView();
    }
}
