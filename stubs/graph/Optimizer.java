package graph;

import java.util.ArrayList;

import layout.constraint.ConstraintWidget;

/**
 * A group of widgets that depend on each other along one orientation (ConstraintLayout's WidgetGroup).
 */
public class Optimizer {
    public final ArrayList<ConstraintWidget> widgets = new ArrayList<>();
}
