// Stand-in for the Dangbei TV billing SDK's pay screen com.dangbei.dangbeipaysdknew.DangBeiPayActivity.
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Finishes at once with RESULT_OK, "back" 0 (cancelled) and "Out_trade_no" = the "order" extra,
 * unless a test called testNextResult first, which sets "back" of the next answer only (1 = paid,
 * 2 = failed, 3 = order info failed).
 */
public class DangBeiPayActivity extends Activity {

	private static Integer nextResult;

	/** Test hook: the "back" value the next pay screen answers with. */
	public static void testNextResult(int back) {
		nextResult = back;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int back = nextResult == null ? 0 : nextResult;
		nextResult = null;
		Intent result = new Intent();
		result.putExtra("back", back);
		result.putExtra("Out_trade_no", getIntent().getStringExtra("order"));
		setResult(RESULT_OK, result);
		finish();
	}
}
