package util;

import java.util.Map;

import layout.constraint.ConstraintAnchor;

/**
 * The equations a layout's anchors are placed by (ConstraintLayout's LinearSystem), solved as they are added:
 * an equation with one unknown left fixes it; a lower bound pushes a known value up to it. There is no
 * optimisation over what stays unknown.
 */
public class LinearSystem {

    /** createObjectVariable(): the anchor's variable. */
    public SolverVariable k(Object anchor) {
        ConstraintAnchor constraintAnchor = (ConstraintAnchor) anchor;
        if (constraintAnchor.solverVariable == null) {
            constraintAnchor.resetSolverVariable();
        }
        return constraintAnchor.solverVariable;
    }

    /** addEquality(variable, value). */
    public void d(SolverVariable variable, int value) {
        variable.value = value;
        variable.resolved = true;
    }

    /** addEquality(a, b, margin, strength): a = b + margin. */
    public void e(SolverVariable a, SolverVariable b, int margin, int strength) {
        if (b.resolved && !a.resolved) {
            d(a, (int) b.value + margin);
        } else if (a.resolved && !b.resolved) {
            d(b, (int) a.value - margin);
        }
    }

    /** addGreaterThan(a, b, margin, strength): a >= b + margin. */
    public void f(SolverVariable a, SolverVariable b, int margin, int strength) {
        if (a.resolved && b.resolved && a.value < b.value + margin) {
            a.value = b.value + margin;
        }
    }

    /** createRow(). */
    public ArrayRow l() {
        return new ArrayRow();
    }

    /** addConstraint(row): solves the row for its one unknown variable. */
    public void c(ArrayRow row) {
        SolverVariable unknown = null;
        float unknownCoefficient = 0f;
        float sum = 0f;
        for (Map.Entry<SolverVariable, Float> term : row.d.terms.entrySet()) {
            if (term.getKey().resolved) {
                sum += term.getKey().value * term.getValue();
            } else if (unknown == null) {
                unknown = term.getKey();
                unknownCoefficient = term.getValue();
            } else {
                return;
            }
        }
        if (unknown != null && unknownCoefficient != 0f) {
            unknown.value = -sum / unknownCoefficient;
            unknown.resolved = true;
        }
    }

    /** getObjectVariableValue(): the anchor's solved position, rounded. */
    public static int n(Object anchor) {
        SolverVariable variable = ((ConstraintAnchor) anchor).solverVariable;
        return variable == null ? 0 : (int) (variable.value + 0.5f);
    }
}
