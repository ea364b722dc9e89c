/*
 * Contract for turning an extra-order JSON string into a PtExtraOrder.
 */
package com.talsavia.tvpdk.api;

interface PtExtraOrderManager {
	PtExtraOrder readOrderFromJson(String extraOrder);
}
