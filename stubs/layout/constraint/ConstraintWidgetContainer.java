package layout.constraint;

/**
 * The widget that holds a constraint layout's widgets (ConstraintLayout's ConstraintWidgetContainer).
 */
public class ConstraintWidgetContainer extends ConstraintWidget {
}
