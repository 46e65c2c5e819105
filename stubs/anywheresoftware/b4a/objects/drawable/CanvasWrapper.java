// Stand-in for the B4A runtime: CanvasWrapper.BitmapWrapper, a bitmap loaded from a file, and RectWrapper, a Rect.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws IOException {
			try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
				// A file that BitmapFactory cannot decode leaves null here without error in this
				// stub, unlike B4A, which throws.
				setObject(BitmapFactory.decodeStream(in));
			}
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}

		public void setLeft(int v) {
			getObject().left = v;
		}

		public void setTop(int v) {
			getObject().top = v;
		}

		public void setRight(int v) {
			getObject().right = v;
		}

		public void setBottom(int v) {
			getObject().bottom = v;
		}
	}
}
