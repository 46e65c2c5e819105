// Stand-in for the RSPopupMenu library: a PopupMenu raising <event>_MenuItemClick(itemId) and <event>_Dismiss.
package com.rootsoft.rspopupmenu;

import android.widget.PopupMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class RSPopupMenu extends AbsObjectWrapper<PopupMenu> {
	public void Initialize(BA ba, String eventName, ConcreteViewWrapper anchor) {
		PopupMenu p = new PopupMenu(anchor.getObject().getContext(), anchor.getObject());
		p.setOnMenuItemClickListener(item -> Boolean.TRUE.equals(ba.raiseEvent(this, eventName + "_menuitemclick", item.getItemId())));
		p.setOnDismissListener(m -> ba.raiseEvent(this, eventName + "_dismiss"));
		setObject(p);
	}

	public void Show() {
		getObject().show();
	}
}
