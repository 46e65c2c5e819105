/*
 * Checks main's Files tab against real JPEGs written into StartTest.folder() with chosen
 * modification times. filesTab builds this fixture and opens the tab. row, title and menu reach a
 * row's children by index: 0 is the image, 1 the name, 2 the date and 3 the menu button. answer
 * clicks a dialog that shows later, by polling on BA.handler. NATIVE graphics mode makes Bitmap
 * encoding and decoding run for real.
 */
package belritor.heictojpg.converter.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import anywheresoftware.b4a.BA;

/** The Files tab: the list of converted files and each row's Open, Share and Delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesTest {
	/**
	 * Base time and one day in ms; file i is dated T + i·DAY, so a.jpg is the oldest and b.jpg, at
	 * T + 2 days, is the newest.
	 */
	static final long T = 1_600_000_000_000L, DAY = 86_400_000L;

	/** Writes a.jpg (oldest), c.jpg and b.jpg (newest), starts main and opens the Files tab. */
	static main filesTab() throws Exception {
		File dir = StartTest.folder();
		dir.mkdirs();
		String[] names = {"a.jpg", "c.jpg", "b.jpg"};
		for (int i = 0; i < 3; i++)
			jpeg(new File(dir, names[i]), T + i * DAY);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.WRITE);
		main m = Host.start();
		// Waits until main has set up its banner ad before tapping the Files tab item; the
		// following 50 ms let the tab switch and the list fill.
		Host.until(() -> m._bannerad.IsInitialized(), 5000);
		((View) m._item2.getObject()).performClick();
		Host.run(50);
		return m;
	}

	/**
	 * Writes a 200×100 JPEG filled with one colour taken from the low 32 bits of time, then stamps
	 * time as the modification time, which the Files tab sorts by and prints.
	 */
	static void jpeg(File f, long time) throws Exception {
		Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		b.eraseColor((int) time);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// This is set after the stream is closed, because writing the file would replace the
		// modification time.
		f.setLastModified(time);
	}

	static ViewGroup row(main m, int i) {
		return (ViewGroup) m._xclv._getpanel(i).getObject();
	}

	static String title(main m, int i) {
		return ((TextView) row(m, i).getChildAt(1)).getText().toString();
	}

	/** Taps the menu button of row i and the menu item id (3 Open, 4 Share, 5 Delete). */
	static void menu(main m, int i, int id) throws Exception {
		// Child 3 is the row's menu button; the popup's listener is then called directly with the
		// chosen item.
		row(m, i).getChildAt(3).performClick();
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(id));
	}

	/** Plays the user: once a dialog titled title shows, clicks its button and keeps it in seen. */
	static void answer(String title, int button, AlertDialog[] seen) {
		// Re-posts itself every 10 ms until the latest dialog is showing with the given title, so
		// it can be armed before the action that opens the dialog. The one-slot array hands the
		// dialog back to the caller.
		BA.handler.postDelayed(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// String.valueOf keeps a dialog without a title from failing the comparison.
			if (d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))) {
				seen[0] = d;
				d.getButton(button).performClick();
			} else
				answer(title, button, seen);
		}, 10);
	}

	@Test
	public void filesTabListsNewestFirst() throws Exception {
		main m = filesTab();
		assertTrue(m._pnl_album.getVisible());
		assertFalse(m._pnl_download.getVisible());
		assertEquals(3, m._xclv._getsize());
		String[] names = {"b.jpg", "c.jpg", "a.jpg"};
		for (int i = 0; i < 3; i++) {
			// Row i must hold names[i], dated T + (2 − i) days; for example, row 0 is b.jpg at T +
			// 2 days.
			long t = T + (2 - i) * DAY;
			ViewGroup r = row(m, i);
			assertEquals(names[i], title(m, i));
			// The date label is the time, then " - ", then the date, both in the default time
			// zone.
			assertEquals(new SimpleDateFormat("HH:mm:ss").format(new Date(t)) + " - " + new SimpleDateFormat("MM/dd/yyyy").format(new Date(t)),
					((TextView) r.getChildAt(2)).getText().toString());
			assertNotNull(((ImageView) r.getChildAt(0)).getDrawable());
			// The menu button carries the file name as its tag.
			assertEquals(names[i], r.getChildAt(3).getTag());
		}
		((View) m._item1.getObject()).performClick();
		Host.run(50);
		assertTrue(m._pnl_download.getVisible());
		assertFalse(m._pnl_album.getVisible());

		// A non-image file written while the Download tab is open shows up on the next visit to
		// the Files tab. It is first because its modification time is now, later than T, and it
		// has no thumbnail.
		Files.write(new File(StartTest.folder(), "notes.txt").toPath(), new byte[] {1});
		((View) m._item2.getObject()).performClick();
		Host.run(50);
		assertEquals(4, m._xclv._getsize());
		assertEquals("notes.txt", title(m, 0));
		assertNull(((ImageView) row(m, 0).getChildAt(0)).getDrawable());
	}

	@Test
	public void openAndShareHandTheFileToAnotherApp() throws Exception {
		main m = filesTab();
		byte[] bytes = Files.readAllBytes(new File(StartTest.folder(), "c.jpg").toPath());
		// Tapping a row shows a Please wait... progress dialog, which is gone once the file has
		// been handed to the viewer.
		row(m, 1).performClick();
		assertEquals("Please wait...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		Host.run(50);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The viewer intent grants read access to a content URI whose bytes equal the file's
		// bytes.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("image/*", open.getType());
		assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertArrayEquals(bytes, read(open.getData()));

		// Menu item 3 (Open) yields the same URI as tapping the row.
		menu(m, 1, 3);
		Host.run(50);
		assertEquals(open.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());

		menu(m, 1, 4);
		Host.run(50);
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertArrayEquals(bytes, read(share.getParcelableExtra(Intent.EXTRA_STREAM)));

		// With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
		// resolves the intent, which sends main to its no-app dialogs. answer is armed before the
		// tap because the dialog shows during the following Host.run.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		AlertDialog[] seen = new AlertDialog[1];
		answer("Sorry! No app to open file", DialogInterface.BUTTON_POSITIVE, seen);
		menu(m, 1, 3);
		Host.run(100);
		assertEquals("Sorry! No app to open file", shadowOf(seen[0]).getMessage().toString());
		assertFalse(seen[0].isShowing());
		answer("Sorry! No app to share file", DialogInterface.BUTTON_POSITIVE, seen);
		menu(m, 1, 4);
		Host.run(100);
		assertEquals("Sorry! No app to share file", shadowOf(seen[0]).getMessage().toString());
		assertFalse(seen[0].isShowing());
	}

	/**
	 * Reads the whole content behind uri through the app's content resolver.
	 */
	static byte[] read(Uri uri) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void deleteAsksFirst() throws Exception {
		main m = filesTab();
		File c = new File(StartTest.folder(), "c.jpg");
		menu(m, 1, 5);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete?", shadowOf(d).getTitle().toString());
		// The negative button keeps both the file and its row.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.run(50);
		assertTrue(c.exists());
		assertEquals(3, m._xclv._getsize());

		menu(m, 1, 5);
		// The positive button deletes the file and its row, and the remaining rows keep
		// newest-first order.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(50);
		assertFalse(c.exists());
		assertEquals(2, m._xclv._getsize());
		assertEquals("b.jpg", title(m, 0));
		assertEquals("a.jpg", title(m, 1));
	}
}
