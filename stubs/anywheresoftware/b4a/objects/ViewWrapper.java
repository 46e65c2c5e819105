// Stand-in for the B4A runtime: the base of view wrappers (position, size, visibility, tag, click event),
// and the loader of the plain-text layout files in the assets.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;

	/** Creates the view; subclasses make their own kind. */
	protected View createView(BA ba) {
		return new View(ba.context);
	}

	@SuppressWarnings("unchecked")
	public void Initialize(BA ba, String eventName) {
		setObject((T) createView(ba));
		innerInitialize(ba, eventName.toLowerCase(BA.cul));
	}

	public void innerInitialize(final BA ba, final String eventName) {
		this.ba = ba;
		getObject().setId(++lastId);
		if (ba.subExists(eventName + "_click"))
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
	}

	private BALayout.LayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (!(lp instanceof BALayout.LayoutParams))
			getObject().setLayoutParams(lp = new BALayout.LayoutParams(0, 0, lp == null ? 0 : lp.width, lp == null ? 0 : lp.height));
		return (BALayout.LayoutParams) lp;
	}

	private void changed() {
		getObject().requestLayout();
	}

	public int getLeft() {
		return params().left;
	}

	public void setLeft(int v) {
		params().left = v;
		changed();
	}

	public int getTop() {
		return params().top;
	}

	public void setTop(int v) {
		params().top = v;
		changed();
	}

	public int getWidth() {
		return params().width;
	}

	public void setWidth(int v) {
		params().width = v;
		changed();
	}

	public int getHeight() {
		return params().height;
	}

	public void setHeight(int v) {
		params().height = v;
		changed();
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean v) {
		getObject().setVisibility(v ? View.VISIBLE : View.GONE);
	}

	public boolean getEnabled() {
		return getObject().isEnabled();
	}

	public void setEnabled(boolean v) {
		getObject().setEnabled(v);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public static void addView(ViewGroup parent, View v, int left, int top, int width, int height) {
		parent.addView(v, new BALayout.LayoutParams(left, top, width, height));
	}

	private static int size(String v, ViewGroup parent) {
		ViewGroup.LayoutParams lp = parent.getLayoutParams();
		if (v.endsWith("%x"))
			return (int) (Float.parseFloat(v.substring(0, v.length() - 2)) / 100 * (lp != null && lp.width > 0 ? lp.width : parent.getWidth()));
		if (v.endsWith("%y"))
			return (int) (Float.parseFloat(v.substring(0, v.length() - 2)) / 100 * (lp != null && lp.height > 0 ? lp.height : parent.getHeight()));
		return Common.DipToCurrent(Integer.parseInt(v));
	}

	/**
	 * Loads assets/&lt;name&gt; into root. Each line: type name parent left top width height [text], where type is
	 * Panel, Label, Button, ImageView or the class of a DesignerCustomView, parent is "-" or an earlier view, and
	 * sizes are dip or N%x / N%y of the parent. A view whose module (or class) has a field _&lt;name&gt; is bound to it.
	 */
	public static void loadLayout(ViewGroup root, String name, BA ba) throws Exception {
		Object owner = ba.target != null ? ba.target : ba.activity;
		HashMap<String, ViewGroup> panels = new HashMap<String, ViewGroup>();
		BufferedReader r = new BufferedReader(new InputStreamReader(ba.context.getAssets().open(name), "UTF-8"));
		for (String line; (line = r.readLine()) != null;) {
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] p = line.trim().split("\\s+", 8);
			ViewGroup parent = p[2].equals("-") ? root : panels.get(p[2]);
			int left = size(p[3], parent), top = size(p[4], parent), width = size(p[5], parent), height = size(p[6], parent);
			String text = p.length > 7 ? p[7].replace("\\n", "\n") : null;
			Field f = null;
			try {
				f = owner.getClass().getField("_" + p[1]);
			} catch (NoSuchFieldException e) {
			}
			Object bound;
			if (p[0].contains(".")) {
				PanelWrapper base = new PanelWrapper();
				base.Initialize(ba, "");
				addView(parent, base.getObject(), left, top, width, height);
				Object cv = f == null ? null : f.get(owner);
				if (cv == null)
					cv = Class.forName(p[0]).newInstance();
				((DesignerCustomView) cv).DesignerCreateView(ba, p[1], base, text);
				bound = cv;
			} else {
				ViewWrapper<?> w = f != null ? (ViewWrapper<?>) f.getType().newInstance()
						: p[0].equals("Panel") ? new PanelWrapper() : p[0].equals("Label") ? new LabelWrapper()
						: p[0].equals("Button") ? new ButtonWrapper() : new ImageViewWrapper();
				w.Initialize(ba, p[1]);
				if (text != null)
					((TextViewWrapper<?>) w).setText(text);
				addView(parent, w.getObject(), left, top, width, height);
				if (w instanceof PanelWrapper)
					panels.put(p[1], (ViewGroup) w.getObject());
				bound = w;
			}
			if (f != null)
				f.set(owner, bound);
		}
		r.close();
	}

	/** A view of a library that layout files can hold: it builds itself inside the base panel. */
	public interface DesignerCustomView {
		void DesignerCreateView(BA ba, String eventName, PanelWrapper base, String text) throws Exception;
	}
}
