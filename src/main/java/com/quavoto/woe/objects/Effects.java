/*
 * Builds effect actors from the "Misc" animation group, each with a randomized scale and a random
 * rotation.
 */
package com.quavoto.woe.objects;

import com.quavoto.woe.system.MathEx;

/**
 * Effects list
 *
 */
public final class Effects {
    /**
     * Explosion
     */
    public static AnimationActor Explode(float scale)
    {
        // The random spread is half the requested scale, e.g. 0.5 for scale 1.
        float ds = scale * 0.5f;
        AnimationActor effect = new AnimationActor("Misc", "Explosion", MathEx.getRandomFloat(scale, ds));
        effect.setRotation(MathEx.getRandomFloat() * 360f);
        return effect;
    }
    /**
     * Explosion
     */
    public static AnimationActor Explode()
    {
        return Explode(1);
    }
    /**
     * Ion Buff
     */
    public static AnimationActor IonBuff(float scale)
    {
        float ds = scale * 0.2f;
        AnimationActor effect = new AnimationActor("Misc", "IonBuff", MathEx.getRandomFloat(scale, ds));
        // Keeps the buff on stage after its animation ends, since onTick removes the actor only
        // when this flag is set.
        effect.flagIsRemoveOnEnd = false;
        effect.setRotation((float) (Math.random() * 360));
        return effect;
    }
    /**
     * Ion Buff
     */
    public static AnimationActor IonBuff()
    {
        return IonBuff(1);
    }
}
