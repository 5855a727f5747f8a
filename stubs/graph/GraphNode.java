package graph;

import java.util.ArrayList;

import layout.constraint.ConstraintAnchor;
import layout.constraint.ConstraintWidget;

/**
 * Gathers the widgets tied to one another along an orientation into a group (ConstraintLayout's grouping
 * pass): a widget joins the group and brings in the widgets whose anchors target its own.
 */
public final class GraphNode {
    private GraphNode() {
    }

    public static void traverse(ConstraintWidget widget, int orientation, ArrayList list, Optimizer group) {
        if (group.widgets.contains(widget)) {
            return;
        }
        group.widgets.add(widget);
        if (!list.contains(group)) {
            list.add(group);
        }
        ConstraintAnchor start = orientation == 0 ? widget.left : widget.top;
        ConstraintAnchor end = orientation == 0 ? widget.right : widget.bottom;
        start.collectDependents(orientation, list, group);
        end.collectDependents(orientation, list, group);
    }
}
