// Stand-in for the SmmPromptDialog library: an AlertDialog whose positive button raises <event>_PromptClick.
package smm.smmpromptdialogwrapper;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class promptdialogwrapper {
	private BA ba;
	private String eventName, title, text;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
	}

	public int getDIALOG_TYPE_INFO() {
		return 0;
	}

	/**
	 * The stub ignores the type; the library styles the prompt by it.
	 */
	public void setDialogType(int type) {
	}

	public void setAnimationEnable(boolean enable) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContentText(String text) {
		this.text = text;
	}

	/** An empty text leaves that button out. */
	public void Show(String positiveText, String negativeText) {
		AlertDialog.Builder b = new AlertDialog.Builder(Common.activity(ba)).setTitle(title).setMessage(text);
		if (positiveText.length() > 0)
			b.setPositiveButton(positiveText, (d, w) -> ba.raiseEvent(this, eventName + "_promptclick"));
		if (negativeText.length() > 0)
			b.setNegativeButton(negativeText, null);
		b.show();
	}
}
