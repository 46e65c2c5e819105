// Stand-in for the B4A runtime: RuntimePermissions. The answer reaches the activity as activity_permissionresult.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class RuntimePermissions {
	/**
	 * Only this one permission constant exists here; B4A's RuntimePermissions defines many more,
	 * such as PERMISSION_CAMERA.
	 */
	public final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

	public boolean Check(String permission) {
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public void CheckAndRequest(BA ba, String permission) {
		if (Check(permission))
			ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
		else
			Common.activity(ba).requestPermissions(new String[] {permission}, 1);
	}
}
