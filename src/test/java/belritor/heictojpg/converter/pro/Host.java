package belritor.heictojpg.converter.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The host's part of Android for tests and the start driver: starts main as a launcher would, creates
 * each service that the app starts (Robolectric only records startService), and lets time pass.
 */
public final class Host {
	private static final HashMap<String, ServiceController<?>> services = new HashMap<>();

	/** A fresh process: module statics back to their first state, then main launched and laid out. */
	public static main start() throws Exception {
		services.clear();
		for (Class<?> c : new Class<?>[] {main.class, starter.class, upload_multipart.class, downloadservice.class, httputils2service.class})
			for (String f : new String[] {"processBA", "mostCurrent"})
				set(c, f, null);
		set(main.class, "isFirst", true);
		set(main.class, "processGlobalsRun", false);
		set(main.class, "afterFirstLayout", false);
		set(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "ready", false);
		set(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "requested", false);
		((java.util.List<?>) get(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "waiting")).clear();
		((java.util.List<?>) get(anywheresoftware.b4a.BA.class, "waiters")).clear();
		Robolectric.buildActivity(main.class).setup();
		run(100);
		return main.mostCurrent;
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	private static Object get(Class<?> c, String name) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** Runs the due messages and starts the services that were asked for, until neither is left. */
	public static void step() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			String cls = i.getComponent().getClassName();
			ServiceController<?> sc = services.get(cls);
			if (sc == null)
				services.put(cls, sc = Robolectric.buildService(Class.forName(cls).asSubclass(android.app.Service.class), i).create());
			sc.withIntent(i).startCommand(0, services.size());
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets ms of the clock pass in 10 ms steps. */
	public static void run(long ms) throws Exception {
		for (long t = 0; t < ms; t += 10) {
			step();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		step();
	}

	/** Lets time pass until the condition holds (work from other threads included); fails after ms of real time. */
	public static void until(BooleanSupplier done, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			run(10);
			Thread.sleep(2);
		}
	}
}
