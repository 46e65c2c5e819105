/*
 * Runs the upload service's subs against an in-process HTTP server on a loopback port. Each
 * request's handler blocks on hold until the test counts it down, so an upload stays in flight
 * while the test watches progress, the wake lock and cancellation. The handler then records the
 * Content-Type, the Origin and the body in got and answers 200. data builds the request record,
 * and call queues a sub of upload_multipart the way main does.
 */
package belritor.heictojpg.converter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import anywheresoftware.b4a.keywords.Common;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** upload_multipart's public subs called as main calls them, against a local server that answers once released. */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {
	/**
	 * Filled from the server's worker threads, hence the synchronized list; one entry per answered
	 * request, in arrival order.
	 */
	final List<String> got = Collections.synchronizedList(new java.util.ArrayList<>());
	/**
	 * A test releases it once its checks no longer need the request held; stop counts it down so
	 * no handler thread stays blocked when the server stops.
	 */
	volatile CountDownLatch hold = new CountDownLatch(1);
	HttpServer server;
	String url;
	File dir;

	@Before
	public void serve() throws Exception {
		// Port 0 takes a free port; url is built from the one actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// Closing the exchange ends it even when the wait is interrupted and the catch
			// swallows that.
			try (ex) {
				hold.await();
				// ISO-8859-1 maps each byte to one char, so the body, multipart separators
				// included, compares byte for byte with the expected strings.
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
				// A missing Origin header becomes the text null, as the first test expects.
				got.add(ex.getRequestHeaders().getFirst("Content-Type") + " " + ex.getRequestHeaders().getFirst("Origin") + "\n" + body);
				// A length of -1 sends the 200 with no response body.
				ex.sendResponseHeaders(200, -1);
			} catch (InterruptedException e) {
			}
		});
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload/";
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.WRITE);
		dir = new File(Environment.getExternalStorageDirectory(), "in");
		dir.mkdirs();
	}

	@After
	public void stop() {
		hold.countDown();
		server.stop(0);
	}

	upload_multipart._upload_multipart_data data(String u, String name) {
		upload_multipart._upload_multipart_data d = new upload_multipart._upload_multipart_data();
		d.Initialize();
		d.url = u;
		d.folder = dir.getPath();
		d.filename = name;
		// idfile reaches the server as the form field id.
		d.idfile = "F1";
		d.Target = main.getObject();
		d.EventName = "uploadheic";
		return d;
	}

	static void call(String sub, Object arg) {
		Common.CallSubDelayed2(main.processBA, upload_multipart.getObject(), sub, arg);
	}

	/** StartUpload posts the file once per url, timer1 reports progress while it runs; the form upload posts fields and file. */
	@Test
	public void uploadsReportProgressAndEndTheTimer() throws Exception {
		main m = Host.start();
		// 300 copies of ten digits make 3000 bytes of ASCII, so the recorded body can be compared
		// as a string.
		String content = String.join("", Collections.nCopies(300, "0123456789"));
		Files.write(new File(dir, "f.bin").toPath(), content.getBytes());
		List<String> seen = ConvertTest.queue(m, dir, "f.bin");
		call("StartUpload", data(url + "1", "f.bin"));
		Host.run(100);
		// A second StartUpload for the same url adds no job; jobs is keyed by url and stays at one
		// entry.
		call("StartUpload", data(url + "1", "f.bin"));
		Host.run(100);
		assertEquals(1, upload_multipart._jobs.getSize());
		httpjob_upload_multipart_data job = (httpjob_upload_multipart_data) upload_multipart._jobs.Get(url + "1");
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Progress is awaited while hold is still closed, so it is reported before the server has
		// answered.
		Host.until(() -> seen.contains("Uploading 50%"), 10000);
		hold.countDown();
		Host.until(() -> upload_multipart._jobs.getSize() == 0, 10000);
		assertTrue(job._success);
		assertFalse(upload_multipart._timer1.getEnabled());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals("application/octet-stream null\n" + content, got.get(0));

		// hold is already released, so this request is answered at once.
		call("StartUpload_MultiPart", data(url + "2", "f.bin"));
		Host.until(() -> got.size() == 2 && upload_multipart._jobs.getSize() == 0, 10000);
		String form = got.get(1);
		assertTrue(form, form.startsWith("multipart/form-data; boundary=") && form.contains(" https://heic2jpeg.com\n"));
		assertTrue(form, form.contains("name=\"name\"\r\n\r\nf.bin\r\n") && form.contains("name=\"id\"\r\n\r\nF1\r\n"));
		assertTrue(form, form.contains("name=\"file\"; filename=\"f.bin\"\r\nContent-Type: application/octet-stream\r\n\r\n" + content + "\r\n"));
	}

	/** CancelUpload fails a running upload (or clears the url of one with no stream yet); the receiver starts the service. */
	@Test
	public void cancelFailsTheUploadAndReceiverStartsService() throws Exception {
		Host.start();
		// 32 << 20 is 33,554,432 zero bytes, far more than the 3000-byte case, while hold keeps
		// the server from answering.
		Files.write(new File(dir, "big.bin").toPath(), new byte[32 << 20]);
		call("StartUpload", data(url + "big", "big.bin"));
		Host.run(100);
		httpjob_upload_multipart_data job = (httpjob_upload_multipart_data) upload_multipart._jobs.Get(url + "big");
		// The cancel is sent only once the job's counted input stream has read something, so it
		// meets a running stream; the failure message then mentions the stream being closed.
		Host.until(() -> job._cin.getCount() > 0, 10000);
		call("CancelUpload", url + "big");
		Host.run(50);
		hold.countDown();
		Host.until(() -> upload_multipart._jobs.getSize() == 0, 10000);
		assertFalse(job._success);
		assertTrue(job._errormessage, job._errormessage.contains("closed"));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// A job built by hand with no stream; cancelling it only empties the url in its tag.
		httpjob_upload_multipart_data idle = new httpjob_upload_multipart_data();
		upload_multipart._uploadjobtag tag = new upload_multipart._uploadjobtag();
		tag.Initialize();
		tag.Data = data(url + "3", "f.bin");
		idle._tag = tag;
		upload_multipart._jobs.Put(url + "3", idle);
		call("CancelUpload", url + "3");
		Host.run(50);
		assertEquals("", tag.Data.url);

		Application app = RuntimeEnvironment.getApplication();
		// The receiver is called directly; it must start upload_multipart, carrying the received
		// intent as b4a_internal_intent.
		new upload_multipart.upload_multipart_BR().onReceive(app, new Intent("wake"));
		Intent i = shadowOf(app).getNextStartedService();
		assertEquals(upload_multipart.class.getName(), i.getComponent().getClassName());
		assertEquals("wake", ((Intent) i.getParcelableExtra("b4a_internal_intent")).getAction());
	}
}
