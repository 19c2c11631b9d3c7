/*
 * Host callbacks for the game; SpadesGame calls setControlsEnabled from create().
 */
package app.spades;

public interface GameListener {
    public void setControlsEnabled(boolean enabled, boolean verts);
    public String getTitle();
    public void startGame();
}
