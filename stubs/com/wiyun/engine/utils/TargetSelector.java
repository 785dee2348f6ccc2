// Stand-in for WiEngine (a native game engine that can't be had here):
// calls the target's public method "name(type, ...)" with the arguments converted to those types.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final Method method;
	private final Object[] args;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		String name = selector.substring(0, selector.indexOf('(')).trim();
		String[] types = selector.substring(selector.indexOf('(') + 1, selector.lastIndexOf(')')).split(",");
		Class<?>[] classes = new Class<?>[types.length];
		this.args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			boolean isFloat = types[i].trim().equals("float");
			classes[i] = isFloat ? float.class : int.class;
			Number arg = (Number) args[i];
			this.args[i] = isFloat ? (Object) arg.floatValue() : (Object) arg.intValue();
		}
		try {
			method = target.getClass().getMethod(name, classes);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no method " + selector + " in " + target.getClass(), e);
		}
	}

	public void invoke() {
		try {
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
