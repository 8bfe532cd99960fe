import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

public class Check {
    /**
     * Splits in at the prefix length and parses the rest, so ("m", "m12") gives 12; an empty
     * prefix skips the check and the whole string must be an integer.
     */
    public static int str2int(String prefix, String in) throws Exception {
        // split in into prefix-str and int-str
        int pfxLen = prefix.length();
        String s1 = in.substring(0, pfxLen);
        String s2 = in.substring(pfxLen);

        // check the prefix
        if (pfxLen > 0 && !s1.equals(prefix)) {
            throw new Exception("mismatched prefix " + s1 + " on line " + s2);
        }

        // get the remaining numeric part
        int n = 0;
        try {
            n = Integer.parseInt(s2);
        } catch (NumberFormatException nfe) {
            throw new Exception("illegal integer format on line " + s2);
        }
        return n;
    }

    /**
     * Returns the next line that is not blank once everything from '#' on is removed, trimmed;
     * running out of input throws rather than returning null.
     */
    public static String getLine(Scanner in) throws Exception {
        String line = null;
        while (in.hasNextLine()) {
            // get next line and strip trailing comments
            line = in.nextLine().replaceAll("#.*", "");
            // skip blank lines
            if (!line.matches("^\\s*")) {
                return line.trim();
            }
        }
        throw new Exception("missing input line");
    }

    public static Agent[] getPrefs(Scanner in, int n, String pfx) throws Exception {
        // Slot 0 stays null so agents are indexed by their 1-based id.
        Agent[] agts = new Agent[n + 1];

        // read each line in the data file
        for (int id = 1; id <= n; id++) {
            String line = getLine(in);
            if (line == null) {
                throw new Exception("incomplete input");
            }

            String items[] = line.split("\\s+"); // items separated by spaces

            // first item is the prefix letter followed by the id
            int val = str2int(pfx, items[0]);
            // check for increasing ordinals
            if (val != id) {
                throw new Exception(pfx + " entries are out of order");
            }

            // A line must hold the labelled id followed by exactly n preferences.
            if (items.length != n + 1) {
                throw new Exception("wrong number of items on line " + line);
            }

            Agent pe = new Agent(pfx, id);

            // read the preferences list
            for (int j = 1; j <= n; j++) {
                pe.addI(str2int("", items[j]));
            }

            // print out the preferences list
            System.out.print(pfx + id);
            for (int p : pe.prefs) {
                System.out.print(" " + p);
            }
            System.out.println();

            // save the agent
            agts[id] = pe;

            // invert and validate the preferences list
            pe.invert(n);
        }
        return agts;
    }

    public static Couple[] getCouples(Scanner in, int n) throws Exception {
        Couple[] couples = new Couple[n];
        boolean[] mUsed = new boolean[n + 1], wUsed = new boolean[n + 1];
        for (int j = 0; j < n; j++) {
            String line = getLine(in);
            String items[] = line.split("\\s+"); // items separated by spaces
            if (items.length != 2) {
                throw new Exception("two entries expected on line " + line);
            }

            int m = str2int("m", items[0]);
            int w = str2int("w", items[1]);
            // each id must be in range and in one couple only, so the couples form a perfect matching
            if (m < 1 || m > n || w < 1 || w > n) {
                throw new Exception("id out of range on line " + line);
            }
            if (mUsed[m] || wUsed[w]) {
                throw new Exception("repeated id on line " + line);
            }
            mUsed[m] = wUsed[w] = true;
            couples[j] = new Couple(m, w);

            System.out.printf("m%d w%d%n", m, w);
        }
        return couples;
    }

    public static void main(String[] argv) throws FileNotFoundException {
        Scanner rdr = new Scanner(new File(argv[0]));

        Couple[] cps = null;

        try {
            String line;

            // read size n
            line = getLine(rdr);
            int n = str2int("", line);
            // Zero or negative sizes are rejected before any arrays are built.
            if (n <= 0) {
                throw new Exception("invalid size value on line " + line);
            }
            System.out.println(n);

            // The file order is fixed: size, the men's block, the women's block, then n couples.
            Agent[] mprf = getPrefs(rdr, n, "m");
            Agent[] wprf = getPrefs(rdr, n, "w");
            cps = getCouples(rdr, n);

            // check all pairs of couples for any instability, i.e., ml-wl and mk-wk
            for (int l = 0; l < n; l++) {
                // Each unordered pair of couples is checked once. A blocking pair exits with
                // status 2, any input error with status 1, and a stable matching ends normally
                // with status 0.
                for (int k = l + 1; k < n; k++) {
                    Couple ck = cps[k];
                    Couple cl = cps[l];
                    // check the preferences
                    Agent ml = mprf[cl.m]; // l: ml-wl
                    Agent wl = wprf[cl.w];
                    Agent mk = mprf[ck.m]; // k: mk-wk
                    Agent wk = wprf[ck.w];
                    // check for an instability

                    // find new pair ml-wk
                    if (ml.pref(wk) > ml.pref(wl) && // check man's preference
                            wk.pref(ml) > wk.pref(mk)) { // check woman's preference
                        // instability: wrong answer
                        System.out.printf("%s and %s is an instability%n", ml, wk);
                        System.exit(2);
                    }

                    // or find new pair mk-wl
                    if (mk.pref(wl) > mk.pref(wk) && // check man's preference
                            wl.pref(mk) > wl.pref(ml)) { // check woman's preference
                        // instability: wrong answer
                        System.out.printf("%s and %s is an instability%n", mk, wl);
                        System.exit(2);
                    }
                }

            }

        } catch (Exception e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
