/*
 * Checks the two parts of the repeat protector. The answer history must refuse any of the last
 * five answers recorded and let an older one through again, and the cooldown started with a length
 * in milliseconds must stay active until exactly that much main-looper time has passed.
 */
package com.lordalio.android.kidsmathlite;

import static com.lordalio.android.kidsmathlite.Games.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepeatProtectorTest {

    private final RepeatProtector protector = new RepeatProtector();

    @Test
    public void anAnswerAmongTheLastFiveIsRefused() {
        // Records 3, 4, 5, 6 and 7, which fills the five places.
        for (int answer = 3; answer <= 7; answer++)
            protector.setLastAnswer(answer);
        assertFalse(protector.controlLastAnswers(3));
        assertFalse(protector.controlLastAnswers(7));
        // 8 was never recorded, so it passes.
        assertTrue(protector.controlLastAnswers(8));
        protector.setLastAnswer(8);
        // Recording 8 pushes 3 out, leaving 4 to 8 as the last five, so 3 is allowed again.
        assertTrue(protector.controlLastAnswers(3));
    }

    @Test
    public void theCooldownEndsAfterItsTime() {
        protector.startProtector(2500);
        assertTrue(protector.isActive());
        // At 2490 of 2500 ms the protector is still active, and the next 10 ms step reaches
        // exactly 2500, where it must end.
        idle(2490);
        assertTrue(protector.isActive());
        idle(10);
        assertFalse(protector.isActive());
    }
}
