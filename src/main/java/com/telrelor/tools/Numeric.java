package com.telrelor.tools;

import java.util.Random;

public class Numeric {

    private static final Random random = new Random();

    /**
     * A uniform value in 0 to n-1.
     */
    public static int getRandomNumber(int n) {
        // n must be positive, because nextInt throws IllegalArgumentException for 0 or less.
        return random.nextInt(n);
    }
}
