/*
 * Exercises the popup behind _cmdmenu, the back key and the _lblfakeads label of a started main.
 * Results are read from Robolectric's records: started activities through next, dialogs through
 * their title, toasts, and B4A log lines for ad requests. Each test first grants write permission
 * and waits for the banner ad. pick opens the menu, fires one item's listener and runs 50 ms so
 * the item's work is done before the checks.
 */
package belritor.heictojpg.converter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The main menu, back twice to exit, and the ads prompt. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * The package and label that the app puts into its share, rate and email texts.
	 */
	static final String PKG = "belritor.heictojpg.converter.pro", LABEL = "HEIC to JPG Converter";
	main m;

	@Before
	public void start() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.WRITE);
		m = Host.start();
		Host.until(() -> m._bannerad.IsInitialized(), 5000);
	}

	/**
	 * Taps the menu button and lets 50 ms pass, so the latest popup is the one just opened.
	 */
	PopupMenu menu() throws Exception {
		((View) m._cmdmenu.getObject()).performClick();
		Host.run(50);
		return ShadowPopupMenu.getLatestPopupMenu();
	}

	void pick(int id) throws Exception {
		PopupMenu p = menu();
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(id));
		Host.run(50);
	}

	/**
	 * Fails unless the latest alert dialog is showing with exactly this title, then returns it.
	 */
	static AlertDialog dialog(String title) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(title, shadowOf(d).getTitle().toString());
		return d;
	}

	static void press(AlertDialog d, int which) throws Exception {
		d.getButton(which).performClick();
		Host.run(50);
	}

	/**
	 * Takes the next started activity, or null when none is left; the tests use null to show that
	 * nothing was opened.
	 */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Expects a SENDTO to bare mailto: with this subject and body.
	 */
	static void email(String subject, String body) {
		Intent i = next();
		assertEquals(Intent.ACTION_SENDTO, i.getAction());
		assertEquals("mailto:", i.getDataString());
		assertEquals(subject, i.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(body, i.getStringExtra(Intent.EXTRA_TEXT));
	}

	static void view(String url) {
		Intent i = next();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(url, i.getDataString());
	}

	/** Requests for a full-screen ad: the stand-in answers each with Ready(False), which main logs. */
	static long loads() {
		// Counts the B4A log lines that report a full-screen ad failing to load; the tests compare
		// the count before and after an action.
		return ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.startsWith("Failed to load full screen ad")).count();
	}

	/** The popup lists the items in order, and each id does its job. */
	@Test
	public void menuItems() throws Exception {
		PopupMenu p = menu();
		assertTrue(shadowOf(p).isShowing());
		Menu items = p.getMenu();
		String[] names = {"Convert new files", "Share App", "Rate app", "Feedback", "Privacy Policy", "Other Apps", "App Directory"};
		// Ids 1 and 6 are absent; the titles must appear in this order, each ending with two
		// spaces and the name.
		int[] ids = {0, 2, 3, 4, 5, 7, 8};
		assertEquals(ids.length, items.size());
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], items.getItem(i).getItemId());
			assertTrue(items.getItem(i).getTitle().toString().endsWith("  " + names[i]));
		}

		// Puts main on the Files tab with the convert button shown and the guide hidden, so
		// pick(0) must undo each of these.
		m._navigation1.selectTab(1);
		m._btn_convert.setVisible(true);
		m._lblguidefirst.setVisible(false);
		pick(0);
		assertTrue(m._pnl_download.getVisible());
		assertFalse(m._pnl_album.getVisible());
		assertFalse(m._btn_convert.getVisible());
		assertTrue(m._lblguidefirst.getVisible());

		pick(2);
		Intent c = next();
		assertEquals(Intent.ACTION_CHOOSER, c.getAction());
		assertEquals("Share using", c.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, s.getAction());
		assertEquals("text/plain", s.getType());
		assertTrue(s.getStringExtra(Intent.EXTRA_TEXT).startsWith(LABEL + " is a very good app!"));
		assertTrue(s.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + PKG));

		pick(4);
		email("About app : " + LABEL, "Some things need improve: ");
		pick(5);
		view(main._link_privacy);

		// The link is set before the item is picked, so the More apps dialog's OK opens it.
		main._link_dev_app = "https://dev.example/apps";
		pick(7);
		press(dialog("More apps"), DialogInterface.BUTTON_POSITIVE);
		view("https://dev.example/apps");

		// 15,625,000 blocks × 4096 bytes = 64,000,000,000 bytes total, and 10,000,000 available
		// blocks = 40.96e9 bytes free, so the message shows 23.04GB used of 64GB. The dialog
		// starts no activity.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 15625000, 10000000, 10000000);
		pick(8);
		assertEquals("Phone/Heic-To-Jpg-Converter\r\n23.04GB/64GB", shadowOf(dialog("Directory to save")).getMessage().toString());
		assertNull(next());
	}

	void rate(int button) throws Exception {
		pick(3);
		// The toasts are cleared only after the menu pick, so the toast checked comes from this
		// button press.
		ShadowToast.reset();
		press(dialog("Rate app"), button);
		assertEquals("Thank you !!", ShadowToast.getTextOfLatestToast());
	}

	/** Rate app: 5 Stars opens the store, 1-4 Stars the suggestion email, Cancel asks for a full-screen ad; each thanks. */
	@Test
	public void rateApp() throws Exception {
		rate(DialogInterface.BUTTON_POSITIVE);
		view("market://details?id=" + PKG);
		rate(DialogInterface.BUTTON_NEGATIVE);
		email("Suggest for app " + LABEL, "Suggest:");
		// Cancel opens nothing and adds exactly one failed-load log line.
		long loads = loads();
		rate(DialogInterface.BUTTON_NEUTRAL);
		assertNull(next());
		assertEquals(loads + 1, loads());
	}

	boolean back() throws Exception {
		// Calls onKeyDown directly and returns whether main consumed the key, then lets 100 ms
		// pass.
		boolean used = m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.run(100);
		return used;
	}

	/** Back is always consumed: a press warns, a second one soon after closes main; after 2 s a press only warns. */
	@Test
	public void backTwiceToExit() throws Exception {
		assertTrue(back());
		assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		// 2.1 s lets the first warning expire, so the next press only warns again, adding one
		// toast; the third press, within 100 ms, closes main.
		Host.run(2100);
		int shown = ShadowToast.shownToastCount();
		assertTrue(back());
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertFalse(m.isFinishing());
		assertTrue(back());
		assertTrue(m.isFinishing());
	}

	/** The ad label asks first; its OK, and a closed ad, each only request a full-screen ad (none is ever ready). */
	@Test
	public void ads() throws Exception {
		// OK on the ad dialog adds one failed load, and calling _iad_adclosed adds another, with
		// no activity started.
		long loads = loads();
		((View) m._lblfakeads.getObject()).performClick();
		Host.run(50);
		press(dialog("View interesting ads"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(loads + 1, loads());
		main._iad_adclosed();
		Host.run(50);
		assertEquals(loads + 2, loads());
		assertNull(next());
	}
}
