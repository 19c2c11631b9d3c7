package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.spades.SpadesGame;
import assets.AssetCache;

/**
 * The first screen: queues every image of the asset folder into the cache, loads it while
 * rendering, and opens the main menu once everything is in.
 */
public class LoadingScreen extends ScreenAdapter {
    private final Stage stage;
    private final AssetCache assets;

    public LoadingScreen(Stage stage, AssetCache assets) {
        this.stage = stage;
        this.assets = assets;
    }

    @Override
    public void show() {
        // Only png and jpg files are queued. Each key is the folder prefix plus the file name, the
        // same form later lookups use, such as assetFolder + "52.png".
        for (FileHandle file : Gdx.files.internal(SpadesGame.assetFolder).list()) {
            if ("png".equals(file.extension()) || "jpg".equals(file.extension())) {
                assets.load(SpadesGame.assetFolder + file.name(), Texture.class);
            }
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // update loads a step per frame and returns true only when the whole queue is loaded; the
        // menu is opened on that frame.
        if (assets.update()) {
            SpadesGame.instance.setScreen(new MainMenuScreen(stage, assets));
        }
    }
}
