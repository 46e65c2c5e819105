// Stand-in for the CustomListView library: rows (panels) stacked in a vertical ScrollView; a tap on a row raises <EventName>_ItemClick(index, value).
package b4a.example3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.ArrayList;

public class customlistview implements ViewWrapper.DesignerCustomView {
	public BA ba;
	private String _eventname;
	private final B4XViewWrapper _base = new B4XViewWrapper();
	private ScrollView _sv;
	private BALayout _items;
	private final ArrayList<Object> _values = new ArrayList<Object>();

	public void DesignerCreateView(BA ba, String eventName, PanelWrapper base, String text) {
		this.ba = ba;
		_eventname = eventName;
		_base.setObject(base.getObject());
		_sv = new ScrollView(ba.context);
		_items = new BALayout(ba.context);
		_sv.addView(_items, new FrameLayout.LayoutParams(-1, 0));
		base.AddView(_sv, 0, 0, -1, -1);
	}

	public void _add(B4XViewWrapper _pnl, Object _value) {
		View v = (View) _pnl.getObject();
		ViewWrapper.addView(_items, v, 0, 0, _pnl.getWidth(), _pnl.getHeight());
		_values.add(_value);
		v.setOnClickListener(x -> {
			int i = _items.indexOfChild(x);
			ba.raiseEvent(x, _eventname + "_itemclick", i, _values.get(i));
		});
		_layout();
	}

	/** Places the rows one under the other and sizes the inner panel to them. */
	private void _layout() {
		int top = 0;
		for (int i = 0; i < _items.getChildCount(); i++) {
			BALayout.LayoutParams lp = (BALayout.LayoutParams) _items.getChildAt(i).getLayoutParams();
			lp.top = top;
			// Rows are stacked with no gap here, unlike CustomListView, which leaves a divider
			// between items.
			top += lp.height;
		}
		_items.getLayoutParams().height = top;
		_items.requestLayout();
	}

	public void _clear() {
		_items.removeAllViews();
		_values.clear();
		_layout();
	}

	public int _getsize() {
		return _values.size();
	}

	public Object _getvalue(int _index) {
		return _values.get(_index);
	}

	public B4XViewWrapper _getpanel(int _index) {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(_items.getChildAt(_index));
		return w;
	}

	public B4XViewWrapper _asview() {
		return _base;
	}

	public void _removeat(int _index) {
		_items.removeViewAt(_index);
		_values.remove(_index);
		_layout();
	}

	public int _getitemfromview(B4XViewWrapper _v) {
		View x = (View) _v.getObject();
		while (x.getParent() != _items)
			x = (View) x.getParent();
		return _items.indexOfChild(x);
	}

	public void _jumptoitem(int _index) {
		_sv.scrollTo(0, ((BALayout.LayoutParams) _items.getChildAt(_index).getLayoutParams()).top);
	}
}
