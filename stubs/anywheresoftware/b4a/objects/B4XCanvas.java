// Stand-in for the B4A runtime: B4XCanvas, which draws text on a bitmap the size of a view.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class B4XCanvas {
	private Bitmap bitmap;
	private Canvas canvas;

	public static class B4XRect {
		public float Left, Top, Right, Bottom;

		public float getCenterX() {
			return (Left + Right) / 2;
		}

		public float getHeight() {
			return Bottom - Top;
		}

		public float getTop() {
			return Top;
		}
	}

	private static B4XRect rect(float left, float top, float right, float bottom) {
		B4XRect r = new B4XRect();
		r.Left = left;
		r.Top = top;
		r.Right = right;
		r.Bottom = bottom;
		return r;
	}

	/** The view's size is that of its layout params. */
	public void Initialize(B4XViewWrapper view) {
		// Unlike B4X's B4XCanvas, which draws onto the view it is given, this stub only borrows
		// the view's size and draws into its own bitmap, so what is drawn shows only through
		// CreateBitmap.
		bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}

	public B4XRect getTargetRect() {
		return rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	/** The font size is in dip. */
	private static Paint paint(B4XViewWrapper.B4XFont font) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(font.typeface);
		p.setTextSize(font.size * Common.Density);
		return p;
	}

	public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
		Rect r = new Rect();
		paint(font).getTextBounds(text, 0, text.length(), r);
		return rect(r.left, r.top, r.right, r.bottom);
	}

	public void DrawText(BA ba, String text, float x, float y, B4XViewWrapper.B4XFont font, int color, Paint.Align align) {
		Paint p = paint(font);
		p.setColor(color);
		p.setTextAlign(align);
		canvas.drawText(text, x, y, p);
	}

	public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
		B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
		b.setObject(bitmap);
		return b;
	}

	public void Release() {
		canvas = null;
	}
}
