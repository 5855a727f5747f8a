/*
 * Models one connection point of a ConstraintWidget, which can be linked to a target anchor with a
 * margin and an optional gone margin. Linking also adds this anchor to the target's dependents
 * set, and reset removes it again, so both sides have to be changed through connect and reset. The
 * dependents set is what collectDependents walks, passing each dependent's owner to
 * GraphNode.traverse, and what hasResolvedDependents checks. The anchor also carries an optional
 * fixed value and a solver variable that is created once and then reused.
 */
package layout.constraint;

import app.fragments.Logger;
import graph.GraphNode;
import graph.Optimizer;
import util.SolverVariable;
import util.Strings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintAnchor
{
    public ConstraintAnchor target;
    /**
     * Anchors whose target is this one. connect creates the set on first use, and reset on a
     * dependent sets it back to null once it is empty.
     */
    public HashSet dependents = null;

    /**
     * Meaningful only while hasFixedValue is true; getFixedValue returns 0 otherwise.
     */
    public int fixedValue;
    public boolean hasFixedValue;

    public SolverVariable solverVariable;

    public final ConstraintWidget owner;

    public final int type;

    public int margin = 0;

    /**
     * Integer.MIN_VALUE means no gone margin was given, and getMargin then falls back to margin.
     */
    public int goneMargin = Integer.MIN_VALUE;

    public ConstraintAnchor(ConstraintWidget owner, int type)
    {
        this.owner = owner;
        this.type = type;
    }

    public final void setFixedValue(int val)
    {
        this.fixedValue = val;
        this.hasFixedValue = true;
    }

    public final int getFixedValue()
    {
        if (!this.hasFixedValue)
            return 0;
        return this.fixedValue;
    }

    public final void resetSolverVariable()
    {
        // The variable is created on first use; later calls run c() on the existing one instead of
        // making a new one.
        if (this.solverVariable == null)
            this.solverVariable = new SolverVariable(1);
        else
            this.solverVariable.c();
    }

    /**
     * A null target counts as a disconnect and runs reset; otherwise this anchor is added to the
     * target's dependents and both margins are stored.
     */
    public final void connect(ConstraintAnchor toAnchor, int margin, int goneMargin)
    {
        if (toAnchor != null)
        {
            this.target = toAnchor;
            if (toAnchor.dependents == null)
                toAnchor.dependents = new HashSet();

            HashSet dependents = this.target.dependents;
            if (dependents != null) dependents.add(this);

            this.margin = margin;
            this.goneMargin = goneMargin;
            return;
        }

        reset();
    }

    /**
     * Traversal goes through each dependent's owner widget, with orientation, list and group
     * passed through unchanged; with no dependents nothing happens.
     */
    public final void collectDependents(int orientation, ArrayList list, Optimizer group)
    {
        HashSet dependents = this.dependents;
        if (dependents != null)
        {
            for (ConstraintAnchor anchor : (HashSet<ConstraintAnchor>) dependents)
                GraphNode.traverse(anchor.owner, orientation, list, group);
        }
    }

    public final boolean isConnected()
    {
        if (this.target != null)
            return true;

        return false;
    }

    /**
     * Returns 0 when the owner has visibility 8. When the target's owner has visibility 8 and a
     * gone margin is set, that gone margin is returned; otherwise the plain margin is. For
     * example, margin 16 and goneMargin 4 with the target's owner at visibility 8 gives 4.
     */
    public final int getMargin()
    {
        if (this.owner.visibility == 8)
            return 0;

        if (this.goneMargin != Integer.MIN_VALUE && this.target != null
        && (this.target.owner.visibility == 8))
            return this.goneMargin;

        return this.margin;
    }

    /**
     * Removes this anchor from the target's dependents and drops that set to null when it empties,
     * then clears the links, margins and fixed value.
     */
    public final void reset()
    {
        if (this.target != null)
        {
            HashSet dependents = this.target.dependents;
            if (dependents != null)
            {
                dependents.remove(this);
                if (this.target.dependents.size() == 0)
                    this.target.dependents = null;
            }
        }

        this.dependents = null;
        this.target = null;
        this.margin = 0;
        this.goneMargin = Integer.MIN_VALUE;
        this.hasFixedValue = false;
        this.fixedValue = 0;
    }

    @Override
    public final String toString()
    {
        return this.owner.debugName + ":" + Logger.anchorTypeName(this.type);
    }

    /**
     * A null set gives false. For each dependent, the ordinal of its type selects the owner's
     * left, right, top or bottom anchor for 1 to 4. The result is true as soon as that anchor is
     * connected. Ordinals 0 and 5 to 8 never count, and any other ordinal throws AssertionError.
     */
    public final boolean hasResolvedDependents()
    {
        if (this.dependents == null)
            return false;

        Iterator it = this.dependents.iterator();
        while (true)
        {
            if (!it.hasNext()) break;
            ConstraintAnchor ca = (ConstraintAnchor) it.next();

            int ordinal = Strings.decrement(ca.type);
            ConstraintWidget ownerHor = ca.owner;
            ConstraintAnchor mLeft;

            switch (ordinal)
            {
                case 1:
                    mLeft = ownerHor.left;
                    break;
                case 2:
                    mLeft = ownerHor.right;
                    break;
                case 3:
                    mLeft = ownerHor.top;
                    break;
                case 4:
                    mLeft = ownerHor.bottom;
                    break;
                case 0:
                case 5:
                case 6:
                case 7:
                case 8:
                    mLeft = null;
                    break;
                default:
                    throw new AssertionError(Logger.anchorTypeName(ca.type));
            }

            if (mLeft != null && mLeft.isConnected())
                return true;
        }

        return false;
    }
}
