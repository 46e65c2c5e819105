// Stand-in for the B4A runtime: service modules' helper, and StarterHelper, which starts the starter
// service before any other module runs (an activity's first layout waits for it).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	public static void init() {
	}

	public void StopForeground(int id) {
		service.stopForeground(true);
	}

	public static class StarterHelper {
		static boolean ready, requested;
		static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

		private static void startStarter(Context c) {
			if (!requested)
				c.startService(new Intent().setClassName(c, c.getPackageName() + ".starter"));
			requested = true;
		}

		/** True when the starter already ran; otherwise starts it and runs wl once it has. */
		public static boolean startFromActivity(Activity a, BA ba, Runnable wl, boolean isService) {
			if (ready)
				return true;
			waiting.add(wl);
			startStarter(a);
			return false;
		}

		public static boolean startFromServiceCreate(BA ba, boolean isStarter) {
			return ready || isStarter;
		}

		/** Runs handleStart now when the starter already ran (or this is the starter); false otherwise. */
		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			boolean starter = ba.className.endsWith(".starter");
			if (!ready && !starter)
				return false;
			handleStart.run();
			if (!ready) {
				ready = true;
				for (Runnable r : waiting)
					BA.handler.post(r);
				waiting.clear();
			}
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			waiting.add(r);
			startStarter(BA.applicationContext);
		}

		public static void removeWaitForLayout() {
		}

		public static boolean startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
			context.startService(intent);
			return true;
		}

		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA ba) {
			IntentWrapper w = new IntentWrapper();
			if (intent != null)
				w.setObject(intent.hasExtra("b4a_internal_intent") ? (Intent) intent.getParcelableExtra("b4a_internal_intent") : intent);
			return w;
		}
	}
}
