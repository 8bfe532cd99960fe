/*
 * Tests Agent's preference inversion. A helper fills an agent labelled m1 through addI. The tests
 * then check the scores invert(n) stores in invPrefs, and the exception text it gives when the
 * list is not a permutation of 1..n.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class AgentTest {
    /** make an agent m1 holding the given preferences */
    static Agent agent(int... prefs) {
        Agent a = new Agent("m", 1);
        for (int p : prefs) {
            a.addI(p);
        }
        return a;
    }

    @Test
    void invertRanksTheFirstChoiceHighest() throws Exception {
        // With n = 3, the first choice 2 scores 3, choice 3 scores 2, and the last choice 1 scores
        // 1; slot 0 stays null because ids start at 1.
        Agent a = agent(2, 3, 1);
        a.invert(3);
        assertArrayEquals(new Integer[] {null, 1, 3, 2}, a.invPrefs);
    }

    @Test
    void invertRejectsListsThatAreNotAPermutation() {
        // Each message ends with the platform line separator from %n; the cases cover a short
        // list, an id above n, an id below 1 and a repeated id.
        assertEquals("m1 has 1 prefs, but should be 2%n".formatted(),
                assertThrows(Exception.class, () -> agent(1).invert(2)).getMessage());
        assertEquals("Preference 3 for m1 is out of range%n".formatted(),
                assertThrows(Exception.class, () -> agent(1, 3).invert(2)).getMessage());
        assertEquals("Preference 0 for m1 is out of range%n".formatted(),
                assertThrows(Exception.class, () -> agent(0, 1).invert(2)).getMessage());
        assertEquals("Preference 1 for m1 already exists%n".formatted(),
                assertThrows(Exception.class, () -> agent(1, 2, 1).invert(3)).getMessage());
    }
}
