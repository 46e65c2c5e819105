// Stand-in for the B4A runtime: modal dialogs. A modal dialog runs the main thread's due messages
// until it is closed, as B4A's modal Msgbox does.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Field;

public class Msgbox {
	public static boolean isDismissing;
	static Dialog visible;

	public static void dismiss(boolean closeAll) {
		if (visible != null)
			visible.dismiss();
		isDismissing = true;
	}

	/** Shows the dialog and returns once it is dismissed. */
	public static void showModal(Dialog d) {
		visible = d;
		d.show();
		while (d.isShowing())
			DoEvents();
		visible = null;
	}

	/** Dispatches the first due message of the main queue, past sync barriers; waits a little when none is due. */
	public static void DoEvents() {
		try {
			MessageQueue q = Looper.myQueue();
			Field head = MessageQueue.class.getDeclaredField("mMessages"), next = Message.class.getDeclaredField("next");
			head.setAccessible(true);
			next.setAccessible(true);
			Message prev = null, m;
			synchronized (q) {
				m = (Message) head.get(q);
				while (m != null && m.getTarget() == null) {
					prev = m;
					m = (Message) next.get(m);
				}
				if (m != null && m.getWhen() > SystemClock.uptimeMillis())
					m = null;
				if (m != null) {
					if (prev == null)
						head.set(q, next.get(m));
					else
						next.set(prev, next.get(m));
					next.set(m, null);
				}
			}
			if (m == null)
				SystemClock.sleep(10);
			else
				m.getTarget().dispatchMessage(m);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
