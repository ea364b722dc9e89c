/*
 * Base for PtResponseListener callbacks that receive a list; its final onCancel discards
 * cancellations, so no subclass can react to them.
 */
package com.talsavia.tvpdk.api;

import com.talsavia.pdk.api.PtResponseListener;

import java.util.List;

abstract class CancelIgnoringPtResponseListener<T> implements
		PtResponseListener<List<T>> {

	@Override
	public final void onCancel() {
		// Ignore cancels
	}
}
