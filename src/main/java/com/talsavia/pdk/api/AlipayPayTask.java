package com.talsavia.pdk.api;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
    final AlipayClickListener owner;

    AlipayPayTask(AlipayClickListener owner) {
        this.owner = owner;
    }

    /**
     * Runs on a worker thread and reads alipayUrl at the time it runs.
     */
    public void run() {
        PayTask payTask = new PayTask(this.owner.facade.activity);
        payTask.pay(this.owner.facade.alipayUrl);
    }
}
