package com.quavoto.woe.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavoto.woe.managers.AnimationManager;
import com.quavoto.woe.system.AnimationSpriteGroup;

/**
 * Exposing Animation in Actor model
 *
 */
public class AnimationActor extends GameActor{
    /**
     * The actor's transform is copied into this sprite every frame in draw, so the sprite's own
     * position, scale and rotation are overwritten each time.
     */
    private Sprite sprite;
    private AnimationSpriteGroup group;
    private Animation animation;
    private float time = 0;

    /**
     * Flag for remove on ending animation
     */
    public boolean flagIsRemoveOnEnd = true;
    /**
     * Is paused
     */
    public boolean flagIsPaused = false;

    /**
     * Create new AnimationActor with concrete group on concrete position
     * @param group
     * @param x
     * @param y
     */
    public AnimationActor(AnimationSpriteGroup group, float x, float y)
    {
        this.group = group;
        if(this.group != null)
            this.animation = this.group.getDefault();
        if(this.animation != null) {
            this.sprite = new Sprite(this.animation.getKeyFrame(0f));
        }
        else
            this.sprite = new Sprite();

        // Size and origin come from the first frame. With a null group or no default animation the
        // sprite is empty, and the actor never ticks or draws.
        this.setSize(sprite.getWidth(), sprite.getHeight());
        this.setOrigin(sprite.getOriginX(), sprite.getOriginY());
        this.setPosition(x, y);
    }

    /**
     * Create new AnimationActor with concrete group and animation and size
     * @param group
     * @param animation
     * @param scale
     */
    public AnimationActor(String group, String animation, float scale)
    {
        this.group = AnimationManager.get(group);
        // A name the group lacks falls back to the group's default animation, not to null.
        if(this.group.isHasAnimation(animation))
        {
            this.animation = this.group.get(animation);
        }
        else
            this.animation = this.group.getDefault();

        createSprite();

        // Actor scale, not sprite scale; draw copies it into the sprite each frame.
        setScale(scale);
    }

    /**
     * Create new AnimationActor with concrete group and animation on position
     * @param group
     * @param animation
     * @param x
     * @param y
     */
    public AnimationActor(String group, String animation, float x, float y)
    {
        this.group = AnimationManager.get(group);
        if(this.group.isHasAnimation(animation))
        {
            this.animation = this.group.get(animation);
        }
        else
            this.animation = this.group.getDefault();

        createSprite();

        setPosition(x, y);
    }

    private void createSprite()
    {
        if(this.animation != null) {
            this.sprite = new Sprite(this.animation.getKeyFrame(0f));
        }
        else
            this.sprite = new Sprite();

        setupActor();
    }

    private void setupActor()
    {
        this.setSize(sprite.getWidth(), sprite.getHeight());
        this.setOrigin(sprite.getOriginX(), sprite.getOriginY());
    }

    /**
     * Set animation group
     * @param group
     */
    public void setAnimationGroup(AnimationSpriteGroup group)
    {
        // Passing the current group again does nothing, so the animation and time are kept. Time
        // is not reset here, unlike setAnimation.
        if(this.group != group)
        {
            this.group = group;
            if(this.group != null) {
                this.animation = this.group.getDefault();
                if (this.animation != null) {
                    sprite.setRegion(this.animation.getKeyFrame(0f));
                    setupActor();
                    // TODO: One or more sprites can has different size than default
                }
            }
            else
                this.animation = null;
        }
    }

    /**
     * Set animation in current animation group
     * @param animation
     */
    public void setAnimation(String animation)
    {
        if(this.group != null)
        {
            this.animation = this.group.get(animation);
            // Time restarts even if the lookup gives null. With a null animation the actor stops
            // ticking and drawing until another animation is set.
            time = 0;
            if(this.animation != null) {
                TextureRegion region = this.animation.getKeyFrame(0f);
                sprite.setRegion(region);
                sprite.setSize(region.getRegionWidth(), region.getRegionHeight());
                // The origin is centred on the new frame so rotation turns about its middle;
                // setAnimationGroup keeps the sprite's existing size and origin instead.
                sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
                setupActor();
            }
        }
    }

    /**
     * Get current Animation object
     * @return
     */
    public Animation getAnimation()
    {
        return animation;
    }

    /**
     * Get current animation time in seconds
     * @return
     */
    public float getTime(){
        return this.time;
    }

    /**
     * Set current animation time in seconds
     * @param value
     */
    public void setTime(float value)
    {
        this.time = value;
    }

    @Override
    public void onTick(float dt) {

        if(!flagIsPaused && this.animation != null)
        {
            // The finish check uses the time before this tick's dt is added. With
            // flagIsRemoveOnEnd false, a finished NORMAL or REVERSED animation holds its last
            // frame.
            if(this.animation.isAnimationFinished(this.time) && flagIsRemoveOnEnd)
                this.remove();
            // Time stops growing once a one-shot animation passes its duration; looping modes keep
            // accumulating time.
            if(this.time < this.animation.animationDuration
                    || (this.animation.getPlayMode() != Animation.NORMAL && this.animation.getPlayMode() != Animation.REVERSED))
                this.time += dt;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if(this.animation != null) {
            sprite.setPosition(this.getX(), this.getY());
            sprite.setScale(this.getScaleX(), this.getScaleY());
            sprite.setRotation(this.getRotation());

            // Check again possible set null animation
            if(this.animation != null)
                sprite.setRegion(this.animation.getKeyFrame(this.time));

            sprite.draw(batch, parentAlpha);
        }
    }
}
