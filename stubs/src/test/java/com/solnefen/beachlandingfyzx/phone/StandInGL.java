// Stand-in for the phone's GPU: a GL10/GL11 that takes every call and draws nothing.
package com.solnefen.beachlandingfyzx.phone;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stands in for the phone's GPU: the GL10/GL11 object a GLSurfaceView hands its renderer. It takes
 * every call and draws nothing; glGen* hands out distinct names, glGetString plain strings,
 * GL_MAX_TEXTURE_SIZE 2048, everything else zero/false.
 */
public final class StandInGL implements InvocationHandler {
	private static final int GL_MAX_TEXTURE_SIZE = 0x0D33;

	private int lastName = 0;

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(StandInGL.class.getClassLoader(),
				new Class<?>[] { GL11.class }, new StandInGL());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("equals")) {
			return proxy == args[0];
		}
		if (name.equals("hashCode")) {
			return System.identityHashCode(proxy);
		}
		if (name.startsWith("glGen")) {
			// (int n, IntBuffer names) or (int n, int[] names, int offset)
			int n = (Integer) args[0];
			for (int i = 0; i < n; i++) {
				if (args[1] instanceof IntBuffer) {
					IntBuffer names = (IntBuffer) args[1];
					names.put(names.position() + i, ++lastName);
				} else {
					((int[]) args[1])[(Integer) args[2] + i] = ++lastName;
				}
			}
			return null;
		}
		// A real GL reports the device's own texture size limit here, but this stub always gives
		// 2048.
		if (name.equals("glGetIntegerv") && (Integer) args[0] == GL_MAX_TEXTURE_SIZE) {
			if (args[1] instanceof IntBuffer) {
				IntBuffer params = (IntBuffer) args[1];
				params.put(params.position(), 2048);
			} else {
				((int[]) args[1])[(Integer) args[2]] = 2048;
			}
			return null;
		}
		Class<?> type = method.getReturnType();
		if (type == String.class) {
			return name.equals("glGetString") && (Integer) args[0] == GL10.GL_EXTENSIONS ? "" : "stand-in GL";
		}
		if (type == boolean.class) {
			return false;
		}
		// glGetError lands here and always returns 0 (GL_NO_ERROR), whereas a real GL reports
		// invalid calls.
		if (type == int.class) {
			return 0;
		}
		if (type == float.class) {
			return 0f;
		}
		return null;
	}
}
