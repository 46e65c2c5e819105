/*
 * Drives main's Convert tab end to end against a local ConversionServer. Real HEIC files are made
 * with the heif-enc tool and queued as rows of _clv_input. A TextWatcher on each row's status
 * label records every text the row shows. The first test checks the status sequence per file, the
 * saved JPEG sizes, the media scan, the notification and the rate dialog, and then that New
 * Convert clears the list. The second test stops the server in the middle of a conversion, so the
 * status request fails and nothing is saved.
 */
package belritor.heictojpg.converter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import convertserver.ConversionServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** Convert: the queued files go one by one through upload, conversion and download into the app folder; then New Convert. */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
	/**
	 * Creates a w×h PNG, then encodes it into dir/name with the external heif-enc command, so
	 * heif-enc must be on the PATH; the test fails unless that process exits with 0.
	 */
	static void heic(File dir, String name, int w, int h) throws Exception {
		File png = new File(dir, name + ".png");
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		// Red rises with x and green with y, in steps of 4, while blue stays at 128; pixel (10,5)
		// is 0x281480, and every channel stays below 256 for sizes up to 64.
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				img.setRGB(x, y, x * 4 << 16 | y * 4 << 8 | 128);
		ImageIO.write(img, "png", png);
		Process p = new ProcessBuilder("heif-enc", "-o", new File(dir, name).getPath(), png.getPath()).inheritIO().start();
		assertEquals(0, p.waitFor());
	}

	/**
	 * Adds one row to _clv_input whose value is a Map holding the folder under thumuc and the file
	 * name under tenfile. Returns a live list that gains each status text the row shows from then
	 * on.
	 */
	static List<String> queue(main m, File dir, String name) throws Exception {
		Map row = new Map();
		row.Initialize();
		row.Put("thumuc", dir.getPath());
		row.Put("tenfile", name);
		// The row is built at the list's current width.
		View v = (View) main._create_item_list_file(dir.getPath(), name, m._clv_input._asview().getWidth()).getObject();
		m._clv_input._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), v), row.getObject());
		List<String> seen = new ArrayList<>();
		// The watcher is attached after the row is added, so only later status changes are
		// recorded.
		onStatus(v, seen::add);
		return seen;
	}

	/** Hands each text that the row's status label takes to f. */
	static void onStatus(View row, Consumer<String> f) {
		((TextView) ((ViewGroup) row).getChildAt(0)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
			public void onTextChanged(CharSequence s, int a, int b, int c) {}
			public void afterTextChanged(Editable s) {
				f.accept(s.toString());
			}
		});
	}

	/**
	 * inJustDecodeBounds makes the decode read only the header, which fills outWidth and outHeight
	 * without loading pixels.
	 */
	static int[] size(File f) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), o);
		return new int[] {o.outWidth, o.outHeight};
	}

	@Test
	public void convertsEachFileThenNewConvertResets() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.WRITE);
		// Port 0 lets the server choose a free port; baseUrl then points main at it through
		// _serverurl.
		ConversionServer cs = ConversionServer.start(0);
		try {
			main m = Host.start();
			main._serverurl = cs.baseUrl();
			File in = new File(Environment.getExternalStorageDirectory(), "in");
			in.mkdirs();
			heic(in, "photoA.heic", 64, 48);
			heic(in, "photoB.HEIC", 40, 30);
			Files.write(new File(in, "broken.heic").toPath(), "not a picture".getBytes());
			// The broken file is queued between the two good ones, so its failure must not stop
			// photoB from converting.
			List<String> a = queue(m, in, "photoA.heic"), bad = queue(m, in, "broken.heic"), b = queue(m, in, "photoB.HEIC");
			m._btn_convert.setVisible(true);
			((View) m._btn_convert.getObject()).performClick();
			// A second tap and a remove while the batch runs change nothing.
			((View) m._btn_convert.getObject()).performClick();
			((ViewGroup) m._clv_input._getpanel(2).getObject()).getChildAt(3).performClick();
			// The limit is 120 s of real time because upload and conversion run on other threads
			// and in the server; a button text ending in New Convert marks the end of the batch.
			Host.until(() -> m._btn_downloadmain.getText().endsWith("New Convert"), 120000);
			// A further 3 s of clock time lets the last status texts, the notification and the
			// dialog appear before the checks.
			Host.run(3000);
			// All three rows remain, because the remove tap made during the run removed nothing.
			assertEquals(3, m._clv_input._getsize());
			assertFalse(m._btn_convert.getVisible());

			// Each good file must show one or more Uploading percentages, then Start
			// Converting..., then Converting.../Converting n% pairs, then optional Saving
			// percentages ending at 100%, then Successfull!. The texts are joined with commas plus
			// a trailing comma, so every step matches as "text,"; for example, "Uploading
			// 100%,Start Converting...,Converting...,Converting 100%,Saving...100%,Successfull!,"
			// matches.
			String ok = "(Uploading \\d+(\\.\\d+)?%,)+Start Converting\\.\\.\\.,(Converting\\.\\.\\.,Converting \\d+%,)+(Saving\\.\\.\\.\\d+(\\.\\d+)?%,)*Saving\\.\\.\\.100%,Successfull!,";
			assertTrue(String.join(",", a) + ",", (String.join(",", a) + ",").matches(ok));
			assertTrue(String.join(",", b) + ",", (String.join(",", b) + ",").matches(ok));
			assertEquals("Failed!", bad.get(bad.size() - 1));
			File[] out = StartTest.folder().listFiles();
			// Only two outputs exist, because the broken file yields none.
			assertEquals(2, out.length);
			for (File f : out) {
				// Saved names are the source base name plus 1 to 3 digits and .jpg, so photoB.HEIC
				// may give photoB7.jpg; the size check ties each output to its own source.
				boolean isA = f.getName().matches("photoA\\d{1,3}\\.jpg");
				assertTrue(f.getName(), isA || f.getName().matches("photoB\\d{1,3}\\.jpg"));
				assertEquals(isA ? "[64, 48]" : "[40, 30]", java.util.Arrays.toString(size(f)));
				assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(f.getPath()));
			}
			assertFalse(m._clv_input._asview().getEnabled());
			NotificationManager nm = (NotificationManager) m.getSystemService(Context.NOTIFICATION_SERVICE);
			// The finish notification is looked up by the id main posts it under.
			assertEquals("Finish converting!!", shadowOf(nm).getNotification(190135).extras.getString(Notification.EXTRA_TITLE));
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(d.isShowing());
			assertEquals("Rate app", shadowOf(d).getTitle());
			assertEquals("\uf064New Convert", m._btn_downloadmain.getText());

			// The rate dialog is dismissed, then tapping New Convert empties and re-enables the
			// list and restores the Select Files state.
			d.dismiss();
			((View) m._btn_downloadmain.getObject()).performClick();
			Host.run(50);
			assertEquals(0, m._clv_input._getsize());
			assertTrue(m._clv_input._asview().getEnabled());
			assertEquals("\uf115  Select Files", m._btn_downloadmain.getText());
			assertTrue(m._lblguidefirst.getVisible());
			assertFalse(m._btn_convert.getVisible());
		} finally {
			// The server is stopped in finally, so a failed assertion does not leave it running.
			cs.stop();
		}
	}

	/** A status request that fails ends that file as Failed, and the batch still finishes. */
	@Test
	public void failedStatusRequestEndsAsFailed() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.WRITE);
		ConversionServer cs = ConversionServer.start(0);
		main m = Host.start();
		main._serverurl = cs.baseUrl();
		File in = new File(Environment.getExternalStorageDirectory(), "in");
		in.mkdirs();
		heic(in, "photoA.heic", 64, 48);
		List<String> a = queue(m, in, "photoA.heic");
		// A second watcher on the same row stops the server as soon as Converting... shows, so the
		// next status request fails. The watcher that queue added keeps recording.
		onStatus((View) m._clv_input._getpanel(0).getObject(), s -> {
			if (s.equals("Converting...")) cs.stop();
		});
		((View) m._btn_convert.getObject()).performClick();
		Host.until(() -> m._btn_downloadmain.getText().endsWith("New Convert"), 30000);
		assertEquals("Failed!", a.get(a.size() - 1));
		// A failed file saves nothing.
		assertEquals(0, StartTest.folder().listFiles().length);
	}
}
