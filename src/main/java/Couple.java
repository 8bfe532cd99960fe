/**
 * Pairs a man id m with a woman id w; toString prints "m2 w7".
 */
class Couple {
    public int m, w;

    public Couple(int m, int w) {
        this.m = m;
        this.w = w;
    }

    public String toString() {
        return String.format("m%d w%d", m, w);
    }
}
