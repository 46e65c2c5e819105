// Stand-in for the B4A runtime: the keywords that B4A code calls (Common.*).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;
import java.util.Random;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static final String CRLF = "\r\n";
	/**
	 * Density is fixed at 1 in this stub, whereas B4A's Density gives the device's scale (its dpi
	 * divided by 160, for example 2 at 320 dpi), so values multiplied by it here stay unscaled.
	 */
	public static float Density = 1;
	public static anywheresoftware.b4a.objects.streams.File File;
	private static final Random random = new Random();
	private static ProgressDialog progress;

	public static class Colors {
		/**
		 * Only these five colors and RGB exist here; B4A's Colors also has Blue, Green, Yellow and
		 * ARGB, among others.
		 */
		public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Gray = 0xFF888888, Red = 0xFFFF0000, Transparent = 0;

		public static int RGB(int r, int g, int b) {
			return 0xFF000000 | (r << 16) | (g << 8) | b;
		}
	}

	public static class KeyCodes {
		public static final int KEYCODE_BACK = 4;
	}

	/** The values that dialogs return; the same as DialogInterface's button ids. */
	public static class DialogResponse {
		public static final int POSITIVE = -1, NEGATIVE = -2, CANCEL = -3;
	}

	public static class Regex {
		public static String[] Split(String pattern, String text) {
			return java.util.regex.Pattern.compile(pattern).split(text);
		}
	}

	public static class Typeface {
		private static android.graphics.Typeface fontAwesome;

		public static android.graphics.Typeface getFONTAWESOME() {
			if (fontAwesome == null)
				fontAwesome = android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), "fontawesome-webfont.ttf");
			return fontAwesome;
		}
	}

	public static class Application {
		public static String getLabelName() {
			return BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()).toString();
		}

		public static String getPackageName() {
			return BA.applicationContext.getPackageName();
		}

		public static CanvasWrapper.BitmapWrapper getIcon() {
			CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
			b.setObject(BitmapFactory.decodeResource(BA.applicationContext.getResources(), BA.applicationContext.getApplicationInfo().icon));
			return b;
		}
	}

	/**
	 * Empty in this stub, so it lacks the Completed property that B4A's ResumableSub offers.
	 */
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static class LayoutValues {
		public int Width, Height;
		public float Scale;
	}

	/**
	 * The id and color arguments are ignored here; only the message reaches logcat, at info level
	 * with the tag B4A, so the color that LogColor gives a line in B4A is lost.
	 */
	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * BALayout.scale);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		return f.format(number);
	}

	/** The activity that shows dialogs for this module: its own, or the current one of its process. */
	public static Activity activity(BA ba) {
		if (ba.activity != null)
			return ba.activity;
		BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		return a == null ? null : a.activity;
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	public static int PerXToCurrent(float percent, BA ba) {
		Activity a = activity(ba);
		int w = a == null ? 0 : a.getWindow().getDecorView().findViewById(android.R.id.content).getWidth();
		return (int) (percent / 100 * (w > 0 ? w : GetDeviceLayoutValues(ba).Width));
	}

	public static int PerYToCurrent(float percent, BA ba) {
		Activity a = activity(ba);
		int h = a == null ? 0 : a.getWindow().getDecorView().findViewById(android.R.id.content).getHeight();
		return (int) (percent / 100 * (h > 0 ? h : GetDeviceLayoutValues(ba).Height));
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder;
	}

	public static Object LastException(BA ba) {
		return ba.getLastException();
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progress = new ProgressDialog(activity(ba));
		progress.setMessage(text);
		progress.setCancelable(false);
		progress.show();
	}

	public static void ProgressDialogHide() {
		if (progress != null)
			progress.dismiss();
		progress = null;
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	/** Modal: returns the DialogResponse of the button pressed (CANCEL when dismissed otherwise). */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		final int[] result = {DialogResponse.CANCEL};
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				result[0] = which;
			}
		};
		anywheresoftware.b4a.Msgbox.showModal(dialog(ba, message, title, positive, cancel, negative, icon, l).create());
		return result[0];
	}

	/** Raises msgbox_result(result) with the dialog as Sender; returns the dialog. */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		final AlertDialog[] d = new AlertDialog[1];
		d[0] = dialog(ba, message, title, positive, cancel, negative, icon == null ? null : icon.getObject(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface di, int which) {
				ba.raiseEventFromUI(d[0], "msgbox_result", which);
			}
		}).setCancelable(cancelable).setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface di) {
				ba.raiseEventFromUI(d[0], "msgbox_result", DialogResponse.CANCEL);
			}
		}).create();
		d[0].show();
		return d[0];
	}

	private static AlertDialog.Builder dialog(BA ba, CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, DialogInterface.OnClickListener l) {
		Activity a = activity(ba);
		AlertDialog.Builder b = new AlertDialog.Builder(a).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative.length() > 0)
			b.setNegativeButton(negative, l);
		if (icon != null)
			b.setIcon(new android.graphics.drawable.BitmapDrawable(a.getResources(), icon));
		return b;
	}

	public static void DoEvents() {
		anywheresoftware.b4a.Msgbox.DoEvents();
	}

	/** Starts an Intent, an activity class, or an activity module; from the current activity when there is one. */
	public static void StartActivity(BA ba, Object o) throws ClassNotFoundException {
		Activity a = activity(ba);
		Context c = a != null ? a : BA.applicationContext;
		Intent i = o instanceof Intent ? (Intent) o
				: new Intent(c, o instanceof Class ? (Class<?>) o : Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(o).toLowerCase(BA.cul)));
		if (a == null)
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	public static Map createMap(Object[] keysValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysValues.length; i += 2)
			m.Put(keysValues[i], keysValues[i + 1]);
		return m;
	}

	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.Initialize();
		for (Object o : items)
			l.Add(o);
		return l;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight) throws java.io.IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
			BitmapFactory.decodeStream(in, null, o);
		}
		o.inJustDecodeBounds = false;
		o.inSampleSize = 1;
		while (o.outWidth / (o.inSampleSize * 2) >= maxWidth && o.outHeight / (o.inSampleSize * 2) >= maxHeight)
			o.inSampleSize *= 2;
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
			b.setObject(BitmapFactory.decodeStream(in, null, o));
		}
		return b;
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		BA.waitFor(event, ba, rs, senderFilter);
	}

	/** Raises complete(value) with the sub as Sender, from a posted message. */
	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		postComplete(rs, value);
	}

	public static void postComplete(final Object sender, final Object value) {
		BA.handler.post(new Runnable() {
			public void run() {
				BA.resumeWaiter(null, "complete", sender, new Object[] {value});
			}
		});
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				rs.resumeNow(ba, null);
			}
		}, milliseconds);
	}

	/** The BA of a module class (its static processBA), or null while the module has none. */
	private static BA targetBA(Object component) {
		try {
			return (BA) ((Class<?>) component).getField("processBA").get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static Object CallSubNew3(BA ba, Object component, String sub, Object a, Object b) {
		BA t = targetBA(component);
		return t == null ? "" : t.raiseEvent(a, sub, a, b);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object a) {
		callSubDelayed(component, sub, a);
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object a, Object b) {
		callSubDelayed(component, sub, a, b);
	}

	/**
	 * Calls the sub from a posted message, with the first argument as Sender. A service module that is not
	 * running is started first, and the call waits until the module is running (an activity until it resumes).
	 */
	private static void callSubDelayed(final Object component, final String sub, final Object... args) {
		BA.handler.post(new Runnable() {
			boolean started;

			public void run() {
				Class<?> c = (Class<?>) component;
				BA t = targetBA(c);
				boolean service = Service.class.isAssignableFrom(c);
				if (t == null || t.isActivityPaused() || (service && t.service == null)) {
					if (service && !started)
						BA.applicationContext.startService(new Intent(BA.applicationContext, c));
					started = true;
					BA.handler.postDelayed(this, 10);
					return;
				}
				t.raiseEvent2(args[0], false, sub, false, args);
			}
		});
	}
}
