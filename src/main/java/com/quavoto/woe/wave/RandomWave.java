/*
 * Spawns a normal wave on a timer driven by shared GameClass counters that persist across waves.
 * Each Tick advances game_time. An ordinary tick spawns on multiples of game_time_period; a
 * support tick spawns on multiples of 300, and it returns null between spawns. SupportTick checks
 * which kinds of enemy are still alive and sets supportType, which a later support Tick reads to
 * pick reinforcements. The period, tank interval and enemy counters are changed here, so waves
 * grow harder over time. End advances the wave count and every tenth wave raises two enemy damage
 * entries.
 */
package com.quavoto.woe.wave;

import com.badlogic.gdx.math.MathUtils;
import com.quavoto.woe.enemy.EnemyEnergyRober;
import com.quavoto.woe.enemy.EnemyEnergyWall;
import com.quavoto.woe.enemy.EnemyFlyBird;
import com.quavoto.woe.enemy.EnemyHardTank;
import com.quavoto.woe.enemy.EnemyMortire;
import com.quavoto.woe.enemy.EnemyRobot;
import com.quavoto.woe.objects.Enemy;
import com.quavoto.woe.objects.EnemyInfoStruct;
import com.quavoto.woe.system.EnemyWave;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;

import java.util.ArrayList;
import java.util.List;

public class RandomWave extends EnemyWave {

    /**
     * Values for supportType; -1 means no support is chosen.
     */
    final int    SUPPORT_TYPE_ROBBER = 0;
    final int    SUPPORT_TYPE_ROBOT  = 1;

    /**
     * Set once a wall pair is placed, which limits this wave object to one pair.
     */
    boolean      isHasWall           = false;
    int          supportType         = -1;

    public RandomWave(int diff) {

        // For diff 4 and tower level 7 the arguments are 4, 36.0f, 8, 60 and 2.
        super(diff, 20.0f + 4 * diff, 2 * diff, 15 * diff, GameClass.tower.getLevel() / 5 + 1);
    }

    @Override
    public void Generate() {

    }

    private EnemyEnergyWall[] CreateWall(float x, boolean isTop, float yaw) {

        EnemyEnergyWall wall[] = new EnemyEnergyWall[2];

        float y = isTop ? 500 : 200;
        wall[0] = new EnemyEnergyWall(x, y + 150, yaw);
        wall[1] = new EnemyEnergyWall(x, y - 150, yaw);
        wall[0].setSecond(wall[1]);

        return wall;

    }

    @Override
    public int SupportTick() {

        // Cleared first, so any path that returns 0 leaves no support type for a later support
        // Tick.
        supportType = -1;

        int tank_count = 0;
        int fly_bird_count = 0;
        int mortire_count = 0;
        int alive_total = 0;
        List<Enemy> wallList = new ArrayList<Enemy>();
        // Walls are gathered apart from the other counts; robbers and robots are counted only in
        // alive_total.
        for (Enemy enemy : this.enemyList)
            if (enemy.isAlive()) {
                alive_total++;
                if (enemy instanceof EnemyHardTank)
                    tank_count++;
                else if (enemy instanceof EnemyMortire)
                    mortire_count++;
                else if (enemy instanceof EnemyFlyBird)
                    fly_bird_count++;
                else if (enemy instanceof EnemyEnergyWall)
                    wallList.add(enemy);
            }

        // Also true when nothing is alive, since 0 equals 0. When only walls remain, each is set
        // to life -0.1f and no support is asked for.
        if (alive_total == wallList.size()) {
            for (int idx=0; idx<wallList.size(); idx++) {
                wallList.get(idx).setLife(-0.1f);
            }
            return 0;
        }
        else if (alive_total - wallList.size() == tank_count) {
            if (GameClass.game_wave_count > 4) {
                supportType = SUPPORT_TYPE_ROBBER;
                // Two tanks ask for 12 to 20 robbers.
                return tank_count * MathUtils.random(6, 10);
            }
        }
        else if (alive_total - wallList.size() == fly_bird_count) {
            supportType = SUPPORT_TYPE_ROBBER;
            // Each fly bird asks for 8 to 12 robbers.
            return fly_bird_count * MathUtils.random(8, 12);
        }
        else if (alive_total - wallList.size() == mortire_count) {
            supportType = SUPPORT_TYPE_ROBOT;
            // Each mortar asks for 3 to 5 robots.
            return mortire_count * MathUtils.random(3, 5);
        }

        return 0;
    }

    @Override
    protected List<Enemy> Tick(boolean isSupport) {

        // Counted on every call, support or not, so both kinds of tick share one clock.
        GameClass.game_time++;

        // With a period of 250 the ordinary spawns happen at game_time 250, 500 and so on; support
        // spawns happen at 300, 600 and so on.
        if (isSupport ? (GameClass.game_time % 300 == 0)
                : (GameClass.game_time % GameClass.game_time_period == 0)) {

            List<Enemy> list = new ArrayList<Enemy>();
            // Counts spawn events, not enemies; the tank, mortar, period and robot rules below key
            // off this number.
            GameClass.game_enemy_count++;
            Enemy enemy = null;

            float x = 1366.0f;
            float y = MathUtils.random(100.0f, 600.0f);
            float yaw = 180;
            if (!GameSettings.isLeftHand()) {
                x = 0.0f;
                yaw = 0.0f;
            }

            if (isSupport) {
                // When supportType is -1 the loop creates nothing and an empty list is returned.
                for (int i = 0; i < enemy_count; i++) {
                    if (supportType >= 0) {
                        switch (supportType) {
                        case SUPPORT_TYPE_ROBBER:
                            enemy = new EnemyEnergyRober(x, y, yaw);
                            break;
                        case SUPPORT_TYPE_ROBOT:
                            enemy = new EnemyRobot(x, y, yaw);
                            break;
                        }
                        GameClass.GroundLayout.addActor(enemy);
                        list.add(enemy);
                    }
                }
            }
            else {
                // On waves 15, 30 and so on, a spawn event gives only one fly bird at y 350 on the
                // air layout, and enemy_count is set to 1.
                if (GameClass.game_wave_count % 15 == 0 && GameClass.game_wave_count > 0) {
                    enemy_count = 1;
                    enemy = new EnemyFlyBird(x, 350, yaw);
                    GameClass.AirLayout.addActor(enemy);
                    list.add(enemy);
                }
                else {
                    // The period drops by 50 on every fifth spawn event while it is above 100;
                    // from 250 it goes to 200, 150 and 100, then stays there.
                    if (GameClass.game_time_period > 100) {
                        if (GameClass.game_enemy_count % 5 == 0)
                            GameClass.game_time_period -= 50;
                    }

                    // At most one wall pair per wave object, and only after wave 20, 300 to 866 units
                    // in from the spawn edge on either hand.
                    if (GameClass.game_wave_count > 20 && !isHasWall) {
                        isHasWall = true;
                        EnemyEnergyWall wall[] = CreateWall(Math.abs(x - MathUtils.random(300.0f, 866.0f)),
                                y < 350, yaw);
                        for (int i = 0; i < wall.length; i++) {
                            GameClass.GroundLayout.addActor(wall[i]);
                            list.add(wall[i]);
                        }
                    }

                    // After wave 15, every thirtieth spawn event gives a mortar in place of a tank
                    // or robots.
                    if (GameClass.game_wave_count > 15
                            && GameClass.game_enemy_count % 30 == 0) {
                        enemy = new EnemyMortire(x, y, yaw);
                        GameClass.GroundLayout.addActor(enemy);
                        list.add(enemy);
                    }
                    else if (GameClass.game_enemy_count % GameClass.game_tank_period == 0) {
                        enemy = new EnemyHardTank(x, y, yaw);
                        GameClass.GroundLayout.addActor(enemy);
                        list.add(enemy);
                        if (GameClass.game_tank_period > 10) {
                            GameClass.game_tank_period--;
                            reward_exp += 100.0f;
                            reward_money += 50;
                        }
                        // Escort robbers are placed at x minus 200; with enemy_count 20 and a roll
                        // of 7, seven robbers are added.
                        if (enemy_count > 15) {
                            int c = Math.min(enemy_count - 1, MathUtils.random(5, 10));
                            for (int i = 0; i < c; i++) {
                                enemy = new EnemyEnergyRober(x - 200, y, yaw);
                                GameClass.GroundLayout.addActor(enemy);
                                list.add(enemy);
                            }

                        }
                    }
                    else {
                        // One robot for spawn events 1 to 149 and two from 150 on, since 149/150+1
                        // is 1 and 150/150+1 is 2.
                        int c = Math.min(GameClass.game_enemy_count / 150 + 1, 2);
                        for (int i = 0; i < c; i++) {
                            enemy = new EnemyRobot(x, y, yaw);
                            GameClass.GroundLayout.addActor(enemy);
                            list.add(enemy);
                        }
                    }
                }
            }

            // Every enemy in the list has already been added to a layout.
            return list;
        }
        else {
            return null;
        }
    }

    @Override
    protected void End() {

        GameClass.game_wave_count++;

        // Runs after the increment, so waves 10, 20 and so on raise damage. A damage of 40 becomes
        // 50 for Robot.Rocket and 52 for HardTank.
        if (GameClass.game_wave_count % 10 == 0) {
            // The entries are shared and multiplied in place, so the rise compounds: a
            // Robot.Rocket damage of 40 is 50 after wave 10 and 62.5 after wave 20.
            EnemyInfoStruct info = EnemyInfoStruct.get("Robot.Rocket");
            info.uInfo.AttackDamageMax *= 1.25f;
            info.uInfo.AttackDamageMin *= 1.25f;

            info = EnemyInfoStruct.get("HardTank");
            info.uInfo.AttackDamageMax *= 1.3f;
            info.uInfo.AttackDamageMin *= 1.3f;

        }

    }

}
