package util;

/**
 * A value a LinearSystem solves for (ConstraintLayout's SolverVariable): the position of one anchor.
 */
public class SolverVariable {
    public final int type;
    public float value;
    public boolean resolved;

    public SolverVariable(int type) {
        this.type = type;
    }

    /** reset(): the value is unknown again. */
    public void c() {
        value = 0f;
        resolved = false;
    }
}
