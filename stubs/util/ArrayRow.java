package util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One linear equation of a LinearSystem (ConstraintLayout's ArrayRow): the sum of each variable times its
 * coefficient is 0.
 */
public class ArrayRow {
    /** The row's variables and their coefficients. */
    public final Variables d = new Variables();

    public static final class Variables {
        final Map<SolverVariable, Float> terms = new LinkedHashMap<>();

        /** put(): the variable's coefficient in the row. */
        public void g(SolverVariable variable, float coefficient) {
            terms.put(variable, coefficient);
        }
    }
}
