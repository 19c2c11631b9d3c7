package app.spades;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game on the desktop in a portrait window; run it with the assets folder as working
 * directory. It is the host that hands the game its GameListener.
 */
public class DesktopLauncher implements GameListener {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Spades");
        // 405x720 keeps the 9:16 shape of the 720x1280 virtual screen, so the FitViewport fills
        // the window without bars.
        config.setWindowedMode(405, 720);
        new Lwjgl3Application(new SpadesGame(new DesktopLauncher()), config);
    }

    /** The rate page's address, from the spades.rateUrl system property. */
    @Override
    public String getTitle() {
        // The rate page address comes from getTitle. Without the spades.rateUrl property, the
        // fixed default is returned.
        return System.getProperty("spades.rateUrl", "https://example.com/spades/rate");
    }

    // Stand-in: the phone host shows its own controls and ads around the game view; the desktop
    // has none, so these calls are only logged.
    @Override
    public void setControlsEnabled(boolean enabled, boolean verts) {
        Gdx.app.log("Host", "setControlsEnabled(" + enabled + ", " + verts + ")");
    }

    @Override
    public void startGame() {
        Gdx.app.log("Host", "startGame()");
    }
}
