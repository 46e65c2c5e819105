/*
 * Calls main's Java helpers by name through _nativeme and checks their results on fixed inputs. It
 * also checks the static storage getters and the unit text from _returnformatted.
 */
package belritor.heictojpg.converter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Environment;

import anywheresoftware.b4j.object.JavaObject;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** main's Java helpers as written, called through the context JavaObject as main calls them, and _returnformatted. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	/** Texts, URLs, file names, the share intent and the storage sums. */
	@Test
	public void helpers() throws Exception {
		JavaObject me = Host.start()._nativeme;
		assertEquals(Arrays.asList("http://a.example/x?y=1", "http://www.b.example/"),
				me.RunMethod("url_detect", new Object[] {"see http://a.example/x?y=1 or www.b.example, then"}));
		assertEquals("b", me.RunMethod("strbtw", new Object[] {"a[b]c", "[", "]"}));
		// A missing closing marker gives null.
		assertNull(me.RunMethod("strbtw", new Object[] {"a[b c", "[", "]"}));
		assertEquals("2", me.RunMethod("getvlurl", new Object[] {"http://h.example/p?a=1&b=2", "b"}));
		// An absent query parameter gives an empty string, not null.
		assertEquals("", me.RunMethod("getvlurl", new Object[] {"http://h.example/p?a=1", "b"}));
		// Each of ':', '?' and the apostrophe becomes '_'.
		assertEquals("a_b_c_s", me.RunMethod("toValidFileName", new Object[] {"a:b?c's"}));

		// The value "choose" wraps a text/plain send in a chooser, while a package name targets
		// that package directly.
		Intent c = (Intent) me.RunMethod("intnt", new Object[] {"hi", "choose"});
		assertEquals(Intent.ACTION_CHOOSER, c.getAction());
		assertEquals("Share using", c.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", s.getType());
		assertEquals("hi", s.getStringExtra(Intent.EXTRA_TEXT));
		Intent p = (Intent) me.RunMethod("intnt", new Object[] {"hi", "com.other.app"});
		assertEquals(Intent.ACTION_SEND, p.getAction());
		assertEquals("com.other.app", p.getPackage());
		assertEquals("hi", p.getStringExtra(Intent.EXTRA_TEXT));

		// Two volumes are registered: total counts 1000 + 2000 blocks and free counts 600 + 200
		// available blocks, each block 4096 bytes, so the sums cover external storage and the root
		// directory together.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 700, 600);
		ShadowStatFs.registerStats(Environment.getRootDirectory(), 2000, 300, 200);
		long total = 3000L * 4096, free = 800L * 4096;
		assertEquals(total, me.RunMethod("totalSpace", null));
		assertEquals(total, main.getTotalBytes());
		assertEquals(free, main.getAvailableBytes());
		assertEquals(free, main.freeSpace());
		assertEquals(total - free, me.RunMethod("busySpace", null));
	}

	/** Decimal units by digit count, after the prefix. */
	@Test
	public void returnFormatted() throws Exception {
		// 999 stays in bytes, and the four digits of 1234 select KB: 1234 / 1000 = 1.234, shown as
		// 1.23KB. A whole value such as 64GB has no decimals, and the prefix goes in front.
		assertEquals("999Bytes", main._returnformatted(999, ""));
		assertEquals("1.23KB", main._returnformatted(1234, ""));
		assertEquals("1.23MB", main._returnformatted(1234567, ""));
		assertEquals("/64GB", main._returnformatted(64000000000L, "/"));
	}
}
