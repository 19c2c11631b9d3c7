/*
 * A libGDX Game that holds the card game's shared state in static fields, builds its fonts,
 * sounds, stages and cameras, and then hands control to a LoadingScreen. Other classes can reach
 * the running game through the static instance field, which create() sets. Settings are stored in
 * one Preferences file named by prefsName. They are loaded in create() and resume() and saved in
 * pause() and dispose(). resize() and dispose() use the stage, sounds and fonts built in create(),
 * so create() must run first.
 */
package app.spades;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.cards.CardWidgets;
import app.game.LoadingScreen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Preferences;
import assets.AssetCache;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.Random;

public class SpadesGame extends Game {


    /**
     * Overwritten to 0 in create() once the screen is created.
     */
    public static int trumpSuit = 3;
    /**
     * Of these counters, only roundsPerMatch is set in this class, to 5 in create().
     */
    public static int dealer, turn, roundsPlayed, roundsPerMatch;
    public static int[] playerScores;
    /**
     * Sized 5 by 4 in create(), matching roundsPerMatch and the four player names, and filled with
     * zeros.
     */
    public static int[][] scoreTable;
    public static String[] playerNames;
    public static Random random;
    /**
     * Five-character string that defaults to "-----" and is stored under the key "last5games".
     */
    public static String last5Games;
    public final AssetCache assets = new AssetCache();
    public static SpadesGame instance;
    public static float cardWidth, cardHeight;
    public static Sound buttonSound, throwSound, matchSound, winSound;
    /**
     * The two flags have opposite senses: soundOff true means sound is off. Both load as false by
     * default, so music starts off and sound starts on.
     */
    public static boolean musicOn, soundOff;
    public static float scale = 2f;
    public static Stage backgroundStage;
    public static BitmapFont titleFont, bigTitleFont, labelFont, scoreFont, normalFont, bodyFont, smallFont, captionFont, headerFont, buttonFont, tinyFont;
    /**
     * May be null; create() checks it before calling it.
     */
    public GameListener listener;
    public static float scoreRowSpacing;
    public Stage stage;

    public String prefsName = "fts_spade";
    public static String cardBackName;
    public static String backgroundName;
    public static int maxScoreInRound, highScore, savedRoundWins, savedRound;
    public OrthographicCamera worldCamera;
    public static int totalGames, winCount;
    public static String assetFolder = "spades/";

    public SpadesGame(GameListener listener) {
        this.listener = listener;
    }

    @Override
    public void resume() {
        super.resume();
        // Reloads every stored setting, replacing the values held in the static fields.
        loadSettings();
    }

    @Override
    public void pause() {
        super.pause();
        // Saves settings whenever the app leaves the foreground, so they persist across restarts.
        saveSettings();
    }

    @Override
    public void resize(int width, int height) {
        // The FitViewport keeps the 720x1280 virtual size and scales it to fit the new window.
        stage.getViewport().update(width, height);
        // keep the camera on the centre of the 720x1280 virtual screen
        stage.getCamera().position.x = 360;
        stage.getCamera().position.y = 640;
        stage.getCamera().update();

    }


    @Override
    public void dispose() {
        // Settings are saved before anything is released.
        super.dispose();
        saveSettings();


        // The sounds and fonts are static fields created in create(); each is released once here.
        throwSound.dispose();

        buttonSound.dispose();

        matchSound.dispose();
        winSound.dispose();
        stage.clear();
        stage.dispose();
        // The asset cache is cleared before its own disposal; the fonts and the background
        // stage follow.
        assets.clear();
        assets.dispose();
        for (BitmapFont font : new BitmapFont[]{titleFont, bigTitleFont, labelFont, scoreFont, normalFont, bodyFont, smallFont, captionFont, headerFont, buttonFont, tinyFont}) {
            font.dispose();
        }
        backgroundStage.dispose();

    }



    @Override
    public void create() {
        // Set first, because the next lines read the listener through instance.
        instance = this;
        random = new Random();
        last5Games = "-----";
        GameListener gameListener = instance.listener;
        if (gameListener != null) {
            // Passes false for enabled and true for verts.
            gameListener.setControlsEnabled(false, true);
        }
        cardBackName = "back1";
        backgroundName = "playbg0.jpg";
        // Settings are loaded after the defaults above, so a saved card back and background stay.
        loadSettings();
        // Fixed card size in the 720x1280 virtual units, with a height-to-width ratio of about
        // 1.37.
        cardWidth = 75.240005f;
        cardHeight = 102.96f;
        trumpSuit = 0;
        // Seat order is left, top, right, with index 3 as the local player.
        playerNames = new String[]{"Left", "Top", "Right", "You"};
        roundsPerMatch = 5;
        scoreRowSpacing = 72;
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

        // Every font comes from the same file and differs only in scale. For example, 0.8f * 0.9f
        // gives 0.72, which normalFont, captionFont, labelFont and buttonFont share, while
        // titleFont and bigTitleFont both get 1.008.
        bodyFont = CardWidgets.createFont(assetFolder+"font2.fnt", 0.576f);
        smallFont = CardWidgets.createFont(assetFolder+"font2.fnt", 0.432f);
        normalFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 0.8f * 0.9f);
        captionFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 0.8f * 0.9f);
        headerFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 0.96f * 0.9f);
        titleFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 1.12f * 0.9f);
        labelFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 0.8f * 0.9f);
        bigTitleFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 1.12f * 0.9f);
        scoreFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 0.72f * 0.9f);
        buttonFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 0.8f * 0.9f);
        tinyFont =  CardWidgets.createFont(assetFolder+"font2.fnt", 0.6f * 0.9f);

        buttonSound = Gdx.audio.newSound(Gdx.files.internal("sound/btn.mp3"));
        throwSound = Gdx.audio.newSound(Gdx.files.internal("sound/throw.mp3"));
        matchSound = Gdx.audio.newSound(Gdx.files.internal("sound/match.ogg"));
        winSound = Gdx.audio.newSound(Gdx.files.internal("sound/win.mp3"));

        stage = new Stage(new FitViewport(720, 1280));
        // Applies the virtual size before the first resize() call.
        stage.getViewport().update(720, 1280);
        stage.getCamera().update();
        // Uses its default viewport, whose camera is replaced by worldCamera a few steps below.
        backgroundStage = new Stage();

        worldCamera = new OrthographicCamera(720, 1280);
        // Centres at (360, 640), the same point resize() gives the stage camera.
        worldCamera.position.set(worldCamera.viewportWidth / 2, worldCamera.viewportHeight / 2, 0f); //centered
        worldCamera.update();

        backgroundStage.getViewport().setCamera(worldCamera);

        // The stage and the asset cache are handed to the first screen.
        setScreen(new LoadingScreen(stage, assets));
    }

    @Override
    public void render() {
        // Game.render() draws the current screen.
        super.render();
    }


    public void loadSettings() {
        Preferences prefs = Gdx.app.getPreferences(prefsName);

        // Each getter falls back to its default when the key is missing; getInteger gives 0.
        if (prefs != null) {
            musicOn = prefs.getBoolean("music", false);
            soundOff = prefs.getBoolean("sound", false);
            backgroundName = prefs.getString("bg", "playbg0.jpg");
            cardBackName = prefs.getString("cardback", "back1");
            totalGames = prefs.getInteger("total");
            winCount = prefs.getInteger("youwin");
            last5Games = prefs.getString("last5games", "-----");
            maxScoreInRound = prefs.getInteger("maxscoreinround");
            highScore = prefs.getInteger("highscore");
            savedRound = prefs.getInteger("saveR");
            savedRoundWins = prefs.getInteger("saveRwin");


        }
    }


    public void saveSettings() {
        // Writes exactly the keys that loadSettings reads, under the same preferences name.
        Preferences prefs = Gdx.app.getPreferences(prefsName);
        prefs.putString("bg", backgroundName);
        prefs.putString("cardback", cardBackName);
        prefs.putBoolean("sound", soundOff);
        prefs.putBoolean("music", musicOn);
        prefs.putInteger("total", totalGames);
        prefs.putInteger("youwin", winCount);
        prefs.putString("last5games", last5Games);
        prefs.putInteger("maxscoreinround", maxScoreInRound);
        prefs.putInteger("highscore", highScore);
        prefs.putInteger("saveR", savedRound);
        prefs.putInteger("saveRwin", savedRoundWins);
        // Until flush runs, the put calls may not be written to storage.
        prefs.flush();

    }

}
