// Stand-in for Lime's HaxeObject (org.haxe.lime.HaxeObject in a Lime project): the handle of a Haxe object
// whose functions Java calls by name. Here each call is printed and kept in calls for a test or the example to read.
package org.velritor.lime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HaxeObject {

	/** Every call received, in order: the function name followed by its arguments. */
	public final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());

	/**
	 * Lime's version runs the Haxe function and returns its result; this one always returns null.
	 */
	private Object record(Object... call) {
		calls.add(call);
		System.out.println("HaxeObject.call" + (call.length - 1) + Arrays.deepToString(call));
		return null;
	}

	public Object call0(String function) {
		return record(function);
	}

	public Object call1(String function, Object arg0) {
		return record(function, arg0);
	}

	public Object call2(String function, Object arg0, Object arg1) {
		return record(function, arg0, arg1);
	}
}
