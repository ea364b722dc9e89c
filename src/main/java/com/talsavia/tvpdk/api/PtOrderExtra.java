/*
 * Plain holder for an order's kind, payment info and payment URL. Every field starts null, and the
 * setters store values without any checks.
 */
package com.talsavia.tvpdk.api;

class PtOrderExtra {
    private String kind;
    private String payInfo;
    private String payUrl;

    public String getKind() {
        return kind;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
