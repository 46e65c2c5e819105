// Stand-in for the JavaObject library: calls public methods by reflection and turns interface calls into events.
package anywheresoftware.b4j.object;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** The current activity. */
	public void InitializeContext(BA ba) {
		setObject(Common.activity(ba));
	}

	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(cls(className));
	}

	/** A nested class may be named with dots. */
	private static Class<?> cls(String name) throws ClassNotFoundException {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			int i = name.lastIndexOf('.');
			if (i < 0)
				throw e;
			return cls(name.substring(0, i) + "$" + name.substring(i + 1));
		}
	}

	/** Calls the public method with that name whose parameters accept args; on a class object, its static methods. */
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object o = getObject();
		Object[] a = args == null ? new Object[0] : args;
		for (Method m : (o instanceof Class ? (Class<?>) o : o.getClass()).getMethods())
			if (m.getName().equals(name) && accepts(m.getParameterTypes(), a))
				try {
					return m.invoke(o, a);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
		throw new NoSuchMethodException(name);
	}

	private static boolean accepts(Class<?>[] p, Object[] a) {
		if (p.length != a.length)
			return false;
		for (int i = 0; i < p.length; i++)
			if (a[i] == null ? p[i].isPrimitive() : !MethodType.methodType(p[i]).wrap().returnType().isInstance(a[i]))
				return false;
		return true;
	}

	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		JavaObject j = new JavaObject();
		j.setObject(RunMethod(name, args));
		return j;
	}

	/** An implementation of the interface whose calls raise <eventName>_Event(methodName, args) later and return defaultReturn. */
	public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object defaultReturn) throws ClassNotFoundException {
		Class<?> c = cls(interfaceName);
		return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] {c}, (proxy, m, args) -> {
			ba.raiseEventFromUI(proxy, eventName + "_event", m.getName(), args);
			return defaultReturn;
		});
	}
}
