package snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

/** Each launcher starts as Android starts it: the game view fills the layout, the banner comes. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LauncherTest {
    @Parameters(name = "{0}")
    public static List<Object[]> launchers() {
        return Arrays.asList(new Object[][] {
            {pridatia.wormio.snake.AndroidLauncher.class}, {dallatia.wormio.snake.AndroidLauncher.class}});
    }

    private final Class<? extends Activity> launcher;

    public LauncherTest(Class<? extends Activity> launcher) {
        this.launcher = launcher;
    }

    @Test
    public void startsWithTheGameViewAndABannerAtTheBottom() {
        AndroidApplication activity = (AndroidApplication) Robolectric.buildActivity(launcher).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        View gameView = ((AndroidGraphics) activity.getGraphics()).getView();
        assertSame(layout, gameView.getParent());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(1) instanceof AdView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getChildAt(1).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(View.VISIBLE, layout.getChildAt(1).getVisibility());
    }
}
