// Stand-in for the B4A runtime: List, a wrapper of an array list.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}

	/** Sorts items of a B4A type by the named public field. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void SortType(final String fieldName, boolean ascending) {
		Comparator<Object> c = new Comparator<Object>() {
			public int compare(Object a, Object b) {
				try {
					return ((Comparable) a.getClass().getField(fieldName).get(a)).compareTo(b.getClass().getField(fieldName).get(b));
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		};
		getObject().sort(ascending ? c : c.reversed());
	}
}
