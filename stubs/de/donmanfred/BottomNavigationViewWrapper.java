// Stand-in for the BottomNavigation library: a row of tabs; a tap or selectTab(i) selects one and raises <EventName>_OnNavigationItemClick(index).
package de.donmanfred;

import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class BottomNavigationViewWrapper implements ViewWrapper.DesignerCustomView {
	private BA ba;
	private String eventName;
	private LinearLayout row;
	private int selected;
	private float activeSize = 14, inactiveSize = 12;

	public void DesignerCreateView(BA ba, String eventName, PanelWrapper base, String text) {
		this.ba = ba;
		this.eventName = eventName;
		row = new LinearLayout(ba.context);
		base.AddView(row, 0, 0, -1, -1);
	}

	/** Tab i is selected: full size and opacity; the others are smaller and faded. */
	private void mark() {
		for (int i = 0; i < row.getChildCount(); i++) {
			TextView t = (TextView) row.getChildAt(i);
			t.setTextSize(i == selected ? activeSize : inactiveSize);
			t.setAlpha(i == selected ? 1 : 0.5f);
		}
	}

	public void addTab(Object item) {
		final int index = row.getChildCount();
		TextView t = (TextView) item;
		t.setOnClickListener(v -> selectTab(index));
		row.addView(t, new LinearLayout.LayoutParams(0, -1, 1));
		mark();
	}

	public void selectTab(int index) {
		selected = index;
		mark();
		ba.raiseEvent(this, eventName + "_onnavigationitemclick", index);
	}

	public void setColor(int color) {
		row.setBackgroundColor(color);
	}

	public void setTextActiveSize(float size) {
		activeSize = size;
		mark();
	}

	public void setTextInactiveSize(float size) {
		inactiveSize = size;
		mark();
	}

	/** The tabs always show their titles and the item colours as background: these change nothing. */
	public void setItemActiveColorWithoutColoredBackground(int color) {
	}

	public void isColoredBackground(boolean colored) {
	}

	public void isWithText(boolean withText) {
	}
}
