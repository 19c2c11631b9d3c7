package app.spades;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.cards.CardWidgets;
import app.game.GameScene;
import b1.b_2;
import f1.i_2;
import input.h_2;
import input.q_2;
import y0.d_2;
import z1.a_2;

import java.util.Random;

public class GameScreen extends h_2 {


    /**
     * Overwritten to 0 in e() once the screen is created.
     */
    public static int playerIndex = 3;
    public static int dealer, turn, bidCount, cardsPerHand;
    public static int[] playerScores;
    public static int[][] scoreTable;
    public static String[] playerNames;
    public static Random random;
    public static String last5Games;
    public final d_2 sceneManager = new d_2();
    public static GameScreen instance;
    public static float cardWidth, cardHeight;
    public static b_2 buttonSound, throwSound, matchSound, winSound;
    public static boolean musicOn, soundOn;
    public static float scale = 2f;
    public static Stage backgroundStage;
    public static BitmapFont titleFont, bigTitleFont, labelFont, scoreFont, normalFont, bodyFont, smallFont, captionFont, headerFont, buttonFont, tinyFont;
    public GameListener listener;
    public static float cardSpacing;
    public Stage stage;

    public String prefsName = "fts_spade";
    public static String cardBackName;
    public static String backgroundName;
    public static int maxScoreInRound, highScore, savedRoundWins, savedRound;
    public i_2 worldCamera;
    public static int totalGames, winCount;
    public static String assetFolder = "spades/";

    public GameScreen(GameListener games) {
        listener = games;
    }

    @Override
    public void a() {
        super.a();
        loadSettings();
    }

    @Override
    public void b() {
        super.b();
        saveSettings();
    }

    @Override
    public void d(int width, int height) {
        // The camera position is reset after the viewport update, so the view stays centred on the
        // 720x1280 virtual screen (360, 640).
        stage.getViewport().p(width, height);
        // keep the camera on the centre of the 720x1280 virtual screen
        stage.getCamera().a.c = 360;
        stage.getCamera().a.d = 640;
        stage.getCamera().c();

    }


    @Override
    public void dispose() {
        super.dispose();
        saveSettings();


        throwSound.dispose();

        buttonSound.dispose();

        matchSound.dispose();
        winSound.dispose();
        stage.clear();
        stage.dispose();
        // The scene manager is handled before its own disposal; fonts are not disposed here.
        sceneManager.i();
        sceneManager.dispose();

    }



    @Override
    public void e() {
        instance = this;
        random = new Random();
        last5Games = "-----";
        // Settings are loaded before the defaults below, so cardBackName and backgroundName are
        // reset to back1 and playbg0.jpg each time e() runs, whatever was saved.
        loadSettings();
        GameListener gameListener = instance.listener;
        if (gameListener != null) {
            gameListener.setControlsEnabled(false, true);
        }
        cardBackName = "back1";
        backgroundName = "playbg0.jpg";
        // Card size in virtual pixels; the height-to-width ratio is about 1.368.
        cardWidth = 75.240005f;
        cardHeight = 102.96f;
        playerIndex = 0;
        playerNames = new String[]{"Left", "Top", "Right", "You"};
        cardsPerHand = 5;
        cardSpacing = 72;
        // Five rows of four scores, one column per player.
        scoreTable = new int[5][4];
        for (int i = 0; i < scoreTable.length; i++) {
            for (int j = 0; j < scoreTable[i].length; j++) {
                scoreTable[i][j] = 0;
            }
        }
        playerScores = new int[4];
        for (int i = 0; i < playerScores.length; i++) {

            playerScores[i] = 0;

        }

        bodyFont = CardWidgets.createFont(assetFolder+"font2.fnt", 0.576f);
        smallFont = CardWidgets.createFont(assetFolder+"font2.fnt", 0.432f);
        // Most sizes are a base scale times 0.9; for example 0.8 times 0.9 gives 0.72.
        normalFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 0.8f * 0.9f);
        captionFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 0.8f * 0.9f);
        headerFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 0.96f * 0.9f);
        titleFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 1.12f * 0.9f);
        labelFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 0.8f * 0.9f);
        bigTitleFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 1.12f * 0.9f);
        scoreFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 0.72f * 0.9f);
        buttonFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 0.8f * 0.9f);
        tinyFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 0.6f * 0.9f);

        buttonSound = x0.i_2.c.d(x0.i_2.e.b("sound/btn.mp3"));
        throwSound = x0.i_2.c.d(x0.i_2.e.b("sound/throw.mp3"));
        matchSound = x0.i_2.c.d(x0.i_2.e.b("sound/match.ogg"));
        winSound = x0.i_2.c.d(x0.i_2.e.b("sound/win.mp3"));

        // The stage works in 720x1280 virtual units whatever the screen size is.
        stage = new Stage(new a_2(720, 1280));
        stage.getViewport().p(720, 1280);
        stage.getCamera().c();
        backgroundStage = new Stage();

        worldCamera = new i_2(720, 1280);
        // Puts the camera at half width and half height so that 0,0 is the bottom-left corner.
        worldCamera.a.l(worldCamera.j / 2, worldCamera.k / 2, 0f); //centered
        worldCamera.c();

        backgroundStage.getViewport().k(worldCamera);

        // Runs last, because the scene reads the stage, fonts and sounds made above.
        c(new GameScene(stage, sceneManager));
    }

    @Override
    public void f() {
        super.f();
    }


    public void loadSettings() {
        q_2 prefs = x0.i_2.a.j(prefsName);

        // If prefs is null, every field keeps its current value.
        if (prefs != null) {
            musicOn = prefs.b("music", false);
            soundOn = prefs.b("sound", false);
            backgroundName = prefs.d("bg", "playbg0.jpg");
            cardBackName = prefs.d("cardback", "back1");
            // Number keys that were never saved use the library's default value.
            totalGames = prefs.f("total");
            winCount = prefs.f("youwin");
            last5Games = prefs.d("last5games", "-----");
            maxScoreInRound = prefs.f("maxscoreinround");
            highScore = prefs.f("highscore");
            savedRound = prefs.f("saveR");
            savedRoundWins = prefs.f("saveRwin");


        }
    }


    /**
     * Keys must match the ones in loadSettings; nothing is written to storage until flush runs.
     */
    public void saveSettings() {
        q_2 prefs = x0.i_2.a.j(prefsName);
        prefs.a("bg", backgroundName);
        prefs.a("cardback", cardBackName);
        prefs.e("sound", soundOn);
        prefs.e("music", musicOn);
        prefs.c("total", totalGames);
        prefs.c("youwin", winCount);
        prefs.a("last5games", last5Games);
        prefs.c("maxscoreinround", maxScoreInRound);
        prefs.c("highscore", highScore);
        prefs.c("saveR", savedRound);
        prefs.c("saveRwin", savedRoundWins);
        prefs.flush();

    }

}
