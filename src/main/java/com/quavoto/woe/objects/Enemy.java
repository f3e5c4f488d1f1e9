package com.quavoto.woe.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.quavoto.woe.UI.UIStatusBar;
import com.quavoto.woe.managers.TextureManager;
import com.quavoto.woe.system.BuffList;
import com.quavoto.woe.system.DropTable;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameStatistics;
import com.quavoto.woe.system.IBuffable;
import com.quavoto.woe.system.IContactListener;
import com.quavoto.woe.system.MusicController;
import com.quavoto.woe.system.ObjectAIModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for game Enemies
 */
public abstract class Enemy extends GameActor implements IContactListener, IBuffable {

    /**
     * Enemy texture
     */
    protected Sprite sprite;

    /**
     * Enemy body
     */
    protected Body body = null;

    /**
     * If true then enemy has been death
     */
    protected boolean isDeath = false;
    
    public boolean isFlying = false;

    /**
     * AI models for entity
     */
    protected ArrayList<ObjectAIModel> aiModelList = new ArrayList<ObjectAIModel>();

    /**
     * Buff list
     */
    protected BuffList buffList = new BuffList();

    protected float attackCoolDown = 0;

    protected UIStatusBar healthStatusBar;

    /**
     * Enemy info
     */
    public EnemyInfoStruct info;

    /**
     * Unit parameters
     */
    public UnitInfoStruct uInfo;

    /**
     * Enemy Life value
     */
    public float Life;

    /**
     * Stage actors list which be attached to Enemy position
     */
    private ArrayList<Actor> attachList = new ArrayList<Actor>();

    /**
     * Create new Enemy with position and his info
     * @param x
     * @param y
     * @param yaw Angle in degrees
     * @param info
     */
    public Enemy(float x, float y, float yaw, EnemyInfoStruct info)
    {
        // Each enemy gets uInfo from Copy(), while info stays the shared instance held in
        // EnemyInfoStruct's table.
        this.uInfo = info.uInfo.Copy();
        this.info = info;
        this.Life = uInfo.MaxLife;
        this.sprite = new Sprite(TextureManager.get(info.TextureID));
        this.setSize(sprite.getWidth(), sprite.getHeight());
        healthStatusBar = new UIStatusBar(
                TextureManager.get("UI.EnemyStatusBar.border"),
                TextureManager.get("UI.EnemyStatusBar.life"));
        healthStatusBar.MinValue = 0;
        // MaxValue is not set here; draw sets it from uInfo.MaxLife each frame.
        healthStatusBar.Position = Life;
        healthStatusBar.Direction = UIStatusBar.UIStatusBarDirection.HLeft;
        healthStatusBar.ShowHint = false;

        this.setOrigin(sprite.getOriginX(), sprite.getOriginY());
        this.setPosition(x, y);
        this.setRotation(yaw);

        // Physics world uses 0.01 units per pixel; angle converted from degrees to radians
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(x * GameClass.STAGE_TO_WORLD, y * GameClass.STAGE_TO_WORLD);
        bodyDef.angle = yaw * MathUtils.degreesToRadians;
        PolygonShape shape = new PolygonShape();
        float w = sprite.getWidth() * GameClass.STAGE_TO_WORLD;
        float h = sprite.getHeight() * GameClass.STAGE_TO_WORLD;
        // setAsBox takes half-extents, e.g. a 64 px sprite becomes 0.64 units wide with a
        // half-width of 0.32.
        shape.setAsBox(w / 2, h / 2);


        // A subclass can refuse the body; body then stays null and getBody returns null.
        if(preBodyCreate(bodyDef)) {
            body = GameClass.world.createBody(bodyDef);
            body.setUserData(this);

            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = shape;
            fixtureDef.density = 1000;
            fixtureDef.friction = 0;
            fixtureDef.restitution = 0.6f;
            if(preFixtureCreate(fixtureDef))
                body.createFixture(fixtureDef);

            // Box2D copies the shape into the fixture, so the native shape can be freed once the
            // fixture is made.
            if (fixtureDef.shape != null)
                fixtureDef.shape.dispose();
        }
        else
            shape.dispose();
    }

    /**
     * Return X coordinate for concrete actor to stick him to Enemy
     * @param actor Stickable actor
     * @return
     */
    public float getAttachX(Actor actor)
    {
        // getX already includes the origin, so this centres the attached actor on the enemy's
        // centre.
        return this.getX() - actor.getWidth() / 2;
    }

    /**
     * Return Y coordinate for concrete actor to stick him to Enemy
     * @param actor Stickable actor
     * @return
     */
    public float getAttachY(Actor actor)
    {
        return this.getY() - actor.getHeight() / 2;
    }

    /**
     * Add actor to GameClass.GroundLayout at the enemy position
     * @param actor Actor for adding
     * @param lockPosition If <i>true</i> then
     *                     attached object will follow the enemy position
     * @return <i>true</i> if the enemy is on a stage
     */
    public boolean addAttach(Actor actor, boolean lockPosition)
    {

        // The actor is added to GroundLayout even when the enemy is off stage; the result only
        // reports that.
        actor.setPosition(getAttachX(actor), getAttachY(actor));
        GameClass.GroundLayout.addActor(actor);

        if(lockPosition)
            attachList.add(actor);

        if(this.getStage() != null)
            return true;
        return false;
    }

    /**
     * Remove actor from Stage
     * @param actor
     */
    public void removeAttach(Actor actor)
    {
        if(actor != null)
        {
            attachList.remove(actor);
            actor.remove();
        }
    }

    /**
     * Return List of attached actors
     * @return
     */
    public List<Actor> getAttachList()
    {
        return attachList;
    }

    /**
     * Update attached actors
     */
    private void updateAttaches()
    {
        for (int idx = 0; idx < attachList.size(); idx++) {
            Actor actor = attachList.get(idx);

            if(actor != null && actor.getParent() != null)
                actor.setPosition(getAttachX(actor), getAttachY(actor));
            else
                attachList.remove(idx--);
        }
    }

    /**
     * Get Enemy X position
     * @return
     */
    public float getX()
    {
        // Returns the centre (position plus origin). draw uses super.getX for the sprite's corner.
        return super.getX() + getOriginX();
    }

    /**
     * Get Enemy Y position
     * @return
     */
    public float getY()
    {
        return super.getY() + getOriginY();
    }

    /**
     * Return <i>true</i> if Life > 0
     * @return
     */
    public boolean isAlive()
    {
        if(this.Life > 0)
            return true;
        return false;
    }

    @Override
    public BuffList getBuffList() {
        return this.buffList;
    }

    /**
     * Will be called before create and assign body to entity
     * If it return <i>false</i> then body will not be created
     * @param bodyDef
     * @return
     */
    protected boolean preBodyCreate(BodyDef bodyDef)
    {
        return true;
    }

    /**
     * Will be called before create and assign fixture to entity body
     * If it return <i>false</i> then fixture will not be created
     * @param fixtureDef
     * @return
     */
    protected boolean preFixtureCreate(FixtureDef fixtureDef)
    {
        return true;
    }

    /**
     * Check invulnerable and damage enemy if available
     * @param value
     */
    public void damage(float value)
    {
        if (!uInfo.Invulnerable) {
            setLife(getLife() - value);
        }
    }

    /**
     * Make enemy death immediately
     */
    public void kill()
    {
        // One over the current life makes the clamp in setLife reach zero. Invulnerable enemies
        // are unaffected.
        damage(getLife() + 1);
    }

    /**
     * Set enemy life
     * @param value
     */
    public void setLife(float value) {
        // Life stays within [0, MaxLife]. At zero, death() runs at once, but removal, which
        // destroys the body, is posted to run later. postContact reaches here from a contact
        // callback, where Box2D bodies must not be destroyed.
        this.Life = MathUtils.clamp(value, 0, uInfo.MaxLife);
        if (this.Life <= 0) {
            this.death();
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    Enemy.this.remove();
                }
            });
        }
    }

    public float getLife() {
        return Life;
    }

    public Body getBody() {
        return body;
    }

    @Override
    public boolean preContact(Body B) {
        return true;
    }

    /**
     * Test all possible collision objects
     * @param B
     */
    @Override
    public void postContact(Body B) {
        if (B.getUserData() != null &&
                B.getUserData() instanceof EnergyBall) {
            EnergyBall ball = (EnergyBall) B.getUserData();
            damage(ball.getDamage());

        }
    }

    public void addAIModel(ObjectAIModel aiModel)
    {
        if(aiModel != null && !aiModelList.contains(aiModel))
            aiModelList.add(aiModel);
    }

    public void addAIModel(String aiModelID)
    {
        ObjectAIModel aiModel = ObjectAIModel.get(aiModelID);
        if(aiModel != null && !aiModelList.contains(aiModel))
            aiModelList.add(aiModel);
    }

    @Override
    public boolean remove() {
        // Cleanup runs only while the enemy has a parent, so a second remove skips it.
        if(this.getParent() != null) {

            preRemove();

            // remove marks the enemy dead without calling death(), so a later death() grants no
            // reward. onTick calls death() first for that reason.
            isDeath = true;
            this.Life = 0;
            for (ObjectAIModel aiModel : aiModelList)
                aiModel.unset(this, this.getBody());
            aiModelList.clear();

            buffList.clear();

            // TODO: Any actor can remove self without death... Fix it
            if (body != null) {
                body.setActive(false);
                GameClass.world.destroyBody(body);
                body = null;
            }
        }
        return super.remove();
    }

    protected void preRemove()
    {

    }

    @Override
    public void onTick(float dt) {
        this.buffList.tick(dt);

        updateAttaches();

        for(int idx = 0; idx < aiModelList.size(); idx++)
        {
            aiModelList.get(idx).step(this, this.getBody(), dt);
        }

        // Cooldown counts down in seconds and is floored at zero.
        if(attackCoolDown > 0)
            attackCoolDown -= dt;
        else
            attackCoolDown = 0;

        if(this.Life <= 0)
        {
            death();
            this.remove();
            return;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        sprite.setPosition(super.getX(), super.getY());
        sprite.setRotation(getRotation());
        sprite.setColor(this.getColor());
        sprite.setScale(this.getScaleX(), this.getScaleY());

        sprite.draw(batch);

        if(healthStatusBar.isVisible()) {
            healthStatusBar.Position = Life;
            healthStatusBar.MaxValue = uInfo.MaxLife;
            // The bar sits at the horizontal centre of the top edge.
            healthStatusBar.setPosition(super.getX() + this.getWidth() / 2, super.getY() + this.getHeight());
            healthStatusBar.draw(batch, parentAlpha);
        }
    }

    public void attackEvent() {
        if(attackCoolDown <= 0) {
            // attackCoolDown is reset to AttackSpeed, so AttackSpeed is seconds between attacks.
            final float dmg = MathUtils.random(uInfo.AttackDamageMin, uInfo.AttackDamageMax);
            attackCoolDown = uInfo.AttackSpeed;
            float delay = attack(dmg);

            if (dmg > 0) {
                float dx = this.getX() - GameClass.tower.getLaunchX();
                float dy = this.getY() - GameClass.tower.getLaunchY();
                // Squared distance is compared with the squared radius to avoid a square root,
                // e.g. radius 100 is compared against 10000.
                float d = dx * dx + dy * dy;
                if (d <= uInfo.AttackRadius * uInfo.AttackRadius) {
                    // Range is checked when the attack starts; delayed damage lands even if the
                    // enemy has moved or died since.
                    if (delay > 0)
                        this.addAction(Actions.sequence(
                                Actions.delay(delay),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        GameClass.tower.damage(dmg);
                                    }
                                })
                        ));
                    else
                        GameClass.tower.damage(dmg);
                }
            }
        }
    }

    /**
     * Return dmg for damage client
     * @param dmg
     * @return Delay for dmg in seconds
     */
    protected float attack(float dmg)
    {
        return 0;
    }

    protected void onDeath()
    {

    }

    /**
     * Death Enemy
     */
    protected final void death()
    {
        // The isDeath guard makes rewards, statistics and the drop happen once per enemy.
        if(!isDeath) {
            onDeath();
            for (ObjectAIModel aiModel : aiModelList)
                aiModel.death(this, this.getBody());

            GameClass.addScore(info.Cost);
            GameClass.tower.addExp(info.ExpReward);
            this.Life = 0;
            isDeath = true;
            // Statistics are saved on every kill.
            GameStatistics.KilledEnemyTotalCount++;
            GameStatistics.Save();

            Item item = DropTable.getItem(getX(), getY(), info.DropPercent);
            if(item != null)
                GameClass.UILayout.addActor(item);

            if(GameClass.music != null)
            {
                GameClass.music.play(MusicController.MusicType.Battle);
            }
        }
    }
}
