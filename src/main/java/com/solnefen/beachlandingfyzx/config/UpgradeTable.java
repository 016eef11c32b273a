/*
 * Price tables for seven upgradable weapons, where UpgradeText uses rows 0–3 for guns and rows 4–6
 * for bombs: unlockCosts is the level-0 price and upgradeValues[row][level - 1] is the price to go
 * up from each level 1 to 5.
 */
package com.solnefen.beachlandingfyzx.config;

public final class UpgradeTable {
    public static final int[][] upgradeValues = new int[][]{
            {1000, 2000, 3000, 4000, 5000},
            {3000, 4000, 5000, 6000, 7000},
            {5000, 6000, 7000, 8000, 9000},
            {7000, 8000, 9000, 10000, 11000},
            {8000, 10000, 13000, 17000, 22000},
            {11000, 13000, 16000, 20000, 25000},
            {15000, 20000, 27000, 35000, 50000}
    };

    public static final int[] unlockCosts = new int[]{0, 10000, 30000, 50000, 80000, 120000, 180000};

}
