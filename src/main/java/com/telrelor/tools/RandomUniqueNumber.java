package com.telrelor.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks values in from to to-1, each at most once.
 */
public class RandomUniqueNumber {

    private List<Integer> left = new ArrayList<Integer>();

    public RandomUniqueNumber(int from, int to) {
        for (int i = from; i < to; i++)
            left.add(i);
    }

    public int getUniqueNumber() {
        // remove(int) removes by position and returns the value held there. Once every value is
        // taken, a size of 0 makes getRandomNumber throw.
        return left.remove(Numeric.getRandomNumber(left.size()));
    }
}
