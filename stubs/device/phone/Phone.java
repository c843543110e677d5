// The start (test scope, not named like a test so that `mvn test` leaves it out): hosts the
// launcher named by -Dlauncher on Robolectric with the stand-ins of stubs/, replays the steps of
// -Dsteps (";"-separated: frames N, tap X Y, hold X Y N, back) and prints a line after each.
package phone;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Phone {
    @Test
    public void run() throws Exception {
        String launcher = System.getProperty("launcher", "pridatia.wormio.snake.AndroidLauncher");
        Device device = new Device(Class.forName(launcher).asSubclass(Activity.class));
        print("start " + launcher, device);
        for (String step : System.getProperty("steps", "frames 2").split(";")) {
            String[] words = step.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "frames":
                        device.frames(Integer.parseInt(words[1]));
                        break;
                    case "tap":
                        device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                        break;
                    case "hold":
                        device.hold(Float.parseFloat(words[1]), Float.parseFloat(words[2]), Integer.parseInt(words[3]));
                        break;
                    case "back":
                        device.back();
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step: " + step);
                }
            } catch (Device.AppExit exit) {
                System.out.println(step.trim() + " | the app ended: " + exit.getMessage());
                return;
            }
            print(step.trim(), device);
        }
    }

    private static void print(String step, Device device) {
        String page = device.pageOpened();
        System.out.println(step + " | labels: " + device.labels()
                + " | banner: " + (device.banner().getParent() == null ? "not attached" : device.bannerShown() ? "attached, visible" : "attached, hidden")
                + " | interstitials shown: " + device.interstitialsShown()
                + (page == null ? "" : " | page opened: " + page));
    }
}
