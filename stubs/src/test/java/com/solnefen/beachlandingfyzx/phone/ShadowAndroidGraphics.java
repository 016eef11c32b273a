// Stand-in for the phone's EGL probe: a Robolectric shadow answering libGDX's GLES 2.0 check with false.
package com.solnefen.beachlandingfyzx.phone;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * Stands in for the phone's EGL when libGDX's AndroidGraphics probes it for GLES 2.0: Robolectric has
 * no EGL, so the probe answers false and libGDX takes its GL10 path (a plain GLSurfaceView that the
 * phone harness drives by hand). Registered in robolectric.properties.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return false;
	}
}
