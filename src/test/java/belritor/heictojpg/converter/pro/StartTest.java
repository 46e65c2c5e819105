/*
 * Covers the launch screen and the storage-permission flow. texts walks the view tree depth-first,
 * collecting the non-empty texts of visible TextViews in child order. start prints those texts,
 * searches them and also renders the decor view to target/start.png. SelectTest and
 * UploadServiceTest reuse WRITE to grant the permission before starting. The folder only becomes a
 * directory once the permission is held.
 */
package belritor.heictojpg.converter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start, and the storage permission it asks for. Also the README's start: prints the screen's texts and saves start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
	static File folder() {
		return new File(Environment.getExternalStorageDirectory(), "Heic-To-Jpg-Converter");
	}

	static void texts(View v, StringBuilder out) {
		// A hidden view cuts off its whole subtree, so texts inside an invisible panel are not
		// collected.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Buttons extend TextView, so their labels are collected too.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void start() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
		main m = Host.start();
		// Waits for the banner wrapper to hold a view before the screen is read, so the ad slot is
		// in both the texts and the image.
		Host.until(() -> m._bannerad.IsInitialized(), 5000);
		StringBuilder screen = new StringBuilder();
		View root = m.getWindow().getDecorView();
		texts(root, screen);
		System.out.print("Screen texts:\n" + screen);
		// Real pixels need the NATIVE graphics mode set on the class; the PNG goes to target/,
		// which must already exist.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(b));
		try (FileOutputStream o = new FileOutputStream("target/start.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("Saved target/start.png");

		assertEquals("HEIC to JPG Converter", m._lbl_titleapp.getText());
		// The two words are adjacent entries, so Convert and Files are separate views visited one
		// right after the other.
		assertTrue(screen.toString().contains("Convert\nFiles\n"));
		assertEquals("\uf115  Select Files", m._btn_downloadmain.getText());
		assertTrue(m._lblguidefirst.getVisible());
		assertFalse(m._btn_convert.getVisible());
		ViewGroup gif = (ViewGroup) ((ViewGroup) m._pnl_download.getObject()).getChildAt(1);
		assertNotNull(((ImageView) gif.getChildAt(0)).getDrawable());
		assertEquals(m._pnl_bannerads.getObject(), m._bannerad.getObject().getParent());
		assertEquals(m._pnl_album.getObject(), m._bannerad1.getObject().getParent());
		assertEquals(0, m._bannerad1.getTop());
		assertTrue(folder().isDirectory());
	}

	@Test
	public void permissionIsExplainedThenAskedFor() throws Exception {
		main m = Host.start();
		// Without the grant, start must not create the folder and must show the explanation dialog
		// first.
		assertFalse(folder().exists());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please allow permission to save file", shadowOf(d).getTitle());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(50);
		assertEquals(WRITE, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);

		// -1 is PackageManager.PERMISSION_DENIED; a refusal brings up a fresh explanation dialog
		// rather than the first one.
		m.onRequestPermissionsResult(1, new String[] {WRITE}, new int[] {-1});
		Host.run(50);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again != d && again.isShowing());
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(50);
		// 0 is PERMISSION_GRANTED, after which the output folder is created.
		m.onRequestPermissionsResult(1, new String[] {WRITE}, new int[] {0});
		Host.run(50);
		assertTrue(folder().isDirectory());
	}
}
