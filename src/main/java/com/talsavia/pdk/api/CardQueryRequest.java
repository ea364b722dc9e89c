/*
 * Static helper that joins the app id and the card order into a two-key query string, app first.
 */
package com.talsavia.pdk.api;

class CardQueryRequest
{
  /**
   * Builds "app=…&card_order=…" with the values not URL-encoded.
   */
  protected static String buildQuery(String app, String cardOrder)
  {
    String appParam = "app=" + app;
    String cardOrderParam = "&card_order=" + cardOrder;
    return appParam + cardOrderParam;
  }
}
