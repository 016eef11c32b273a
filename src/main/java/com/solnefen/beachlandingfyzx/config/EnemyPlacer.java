/*
 * Generates random screen positions for each enemy type in a wave. randomWave looks up the stage's
 * WaveConfig and keeps calling buildWaveLayout until it returns a layout. buildWaveLayout walks
 * the per-type counts and asks placeEnemies for that many points, giving each type a fixed
 * rectangle size. placeEnemies draws random points and rejects any whose rectangle overlaps one
 * already placed. The static isRandomRestart flag is how placeEnemies tells buildWaveLayout to
 * drop the current layout; buildWaveLayout then clears it and returns null, so randomWave starts
 * again with fresh draws.
 */
package com.solnefen.beachlandingfyzx.config;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.wave.WaveConfig;
import com.solnefen.beachlandingfyzx.wave.WaveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class EnemyPlacer {
    /**
     * Set by placeEnemies after ten rejected draws in a row, then read and cleared by
     * buildWaveLayout; being static, it stays set across calls until something clears it.
     */
    private static boolean isRandomRestart = false;

    // Converts a top-left based screen position into a y-up rectangle.
    private static Rectangle toBounds(int screenX, int screenY, float width, float height) {
        // The flip uses the live libGDX graphics height, so libGDX must already be running; e.g.
        // screen height 480, screenY 10 and height 26 give a rectangle whose bottom is at 444.
        return new Rectangle((float) screenX, ((float) Gdx.graphics.getHeight()) - (((float) screenY) + height), width, height);
    }

    public static WaveLayout randomWave(final int x, int waveId, int stageId, final WaveData waveData) {
        Log2.debug("TAG", "=====wave=" + waveId);
        WaveLayout waveLayout = null;
        // An x above 8 switches every enemy type to its alternate size set, and for type 7 it also
        // skips the grouped extra values.
        final boolean check = x > 8;
        // waveId and stageId are turned into string keys, first into the waves map and then into
        // that wave's stage map.
        final WaveConfig stageData = (WaveConfig) ((HashMap) waveData.getWaves().get(String.valueOf(waveId))).get(String.valueOf(stageId));

        // There is no attempt limit: each null from buildWaveLayout means some type hit the
        // ten-collision limit, so a whole new layout is drawn.
        while (waveLayout == null) {
            Log2.debug("TAG", "====重复随机开始-------");
            // Both branches make the same call. With rangeLarge false, noBoss is true, which means
            // no overlap test.
            if (stageData.rangeLarge) {
                waveLayout = buildWaveLayout(stageData.values, !stageData.rangeLarge.booleanValue(), check);
            } else {
                waveLayout = buildWaveLayout(stageData.values, !stageData.rangeLarge.booleanValue(), check);
            }
        }
        Log2.info("TAG", "=======>敌人位置随机成功===》");
        return waveLayout;
    }

    /**
     * waveList holds one count string per enemy type, and the list index picks the type and its
     * sizes; indexes above 8 match no case and are ignored. Returns null when a restart was
     * flagged, otherwise a WaveLayout with every type's points.
     */
    private static WaveLayout buildWaveLayout(ArrayList waveList, boolean noBoss, boolean check) {
        // In the default area x runs from 40 to 669 (40 plus nextInt(630)), and for the types that
        // pass rangeY + 1, y runs from 10 to 69.
        int rangeY = 59;
        int rangeX = 630;
        int groundStartX = 40;
        ArrayList occupied = new ArrayList();
        // With noBoss the area narrows to x 200..499 and y is fixed at 10, because nextInt(1) is
        // always 0. occupied becomes null, so placeEnemies skips the overlap test and can never
        // ask for a restart.
        if (noBoss) {
            rangeX = 300;
            rangeY = 0;
            groundStartX = 200;
            occupied = null;
        }
        WaveLayout result = null;
        // A type listed in waveList with count 0 ends up null here, because placeEnemies returns
        // null for zero; a type whose index lies past the end of waveList keeps its empty list.
        ArrayList setGroundEnemy0 = new ArrayList();
        ArrayList setFlyEnemy1 = new ArrayList();
        ArrayList setGroundEnemy1 = new ArrayList();
        ArrayList setGroundEnemy2 = new ArrayList();
        ArrayList setAirEnemy0 = new ArrayList();
        ArrayList setAirEnemy1 = new ArrayList();
        ArrayList setAirEnemy2 = new ArrayList();
        ArrayList setAirEnemy3 = new ArrayList();
        ArrayList setAirEnemy4 = new ArrayList();
        // Keyed by Integer group number 0, 1, 2…, each value being a list of four raw strings
        // taken from the type-7 entry.
        HashMap setAirEnemy5 = new HashMap();
        // Goes from the last type down to type 0, so higher-index types claim space in occupied
        // first and lower ones must fit around them.
        for (int i = waveList.size() - 1; i >= 0; i--) {
            // Catches the flag set by the previous iteration's placeEnemies; clearing it here
            // stops the next randomWave attempt from quitting at once.
            if (isRandomRestart) {
                isRandomRestart = false;
                return null;
            }
            switch (i) {
                case 0:
                    float randomWidth;
                    if (check) {
                        randomWidth = 45.0f;
                    } else {
                        randomWidth = 52.0f;
                    }
                    // Each count string is parsed with Integer.valueOf, so it must be a plain
                    // integer; the two floats are the rectangle sizes placeEnemies uses in its
                    // overlap test.
                    setGroundEnemy0 = placeEnemies(rangeX, rangeY + 1, groundStartX, Integer.valueOf((String) waveList.get(i)).intValue(), 26.0f, randomWidth, occupied);
                    break;
                case 1:
                    float randomHeight;
                    if (check) {
                        randomHeight = 24.0f;
                    } else {
                        randomHeight = 26.0f;
                    }
                    setFlyEnemy1 = placeEnemies(rangeX, rangeY + 1, groundStartX, Integer.valueOf((String) waveList.get(i)).intValue(), randomHeight, 52.0f, occupied);
                    break;
                case 2:
                    float randomHeight2;
                    float randomWidth2;
                    if (check) {
                        randomHeight2 = 33.0f;
                    } else {
                        randomHeight2 = 26.0f;
                    }
                    if (check) {
                        randomWidth2 = 53.0f;
                    } else {
                        randomWidth2 = 52.0f;
                    }
                    setGroundEnemy1 = placeEnemies(rangeX, rangeY + 1, groundStartX, Integer.valueOf((String) waveList.get(i)).intValue(), randomHeight2, randomWidth2, occupied);
                    break;
                case 3:
                    float randomWidth3;
                    float randomHeight3;
                    if (check) {
                        randomWidth3 = 33.0f;
                    } else {
                        randomWidth3 = 26.0f;
                    }
                    if (check) {
                        randomHeight3 = 53.0f;
                    } else {
                        randomHeight3 = 52.0f;
                    }
                    setGroundEnemy2 = placeEnemies(rangeX, rangeY + 1, groundStartX, Integer.valueOf((String) waveList.get(i)).intValue(), randomWidth3, randomHeight3, occupied);
                    break;
                case 4:
                    // Types 4 to 8 pass rangeY 1, so their y is always 10 whatever the mode.
                    setAirEnemy0 = placeEnemies(rangeX, 1, groundStartX, Integer.valueOf((String) waveList.get(i)).intValue(), 73.0f, 70.0f, occupied);
                    break;
                case 5:
                    setAirEnemy1 = placeEnemies(rangeX, 1, groundStartX, Integer.valueOf((String) waveList.get(i)).intValue(), 73.0f, 63.0f, occupied);
                    break;
                case 6:
                    setAirEnemy2 = placeEnemies(rangeX, 1, groundStartX, Integer.valueOf((String) waveList.get(i)).intValue(), 73.0f, 55.0f, occupied);
                    break;
                case 7:
                    int forEndNum = 0;
                    float randomHeight4;
                    if (check) {
                        randomHeight4 = 24.0f;
                    } else {
                        randomHeight4 = 58.0f;
                    }
                    float randomWidth4;
                    if (check) {
                        randomWidth4 = 52.0f;
                    } else {
                        randomWidth4 = 46.0f;
                    }
                    // Type 7's entry is comma-separated: the first value is the count and any
                    // further values are extras.
                    String[] tempArray = ((String) waveList.get(i)).split(",");
                    setAirEnemy3 = placeEnemies(rangeX, 1, groundStartX, Integer.valueOf(tempArray[0]).intValue(), randomHeight4, randomWidth4, occupied);
                    if (!check) {
                        // Values after the count are grouped four per entry.
                        for (int m = 1; m < tempArray.length; m++) {
                            ArrayList addArray = new ArrayList();
                            int m2 = m + 1;
                            addArray.add(tempArray[m]);
                            int m3 = m2 + 1;
                            addArray.add(tempArray[m2]);
                            m2 = m3 + 1;
                            addArray.add(tempArray[m3]);
                            m = m2;
                            addArray.add(tempArray[m2]);
                            setAirEnemy5.put(forEndNum, addArray);
                            forEndNum++;
                        }
                        break;
                    }
                    break;
                case 8:
                    setAirEnemy4 = placeEnemies(rangeX, 1, groundStartX, Integer.valueOf((String) waveList.get(i)).intValue(), 99.0f, 40.0f, occupied);
                    break;
            }
        }
        // Catches a restart flagged by type 0, the last type handled, which the check at the top
        // of the loop never gets to see.
        if (!isRandomRestart) {
            Log2.info("TAG", "=======随机结束======");
            result = new WaveLayout(setGroundEnemy0, setFlyEnemy1, setGroundEnemy1, setGroundEnemy2, setAirEnemy0, setAirEnemy1, setAirEnemy2, setAirEnemy3, setAirEnemy4, setAirEnemy5, check);
        } else {
            isRandomRestart = false;
        }
        return result;
    }

    // Gives up after ten overlapping attempts in a row and flags the whole layout for a restart.
    private static ArrayList placeEnemies(int rangeX, int rangeY, int startX, int count, float enemyWidth, float enemyHeight, ArrayList occupied) {
        // Returns null when count is 0 or when it gives up; each Point is a top-left screen
        // position, while occupied gets the y-up rectangle from toBounds.
        ArrayList result = null;
        if (count != 0) {
            Random rand = new Random();
            int listSize = 0;
            result = new ArrayList();
            // These two draws are thrown away; they only move the generator on before the first
            // position.
            rand.nextInt(rangeX);
            rand.nextInt(rangeY);
            for (int in = 0; in < count; ) {
                int x = startX + rand.nextInt(rangeX);
                // nextInt needs rangeY of at least 1; y lands between 10 and rangeY + 9.
                int y = rand.nextInt(rangeY) + 10;
                boolean xCollision = false;
                if (occupied != null) {
                    for (int j = 0; j < occupied.size(); j++) {
                        if (Intersector.overlaps(toBounds(x, y, enemyWidth, enemyHeight), (Rectangle) occupied.get(j))) {
                            xCollision = true;
                            break;
                        }
                    }
                }
                if (xCollision) {
                    // listSize counts rejected draws in a row, not placed points; every successful
                    // placement resets it.
                    listSize++;
                    if (listSize >= 10) {
                        Log2.debug("TAG", "=====isRandomRestart=" + isRandomRestart);
                        isRandomRestart = true;
                        return null;
                    }
                }
                if (!xCollision) {
                    result.add(new Point(x, y));
                    if (occupied != null) {
                        // Because the list is shared, later points of this type and of every later
                        // type must avoid this rectangle.
                        occupied.add(toBounds(x, y, enemyWidth, enemyHeight));
                    }
                    int in2 = in + 1;
                    listSize = 0;
                    in = in2;
                }
            }
        }
        return result;
    }
}
