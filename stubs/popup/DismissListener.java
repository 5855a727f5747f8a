package popup;

/**
 * Told when an anchored popup's window goes (MenuPopupHelper's internal dismiss listener): the helper lets go of
 * its presenter and tells its own listener.
 */
public class DismissListener {
    private final AnchoredPopup owner;

    public DismissListener(AnchoredPopup owner) {
        this.owner = owner;
    }

    public void onDismiss() {
        owner.dismiss();
    }
}
