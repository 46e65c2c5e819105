// Stand-in for the stringfunctions library: _vv3 hands its argument back unchanged.
package adr.stringfunctions;

import anywheresoftware.b4a.BA;

public class stringfunctions {
	public String _initialize(BA ba) {
		return "";
	}

	public String _vv3(String s) {
		return s;
	}
}
