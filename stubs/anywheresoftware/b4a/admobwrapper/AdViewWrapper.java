// Stand-in for the AdMob ad SDK: a banner is a view showing "Ad" and no ad ever loads; nothing reaches a network.
package anywheresoftware.b4a.admobwrapper;

import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<TextView> {
	public static final Object SIZE_SMART_BANNER = "SMART_BANNER";

	public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
		TextView t = new TextView(ba.context);
		t.setText("Ad");
		t.setGravity(Gravity.CENTER);
		t.setBackgroundColor(0xFFEEEEEE);
		setObject(t);
	}

	public void LoadAd() {
	}

	/** A full-screen ad that is never ready: LoadAd raises &lt;EventName&gt;_Ready(False). */
	public static class InterstitialAdWrapper {
		private BA ba;
		private String eventName;

		public void Initialize(BA ba, String eventName, String adUnitId) {
			this.ba = ba;
			this.eventName = eventName;
		}

		public void LoadAd() {
			ba.raiseEventFromUI(this, eventName + "_ready", false);
		}

		public boolean getReady() {
			return false;
		}

		public void Show() {
		}
	}
}
