// Stand-in for B4A's OkHttp wrapper: runs requests with okhttp3 and raises their events on the main thread.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class OkHttpClientWrapper {
	private static final OkHttpClient client = new OkHttpClient();
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName;
	}

	/** Raises <event>_responsesuccess(response, taskId) on 2xx, else <event>_responseerror(response, reason, status or -1, taskId). */
	public void Execute(final BA ba, OkHttpRequest req, final int taskId) {
		TimeUnit ms = TimeUnit.MILLISECONDS;
		client.newBuilder().connectTimeout(req.timeout, ms).readTimeout(req.timeout, ms).writeTimeout(req.timeout, ms).build()
				.newCall(req.build()).enqueue(new Callback() {
			public void onFailure(Call call, IOException e) {
				raise(ba, "_responseerror", new OkHttpResponse(null, ""), e.toString(), -1, taskId);
			}

			public void onResponse(Call call, Response r) {
				if (r.isSuccessful()) {
					raise(ba, "_responsesuccess", new OkHttpResponse(r, ""), taskId);
					return;
				}
				String body = "";
				try (Response c = r) {
					body = c.body().string();
				} catch (IOException e) {
				}
				raise(ba, "_responseerror", new OkHttpResponse(null, body), r.message(), r.code(), taskId);
			}
		});
	}

	private void raise(BA ba, String event, Object... params) {
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
	}

	/** The okhttp request is built when executed, so headers and timeout set before that apply. */
	public static class OkHttpRequest {
		final Request.Builder builder = new Request.Builder();
		int timeout = 30000;
		InputStream in;
		long length;
		String contentType = "application/octet-stream";

		public void InitializeGet(String url) {
			builder.url(url);
		}

		/** The stream is read once, when the request is sent, and then closed. */
		public void InitializePost(String url, InputStream in, long length) {
			builder.url(url);
			this.in = in;
			this.length = length;
		}

		public void setTimeout(int ms) {
			timeout = ms;
		}

		public void SetHeader(String name, String value) {
			builder.header(name, value);
		}

		public void SetContentType(String type) {
			contentType = type;
		}

		Request build() {
			if (in != null)
				builder.post(new RequestBody() {
					public MediaType contentType() {
						return MediaType.parse(contentType);
					}

					public long contentLength() {
						return length;
					}

					public boolean isOneShot() {
						return true;
					}

					public void writeTo(BufferedSink sink) throws IOException {
						try (InputStream i = in) {
							copy(i, sink.outputStream());
						}
					}
				});
			return builder.build();
		}
	}

	public static class OkHttpResponse {
		private final Response response;
		private final String error;

		OkHttpResponse(Response response, String error) {
			this.response = response;
			this.error = error;
		}

		public String getErrorResponse() {
			return error;
		}

		public long getContentLength() {
			return response.body().contentLength();
		}

		/** Copies the body to out on a background thread, then raises <eventName>_streamfinish(success, taskId). */
		public void GetAsynchronously(final BA ba, final String eventName, final OutputStream out, final boolean closeOut, final int taskId) {
			new Thread() {
				public void run() {
					boolean ok = true;
					try (Response r = response; OutputStream o = closeOut ? out : null) {
						copy(r.body().byteStream(), out);
					} catch (IOException e) {
						ba.setLastException(e);
						ok = false;
					}
					ba.raiseEventFromDifferentThread(OkHttpResponse.this, null, 0, eventName + "_streamfinish", false, new Object[] {ok, taskId});
				}
			}.start();
		}
	}
}
