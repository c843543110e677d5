/*
 * Runs a libGDX snake game with a menu, a saved top-ten score table, an info screen and a game
 * screen. In the game the player's snake is steered by an on-screen joystick, eats food items and
 * dead enemy snakes, and is chased by wandering enemy snakes. create loads assets, fills the text
 * tables and builds the first screen through InitScreen, which rebuilds every actor for the
 * current status string. Each render draws the three stages and then runs the per-status logic,
 * which for the game is DrawScreenGame: touch controls, timers, item orbits, player and enemy
 * movement, and collisions. Many fields such as obj, obj2, rect, img, str and dist are scratch
 * values reused by nearly every method, so each call overwrites what the previous one left there.
 * Scores persist in Preferences under the keys scores1 to scores10 and time1 to time10.
 */
package dallatia.wormio.snake;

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
 * One instance is registered twice in create's multiplexer: as the listener behind a
 * GestureDetector and as the raw processor whose touch handlers forward events to the stages.
 */
public class SnakeBattle implements ApplicationListener, GestureDetector.GestureListener, InputProcessor 
{
	SpriteBatch batch;
	GL20 gl; 
	/**
	 * stage holds HUD and menu actors in screen pixels, stage2 holds world actors (items, snakes,
	 * borders) seen through cam, and stageBG holds the tiled game background; render draws
	 * stageBG, then stage2, then stage.
	 */
	Stage stage, stage2, stageBG;
	Input input, input2;
	InputProcessor inputProc, inputProc2;
	Input.TextInputListener textListener;
	
	Actor actor, actBGStats;
	Actor actorMan;
	Image imgBG, img, btnJoy;
	Image btnMenu; 
	Image btnPause, btnMusic, btnSound;
	Image btn;
	
	boolean buttonOver, select;
	/**
	 * joystick turns true once a touch lands within 32*ss of the joystick centre and stays true
	 * until StopJoy.
	 */
	boolean musicPlay = true, mouseDown, joystick;
	boolean soundPlay = true;
	/**
	 * paused freezes the simulation part of DrawScreenGame; timerLoad and timerEnd drive
	 * CountTimeLoad and CountTimeEnd.
	 */
	boolean start, found, timerEnd, timerLoad, move, paused;
	/**
	 * splash is true while the end-of-round panel is up, and the corner button handlers ignore
	 * clicks while it is set; showRank is toggled by the rank button and read by DrawSnake.
	 */
	boolean splash, showRank = false;
	boolean isAndroid = true;
	
	/**
	 * touchSpeed records whether the boost is on, so StartRun and StopRun change segment speeds
	 * only on a transition.
	 */
	boolean touchJoy, touchSpeed; 
	
	TextureRegion rect, rect2; 
	ParticleEffect parEffect, parEffect2;
	ParticleEmitter parEmitter;
	
	OrthographicCamera cam;		
	
	BitmapFont font, fontBig, fontRank;	
	Label lbl, lblScore, lblTime;
	Label lblFPS, lblRank;
	
	Label.LabelStyle lblStyle, lblStyleBig;
	
	Group grp, grpGame, grpBG, grpItems;
	Group grpRank, grpSplash;
	Group grpSnake;
	
	GameObject obj2; 
	
	int count, countCollect;
	/**
	 * W and H are the screen size in pixels, read once in create.
	 */
	int k, n, H, W, menuNum;
	int id, c, cell, countCell, cellNear, menuX, menuY, menuWidth;
	int scoreHigh, numCells;
	int shiftTime, countAngle; 
	int countGoals, countTextResult;
	int menuNumPre, countCells, temp, typeResult, menuStartX, menuStartY;	
	int mode;
	int level,levelNum, levelNumPre, levelSaved, hMap;
	int menuItems; 
	/**
	 * wMap and hMap are half-extents: the playfield runs from -wMap to wMap and from -hMap to hMap
	 * around the origin. WC and HC are the reference layout size that ss scales from.
	 */
	int maxBonus = 4, bgNum = 1, wMap, WC, HC;
	int tempMas, num, numlines = 0, numBalls = 7, countSlide, shift, shiftCount = 3;
	int BLevelWidth;
	int BLevelHeight;
	int buttonWidth;
	int buttonHeight;
	int levelSpaceX;
	int levelSpaceY;
	int menuHeight;
	int menuSpace;
	int levelX;
	int levelY;
	int levelStartX;
	int levelStartY;		
	int rowsLevels = 5, colsLevels = 10;
	int bGameWidth;
	int bGameHeight;
	int countHour;
	int countMin;
	int countSec;
	int sx;
	int sy;	
	
	int scorePerItem, scoreLevel, scorePerClick;
	float cellSize;
	
	float frameEnd;
	float xPos, yPos; 
	float x1, y1, x2, y2;
	float angle, size, distX, distY, dist, ss;
	float mouseX, mouseY;
	int xStart, yStart;
	float velX, velY, jcx, jcy;
	float stepCam = 0.005f;
	/**
	 * Heading in degrees written by ControlJoy and read by GetDir; at 90 the player moves straight
	 * up (+y).
	 */
	float angleJoy = 90;
	float distPre;
	float angleSnake, angleSnakePre, angleSnakeSub; 	
	float frameLoad; 
	float scrollX, scrollY, curFrame;
	float curFrameItem, curFrameSnake;
	
	/**
	 * Degree-to-radian and radian-to-degree factors used with Math.cos, Math.sin and the angle
	 * fields.
	 */
	float D2R = (float)Math.PI / 180;
	float R2D = 57.29578f;
	
	/**
	 * Amount each segment's scale grows when a snake gains a segment and shrinks when it loses one
	 * while boosting.
	 */
	float stepScale = 0.01f;
	int type;
	
	float dt; 
	String str, gameResult;
	String GameTime, GameTimeSec, GameTimeMin, GameTimeHour; 
	String gameFolder = "snakebattle";
	
	String [] masConsonants, masVowels;
	Array<String> masMenu = new Array<String>(), masHelp = new Array<String>();
	
	String status = "";
	
	GameObject objNew, objBody, objLast, obj3;

	/**
	 * Top-ten table, filled by LoadScores and rewritten by SaveScores; the list position, not
	 * textPlace, decides the rank shown.
	 */
	Array<GameObject> masScores = new Array<GameObject>(); 
	Array<GameObject> masField = new Array<GameObject>();
	Array<GameObject> masTextScore = new Array<GameObject>();
	/**
	 * Food items; each keeps a home position (xStart, yStart) and circles it in DrawItems.
	 */
	Array<GameObject> masItems = new Array<GameObject>(), masParticles = new Array<GameObject>();
	GameObject obj, objSnake, objTextScore; 
	GameObject objSnakes, objSnakesHead, objSnakesOther, objItem;
	
	/**
	 * masSnakes holds one container per enemy whose body array lists its segments, head at index
	 * 0. masRank is rebuilt each frame by GetRank, and masRankStats holds the ten label rows made
	 * by InitRank.
	 */
	Array<GameObject> masSnakes = new Array<GameObject>(), masRankStats = new Array<GameObject>(), masRank = new Array<GameObject>();
	
	int moveDir;
	
	Texture tex;
	Texture imgButtonMenu, imgButtonPause, imgButtonSpeed;
	Texture imgButtonSound, imgButtonMusic; 

	Texture imgTitle, imgBGMenu, imgBGOptions, imgBorder; 
	Texture imgBGGame;
	Texture imgAd;
	Texture imgButtonBG, imgBLevelBG;	
	Texture imgButtonRank, imgSplash;
	Texture imgJoystick, imgJoystickBase;
	Texture imgSnake, imgSnakeDead;
	
	Sound SoundSplash, SoundRemove, SoundChange, SoundDrop, SoundMenuSelect, SoundMenuEnter;
	
	// sorts by score, highest first
	Comparator <GameObject> comp = new Comparator<GameObject>() {
	public int compare(GameObject first, GameObject second) {
	// Returning 1 when first is smaller moves the larger score ahead: comparing 5 with 12 gives 1,
	// so 12 is placed before 5.
	if (first.score < second.score) return 1;
	if (first.score > second.score) return -1;
	return 0;
	}
	};	
	int maxItems, maxSnakes;
	
	int xp, yp; 
	
	int score, rank;
	
	int countMove, countMoveMax = 20;
	
	/**
	 * Supplied by the platform launcher; used to show or hide ads, show an interstitial and open a
	 * link.
	 */
	public IActivityRequestHandler myRequestHandler;
	
     int rnd, lengthSnake; 
     
     /**
      * Last touch position in bottom-up screen coordinates, updated by CheckControls.
      */
     Vector2 posPre = new Vector2();
     boolean touched;
     
	/**
	 * The player's segments, head at index 0; its size is the length shown in the HUD and saved as
	 * the score.
	 */
	Array<GameObject> masSnake = new Array<GameObject>();
	
	String StringExit, StringMenu;
	String StringPlay, StringLevels, StringCredits, StringScores;
	String StringOptions, StringHelp, StringScore, StringLives, StringLevel, StringTime;
	String StringNext, StringPlayer, StringClose, StringAuthor, StringEnterName;

	String Lang;
	Preferences prefs; 
	
	// constructor to keep a reference to the main Activity
	public SnakeBattle( IActivityRequestHandler myRequestHandler ) 
	{
	 this.myRequestHandler = myRequestHandler;
 	}		
		
	/**
	 * Sets up screen-scaled sizes, stages, camera, input, fonts, textures and sounds, then shows
	 * the first screen. Init must run before menuStartY is computed because it fills masMenu and
	 * sets menuItems, and LoadInfo must run before InitScreen so the score table exists.
	 */
	public void create() 
	{
	   status = "menu";
	  
	   W = Gdx.graphics.getWidth();
	   H = Gdx.graphics.getHeight();
	   
	   WC = 800;   
       // ss scales every size designed for an 800-pixel-wide layout; on a 1600-wide screen ss is
       // 2, so bGameWidth becomes 96 and menuWidth 320.
       ss = W / (float)WC;
	 		   
	   HC = 480;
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
	   
	   // With a 2000 half-width this keeps up to 400 food items on the field.
	   maxItems = wMap / 5; 
	   maxSnakes = 30;
	  	 
	   gl = Gdx.graphics.getGL20();
          
       // StretchViewport sized W by H makes one stage unit one pixel at the size read in create.
       stage = new Stage(new StretchViewport(W, H));
	   stage2 = new Stage(new StretchViewport(W, H));
	   stageBG = new Stage(new StretchViewport(W, H));
	   
	   // The world camera starts with a wMap by hMap viewport; resize later replaces that with the
	   // window size, and DrawSnake keeps it centred on the player's head.
	   cam = new OrthographicCamera(wMap, hMap);
       cam.position.set(wMap / 2, hMap / 2, 0);
	
       cam.zoom = 1f;

	   // Only stage2 uses the world camera, so items, snakes and borders move with it while the
	   // HUD and background stages stay in screen space.
	   stage2.getViewport().setCamera(cam);
		
	   // GestureDetector is first, and its callbacks here all return false, so each touch also
	   // reaches this class, whose touchDown, touchUp and touchDragged hand it to stage and
	   // stage2.
	   InputMultiplexer multiplexer = new InputMultiplexer();	
	   multiplexer.addProcessor(new GestureDetector(this));
	   multiplexer.addProcessor(this);
	   input = Gdx.app.getInput();
	   input.setInputProcessor(multiplexer);
	   // The back key is caught so keyDown can return to the menu instead of the system closing
	   // the app.
	   input.setCatchBackKey(true);
	  
	   prefs = Gdx.app.getPreferences(gameFolder);
	   prefs.flush();
	   	   	   
	   font = new BitmapFont(Gdx.files.internal("data/fnt/font.fnt"), false);
	   fontRank = new BitmapFont(Gdx.files.internal("data/fnt/font2.fnt"), false);
	 	  	
	   fontBig = new BitmapFont(Gdx.files.internal("data/fnt/font.fnt"), false);
	   
	   // At ss 1 the normal and rank fonts draw at 0.4 of their file size and the big font at 0.6.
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
	   
	   // Init fills the string tables and masMenu; InitAudio loads the six sound effects that
	   // dispose later frees.
	   Init();
	   InitAudio();
	   
	   // Example at 800x480 with ss 1: menuHeight 48, menuSpace 4 and three items give (480 - 156
	   // + 4) / 2 = 164.
	   menuStartX = (W - menuWidth) / 2;
	   menuStartY = (H - menuItems * (menuHeight + menuSpace) + menuSpace) / 2;	   
	   
	   // Example at 800 wide with ss 1: 64-pixel level buttons with 8-pixel gaps in 10 columns
	   // give (800 - 720 - 8) / 2 = 36.
	   levelStartX = (W - colsLevels * (BLevelWidth + levelSpaceX) - levelSpaceX) / 2; 
	   levelStartY = (H - (rowsLevels - 2) * (BLevelHeight + levelSpaceY) - levelSpaceY) / 2;
	   
	   LoadInfo();
	   InitScreen(); 
	   
	 }	

	/**
	 * Loads a texture from data/img, stores it in the shared tex field and returns it; every image
	 * except the two named tile sheets gets linear filtering for smoother scaling.
	 */
	public Texture LoadImage(String name)
	{
		
	tex = new Texture(Gdx.files.internal("data/img/" + name));
	
    if (!name.equals("tiles.png") && !name.equals("tilesBG.png"))	
	 tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	
	return tex; 
	
	}
	
 /**
  * imgBLevelBG and imgButtonMusic are never loaded in create, and imgAd only once the menu shows,
  * so they are disposed only when set.
  */
 public void dispose()
 {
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
  * Fills the localized strings for the language in Lang, the help lines and the main menu entries.
  */
 public void Init()
 {  
 	  
  masConsonants = new String [] {"b", "c", "d", "f", "g", "h", "j", "k", "l", "m", "n", "p", "q", "r", "s", "t", "v", "w", "x", "z"};
  masVowels = new String [] {"a", "e", "i", "o", "u", "y"};
  
  // Lang is fixed to "en" here, so the English block supplies the strings and three help lines.
  Lang = "en";
          
  if (Lang.equals("en"))
  {
  StringAuthor = "Northwind Games";  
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
  
  if (Lang.equals("ru"))
  {
  StringAuthor = "Иван Смирнов";   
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
  
  // The order here is the contract with InitMenu: entry i becomes actor name "bMenu" + i, and its
  // click handler maps bMenu0 to game, bMenu1 to scores and bMenu2 to info.
  masMenu.add(StringPlay);
  masMenu.add(StringScores);
  masMenu.add("INFO");
  
  menuItems = masMenu.size;
  
 } 

 /**
  * Rebuilds the whole UI for the current status; every screen change goes through here. Stages and
  * groups are emptied first, the screen's actors are added to the groups, and the groups are
  * attached to their stages at the end.
  */
 public void InitScreen()
 {
 
   // Clearing stage and stage2 also detaches the groups, and emptying the groups drops the
   // previous screen's actors; stageBG is not cleared, but its only group is emptied and re-added
   // below.
   stage.clear(); 	  
   stage2.clear(); 
   grpBG.clear(); 
   grpGame.clear(); 
   grpRank.clear(); 
   grpSnake.clear();
   grpSplash.clear(); 
   grpItems.clear();
  	    
   // The loading screen shows a centred label and starts the five-second timer that CountTimeLoad
   // counts down.
   if (status.equals("load")) {
	       	   
	   InitBG(imgBGOptions);
	   
	   str = "LOADING ..."; 
	   lbl = new Label(str, lblStyle);
   	   lbl.setX((W - lbl.getWidth()) / 2);
	   lbl.setY((H - font.getCapHeight()) / 2);
	   
	   grpGame.addActor(lbl);
	   
	   timerLoad = true; 
	   
	   }	  
	   
   else if (status.equals("menu")) {
	   
	   InitBG(imgBGMenu);
	   InitTitle();
   	   InitMenu();
   	   InitAd(); 
   	   
   	   }
  
   else if (status.equals("levels")) {
	   
	   InitBG(imgBGOptions);
   	   }
   
   else if (status.equals("game"))
   {
   
   InitScreenGame();
   
   }
   
   else
   {
   
   // Scores and info share the options background and differ only in the text they add.
   InitBG(imgBGOptions);
   
   if (status.equals("scores")) InitTextScores(); 
   if (status.equals("info"))  InitTextInfo();
           
   }

   // Every screen except load and menu gets the corner button that returns to the menu.
   if (!status.equals("load") && !status.equals("menu"))
   {
   InitButtonMenu();
   }
      
   // Attaching grpGame, grpRank, then grpSplash to stage makes the end-of-round panel draw over
   // the rank list and HUD.
   stageBG.addActor(grpBG);
   stage2.addActor(grpItems);
   stage2.addActor(grpSnake);
      
   stage.addActor(grpGame);  
   stage.addActor(grpRank);
   stage.addActor(grpSplash);
    	
 }
 
 /**
  * Builds the HUD labels along the top edge, each placed a fixed scaled offset right of the
  * previous one; DrawText refreshes their text every frame.
  */
 public void InitText()
 {
  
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
  * Builds one button and centred caption per masMenu entry, stacked downwards from menuStartY
  * measured from the top of the screen.
  */
 public void InitMenu()
 {
 		
  n = 0;
  
  menuStartX = (W - menuWidth) / 2;
  menuStartY = (H - menuItems * (menuHeight + menuSpace) + menuSpace) / 2;
  
  for (int i = 0; i < menuItems; i++)
  {
  menuX = menuStartX;
  // menuY is measured from the top, so the image y is H - menuY; with the numbers in create, item
  // 0 lands at y 268 and item 1 at 216.
  menuY = menuStartY + n * (menuSpace + menuHeight) + menuHeight;
  
  // The button face is the left half of imgButtonBG.
  rect = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth() / 2, imgButtonBG.getHeight());
  rect2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth() / 2, 0, imgButtonBG.getWidth() / 2, imgButtonBG.getHeight());
  
  img = new Image(rect);
  img.setName("bMenu" + n);
  img.setWidth(menuWidth);
  img.setHeight(menuHeight);    
  img.setX(menuX);
  img.setY(H - menuY);
  
  img.addListener(new ClickListener() {
  public void clicked(InputEvent e, float x, float y) {
  
  // The clicked actor's name picks the new status, and InitScreen then builds that screen.
  str = e.getTarget().getName();  
  if(soundPlay) SoundMenuSelect.play();
          
  if (str.equals("bMenu0"))
   {
   status = "game"; 
   }
  
  if (str.equals("bMenu1"))
   {
   
   status = "scores"; 
   
   }

  if (str.equals("bMenu2"))
   {
   status = "info"; 

   }
  
  
  // Ads are hidden before switching away from the menu.
  if (isAndroid) myRequestHandler.showAds(false);  
  
  InitScreen(); 
     
  }
  });
 	  	   
  grpGame.addActor(img);

  lbl = new Label(masMenu.get(i), new Label.LabelStyle(font, font.getColor())); 
  lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
  lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
  // Captions ignore touches so a click on the text reaches the button image under it.
  lbl.setTouchable(Touchable.disabled);
  grpGame.addActor(lbl);
    
  n++;
  
  }
  
 }
  
 /**
  * Builds the rocking promo image at the right edge of the menu; clicking it asks the platform
  * handler to open its link.
  */
 public void InitAd()
 { 	
	
    // The menu is rebuilt on every visit, so the previous texture is freed before a new one is
    // loaded; without this each visit would keep another texture alive.
    if (imgAd != null) imgAd.dispose();
    imgAd = new Texture(Gdx.files.internal("data/img/ad.png"));
    img = new Image(imgAd);
    img.setName("bMenu");
    img.setWidth(ss * 90);
    img.setHeight(ss * 90);
    img.setOriginX(img.getWidth() / 2);
    img.setOriginY(img.getHeight() / 2);

    img.setX(W - img.getWidth() * 1.5f);
    img.setY((H - img.getHeight()) / 2);
    img.setRotation(-10);
	  
    img.addListener(new ClickListener() {
    		public void clicked(InputEvent e, float x, float y) {
    			
    			myRequestHandler.OpenLink(); 
    			
    		}
    	});     
    
    // With the origin at the centre, the image swings between -10 and 10 degrees around its
    // middle, one second each way, forever.
    img.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(10, 1), Actions.rotateTo(-10, 1))));
    
    grpGame.addActor(img); 
    
 }
 
 public void LoadInfo()
 {
  LoadScores();   
 }
 
 /**
  * Reads ten entries from preferences into masScores. A missing integer key reads as 0, and a
  * missing time falls back to "00:00:00".
  */
 public void LoadScores()
 {
	 
 masScores.clear();
 
 for (int i = 0; i < 10; i++)
 {
 obj = new GameObject();	 
 obj.score = prefs.getInteger("scores" + (i + 1));
 obj.textPlace = Integer.toString(i + 1); 
 obj.textUser = "Player";
 obj.textScores = Integer.toString(obj.score);
 obj.textTime = prefs.getString("time" + (i + 1));
 if (obj.textTime == "") obj.textTime = "00:00:00";
 masScores.add(obj);
 }
 
 }
 
 /**
  * Stores level only when it beats levelSaved, then flushes.
  */
 public void SaveInfo()
 {
 if (level > levelSaved)
 {   
 levelSaved = level;
 prefs.putInteger("level", levelSaved);
 }

 prefs.flush(); 
	 
 }
 
 /**
  * Inserts the current score into the table and writes all ten entries back. The new entry goes
  * before the first stored score it equals or beats, and the last entry is popped so the table
  * stays at ten. Example: stored 50, 30, 20 and a score of 30 put the new entry at index 1, ahead
  * of the old 30. A score of 0 is never inserted.
  */
 public void SaveScores()
 {
 
 for (int i = 0; i < masScores.size; i++)
 {
 obj = masScores.get(i); 

 if (score > 0 && score >= obj.score)
 {
 obj2 = new GameObject();
 obj2.score = score;
 obj2.textPlace = Integer.toString(i + 1); 
 obj2.textUser = "Player";
 obj2.textScores = Integer.toString(score);
 obj2.textTime = GameTime;
 masScores.insert(i, obj2);
 masScores.pop();
 // Stopping here keeps the score from being inserted more than once.
 break;
 }
 
  
 }
 	 
 // All ten keys are rewritten because an insertion shifts every later entry to a new index.
 for (int i = 0; i < masScores.size; i++)
 {
 obj = masScores.get(i); 	
 prefs.putInteger("scores" + (i + 1), obj.score); 
 prefs.putString("time" + (i + 1), obj.textTime);	 
 }

 prefs.flush();
	 
 }
 
 /**
  * Lays out the score table as four columns per row (place, name, score, time), centred vertically
  * around the middle of the screen.
  */
 public void InitTextScores()
 { 
 	
 // Example with H 480, a 20-pixel line height and ten rows: the first row sits at (480 + 160) / 2
 // = 320 and the last at 140.
 yPos = (H + font.getLineHeight() * (masScores.size - 2)) / 2;
 
 for (int i = 0; i < masScores.size; i++)
 {
 
 obj = masScores.get(i); 
  
 Label lbl = new Label(Integer.toString(i + 1) + ".", new Label.LabelStyle(font, font.getColor())); 
 lbl.setX((W - W * 0.4f) / 2); 
 lbl.setY(yPos - i * font.getLineHeight());
 grpGame.addActor(lbl);
 
 Label lblUser = new Label(obj.textUser, new Label.LabelStyle(font, font.getColor())); 
 lblUser.setX(lbl.getX() + 60 * ss); 
 lblUser.setY(lbl.getY());
 grpGame.addActor(lblUser);
 
 Label lblScore = new Label(obj.textScores, new Label.LabelStyle(font, font.getColor())); 
 lblScore.setX(lbl.getX() + 260 * ss); 
 lblScore.setY(lbl.getY());
 grpGame.addActor(lblScore);
 
 Label lblTime = new Label(obj.textTime, new Label.LabelStyle(font, font.getColor())); 
 lblTime.setX(lbl.getX() + 380 * ss); 
 lblTime.setY(lbl.getY());
 grpGame.addActor(lblTime);
 
 }
 
 
 }
     
 /**
  * Adds the top-right button that goes back to the menu; it does nothing while the splash panel is
  * shown.
  */
 public void InitButtonMenu()
 { 
   
  rect = new TextureRegion(imgButtonMenu, 0, 0, 64, 64);
  img = new Image(rect);
  img.setWidth(bGameWidth);
  img.setHeight(bGameHeight); 
  img.setX(W - img.getWidth() - 4 * ss); 
  img.setY(H - bGameHeight - 4 * ss);
   
  img.addListener(new ClickListener() {
  public void clicked(InputEvent e, float x, float y) {
  
  str = e.getTarget().getName();
      
  if (!splash)
  { 
  paused = false;
  if(soundPlay) SoundMenuSelect.play();      
   
  // Leaving a game this way still records the current length in the score table.
  if (status.equals("game")) {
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
  * Adds the top-left pause toggle, showing the right half of the texture while running and the
  * left half while paused.
  */
 public void InitButtonPause()
 {
  
	rect = new TextureRegion(imgButtonPause, 0, 0, imgButtonPause.getWidth() / 2, imgButtonPause.getHeight());  
	rect2 = new TextureRegion(imgButtonPause, imgButtonPause.getWidth() / 2, 0, imgButtonPause.getWidth() / 2, imgButtonPause.getHeight());  
   
   if (!paused) btnPause = new Image(rect2);	  
   else btnPause = new Image(rect);
   
  btnPause.setWidth(bGameWidth);
  btnPause.setHeight(bGameHeight);
  btnPause.setX(4 * ss);
  btnPause.setY(H - bGameHeight - 4 * ss); 
  
  grpGame.addActor(btnPause);
  
  btnPause.addListener(new ClickListener() {
  public void clicked(InputEvent e, float x, float y) {
  
  str = e.getTarget().getName(); 	  
 
  if (!splash)
  {    
  if(soundPlay) SoundMenuSelect.play();

  paused = !paused;
  // The old image is removed before the rebuild so the two faces don't stack, and the new image
  // picks its face from the toggled flag.
  grpGame.removeActor(btnPause);  
  InitButtonPause();
  
  }
     
  }
  });  
     
  
 } 
 
 /**
  * Places btnMusic just right of the pause button; imgButtonMusic, btnMusic and btnPause must
  * already be set. A click when not paused or showing the splash flips musicPlay and rebuilds the
  * button.
  */
 public void InitButtonMusic()
 {
  
   rect = new TextureRegion(imgButtonMusic, 0, 0, imgButtonMusic.getWidth() / 2, imgButtonMusic.getHeight());  
   rect2 = new TextureRegion(imgButtonMusic, imgButtonMusic.getWidth() / 2, 0, imgButtonMusic.getWidth() / 2, imgButtonMusic.getHeight());  

   btnMusic.setWidth(bGameWidth);
   btnMusic.setHeight(bGameHeight);
   btnMusic.setX(btnPause.getX() + btnPause.getWidth() + 4 * ss); 
   btnMusic.setY(btnPause.getY());
   
   grpGame.addActor(btnMusic);
  
   btnMusic.addListener(new ClickListener() {
   public void clicked(InputEvent e, float x, float y) {
   
   str = e.getTarget().getName(); 	  
  
   if (!paused && !splash)
   {  
   if(soundPlay) SoundMenuSelect.play();  	  
   musicPlay = !musicPlay;  
   grpGame.removeActor(btnMusic);   
   InitButtonMusic();
   }
      
   }
   });

 }

 /**
  * Adds the sound toggle one button width right of the pause button; it shows the right half of
  * the texture when sound is off, and the rebuild on click makes the face match the new state.
  */
 public void InitButtonSound()
 {
  
   rect = new TextureRegion(imgButtonSound, 0, 0, imgButtonSound.getWidth() / 2, imgButtonSound.getHeight());  
   rect2 = new TextureRegion(imgButtonSound, imgButtonSound.getWidth() / 2, 0, imgButtonSound.getWidth() / 2, imgButtonSound.getHeight());

   if (!soundPlay) btnSound = new Image(rect2);	  
   else btnSound = new Image(rect);

   btnSound.setWidth(bGameWidth);
   btnSound.setHeight(bGameHeight);
   btnSound.setX(btnPause.getX() + (bGameWidth + 4 * ss)); 
   btnSound.setY(btnPause.getY());
  
   grpGame.addActor(btnSound);
   
   btnSound.addListener(new ClickListener() {
   public void clicked(InputEvent e, float x, float y) {
   
   str = e.getTarget().getName(); 	  
  
   if (!paused && !splash)
   {    	  
   if(soundPlay) SoundMenuSelect.play();
   soundPlay = !soundPlay;  
   grpGame.removeActor(btnSound);   
   InitButtonSound();
   }
      
   }
   });

 }
 
 /**
  * Places the speed image in the bottom-right corner; the boost itself comes from CheckMultiTouch,
  * which starts it for any touch on the right half below the top button strip.
  */
 public void InitButtonSpeed()
 {  
  rect = new TextureRegion(imgButtonSpeed, 0, 0, 110, 110);
  btn = new Image(rect);
  btn.setWidth(100 * ss);
  btn.setHeight(100 * ss); 
  btn.setX(W - (btn.getWidth() + 86 * ss)); 
  btn.setY(0);
   
  btn.addListener(new ClickListener() {
  public void clicked(InputEvent e, float x, float y) {
  
  str = e.getTarget().getName();  	  
	
  if (!paused)
  {
  }
     
  }
  });
  
  grpGame.addActor(btn);
  
 } 
 
 /**
  * Places the rank toggle left of the menu button; at ss 1 its x is 800 - 52 * 2.5 = 670. A click
  * flips showRank, which DrawSnake reads each frame.
  */
 public void InitButtonRank()
 { 
   
  rect = new TextureRegion(imgButtonRank, 0, 0, 64, 64);
  img = new Image(rect);
  img.setWidth(bGameWidth);
  img.setHeight(bGameHeight);
  img.setX(W - (img.getWidth() + 4 * ss) * 2.5f); 
  img.setY(H - bGameHeight - 4 * ss);
   
  img.addListener(new ClickListener() {
  public void clicked(InputEvent e, float x, float y) {
  
  str = e.getTarget().getName();     	  
	   
  if (!paused && !splash)
  {
  if(soundPlay) SoundMenuSelect.play(); 
  showRank = !showRank; 
  }
   
  }
  });
  
  grpGame.addActor(img);
  
 } 
 
 /**
  * Builds the joystick base, 120*ss wide and centred at (80*ss, 80*ss), and a knob two thirds its
  * size; ControlJoy moves the knob and StopJoy recentres it.
  */
 public void InitJoystick()
 {
	 	 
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
  * Loads two particle effects from data/par and places them 64 pixels either side of the screen
  * centre.
  */
 public void InitParticles()
 {
   
  parEffect = new ParticleEffect();
  parEffect.load(Gdx.files.internal("data/par/par1"), Gdx.files.internal("data/par"));
  parEffect.setPosition(W / 2 + 64, H / 2);
  
  parEffect2 = new ParticleEffect();
  parEffect2.load(Gdx.files.internal("data/par/par2"), Gdx.files.internal("data/par"));
  parEffect2.setPosition(W / 2 - 64, H / 2);
  
 }
 
 public void InitAudio()
 {

  SoundChange = NewSound("change.wav");
  SoundDrop = NewSound("drop.wav");
  SoundMenuEnter = NewSound("menuEnter.wav");
  SoundMenuSelect = NewSound("menuSelect.wav");
  SoundRemove = NewSound("remove.wav");
  SoundSplash = NewSound("splash.wav");
  
 }
 
 /**
  * Takes the path as given, while NewSound prefixes data/snd/.
  */
 public Music NewMusic(String name)
 {
  return Gdx.audio.newMusic(Gdx.files.getFileHandle(name, Files.FileType.Internal));
 }
     
 public Sound NewSound(String name)
 {
  return Gdx.audio.newSound(Gdx.files.getFileHandle("data/snd/" + name, Files.FileType.Internal));
 }
 
 /**
  * Builds a new round. InitSnake must run before InitSnakes because enemies spawn around the
  * player's tail and aim at it, and InitButtonPause must run before InitButtonSound because the
  * sound button is placed from btnPause.
  */
 public void InitScreenGame()
 { 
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
  * Resets the round clock and camera zoom.
  */
 public void StartUp()
 {
	 
 countSec = 0;
 countMin = 0;
 countHour = 0;
 start = false;
 GameTime = "00:00:00";
  
 cam.zoom = 1;
 
 }

 /**
  * Crops the texture to its middle 768 rows and stretches that across the screen; a 1024-high
  * texture gives hd 128, so rows 128 to 896 are used.
  */
 public void InitBG(Texture tex)
 {
   
  int hd = (tex.getHeight() - 768) / 2;
  rect = new TextureRegion(tex, 0, hd, tex.getWidth(), tex.getHeight() - 2 * hd);
  
  actor = new Image(rect);
  actor.setWidth(W);
  actor.setHeight(H);
  
  grpGame.addActor(actor);
  	 
 }

 /**
  * Loads one of bg1 to bg9 at random and tiles a 256-pixel patch of it across an area larger than
  * the playfield, centred on the screen. At ss 1 that is (2000 / 256 = 7) * 2 + 7 = 21 tiles each
  * way. DrawSnake then slides grpBG against the player's motion.
  */
 public void InitBGGame()
 {
 
  rnd = (int) (Math.random() * 9) + 1;
  str = "bg" + Integer.toString(rnd);
	  
  // The previous round's background texture is freed before the new one replaces it.
  imgBGGame.dispose();
  imgBGGame = LoadImage("bg/" + str + ".png");
  imgBGGame.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
  
  int dim = 256;
  float dimScaled = dim * ss;
  
  int tw = (int) (wMap / dimScaled) * 2 + 7; 
  int th = (int) (hMap / dimScaled) * 2 + 7;
  
  rect = new TextureRegion(imgBGGame, 0, 0, dim, dim);
  
  for (int j = 0; j < th; j++)
  for (int i = 0; i < tw; i++)
  {
  imgBG = new Image(rect);
  imgBG.setWidth(dimScaled);
  imgBG.setHeight(dimScaled);
  imgBG.setX(i * dimScaled);
  imgBG.setY(j * dimScaled);
  grpBG.addActor(imgBG);    
  }
  
  grpBG.setX((W - tw * dimScaled) / 2);
  grpBG.setY((H - th * dimScaled) / 2);
  
 }
     
  /**
   * Adds four 16*ss-thick strips along the edges of the playfield square directly to stage2, so
   * they sit in world coordinates under the camera; InitScreen clears stage2, so they are rebuilt
   * every round.
   */
  public void InitBorders()
  {
 
   img = new Image(imgBorder);
   img.setWidth(wMap * 2);
   img.setHeight(16 * ss);
   img.setX(-wMap);
   img.setY(-hMap);
   stage2.addActor(img);  
	   
   img = new Image(imgBorder);
   img.setWidth(wMap * 2);
   img.setHeight(16 * ss);
   img.setX(-wMap);
   img.setY(hMap);
   stage2.addActor(img);     
  
   img = new Image(imgBorder);
   img.setWidth(16 * ss);
   img.setHeight(hMap * 2);
   img.setX(-wMap);
   img.setY(-hMap);
   stage2.addActor(img);     
   	   
   img = new Image(imgBorder);
   img.setWidth(16 * ss);
   img.setHeight(hMap * 2);   
   img.setX(wMap);
   img.setY(-hMap);
   stage2.addActor(img);  
   	   
  }
     
  /**
   * Uses row 0 of the 1024x128 title strip, or row 1 when Lang is "ru", stretched to the full
   * width at the top of the screen.
   */
  public void InitTitle()
  { 
   int row = 0; 
   if (Lang == "ru") row = 1;   
   rect = new TextureRegion(imgTitle, 0, row * 128, 1024, 128);
   
   actor = new Image(rect);
   actor.setWidth(W);
   actor.setHeight(128 * ss); 
   actor.setX((W - actor.getWidth()) / 2);
   actor.setY(H - actor.getHeight());
   
   grpGame.addActor(actor);
  	 
  }
     
  /**
   * Refills the field with maxItems random items.
   */
  public void InitItems()
  {
  
  masItems.clear();
  
  for (int i = 0; i < maxItems; i++)
  NewItem();  
	  
  }
  
  /**
   * Random type 0 to 7, size 4 to 20 units, and a position anywhere in the playfield square.
   */
  public void NewItem()
  {
	  
  type = (int)(Math.random() * 8);
  size = (float)(Math.random() * 16 + 4);
  xPos = (float)(Math.random() * wMap * 2) - wMap; 
  yPos = (float)(Math.random() * hMap * 2) - hMap;

  AddItem(type, xPos, yPos, size);
  
  }
  
  /**
   * Creates an item that circles its start point in DrawItems: 2 to 6 degrees per frame, radius 2
   * to 5, in a random direction. The sprite is column type of row 0 of the snake sheet, so dropped
   * segments passed in with their colour become items of the same colour. AddRegion centres the
   * image on (x, y).
   */
  public void AddItem(int type, float x, float y, float size)
   {
   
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
   if ((int)(Math.random() * 2) == 0) objItem.direction = -1;
   
   AddRegion(grpItems, objItem, imgSnake, objItem.type * 128, 0, 128, 128); 

   masItems.add(objItem);
   
   }  
  
  /**
   * Builds the player's ten segments in one random colour column. The head uses row type (1 or 2)
   * of the sheet and the body row 0. Example at ss 1: width is 20 and y = 50 - 10i, so the head
   * sits at y 50 and the tail at -40, each half a width apart. Normal speed is 3*ss and boost
   * speed 6*ss.
   */
  public void InitSnake()
  {
	  
  rnd = (int) (Math.random() * 8);	  
  lengthSnake = 10; 
  masSnake.clear();
  
  for (int i = 0; i < lengthSnake; i++)
  {
  obj = new GameObject();	  
  obj.id = masSnake.size - 1;
  obj.name = "snake" + obj.id; 	
  obj.type = 1 + (int) (Math.random() * 2);
  obj.color = rnd;  
  obj.width = lengthSnake * 2 * ss;
  obj.height = lengthSnake * 2 * ss;
  obj.x = 0;
  obj.y = (lengthSnake / 2 * (obj.width) / 2) - (i * obj.width / 2);
  obj.speed = 3 * ss;
  obj.speedOrg = 3 * ss;    
  obj.speedFast = 6 * ss;
  obj.eat = 0;
  obj.dead = false;
  	  
  if (i == 0)
  {
  AddRegion(grpSnake, obj, imgSnake, obj.color * 128, obj.type * 128, 128, 128);    
  }
  else
  {
  AddRegion(grpSnake, obj, imgSnake, obj.color * 128, 0, 128, 128);      
  }
  
  masSnake.add(obj);
    
  }  
    
  // The camera starts centred on the head.
  objSnake = masSnake.get(0);
  cam.position.x = objSnake.x;
  cam.position.y = objSnake.y;
  
  }
  
  /**
   * Tries maxSnakes spawns; NewSnake skips positions outside the playfield, so a round can start
   * with fewer than 30 enemies.
   */
  public void InitSnakes()
  {
   
  masSnakes.clear();
  
  for (int j = 0; j < maxSnakes; j++)
  	NewSnake();
  
  }  

  /**
   * Picks a random point at distance W from the player's last segment and spawns an enemy there
   * only if it lies inside the playfield. objSnake is left pointing at the tail until GetDir
   * resets it to the head.
   */
  public void NewSnake()
  {
	  
  objSnake = masSnake.get(masSnake.size - 1);	  
  angle = (float) (Math.random() * 360);  
  
  xPos = (float) (objSnake.x + W * Math.cos(angle * D2R));
  yPos = (float) (objSnake.y + W * Math.sin(angle * D2R));
  
  if (xPos > -wMap && xPos < wMap && yPos > -hMap && yPos < hMap)
  	AddSnake(xPos, yPos);
  
  }
  
   /**
    * Builds an enemy of 10 to 29 segments, each (length + 16)*ss wide, laid out from the spawn
    * point heading away from objSnake. The heading grows by 2 degrees per segment, so the body
    * curves slightly. After the final -180 the head heads toward the player, turned by 2 degrees
    * per segment. Speed, normal speed and fast speed are all 3*ss here.
    */
   public void AddSnake(float x, float y)
   {
   
   objNew = new GameObject(); 	   
   objNew.scale = 1; 
   objNew.speed = 3 * ss;
   objNew.speedOrg = 3 * ss;
   objNew.speedFast = 3 * ss;
   objNew.angle = FindAngle(x, y, objSnake.x, objSnake.y) + 180;
   objNew.way = 0;
   objNew.wayMax = (float) (Math.random() * 100);
   objNew.body.clear();
   
   rnd = (int) (Math.random() * 8);
   lengthSnake = (int) (Math.random() * 20) + 10;
   
   for (int i = 0; i < lengthSnake; i++)
   {
   	   
   objBody = new GameObject();
   objBody.id = n; 
   objBody.name = "enemyBody" + objNew.id;
   objBody.type = (int) (1 + (Math.random() * 2));
   objBody.color = rnd; 
   objBody.width = (lengthSnake + 16) * ss;
   objBody.height = (lengthSnake + 16) * ss;
   objBody.speed = objNew.speed;
   objBody.speedOrg = objNew.speedOrg;
   objBody.speedFast = objNew.speedFast; 
   objBody.angle = objNew.angle;
   objBody.dead = false;
   objBody.x = (float) (i * objBody.width / 2 * Math.cos(objBody.angle * Math.PI / 180)) + x;
   objBody.y = (float) (i * objBody.width / 2 * Math.sin(objBody.angle * Math.PI / 180)) + y;

   // A body segment's angle is the reverse of the layout direction and is used as its sprite
   // rotation in DrawSnakes.
   objBody.angle = objBody.angle - 180;
   objNew.angle = objNew.angle + 2;
   
   if (i > 0)
       AddRegion(grpSnake, objBody, imgSnake, objBody.color * 128, 0, 128, 128); 
   else AddRegion(grpSnake, objBody, imgSnake, objBody.color * 128, objBody.type * 128, 128, 128); 

   objNew.body.add(objBody);
   
   }  
   
   objNew.angle = objNew.angle - 180;   
   masSnakes.add(objNew);
  
   // n counts enemies added and supplies the next segment id.
   n++;
   
   }
    
   /**
    * Creates a floating score label cellSize above obj and registers it in masTextScore, where
    * DrawTextScore moves it up each frame.
    */
   public void AddTextScore(Group grp, GameObject obj)
   {
	      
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
   * Log helpers with an empty tag.
   */
  public void log(String value)
  {
  Gdx.app.log("", value);
  }      
  
  public void log(int num)
  {
  Gdx.app.log("", Integer.toString(num));
  }
  
  public void log(float num)
  {
  Gdx.app.log("", Float.toString(num));
  }
  
  /**
   * Places the image by its bottom-left corner at (x, y), unlike AddRegion's centring.
   */
  public void AddImage(Group grp, GameObject obj, Texture tex)
   {
    obj.img = new Image(tex);
    obj.img.setWidth(obj.width);
    obj.img.setHeight(obj.height);
    obj.img.setX(obj.x);
    obj.img.setY(obj.y);
    grp.addActor(obj.img);
    
   }  
  
  /**
   * Centres the image on (x, y) and puts its origin at the middle so rotation and scale pivot
   * there. addActorAt(0) draws the newest actor beneath earlier ones, so a new tail segment goes
   * under the segments ahead of it.
   */
  public void AddRegion(Group grp, GameObject obj, Texture tex, int left, int top, int width, int height)
   {
	   
	rect = new TextureRegion(tex, left, top, width, height);
	   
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
   * The stage version places by bottom-left corner and adds the actor on top of the stage.
   */
  public void AddRegion(Stage stage, GameObject obj, Texture tex, int left, int top, int width, int height)
   {
	   
	rect = new TextureRegion(tex, left, top, width, height);
	   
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
   * Each frame updates the camera, then acts and draws background, world and HUD stages, then runs
   * the per-status logic between batch begin and end. Stages are drawn before DrawScreenGame moves
   * actors, so movement shows in the next frame's draw.
   */
  public void render() 
  {  
   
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
         
   if (status == "load") CountTimeLoad();   
   else if (status == "menu") DrawScreenMenu();
   else if (status == "levels") DrawScreenLevels();
   else if (status == "game") DrawScreenGame();
   
   batch.end();
   
  }

  /**
   * Five seconds after the load screen appears, switches to the menu.
   */
  public void CountTimeLoad()
  {
   
  if (timerLoad)
  {
  frameLoad += dt;
  if (frameLoad >= 5) 
  {
  frameLoad = 0;
  timerLoad = false; 
  
  status = "menu";
  InitScreen(); 
  
  }
  }
    
  }

  /**
   * Gives one second between EndGame and the splash; it is called from DrawScreenGame outside the
   * paused check, so it keeps counting while EndGame's pause is set.
   */
  public void CountTimeEnd()
  {
      
   if (timerEnd)
   {
	       
   frameEnd += dt;
     
   if (frameEnd >= 1)
   {
   frameEnd = 0;
   timerEnd = false;
   ShowSplash(gameResult);
   
   }

   }
   
  }
  
  public void DrawScreenLevels()
  {
   
	
  } 
    
  public void DrawScreenMenu()
  {
   
	
  }  
  
  /**
   * Controls and the end timer run even when paused; the clock, movement and HUD text update only
   * when not paused. The player moves before the enemies, so the player's hit checks use enemy
   * positions from the previous frame.
   */
  public void DrawScreenGame()
  {
   
  CheckControls(); //проверка тач события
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
   * Updates rank, shows or hides the rank list, sets the player's velocity from the joystick and
   * moves the head and body. It handles boost shrinking and scrolls the background and camera.
   * Collisions are checked before the head moves, so they use this frame's starting position.
   */
  public void DrawSnake()
  {
	  
   GetRank();
	   
   if (showRank)
   {
    DrawRank();
    grpRank.setVisible(true); 
   }
   else grpRank.setVisible(false);
   
   GetDir(); 

   if (!objSnake.dead)
   {
	   
   CheckCollect();
   CheckHitSnakes(); 
	   
   objSnake.x += objSnake.velX; 
   objSnake.y += objSnake.velY; 
   // The sprite rotation is the heading minus 90, the same offset the enemy heads use.
   objSnake.angle = angleSnake - 90;
   
   // Leaving the playfield ends the round; EndGame only sets flags, so the rest of this frame
   // still runs.
   if (objSnake.x < -wMap || objSnake.x > wMap || objSnake.y < -hMap || objSnake.y > hMap)
   {
   EndGame("lose");	   
   }
   
   objSnake.img.setX(objSnake.x - objSnake.width / 2);
   objSnake.img.setY(objSnake.y - objSnake.height / 2);
   objSnake.img.setRotation(objSnake.angle);
   
   // Each segment steps toward the one ahead at its own speed and stays put while closer than a
   // third of its scaled width (under 6.67 units for width 20 at scale 1). Running head to tail
   // means each segment chases a predecessor that has already moved this frame.
   for (int i = 1; i < masSnake.size; i++)
   {
   obj = masSnake.get(i);
   obj2 = masSnake.get(i - 1);
     
   angle = FindAngle(obj.x, obj.y, obj2.x, obj2.y);
   dist = (float) Math.sqrt((obj2.x - obj.x) * (obj2.x - obj.x) + (obj2.y - obj.y) * (obj2.y - obj.y));
   
   if (dist < obj.width / 3 * obj.img.getScaleX()) continue; 
   
   obj.velX = (float)(obj.speed * Math.cos(angle * Math.PI / 180));
   obj.velY = (float)(obj.speed * Math.sin(angle * Math.PI / 180));
   
   obj.x += obj.velX;
   obj.y += obj.velY;
   obj.img.setX(obj.x - obj.width / 2);
   obj.img.setY(obj.y - obj.height / 2);
   obj.img.setRotation(obj.angle);
   
   }
   
   // While boosting, countLost counts frames; at width 20 and scale 1 the count reaches 20 after
   // 20 frames, so one segment is dropped every 21st frame.
   if (objSnake.speed == objSnake.speedFast)
   {
	   
   if (objSnake.countLost >= objSnake.img.getWidth() * objSnake.img.getScaleX()) 	   
   {
   objSnake.countLost = 0;
      
   // Segments are dropped only while the player has more than 10. At 10 or fewer the boost is
   // cancelled by restoring normal speed, but touchSpeed stays true, so StartRun won't boost again
   // until every touch has ended.
   if (masSnake.size > 10)
   {
   
   // Every segment shrinks by stepScale, never below 1.
   for (int i = masSnake.size - 1; i >= 0; i--)	   
   {
   obj = masSnake.get(i); 
   if (obj.img.getScaleX() > 1)
   {
	   obj.img.setScaleX(obj.img.getScaleX() - stepScale); 
	   obj.img.setScaleY(obj.img.getScaleY() - stepScale);
	   
   }
   else {
	   
     obj.img.setScaleX(1);
	 obj.img.setScaleY(1); 
	   
   }
   
   }
   
   obj = masSnake.get(masSnake.size - 1);
   // The tail is turned into an item half its width and of its colour, centred at the tail image's
   // bottom-left corner, then removed from the snake.
   AddItem(obj.color, obj.x - obj.width / 2, obj.y - obj.height / 2, obj.width / 2);
   
   grpSnake.removeActor(obj.img);
   masSnake.removeIndex(masSnake.size - 1);
  
   }
   else
   {
   for (int i = 0; i < masSnake.size; i++)	   
   {
   obj = masSnake.get(i); 	   
   obj.speed = obj.speedOrg;	   
   }
   }
   
   }
   else objSnake.countLost++;
   
   }
   
   scrollX += objSnake.velX; 
   scrollY += objSnake.velY;
    
   // The background lives in screen units on stageBG, so it is slid opposite the player's velocity
   // divided by the zoom.
   grpBG.setX(grpBG.getX() - objSnake.velX / cam.zoom); 
   grpBG.setY(grpBG.getY() - objSnake.velY / cam.zoom);   
     
   // The camera follows the head; stage2 uses it on the next draw.
   cam.position.x = objSnake.x;
   cam.position.y = objSnake.y; 
   
   }
   
  }
         
  /**
   * Records the result and freezes play; the splash appears one second later through CountTimeEnd,
   * and on Android an interstitial is requested at once.
   */
  public void EndGame(String result)
  {
  gameResult = result;  
  paused = true;
  splash = true;
  timerEnd = true;   
  
  if (isAndroid)
  {   
  myRequestHandler.showInter();
  }
      
  }
  
  /**
   * Runs each enemy's behaviour, movement, collisions and removal. Iterating from the last index
   * down means removing entry j doesn't skip enemies not yet visited.
   */
  public void DrawSnakes()
  {  
    
  for (int j = masSnakes.size - 1; j >= 0; j--)
  {
  objSnakes = masSnakes.get(j);  
  objSnakesHead = objSnakes.body.get(0);
    
  if (objSnakes.dead == false) 
  {
  // Every wayMax frames the wander turn rate is redrawn as up to 5 degrees per frame, left or
  // right.
  if (objSnakes.way >= objSnakes.wayMax) 
  {
  objSnakes.way = 0; 	  
  // Only the random part is scaled by ss; at ss 1 the next wander lasts 10 to 20 frames.
  objSnakes.wayMax = 10 + (float) (10 * Math.random()) * ss;
  rnd = (int) (Math.random() * 2);
  objSnakes.angleStep = (float) (5 * Math.random());
  if (rnd == 0) objSnakes.angleStep = -objSnakes.angleStep;
  }
  else objSnakes.way++;   
  
  // Wander turning applies only while the snake is neither hunting, avoiding nor following.
  if (!objSnakes.hunt && !objSnakes.avoid && !objSnakes.follow)
  objSnakes.angle = objSnakes.angle + objSnakes.angleStep;

  // rare random speed-up
  if (!objSnakes.run && objSnakes.body.size >= 10 && (int)(Math.random() * 1000) == 0)
  {
  // The speed-up lasts 200 to 399 frames.
  objSnakes.speed = objSnakes.speedFast; 
  objSnakes.run = true;  
  objSnakes.timeRun = (int)(Math.random() * 200) + 200;
  objSnakes.countRun = 0;  
  }
   
  if (objSnakes.run)
  {
  // A run also ends as soon as the enemy is down to exactly 10 segments.
  if (objSnakes.countRun >= objSnakes.timeRun || objSnakes.body.size == 10)
  {                 
  objSnakes.countRun = 0;
  objSnakes.speed = objSnakes.speedOrg;
  objSnakes.run = false;
  }
  objSnakes.countRun++;    
  
  // While running, an enemy sheds its tail like the boosting player, using its head's scaled width
  // as the frame threshold, and its container scale drops by stepScale, floored at 1.
  if (objSnakes.countLost >= objSnakesHead.img.getWidth() * objSnakesHead.img.getScaleX()) 	   
  {
  objSnakes.countLost = 0;
        
  if (objSnakes.body.size > 10)
  {
  
  if (objSnakes.scale > 1)
  {
	  objSnakes.scale= objSnakes.scale - stepScale;
  }
  else {
	   
	   objSnakes.scale = 1; 
	   
  }
   
  for (int i = 0; i < objSnakes.body.size; i++)	   
  {
  obj = objSnakes.body.get(i); 
  if (obj.img.getScaleX() > 1)
  {
  obj.img.setScaleX(obj.img.getScaleX() - stepScale); 
  obj.img.setScaleY(obj.img.getScaleY() - stepScale);
	   
  }
  else {
	   
  obj.img.setScaleX(1);
  obj.img.setScaleY(1); 
	   
  }
   
  }
   
  obj = objSnakes.body.get(objSnakes.body.size - 1);
  AddItem(obj.color, obj.x - obj.width / 2, obj.y - obj.height / 2, obj.width / 2);
   
  grpSnake.removeActor(obj.img);
  objSnakes.body.removeIndex(objSnakes.body.size - 1);
  
  }
  
  }
  else objSnakes.countLost++;
                  
  }
  
  size = objSnakesHead.img.getWidth() * objSnakesHead.img.getScaleX();	
  
  if (objSnakes.action == false)	 
  {
  // An idle enemy that comes within four times the summed scaled widths of the player's head
  // starts an action.
  distX = objSnake.x - objSnakesHead.x;
  distY = objSnake.y - objSnakesHead.y;
  dist = (int) Math.sqrt(distX * distX + distY * distY);
      
  if (dist < (objSnakesHead.width * objSnakesHead.img.getScaleX() + objSnake.img.getWidth() * objSnake.img.getScaleX()) * 4)
  {
  rnd = (int) (Math.random() * 2);
  rnd = 0;
  if (rnd == 0) 
  {	  
  // Following copies the player's heading, because the player's angle is its heading minus 90; it
  // lasts 10 to 309 frames.
  objSnakes.follow = true; 
  objSnakes.angle = objSnake.angle + 90; 
  objSnakes.countTimeMax = (int) (10 + 300 * Math.random()); 
  }
  
  if (rnd == 1)
  {  
  objSnakes.attack = true; 
  objSnakes.angle = FindAngle(objSnakesHead.x, objSnakesHead.y, objSnake.x, objSnake.y);   
  objSnakes.countTimeMax = (int) (100 + 100 * Math.random()); 
  }
   
  objSnakes.action = true;  
  objSnakes.countTime = 0;
  objSnakesHead.angle = objSnakes.angle;
  }
  
  }
  
  if (objSnakes.action == true)
  {	  
  	  
  // When the action's frame count runs out, speed and all behaviour flags reset and the enemy can
  // react again.
  if (objSnakes.countTime == objSnakes.countTimeMax)
  {
  objSnakes.countTime = 0;
  objSnakes.speed = objSnakes.speedOrg;
  objSnakes.action = false;
  objSnakes.attack = false;
  objSnakes.follow = false;
  objSnakes.run = false;
  }
  else objSnakes.countTime++;
   
  }

  objSnakesHead.angle = objSnakes.angle;
  // The head advances one speed step along the container's heading; its sprite uses the same
  // minus-90 offset as the player.
  objSnakesHead.velX = (float)(objSnakes.speed * Math.cos(objSnakes.angle * Math.PI / 180));
  objSnakesHead.velY = (float)(objSnakes.speed * Math.sin(objSnakes.angle * Math.PI / 180));
  
  objSnakesHead.x += objSnakesHead.velX;
  objSnakesHead.y += objSnakesHead.velY;
  objSnakesHead.angle = objSnakes.angle; 
  objSnakesHead.img.setX(objSnakesHead.x - objSnakesHead.width / 2);
  objSnakesHead.img.setY(objSnakesHead.y - objSnakesHead.height / 2);
  objSnakesHead.img.setRotation(objSnakesHead.angle - 90);
    
  // Collisions run after the head moves: items first, then the player's segments, then other
  // enemies.
  CheckCollectSnakes(objSnakes, objSnakesHead);
  CheckHitSnake(j, objSnakes, objSnakesHead);
  CheckHitSnakesOther(j, objSnakes, objSnakesHead);
  // Eating a snake stored below this one shifts it down, so its index is read again.
  j = masSnakes.indexOf(objSnakes, true);
   
  for (int i = 1; i < objSnakes.body.size; i++)
  {
  obj = objSnakes.body.get(i);
  obj2 = objSnakes.body.get(i - 1);
    
  angle = FindAngle(obj.x, obj.y, obj2.x, obj2.y);
  dist = (float) Math.sqrt((obj2.x - obj.x) * (obj2.x - obj.x) + (obj2.y - obj.y) * (obj2.y - obj.y));
  
  // Unlike the player's loop, the keep-distance threshold ignores scale, and every segment moves
  // at the container's speed.
  if (dist < obj.width / 3) continue; 
  
  obj.velX = (float)(objSnakes.speed * Math.cos(angle * Math.PI / 180));
  obj.velY = (float)(objSnakes.speed * Math.sin(angle * Math.PI / 180));
  
  obj.x += obj.velX;
  obj.y += obj.velY;
  obj.img.setX(obj.x - obj.width / 2);
  obj.img.setY(obj.y - obj.height / 2);
  obj.img.setRotation(obj.angle);
  
  }
    
  }
  
  if (objSnakes.dead) 
  {
  // A dead enemy stays on the field as food for 6000 frames, about 100 seconds at 60 frames per
  // second, before it is removed.
  if (objSnakes.countDead >= 6000)
  {
  objSnakes.countDead = 0;
  objSnakes.killed = true;
  }
  else objSnakes.countDead++; 
  }
  
  // Enemies that wander 30 percent past the edge are removed; wMap and hMap are both 2000, so the
  // same bound serves for y.
  if (objSnakesHead.x < -wMap * 1.3f || objSnakesHead.x > wMap * 1.3f) objSnakes.killed = true;
  if (objSnakesHead.y < -wMap * 1.3f || objSnakesHead.y > wMap * 1.3f) objSnakes.killed = true;
  
  if (objSnakes.killed)
  {
  // All segment actors are detached from grpSnake before the entry at j is dropped.
  for (int k = objSnakes.body.size - 1; k >= 0; k--)
  {
  obj = objSnakes.body.get(k);  
  grpSnake.removeActor(obj.img);
  }
  objSnakes.body.clear();
  masSnakes.removeIndex(j);	  
  }	  
  
  }
   
  }

  /**
   * Resets objSnake to the head, which NewSnake may have left on the tail, and turns the joystick
   * angle into velocity; at 90 degrees velX is about 0 and velY equals speed.
   */
  public void GetDir()
  {
   
  objSnake = masSnake.get(0);
  angleSnake = angleJoy;
  
  objSnake.velX = (float)(objSnake.speed * Math.cos(angleSnake * Math.PI / 180));
  objSnake.velY = (float)(objSnake.speed * Math.sin(angleSnake * Math.PI / 180));
  
  }
  
  
  /**
   * Lists the player's length and every enemy's length, sorts them largest first and stores the
   * player's 1-based position in rank. Example: player 10 with enemies 25 and 12 sorts to 25, 12,
   * 10, so rank is 3.
   */
  public void GetRank()
  {
   
  masRank.clear();  
   
  obj = new GameObject(); 
  obj.score = masSnake.size;
  obj.name = "snake";
  masRank.add(obj);  
	  
  for (int i = 0; i < masSnakes.size; i++)
  {
  obj2 = masSnakes.get(i); 	  
  obj = new GameObject(); 
  obj.score = obj2.body.size;
  obj.name = "enemy"; 
  masRank.add(obj); 	  
  }
  
  masRank.sort(comp); 
   
  for (int i = 0; i < masRank.size; i++)
  {
  obj = masRank.get(i);
  if (obj.name.equals("snake")) 
  {
  rank = i + 1;
  break; 
  }
    
  }
  	
 }
     
  /**
   * Checks every item against the player's head; walking backwards keeps removeIndex from skipping
   * items. Items are shown each frame and hidden when farther than 0.6 of the screen width times
   * the zoom, and DrawItems skips hidden ones.
   */
  public void CheckCollect()
  {
  
  for (int j = masItems.size - 1; j >= 0; j--)
  {
  objItem = masItems.get(j);
      
  objItem.img.setVisible(true);
  
  distX = objSnake.x - objItem.x;
  distY = objSnake.y - objItem.y;
  dist = (int) Math.sqrt(distX * distX + distY * distY);

  // An item is eaten when its centre lies within its own width plus half the head's scaled width.
  if (dist < (objItem.width + objSnake.width * objSnake.img.getScaleX() / 2))
  {
   
  obj2 = masSnake.get(0); 	  
  obj2.eat += objItem.width;
  grpItems.removeActor(objItem.img);
  masItems.removeIndex(j); 
  
  // Eaten widths add up on the head until they reach its width; then one segment is added and the
  // remainder is dropped. Example: head width 20 and items of 8, 7 and 6 reach 21, so the snake
  // grows and eat restarts at 0.
  if (obj2.eat >= obj2.width)
  {
  obj2.eat = 0;
   obj = masSnake.get(masSnake.size - 1);
   AddSnakeBody(obj); 	  
  }
   
  }
  if (dist > (W * 0.6f) * cam.zoom) objItem.img.setVisible(false);
    
  }
    
  }
  
  /**
   * Adds a segment copying the given tail's look, size, speeds and position, then grows every
   * segment's scale by stepScale; ten segments at scale 1 all become 1.01.
   */
  public void AddSnakeBody(GameObject objBody)
  {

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

  for (int i = 0; i < masSnake.size; i++)
  {
  obj = masSnake.get(i);
  obj.img.setScaleX(obj.img.getScaleX() + stepScale); 
  obj.img.setScaleY(obj.img.getScaleY() + stepScale); 
  
  }
    
  }
          
  /**
   * Checks the player's head against every enemy segment and also hides segments beyond 0.6 of the
   * screen width times the zoom. Touching a live enemy loses the round; touching a dead one eats
   * that segment, and an enemy left with no segments is removed.
   */
  public void CheckHitSnakes()
  {
	  
  for (int j = masSnakes.size - 1; j >= 0; j--)
  {
  objSnakes = masSnakes.get(j);
 
  for (int k = objSnakes.body.size - 1; k >= 0; k--)
  {
  obj = objSnakes.body.get(k);
  
  obj.img.setVisible(true);
  distX = obj.x - objSnake.x;
  distY = obj.y - objSnake.y;
  dist = (int) Math.sqrt(distX * distX + distY * distY);
     
  if (dist > (W * 0.6) * cam.zoom) obj.img.setVisible(false);

  // Contact means the centres are closer than half the sum of both scaled widths.
  if (dist < (objSnake.width * objSnake.img.getScaleX() + obj.width * obj.img.getScaleX()) / 2)
  {
  
  if (objSnakes.dead == false) EndGame("lose");
  
  if (objSnakes.dead)
  {
  obj2 = masSnake.get(0); 	  
  obj2.eat += obj.width;
  
  grpSnake.removeActor(obj.img);
  objSnakes.body.removeIndex(k); 
  
  if (objSnakes.body.size == 0) masSnakes.removeIndex(j);
  
  if (obj2.eat >= obj2.width)
  {
  obj2.eat = 0;
  
  obj = masSnake.get(masSnake.size - 1);
  AddSnakeBody(obj); 	  
  }
      
  }
  
    
  }
    
  }
    
  }
	  
  }
  
  /**
   * Steers enemy j away from the player and kills it when its head touches any player segment.
   * Within twice the summed widths it turns 0.2 degrees per near segment and drops hunting. Each
   * segment overwrites avoid, so the value left is the result for the last segment in masSnake.
   */
  public void CheckHitSnake(int j, GameObject objSnakes, GameObject objSnakesHead)
  {
   
  for (int k = 0; k < masSnake.size; k++)
  {
  obj = masSnake.get(k); 
  
  distX = obj.x - objSnakesHead.x;
  distY = obj.y - objSnakesHead.y;
  dist = (int) Math.sqrt(distX * distX + distY * distY);

  if (dist < 2 * (objSnakesHead.width * objSnakesHead.img.getScaleX() + obj.width * obj.img.getScaleX()))
  {
  objSnakes.avoid = true; 
  objSnakes.hunt = false; 
  objSnakes.angle = objSnakes.angle - 0.2f;
  objSnakesHead.angle = objSnakes.angle;
  }
  else objSnakes.avoid = false;
  
  if (dist < (objSnakesHead.width * objSnakesHead.img.getScaleX() + obj.width * obj.img.getScaleX()) / 2)
  {

  // A killed enemy's segments all switch to its colour column of the dead-snake texture, which
  // other snakes and the player then eat.
  objSnakes.dead = true; 
	  
  for (int k2 = 0; k2 < objSnakes.body.size; k2++)
  {
  obj2 = objSnakes.body.get(k2);  	
  obj2.dead = true;	  
  rect = new TextureRegion(imgSnakeDead, obj2.color * 128, 0, 128, 128);  
  obj2.img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
  }
  
  }
	  
  } 
	  
  }
      
  /**
   * Checks enemy j's head against every other enemy's segments. Dead segments within 128*ss draw
   * it into a hunt unless it is avoiding, and live ones within three times the summed widths make
   * it avoid. Touching a live segment kills it, and touching a dead one eats the segment and can
   * grow it by one. Removing an emptied enemy at m can shift j, which is why DrawSnakes reads j
   * again.
   */
  public void CheckHitSnakesOther(int j, GameObject objSnakes, GameObject objSnakesHead)
  {
	   
  for (int m = masSnakes.size - 1; m >= 0; m--)
  {
  if (m != j)
  {	  
  objSnakesOther = masSnakes.get(m);
   
  for (int n = objSnakesOther.body.size - 1; n >= 0; n--)
  { 
  objBody = objSnakesOther.body.get(n); 
  distX = objBody.x - objSnakesHead.x;
  distY = objBody.y - objSnakesHead.y;
  dist = (int) Math.sqrt(distX * distX + distY * distY);
  
  if (objBody.dead)	
  {
  if (dist >= ss * 128 || objSnakes.avoid) objSnakes.hunt = false;
  else
  {
  objSnakes.hunt = true; 
  objSnakes.angle = FindAngle(objSnakesHead.x, objSnakesHead.y, objBody.x, objBody.y);
  }
  }
  
  if (objBody.dead == false)
  {
  if (dist < 3 * (objSnakesHead.width * objSnakesHead.img.getScaleX() + objBody.img.getWidth() * objBody.img.getScaleX()))
  {
  objSnakes.avoid = true; 
  objSnakes.follow = false; 
  objSnakes.hunt = false;
  objSnakes.angle = objSnakes.angle - 0.2f;
  objSnakesHead.angle = objSnakes.angle;
  }
  else objSnakes.avoid = false;
  }
  
  if (dist < (objSnakesHead.width * objSnakesHead.img.getScaleX() + objBody.img.getWidth() * objBody.img.getScaleX()) / 2)
  {

  if (objBody.dead == false) 
  {
  objSnakes.dead = true;	 
     	  
  for (int k = 0; k < objSnakes.body.size; k++)
  {
  obj2 = objSnakes.body.get(k);  	
  obj2.dead = true;	  
  rect = new TextureRegion(imgSnakeDead, obj2.color * 128, 0, 128, 128);  
  obj2.img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
  }
 
  }
  
  if (objBody.dead)
  {
  obj2 = objSnakes.body.get(0); 	  
  // Eating a dead segment adds that segment's scaled width to the eater's head.
  obj2.eat += objBody.img.getWidth() * objBody.img.getScaleX();
  
  grpSnake.removeActor(objBody.img);
  objSnakesOther.body.removeIndex(n); 
  
  if (objSnakesOther.body.size == 0) 
  {
  masSnakes.removeIndex(m);
  objSnakes.hunt = false;
  }
  
  // Growth mirrors the player's: a segment copying the tail is added and every segment's scale
  // rises by stepScale.
  if (obj2.eat >= obj2.width)
  {
  obj2.eat = 0;
  
  objLast = objSnakes.body.get(objSnakes.body.size - 1);
  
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
  objSnakes.body.add(obj3);
  
  objSnakes.scale += stepScale;
  
  for (int i = 0; i < objSnakes.body.size; i++)
  {
  obj3 = objSnakes.body.get(i);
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
   * Same eating rule as CheckCollect, for an enemy head: eaten widths build up on the head and add
   * a segment copying the tail once they reach the head's width.
   */
  public void CheckCollectSnakes(GameObject objSnakes, GameObject objSnakesHead)
  {
  
  for (int j = masItems.size - 1; j >= 0; j--)
  {
  objItem = masItems.get(j);
  
  distX = objSnakesHead.x - objItem.x;
  distY = objSnakesHead.y - objItem.y;
  dist = (int) Math.sqrt(distX * distX + distY * distY);

  if (dist < (objItem.width + objSnakesHead.width * objSnakesHead.img.getScaleX() / 2))
  {
  
  obj2 = objSnakes.body.get(0); 	  
  obj2.eat += objItem.width;
  grpItems.removeActor(objItem.img);
  masItems.removeIndex(j); 
  
  if (obj2.eat >= obj2.width)
  {
  obj2.eat = 0;
  
  objLast = objSnakes.body.get(objSnakes.body.size - 1);
  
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
  objSnakes.body.add(obj);
  
  objSnakes.scale += stepScale;
  
  for (int i = 0; i < objSnakes.body.size; i++)
  {
  obj = objSnakes.body.get(i);
  obj.img.setScaleX(obj.img.getScaleX() + stepScale); 
  obj.img.setScaleY(obj.img.getScaleY() + stepScale); 
  
  }
  
  }
  
  
  }
  
  }
   
  }
  
  /**
   * Visible items circle their home point: at radius 3 and angle 90 an item sits 3 units above
   * yStart, and each frame the angle advances by speed times direction degrees.
   */
  public void DrawItems()
  {
	   
  for (int m = 0; m < masItems.size; m++)
  {
  obj = masItems.get(m);
      
  if (obj.img.isVisible())
  {
   
  obj.x = (float) (obj.xStart + obj.radius * Math.cos(obj.angle * D2R)); 
  obj.y = (float) (obj.yStart + obj.radius * Math.sin(obj.angle * D2R)); 
  obj.angle += obj.direction * obj.speed; 
   
  obj.img.setX(obj.x - obj.width / 2);
  obj.img.setY(obj.y - obj.height / 2);
   
  }
    
  }
   
  } 
  
  
  /**
   * Makes ten translucent label rows at the right edge; row i is at height h * (10 - i), so row 0
   * is highest.
   */
  public void InitRank()
  {
	   
  masRankStats.clear();  
  
  for (int i = 0; i < 10; i++)
  {
  obj = new GameObject();	  
  obj.lbl = new Label(" ", new Label.LabelStyle(fontRank, fontRank.getColor())); 
  obj.lbl.setOriginX(0);
  obj.lbl.setX(W - 110 * ss);
  obj.lbl.setY(obj.lbl.getHeight() * 10 - i * obj.lbl.getHeight());
  obj.lbl.setColor(1, 1, 1, 0.7f);
  grpRank.addActor(obj.lbl);
 
  masRankStats.add(obj);
  }
	   
  }
  
  /**
   * Fills the rows from masRank, largest first; the player's row is fully opaque and the rest 70
   * percent, and rows past the list are blanked.
   */
  public void DrawRank()
  {
   
  for (int i = 0; i < masRankStats.size; i++)
  {
  obj = masRankStats.get(i); 	  
    
  if (i < masRank.size)
  {
  obj2 = masRank.get(i);
   
  obj.lbl.setText(Integer.toString(i + 1) + ". " + obj2.score);
  if (obj2.name.equals("snake")) obj.lbl.setColor(1, 1, 1, 1);
  else obj.lbl.setColor(1, 1, 1, 0.7f);
   
  }
  else
  {
  obj.lbl.setText(""); 
  if (obj.lbl2 != null) obj.lbl2.setText(""); 	   
  }
    
  }
  	   
  } 
  
  public void DrawText()
  {

  lblScore.setText("Length: " + Integer.toString(masSnake.size));   
  // The total counts the enemies plus the player.
  lblRank.setText("Rank: " + Integer.toString(rank) + " / " + Integer.toString(masSnakes.size + 1));
  lblTime.setText(GameTime);
   
  }
  
  /**
   * Moves each floating score label up 0.5 units per frame and removes it once its frame count
   * reaches cellSize.
   */
  public void DrawTextScore()
  {
   
  for (int i = 0; i < masTextScore.size; i++)
  {
  obj = masTextScore.get(i);
  obj.y += 0.5f;  
  obj.count++;
  obj.lbl.setY(obj.y);
    
  if (obj.count >= cellSize)
  {
  grpGame.removeActor(obj.lbl);
  masTextScore.removeIndex(i);  
  }
  
  }
  
  }
  
  /**
   * Centres each help line horizontally and stacks them one line height apart around the middle:
   * with three lines, a 20-pixel line height and H 480, they sit at 260, 240 and 220.
   */
  public void InitTextInfo()
  {

  for (int i = 0; i < masHelp.size; i++)
  {
  str = masHelp.get(i); 
  yStart = (int) (masHelp.size * font.getLineHeight() / 2); 
  
  lbl = new Label(str, new Label.LabelStyle(font, font.getColor())); 
  lbl.setX((W - lbl.getWidth()) / 2); 
  lbl.setY(yStart + (H - lbl.getHeight() - i * font.getLineHeight() * 2) / 2);
  lbl.setTouchable(Touchable.disabled);
  grpGame.addActor(lbl);
  
  }
  
  InitTextCredits();
  
  }
  
  /**
   * Adds two credit lines centred horizontally near the bottom edge, the first above the second.
   */
  public void InitTextCredits()
  {
	
  Array <String> mas;
  
  mas = new Array <String>();	
  mas.add("");
  mas.add("");

  for (int i = 0; i < mas.size; i++)
  {
  str = mas.get(i);
  
  lbl = new Label(str, new Label.LabelStyle(font, font.getColor()));
  lbl.setX((W - lbl.getWidth()) / 2); 
  lbl.setY(mas.size * lbl.getHeight() - i * lbl.getHeight());
  lbl.setTouchable(Touchable.disabled);
  grpGame.addActor(lbl);
    
  }
  
  }
  
      
  /**
   * Keeps three one-second timers. The round clock advances once per second as zero-padded
   * HH:MM:SS. Any overshoot past a second is dropped on reset.
   */
  public void CountTime()
  {
	   
   curFrame += dt;   
   curFrameItem += dt;
   curFrameSnake += dt;
   
   if (curFrame >= 1)
   {
   curFrame = 0; 
   countSec++;
   
   if (countSec == 60)
   {
   countSec = 0;
   countMin++;
   }
      
   if (countMin == 60)
   {
   countMin = 0;
   countHour++;
   }

   if (countSec < 10) GameTimeSec = "0" + countSec;
   else
   {
   GameTimeSec = Integer.toString(countSec); 
   }
   
   if (countMin < 10) GameTimeMin = "0" + countMin;
   else
   {
   GameTimeMin = Integer.toString(countMin); 
   }   
 
   if (countHour < 10) GameTimeHour = "0" + countHour;
   else
   {
   GameTimeHour = Integer.toString(countHour); 
   } 
   
   GameTime = GameTimeHour + ":" + GameTimeMin + ":" + GameTimeSec;
   
   }
   
   if (curFrameItem >= 1)
   {
   curFrameItem = 0; 
   
   // Each second, if the field is short of items, maxItems / 20 = 20 more are added, so the count
   // can rise past maxItems by up to 19.
   if (masItems.size < maxItems)
   {
   for (int i = 0; i < maxItems / 20; i++)
   NewItem();  
   }
  
   }
   
   if (curFrameSnake >= 1)
   {
   curFrameSnake = 0; 
    
   // Each second, if there are fewer than 30 enemies, maxSnakes / 5 = 6 spawns are tried, so 28
   // enemies can grow to 34.
   if (masSnakes.size < maxSnakes)
   {
   for (int i = 0; i < maxSnakes / 5; i++)
   NewSnake();  
   }
  
   }   
   
  }
 
  public void CheckControls()
  {
  
  // Input y runs top-down, so it is flipped to match the stage's bottom-up coordinates.
  mouseX = input.getX(); 
  mouseY = H - input.getY();
   
  if (input.justTouched() && !paused)
  {
  posPre.x = mouseX;
  posPre.y = mouseY;  
  touched = true;  
  }
  
  if (input.isTouched())
  {
  if (!paused)
  {
  posPre.x = mouseX;
  posPre.y = mouseY;      
  }
  }
  else
  if (touched) touched = false;
  
  }
 
  /**
   * Counts up to five touch pointers. With none, the joystick recentres and the boost stops. With
   * one, the left half steers and the right half below the top strip boosts. With two, each
   * left-half touch steers and any right-half one boosts, without stopping an active boost. A
   * touch exactly at W / 2 does neither.
   */
  public void CheckMultiTouch()
  {
	  
  int touchCount = 0;
  for (int i = 0; i < 5; i++)
  if (input.isTouched(i)) touchCount++;

  if (touchCount == 0) 
  {
  StopJoy();
  StopRun();
  }
  
  if (touchCount == 1)
  {
   
  x1 = input.getX(0);
  y1 = input.getY(0);
   
  if (x1 < W / 2) 
  {  
  StopRun();
  ControlJoy(x1, H - y1);
  }
   
  // y here is still top-down, so y1 > bGameHeight excludes the strip holding the top-corner
  // buttons.
  if (x1 > W / 2 && y1 > bGameHeight) 
  {
  StartRun();
  StopJoy();
  } 
   
  }
  
  if (touchCount == 2)
  {
   
  x1 = input.getX(0); 
  y1 = input.getY(0);
  x2 = input.getX(1); 
  y2 = input.getY(1);
  
  if (x1 < W / 2) ControlJoy(x1, H - y1);
  if (x2 < W / 2) ControlJoy(x2, H - y2);
  
  if ((x1 > W / 2 && y1 > bGameHeight)
  || (x2 > W / 2 && y2 > bGameHeight)) 
  {
  StartRun();  
  }
  
  }
  
 }
  
 /**
  * Boost needs at least 10 segments, but touchSpeed is set either way, so a shorter snake stays
  * slow until every touch ends.
  */
 public void StartRun()
 {
   	 
 if (!touchSpeed)
 {	 
 touchSpeed = true;

 if (masSnake.size >= 10)
 {
 for (int i = 0; i < masSnake.size; i++)	 
 {
 obj = masSnake.get(i);  
 obj.speed = obj.speedFast; 
 }
 }
 
 }
   
 } 
   
 /**
  * Restores normal speed on every segment once the boost flag was set.
  */
 public void StopRun()
 {
   
 if (touchSpeed)
 {
 touchSpeed = false;	 
 
 for (int i = 0; i < masSnake.size; i++)	 
 {
 obj = masSnake.get(i);  
 obj.speed = obj.speedOrg; 
 }
 
 }
   
 } 
  
 /**
  * A touch engages the joystick only if it starts within 32*ss of the centre; the knob is then
  * clamped to that radius. The knob is placed using the angle from the previous call before
  * angleJoy is updated; a touch 50*ss right of centre clamps to 32*ss and sets angleJoy to 0.
  */
 public void ControlJoy(float px, float py)
 {
	
 dist = (int) Math.sqrt((px - jcx) * (px - jcx) + (py - jcy) * (py - jcy));
 if (dist < 32 * ss) joystick = true;
 
 if (joystick)
 {   
 if (dist > 32 * ss) dist = 32 * ss;
 btnJoy.setX((float) (jcx - btnJoy.getWidth() / 2 + dist * Math.cos(angleJoy * D2R)));
 btnJoy.setY((float) (jcy - btnJoy.getHeight() / 2 + dist * Math.sin(angleJoy * D2R)));
 angleJoy = FindAngle(jcx, jcy, px, py);
 }
 
  }
  
  /**
   * Recentres the knob and disengages; angleJoy is kept, so the snake keeps its last heading.
   */
  public void StopJoy()
  {

  btnJoy.setX(jcx - btnJoy.getWidth() / 2);
  btnJoy.setY(jcy - btnJoy.getHeight() / 2);
  
  joystick = false;
  
  }
  
  /**
   * Pinch zoom is ignored, and returning false leaves the event to later processors.
   */
  public boolean zoom(float initialDistance, float newDistance)  
  {
  if (status.equals("game"))
  {
   
  }
  
  return false;
  
  }
  
  /**
   * Returns the direction from the first point to the second in degrees, from -180 to 180; from
   * (0, 0) to (0, 5) it is 90.
   */
  public float FindAngle(float x1, float y1, float x2, float y2)
  {
  return (float) (Math.atan2((y2 - y1), (x2 - x1)) * 180 / Math.PI);   
  }

  /**
   * Builds the end-of-round panel with a close button, the result title, the final length and the
   * round time, and shows ads on Android. The score is taken from the length here, so CloseSplash
   * saves that value.
   */
  public void ShowSplash(String result)   
  {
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
  public void clicked(InputEvent e, float x, float y) {
    
  str = e.getTarget().getName();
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
  
  // The title comes from the result string given to EndGame.
  if (result == "win") str = "YOU HAVE WON!";
  if (result == "lose") str = "GAME OVER!";
  if (result == "draw") str = "IT'S DRAW!";
  
  lbl = new Label(str, new Label.LabelStyle(fontBig, fontBig.getColor()));
                    
  lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
  lbl.setY(img.getY() + (img.getHeight()) - lbl.getHeight() * 1.5f);    
  lbl.setTouchable(Touchable.disabled);
  grpSplash.addActor(lbl);
  
  str = "Length: " + score;
  lbl = new Label(str, new Label.LabelStyle(font, font.getColor()));
                    
  lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
  lbl.setY(img.getY() + (img.getHeight()) / 2);    
  lbl.setTouchable(Touchable.disabled);
  grpSplash.addActor(lbl);
  
  str = GameTime;
  lbl = new Label(str, new Label.LabelStyle(font, font.getColor()));
                    
  lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
  lbl.setY(img.getY() + (img.getHeight()) / 2 - lbl.getHeight());    
  lbl.setTouchable(Touchable.disabled);
  grpSplash.addActor(lbl);
  
  if (isAndroid) myRequestHandler.showAds(true);  
       
  }

  /**
   * Removes the panel, saves the score and rebuilds the screen; status is still "game", so a new
   * round starts at once.
   */
  public void CloseSplash()
  {
   
  paused = false;
  splash = false;
  grpSplash.clear();
  SaveScores(); 
  if (isAndroid) myRequestHandler.showAds(false);  
  InitScreen(); 
  
  }
  
  /**
   * Passes raw screen touches to the HUD and world stages; as the last processor in the
   * multiplexer, its false return has no further effect.
   */
  public boolean touchDown (int x, int y, int pointer, int button) 
  {
    stage.touchDown(x, y, pointer, button);
    stage2.touchDown(x, y, pointer, button);
    return false;
  }

  public boolean touchUp (int x, int y, int pointer, int button) 
  {
    stage.touchUp(x, y, pointer, button);
    stage2.touchUp(x, y, pointer, button);
    return false;
  }

  public boolean touchDragged (int x, int y, int pointer) 
  {
    stage.touchDragged(x, y, pointer);
    stage2.touchDragged(x, y, pointer);
    return false;
  }
    
  /**
   * Sets the world camera's viewport to the window size in pixels, so at zoom 1 one world unit is
   * one pixel.
   */
  public void resize(int width, int height) 
  {
    
   cam.viewportWidth = width; 
   cam.viewportHeight = height; 
   cam.update();   
    
  }
  

  /**
   * Back from any screen but the menu returns to the menu and clears end-of-round state and the
   * pause; back on the menu ends the process.
   */
  public boolean keyDown (int keycode) 
  {
   
   if (keycode == Input.Keys.BACK)
   {
   if (!status.equals("menu"))
   {
   status = "menu";  
   paused = false;
   splash = false;
   timerEnd = false;
   frameEnd = 0;
   InitScreen();
   if (isAndroid) myRequestHandler.showAds(true);
   }
   else
   {
   System.exit(0);
   }
         	   
   }
   
   return false;
  }
  
  public boolean keyTyped(char character)
  {
   return false;
  }
  
  public boolean scrolled (float amountX, float amountY){
   return false;
  }
  
  public boolean fling (float velocityX, float velocityY, int button){
   return false;
  }
  
  public boolean mouseMoved (int screenX, int screenY){
   return false;
  }
  
  public boolean longPress (float x, float y){
   return false;
  }
  
  public boolean touchDown (float x, float y, int pointer, int button){
   return false;
  }
  
  public boolean tap (float x, float y, int count, int button){
   return false;
  }
  
  public void pause(){
  }
  
  public void resume(){
  }
  
  public boolean keyUp(int keycode){
   return false;
  }
  
  public void pinchStop() {
  }
  
  public boolean pinch (Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
   return false;
  }
  
  public boolean panStop (float x, float y, int pointer, int button) {
   return false;
  }

  public boolean pan (float x, float y, float deltaX, float deltaY) {
   return false;
  }
	   
 }
