/*
 * A debug wave that spawns whatever enemy names were queued in the static spawnList. Each Tick
 * places one enemy for each recognised name on the spawn edge chosen by handedness, with all of
 * them sharing one random y. A "wall" name places a linked pair of walls instead. After each Tick
 * the list is cleared, so every queued name spawns once. Names that are not recognised are
 * skipped.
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
import com.quavoto.woe.system.EnemyWave;
import com.quavoto.woe.system.GameClass;
import com.quavoto.woe.system.GameSettings;

import java.util.ArrayList;
import java.util.List;

public class DebugWave extends EnemyWave {

    /**
     * Static and shared by every instance; names are matched exactly and are case-sensitive.
     */
    public static List<String> spawnList = new ArrayList<String>();

    public DebugWave(int diff) {

        // For diff 3 and tower level 12 the arguments are 1, 32.0f, 6, 45 and 3, since the level
        // is divided as an integer.
        super(1, 20.0f + 4 * diff, 2 * diff, 15 * diff, GameClass.tower.getLevel() / 5 + 1);
    }

    @Override
    public void Generate() {

    }

    /**
     * The pair is 300 apart around y 500 (top) or y 200: top gives 650 and 350, bottom gives 350
     * and 50. The first wall is linked to the second.
     */
    private EnemyEnergyWall[] CreateWall(float x, boolean isTop, float yaw) {

        EnemyEnergyWall wall[] = new EnemyEnergyWall[2];

        float y = isTop ? 500 : 200;
        wall[0] = new EnemyEnergyWall(x, y + 150, yaw);
        wall[1] = new EnemyEnergyWall(x, y - 150, yaw);
        wall[0].setSecond(wall[1]);

        return wall;

    }

    @Override
    protected List<Enemy> Tick(boolean isSupport) {

        // Left-hand play spawns at the right edge (x 1366) facing 180; otherwise spawns are at x 0
        // facing 0.
        float x = 1366.0f;
        float y = MathUtils.random(100.0f, 600.0f);
        float yaw = 180;
        if (!GameSettings.isLeftHand()) {
            x = 0.0f;
            yaw = 0.0f;
        }

        List<Enemy> list = new ArrayList<Enemy>();
        for (String name : spawnList) {
            Enemy enemy = null;
            if (name.equals("robber")) {
                enemy = new EnemyEnergyRober(x, y, yaw);
            }
            else if (name.equals("robot")) {
                enemy = new EnemyRobot(x, y, yaw);
            }
            else if (name.equals("tank")) {
                enemy = new EnemyHardTank(x, y, yaw);
            }
            else if (name.equals("wall")) {
                // At the right edge 1366 minus a roll of 300 to 866 gives x 500 to 1066; at the
                // left edge the absolute value gives 300 to 866. Either way the pair is 300 to 866
                // in from the spawn edge, in the top half when y is below 350.
                EnemyEnergyWall wall[] = CreateWall(
                        Math.abs(x - MathUtils.random(300.0f, 866.0f)), y < 350, yaw);
                for (int i = 0; i < wall.length; i++) {
                    GameClass.GroundLayout.addActor(wall[i]);
                    list.add(wall[i]);
                }
            }
            else if (name.equals("flybird")) {
                enemy = new EnemyFlyBird(x, y, yaw);
            }
            else if (name.equals("mortire")) {
                enemy = new EnemyMortire(x, y, yaw);
            }
            if (enemy != null) {
                list.add(enemy);
                GameClass.GroundLayout.addActor(enemy);
            }
        }

        // Queuing "robot" and "wall" spawns 3 enemies and sets enemy_count to 5; an empty queue
        // sets it to 2.
        enemy_count = list.size() + 2;
        spawnList.clear();

        return list;
    }

    @Override
    protected void End() {

        // Advances the shared wave counter, as RandomWave does.
        GameClass.game_wave_count++;
    }

    @Override
    protected int SupportTick() {

        return 0;
    }

}
