// Stand-in for the B4A runtime: B4XView (a wrapper of any view), XUI, B4XFont and B4XBitmap.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	private ConcreteViewWrapper view() {
		ConcreteViewWrapper w = new ConcreteViewWrapper();
		w.setObject((View) getObject());
		return w;
	}

	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		ViewWrapper.loadLayout((ViewGroup) getObject(), layoutFile, ba);
	}

	/**
	 * The duration is ignored here: the view moves and resizes at once, whereas B4XView animates
	 * the change over that many milliseconds.
	 */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		ConcreteViewWrapper v = view();
		v.setLeft(left);
		v.setTop(top);
		v.setWidth(width);
		v.setHeight(height);
	}

	public B4XViewWrapper GetView(int index) {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(((ViewGroup) getObject()).getChildAt(index));
		return w;
	}

	public void AddView(View v, int left, int top, int width, int height) {
		ViewWrapper.addView((ViewGroup) getObject(), v, left, top, width, height);
	}

	public Object getTag() {
		return view().getTag();
	}

	public void setTag(Object tag) {
		view().setTag(tag);
	}

	public boolean getEnabled() {
		return view().getEnabled();
	}

	public void setEnabled(boolean v) {
		view().setEnabled(v);
	}

	public boolean getVisible() {
		return view().getVisible();
	}

	public void setVisible(boolean v) {
		view().setVisible(v);
	}

	public int getLeft() {
		return view().getLeft();
	}

	public int getTop() {
		return view().getTop();
	}

	public void setTop(int v) {
		view().setTop(v);
	}

	public int getWidth() {
		return view().getWidth();
	}

	public void setWidth(int v) {
		view().setWidth(v);
	}

	public int getHeight() {
		return view().getHeight();
	}

	public void setHeight(int v) {
		view().setHeight(v);
	}

	public void setColor(int color) {
		view().setColor(color);
	}

	public static class B4XFont {
		public android.graphics.Typeface typeface;
		public float size;
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
	}

	public static class XUI {
		/** A panel; it raises &lt;EventName&gt;_Click when that sub exists. */
		public B4XViewWrapper CreatePanel(BA ba, String eventName) {
			PanelWrapper p = new PanelWrapper();
			p.Initialize(ba, eventName);
			B4XViewWrapper w = new B4XViewWrapper();
			w.setObject(p.getObject());
			return w;
		}

		public B4XFont CreateFont(android.graphics.Typeface typeface, float size) {
			B4XFont f = new B4XFont();
			f.typeface = typeface;
			f.size = size;
			return f;
		}
	}
}
