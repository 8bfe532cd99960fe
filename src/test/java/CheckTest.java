/*
 * Tests the Check stable-matching checker end to end and through its static parsers. The
 * end-to-end helper writes input to a per-test temporary file, runs Check's main in a child JVM
 * and returns its exit status, stdout and stderr. The parser tests feed Scanner text straight to
 * getLine, str2int, getPrefs and getCouples and compare exception messages.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CheckTest {
    /**
     * Two men and two women who all rank partner 1 above partner 2, so the only stable matching is
     * m1-w1 with m2-w2.
     */
    static final String PREFS = "2\nm1 1 2\nm2 1 2\nw1 1 2\nw2 1 2\n";

    @TempDir
    Path dir;

    /** run Check in its own JVM on the given input; returns exit status, stdout and stderr */
    String[] run(String input) throws Exception {
        Path file = Files.writeString(dir.resolve("in.txt"), input);
        // Uses the launcher and classpath of the JVM running the test, so the child finds the same
        // compiled Check class.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "Check",
                file.toString()).start();
        // Both streams are read to their end before waitFor, whose result becomes element 0 as a
        // string.
        String out = new String(p.getInputStream().readAllBytes());
        String err = new String(p.getErrorStream().readAllBytes());
        return new String[] {String.valueOf(p.waitFor()), out, err};
    }

    @Test
    void checksAMatchingAsAUserRunsIt() throws Exception {
        String stable = PREFS + "m1 w1\nm2 w2\n";
        String[] ok = run(stable);
        // Status 0 means stable, and stdout echoes the whole input.
        assertEquals("0", ok[0]);
        assertEquals(stable, ok[1]);

        // found by the first check (ml-wk), then by the second (mk-wl)
        for (String couples : new String[] {"m1 w2\nm2 w1\n", "m2 w1\nm1 w2\n"}) {
            // Here m1 and w1 each rank the other first yet hold their second choices, so they
            // block; status 2 signals the instability, and the report follows the echoed input.
            String[] r = run(PREFS + couples);
            assertEquals("2", r[0]);
            assertTrue(r[1].endsWith(couples + "m1 and w1 is an instability\n"), r[1]);
        }

        // Input stops after one preference line, but the duplicate is caught first, giving status
        // 1 with the message on stderr.
        String[] bad = run("2\nm1 1 1\n");
        assertEquals("1", bad[0]);
        assertEquals("Preference 1 for m1 already exists", bad[2].strip());

        // w1 in two couples is no matching, though no pair blocks it
        String[] twice = run(PREFS + "m1 w1\nm2 w1\n");
        assertEquals("1", twice[0]);
        assertEquals("repeated id on line m2 w1", twice[2].strip());
    }

    @Test
    void str2intRejectsBadLabelsAndNumbers() {
        // The message names the character found in place of the prefix, then the text after it.
        assertEquals("mismatched prefix w on line 1",
                assertThrows(Exception.class, () -> Check.str2int("m", "w1")).getMessage());
        assertEquals("illegal integer format on line x",
                assertThrows(Exception.class, () -> Check.str2int("m", "mx")).getMessage());
    }

    @Test
    void getLineSkipsCommentsAndBlankLinesThenThrowsWhenOut() throws Exception {
        // Full-line comments, an empty line and a whitespace-only line are skipped; the trailing #
        // note and surrounding spaces are stripped.
        Scanner in = new Scanner("# header\n\n   \n  m1 2 1  # note\n#\n");
        assertEquals("m1 2 1", Check.getLine(in));
        // The final lone # is skipped as well, leaving no data line, so the second call throws.
        assertEquals("missing input line",
                assertThrows(Exception.class, () -> Check.getLine(in)).getMessage());
    }

    @Test
    void getPrefsAndGetCouplesRejectMalformedLines() {
        // Labels must run m1, m2 in order, each preference line needs n + 1 items, and each couple
        // line needs exactly two.
        assertEquals("m entries are out of order", assertThrows(Exception.class,
                () -> Check.getPrefs(new Scanner("m2 1 2\nm1 1 2\n"), 2, "m")).getMessage());
        assertEquals("wrong number of items on line w1 1", assertThrows(Exception.class,
                () -> Check.getPrefs(new Scanner("w1 1\n"), 2, "w")).getMessage());
        assertEquals("two entries expected on line m1 w1 w2", assertThrows(Exception.class,
                () -> Check.getCouples(new Scanner("m1 w1 w2\n"), 1)).getMessage());
    }
}
