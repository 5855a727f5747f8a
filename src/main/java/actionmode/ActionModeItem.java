package actionmode;

/**
 * An action mode, which its close button finishes.
 */
public abstract class ActionModeItem {
    public abstract void finish();
}
