/*
 * Builds the two-line Chinese upgrade text for a gun or bomb from UpgradeTable prices and
 * GameConfig stats. Each describe method picks the price for the current level and formats it in
 * thousands (千) or ten-thousands (万) through formatNumber. It then writes a first line with the
 * unlock, current or maxed stats and a second line with the next level's stats, which stays empty
 * when the weapon is locked or maxed.
 */
package com.solnefen.beachlandingfyzx.config;

public final class UpgradeText {
    /**
     * Drops the decimals when the quotient is within 0.001 of a whole number, otherwise truncates
     * (does not round) to one decimal; e.g. 2500/1000 gives "2.5", 5000/1000 gives "5" and
     * 120000/10000 gives "12".
     */
    private static String formatNumber(float value, int divisor) {
        float divided = value / divisor;
        int intPart = (int) divided;
        if (divided - (float) intPart < 0.001f) {
            return new StringBuilder(String.valueOf(intPart)).toString();
        }
        return new StringBuilder(String.valueOf(((float) ((int) (10.0f * divided))) * 1.0f / 10.0f)).toString();
    }

    /**
     * Level 0 means locked, 1 to 5 upgradable, and 6 or more maxed; the current stats at level n
     * are gunStats[index][n - 1], so unlocking gives the level-1 stats. Example: index 0 at level
     * 2 costs upgradeValues[0][1] = 2000, shown as "2千", with attack 65 → 70 and magazine 100 →
     * 150.
     */
    public static String describeGunUpgrade(int index, int level) {
        int cost = 0;
        String currentStats = "";
        String nextStats = "";
        if (level == 0) {
            cost = UpgradeTable.unlockCosts[index];
        } else if (level < 6) {
            cost = UpgradeTable.upgradeValues[index][level - 1];
        }
        String costText;
        // At max level cost stays 0 and formats as "0千", but that text does not appear in the
        // result.
        if (cost >= 10000) {
            costText = new StringBuilder(String.valueOf(formatNumber(1.0f * ((float) cost), 10000))).append("万").toString();
        } else {
            costText = new StringBuilder(String.valueOf(formatNumber(1.0f * ((float) cost), 1000))).append("千").toString();
        }
        if (level == 0) {
            currentStats = "攻击力" + GameConfig.gunStats[index][level][0] + ",弹匣容量" + GameConfig.gunStats[index][level][1] + ",解锁需要" + costText + "金币";
        } else if (level < 6) {
            currentStats = "升级前：攻击力" + GameConfig.gunStats[index][level - 1][0] + ",弹匣容量" + GameConfig.gunStats[index][level - 1][1];
            nextStats = "升级后：攻击力" + GameConfig.gunStats[index][level][0] + ",弹匣容量" + GameConfig.gunStats[index][level][1] + ",需要" + costText + "金币";
        } else {
            currentStats = "当前已是最高等级,攻击力" + GameConfig.gunStats[index][level - 1][0] + ",弹匣容量" + GameConfig.gunStats[index][level - 1][1];
        }
        return new StringBuilder(String.valueOf(currentStats)).append("\n").append(nextStats).toString();
    }

    public static String describeBombUpgrade(int bombType, int level) {
        // Bomb prices sit after the four gun rows, so bombType 0–2 maps to rows 4–6; e.g. bombType
        // 1 at level 0 costs unlockCosts[5] = 120000, shown as "12万".
        int baseIndex = bombType + 4;
        int price = 0;
        String s1 = "";
        String s2 = "";
        if (level == 0) {
            price = UpgradeTable.unlockCosts[baseIndex];
        } else if (level < 6) {
            price = UpgradeTable.upgradeValues[baseIndex][level - 1];
        }
        String priceText;
        if (price >= 10000) {
            priceText = new StringBuilder(String.valueOf(formatNumber(1.0f * ((float) price), 10000))).append("万").toString();
        } else {
            priceText = new StringBuilder(String.valueOf(formatNumber(1.0f * ((float) price), 1000))).append("千").toString();
        }
        if (level == 0) {
            s1 = "攻击力" + GameConfig.bombStats[bombType][level][0] + ",爆炸范围" + GameConfig.bombStats[bombType][level][2] + ",解锁需要" + priceText + "金币";
        } else if (level < 6) {
            s1 = "升级前：攻击力" + GameConfig.bombStats[bombType][level - 1][0] + ",爆炸范围" + GameConfig.bombStats[bombType][level - 1][2];
            s2 = "升级后：攻击力" + GameConfig.bombStats[bombType][level][0] + ",爆炸范围" + GameConfig.bombStats[bombType][level][2] + ",需要" + priceText + "金币";
        } else {
            s1 = "当前已是最高等级,攻击力" + GameConfig.bombStats[bombType][level - 1][0] + ",爆炸范围" + GameConfig.bombStats[bombType][level - 1][2];
        }
        return new StringBuilder(String.valueOf(s1)).append("\n").append(s2).toString();
    }
}
