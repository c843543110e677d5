// Stand-in for the phone's GL thread and touch screen (test scope). Under Robolectric the game's
// GLSurfaceView never gets a surface, so this plays the GL thread on the calling thread: it sets
// up GL, gives the game an 800 x 480 surface, and draws frames of 1/60 s of Robolectric's clock.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;

public class Device {
    public static final int WIDTH = 800, HEIGHT = 480;

    /** Thrown in place of System.exit, so that the app's end can be seen and the run go on. */
    public static class AppExit extends SecurityException {
        AppExit(int status) {
            super("System.exit(" + status + ")");
        }
    }

    private static final SecurityManager EXIT_TRAP = new SecurityManager() {
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            throw new AppExit(status);
        }
    };

    public final Activity activity;
    public final ApplicationListener game;
    private final AndroidGraphics graphics;
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> method.getName().equals("glGetString")
                    ? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "") : null);
    private long downTime, framesDrawn;

    /** Starts the launcher as Android does, then gives the game its surface (create and resize). */
    public Device(Class<? extends Activity> launcher) throws Exception {
        activity = Robolectric.buildActivity(launcher).setup().get();
        graphics = (AndroidGraphics) ((AndroidApplication) activity).getGraphics();
        Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
        setupGL.setAccessible(true);
        setupGL.invoke(graphics, gl);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        game = ((AndroidApplication) activity).getApplicationListener();
    }

    /**
     * Each frame runs 1/60 s of the main looper (16 or 17 of its whole milliseconds, 60 frames to
     * the second), then draws. System.exit throws AppExit.
     */
    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            framesDrawn++;
            long millis = framesDrawn * 1000 / 60 - (framesDrawn - 1) * 1000 / 60;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            SecurityManager before = System.getSecurityManager();
            System.setSecurityManager(EXIT_TRAP);
            try {
                graphics.onDrawFrame(gl);
            } finally {
                System.setSecurityManager(before);
            }
        }
        // what the game asked of the main thread during the frame runs now, as on a phone
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches screen pixel x, y (y downward) for the given frames, then lifts. */
    public void hold(float x, float y, int frames) {
        press(x, y);
        frames(frames);
        release(x, y);
        frames(1);
    }

    public void press(float x, float y) {
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void release(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void tap(float x, float y) {
        hold(x, y, 1);
    }

    public void back() {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1);
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** The texts of the visible labels on screen, in draw order. */
    public List<String> labels() {
        List<String> texts = new ArrayList<>();
        for (String stage : new String[] {"stageBG", "stage2", "stage"}) {
            collect(((Stage) field(game, stage)).getRoot(), texts);
        }
        return texts;
    }

    private static void collect(Actor actor, List<String> texts) {
        if (!actor.isVisible()) return;
        if (actor instanceof Label && ((Label) actor).getText().toString().trim().length() > 0) {
            texts.add(((Label) actor).getText().toString());
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, texts);
        }
    }

    public View banner() {
        return (View) field(activity, "adMob");
    }

    public boolean bannerShown() {
        return banner().getParent() != null && banner().getVisibility() == View.VISIBLE;
    }

    public int interstitialsShown() {
        return ((InterstitialAd) field(activity, "inter")).timesShown();
    }

    /** The address of the next page the app asked Android to open, or null. */
    public String pageOpened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    /** Reads a field the game or launcher keeps to itself, as the screen shows it. */
    public static Object field(Object owner, String name) {
        try {
            return declared(owner.getClass(), name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    public static void setField(Object owner, String name, Object value) {
        try {
            declared(owner.getClass(), name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    private static Field declared(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
