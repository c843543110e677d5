// Stand-in for the phone's GPU (test scope): Robolectric cannot run EGL's natives, so the check
// for OpenGL ES 2.0 that AndroidGraphics makes before it builds its view answers yes.
package phone;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
