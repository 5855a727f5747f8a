/*
 * Models a guideline widget with a single active anchor: bottom for orientation 0 and top for
 * orientation 1, and every anchor slot points at it. Its place comes from a fixed value,
 * guideBegin, guideEnd or guidePercent, with -1 meaning unset. applyConstraints adds the matching
 * relations between the anchor and the parent's anchors to the LinearSystem, and resolve later
 * reads the result back. Changing the orientation or the guide value marks the guideline for
 * update, and applyConstraints consumes that mark.
 */
package layout.constraint;

import util.ArrayRow;
import util.LinearSystem;
import util.SolverVariable;
import util.Strings;

public final class Guideline extends ConstraintWidget
{
    public boolean needsUpdate;
    public int orientation;
    public float guidePercent;
    public int guideBegin;
    public int guideEnd;

    public ConstraintAnchor anchor;

    public Guideline()
    {
        // -1 marks each mode as unset; applyConstraints tries begin, then end, then percent.
        this.guidePercent = -1.0F;
        this.guideBegin = -1;
        this.guideEnd = -1;
        this.orientation = 0;
        // Every slot in anchors and listAnchors points at the single active anchor, so any lookup
        // through them finds it.
        this.anchor = this.bottom;
        this.anchors.clear();
        this.anchors.add(this.anchor);
        int length = this.listAnchors.length;
        for (int i = 0; i < length; i++)
            this.listAnchors[i] = this.anchor;
    }

    @Override
    public final boolean isResolvable()
    {
        return true;
    }

    @Override
    public final ConstraintAnchor getAnchor(int anchorType)
    {
        // Ordinals 1 and 3 return the anchor only for orientation 1, and 2 and 4 only for
        // orientation 0; every other case ends in null.
        int ordinal = Strings.decrement(anchorType);

        switch (ordinal)
        {
            case 1:
            case 3:
                if (this.orientation == 1)
                    return this.anchor;
                break;
            case 2:
            case 4:
                if (this.orientation == 0)
                    return this.anchor;
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                break;
        }
        return null;
    }

    /**
     * Setting needsUpdate makes the next applyConstraints take the fixed-value branch once.
     */
    public final void setGuideValue(int val)
    {
        this.anchor.setFixedValue(val);
        this.needsUpdate = true;
    }

    /**
     * The same orientation returns early and leaves the anchors as they are.
     */
    public final void setOrientation(int val)
    {
        if (this.orientation == val)
            return;

        this.orientation = val;
        this.anchors.clear();

        if (this.orientation == 1)
            this.anchor = this.top;
        else
            this.anchor = this.bottom;

        this.anchors.add(this.anchor);
        int length = this.listAnchors.length;

        for (int i = 0; i < length; i++)
            this.listAnchors[i] = this.anchor;
    }

    @Override
    public final boolean isNeedsUpdate()
    {
        return this.needsUpdate;
    }

    @Override
    public final boolean isUpdateNeeded()
    {
        return this.needsUpdate;
    }

    @Override
    public final void applyConstraints(LinearSystem system, boolean optimize)
    {
        ConstraintWidgetContainer cwc = ((ConstraintWidgetContainer) this.parent);

        // Without a parent container no relation is added.
        if (cwc == null)
            return;

        // By default the parent's anchor types 2 and 4 and dimension behaviour index 0 are used;
        // orientation 0 switches to types 3 and 5 and index 1.
        ConstraintAnchor left = cwc.getAnchor(2);
        ConstraintAnchor right = cwc.getAnchor(4);

        ConstraintWidget parent = this.parent;
        boolean measurable = parent != null && parent.dimensionBehaviours[0] == 2;

        if (this.orientation == 0)
        {
            left = cwc.getAnchor(3);
            right = cwc.getAnchor(5);

            parent = this.parent;
            measurable = parent != null && parent.dimensionBehaviours[1] == 2;
        }

        // Position already fixed: only keep the guideline within the parent
        if (this.needsUpdate && this.anchor.hasFixedValue)
        {
            // The fixed value goes to d() for the anchor's variable. The begin case adds one f()
            // relation against right, and the end case adds relations against left and right, both
            // only when the parent's behaviour is 2. needsUpdate is then cleared, so later passes
            // use begin, end or percent until setGuideValue runs again.
            SolverVariable k = system.k(this.anchor);
            system.d(k, this.anchor.getFixedValue());

            if (this.guideBegin != -1)
            {
                if (measurable)
                {
                    system.f(system.k(right), k, 0, 5);
                }
            }
            else if (this.guideEnd != -1)
            {
                if (measurable)
                {
                    SolverVariable k2 = system.k(right);
                    system.f(k, system.k(left), 0, 5);
                    system.f(k2, k, 0, 5);
                }
            }

            this.needsUpdate = false;
            return;
        }

        if (this.guideBegin != -1)
        {
            SolverVariable k3 = system.k(this.anchor);
            SolverVariable k4 = system.k(left);
            // guideBegin is passed as a positive offset from left; for example, 40 passes 40.
            int margin = this.guideBegin;

            system.e(k3, k4, margin, 8);

            if (measurable)
                system.f(system.k(right), k3, 0, 5);

        }
        else if (this.guideEnd != -1)
        {
            SolverVariable k5 = system.k(this.anchor);
            SolverVariable k6 = system.k(right);
            // guideEnd is negated as the offset from right; for example, guideEnd 40 passes -40.
            int margin2 = -this.guideEnd;

            system.e(k5, k6, margin2, 8);

            if (measurable)
            {
                system.f(k5, system.k(left), 0, 5);
                system.f(k6, k5, 0, 5);
            }

        }
        else if (this.guidePercent != -1.0F)
        {
            SolverVariable k7 = system.k(this.anchor);
            SolverVariable k8 = system.k(right);
            float percent = this.guidePercent;

            // The row gets coefficient -1 on the anchor's variable and guidePercent on right's,
            // for example 0.25; left is not used. If no mode is set, nothing is added at all.
            ArrayRow row = system.l();
            row.d.g(k7, -1.0F);
            row.d.g(k8, percent);
            system.c(row);
        }
    }

    @Override
    public final void resolve(LinearSystem system, boolean optimize)
    {
        if (this.parent == null) return;

        ConstraintAnchor anchor = this.anchor;

        // The value from LinearSystem.n for the anchor becomes x for orientation 1 and y
        // otherwise.
        int value = LinearSystem.n(anchor);

        // Orientation 1 gives a zero-width line at x that spans the parent's height; otherwise a
        // zero-height line at y spans the parent's width.
        if (this.orientation == 1)
        {
            this.x = value;
            this.y = 0;
            this.setHeight(this.parent.getHeight());
            this.setWidth(0);
        }
        else
        {
            this.x = 0;
            this.y = value;
            this.setWidth(this.parent.getWidth());
            this.setHeight(0);
        }
    }
}
