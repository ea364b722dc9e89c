/*
 * Payment-result callback that turns each non-success outcome into a message through
 * PtFacade.showMessage. Cancel shows a fixed text, while unknown, other and failure pass their
 * info through; success does nothing here.
 */
package com.talsavia.pdk.api;

class FacadeMessageListener implements IpaynowPayTask.PayCallback {
    final PtFacade facade;
    
    FacadeMessageListener(PtFacade facade) {
        this.facade = facade;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onUnknown(String info) {
        PtFacade.showMessage(this.facade, info);
    }

    @Override
    public void onCancel() {
        PtFacade.showMessage(this.facade, "支付取消,重新生成订单");
    }

    @Override
    public void onOtherResult(String info) {
        PtFacade.showMessage(this.facade, info);
    }

    @Override
    public void onFailure(String info) {
        PtFacade.showMessage(this.facade, info);
    }
}
