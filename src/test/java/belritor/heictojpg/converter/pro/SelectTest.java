/*
 * Drives the file picker the way a user would and checks what lands in the input list. open grants
 * the storage permission before starting main, then writes two small HEIC-named files and one
 * oversized one into Pics. pick clicks through the picker dialog inside a posted runnable, and
 * text reads one cell of a queued row. Each test therefore calls open first, then pick, then reads
 * rows.
 */
package belritor.heictojpg.converter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Choosing HEIC files in the explorer into the Convert list, and removing queued files. */
@RunWith(RobolectricTestRunner.class)
public class SelectTest {
	static File dir() {
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Pics");
	}

	static main open() throws Exception {
		// Granted before Host.start, because a start without it shows the permission explanation
		// first (see StartTest) instead of the plain screen.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.WRITE);
		main m = Host.start();
		dir().mkdirs();
		for (String n : new String[] {"a.heic", "b.heic"})
			try (FileOutputStream o = new FileOutputStream(new File(dir(), n))) {
				o.write(n.getBytes());
			}
		try (RandomAccessFile f = new RandomAccessFile(new File(dir(), "big.heic"), "rw")) {
			// 501L << 20 is 525,336,576 bytes, 1 MiB over 500 MiB; setLength grows the file
			// without writing that data.
			f.setLength(501L << 20);
		}
		return m;
	}

	/** Presses Select Files; the user walks into Pics, ticks the names and presses OK (Cancel when names is null), then runs after. */
	static void pick(main m, Runnable after, String... names) throws Exception {
		m._btn_downloadmain.getObject().performClick();
		// Posted so these steps run in a later message of the main looper, after the Select Files
		// click has been handled.
		BA.handler.post(() -> {
			materialfiledialogs d = m._openmaterialfiledialogs;
			// A null names means Cancel; an empty names array, as in pick(m, null), still enters
			// Pics and presses OK with nothing ticked.
			if (names == null) {
				d._btncancel.getObject().performClick();
				return;
			}
			d._pnllist.getObject().findViewWithTag("Pics").performClick();
			for (String n : names)
				d._pnllist.getObject().findViewWithTag(n).performClick();
			d._btnok.getObject().performClick();
			// after is posted again so it runs only after OK's own handling; select uses it to
			// catch the too-large alert.
			if (after != null)
				BA.handler.post(after);
		});
		Host.run(100);
	}

	/**
	 * Row children by index: 0 status, 1 file name, 2 folder, as select checks; remove clicks
	 * child 3.
	 */
	static String text(main m, int row, int view) {
		return ((TextView) ((ViewGroup) m._clv_input._getpanel(row).getObject()).getChildAt(view)).getText().toString();
	}

	/** Two steps give two rows; a repeat adds nothing; a file over 500 MB is refused; cancel or no tick shows the toast. */
	@Test
	public void select() throws Exception {
		main m = open();
		pick(m, null, "a.heic");
		assertEquals(1, m._clv_input._getsize());
		assertTrue(m._btn_convert.getVisible());
		assertFalse(m._lblguidefirst.getVisible());
		pick(m, null, "b.heic");
		assertEquals(2, m._clv_input._getsize());
		assertEquals("Waiting", text(m, 1, 0));
		assertEquals("b.heic", text(m, 1, 1));
		assertEquals(dir().getPath(), text(m, 1, 2));
		Map<?, ?> v = (Map<?, ?>) m._clv_input._getvalue(1);
		assertEquals(dir().getPath(), v.get("thumuc"));
		assertEquals("b.heic", v.get("tenfile"));

		// a.heic is already queued, so picking it again leaves two rows.
		pick(m, null, "a.heic");
		assertEquals(2, m._clv_input._getsize());

		// One-element array so the lambda can hand the dialog back to the test.
		AlertDialog[] box = new AlertDialog[1];
		pick(m, () -> {
			box[0] = ShadowAlertDialog.getLatestAlertDialog();
			box[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}, "big.heic");
		assertEquals("File is too large >500MB", shadowOf(box[0]).getTitle());
		assertFalse(box[0].isShowing());
		assertEquals(2, m._clv_input._getsize());

		assertEquals(0, ShadowToast.shownToastCount());
		// Cancel and an OK with no tick each show one toast, hence the count going from 0 to 2.
		pick(m, null, (String[]) null);
		pick(m, null);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Please select HEIC file to convert to JPG", ShadowToast.getTextOfLatestToast());
		assertEquals(2, m._clv_input._getsize());
	}

	/** Remove takes its own row out while the list is enabled; a disabled list keeps its rows. */
	@Test
	public void remove() throws Exception {
		main m = open();
		pick(m, null, "a.heic", "b.heic");
		assertEquals(2, m._clv_input._getsize());
		((ViewGroup) m._clv_input._getpanel(0).getObject()).getChildAt(3).performClick();
		Host.run(20);
		assertEquals(1, m._clv_input._getsize());
		assertEquals("b.heic", text(m, 0, 1));

		// With the list's view disabled, the same remove click leaves the row in place.
		m._clv_input._asview().setEnabled(false);
		((ViewGroup) m._clv_input._getpanel(0).getObject()).getChildAt(3).performClick();
		Host.run(20);
		assertEquals(1, m._clv_input._getsize());
	}
}
