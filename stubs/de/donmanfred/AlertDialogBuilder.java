// Stand-in for donmanfred's AlertDialogBuilder: an AlertDialog.Builder raising <event>_OnClick(which, which) and <event>_OnCancel.
package de.donmanfred;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class AlertDialogBuilder {
	private AlertDialog.Builder b;
	private DialogInterface.OnClickListener click;

	public void Initialize(BA ba, String eventName) {
		click = (d, which) -> ba.raiseEvent(this, eventName + "_onclick", which, which);
		b = new AlertDialog.Builder(Common.activity(ba)).setOnCancelListener(d -> ba.raiseEvent(this, eventName + "_oncancel"));
	}

	public AlertDialogBuilder setCancelable(boolean cancelable) {
		b.setCancelable(cancelable);
		return this;
	}

	public AlertDialogBuilder setNegativeButton(CharSequence text) {
		b.setNegativeButton(text, click);
		return this;
	}

	public AlertDialogBuilder setPositiveButton(CharSequence text) {
		b.setPositiveButton(text, click);
		return this;
	}

	public AlertDialogBuilder setNeutralButton(CharSequence text) {
		b.setNeutralButton(text, click);
		return this;
	}

	public AlertDialogBuilder setIcon2(Object drawable) {
		b.setIcon((Drawable) drawable);
		return this;
	}

	public AlertDialogBuilder setTitle(CharSequence title) {
		b.setTitle(title);
		return this;
	}

	public AlertDialogBuilder setMessage(CharSequence message) {
		b.setMessage(message);
		return this;
	}

	public void show() {
		b.show();
	}
}
