package assets;

import com.badlogic.gdx.assets.AssetManager;

/**
 * The game's asset cache: a libGDX AssetManager that can tell whether it holds an asset.
 */
public class AssetCache extends AssetManager {
    public boolean exists(String name) {
        // True only once the asset is fully loaded; an asset that is only queued gives false.
        return isLoaded(name);
    }
}
