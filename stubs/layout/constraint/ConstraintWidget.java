package layout.constraint;

import java.util.ArrayList;

import util.LinearSystem;

/**
 * A view as the constraint layout places it (ConstraintLayout's ConstraintWidget): its four anchors, each tied
 * to a target anchor by a margin. Anchor types are 2 left, 3 top, 4 right, 5 bottom; dimensionBehaviours 2 is
 * wrap-content.
 */
public class ConstraintWidget {
    public final ConstraintAnchor left = new ConstraintAnchor(this, 2);
    public final ConstraintAnchor top = new ConstraintAnchor(this, 3);
    public final ConstraintAnchor right = new ConstraintAnchor(this, 4);
    public final ConstraintAnchor bottom = new ConstraintAnchor(this, 5);
    public final ArrayList<ConstraintAnchor> anchors = new ArrayList<>();
    public final ConstraintAnchor[] listAnchors = {left, right, top, bottom};
    public ConstraintWidget parent;
    public final int[] dimensionBehaviours = {1, 1};
    public int x;
    public int y;
    private int width;
    private int height;
    public int visibility;
    public String debugName;

    public ConstraintWidget() {
        anchors.add(left);
        anchors.add(top);
        anchors.add(right);
        anchors.add(bottom);
    }

    public boolean isResolvable() {
        return false;
    }

    public ConstraintAnchor getAnchor(int anchorType) {
        switch (anchorType) {
            case 2:
                return left;
            case 3:
                return top;
            case 4:
                return right;
            case 5:
                return bottom;
            default:
                return null;
        }
    }

    public boolean isNeedsUpdate() {
        return false;
    }

    public boolean isUpdateNeeded() {
        return false;
    }

    /** Each connected anchor sits its margin away from its target. */
    public void applyConstraints(LinearSystem system, boolean optimize) {
        for (ConstraintAnchor anchor : anchors) {
            if (anchor.isConnected()) {
                system.e(system.k(anchor), system.k(anchor.target), anchor.getMargin(), 8);
            }
        }
    }

    /** Takes the position and size the anchors were solved to. */
    public void resolve(LinearSystem system, boolean optimize) {
        x = LinearSystem.n(left);
        y = LinearSystem.n(top);
        setWidth(LinearSystem.n(right) - x);
        setHeight(LinearSystem.n(bottom) - y);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = Math.max(0, width);
    }

    public void setHeight(int height) {
        this.height = Math.max(0, height);
    }
}
