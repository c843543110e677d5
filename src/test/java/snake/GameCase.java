/*
 * Base for parameterized Robolectric tests that run every test once for each of two launcher
 * classes, each time on a fresh Device built in start. Tests reach the game's private fields and
 * public methods by name through reflection: fields are read and written on the game or on any
 * object taken from it, libGDX Arrays are pulled out of the game, methods are called by name and
 * argument count, and the preferences holding the scores are opened. start must run before any
 * helper, because game comes from the device it builds.
 */
package snake;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import phone.Device;

/** Starts each launcher as Android does and reaches into the game as its own code does. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public abstract class GameCase {
    /**
     * The name pattern labels each run with its launcher class, so a failure shows which launcher
     * it came from.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> launchers() {
        return Arrays.asList(new Object[][] {
            {pridatia.wormio.snake.AndroidLauncher.class}, {dallatia.wormio.snake.AndroidLauncher.class}});
    }

    /**
     * Label texts, in draw order, that Device.labels returns when only the main menu is on screen.
     */
    static final List<String> MENU = Arrays.asList("PLAY", "SCORES", "INFO");

    final Class<? extends Activity> launcher;
    Device device;
    Object game;

    GameCase(Class<? extends Activity> launcher) {
        this.launcher = launcher;
    }

    @Before
    public void start() throws Exception {
        device = new Device(launcher);
        game = device.game;
    }

    /** Taps PLAY for a round with no enemies and no items but those a test adds. */
    void playAlone() {
        set("maxSnakes", 0);
        set("maxItems", 0);
        // Screen pixel of the PLAY row on the 800 x 480 surface; both limits are written before
        // the tap.
        device.tap(400, 190);
    }

    Object get(String name) {
        return Device.field(game, name);
    }

    void set(String name, Object value) {
        Device.setField(game, name, value);
    }

    static float num(Object owner, String name) {
        return ((Number) Device.field(owner, name)).floatValue();
    }

    static void put(Object owner, String name, Object value) {
        Device.setField(owner, name, value);
    }

    Array<?> array(String name) {
        return (Array<?>) get(name);
    }

    Object head() {
        return array("masSnake").first();
    }

    /** Grows the player by one segment, as eating does. */
    void grow() {
        call(game, "AddSnakeBody", array("masSnake").peek());
    }

    static Array<?> body(Object snake) {
        return (Array<?>) Device.field(snake, "body");
    }

    static Object call(Object target, String name, Object... args) {
        try {
            // Picks the first public method with this name and argument count, whatever its
            // parameter types, so overloads of equal count are not told apart; primitive
            // parameters are unboxed from wrapper arguments, hence float literals such as 600f.
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    return method.invoke(target, args);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Wraps any reflective failure, including an exception thrown inside the called
            // method, with the method name.
            throw new IllegalStateException(name, e);
        }
        throw new IllegalArgumentException(name);
    }

    Preferences prefs() {
        return Gdx.app.getPreferences("snakebattle");
    }
}
