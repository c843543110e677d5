/*
 * Checks the rules behind the jobs by setting the game's private fields and calling its methods by
 * name, then drawing one or a few frames through Device and reading fields, labels and
 * preferences. Each situation is built directly, by placing snakes and items at coordinates,
 * truncating bodies or forcing clock counters, so each rule shows within a few frames. Each test
 * runs once for each launcher.
 */
package snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

import phone.Device;

/** The rules the jobs rest on, for both copies, set up through the game's own fields and methods. */
public class RulesTest extends GameCase {
    public RulesTest(Class<? extends Activity> launcher) {
        super(launcher);
    }

    @Test
    public void scoreTable_zeroNeverEntersNewScoreGoesAheadOfAnEqualOneTenSlotsStay() {
        set("GameTime", "new");
        set("score", 0);
        // With score 0, SaveScores enters nothing: time1 keeps the empty table's 00:00:00 rather
        // than "new".
        call(game, "SaveScores");
        assertEquals("00:00:00", prefs().getString("time1"));

        Preferences prefs = prefs();
        // The ten rows get scores 110 - 10 * i, from 100 at i = 1 down to 10 at i = 10, with times
        // old1 to old10; LoadScores reads them back into the game.
        for (int i = 1; i <= 10; i++) {
            prefs.putInteger("scores" + i, 110 - 10 * i);
            prefs.putString("time" + i, "old" + i);
        }
        prefs.flush();
        call(game, "LoadScores");
        set("score", 90);
        call(game, "SaveScores");
        // The new 90 ties row 2 and goes ahead of it: slot 2 holds "new", the old 90 moves to slot
        // 3 with old2, the rows below shift down, and the old 10 drops off, leaving 20 in slot 10
        // and no eleventh slot.
        assertEquals(100, prefs.getInteger("scores1"));
        assertEquals(90, prefs.getInteger("scores2"));
        assertEquals("new", prefs.getString("time2"));
        assertEquals("old2", prefs.getString("time3"));
        assertEquals(20, prefs.getInteger("scores10"));
        assertFalse(prefs.contains("scores11"));
        assertEquals(10, array("masScores").size);
    }

    @Test
    public void growth_eatingTheHeadsWidthAddsOneSegmentAndEverySegmentGrowsByStepScale() {
        playAlone();
        Object head = head();
        // Both items sit 3 pixels off the head and are eaten in one frame each; the size 12 item
        // leaves the length at 10, while the following size 9 item raises it to 11.
        call(game, "AddItem", 0, num(head, "x"), num(head, "y") + 3, 12f);
        device.frames(1);
        assertEquals(0, array("masItems").size);
        assertTrue(device.labels().contains("Length: 10"));
        call(game, "AddItem", 0, num(head, "x"), num(head, "y") + 3, 9f);
        device.frames(1);
        assertTrue(device.labels().contains("Length: 11"));
        // After that segment is added, every segment, old and new, must have an x scale of 1.01.
        for (Object segment : array("masSnake")) {
            assertEquals(1.01f, ((Image) Device.field(segment, "img")).getScaleX(), 1e-5);
        }
    }

    @Test
    public void speed_noBoostUnderTenSegmentsSheddingStopsAtTenLiftingRestores() {
        playAlone();
        // Cut to 9 segments, a right-half press leaves speed at 3, so boosting needs at least ten.
        array("masSnake").pop();
        device.press(600, 300);
        device.frames(3);
        assertEquals(3, num(head(), "speed"), 0);
        device.release(600, 300);
        device.frames(1);

        // Three grows take 9 up to 12; the boost gives 6, and lifting restores 3 without shedding.
        grow();
        grow();
        grow();
        device.press(600, 300);
        device.frames(3);
        assertEquals(6, num(head(), "speed"), 0);
        device.release(600, 300);
        device.frames(1);
        assertEquals(3, num(head(), "speed"), 0);
        assertEquals(12, array("masSnake").size);

        // 200 boosted frames shed two segments down to 10 and stop there, leaving two items on the
        // map, with speed back at 3 while still pressed.
        device.press(600, 300);
        device.frames(200);
        assertEquals(10, array("masSnake").size);
        assertEquals(2, array("masItems").size);
        assertEquals(3, num(head(), "speed"), 0);
    }

    @Test
    public void clock_rollsSecondsIntoMinutesAndMinutesIntoHours() {
        playAlone();
        set("countSec", 59);
        set("curFrame", 0.99f);
        // curFrame at 0.99 lets one 1/60 s frame complete a second, so 59 seconds roll over to
        // 00:01:00; with countMin also at 59, the next roll carries into the hour.
        device.frames(1);
        assertTrue(device.labels().contains("00:01:00"));
        set("countSec", 59);
        set("countMin", 59);
        set("curFrame", 0.99f);
        device.frames(1);
        assertTrue(device.labels().contains("01:00:00"));
    }

    @Test
    public void rank_ordersSnakesByLength() {
        playAlone();
        call(game, "AddSnake", 1500f, 1500f);
        call(game, "AddSnake", -1500f, -1500f);
        // With the enemies cut to 8 and 10 and the player to 9, the player ranks second of three.
        body(array("masSnakes").get(0)).truncate(8);
        body(array("masSnakes").get(1)).truncate(10);
        array("masSnake").pop();
        device.frames(1);
        assertTrue(device.labels().toString(), device.labels().contains("Rank: 2 / 3"));

        // 33 snakes of lengths 9, 8, 10, 9, 8, 10 ... sort without a broken-contract error; a tie
        // ranks the player with the snakes of its length
        for (int k = 2; k < 32; k++) call(game, "AddSnake", 1000f, 100f * k - 1600f);
        // 8 + (33 - k) % 3 gives 8, 10, 9 for k = 0, 1, 2, and so on, so 11 enemies have 10
        // segments, ten have 9 and eleven have 8; only the eleven longer ones rank ahead of the
        // player, so it is 12th.
        for (int k = 0; k < 32; k++) body(array("masSnakes").get(k)).truncate(8 + (33 - k) % 3);
        device.frames(1);
        assertTrue(device.labels().toString(), device.labels().contains("Rank: 12 / 33"));
    }

    @Test
    public void enemies_followThePlayersHeadingAndHuntDeadBodies() {
        playAlone();
        call(game, "AddSnake", 170f, 60f);
        Object follower = array("masSnakes").first();
        // Writing angleStep 5 and wayMax 1000 lets this enemy, five frames later, be following
        // with its angle at 90.
        put(follower, "angleStep", 5f);
        put(follower, "wayMax", 1000f);
        device.frames(5);
        assertTrue((Boolean) Device.field(follower, "follow"));
        assertEquals(90, num(follower, "angle"), 0.01);

        array("masSnakes").clear();
        call(game, "AddSnake", -600f, 600f);
        call(game, "AddSnake", -540f, 600f);
        Object dead = array("masSnakes").get(0), hunter = array("masSnakes").get(1);
        // The first enemy and all of its segments are marked dead; after one frame the second, 60
        // pixels away, must be hunting.
        put(dead, "dead", true);
        for (Object segment : body(dead)) put(segment, "dead", true);
        device.frames(1);
        Object prey = body(dead).first(), hunterHead = body(hunter).first();
        assertTrue((Boolean) Device.field(hunter, "hunt"));
        // FindAngle's boxed result is compared by equals with the boxed angle, so the two must
        // match exactly.
        assertEquals(call(game, "FindAngle", num(hunterHead, "x"), num(hunterHead, "y"), num(prey, "x"), num(prey, "y")),
                num(hunter, "angle"));

        // the hunter eats the last segment of the dead snake stored below it and still moves once
        body(dead).truncate(1);
        // With its one remaining segment on the hunter's head, the dead snake is removed in one
        // frame, and the hunter's head still moves exactly one speed step that frame.
        put(prey, "x", num(hunterHead, "x"));
        put(prey, "y", num(hunterHead, "y"));
        float x = num(hunterHead, "x"), y = num(hunterHead, "y");
        device.frames(1);
        assertEquals(1, array("masSnakes").size);
        assertEquals(num(hunter, "speed"), Math.hypot(num(hunterHead, "x") - x, num(hunterHead, "y") - y), 1e-3);
    }

    @Test
    public void items_orbitTheirSpotAndAreRefilledWithEnemiesOnceASecond() {
        playAlone();
        // An item 100 pixels right of the head; after three frames its distance from xStart,
        // yStart must equal its radius and its angle must have left 0.
        call(game, "AddItem", 0, num(head(), "x") + 100, num(head(), "y"), 8f);
        Object item = array("masItems").first();
        device.frames(3);
        float dx = num(item, "x") - num(item, "xStart"), dy = num(item, "y") - num(item, "yStart");
        assertEquals(num(item, "radius"), Math.sqrt(dx * dx + dy * dy), 1e-3);
        assertNotEquals(num(item, "angle"), 0, 0);

        set("maxItems", 400);
        set("maxSnakes", 30);
        // After the limits are raised, 50 frames pass with no refill; within the next 10, the
        // once-a-second refill adds items and six enemies.
        device.frames(50);
        assertEquals(1, array("masItems").size);
        assertEquals(0, array("masSnakes").size);
        device.frames(10);
        // twenty more, less any that a snake ate in the same frame
        int refilled = array("masItems").size;
        assertTrue(refilled > 15 && refilled <= 21);
        assertEquals(6, array("masSnakes").size);
        device.frames(1);
        // A frame later the item count can only stay or fall, because the next refill is a second
        // away.
        assertTrue(array("masItems").size <= refilled);
    }

    @Test
    public void mapEdge_theRoundEndsOnlyOnceTheHeadIsPastIt() {
        playAlone();
        set("angleJoy", 180f);
        put(head(), "x", -1990f);
        device.frames(1);
        assertEquals(0, device.interstitialsShown());
        put(head(), "x", -1999f);
        device.frames(1);
        assertEquals(1, device.interstitialsShown());
    }
}
