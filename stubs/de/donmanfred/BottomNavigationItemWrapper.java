// Stand-in for the BottomNavigation library's tab: a TextView with the title under an icon from the app's drawables.
package de.donmanfred;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class BottomNavigationItemWrapper extends AbsObjectWrapper<TextView> {
	public void Initialize(BA ba, String title, int color, String drawableName) {
		Context c = ba.context;
		TextView t = new TextView(c);
		Drawable d = c.getResources().getDrawable(c.getResources().getIdentifier(drawableName, "drawable", c.getPackageName()), null);
		d.setBounds(0, 0, Common.DipToCurrent(24), Common.DipToCurrent(24));
		t.setCompoundDrawables(null, d, null, null);
		t.setText(title);
		t.setTextColor(Common.Colors.Black);
		t.setGravity(Gravity.CENTER);
		t.setBackgroundColor(color);
		setObject(t);
	}
}
