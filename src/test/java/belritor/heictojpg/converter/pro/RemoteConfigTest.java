package belritor.heictojpg.converter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import anywheresoftware.b4a.BA;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The remote config reply, read by _jobdone for the job "fetch_data_online", served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
	HttpServer server;
	volatile String reply;
	main m;

	@Before
	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			byte[] b = (reply == null ? "gone" : reply).getBytes("UTF-8");
			x.sendResponseHeaders(reply == null ? 404 : 200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		server.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.WRITE);
		m = Host.start();
		Host.until(() -> m._bannerad.IsInitialized(), 5000);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Sends the job with this reply (null: 404); a button of the dialog titled so is pressed once it shows. */
	void fetch(String body, String title, int button) throws Exception {
		reply = body;
		if (title != null)
			BA.handler.post(new Runnable() {
				public void run() {
					AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
					if (d != null && d.isShowing() && title.equals(shadowOf(d).getTitle().toString()))
						d.getButton(button).performClick();
					else
						BA.handler.postDelayed(this, 10);
				}
			});
		httpjob j = new httpjob();
		j._initialize(main.processBA, "fetch_data_online", main.getObject());
		j._download("http://127.0.0.1:" + server.getAddress().getPort() + "/config");
	}

	/** Waits until the ads load again: new banners, added to their panels. */
	void adsLoad() throws Exception {
		Object banner = m._bannerad.getObject();
		Host.until(() -> m._bannerad.getObject() != banner, 10000);
		assertEquals(m._pnl_bannerads.getObject(), ((View) m._bannerad.getObject()).getParent());
		assertEquals(m._pnl_album.getObject(), ((View) m._bannerad1.getObject()).getParent());
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Line 1 "1": the notice of line 3, then line 2 opens and main closes; line 0 becomes the developer link. */
	@Test
	public void updateNotice() throws Exception {
		fetch("https://dev.example/apps\r\n1\r\nhttps://store.example/v2\r\nVersion 2 is out\r\n0", "Update new version", DialogInterface.BUTTON_POSITIVE);
		Host.until(m::isFinishing, 10000);
		assertEquals("Version 2 is out", message());
		assertEquals("https://dev.example/apps", main._link_dev_app);
		Intent i = next();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://store.example/v2", i.getDataString());
	}

	/** Line 4 "1" offers the app of line 5: Cancel opens nothing and lines 7, 8 load the ads; OK opens line 6 and closes main. */
	@Test
	public void promotedApp() throws Exception {
		String body = "d\r\n0\r\n\r\n\r\n1\r\nTry our editor\r\nhttps://store.example/editor\r\nbanner\r\nfull";
		fetch(body, "New Interesred Apps", DialogInterface.BUTTON_NEUTRAL);
		adsLoad();
		assertEquals("Try our editor", message());
		assertNull(next());
		assertFalse(m.isFinishing());
		fetch(body, "New Interesred Apps", DialogInterface.BUTTON_POSITIVE);
		Host.until(m::isFinishing, 10000);
		assertEquals("https://store.example/editor", next().getDataString());
	}

	/** A reply with too few lines, and a failed request, still load the ads (built-in arguments). */
	@Test
	public void badReplies() throws Exception {
		fetch("https://dev.example/apps\r\n0", null, 0);
		adsLoad();
		assertEquals("https://dev.example/apps", main._link_dev_app);
		fetch(null, null, 0);
		adsLoad();
		assertNull(next());
		assertFalse(m.isFinishing());
	}
}
