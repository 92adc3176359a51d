// Stand-in for the Lime host's HaxeObject: the Haxe side answers call(name, args); here each
// call is printed and kept in order, so a run or a test can see what Haxe would have received.
package org.haxe.lime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HaxeObject {

	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public Object call(String function, Object[] args) {
		String line = function + Arrays.toString(args);
		calls.add(line);
		System.out.println("HaxeObject.call " + line);
		return null;
	}
}
