/*
 * Empty order type returned by the PtExtraOrderManager JSON reader.
 */
package com.talsavia.tvpdk.api;

public class PtExtraOrder {
}
