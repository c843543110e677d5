/*
 * A bare data holder for a game entity, with package-private fields and no behaviour of its own.
 * Game code sets and reads the fields directly. Until then, numeric fields are 0, flags are false
 * and references are null.
 */
package pridatia.wormio.snake;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

public class GameObject {
    /**
     * The array is created empty at construction and is never null. It lets an object keep an
     * ordered list of other GameObject instances.
     */
    Array<GameObject> body = new Array();

    float x, y;
    float width,height;
    boolean active;
    String str;

    /**
     * These optional scene2d widgets stay null until game code assigns them.
     */
    Label lbl,lbl2;
    Image img;
    Button btn;

    int step;
    float size;
    int score;

    String name;

    int id, type,direction;
    int cellPre,cell;
    boolean up, down, left, right, pressed;
    boolean start, move, connected,killed,dead;
    int count, count2;

    float scale;

    float xStart, yStart, xEnd, yEnd;
    float posX, posY;
    int xp, yp, dx, dy;
    float speed, speedOrg, speedFast, speedSpin;
    float speedX, speedY, velX, velY;
    float angle, anglePre, angleStep, angleSub, countAngle;
    float radius, eat, jump, place;
    float way, wayMax;
    float countAvoid, countLost;

    boolean action, attack, avoid, border, checkDelete, drop, follow, found;
    boolean hit, hunt, remove, rotate, run, selected, visible;

    int color, delay, frame, frames, number, pause, rnd, rnd2, sel, timeRun;
    int countActive, countDead, countMove, countMoveMax, countRun, countTime, countTimeMax;

    String dir;
    String textPlace, textScores, textTime, textUser;

}
