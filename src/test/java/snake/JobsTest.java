/*
 * Drives both launchers end to end through Device taps, presses, back keys and drawn frames, then
 * checks what the screen labels, ad counters and saved preferences show. Coordinates are pixels of
 * the 800 x 480 surface with y downward, and each frame is 1/60 s, so 60 frames make one second of
 * game clock. Rounds open through playAlone, so only the snakes and items a test adds are on the
 * map; those are placed by writing their x and y fields directly. Ad effects are read as a count
 * of interstitials shown and a banner visibility flag.
 */
package snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import phone.Device;

/** One test for each job of JOBS.md, through the launcher and the stand-ins, for both copies. */
public class JobsTest extends GameCase {
    /**
     * Expected start of the action and address that Device.pageOpened reports; the id after it is
     * not checked.
     */
    private static final String STORE = "android.intent.action.VIEW https://play.google.com/store/apps/developer?id=";

    public JobsTest(Class<? extends Activity> launcher) {
        super(launcher);
    }

    /**
     * Gets the texture behind an Image whose drawable is a TextureRegionDrawable; any other actor
     * or drawable fails the cast.
     */
    private static Texture texture(Actor image) {
        return ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion().getTexture();
    }

    @Test
    public void start_opensFullScreenWithBannerInterstitialAndMenu() {
        AndroidApplication activity = (AndroidApplication) device.activity;
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View gameView = ((AndroidGraphics) activity.getGraphics()).getView();
        View banner = device.banner();
        // The banner and the game view must share one parent, and the banner's layout rule pins it
        // to that parent's bottom edge.
        assertSame(gameView.getParent(), banner.getParent());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertTrue(device.bannerShown());
        // The interstitial must already be loaded straight after start, so its load answer has
        // come back on the main looper by then.
        assertTrue(((InterstitialAd) Device.field(activity, "inter")).isLoaded());

        assertEquals(MENU, device.labels());
        Group menu = (Group) get("grpGame");
        boolean title = false;
        // The title is found by comparing each Image's texture by identity with the game's
        // imgTitle.
        for (Actor actor : menu.getChildren()) title |= actor instanceof Image && texture(actor) == get("imgTitle");
        assertTrue(title);
        Actor adIcon = menu.findActor("bMenu");
        float rotation = adIcon.getRotation();
        device.frames(30);
        // After 30 frames, half a second, the ad icon's rotation must differ by more than 5
        // degrees, showing it animates.
        assertNotEquals(rotation, adIcon.getRotation(), 5);
    }

    @Test
    public void menu_opensEachScreenAndTheMenuButtonReturnsSavingARound() {
        // y 240 is the SCORES row; the table gives 40 labels, starting with the first row's rank,
        // name, score and time.
        device.tap(400, 240);
        assertEquals(Arrays.asList("1.", "Player", "0", "00:00:00"), device.labels().subList(0, 4));
        assertEquals(40, device.labels().size());
        // 772, 28 is the top-right menu button, used here from each screen.
        device.tap(772, 28);
        assertEquals(MENU, device.labels());
        // y 290 is the INFO row.
        device.tap(400, 290);
        assertTrue(device.labels().contains("Slither and eat to grow longer."));
        device.tap(772, 28);
        assertEquals(MENU, device.labels());

        playAlone();
        // A round starts at length 10; one grow makes 11, and leaving through the menu button
        // stores that as the top score.
        assertTrue(device.labels().contains("Length: 10"));
        grow();
        device.frames(1);
        device.tap(772, 28);
        assertEquals(MENU, device.labels());
        assertEquals(11, prefs().getInteger("scores1"));
    }

    @Test
    public void adIcon_opensTheDevelopersStorePage() {
        device.tap(710, 240);
        // 710, 240 is the rotating ad icon; tapping it must start a VIEW intent for the store
        // page.
        assertTrue(device.pageOpened().startsWith(STORE));
    }

    @Test
    public void round_joystickSteersTheHeadAndTheBodyFollowsWhileTheClockAndRankRun() {
        playAlone();
        Object head = head();
        Object neck = array("masSnake").get(1);
        float x = num(head, "x"), y = num(head, "y");
        // 100, 400 lies in the left half, where a press steers; 10 frames at the normal speed of 3
        // move the head 30 along x with y unchanged.
        device.press(100, 400);
        device.frames(10);
        assertEquals(x + 30, num(head, "x"), 0.01);
        assertEquals(y, num(head, "y"), 0.01);
        // The neck's x being positive is the only check made on the body.
        assertTrue(num(neck, "x") > 0);
        device.release(100, 400);
        // 60 more frames bring the clock to 00:00:01; alone on the map, the player ranks 1 of 1.
        device.frames(60);
        List<String> labels = device.labels();
        assertTrue(labels.toString(), labels.containsAll(Arrays.asList("Length: 10", "Rank: 1 / 1", "00:00:01")));
    }

    @Test
    public void speed_rightHalfSpeedsUpShedsTheTailDownToTenAndLiftingRestores() {
        playAlone();
        grow();
        // 600, 300 lies in the right half, where a press boosts; after five frames a single frame
        // moves the head 6, double the normal 3.
        device.press(600, 300);
        device.frames(5);
        Object head = head();
        float y = num(head, "y");
        device.frames(1);
        assertEquals(6, num(head, "y") - y, 0.01);
        // Forty more boosted frames shed the grown segment back down to length 10, and the one
        // item on the map, despite maxItems 0, comes from that shedding.
        device.frames(40);
        assertTrue(device.labels().contains("Length: 10"));
        assertEquals(1, array("masItems").size);
        device.release(600, 300);
        device.frames(1);
        assertEquals(3, num(head, "speed"), 0);
    }

    @Test
    public void fights_enemyHeadOnThePlayerDiesAndIsEatenPlayersHeadOnAnEnemyEnds() {
        playAlone();
        Object tail = array("masSnake").peek();
        // AddSnake puts a new enemy 15 pixels right of the player's last segment; one frame later
        // it must be dead, its first segment drawn with imgSnakeDead.
        call(game, "AddSnake", num(tail, "x") + 15, num(tail, "y"));
        Object enemy = array("masSnakes").first();
        device.frames(1);
        assertTrue((Boolean) Device.field(enemy, "dead"));
        Object segment = body(enemy).first();
        assertSame(get("imgSnakeDead"), texture((Actor) Device.field(segment, "img")));

        // A dead segment placed 3 pixels off the head in y is eaten in the next frame, giving
        // length 11 without ending the round, since no interstitial is shown.
        put(segment, "x", num(head(), "x"));
        put(segment, "y", num(head(), "y") + 3);
        device.frames(1);
        assertTrue(device.labels().contains("Length: 11"));
        assertEquals(0, device.interstitialsShown());

        // A live enemy's last segment placed on the player's head ends the round, seen as one
        // interstitial.
        call(game, "AddSnake", 600f, 600f);
        Object live = body(array("masSnakes").peek()).peek();
        put(live, "x", num(head(), "x"));
        put(live, "y", num(head(), "y") + 3);
        device.frames(1);
        assertEquals(1, device.interstitialsShown());
    }

    @Test
    public void roundEnd_interstitialThenSplashOneSecondLaterAndCloseStartsANewRound() {
        playAlone();
        // y 1999 puts the head past the map edge, so the round ends in that frame; the splash must
        // still be absent at 56 frames and present with the banner by 66.
        put(head(), "y", 1999f);
        device.frames(1);
        assertEquals(1, device.interstitialsShown());
        device.frames(55);
        assertFalse(device.labels().contains("GAME OVER!"));
        assertFalse(device.bannerShown());
        device.frames(10);
        List<String> labels = device.labels();
        // The splash labels follow the three round labels, hence subList(3, 7).
        assertEquals(Arrays.asList("CLOSE", "GAME OVER!", "Length: 10", "00:00:00"), labels.subList(3, 7));
        assertTrue(device.bannerShown());

        // 400, 325 is CLOSE: it saves the length of 10 as the top score, hides the banner and
        // starts a fresh unpaused round.
        device.tap(400, 325);
        assertEquals(10, prefs().getInteger("scores1"));
        assertFalse(device.bannerShown());
        assertEquals(Arrays.asList("Length: 10", "Rank: 1 / 1", "00:00:00"), device.labels());
        assertFalse((Boolean) get("paused"));
    }

    @Test
    public void buttons_pauseFreezesSoundMutesClicksRankShowsTheTable() {
        AtomicInteger clicks = new AtomicInteger();
        set("SoundMenuSelect", Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("play")) clicks.incrementAndGet();
                    return method.getReturnType() == long.class ? 0L : null;
                }));
        playAlone();
        assertEquals(1, clicks.get());
        // 28, 28 is pause: ten paused frames leave the head's y and the button's region x at 0,
        // and a second tap resumes; each tap counts one click.
        device.tap(28, 28);
        Object head = head();
        float y = num(head, "y");
        device.frames(10);
        assertEquals(y, num(head, "y"), 0);
        Image pause = (Image) get("btnPause");
        assertEquals(0, ((TextureRegionDrawable) pause.getDrawable()).getRegion().getRegionX());
        device.tap(28, 28);
        pause = (Image) get("btnPause");
        assertNotEquals(0, ((TextureRegionDrawable) pause.getDrawable()).getRegion().getRegionX());
        device.frames(1);
        assertNotEquals(y, num(head, "y"), 0);
        assertEquals(3, clicks.get());

        // 80, 28 toggles sound and 694, 28 the rank table: switching sound off still counts a
        // click, nothing clicks while it is off, switching it back on counts none, and the next
        // rank tap, which hides the table, clicks again.
        device.tap(80, 28);
        assertEquals(4, clicks.get());
        device.tap(694, 28);
        assertEquals(4, clicks.get());
        assertTrue(device.labels().contains("1. 10"));
        Label first = (Label) ((Group) get("grpRank")).getChild(0);
        assertEquals(1, first.getColor().a, 0);
        // An added enemy outranks the player once the player is cut to 9 segments, and the first
        // row must then dim to alpha 0.7 while the second stays at full alpha.
        call(game, "AddSnake", 1500f, 1500f);
        array("masSnake").pop();
        device.frames(1);
        assertEquals(0.7f, first.getColor().a, 1e-6);
        assertEquals(1, ((Group) get("grpRank")).getChild(1).getColor().a, 0);
        device.tap(80, 28);
        assertEquals(4, clicks.get());
        device.tap(694, 28);
        assertEquals(5, clicks.get());
        assertFalse(device.labels().contains("1. 10"));
    }

    @Test
    public void highScores_aFinishedRoundIsKeptAcrossARelaunchAndShownOnScores() throws Exception {
        playAlone();
        grow();
        grow();
        // Two grows give length 12, and 61 frames pass one second of clock before the head leaves
        // the map; 70 more frames reach the splash, and CLOSE saves 12 with 00:00:01.
        device.frames(61);
        put(head(), "y", 1999f);
        device.frames(70);
        device.tap(400, 325);
        assertEquals(12, prefs().getInteger("scores1"));
        assertEquals("00:00:01", prefs().getString("time1"));

        // A second Device relaunches the launcher; the preferences persist, so SCORES lists 12
        // first and a 0 row second.
        device = new Device(launcher);
        device.tap(400, 240);
        assertEquals(Arrays.asList("1.", "Player", "12", "00:00:01", "2.", "Player", "0"), device.labels().subList(0, 7));
    }

    @Test
    public void back_returnsToTheMenuWithTheBannerAndEndsTheAppOnTheMenu() {
        playAlone();
        // The banner is hidden during a round; back returns to the menu and shows it, and the loop
        // checks the same from SCORES at 240 and INFO at 290.
        assertFalse(device.bannerShown());
        device.back();
        assertEquals(MENU, device.labels());
        assertTrue(device.bannerShown());
        for (int screen : new int[] {240, 290}) {
            device.tap(400, screen);
            assertFalse(device.bannerShown());
            device.back();
            assertEquals(MENU, device.labels());
            assertTrue(device.bannerShown());
        }
        // Back is pressed after the round ends, once before the splash at 30 frames and once after
        // it at 70; each time a new PLAY must run its clock to one second without a GAME OVER
        // label.
        for (int frames : new int[] {30, 70}) {
            playAlone();
            put(head(), "y", 1999f);
            device.frames(frames);
            device.back();
            playAlone();
            device.frames(70);
            List<String> labels = device.labels();
            assertTrue(labels.toString(), labels.contains("00:00:01") && !labels.contains("GAME OVER!"));
            device.tap(772, 28);
            assertEquals(MENU, device.labels());
        }
        // Back on the menu ends the app, which Device reports as AppExit in place of System.exit.
        assertThrows(Device.AppExit.class, device::back);
    }

    @Test
    public void requests_adsOnTheMainThreadInterstitialsAndPages() throws Exception {
        Activity activity = device.activity;
        // showAds called off the main thread must leave the banner unchanged until the main looper
        // runs, so the change has to be posted there.
        Thread gameThread = new Thread(() -> call(activity, "showAds", false));
        gameThread.start();
        gameThread.join();
        assertTrue(device.bannerShown());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(device.bannerShown());
        call(activity, "showAds", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(device.bannerShown());

        // After showInter, one interstitial is counted and the ad must be loaded again for the
        // next showing.
        call(activity, "showInter");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, device.interstitialsShown());
        assertTrue(((InterstitialAd) Device.field(activity, "inter")).isLoaded());

        call(activity, "openURL", "https://example.org/page");
        assertEquals("android.intent.action.VIEW https://example.org/page", device.pageOpened());
    }
}
