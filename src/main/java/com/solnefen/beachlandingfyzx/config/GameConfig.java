/*
 * Holds static game settings: the screen size and scale factors read from the display, plus fixed
 * tables of costs, story texts, weapon stats, wave scores and level settings. updateScreenSize is
 * the only method and the only code here that changes state; until it runs, the size stays at the
 * 480 by 800 defaults with both scales at 1.0.
 */
package com.solnefen.beachlandingfyzx.config;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class GameConfig {
    public static int screenWidth = 480;
    public static int screenHeight = 800;
    public static float widthScale = 1.0f;
    public static float heightScale = 1.0f;

    /**
     * Stores the display in portrait terms whatever the device orientation: the longer side
     * becomes screenHeight and the shorter side screenWidth, and the scales are relative to the
     * 480×800 base. Example: a 1280×720 display gives screenHeight 1280, screenWidth 720,
     * heightScale 1.6 and widthScale 1.5.
     */
    public static void updateScreenSize(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        if (width < height) {
            int temp = width;
            width = height;
            height = temp;
        }
        screenHeight = width;
        screenWidth = height;
        heightScale = screenHeight / 800.0f;
        widthScale = screenWidth / 480.0f;
    }

    public static final int[] levelCosts = new int[]{1000, 2500, 5000, 10000, 18000, 30000, 50000, 80000, 150000, 300000, 800000, 1500000, 3500000, 8000000};

    public static final int[] ammoCosts = new int[]{10000, 30000, 50000};

    public static final int[] buildCosts = new int[]{2000, 1000, 5000, 10000, 30000, 60000, 100000, 150000, 250000};

    public static final int[] repairCosts = new int[]{24000, 50000, 64000};

    public static final int[] levelBonusIndexes = new int[]{2, 8, 18, 28};

    /**
     * Sixteen Chinese story passages, the same number of entries as waveScores.
     */
    public static final String[] storyTexts = new String[]{"欢迎来到战场,新的战争一触即发,敌人正派遣几个连的军队攻打我方,赶紧拿起你手中的机枪,毁灭这些鬼子的阴谋吧。", "在你的英勇奋战下,我军取得第一轮胜利,不过敌军正派遣更强大的武力支援。马上升级你的武器,才能摧毁敌军的计划。", "胜利永远属于正义的一方,鬼子再一次倒在你的枪口下,你的英勇已经彻底惹怒了鬼子,新一轮更大规模的战斗即将打响。", "上一战,胜利来之不易,敌军被打退了,我方损失很严重,马上升级你的武器,提升战斗力吧。下一战,我们不容有失。", "不想当将军的士兵不是好士兵,能战斗到这里,我们坚信你已经是一个合格的士兵,但对于你,真正的战斗才刚开始。", "战斗已经到了水深火热的阶段,敌军被你一次次击退,已经无比的愤怒了。这一战,坚持住,士兵。", "你再一次证明了你的超强战斗力,好样的。敌军已经溃败的很惨重,但殊死一战,在所难免。", "击退了无数次敌军的进攻,现在敌军已经明显狗急跳墙了,敌方正准备发起最后一攻,能否留名千古就看这一战了。", "恭喜你，将敌人溃败的血肉模糊。但...，新的战场又即将来临，没错，这就是僵尸战场，开始迎接僵尸的撕咬吧。", "能迅速在第一波僵尸的攻击中全身而退，实属不易，不过，新的僵尸物种开始兑变，恶魔已经来临...", "僵尸岛，没错，这就是僵尸敌人的阵营，聚集了最多僵尸的集中营。你...准备好战斗了吗？", "一大波僵尸已经蓄势待发准备进攻了，你的装备越来越精良，但依然不可大意。战士，GO~", "敌人僵尸的进攻已被你粉碎，是时候改被动为主动了，这次，轮到我们进攻僵尸岛了。僵尸岛，我来了。", "夜晚正在降临，经过白天一天的厮杀，僵尸尸体无数，而我方越战越勇。不过，今晚，必须守住。", "黎明很快就要到来了，一晚的拼杀，彻底惹怒了僵尸们。决战即将来临，战士们，血战僵尸岛！", "连续血战，僵尸已经溃败的不成样子，是时候彻底摧毁僵尸岛了。迎接胜利的到来吧！"};

    /**
     * Indexed [gun][level][stat] for four guns with six levels each; UpgradeText shows stat 0 as
     * attack and stat 1 as magazine capacity, and uses the gun index as the row in UpgradeTable.
     */
    public static final int[][][] gunStats = new int[][][]{
            {
                    {60, 50},
                    {65, 100},
                    {70, 150},
                    {75, 200},
                    {80, 250},
                    {85, 300}
            },
            {
                    {90, 50},
                    {95, 100},
                    {100, 150},
                    {105, 200},
                    {110, 250},
                    {115, 300}
            },
            {
                    {120, 50},
                    {125, 100},
                    {130, 150},
                    {135, 200},
                    {140, 250},
                    {145, 300}
            },
            {
                    {150, 50},
                    {155, 100},
                    {160, 150},
                    {165, 200},
                    {170, 250},
                    {175, 300}
            }
    };

    /**
     * Indexed [bomb][level][stat] for three bombs with six levels each; UpgradeText shows stat 0
     * as attack and stat 2 as blast range, and takes these bombs' prices from UpgradeTable rows 4
     * to 6.
     */
    public static final int[][][] bombStats = new int[][][]{
            {
                    {50, 30, 40},
                    {55, 35, 40},
                    {60, 40, 40},
                    {65, 45, 45},
                    {70, 50, 45},
                    {75, 55, 45}
            },
            {
                    {75, 30, 50},
                    {80, 35, 50},
                    {85, 40, 50},
                    {90, 45, 55},
                    {95, 50, 55},
                    {100, 55, 55}
            },
            {
                    {100, 30, 60},
                    {105, 35, 60},
                    {110, 40, 60},
                    {115, 45, 65},
                    {120, 50, 65},
                    {125, 55, 65}
            }
    };

    public static final int[] waveScores = new int[]{1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 6000, 7000, 8000, 9000, 10000, 10000, 10000, 10000};

    /**
     * Twelve rows of six numeric strings; unlike the other tables this array is not final, so any
     * code can replace it.
     */
    public static String[][] levelConfig = new String[][]{
            {"100", "500", "0", "1", "0", "0"},
            {"500", "3000", "0", "1", "0", "0"},
            {"1", "1000", "0", "2", "0", "0"},
            {"2", "2000", "0", "2", "0", "0"},
            {"3 ", "3000", "0", "2", "0", "0"},
            {"4 ", "4000", "0", "2", "0", "0"},
            {"5", "5000", "0", "2", "0", "0"},
            {"6", "6000", "0", "2", "0", "0"},
            {"7", "7000", "0", "2", "0", "0"},
            {"8", "8000", "0", "2", "0", "0"},
            {"1", "1000", "0", "3", "0", "0"},
            {"10", "5000", "0", "4", "0", "0"}
    };
}
