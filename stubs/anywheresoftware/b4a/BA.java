// Stand-in for the B4A runtime core: finds subs by lower-cased name, raises events, runs resumable subs.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static Context applicationContext;
	/** Sender of the event that runs now (Common.Sender). */
	public static Object senderHolder;
	/** WaitFor registrations: {root BA, event, resumable sub, sender filter}. */
	static final ArrayList<Object[]> waiters = new ArrayList<Object[]>();

	public final Context context;
	public final BALayout vg;
	public final Activity activity;
	public final String className;
	public final BA processBA;
	public final Object target;
	public final SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs;
	public Service service;
	private boolean paused;
	private Exception lastException;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.vg = vg;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.className = className;
		this.processBA = processBA;
		this.target = null;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		if (processBA != null)
			htSubs = processBA.htSubs;
		applicationContext = context.getApplicationContext();
	}

	/** A class module instance: its subs are instance methods of target; pause state is the parent's. */
	public BA(BA parent, Object target) {
		this.context = parent.context;
		this.vg = parent.vg;
		this.activity = parent.activity;
		this.className = target.getClass().getName();
		this.processBA = parent.root();
		this.target = target;
		this.sharedProcessBA = parent.sharedProcessBA;
		loadHtSubs(target.getClass());
	}

	BA root() {
		return processBA == null ? this : processBA.root();
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}

	public boolean runHook(String sub, Object target, Object[] args) {
		return false;
	}

	public void setActivityPaused(boolean value) {
		root().paused = value;
	}

	public boolean isActivityPaused() {
		return root().paused;
	}

	public void setLastException(Exception e) {
		root().lastException = e;
	}

	public Exception getLastException() {
		return root().lastException;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		BA r = target == null ? root() : this;
		if (r.isActivityPaused() && !allowDuringPause)
			return null;
		event = event.toLowerCase(cul);
		Object oldSender = senderHolder;
		senderHolder = sender;
		try {
			if (resumeWaiter(root(), event, sender, params))
				return null;
			Method m = r.htSubs == null ? null : r.htSubs.get(event);
			if (m == null) {
				if (throwErrorIfMissing)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			return m.invoke(r.target, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw rethrow(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			senderHolder = oldSender;
		}
	}

	/** Raises the event later, from a message of the main thread. */
	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissing, Object[] params) {
		// Ignores container, taskId and throwErrorIfMissing and just posts the event, so a missing
		// sub is never an error here, unlike B4A's BA, which passes throwErrorIfMissing on.
		raiseEventFromUI(sender, event, params);
	}

	/**
	 * Empty here, so an activity result reaches no one; B4A's BA hands it to the callback that
	 * started the activity for a result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void waitFor(String event, BA ba, ResumableSub rs, Object senderFilter) {
		waiters.add(new Object[] {ba.root(), event.toLowerCase(cul), rs, senderFilter});
	}

	/** Hands the event to the resumable sub that waits for it, if any. A null root matches any module. */
	public static boolean resumeWaiter(BA root, String event, Object sender, Object[] params) {
		for (Object[] w : waiters) {
			Object filter = w[3];
			if ((root == null || w[0] == root) && w[1].equals(event) && (filter == null || filter == sender
					|| (filter instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) filter).getObject() == sender))) {
				waiters.remove(w);
				((ResumableSub) w[2]).resumeNow((BA) w[0], params);
				return true;
			}
		}
		return false;
	}

	public static RuntimeException rethrow(Throwable t) {
		return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
	}

	public static abstract class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;

		public void resumeNow(BA ba, Object[] result) {
			try {
				resume(ba, result);
			} catch (Exception e) {
				throw rethrow(e);
			}
		}
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	public static String TypeToString(Object o, boolean clazz) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getFields())
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		return sb.append(']').toString();
	}

	public static String NumberToString(double value) {
		return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
	}

	public static String NumberToString(long value) {
		return String.valueOf(value);
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static long ObjectToLongNumber(Object o) {
		return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
	}

	/** Index of the first value equal to o, or -1. */
	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(o))
				return i;
		return -1;
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}
}
