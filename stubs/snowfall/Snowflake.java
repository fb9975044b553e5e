// Stand-in for a flake of the androidx.nemosofts snowfall view (a library served by no registry).
package snowfall;

public class Snowflake {
    /** Whether the flake keeps falling; the view stops it when false. */
    public boolean falling;
}
