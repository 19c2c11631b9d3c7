package app.cards;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.graphics.Texture;

/**
 * A sprite animation.
 */
public class AnimatedRegion extends Actor {


    /**
     * The whole animation image
     */
    Texture   region;

    /**
     * The x and y positions of the animation region in the image.
     */
    int regionX, regionY;

    /**
     * The width and the height of a frame
     */
    public float   width, height;

    /**
     * The current visible width in this frame.
     */
    public float visibleWidth, visibleHeight;

    /**
     * The starting x (and y) position.
     */
    public float startX, startY;
    public float rotation, scaleX, scaleY;

    /**
     * The animation progress from 0 to 1.
     */
    float progress;

    /**
     * The source width and height in texture pixels.
     */
    int sourceWidth, sourceHeight;
    public float x, y;

    /**
     *
     * @param owner The group this actor is added to.
     * @param region The image region of the animation.
     * @param x The x position of the animation.
     * @param y The y position of the animation.
     * @param width The width of a frame.
     * @param height The height of a frame.
     */

    public AnimatedRegion(Group owner, Texture region, float x, float y, float width, float height)
	{
		this.region = region;
        this.x = x;
        this.y = y;
        
        this.width = width;
        this.height = height;

        startX = x;
        startY = y;

        region.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        owner.addActor(this);
        setScale(1.0f);
        setRotation(0);

        setSize(width, height);
        setOrigin(getWidth() / 2, getHeight() / 2);

        sourceWidth = 0;
        // The texture height is used as the source height, so a frame spans the full image height.
        sourceHeight = region.getHeight();
        visibleWidth = 0;
        visibleHeight = height;
        updateProgress();


        setPosition(x, y);
        setSize(width, height);
	}

    /**
     * Update the animation progress & source width.
     */

    private void updateProgress()
    {
        // Progress is how far x has moved past startX in frame widths; for example x = startX +
        // width/2 gives 0.5. It is capped at 1.
        progress = (this.x - startX)/width;
        if(progress >= 1.0f)
        {

            sourceWidth = region.getWidth();
            progress = 1.0f;
        }
        else sourceWidth = (int) ((region.getWidth())*progress);
        visibleWidth = progress *width;
        region.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        // Rotation and scale are copied from the actor every frame because draw reads these
        // fields.
        this.rotation=getRotation();
        this.scaleX=getScaleX();
        this.scaleY=getScaleY();
        updateProgress();
    }

    public void moveTo(float x, float y)
    {
        // x is taken relative to startX, while y is absolute.
        this.x = startX + x;
        setPosition(this.x, y);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Drawn at startX and startY rather than the actor's position, so moveTo changes only how
        // much is revealed, not where it appears.
        batch.draw(region,
                startX, startY,                  //x, y
                width/2, height/2,          //origin x,y
                visibleWidth, visibleHeight,              //size
                scaleX, scaleY,                   //scale x,y
                rotation,
                regionX,regionY,  //src x, y
                sourceWidth,sourceHeight,    //src size
                false,false);               //flip bools
    }
}
