/*
 * Holds five public string constants, PAY001 through PAY005, used as payment error codes.
 */
package com.talsavia.tvpdk.api;

public class PtNetErrorCode {
    public static final String PAYONE = "PAY001";
    public static final String PAYTWO = "PAY002";
    public static final String PAYTHREE = "PAY003";
    public static final String PAYFOUR = "PAY004";
    public static final String PAYFIVE = "PAY005";

}
