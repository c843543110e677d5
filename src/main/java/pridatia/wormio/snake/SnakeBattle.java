/*
 * Runs a snake game on libGDX: create builds the stages, fonts, textures and sounds, then
 * InitScreen rebuilds the actor groups for whichever screen the status string names ("load",
 * "menu", "levels", "game", "scores" or "info"). Each render frame draws the background stage, the
 * world stage stage2 (seen through the map-sized camera cam) and the HUD stage. In "game" status
 * it then runs DrawScreenGame, which reads touches, steers the player's segment list masSnake,
 * moves the enemy snakes in masSnakes and the food in masItems, and resolves collisions. Many
 * methods share scratch fields such as obj, obj2, str, rect, dist and n, so a called method can
 * overwrite values its caller just set. A round's score is the player's length, kept as a top-ten
 * list in Preferences.
 */
package pridatia.wormio.snake;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Comparator;

/**
 * The class is its own ApplicationListener, gesture listener and raw InputProcessor. create
 * installs a multiplexer that offers each event to a GestureDetector wrapping this object first,
 * then to this object directly.
 */
public class SnakeBattle implements ApplicationListener, GestureDetector.GestureListener, InputProcessor {
	/**
	 * When true, the ad, interstitial and splash calls go through myRequestHandler; several of
	 * them are skipped when false.
	 */
	boolean isAndroid = true;
	/**
	 * angleJoy is the player's heading in degrees, which GetDir turns into velocity with cos/sin;
	 * starting at 90 makes a fresh round head straight up (+y) until the joystick is moved.
	 */
	float angleJoy = 90, dist, distPre, dt, scrollX, scrollY, velX, velY, x1, x2, y1, y2;
	int bGameHeight, bGameWidth, BLevelHeight, BLevelWidth, buttonHeight, buttonWidth, levelX, levelY;
	int c, H, levelNumPre, levelSpaceX, levelSpaceY, levelStartX, levelStartY;
	int menuHeight, menuX, menuY, menuStartX, menuStartY, menuWidth, n, rowsLevels = 5, colsLevels = 10;
	int menuItems, menuNum, menuNumPre, menuSpace;
	/**
	 * WC by HC is the design resolution, and ss = W / WC scales every UI size; on a
	 * 1600-pixel-wide screen ss is 2, so a 48-unit game button becomes 96 pixels.
	 */
	int sx, sy, temp, tempMas, type, typeResult, W, WC = 800, HC = 480;
	int num, xStart, yStart;
	/**
	 * D2R is pi/180 (degrees to radians) and R2D is its inverse.
	 */
	float D2R = 0.017453292f;
	float R2D = 57.29578f;
	float xPos, yPos, size;
	float mouseX, mouseY, jcx, jcy;
	float ss;
	int bgNum = 1;
	// sorts by score, highest first
	Comparator<GameObject> comp = new Comparator<GameObject>() {
	    public int compare(GameObject pos1, GameObject pos2) {
			if(pos1.score<pos2.score) {
				return 1;
			} else if(pos1.score>pos2.score) {
				return -1;
			} else {
				return 0;
			}
	    }
	};
	String[] masVowels, masConsonants;
	int xp, yp, id, k, shift, shiftTime, count, mode;
	int cell, cellNear, countCell, countCells;
	int numCells, countCollect, countItems, countPerTime, countPower;
	int score, scoreLevel, scorePerClick, scorePerItem, scoreHigh, scoreLife;
	/**
	 * wMap and hMap are half-extents: the playfield spans -wMap..wMap by -hMap..hMap, items spawn
	 * inside it and the player loses on leaving it.
	 */
	int wMap, hMap, maxSnakes, maxItems, maxBonus = 4;
	int numBalls = 7, numlines = 0, shiftCount = 3;
	String status, str, Lang, message, gameFolder = "snakebattle";
	GL20 gl;
	BitmapFont font, fontBig, fontRank;
	Label lbl, lblScore, lblTime, lblFPS, lblRank;
	Label.LabelStyle lblStyle, lblStyleBig;
	Array<GameObject> masField = new Array<GameObject>();
	Array<String> masHelp = new Array<String>();
	Array<GameObject> masItems = new Array<GameObject>();
	Array<String> masMenu = new Array<String>();
	/**
	 * masRank is rebuilt each frame by GetRank from the player's and each enemy's length;
	 * masRankStats holds the ten HUD labels that DrawRank fills from it.
	 */
	Array<GameObject> masRank = new Array<GameObject>();
	Array<GameObject> masRankStats = new Array<GameObject>();
	/**
	 * The ten high-score entries, index 0 the best, loaded by LoadScores and rewritten by
	 * SaveScores.
	 */
	Array<GameObject> masScores = new Array<GameObject>();
    /**
     * The player's segments; index 0 is the head, which steers, and the list size is the length
     * shown as the score.
     */
    Array<GameObject> masSnake = new Array<GameObject>();
    /**
     * Enemy snakes; each entry holds shared state (angle, speed, mode flags, timers) and its
     * segments in body, head first.
     */
    Array<GameObject> masSnakes = new Array<GameObject>();
    Array<GameObject> masParticles = new Array<GameObject>();
    Array<GameObject> masTextScore = new Array<GameObject>();
    int countMove, countMoveMax = 20;
	boolean start, showResult, showRank = false;
	Actor actor, actorMan, actBGStats;
	TextureRegion rect, rect2;
    Texture tex;
    Texture imgBGGame, imgBGMenu, imgBGOptions, imgButtonBG, imgButtonMenu, imgButtonMusic, imgButtonPause;
    Texture imgButtonSpeed, imgButtonRank, imgButtonSound;
    Texture imgBLevelBG, imgSplash, imgTitle, imgBorder;
    Texture imgJoystick, imgJoystickBase, imgSnake, imgSnakeDead;
    Texture imgAd;
	GameObject obj, obj2,objItem, obj3, objBody, objSnake, objSnakes;
	GameObject objNew, objLast, objSnakesHead, objSnakesOther;
	GameObject objTextScore;
    SpriteBatch batch;
	Stage stage, stage2, stageBG;
	Group grp, grpBG, grpGame, grpItems, grpRank, grpSnake, grpSplash;
	Input input, input2;
	InputProcessor inputProc, inputProc2;
	Image img, imgBG, btn, btnJoy, btnMenu, btnMusic, btnPause, btnSound;
	ParticleEffect parEffect, parEffect2;
	ParticleEmitter parEmitter;
	Vector2 posPre = new Vector2();
	Input.TextInputListener textListener;
	Sound SoundChange, SoundDrop, SoundMenuEnter, SoundMenuSelect, SoundRemove, SoundSplash;
	String StringAuthor, StringClose, StringCredits, StringEnterName, StringExit, StringHelp;
    String StringLevel, StringLevels, StringLives, StringMenu, StringNext, StringOptions;
    String StringPlay, StringPlayer, StringScore, StringScores, StringTime;
    boolean buttonOver,ExitMap,DestroyFlag,RoadFlag;
    boolean found, joystick;
    public IActivityRequestHandler myRequestHandler;
    Preferences prefs;

    boolean drawDebug, mouseDown, move, paused, select, splash, timerEnd, 
    timerLoad, touched, touchJoy, touchSpeed, soundPlay = true, musicPlay = true;
	int levelSaved, levelNum, level;
    int countSec,countMin,countHour,countGoals,countTextResult, countSlide;
    int countAngle, rank, rnd, lengthSnake, moveDir;
    float angle, angleSnake, angleSnakePre,angleSnakeSub;
    float frameEnd, frameLoad;
    float curFrame, curFrameItem, curFrameSnake, cellSize;
    float distX, distY, stepCam = 0.005f, stepScale = 0.01f;
    String GameTime, GameTimeSec, GameTimeMin, GameTimeHour, playerName = "PLAYER1";
    String gameResult;
	OrthographicCamera cam;

	/**
	 * The handler is used for ads, interstitials and the link on the menu's ad image, so it has to
	 * be non-null whenever those calls are reached.
	 */
	public SnakeBattle(IActivityRequestHandler myRequestHandler) {
		this.myRequestHandler = myRequestHandler; 
	}
	
	/**
	 * Sizes are scaled from ss before any screen is built. Init has to run before menuStartY is
	 * computed because it sets menuItems, and LoadInfo runs before InitScreen so the scores are in
	 * memory when a screen needs them.
	 */
	public void create() {
		status = "menu";
		W = Gdx.graphics.getWidth();
		H = Gdx.graphics.getHeight();
		ss = W / (float)WC;
		bGameWidth = (int)(48 * ss);
		bGameHeight = (int)(48 * ss);
		BLevelWidth = (int)(64 * ss);
		BLevelHeight = (int)(64 * ss);
		buttonWidth = (int)(128 * ss);
		buttonHeight = (int)(40 * ss);
		levelSpaceX = (int)(8 * ss);
		levelSpaceY = (int)(8 * ss);
		menuWidth = (int)(160 * ss);
		menuHeight = (int)(48 * ss);
		menuSpace = (int)(4 * ss);
		wMap = 2000;
		hMap = 2000;
		// With wMap 2000 this gives 400 items, the count InitItems fills and CountTime tops the
		// list back up toward.
		maxItems = wMap / 5;
		maxSnakes = 30;
		
		gl = Gdx.graphics.getGL20();
		// All three stages stretch to the window, but only stage2 gets cam, so only the world
		// actors scroll with the player; stageBG and stage stay fixed to the screen.
		stage = new Stage(new StretchViewport(W, H));
		stage2 = new Stage(new StretchViewport(W, H));
		stageBG = new Stage(new StretchViewport(W, H));
		// The camera starts map-sized and centred; resize later replaces its viewport size with
		// the window size.
		cam = new OrthographicCamera(wMap, hMap);
		cam.position.set(wMap / 2, hMap / 2, 0);
        cam.zoom = 1;
        stage2.getViewport().setCamera(cam); 
		
        // The gesture callbacks in this class all return false, so every event falls through to
        // this object's own touchDown, touchUp and touchDragged, which forward it to stage and
        // stage2; that is the only way the buttons receive input.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(new GestureDetector(this));
        multiplexer.addProcessor(this);
        input = Gdx.app.getInput();
        input.setInputProcessor(multiplexer);
        // Catching the back key routes it to keyDown instead of letting the platform close the
        // app.
        input.setCatchBackKey(true);

		prefs = Gdx.app.getPreferences(gameFolder);
		prefs.flush();

        font = new BitmapFont(Gdx.files.internal("data/fnt/font.fnt"), false);
        fontRank = new BitmapFont(Gdx.files.internal("data/fnt/font2.fnt"), false);
        fontBig = new BitmapFont(Gdx.files.internal("data/fnt/font.fnt"), false);
        // Both fonts start from the same file; fontBig only differs by its larger scale (0.6
        // against 0.4 times ss).
        font.getData().setScale(ss * 0.4f);
        fontRank.getData().setScale(ss * 0.4f);
        fontBig.getData().setScale(ss * 0.6f);
		lblStyle = new Label.LabelStyle(font, font.getColor());
		lblStyleBig = new Label.LabelStyle(fontBig, fontBig.getColor());
        obj = new GameObject();
        
        grpBG = new Group();
		grpGame = new Group();
		grpItems = new Group();
		grpRank = new Group();
		grpSnake = new Group();
		grpSplash = new Group();

		imgBGGame = LoadImage("bg/bg1.png");
		imgBGMenu = LoadImage("bgMenu.png");
		imgBGOptions = LoadImage("bgOptions.png");
		
		imgButtonBG = LoadImage("buttonBG.png");
		imgButtonMenu = LoadImage("ButtonMenu.png");
		imgButtonPause = LoadImage("ButtonPause.png");
		imgButtonRank = LoadImage("ButtonRank.png");
		imgButtonSpeed = LoadImage("ButtonSpeed.png");
		imgButtonSound = LoadImage("ButtonSound.png");
		
		imgSplash = LoadImage("splash.png");
		imgTitle = LoadImage("title.png");
		
		imgBorder = LoadImage("border.png");
		imgJoystick = LoadImage("joystick.png");
		imgJoystickBase = LoadImage("joystickBase.png");
        imgSnake = LoadImage("snake.png");
		imgSnakeDead = LoadImage("snakeDead.png");
        
		batch = new SpriteBatch();
		Init();
		InitAudio();

		menuStartX = (W - menuWidth) / 2;
		menuStartY = (H - menuItems * (menuHeight + menuSpace) + menuSpace) / 2;
		// Centres the level grid horizontally; with W 800 and ss 1 it is (800 - 10 * 72 - 8) / 2 =
		// 36.
		levelStartX = (W - colsLevels * (BLevelWidth + levelSpaceX) - levelSpaceX) / 2;
		levelStartY = (H - (rowsLevels - 2) * (BLevelHeight + levelSpaceY) - levelSpaceY) / 2;

		LoadInfo();
        InitScreen();
	}
	
	/**
	 * Loads from data/img/ and sets linear filtering on every texture except the two tile sheets,
	 * which keep the default filter. The texture is also left in the shared field tex.
	 */
	public Texture LoadImage(String name)
	{
		tex = new Texture(Gdx.files.internal("data/img/" + name));
		if(!name.equals("tiles.png") && !name.equals("tilesBG.png"))
		{
			tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		return tex;
	}
	
	/**
	 * imgBLevelBG, imgButtonMusic and imgAd are not loaded by create, hence the null checks; the
	 * other textures, sounds and stages are created there.
	 */
	public void dispose() {
		font.dispose();
		fontBig.dispose();
		fontRank.dispose();
		imgBGGame.dispose();
		imgBGMenu.dispose();
		imgBGOptions.dispose();
		if (imgBLevelBG != null) imgBLevelBG.dispose();
		imgButtonBG.dispose();
		imgButtonMenu.dispose();
		if (imgButtonMusic != null) imgButtonMusic.dispose();
		imgButtonPause.dispose();
		imgButtonRank.dispose();
		imgButtonSpeed.dispose();
		imgButtonSound.dispose();
		imgSplash.dispose();
		imgTitle.dispose();
		imgBorder.dispose();
		imgJoystick.dispose();
		imgJoystickBase.dispose();
		imgSnake.dispose();
		imgSnakeDead.dispose();
		SoundChange.dispose();
		SoundDrop.dispose();
		SoundMenuEnter.dispose();
		SoundMenuSelect.dispose();
		SoundRemove.dispose();
		SoundSplash.dispose();
		if (imgAd != null) imgAd.dispose();
		batch.dispose();
		stage.dispose();
		stage2.dispose();
		stageBG.dispose();
	}

	/**
	 * Lang is set to "en" just above, so only the English block runs; masHelp is appended to, so
	 * calling Init again would duplicate the help lines.
	 */
	public void Init() {
		masConsonants = new String[] {"b","c","d","f","g","h","j","k","l","m","n","p","q","r","s","t","v","w","x","z"};
		masVowels = new String[] {"a","e","i","o","u","y"};
		Lang = "en";
		if(Lang.equals("en")) {
			StringAuthor = "Example Studio";
			StringClose = "CLOSE";
			StringCredits = "CREDITS";
			StringEnterName = "enter your name";
			StringExit = "EXIT";
			StringHelp = "HELP";
			StringLevel = "Level";
			StringLevels = "LEVELS";
			StringLives = "Lives";
			StringMenu = "MENU";
			StringNext = "NEXT";
			StringOptions = "OPTIONS";
			StringPlay = "PLAY";
			StringPlayer = "Player";
			StringScore = "Score";
			StringScores = "SCORES";
			StringTime = "Time";

			masHelp.add("Slither and eat to grow longer.");
			masHelp.add("Do not touch other snakes.");
			masHelp.add("Touch the Button to speed up.");
		}
		if(Lang.equals("ru")) {
			StringAuthor = "Иван Петров";
			StringClose = "ЗАКРЫТЬ";
			StringCredits = "АВТОРЫ";
			StringEnterName = "введите ваше имя";
			StringExit = "ВЫХОД";
			StringHelp = "ПОМОЩЬ";
			StringLevel = "Уровень";
			StringLevels = "УРОВНИ";
			StringLives = "Жизни";
			StringMenu = "МЕНЮ";
			StringNext = "ДАЛЬШЕ";
			StringOptions = "ОПЦИИ";
			StringPlay = "СТАРТ";
			StringPlayer = "Игрок";
			StringScore = "Очки";
			StringScores = "ОЧКИ";
			StringTime = "Время";

			masHelp.add("");
			masHelp.add("");
			masHelp.add("");
			masHelp.add("");
		}
		// The menu order fixes the button names bMenu0..bMenu2 that InitMenu's listener maps to
		// the statuses game, scores and info.
		masMenu.add(StringPlay);
		masMenu.add(StringScores);
		masMenu.add("INFO");

		menuItems = masMenu.size;
	}

	/**
	 * Everything is rebuilt from scratch on each call: the stages and groups are emptied, the
	 * screen for the current status is added to grpGame or stage2, and the groups are re-attached
	 * at the end.
	 */
	public void InitScreen() {
        stage.clear();
		stage2.clear();
		grpBG.clear();
		grpGame.clear();
		grpRank.clear();
		grpSnake.clear();
		grpSplash.clear();
        grpItems.clear();

        // The loading screen starts timerLoad, which CountTimeLoad turns into a switch to the menu
        // after five seconds.
        if (status.equals("load")) {
			InitBG(imgBGOptions);
			str = "LOADING ...";
            lbl = new Label(str, lblStyle);
			lbl.setX((W - lbl.getWidth()) / 2);
			lbl.setY((H - font.getCapHeight()) / 2);
			grpGame.addActor(lbl);
			timerLoad = true;
        } else if (status.equals("menu")) {
        	InitBG(imgBGMenu);
			InitTitle();
            InitMenu();
			InitAd();
		} else if (status.equals("levels")) {
			InitBG(imgBGOptions);
		} else if (status.equals("game")) {
			InitScreenGame();
        } else {
			InitBG(imgBGOptions);
			if (status.equals("scores")) {
				InitTextScores();
			}
			if (status.equals("info")) {
				InitTextInfo();
            }
        }

		// Every screen except load and menu gets the top-right menu button.
		if (!status.equals("load")&&!status.equals("menu")) {
			InitButtonMenu();
		}

		// stage.clear and stage2.clear detached the groups, so they must be added back; the order
		// on stage puts grpGame under grpRank, which is under grpSplash.
		stageBG.addActor(grpBG);
		stage2.addActor(grpItems);
		stage2.addActor(grpSnake);
		stage.addActor(grpGame);
		stage.addActor(grpRank);
		stage.addActor(grpSplash);
	}

	/**
	 * The HUD row starts three game-button widths from the left, with Rank 180 * ss and Time a
	 * further 210 * ss to the right.
	 */
	public void InitText() {
		lblScore = new Label("Length: ", new Label.LabelStyle(font, font.getColor()));
        lblScore.setX(bGameWidth * 3);
		lblScore.setY(H - 32 * ss);
		grpGame.addActor(lblScore);

        lblRank = new Label("Rank: ", new Label.LabelStyle(font, font.getColor()));
        lblRank.setX(lblScore.getX() + 180 * ss);
		lblRank.setY(lblScore.getY());
		grpGame.addActor(lblRank);

		lblTime = new Label("00:00:00", new Label.LabelStyle(font, font.getColor()));
        lblTime.setX(lblRank.getX() + 210 * ss);
		lblTime.setY(lblScore.getY());
		grpGame.addActor(lblTime);

		lblFPS = new Label("", new Label.LabelStyle(font, font.getColor()));
        lblFPS.setX(8 * ss);
		lblFPS.setY(H - 64 * ss);
		grpGame.addActor(lblFPS);
	}

    /**
     * Buttons are laid out top-down from menuStartY in a y-down frame, then flipped with H -
     * menuY. With H 480 and ss 1: menuStartY = (480 - 3 * 52 + 4) / 2 = 164, so the three buttons
     * land at y 268, 216 and 164.
     */
    public void InitMenu() {
    	n = 0;
    	menuStartX = (W - menuWidth) / 2;
		menuStartY = (H - menuItems * (menuHeight + menuSpace) + menuSpace) / 2;
		for (int i = 0; i < menuItems; i++) {
			menuX = menuStartX;
			menuY = menuStartY + n * (menuHeight + menuSpace) + menuHeight;
			rect = new TextureRegion(imgButtonBG, 0, 0,
				imgButtonBG.getWidth() / 2, imgButtonBG.getHeight());
			rect2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth() / 2, 0,
				imgButtonBG.getWidth() / 2, imgButtonBG.getHeight());
			img = new Image(rect);
			img.setName("bMenu" + n);
			img.setWidth(menuWidth);
			img.setHeight(menuHeight);
			img.setX(menuX);
			img.setY(H - menuY);
			// The target's name, bMenu plus the index, picks the next status; the label on top is
			// not touchable, so the image is the target.
			img.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					str = event.getTarget().getName();
					if(soundPlay) SoundMenuSelect.play();
					if (str.equals("bMenu0")) {
						status = "game";
					}
					if (str.equals("bMenu1")) {
						status = "scores";
					}
					if (str.equals("bMenu2")) {
						status = "info";
					}
                    // Hides the ad before leaving the menu; InitScreen then builds the chosen
                    // screen.
                    if(isAndroid) myRequestHandler.showAds(false);
					InitScreen();
				}
			});
			grpGame.addActor(img);
			lbl = new Label(masMenu.get(i), new Label.LabelStyle(font, font.getColor()));
			lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
			lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
			// Disabled so clicks pass through the label to the button image and event.getTarget()
			// stays the named image.
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
			n++;
		}

	}
    
	/**
	 * The menu is rebuilt on every visit, so the previous ad texture is disposed before loading a
	 * new one. The image rocks between -10 and 10 degrees, one second each way, around its centre.
	 */
	public void InitAd() {
		if (imgAd != null) imgAd.dispose();
		imgAd = new Texture(Gdx.files.internal("data/img/ad.png"));
		img = new Image(imgAd);
		img.setName("bMenu");
		img.setWidth(90 * ss);
		img.setHeight(90 * ss);
		img.setOriginX(img.getWidth() / 2);
		img.setOriginY(img.getHeight() / 2);
		img.setX(W - img.getWidth() * 1.5f);
		img.setY((H - img.getHeight()) / 2);
		img.setRotation(-10);
		img.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				myRequestHandler.OpenLink();
			}
		});
		img.addAction(Actions.forever(Actions.sequence(
			Actions.rotateTo(10, 1), Actions.rotateTo(-10, 1))));  
		grpGame.addActor(img);
	}

	public void LoadInfo() {
		LoadScores();
	}

	/**
	 * Reads keys scores1..scores10 and time1..time10; an absent integer key reads as 0.
	 */
	public void LoadScores() {
		masScores.clear();
		for (int i = 0; i < 10; i++) {
			obj = new GameObject();
			obj.score = prefs.getInteger("scores" + (i + 1));
			obj.textPlace = Integer.toString(i + 1);
			obj.textUser = "Player";
			obj.textScores = Integer.toString(obj.score);
			obj.textTime = prefs.getString("time" + (i + 1));
			if(obj.textTime=="") obj.textTime = "00:00:00";
			masScores.add(obj);
		}
	}
    
    /**
     * levelSaved only ever grows, and the flush writes any pending Preferences changes.
     */
    public void SaveInfo() {
		if (level > levelSaved) {
			levelSaved = level;
			prefs.putInteger("level", level);
		}
    	prefs.flush();
    }

    /**
     * The new score goes in front of the first entry it equals or beats, and pop drops the last so
     * ten entries remain. With scores 50, 30, 20 and score 30, the new entry lands at index 1 and
     * the old 30 moves down. A score of 0 is never inserted. All ten entries are then written
     * back.
     */
    public void SaveScores() {
    	for(int i = 0; i < masScores.size; i++) {
    		obj = masScores.get(i);
			if (score > 0 && score >= obj.score) {
				obj2 = new GameObject();
				obj2.score = score;
				obj2.textPlace = Integer.toString(i + 1);
				obj2.textUser = "Player";
				obj2.textScores = Integer.toString(score);
				obj2.textTime = GameTime;
				masScores.insert(i, obj2);
				masScores.pop();
				break;
			}
    	}
		for (int i = 0; i < masScores.size; i++) {
    		obj = masScores.get(i);
			prefs.putInteger("scores" + (i + 1), obj.score);
            prefs.putString("time" + (i + 1), obj.textTime);
		}
		prefs.flush();
    }

	/**
	 * Columns start at 30% of the width ((W - 0.4W) / 2) with user, score and time 60, 260 and 380
	 * * ss to the right; yPos centres the list vertically.
	 */
	public void InitTextScores() {
		yPos = (H + font.getLineHeight() * (masScores.size - 2)) / 2;
		for (int i = 0; i < masScores.size; i++) {
			obj = masScores.get(i);
			Label lblPlace = new Label(Integer.toString(i + 1) + ".", new Label.LabelStyle(font, font.getColor()));
			lblPlace.setX((W - W * 0.4f) / 2);
			lblPlace.setY(yPos - i * font.getLineHeight());
			grpGame.addActor(lblPlace);
			Label lblUser = new Label(obj.textUser, new Label.LabelStyle(font, font.getColor()));
			lblUser.setX(lblPlace.getX() + 60 * ss);
			lblUser.setY(lblPlace.getY());
			grpGame.addActor(lblUser);
			Label lblScores = new Label(obj.textScores, new Label.LabelStyle(font, font.getColor()));
			lblScores.setX(lblPlace.getX() + 260 * ss);
			lblScores.setY(lblPlace.getY());
			grpGame.addActor(lblScores);
			Label lblTime = new Label(obj.textTime, new Label.LabelStyle(font, font.getColor()));
			lblTime.setX(lblPlace.getX() + 380 * ss);
			lblTime.setY(lblPlace.getY());
			grpGame.addActor(lblTime);
		}
	}
	
	/**
	 * Top-right button. Leaving the game screen this way saves the current length as a score.
	 */
	public void InitButtonMenu() {
		rect = new TextureRegion(imgButtonMenu, 0, 0, 64, 64);
		img = new Image(rect);
		img.setWidth(bGameWidth);
		img.setHeight(bGameHeight);
		img.setX(W - img.getWidth() - 4 * ss);
		img.setY(H - bGameHeight - 4 * ss);
		img.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				str = event.getTarget().getName();
				if(!splash) {
					paused = false;
					if (soundPlay)  SoundMenuSelect.play();
					// Scores are saved only when leaving the game screen, the round's length as its
					// score. Menu clicks are ignored while the splash is up.
					if(status.equals("game")) {
						score = masSnake.size;
						SaveScores();
					}
					status = "menu";
					InitScreen();
				}
			}
		});
		grpGame.addActor(img);
	}

	/**
	 * The texture holds two frames side by side: the right half is shown while running and the
	 * left half while paused. A click flips paused, then removes and rebuilds the image so the
	 * frame matches.
	 */
	public void InitButtonPause() {
		rect = new TextureRegion(imgButtonPause, 0, 0, imgButtonPause.getWidth() / 2,
			imgButtonPause.getHeight());
		rect2 = new TextureRegion(imgButtonPause, imgButtonPause.getWidth() / 2, 0,
			imgButtonPause.getWidth() / 2, imgButtonPause.getHeight());
		if (!paused) {
			btnPause = new Image(rect2);
		} else {
			btnPause = new Image(rect);
		}
		btnPause.setWidth(bGameWidth);
		btnPause.setHeight(bGameHeight);
		btnPause.setX(4 * ss);
		btnPause.setY(H - bGameHeight - 4 * ss);
		grpGame.addActor(btnPause);
		btnPause.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				str = event.getTarget().getName();
				if(!splash) {
					if (soundPlay)  SoundMenuSelect.play();
					paused = !paused;
					grpGame.removeActor(btnPause);
					InitButtonPause();
				}
			}
		});
	}
    
	/**
	 * Same two-frame pattern as the pause button, placed to its right; imgButtonMusic, btnMusic
	 * and btnPause must all be set before it is called.
	 */
	public void InitButtonMusic() {
		rect = new TextureRegion(imgButtonMusic, 0, 0, imgButtonMusic.getWidth() / 2,
			imgButtonMusic.getHeight());
		rect2 = new TextureRegion(imgButtonMusic, imgButtonMusic.getWidth() / 2, 0,
			imgButtonMusic.getWidth() / 2, imgButtonMusic.getHeight());
		btnMusic.setWidth(bGameWidth);
		btnMusic.setHeight(bGameHeight);
        btnMusic.setX(btnPause.getX() + btnPause.getWidth() + 4 * ss);
		btnMusic.setY(btnPause.getY());
		grpGame.addActor(btnMusic);
		btnMusic.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				str = event.getTarget().getName();
				if(!paused&&!splash) {
					if (soundPlay)  SoundMenuSelect.play();
					musicPlay = !musicPlay;
					grpGame.removeActor(btnMusic);
					InitButtonMusic();
				}
			}
		});
	}

	/**
	 * Placed one button width plus a gap to the right of btnPause, so InitButtonPause has to run
	 * first. The right frame is shown while sound is off.
	 */
	public void InitButtonSound() {
		rect = new TextureRegion(imgButtonSound, 0, 0, imgButtonSound.getWidth() / 2,
			imgButtonSound.getHeight());
		rect2 = new TextureRegion(imgButtonSound, imgButtonSound.getWidth() / 2, 0,
			imgButtonSound.getWidth() / 2, imgButtonSound.getHeight());
		if (!soundPlay) {
			btnSound = new Image(rect2);
		} else {
			btnSound = new Image(rect);
		}
		btnSound.setWidth(bGameWidth);
		btnSound.setHeight(bGameHeight);
		btnSound.setX(btnPause.getX() + (bGameWidth + 4 * ss));
		btnSound.setY(btnPause.getY());
		grpGame.addActor(btnSound);
		btnSound.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				str = event.getTarget().getName();
				if(!paused&&!splash) {
					// The click sound plays before the toggle, so turning sound off still clicks
					// and turning it back on is silent.
					if (soundPlay)  SoundMenuSelect.play();
					soundPlay = !soundPlay;
					grpGame.removeActor(btnSound);
					InitButtonSound();
				}
			}
		});
	}

	/**
	 * The bottom-right image only marks the boost area; boosting itself comes from
	 * CheckMultiTouch, which reacts to any touch in the right half below the top button row.
	 */
	public void InitButtonSpeed() {
		rect = new TextureRegion(imgButtonSpeed, 0, 0, 110, 110);
		btn = new Image(rect);
		btn.setWidth(100 * ss);
		btn.setHeight(100 * ss);
		btn.setX(W - (btn.getWidth() + 86 * ss));
		btn.setY(0);
		btn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				str = event.getTarget().getName();
				if(!paused)	{
					
				}
			}
		});
		grpGame.addActor(btn);
	}

	/**
	 * Sits two and a half button slots from the right edge; toggling showRank makes DrawSnake show
	 * or hide grpRank.
	 */
	public void InitButtonRank() {
		rect = new TextureRegion(imgButtonRank, 0, 0, 64, 64);
		img = new Image(rect);
		img.setWidth(bGameWidth);
		img.setHeight(bGameHeight);
		img.setX(W - (img.getWidth() + 4 * ss) * 2.5f);
		img.setY(H - bGameHeight - 4 * ss);
		img.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				str = event.getTarget().getName();
				if(!paused&&!splash) {
					if (soundPlay)  SoundMenuSelect.play();
					// Ignored while paused or while the splash is up.
					showRank = !showRank;
				}
			}
		});
		grpGame.addActor(img);
	}

	/**
	 * The base is centred at (80 * ss, 80 * ss), the centre ControlJoy measures from; the knob is
	 * two thirds of the base's size and starts centred on it.
	 */
	public void InitJoystick() {
		jcx = 80 * ss;
		jcy = 80 * ss;
		actor = new Image(imgJoystickBase);
		actor.setWidth(120 * ss);
		actor.setHeight(120 * ss);
		actor.setX(jcx - actor.getWidth() / 2);
		actor.setY(jcy - actor.getHeight() / 2);
		grpGame.addActor(actor);
		
		rect = new TextureRegion(imgJoystick, 0, 0, 128, 128);
		rect2 = new TextureRegion(imgJoystick, 0, 0, 128, 128);
		btnJoy = new Image(rect);
		btnJoy.setWidth(actor.getWidth() / 1.5f);
		btnJoy.setHeight(actor.getHeight() / 1.5f);
		btnJoy.setX(jcx - btnJoy.getWidth() / 2);
		btnJoy.setY(jcy - btnJoy.getHeight() / 2);
		grpGame.addActor(btnJoy);
	}
   
    /**
     * Both effects load their images from data/par and sit 64 pixels either side of the screen
     * centre.
     */
    public void InitParticles() {
    	parEffect = new ParticleEffect();
    	parEffect.load(Gdx.files.internal("data/par/par1"), Gdx.files.internal("data/par"));
    	parEffect.setPosition(W / 2 + 64, H / 2);
    	parEffect2 = new ParticleEffect();
    	parEffect2.load(Gdx.files.internal("data/par/par2"), Gdx.files.internal("data/par"));
    	parEffect2.setPosition(W / 2 - 64, H / 2);
    }

	public void InitAudio() {
        SoundChange = NewSound("change.wav");
        SoundDrop = NewSound("drop.wav");
        SoundMenuEnter = NewSound("menuEnter.wav");
        SoundMenuSelect = NewSound("menuSelect.wav");
        SoundRemove  = NewSound("remove.wav");
        SoundSplash = NewSound("splash.wav");
    }

	/**
	 * Takes the path as given, with no folder prefix, unlike NewSound, which prepends data/snd/.
	 */
	public Music NewMusic(String s) {
		return Gdx.audio.newMusic(Gdx.files.getFileHandle(s, Files.FileType.Internal));
	}

	public Sound NewSound(String s) {
		return Gdx.audio.newSound(Gdx.files.getFileHandle("data/snd/" + s, Files.FileType.Internal));
	}

    /**
     * Order matters: InitSnake must come before InitSnakes because NewSnake spawns relative to the
     * player's tail, InitButtonPause before InitButtonSound because the sound button is placed
     * from the pause button, and InitRank before any DrawRank.
     */
    public void InitScreenGame() {
    	masTextScore.clear();

        InitBGGame();
        InitBorders();
		InitItems();
		InitSnake();
		InitSnakes();

        InitText();
        InitRank();
        InitButtonPause();
        InitButtonSound();
        InitButtonSpeed();
        InitButtonRank();
        InitJoystick();
        StartUp();
    }

    /**
     * Resets the clock and zoom for a new round; the one-second accumulators in CountTime keep
     * their fractions.
     */
    public void StartUp() {
        countSec = 0;
        countMin = 0;
        countHour = 0;
        start = false;
        GameTime = "00:00:00";
    	cam.zoom = 1;
    }

	public void InitBG(Texture tex) {
		// crop the texture to a centered band 768 pixels high
		int r = (tex.getHeight() - 768) / 2;
		rect = new TextureRegion(tex, 0, r, tex.getWidth(), tex.getHeight() - 2 * r);
		actor = new Image(rect);
		actor.setWidth(W);
		actor.setHeight(H);
		grpGame.addActor(actor);
	}
	
	/**
	 * Picks bg1..bg9 at random, disposing the previous game background first. With ss 1 each tile
	 * is 256 units and 2000 / 256 = 7, so 7 * 2 + 7 = 21 tiles each way, about 5376 units square,
	 * centred on screen; DrawSnake then slides grpBG against the player's motion.
	 */
	public void InitBGGame() {
		rnd = (int)(Math.random() * 9) + 1;
		str = "bg" + Integer.toString(rnd);
		imgBGGame.dispose();
		imgBGGame = LoadImage("bg/" + str +".png");
		imgBGGame.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		int i1,i2;
		float s = 256 * ss;
		i1 = ((int) (wMap / s)) * 2 + 7;
		i2 = ((int) (hMap / s)) * 2 + 7;
		rect = new TextureRegion(imgBGGame, 0, 0, 256, 256);
		for (int i = 0; i < i2; i++) {
			for (int j = 0; j < i1; j++) {
				imgBG = new Image(rect);
				imgBG.setWidth(s);
				imgBG.setHeight(s);
				imgBG.setX(j * s);
				imgBG.setY(i * s);
				grpBG.addActor(imgBG);
			}
		}
		grpBG.setX((W - i1 * s) / 2);
		grpBG.setY((H - i2 * s) / 2);
	}

    /**
     * Four strips of 16 * ss along the map edges at -wMap, wMap, -hMap and hMap. They go straight
     * onto stage2's root rather than a group, so InitScreen's stage2.clear removes them.
     */
    public void InitBorders() {
		img = new Image(imgBorder);
		img.setWidth(wMap * 2);
		img.setHeight(16 * ss);
		img.setX(- wMap);
		img.setY(- hMap);
		stage2.addActor(img);
		
		img = new Image(imgBorder);
		img.setWidth(wMap * 2);
		img.setHeight(16 * ss);
		img.setX(- wMap);
		img.setY(hMap);
		stage2.addActor(img);
		
		img = new Image(imgBorder);
		img.setWidth(16 * ss);
		img.setHeight(hMap * 2);
		img.setX(- wMap);
		img.setY(- hMap);
		stage2.addActor(img);
		
		img = new Image(imgBorder);
		img.setWidth(16 * ss);
		img.setHeight(hMap * 2);
		img.setX(wMap);
		img.setY(- hMap);
		stage2.addActor(img);
    }

	/**
	 * The title sheet has 128-pixel rows: row 1 is used for "ru" and row 0 otherwise.
	 */
	public void InitTitle() {
		int r = Lang == "ru" ? 1:0;
		rect = new TextureRegion(imgTitle, 0, r * 128, 1024, 128);
		actor = new Image(rect);
		actor.setWidth(W);
		actor.setHeight(128 * ss);
		actor.setX((W - actor.getWidth()) / 2);
		actor.setY(H - actor.getHeight());
		grpGame.addActor(actor);
	}
	
    /**
     * Fills the map to maxItems; CountTime adds more later as items get eaten.
     */
    public void InitItems() {
		masItems.clear();
		for(int i = 0; i < maxItems; i++) {
			NewItem();
		}
    }
    
    /**
     * Type 0..7 selects the sprite column, size is 4 to 20 units, and the position is uniform over
     * the whole map.
     */
    public void NewItem() {
		type = (int)(Math.random() * 8);
		size = (float)(Math.random() * 16 +  4);
        xPos = (float)(Math.random() * wMap * 2) - wMap;
        yPos = (float)(Math.random() * hMap * 2) - hMap;
        AddItem(type, xPos, yPos, size);
    }
    
    /**
     * Items orbit their start point: speed is 2..6 degrees per frame, radius 2..5 units and
     * direction +1 or -1, all read by DrawItems. The sprite comes from row 0 of the snake sheet,
     * the same row as body segments, and AddRegion centres it on (x, y).
     */
    public void AddItem(int type, float x, float y, float size) {
    	objItem = new GameObject();
        objItem.id = masItems.size - 1;
        objItem.name = "item" + objItem.id;
        objItem.type = type;
		objItem.width = size;
		objItem.height = objItem.width;
        objItem.x = x;
        objItem.y = y;
		objItem.xStart = objItem.x;
		objItem.yStart = objItem.y;
		objItem.angle = 0;
		objItem.speed = (int)(Math.random() * 5) + 2;
		objItem.direction = 1;
		objItem.radius = (int)(Math.random() * 3) + 2;
		if((int)(Math.random() * 2) == 0) objItem.direction = -1;
		AddRegion(grpItems, objItem, imgSnake, objItem.type * 128, 0, 128, 128);
        masItems.add(objItem);
    }

    /**
     * Builds a 10-segment player in one random colour column. The head uses row 1 or 2 of the
     * sheet and the body row 0. The camera is centred on the head.
     */
    public void InitSnake() {
		rnd = (int)(Math.random() * 8);
		lengthSnake = 10;
		masSnake.clear();
		for(int i = 0; i < lengthSnake; i++) {
			obj = new GameObject();
			obj.id = masSnake.size - 1;
			obj.name = "snake" + obj.id;
			obj.type = (int)(Math.random() * 2) + 1;
			obj.color = rnd;
			obj.width = lengthSnake * 2 * ss;
			obj.height = lengthSnake * 2 * ss;
			obj.x = 0;
			// Segments sit half a width apart going down from the head; with ss 1 the width is 20,
			// so y runs 50, 40, 30 ... down to -40 at the tail.
			obj.y = (lengthSnake / 2 * obj.width / 2)- i * obj.width / 2;
			obj.speed = 3 * ss;
			obj.speedOrg = 3 * ss;	
			obj.speedFast = 6 * ss;
			obj.eat = 0;
			obj.dead = false;
			if(i == 0) {
				AddRegion(grpSnake, obj, imgSnake, obj.color * 128, obj.type * 128, 128, 128);
			} else {
				AddRegion(grpSnake, obj, imgSnake, obj.color * 128, 0, 128, 128);
			}
			masSnake.add(obj);
		}
		// objSnake is the player's head here, but NewSnake repoints it to the tail, so GetDir sets
		// it back to the head before DrawSnake uses it.
		objSnake = masSnake.get(0);
		cam.position.x = objSnake.x;
		cam.position.y = objSnake.y;
    }
    
    public void InitSnakes() {
		masSnakes.clear();
		for(int i = 0; i < maxSnakes; i++) {
			NewSnake();
		}
    }
    
    public void NewSnake() {
    	// Repoints the shared objSnake to the player's tail, which AddSnake also reads. A spawn
    	// point outside the map is dropped, so a call can add no snake.
    	objSnake = masSnake.get(masSnake.size - 1);
		angle = (float)(Math.random() * 360);
		// The spawn point lies one screen width W from the player's tail in a random direction.
		xPos = (float)(objSnake.x + W * Math.cos(angle * D2R));
		yPos = (float)(objSnake.y + W * Math.sin(angle * D2R));
		if(xPos > -wMap && xPos < wMap) {
			if(yPos > -hMap && yPos < hMap) {
				AddSnake(xPos, yPos);
			}
		}
    }
    
    /**
     * Builds one enemy at (x, y) with 10 to 29 segments. Its speedFast equals its normal speed, so
     * switching to it in DrawSnakes keeps the same pace.
     */
    public void AddSnake(float x, float y) {
		objNew = new GameObject();
		objNew.scale = 1;
		objNew.speed = 3 * ss;
		objNew.speedOrg = 3 * ss;	
		objNew.speedFast = 3 * ss;
		// The angle points from the player's tail toward the spawn point, so the body is laid out
		// away from the player.
		objNew.angle = FindAngle(x, y, objSnake.x, objSnake.y) + 180;
		objNew.way = 0;
		// Number of frames before the first new random turn rate; DrawSnakes replaces it after
		// each turn change.
		objNew.wayMax = (float)(Math.random() * 100);
		objNew.body.clear();
		rnd = (int)(Math.random() * 8);
		lengthSnake = (int)(Math.random() * 20) + 10;
		for(int i = 0; i < lengthSnake; i++) {
			objBody = new GameObject();
			objBody.id = n;
			objBody.name = "enemyBody" + objNew.id;
			objBody.type = (int)(Math.random() * 2) + 1;
			objBody.color = rnd;
			// Segment size grows with length: a 14-segment enemy has segments 30 * ss across.
			objBody.width = (lengthSnake + 16) * ss;
			objBody.height = (lengthSnake + 16) * ss;
			objBody.speed = objNew.speed;
			objBody.speedOrg = objNew.speedOrg;
			objBody.speedFast = objNew.speedFast;
			objBody.angle = objNew.angle;
			objBody.dead = false;
			// Each segment sits half a width further along the current angle, and the angle rises
			// 2 degrees per segment, so the body curves. After the loop the heading is turned back
			// 180 degrees; with 10 segments and a start angle of 30 it ends at 30 + 20 - 180 =
			// -130.
			objBody.x = x + (float)(i * objBody.width / 2 * Math.cos(objBody.angle * Math.PI / 180));
			objBody.y = y + (float)(i * objBody.width / 2 * Math.sin(objBody.angle * Math.PI / 180));
			objBody.angle = objBody.angle - 180;
			objNew.angle = objNew.angle + 2;
			if(i > 0) {
				AddRegion(grpSnake, objBody, imgSnake, objBody.color * 128, 0, 128, 128);
			} else {
				AddRegion(grpSnake, objBody, imgSnake, objBody.color * 128, objBody.type * 128, 128, 128);
			}
			objNew.body.add(objBody);
		}
		objNew.angle = objNew.angle - 180;
		masSnakes.add(objNew);
		n++;
    }
    
    /**
     * The label starts cellSize above the object; DrawTextScore raises it by 0.5 each frame and
     * removes it after cellSize frames.
     */
    public void AddTextScore(Group grp, GameObject obj) {
		objTextScore = new GameObject();
        objTextScore.x = obj.x;
        objTextScore.y = obj.y + cellSize;
		objTextScore.count = 0;
		str = Integer.toString(scorePerItem);
        objTextScore.lbl = new Label(str, new Label.LabelStyle(font, font.getColor()));
		objTextScore.lbl.setX(objTextScore.x);
		objTextScore.lbl.setY(objTextScore.y);
		objTextScore.count = 0;
		objTextScore.lbl.setTouchable(Touchable.disabled);
		grp.addActor(objTextScore.lbl);
		masTextScore.add(objTextScore);
    }

	/**
	 * The three log overloads write with an empty tag.
	 */
	public void log(String str) {
		Gdx.app.log("", str);
	}

	public void log(int num) {
		Gdx.app.log("", Integer.toString(num));
	}

	public void log(float num) {
		Gdx.app.log("", Float.toString(num));
	}
	
	/**
	 * Places the image by its bottom-left corner at (x, y), unlike the Group form of AddRegion,
	 * which centres it.
	 */
	public void AddImage(Group grp, GameObject obj, Texture tex) {
		obj.img = new Image(tex);
		obj.img.setWidth(obj.width);
		obj.img.setHeight(obj.height);
		obj.img.setX(obj.x);
		obj.img.setY(obj.y);
		grp.addActor(obj.img);
	}
	
	/**
	 * Centres the image on (x, y) with its origin at the centre, so rotation and scale happen
	 * about the middle. addActorAt(0) puts each new actor behind the existing ones, which keeps a
	 * snake's head, added first, drawn over its later segments.
	 */
	public void AddRegion(Group grp, GameObject obj, Texture tex, int srcX, int srcY, int srcWidth, int srcHeight) {
		rect = new TextureRegion(tex, srcX, srcY, srcWidth, srcHeight);
		obj.img = new Image(rect);
		obj.img.setName(obj.name);
		obj.img.setWidth(obj.width);
		obj.img.setHeight(obj.height);
		obj.img.setOriginX(obj.width / 2);
		obj.img.setOriginY(obj.height / 2);
		obj.img.setX(obj.x - obj.width / 2);
		obj.img.setY(obj.y - obj.height / 2);
		grp.addActorAt(0, obj.img);
	}

	/**
	 * This form places the image by its corner and appends it on top of the stage.
	 */
	public void AddRegion(Stage stage, GameObject obj, Texture tex, int srcX, int srcY, int srcWidth, int srcHeight) {
		rect = new TextureRegion(tex, srcX, srcY, srcWidth, srcHeight);
		obj.img = new Image(rect);
		obj.img.setName(obj.name);
		obj.img.setWidth(obj.width);
		obj.img.setHeight(obj.height);
		obj.img.setOriginX(obj.width / 2);
		obj.img.setOriginY(obj.height / 2);
		obj.img.setX(obj.x);
		obj.img.setY(obj.y);
		stage.addActor(obj.img);
	}
	
	/**
	 * The camera is updated before drawing so stage2 uses this frame's position. The stages draw
	 * before the game logic runs, so movement made in DrawScreenGame shows on the next frame.
	 */
	public void render() {
		dt = Gdx.graphics.getDeltaTime();
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		cam.update();
		stageBG.act(dt);
		stageBG.draw();
		stage2.act(dt);
		stage2.draw();
		stage.act(dt);
		stage.draw();
		batch.getProjectionMatrix().set(cam.combined);
		batch.begin();
		batch.setColor(Color.WHITE);

		if (status == "load") {
			CountTimeLoad();
		} else if (status == "menu") {
			DrawScreenMenu();
		} else if (status == "levels") {
			DrawScreenLevels();
		} else if (status == "game") {
			DrawScreenGame();
		}

		batch.end();
	}

	public void DrawScreenLevels() {
	}

    public void DrawScreenMenu() {
    }
    
    /**
     * After five seconds of accumulated dt on the load screen, switches to the menu and rebuilds
     * the screen.
     */
    public void CountTimeLoad() {
        if(timerLoad) {
            frameLoad += dt;
            if (frameLoad >= 5) {
                frameLoad = 0;
                timerLoad = false;
                status = "menu";
                InitScreen();
            }
        }
    }
    
    /**
     * Runs even while paused, because DrawScreenGame calls it outside the pause check; this gives
     * the one-second gap between EndGame and the splash.
     */
    public void CountTimeEnd() {
        if(timerEnd) {
            frameEnd += dt;
            if (frameEnd >= 1) {
                frameEnd = 0;
                timerEnd = false;
            	ShowSplash(gameResult);
            }
        }
    }

    /**
     * Input and the end timer run every frame; the clock, spawning, movement and collisions run
     * only while unpaused, which is how EndGame freezes the world.
     */
    public void DrawScreenGame() {
		CheckControls();
		CheckMultiTouch();
		CountTimeEnd();
		if (!paused)
		{
			CountTime();
			DrawItems();
			DrawSnake();
			DrawSnakes();
			DrawText();
			DrawTextScore();
		}
	}
    
    /**
     * GetRank runs first so the HUD and ranking use the lengths from the start of the frame, and
     * GetDir sets velocity from the joystick angle. Eating and hit tests use the head's position
     * before this frame's move.
     */
    public void DrawSnake() {
		GetRank();
		if(showRank) {
			DrawRank();
			grpRank.setVisible(true);
		} else {
			grpRank.setVisible(false);
		}
		GetDir();
		if(!objSnake.dead) {
			CheckCollect();
			CheckHitSnakes();
			objSnake.x = objSnake.x + objSnake.velX;
			objSnake.y = objSnake.y + objSnake.velY;
			objSnake.angle = angleSnake - 90;
			// Leaving the map by any edge ends the round as a loss; the paused flag set by EndGame
			// stops movement from the next frame on.
			if(objSnake.x < -wMap || objSnake.x > wMap || objSnake.y < -hMap || objSnake.y > hMap) {
				EndGame("lose");
			}
			objSnake.img.setX(objSnake.x - objSnake.width / 2);
			objSnake.img.setY(objSnake.y - objSnake.height / 2);
			objSnake.img.setRotation(objSnake.angle);
			// each body part follows the part ahead of it
			for(int i = 1; i < masSnake.size; i++) {
				obj = masSnake.get(i);
				obj2 = masSnake.get(i - 1);
				angle = FindAngle(obj.x, obj.y, obj2.x, obj2.y);
				dist = (float)(Math.sqrt((obj2.x - obj.x) * (obj2.x - obj.x) + (obj2.y - obj.y) * (obj2.y - obj.y)));
				// A segment moves one step of its own speed toward the one ahead only when the gap
				// reaches a third of its drawn width; at width 20 and scale 1 that is about 6.7
				// units, so the body bunches no tighter than that.
				if (dist >= obj.width / 3 * obj.img.getScaleX()) {
					obj.velX = (float)(obj.speed * Math.cos(angle * Math.PI / 180));
					obj.velY = (float)(obj.speed * Math.sin(angle * Math.PI / 180));
					obj.x = obj.x + obj.velX;
					obj.y = obj.y + obj.velY;
					obj.img.setX(obj.x - obj.width / 2);
					obj.img.setY(obj.y - obj.height / 2);
					obj.img.setRotation(obj.angle);
				}
			}
			// speeding up costs the tail, which is dropped as an item
			if(objSnake.speed == objSnake.speedFast) {
				// countLost counts boosted frames. With a 20-unit head at scale 1 it climbs 0..19
				// and resets on the frame it reaches 20, so one tail segment drops about every 21
				// frames. At 10 segments or fewer no tail drops and the segments go back to normal
				// speed instead.
				if(objSnake.countLost >= objSnake.img.getWidth() * objSnake.img.getScaleX()) {
					objSnake.countLost = 0;
					if(masSnake.size > 10) {
						for(int i = masSnake.size - 1; i >= 0; i--) {
							obj = masSnake.get(i);
							if (obj.img.getScaleX() > 1) {
								obj.img.setScaleX(obj.img.getScaleX() - stepScale);
								obj.img.setScaleY(obj.img.getScaleY() - stepScale);
							} else {
								obj.img.setScaleX(1);
								obj.img.setScaleY(1);
							}
						}
						obj = masSnake.get(masSnake.size - 1);
						// The dropped tail becomes food of the snake's colour, half the segment's
						// width; since AddRegion centres on the given point, it appears half a
						// width down-left of the tail's centre.
						AddItem(obj.color, obj.x - obj.width / 2, obj.y - obj.height / 2, obj.width / 2);
						grpSnake.removeActor(obj.img);
						masSnake.removeIndex(masSnake.size - 1);
					} else {
						for(int i = 0; i < masSnake.size; i++) {
							obj = masSnake.get(i);
							obj.speed = obj.speedOrg;
						}
					}
				} else {
					objSnake.countLost++;
				}
			}
			scrollX += objSnake.velX;
			scrollY += objSnake.velY;
			// The background lives on the unscrolled stageBG, so it is shifted against the motion,
			// divided by the zoom, while the camera follows the head.
			grpBG.setX(grpBG.getX() - objSnake.velX / cam.zoom);
			grpBG.setY(grpBG.getY() - objSnake.velY / cam.zoom);
			cam.position.x = objSnake.x;
			cam.position.y = objSnake.y;
		}
    }
    
    /**
     * Freezes the round and arms the timer that shows the splash a second later; on Android it
     * also requests an interstitial.
     */
    public void EndGame(String result) {
		gameResult = result;
        paused = true;
		splash = true;
        timerEnd = true;
        if(isAndroid) {
        	myRequestHandler.showInter();
        }
    }

	public void DrawSnakes() {
		// Walks backwards so that removing the current snake at k does not skip the next one.
		for(int k = masSnakes.size - 1;k >= 0; k--) {
			objSnakes = masSnakes.get(k);
			objSnakesHead = objSnakes.body.get(0);
			if(!objSnakes.dead) {
				if(objSnakes.way >= objSnakes.wayMax) {
					objSnakes.way = 0;
					// A new turn rate below 5 degrees per frame, left or right, is picked every 10
					// to 20 frames when ss is 1.
					objSnakes.wayMax = (float)(Math.random() * 10) * ss + 10;
					rnd = (int)(Math.random() * 2);
					objSnakes.angleStep = (float)(Math.random() * 5);
					if(rnd == 0) objSnakes.angleStep = -objSnakes.angleStep;
				} else {
					objSnakes.way++;
				}
				// The random turn applies only while the snake is not hunting, avoiding or
				// following; those modes set the angle themselves.
				if(!objSnakes.hunt && !objSnakes.avoid && !objSnakes.follow) {
					objSnakes.angle = objSnakes.angle + objSnakes.angleStep;
				}
				if(!objSnakes.run) {
					if(objSnakes.body.size >= 10) {
						// A snake of at least 10 segments starts a run with a 1 in 1000 chance per
						// frame; the run lasts 200 to 399 frames.
						if((int)(Math.random() * 1000) == 0) {
							objSnakes.speed = objSnakes.speedFast;
							objSnakes.run = true;
							objSnakes.timeRun = (int)(Math.random() * 200) + 200;
							objSnakes.countRun = 0;
						}
					}
				}
				if(objSnakes.run) {
					// The run also ends once shedding brings the body down to exactly 10 segments.
					if(objSnakes.countRun >= objSnakes.timeRun || objSnakes.body.size == 10) {
						objSnakes.countRun = 0;
						objSnakes.speed = objSnakes.speedOrg;
						objSnakes.run = false;
					}
					objSnakes.countRun++;
					// This sheds one tail segment as food each time countLost reaches the head's
					// drawn width. It never sheds below 10 segments, and every segment's scale
					// shrinks by stepScale, down to no less than 1.
					if(objSnakes.countLost >= objSnakesHead.img.getWidth() * objSnakesHead.img.getScaleX()) {
						objSnakes.countLost = 0;
						if(objSnakes.body.size > 10) {
							if (objSnakes.scale > 1) {
								objSnakes.scale = objSnakes.scale - stepScale;
							} else {
								objSnakes.scale = 1;
							}
							for(int i = 0; i < objSnakes.body.size; i++) {
								obj = objSnakes.body.get(i);
								if (obj.img.getScaleX() > 1) {
									obj.img.setScaleX(obj.img.getScaleX() - stepScale);
									obj.img.setScaleY(obj.img.getScaleY() - stepScale);
								} else {
									obj.img.setScaleX(1);
									obj.img.setScaleY(1);
								}
							}
							obj = objSnakes.body.get(objSnakes.body.size - 1);
							AddItem(obj.color, obj.x - obj.width / 2, obj.y - obj.height / 2, obj.width / 2);
							grpSnake.removeActor(obj.img);
							objSnakes.body.removeIndex(objSnakes.body.size - 1);
						}
					} else {
						objSnakes.countLost++;
					}
				}
				size = objSnakesHead.img.getWidth() * objSnakesHead.img.getScaleX();
				if(!objSnakes.action) {
					distX = objSnake.x - objSnakesHead.x;
					distY = objSnake.y - objSnakesHead.y;
					dist = (int)Math.sqrt(distX * distX + distY * distY);
					// Triggers within four times the two heads' drawn sizes combined; for a
					// 30-unit enemy head and a 20-unit player head at scale 1 that is 200 units.
					if(dist < (objSnakesHead.width * objSnakesHead.img.getScaleX() + objSnake.img.getWidth() * objSnake.img.getScaleX()) * 4) {
						rnd = (int)(Math.random() * 2);
						rnd = 0;
                        if(rnd == 0) {
							objSnakes.follow = true;
							// The player's head angle is angleSnake - 90, so adding 90 makes the
							// enemy travel in the player's direction of travel for 10 to 309
							// frames.
							objSnakes.angle = objSnake.angle + 90;
							objSnakes.countTimeMax = (int)(Math.random() * 300) + 10;
						}
						if(rnd == 1) {
							objSnakes.attack = true;
							objSnakes.angle = FindAngle(objSnakesHead.x, objSnakesHead.y, objSnake.x, objSnake.y);
							objSnakes.countTimeMax = (int)(Math.random() * 100) + 100;
						}
						objSnakes.action = true;
						objSnakes.countTime = 0;	
						objSnakesHead.angle = objSnakes.angle;
					}
				}
				if(objSnakes.action) {
					// The action ends when countTime reaches countTimeMax exactly, and every mode
					// flag and the speed are reset with it.
					if(objSnakes.countTime == objSnakes.countTimeMax) {
						objSnakes.countTime = 0;
						objSnakes.speed = objSnakes.speedOrg;
						objSnakes.action = false;
						objSnakes.attack = false;
						objSnakes.follow = false;
						objSnakes.run = false;
					} else {	
						objSnakes.countTime++;
					}
				}
				objSnakesHead.angle = objSnakes.angle;
				// The head moves one step of the snake's speed along its angle; the image rotation
				// is offset by -90 just as the player's head is.
				objSnakesHead.velX = (float)(objSnakes.speed * Math.cos(objSnakes.angle * Math.PI / 180));
				objSnakesHead.velY = (float)(objSnakes.speed * Math.sin(objSnakes.angle * Math.PI / 180));
				objSnakesHead.x = objSnakesHead.x + objSnakesHead.velX;
				objSnakesHead.y = objSnakesHead.y + objSnakesHead.velY;
				objSnakesHead.angle = objSnakes.angle;
				objSnakesHead.img.setX(objSnakesHead.x - objSnakesHead.width / 2);
				objSnakesHead.img.setY(objSnakesHead.y - objSnakesHead.height / 2);
				objSnakesHead.img.setRotation(objSnakesHead.angle - 90);
				// Collisions are checked after the move: food first, then the player's body, then
				// the other enemies.
				CheckCollectSnakes(objSnakes, objSnakesHead);
				CheckHitSnake(k, objSnakes, objSnakesHead);
				CheckHitSnakesOther(k, objSnakes, objSnakesHead);
				// Eating a snake stored below this one shifts it down, so its index is read again.
				k = masSnakes.indexOf(objSnakes, true);
				for(int i = 1; i < objSnakes.body.size; i++) {
					obj = objSnakes.body.get(i);
					obj2 = objSnakes.body.get(i - 1);
					angle = FindAngle(obj.x, obj.y, obj2.x, obj2.y);
					dist = (float)(Math.sqrt((obj2.x - obj.x) * (obj2.x - obj.x) + (obj2.y - obj.y) * (obj2.y - obj.y)));
					// Enemy segments follow like the player's, but the gap test uses the unscaled
					// width and the step uses the whole snake's speed.
					if (dist >= obj.width / 3) {
						obj.velX = (float)(objSnakes.speed * Math.cos(angle * Math.PI / 180));
						obj.velY = (float)(objSnakes.speed * Math.sin(angle * Math.PI / 180));
						obj.x = obj.x + obj.velX;
						obj.y = obj.y + obj.velY;
						obj.img.setX(obj.x - obj.width / 2);
						obj.img.setY(obj.y - obj.height / 2);
						obj.img.setRotation(obj.angle);
					}
				}
			}
			if(objSnakes.dead) {
				// A dead snake stays as food for 6000 frames before it is removed, unless it is
				// eaten away first.
				if(objSnakes.countDead >= 6000) {
					objSnakes.countDead = 0;
					objSnakes.killed = true;
				} else {
					objSnakes.countDead++;
				}
			}
			// Snakes that wander beyond 1.3 times the half-extent are removed.
			if(objSnakesHead.x < -wMap * 1.3f || objSnakesHead.x > wMap * 1.3f) {
				objSnakes.killed = true;
			}
			if(objSnakesHead.y < -wMap * 1.3f || objSnakesHead.y > wMap * 1.3f) {
				objSnakes.killed = true;
			}
			// Removes every segment image from grpSnake, then the snake itself at index k.
			if(objSnakes.killed) {
				for(int i = objSnakes.body.size - 1; i >= 0; i--) {
					obj = objSnakes.body.get(i);
					grpSnake.removeActor(obj.img);
				}
				objSnakes.body.clear();
				masSnakes.removeIndex(k);
			}
		}
	}
	
	/**
	 * Resets the shared objSnake to the head, and the velocity is the head's speed along angleJoy;
	 * angleJoy 0 gives velX = speed and velY = 0.
	 */
	public void GetDir() {
		objSnake = masSnake.get(0);
		angleSnake = angleJoy;
		objSnake.velX = (float)(objSnake.speed * Math.cos(angleSnake * Math.PI / 180));
		objSnake.velY = (float)(objSnake.speed * Math.sin(angleSnake * Math.PI / 180));
	}
		
	/**
	 * Ranks by length: the player's entry and one per enemy are sorted highest first, and the rank
	 * is the player's 1-based place. With the player at 12 and enemies at 20 and 8, the rank is 2;
	 * a tie with an enemy leaves the place to the sort.
	 */
	public void GetRank() {
		masRank.clear();
		obj = new GameObject();
		obj.score = masSnake.size;
		obj.name = "snake";
		masRank.add(obj);
		for(int k = 0; k < masSnakes.size; k++) {
			obj2 = masSnakes.get(k);
			obj = new GameObject();
			obj.score = obj2.body.size;
			obj.name = "enemy";
			masRank.add(obj);
		}
		masRank.sort(comp);
		for(int i = 0; i < masRank.size; i++) {
			obj =  masRank.get(i);
			if(obj.name.equals("snake")) {
				rank = i + 1;
				return;
			}
		}
	}
	
	public void CheckCollect() {
		// Walks backwards so removeIndex does not skip items.
		for(int k = masItems.size - 1; k >= 0; k--) {
			objItem = masItems.get(k);
			objItem.img.setVisible(true);
			distX = objSnake.x - objItem.x;
			distY = objSnake.y - objItem.y;
			dist = (int)Math.sqrt(distX * distX + distY * distY);
			// An item is eaten within its width plus half the head's drawn width. Eaten widths add
			// to the head's eat counter, and one segment is added when it reaches the head's
			// width; with a 20-unit head, items of 8, 7 and 6 make 21, so the body grows and the
			// extra 1 is dropped.
			if (dist < objItem.width + objSnake.width * objSnake.img.getScaleX() / 2) {
				obj2 = masSnake.get(0);
				obj2.eat += objItem.width;
				grpItems.removeActor(objItem.img);
				masItems.removeIndex(k);
				if (obj2.eat >= obj2.width) {
					obj2.eat = 0;
					AddSnakeBody(masSnake.get(masSnake.size - 1));
				}
			}
			// Items beyond 0.6 screen widths (times the zoom) are hidden, and DrawItems animates
			// only visible items.
			if(dist > W * 0.6f * cam.zoom) objItem.img.setVisible(false);
		}
	}
	
	/**
	 * The new segment copies the tail's size, colour and speeds and starts on the tail's position.
	 * Every segment's scale then grows by stepScale, so after five growths the snake draws at 1.05
	 * times its size.
	 */
	public void AddSnakeBody(GameObject objBody) {
		obj = new GameObject();
		obj.id = masSnake.size - 1;
		obj.name = "snake" + obj.id;
		obj.type = objBody.type;
		obj.color = objBody.color;
		obj.width = objBody.width;
		obj.height = objBody.height;
		obj.x = objBody.x;
		obj.y = objBody.y;
		obj.speed = objBody.speed;
		obj.speedOrg = objBody.speedOrg;	
		obj.speedFast = objBody.speedFast;
		AddRegion(grpSnake, obj, imgSnake, obj.color * 128, 0, 128, 128);
		masSnake.add(obj);
		for(int i = 0; i < masSnake.size; i++) {
			obj = masSnake.get(i);
			obj.img.setScaleX(obj.img.getScaleX() + stepScale);
			obj.img.setScaleY(obj.img.getScaleY() + stepScale);
		}
	}
	
	/**
	 * The player's head is tested against every enemy segment. Touching a living snake ends the
	 * round; touching a dead one eats that segment, feeds the eat counter, and removes the snake
	 * once its body is empty.
	 */
	public void CheckHitSnakes() {
		for(int k = masSnakes.size - 1; k >= 0; k--) {
			objSnakes = masSnakes.get(k);
			for(int p = objSnakes.body.size - 1; p >= 0; p--) {
				obj = objSnakes.body.get(p);
				obj.img.setVisible(true);
				distX = obj.x - objSnake.x;
				distY = obj.y - objSnake.y;
				dist = (int)Math.sqrt(distX * distX + distY * distY);
				// Also hides enemy segments beyond 0.6 screen widths from the head.
				if(dist > W * 0.6 * cam.zoom) obj.img.setVisible(false);
				if (dist < (objSnake.width * objSnake.img.getScaleX() + obj.width * obj.img.getScaleX()) / 2) {
					if(!objSnakes.dead) EndGame("lose");
					if(objSnakes.dead) {
						obj2 = masSnake.get(0);
						obj2.eat += obj.width;
						grpSnake.removeActor(obj.img);
						objSnakes.body.removeIndex(p);
						if(objSnakes.body.size == 0) {
							masSnakes.removeIndex(k);
						}
						if (obj2.eat >= obj2.width) {
							obj2.eat = 0;
							AddSnakeBody(masSnake.get(masSnake.size - 1));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Tests this enemy's head against every player segment. Within twice the combined drawn sizes
	 * it turns 0.2 degrees per segment in range, and within half of them it dies. The avoid flag
	 * is rewritten for each segment, so after the loop it reflects the tail.
	 */
	public void CheckHitSnake(int k, GameObject enemy, GameObject enemyHead) {
		for(int p = 0; p < masSnake.size; p++) {
			obj = masSnake.get(p);
			distX = obj.x - enemyHead.x;
			distY = obj.y - enemyHead.y;
			dist = (int)Math.sqrt(distX * distX + distY * distY);
			if(dist < (enemyHead.width * enemyHead.img.getScaleX() + obj.width * obj.img.getScaleX()) * 2) {
				enemy.avoid = true;
				enemy.hunt = false;
				enemy.angle = enemy.angle - 0.2f;
				enemyHead.angle = enemy.angle;
			} else {
				enemy.avoid = false; 
			} 
			if (dist < (enemyHead.width * enemyHead.img.getScaleX() + obj.width * obj.img.getScaleX()) / 2) {
				// Death keeps the body where it is and swaps each segment to the dead sprite
				// sheet, which turns it into food for the player and for hunting enemies.
				enemy.dead = true;
				for(int i = 0; i < enemy.body.size; i++) {
					obj2 = enemy.body.get(i);
					obj2.dead = true;
					rect = new TextureRegion(imgSnakeDead, obj2.color * 128, 0, 128, 128);
					obj2.img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
				}
			}
		}
	}

	/**
	 * Tests this enemy's head against every segment of every other enemy. Dead segments within 128
	 * * ss draw it into hunting, living segments within three times the combined sizes make it
	 * steer away, and contact with a living segment kills it while contact with a dead one eats
	 * it.
	 */
	public void  CheckHitSnakesOther(int k, GameObject enemy, GameObject enemyHead) {
		for(int m = masSnakes.size - 1; m >= 0; m--) {
			if(m != k) {
				objSnakesOther = masSnakes.get(m);
				for(int j = objSnakesOther.body.size - 1; j >= 0; j--) {
					objBody = objSnakesOther.body.get(j);
					distX = objBody.x - enemyHead.x;
					distY = objBody.y - enemyHead.y;
					dist = (int)Math.sqrt(distX * distX + distY * distY);
					if(objBody.dead) {
						// hunt is rewritten for each dead segment checked, and avoiding overrides
						// it; while hunting, the heading points straight at the segment.
						if(dist >= ss * 128 || enemy.avoid) {
							enemy.hunt = false;
						} else {
							enemy.hunt = true;
							enemy.angle = FindAngle(enemyHead.x, enemyHead.y, objBody.x, objBody.y);
						}
					}
					if(!objBody.dead) {
						if(dist < (enemyHead.width * enemyHead.img.getScaleX() + objBody.img.getWidth() * objBody.img.getScaleX()) * 3) {
							enemy.avoid = true;
							enemy.follow = false;
							enemy.hunt = false;
							enemy.angle = enemy.angle - 0.2f;
							enemyHead.angle = enemy.angle;
						} else {
							enemy.avoid = false; 
						} 
					}
					if (dist < (enemyHead.width * enemyHead.img.getScaleX() + objBody.img.getWidth() * objBody.img.getScaleX()) / 2) {
						if(!objBody.dead) {
							enemy.dead = true;
							for(int i = 0; i < enemy.body.size; i++) {
								obj2 = enemy.body.get(i);
								obj2.dead = true;
								rect = new TextureRegion(imgSnakeDead, obj2.color * 128, 0, 128, 128);
								obj2.img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
							}
						}
						if(objBody.dead) {
							obj2 = enemy.body.get(0);
							obj2.eat += objBody.img.getWidth() * objBody.img.getScaleX();
							grpSnake.removeActor(objBody.img);
							objSnakesOther.body.removeIndex(j);
							if(objSnakesOther.body.size == 0) {
								// Removing index m shifts any snake stored after it, including
								// possibly the current one, which is why DrawSnakes reads k again.
								masSnakes.removeIndex(m);
								enemy.hunt = false;
							}
							// Growth works as for the player: a copy of the tail is appended, and
							// both the snake's scale and every segment image grow by stepScale.
							if (obj2.eat >= obj2.width) {
								obj2.eat = 0;
								objLast = enemy.body.get(enemy.body.size - 1);
								obj3 = new GameObject();
								obj3.id = masSnakes.size - 1;
								obj3.name = "snake" + obj3.id;
								obj3.type = objLast.type;
								obj3.color = objLast.color;
								obj3.width = objLast.width;
								obj3.height = objLast.height;
								obj3.x = objLast.x;
								obj3.y = objLast.y;
								obj3.speed = objLast.speed;
								obj3.speedOrg = objLast.speedOrg;	
								obj3.speedFast = objLast.speedFast;
								AddRegion(grpSnake, obj3, imgSnake, obj3.color * 128, 0, 128, 128);
								enemy.body.add(obj3);
								enemy.scale += stepScale;
								for(int i = 0; i < enemy.body.size; i++) {
									obj3 = enemy.body.get(i);
									obj3.img.setScaleX(obj3.img.getScaleX() + stepScale);
									obj3.img.setScaleY(obj3.img.getScaleY() + stepScale);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Enemy food eating: same reach test and eat counter as CheckCollect, with growth appended to
	 * this enemy's body.
	 */
	public void CheckCollectSnakes(GameObject enemy, GameObject enemyHead) {
		for(int k = masItems.size - 1; k >= 0; k--) {
			objItem = masItems.get(k);
			distX = enemyHead.x - objItem.x;
			distY = enemyHead.y - objItem.y;
			dist = (int)Math.sqrt(distX * distX + distY * distY);
			if (dist < objItem.width + enemyHead.width * enemyHead.img.getScaleX() / 2) {
				obj2 = enemy.body.get(0);
				obj2.eat += objItem.width;
				grpItems.removeActor(objItem.img);
				masItems.removeIndex(k);
				if (obj2.eat >= obj2.width) {
					obj2.eat = 0;
					objLast = enemy.body.get(enemy.body.size - 1);
					obj = new GameObject();
					obj.id = masSnakes.size - 1;
					obj.name = "snake" + obj.id;
					obj.type = objLast.type;
					obj.color = objLast.color;
					obj.width = objLast.width;
					obj.height = objLast.height;
					obj.x = objLast.x;
					obj.y = objLast.y;
					obj.speed = objLast.speed;
					obj.speedOrg = objLast.speedOrg;	
					obj.speedFast = objLast.speedFast;
					AddRegion(grpSnake, obj, imgSnake, obj.color * 128, 0, 128, 128);
					enemy.body.add(obj);
					enemy.scale += stepScale;
					for(int i = 0; i < enemy.body.size; i++) {
						obj = enemy.body.get(i);
						obj.img.setScaleX(obj.img.getScaleX() + stepScale);
						obj.img.setScaleY(obj.img.getScaleY() + stepScale);
					}
				}
			}
		}
	}
	
	/**
	 * Each visible item circles its start point: position = start + radius * (cos, sin) of angle,
	 * and the angle advances speed * direction degrees per frame. With speed 4 a full circle takes
	 * 90 frames.
	 */
	public void DrawItems() {
		for (int i = 0; i < masItems.size; i++) {
			obj = masItems.get(i);
			if(obj.img.isVisible()) {
				obj.x = (float)(obj.xStart + obj.radius * Math.cos(obj.angle * D2R));
				obj.y = (float)(obj.yStart + obj.radius * Math.sin(obj.angle * D2R));
				obj.angle = obj.angle + obj.direction * obj.speed;
				obj.img.setX(obj.x - obj.width / 2);
				obj.img.setY(obj.y - obj.height / 2);
			}
		}
	}
	
	/**
	 * Ten labels stacked at the right edge, the first ten label heights up and each next one a
	 * line lower, at 70% opacity.
	 */
	public void InitRank() {
		masRankStats.clear();
		for(int p = 0; p < 10; p++) {
			obj = new GameObject();
			obj.lbl = new Label(" ", new Label.LabelStyle(fontRank, fontRank.getColor()));
			obj.lbl.setOriginX(0);
			obj.lbl.setX(W - 110 * ss);
			obj.lbl.setY(obj.lbl.getHeight() * 10 - p * obj.lbl.getHeight());
			obj.lbl.setColor(1, 1, 1, 0.7f);
			grpRank.addActor(obj.lbl);
			masRankStats.add(obj);
		}
	}
	
	/**
	 * Shows the top ten lengths by place; the player's line is fully opaque, the others 70%.
	 * Labels past the number of snakes are blanked.
	 */
	public void DrawRank() {
		for(int k = 0; k < masRankStats.size; k++) {
			obj = masRankStats.get(k);
			if(k < masRank.size) {
				obj2 = masRank.get(k);
                obj.lbl.setText(Integer.toString(k + 1) + ". " + obj2.score);
				if(obj2.name.equals("snake")) {
					obj.lbl.setColor(1, 1, 1, 1);
				} else {
					obj.lbl.setColor(1, 1, 1, 0.7f);
				}
			} else {
				obj.lbl.setText("");
				if (obj.lbl2 != null) obj.lbl2.setText("");
			}
		}
	}

	/**
	 * The rank total is the enemy count plus one for the player.
	 */
	public void DrawText() {
	    lblScore.setText("Length: " + Integer.toString(masSnake.size));
		lblRank.setText("Rank: " + Integer.toString(rank) + " / " + Integer.toString(masSnakes.size + 1));
        lblTime.setText(GameTime);
	}

	public void DrawTextScore() {
		for(int k = 0; k < masTextScore.size; k++) {
			obj = masTextScore.get(k);
			obj.y = obj.y + 0.5f;
			obj.count++;
			obj.lbl.setY(obj.y);
			if(obj.count >= cellSize) {
				grpGame.removeActor(obj.lbl);
				masTextScore.removeIndex(k);
			}
		}
	}

	/**
	 * Lines are centred horizontally and spaced two line heights apart, with the block shifted up
	 * by half its own height.
	 */
	public void InitTextInfo() {
		for (int i = 0; i < masHelp.size; i++) {
			str = masHelp.get(i);
			yStart = (int)(masHelp.size * font.getLineHeight() / 2);
            lbl = new Label(str, new Label.LabelStyle(font, font.getColor()));
			lbl.setX((W - lbl.getWidth()) / 2);
			lbl.setY(yStart + (H - lbl.getHeight() -  (i * font.getLineHeight() * 2.0f)) / 2);
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}
		InitTextCredits();
	}

	/**
	 * Credit lines sit at the bottom; with two lines the first is at twice the label height and
	 * the second at one.
	 */
	public void InitTextCredits() {
		Array<String> masCredits = new Array<String>();
		masCredits.add("");
		masCredits.add("");
		for (int i = 0; i < masCredits.size; i++) {
			str = masCredits.get(i);
			lbl = new Label(str, new Label.LabelStyle(font, font.getColor()));
			lbl.setX((W - lbl.getWidth()) / 2);
			lbl.setY(masCredits.size * lbl.getHeight() - i * lbl.getHeight());
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}
	}

	/**
	 * Three one-second accumulators each reset to 0 once they pass a second. The clock is
	 * zero-padded HH:MM:SS; at 59 seconds the next tick rolls to 0 and adds a minute. While below
	 * the limits it adds maxItems / 20 = 20 items and tries maxSnakes / 5 = 6 snakes per second.
	 */
	public void CountTime() {
		curFrame += dt;
		curFrameItem += dt;
		curFrameSnake += dt;
		if (curFrame >= 1) {
			curFrame = 0;
			countSec = countSec + 1;
			if (countSec == 60) {
				countSec = 0;
				countMin = countMin + 1;
			}
			if (countMin == 60) {
				countMin = 0;
				countHour = countHour + 1;
			}
			if (countSec < 10) {
				GameTimeSec = "0" + countSec;
			} else {
				GameTimeSec = Integer.toString(countSec);
			}
			if (countMin < 10) {
				GameTimeMin = "0" + countMin;
			} else {
				GameTimeMin = Integer.toString(countMin);
			}
			if (countHour < 10) {
				GameTimeHour = "0" + countHour;
			} else {
				GameTimeHour = Integer.toString(countHour);
			}
			GameTime = GameTimeHour + ":" + GameTimeMin + ":" + GameTimeSec;
		}
		if (curFrameItem >= 1) {
			curFrameItem = 0;
			if(masItems.size < maxItems) {
				for (int i = 0; i < maxItems / 20; i++) {
					NewItem();
				}
			}
		}
		if (curFrameSnake >= 1) {
			curFrameSnake = 0;
			if(masSnakes.size < maxSnakes) {
				for (int i = 0; i < maxSnakes / 5; i++) {
					NewSnake();
				}
			}
		}
	}
	
	/**
	 * Records the latest touch position in a y-up frame while unpaused and keeps touched true
	 * until release.
	 */
	public void CheckControls() {
		mouseX = input.getX();
		mouseY = (H - input.getY());
		if(input.justTouched() && !paused) {
			posPre.x = mouseX;
			posPre.y = mouseY;
			touched = true;
			
		}
		if (input.isTouched()) {
			if(!paused) {
				posPre.x = mouseX;
				posPre.y = mouseY;
			}
		} else {
			if(touched) {
				touched = false;
			}
		}
	}

	// left half of the screen steers with the joystick, right half speeds up
	public void CheckMultiTouch() {
		// Counts up to five pointers. With one touch, the left half steers and boosting stops,
		// while the right half boosts and recentres the joystick. With two touches either can
		// steer and either can boost; with none both stop; three or more change nothing.
		int count = 0;
		for(int k = 0; k < 5; k++) {
			if(input.isTouched(k)) {
				count++;
			}
		}
		if(count == 0) {
			StopJoy();
			StopRun();
		}
		if(count == 1) {
			x1 = input.getX(0);
			y1 = input.getY(0);
			if(x1 < W / 2) {
				StopRun();
				ControlJoy(x1, H - y1);
			}
			// y1 is raw screen y measured from the top, so touches in the top row of buttons do
			// not boost.
			if(x1 > W / 2 && y1 > bGameHeight) {
				StartRun();
				StopJoy();
			}
		}
		if(count == 2) {
			x1 = input.getX(0);
			y1 = input.getY(0);
			x2 = input.getX(1);
			y2 = input.getY(1);
			if(x1 < W / 2) {
				ControlJoy(x1, H - y1);
			}
			if(x2 < W / 2) {
				ControlJoy(x2, H - y2);
			}
			if(x1 > W / 2 && y1 > bGameHeight || x2 > W / 2 && y2 > bGameHeight) {
				StartRun();
			}
		}
	}
	
	/**
	 * touchSpeed makes this apply once per press, and only a player of at least 10 segments speeds
	 * up; DrawSnake then sheds the tail while the head runs at speedFast.
	 */
	public void StartRun() {
		if(!touchSpeed) {
			touchSpeed = true;
			if(masSnake.size >= 10) {
				for(int i = 0; i < masSnake.size; i++) {
					obj = masSnake.get(i);
					obj.speed = obj.speedFast;
				}
			}
		}
	}

	/**
	 * Restores normal speed once per release.
	 */
	public void StopRun() {
		if(touchSpeed) {
			touchSpeed = false;
			for(int i = 0; i < masSnake.size; i++) {
				obj = masSnake.get(i);
				obj.speed = obj.speedOrg;
			}
		}
	}
	
	/**
	 * The joystick engages only when a touch comes within 32 * ss of its centre; after that any
	 * steering touch drives it, with the knob offset clamped to 32 * ss. The knob is placed with
	 * the angle from the previous call, and only then is angleJoy updated.
	 */
	public void ControlJoy(float px, float py) {
		dist = (int)Math.sqrt((px - jcx) * (px - jcx) + (py - jcy) * (py - jcy));
		if(dist < 32 * ss) joystick = true;
		if(joystick) {
			if(dist > 32 * ss) dist = 32 * ss;
			btnJoy.setX(jcx - btnJoy.getWidth() / 2 + (float)(dist * Math.cos(angleJoy * D2R)));
			btnJoy.setY(jcy - btnJoy.getHeight() / 2 + (float)(dist * Math.sin(angleJoy * D2R)));
			angleJoy = FindAngle(jcx, jcy, px, py);
		}
	}
	
	/**
	 * Recentres the knob and disengages the joystick, so the next steering touch must start near
	 * the centre again.
	 */
	public void StopJoy() {
		btnJoy.setX(jcx - btnJoy.getWidth() / 2);
		btnJoy.setY(jcy - btnJoy.getHeight() / 2);
		joystick = false;
	}
	
	/**
	 * Returns the direction from the first point to the second in degrees, -180 to 180; (0, 0) to
	 * (0, 5) gives 90.
	 */
	public float FindAngle(float x1, float y1, float x2, float y2) {
		return (float)(Math.atan2(y2 - y1, x2 - x1) * 180 / Math.PI);
	}

    /**
     * Builds the end-of-round dialog in grpSplash: a headline chosen by result, the final length,
     * the round time and a close button, and shows the banner ad on Android.
     */
    public void ShowSplash(String result) {
    	if(soundPlay) SoundSplash.play();
		paused = true;
        splash = true;
        score = masSnake.size;

		img = new Image(imgSplash);
		img.setWidth(300 * ss);
        img.setHeight(250 * ss);
        img.setX((W - img.getWidth()) / 2);
        img.setY((H - img.getHeight()) / 2);
		grpSplash.addActor(img);

		rect = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth() / 2, imgButtonBG.getHeight());
		rect2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth() / 2, 0, imgButtonBG.getWidth() / 2, imgButtonBG.getHeight());

		btn = new Image(rect);
		btn.setWidth(buttonWidth);
		btn.setHeight(buttonHeight);
		btn.setX(img.getX() + (img.getWidth() - btn.getWidth()) / 2);
		btn.setY(img.getY() + btn.getHeight() / 2);
		btn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				str = event.getTarget().getName();
				if(soundPlay) SoundMenuSelect.play();
				CloseSplash();
			}
		});
		grpSplash.addActor(btn);

		str = StringClose;
        lbl = new Label(str, new Label.LabelStyle(font, font.getColor()));
        lbl.setX(btn.getX() + (btn.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(btn.getY() + (btn.getHeight() - lbl.getHeight()) / 2);
        lbl.setTouchable(Touchable.disabled);
        grpSplash.addActor(lbl);
        if(result == "win") {
        	str = "YOU HAVE WON!";
        }
        if(result == "lose") {
        	str = "GAME OVER!";
        }
        if(result == "draw") {
        	str = "IT'S DRAW!";
        }
        lbl = new Label(str, new Label.LabelStyle(fontBig, fontBig.getColor()));
		lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(img.getY() + img.getHeight() - lbl.getHeight() * 1.5f);
		lbl.setTouchable(Touchable.disabled);
        grpSplash.addActor(lbl);
		
        str = "Length: " + score;
        lbl = new Label(str, new Label.LabelStyle(font, font.getColor()));
		lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(img.getY() + img.getHeight() / 2);
		lbl.setTouchable(Touchable.disabled);
        grpSplash.addActor(lbl);

		str = GameTime;
        lbl = new Label(str, new Label.LabelStyle(font, font.getColor()));
		lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(img.getY() + img.getHeight() / 2 - lbl.getHeight());
		lbl.setTouchable(Touchable.disabled);
        grpSplash.addActor(lbl);

        if(isAndroid) {
        	myRequestHandler.showAds(true);
        }
    }

    /**
     * status is still "game", so InitScreen starts a fresh round after the score has been saved.
     */
    public void CloseSplash() {
        paused = false;
        splash = false;
        grpSplash.clear();
        SaveScores();
        if(isAndroid) myRequestHandler.showAds(false);
        InitScreen();
    }

	/**
	 * Forwards raw touches to the HUD stage and the world stage; stageBG gets no input. Returning
	 * false leaves the event unconsumed.
	 */
	public boolean touchDown(int x, int y, int pointer, int button) {
		stage.touchDown(x, y, pointer, button);
		stage2.touchDown(x, y, pointer, button);
		return false;
	}
	
	public boolean touchUp(int x, int y, int pointer, int button) {
		stage.touchUp(x, y, pointer, button);
		stage2.touchUp(x, y, pointer, button);
		return false;
	}
	
	public boolean touchDragged(int x, int y, int pointer) {
		stage.touchDragged(x, y, pointer);
		stage2.touchDragged(x, y, pointer);
		return false;
	}

    /**
     * Only the camera follows the window size here; the stages keep the viewports they were
     * created with.
     */
    public void resize(int width, int height) {
        cam.viewportWidth = width;
        cam.viewportHeight = height;
        cam.update();
    }

    /**
     * On any screen but the menu, back returns to the menu and clears pause, splash and a pending
     * end timer so no splash appears later. On the menu it exits the process.
     */
    public boolean keyDown (int keycode) {
        if(keycode == Input.Keys.BACK) {
            if (!status.equals("menu")) {
                status = "menu";
                paused = false;
                splash = false;
                timerEnd = false;
                frameEnd = 0;
                InitScreen();
                if(isAndroid) myRequestHandler.showAds(true);
            } else {
            	System.exit(0);
            }
        }
        return false;
    }

    /**
     * The gesture callbacks return false so every event continues to this object's InputProcessor
     * methods.
     */
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    public boolean longPress(float x, float y) {
        return false;
    }

    public boolean keyTyped(char character) {
        return false;
    }

    public boolean keyUp(int keycode) {
        return false;
    }

    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    public boolean zoom(float initialDistance, float distance) {
    	if(status.equals("game")) {
		}
        return false;
    }

    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    public void pause(){}

	public void pinchStop(){}

    public void resume(){}
}
