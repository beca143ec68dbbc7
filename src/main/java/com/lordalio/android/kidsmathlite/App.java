package com.lordalio.android.kidsmathlite;

/**
 * The tables that the games read: number sounds, praise sounds, colours, icons and counting
 * prompts.
 */
public class App extends com.telrelor.framework.App {

    /** The spoken number, indexed by the number (0 to 20). */
    static int[] sound = { R.raw.zero, R.raw.one, R.raw.two, R.raw.three, R.raw.four, R.raw.five,
            R.raw.six, R.raw.seven, R.raw.eight, R.raw.nine, R.raw.ten, R.raw.eleven, R.raw.twelve,
            R.raw.thirteen, R.raw.fourteen, R.raw.fifteen, R.raw.sixteen, R.raw.seventeen,
            R.raw.eighteen, R.raw.nineteen, R.raw.twenty };

    /**
     * Praise sounds. Every entry must be a raw sound resource, because nothing here checks what a
     * game plays from this table.
     */
    static int[] successSourceInt = { R.raw.good_job, R.raw.great, R.raw.yupi };

    /** Dark colours that read well on the light cards, one for each number 0 to 20. */
    static int[] colors = { 0xFFC62828, 0xFF1565C0, 0xFF2E7D32, 0xFF6A1B9A, 0xFFEF6C00, 0xFF00838F,
            0xFFAD1457, 0xFF4E342E, 0xFF283593, 0xFF558B2F, 0xFFD84315, 0xFF00695C, 0xFF4527A0,
            0xFF37474F, 0xFF9E9D24, 0xFF0277BD, 0xFF8E24AA, 0xFFB71C1C, 0xFF1B5E20, 0xFF0D47A1,
            0xFFE65100 };

    /**
     * Sixteen icons. Index 0 holds icon_1, so icon_n sits at index n - 1, unlike the number tables
     * above, where the index is the number itself.
     */
    static int[] gameIcons = { R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
            R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7,
            R.drawable.icon_8, R.drawable.icon_9, R.drawable.icon_10, R.drawable.icon_11,
            R.drawable.icon_12, R.drawable.icon_13, R.drawable.icon_14, R.drawable.icon_15,
            R.drawable.icon_16 };

    /** "Touch the tree that has ..." for 0 to 9 apples. */
    static int[] soundCountTree = { R.raw.touch_the_tree_that_has_no_apple,
            R.raw.touch_the_tree_that_has_one_apple, R.raw.touch_the_tree_that_has_two_apples,
            R.raw.touch_the_tree_that_has_three_apples, R.raw.touch_the_tree_that_has_four_apples,
            R.raw.touch_the_tree_that_has_five_apples, R.raw.touch_the_tree_that_has_six_apples,
            R.raw.touch_the_tree_that_has_seven_apples, R.raw.touch_the_tree_that_has_eight_apples,
            R.raw.touch_the_tree_that_has_nine_apples };

    /** "Touch the jar that has ..." for 0 to 9 candies. */
    static int[] soundCountJar = { R.raw.touch_the_jar_that_has_no_candy,
            R.raw.touch_the_jar_that_has_one_candy, R.raw.touch_the_jar_that_has_two_candies,
            R.raw.touch_the_jar_that_has_three_candies, R.raw.touch_the_jar_that_has_four_candies,
            R.raw.touch_the_jar_that_has_five_candies, R.raw.touch_the_jar_that_has_six_candies,
            R.raw.touch_the_jar_that_has_seven_candies, R.raw.touch_the_jar_that_has_eight_candies,
            R.raw.touch_the_jar_that_has_nine_candies };
}
