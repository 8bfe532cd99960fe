import java.util.ArrayList;
import java.util.List;

// Agents (Men and Women) have names, preference lists, free/engaged status

class Agent {
    public String pfx;
    public int id;
    public String name;
    public List<Integer> prefs;
    /**
     * Indexed by the other agent's id, so slot 0 is unused.
     */
    public Integer[] invPrefs;
    public boolean free;
    public Agent engagedTo;

    /** make an agent with an identifying prefix and an integer id */
    public Agent(String pfx, int id) {
        prefs = new ArrayList<Integer>();

        this.pfx = pfx;
        this.id = id;
        name = pfx + id;
        free = true;
    }

    /** add the preference i to the list */
    public void addI(int i) {
        prefs.add(i);
    }

    /** invert the preferences list */
    public void invert(int n) throws Exception {
        // Checks that the list is a permutation of 1..n and maps rank j to n-j+1. With n=3 and
        // prefs 2 3 1, invPrefs[2]=3, invPrefs[3]=2, invPrefs[1]=1.
        int npref = prefs.size();
        // make sure the size of the preferences list is correct
        if (n != npref) {
            String msg = String.format("%s has %d prefs, but should be %d%n", name, npref, n);
            throw new Exception(msg);
        }

        // make an array to hold the inverse index
        invPrefs = new Integer[n + 1];

        // rewrite the preferences list to invert its index
        for (int j = 1; j <= n; j++) {
            // retrieve the jth item in the preferences list
            int k = prefs.get(j - 1); // index starts at zero

            if (k < 1 || k > n) {
                String msg = String.format("Preference %d for %s is out of range%n", k, name);
                throw new Exception(msg);
            }

            // With n entries all in range, rejecting repeats means each id appears exactly once.
            if (invPrefs[k] != null) {
                String msg = String.format("Preference %d for %s already exists%n", k, name);
                throw new Exception(msg);
            }

            // store a higher number for a preference about which they care more
            invPrefs[k] = n - j + 1;
        }
    }

    /** retrieve a preference */
    public int pref(Agent a) {
        // Valid only after invert has run.
        return invPrefs[a.id];

    }

    public String toString() {
        return name;
    }
}
