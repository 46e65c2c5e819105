// Stand-in for B4A's CountingStreams: counts the bytes that pass through a wrapped stream.
package anywheresoftware.b4a.randomaccessfile;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CountingStreams {
	private boolean initialized;
	private volatile boolean closed;
	private volatile long count;

	/** Counts bulk reads; fails them once the owner is closed. */
	public static class CountingInput extends FilterInputStream {
		private final CountingStreams owner;

		CountingInput(InputStream in, CountingStreams owner) {
			super(in);
			this.owner = owner;
		}

		public int read(byte[] b, int off, int len) throws IOException {
			owner.check();
			int n = in.read(b, off, len);
			if (n > 0)
				owner.count += n;
			return n;
		}
	}

	public static class CountingOutput extends FilterOutputStream {
		private CountingStreams owner;

		public CountingOutput() {
			super(null);
		}

		CountingOutput(OutputStream out, CountingStreams owner) {
			super(out);
			this.owner = owner;
		}

		public void write(byte[] b, int off, int len) throws IOException {
			owner.check();
			out.write(b, off, len);
			owner.count += len;
		}
	}

	void check() throws IOException {
		if (closed)
			throw new IOException("Stream closed");
	}

	public InputStream InitializeInput(InputStream in) {
		initialized = true;
		return new CountingInput(in, this);
	}

	public OutputStream InitializeOutput(OutputStream out) {
		initialized = true;
		return new CountingOutput(out, this);
	}

	public boolean IsInitialized() {
		return initialized;
	}

	public long getCount() {
		return count;
	}

	/** The next read or write fails, so a transfer that runs on another thread stops there; its thread closes the stream. */
	public void Close() {
		closed = true;
	}
}
