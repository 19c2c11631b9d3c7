package app.game;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.cards.CardActor;

import app.spades.GameListener;
import app.spades.SpadesGame;

/**
 * Runs SpadesGame on libGDX's headless backend with a mocked GL, joined to a host listener as
 * the desktop launcher joins it, and plays it by taps on the stage.
 */
public class GameDriver {
    static final String RATE_PAGE = "https://example.com/rate";
    static final List<String> hostCalls = new ArrayList<>();
    static SpadesGame game;
    private static Screen shownScreen;

    public static SpadesGame start() {
        // Gdx.app stays set for the whole JVM, so the headless app and mocked GL are built only on
        // the first start and reused later.
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = ".prefs-spades-test/";
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
            // Shader and program creation return handle 1, and shader queries report 1, so shader
            // compiles succeed.
            GL20 gl = mock(GL20.class);
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
            // Only GL_LINK_STATUS reports 1; every other program query reports 0.
            doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, (int) call.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
                    .when(gl).glGetProgramiv(anyInt(), anyInt(), any());
            Gdx.gl = Gdx.gl20 = gl;
        }
        // Preferences are cleared and flushed so each start begins from defaults, not from an
        // earlier test's saved settings.
        Gdx.app.getPreferences("fts_spade").clear();
        Gdx.app.getPreferences("fts_spade").flush();
        hostCalls.clear();
        game = new SpadesGame(new GameListener() {
            @Override
            public void setControlsEnabled(boolean enabled, boolean verts) {
                hostCalls.add("setControlsEnabled");
            }

            @Override
            public String getTitle() {
                return RATE_PAGE;
            }

            @Override
            public void startGame() {
                hostCalls.add("startGame");
            }
        });
        game.create();
        // No render loop runs here, so frames are driven by hand until LoadingScreen has loaded
        // everything and switched to the menu.
        while (!(game.getScreen() instanceof MainMenuScreen)) {
            game.render();
        }
        fitScreen();
        return game;
    }

    /** The stage is laid out for a 720x1280 window after each screen change. */
    private static void fitScreen() {
        shownScreen = game.getScreen();
        // A 720x1280 window matches the virtual size, so the viewport scale is 1.
        game.resize(720, 1280);
    }

    static void act(float seconds) {
        // Steps are a fixed 1/60 s. Any positive time runs at least one step; act(0.3f) runs about
        // 18.
        for (float t = 0; t < seconds; t += 1 / 60f) {
            SpadesGame.backgroundStage.act(1 / 60f);
            game.stage.act(1 / 60f);
            // A new screen is re-fitted so its stage is laid out for the same window.
            if (game.getScreen() != shownScreen) {
                fitScreen();
            }
        }
    }

    static void actUntil(BooleanSupplier condition) {
        // At most 60 * 120 steps run, which is 120 s of game time, before the driver gives up.
        for (int step = 0; step < 60 * 120 && !condition.getAsBoolean(); step++) {
            act(1 / 60f);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the game never got there");
        }
    }

    static Actor find(String name) {
        return game.stage.getRoot().findActor(name);
    }

    static void tap(String name) {
        Actor actor = find(name);
        tap(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    /** Touches the actor at a point of its own and lets go there, then lets the press play out. */
    static void tap(Actor actor, float x, float y) {
        // Stage.touchDown takes screen coordinates with y pointing down, so the actor point goes
        // actor to stage to screen.
        Vector2 point = game.stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
        game.stage.touchDown((int) point.x, (int) point.y, 0, 0);
        game.stage.touchUp((int) point.x, (int) point.y, 0, 0);
        // Running 0.3 s lets the actions started by the press play out.
        act(0.3f);
    }

    static GameScreen startMatch() {
        tap("Start");
        actUntil(() -> game.getScreen() instanceof GameScreen);
        return (GameScreen) game.getScreen();
    }

    static boolean bidDialogReady() {
        Actor bid = find("3");
        // Ready means bid button "3" exists and its parent group accepts touches.
        return bid != null && bid.getParent().getTouchable() == Touchable.enabled;
    }

    static boolean humanTurn(GameScreen screen) {
        return SpadesGame.dealer == 3 && screen.handGroup.getTouchable() == Touchable.enabled
                && !GameScreen.selectedCards.isEmpty() && !GameScreen.selectedCards.get(0).hasActions();
    }

    /** Plays until the human seat's next bid or turn, or the end of the round. */
    static void actUntilHumanMove(GameScreen screen) {
        // The round-over group is also checked, so the wait ends when the round finishes without
        // another human move.
        actUntil(() -> screen.roundOverGroup != null || bidDialogReady() || humanTurn(screen));
    }

    /** Bids 3 when the human seat is asked first, then plays until the human seat's first turn. */
    static GameScreen playToFirstTurn(GameScreen screen) {
        actUntilHumanMove(screen);
        if (bidDialogReady()) {
            tap("3");
            actUntilHumanMove(screen);
        }
        return screen;
    }

    /** Taps a card of the hand near its top left corner, which the next card does not cover. */
    static void tapCard(CardActor card) {
        tap(card, 8, card.getHeight() - 8);
    }

    /** Bids 3 and plays the first legal card on each turn until the round is over. */
    static void playRound(GameScreen screen) {
        while (screen.roundOverGroup == null) {
            actUntilHumanMove(screen);
            if (bidDialogReady()) {
                tap("3");
            } else if (humanTurn(screen)) {
                tapCard(GameScreen.selectedCards.get(0));
            }
        }
        // One more second lets the actions still pending after the round play out.
        act(1);
    }
}
