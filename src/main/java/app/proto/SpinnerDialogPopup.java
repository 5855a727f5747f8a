/*
 * Popup shown as a dialog, with two roles chosen by mode. In DIALOG_SSID_MODE it backs an
 * AppSpinner: show builds a single-choice AlertDialog over the spinner's SpinnerListAdapter with
 * the current selection checked, and a click selects that row, fires the spinner's item-click
 * listener if there is one, and dismisses. In the other modes, two String arrays of row titles and
 * current values sit in popup and adapter. A click opens a follow-up text, single-choice or yes/no
 * dialog, whose answer goes to TextInputClickListener, FilterOptionListener, SettingsClickListener
 * or IndexClickListener.
 */
package app.proto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;


import com.valrorio.arubautilities.MainActivity;

import dialog.AlertParams;
import app.handover.ControlPanelClickListener;
import app.handover.FilterOptionListener;
import fensavan.IndexClickListener;
import app.fragments.AlertDialogBuilder;
import app.widget.AppSpinner;
import app.widget.DropDownPopup;
import app.widget.PopupUtils;
import app.widget.SpinnerListAdapter;

public final class SpinnerDialogPopup implements DialogInterface.OnClickListener, DropDownPopup {
    /**
     * One of DIALOG_TEXT_INPUT (0), DIALOG_SSID_MODE (1) or DIALOG_TEXT_INPUT_H (2). onClick has
     * no case for 2, so that mode takes the default branch.
     */
    public final int mode;
    /**
     * In DIALOG_SSID_MODE this is a SpinnerListAdapter set through setAdapter; otherwise it is the
     * hint String[] from the five-argument constructor.
     */
    public Object adapter;
    /**
     * Holds the shown AlertDialog in DIALOG_SSID_MODE, or null when nothing is shown. Otherwise
     * it holds the String[] passed as items.
     */
    public Object popup;
    /**
     * An AppSpinner in DIALOG_SSID_MODE and a ControlPanelClickListener in the default branch; the
     * DIALOG_TEXT_INPUT branch does not read it.
     */
    public final Object owner;
    /**
     * Holds the prompt from setPromptText, which show uses as the dialog title. The five-argument
     * constructor stores a View here instead.
     */
    public Object text;
    final private static int DIALOG_TEXT_INPUT = 0;
    final private static int DIALOG_SSID_MODE = 1;
    final private static int DIALOG_TEXT_INPUT_H = 2;

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The cast throws ClassCastException for any ListAdapter that is not a SpinnerListAdapter.
        this.adapter = (SpinnerListAdapter) adapter;
    }

    @Override
    public boolean isShowing() {
        // Reads popup as an AlertDialog, which matches the DIALOG_SSID_MODE contents of popup.
        return (popup != null) ? ((AlertDialog) popup).isShowing() : false;
    }

    @Override
    public void dismiss() {
        // Clearing popup after dismissing lets isShowing report false and lets the next show build
        // a fresh dialog.
        if (popup != null) {
            ((AlertDialog) popup).dismiss();
            popup = null;
        }
    }

    @Override
    public void show(int textDirection, int textAlignment) {
        // Nothing is shown until an adapter has been set; each call that passes this check builds
        // a new dialog.
        if (adapter == null) {
            return;
        }
        final AppSpinner spinner = (AppSpinner) owner;
        AlertDialogBuilder builder = new AlertDialogBuilder(spinner.getPopupContext());
        CharSequence title = (CharSequence) text;
        AlertParams params = (AlertParams) builder.params;
        if (title != null) {
            params.title = title;
        }
        SpinnerListAdapter listAdapter = (SpinnerListAdapter) this.adapter;
        // The spinner's current selection becomes the checked row; for example, position 2 shows
        // the third row checked.
        int selectedItemPosition = spinner.getSelectedItemPosition();
        // single-choice list that reports clicks back to this popup
        params.adapter = listAdapter;
        params.listener = this;
        params.checkedItem = selectedItemPosition;
        params.isSingleChoice = true;
        AlertDialog dialog = builder.create();
        // Stored before showing, so that dismiss and isShowing can reach the dialog.
        popup = dialog;
        ListView listView = dialog.getListView();
        PopupUtils.setTextDirection(listView, textDirection);
        PopupUtils.setTextAlignment(listView, textAlignment);
        ((AlertDialog) popup).show();
    }

    @Override
    public void setBackgroundDrawable(Drawable bg) {
        Log.e("AppCompatSpinner", "Cannot set popup background for MODE_DIALOG, ignoring");
    }

    @Override
    public void setVerticalOffset(int verticalOffset) {
        Log.e("AppCompatSpinner", "Cannot set vertical offset for MODE_DIALOG, ignoring");
    }

    /**
     * The offset setters ignore their values, so both getters report 0.
     */
    @Override
    public int getVerticalOffset() {
        return 0;
    }

    @Override
    public void setHorizontalOriginalOffset(int px) {
        Log.e("AppCompatSpinner", "Cannot set horizontal (original) offset for MODE_DIALOG, ignoring");
    }

    @Override
    public void setHorizontalOffset(int px) {
        Log.e("AppCompatSpinner", "Cannot set horizontal offset for MODE_DIALOG, ignoring");
    }

    @Override
    public int getHorizontalOffset() {
        return 0;
    }

    @Override
    public void setPromptText(CharSequence hintText) {
        text = hintText;
    }

    @Override
    public CharSequence getHintText() {
        return (CharSequence) text;
    }

    @Override
    public Drawable getBackground() {
        return null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String items[];
        switch (mode) {
            case DIALOG_SSID_MODE:
                AppSpinner spinner = (AppSpinner) owner;
                // The selection is set first. performItemClick runs only when an item-click
                // listener exists, using the id from the adapter at that position; tapping row 3
                // selects position 3 and reports getItemId(3).
                spinner.setSelection(which);
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(null, which, ((SpinnerListAdapter) this.adapter).getItemId(which));
                }
                dismiss();
                return;
            // Reached for any mode other than 0 and 1. Row titles come from popup and current
            // values from adapter.
            default:
                items = (String[]) popup;
                ControlPanelClickListener sp = (ControlPanelClickListener) owner;
                // Rows 4 and 5 are free text: an EditText prefilled with the current value, with
                // the cursor at its end and the keyboard forced visible. OK passes the field and
                // row to TextInputClickListener with flag 1, and Cancel goes to
                // IndexClickListener.
                if (which == 4 || which == 5) {
                    AlertDialog.Builder textInput = new AlertDialog.Builder(sp.panel.getActivity());
                    textInput.setTitle(items[which]);
                    final EditText input = new EditText(sp.panel.getActivity());
                    String s = ((String[]) adapter)[which];
                    if (s != null) input.setText(s);
                    textInput.setView(input);
                    input.setSelection(input.getText().length());
                    textInput.setNegativeButton("Cancel", new IndexClickListener(11));
                    textInput.setPositiveButton("OK", new TextInputClickListener(this, input, which, 1));
                    AlertDialog dialog2 = textInput.create();
                    dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    dialog2.show();
                } else {
                    // Rows 0–3 and 6–8 pick from a fixed option list held by the panel, with the
                    // matching MainActivity setting pre-checked; for example, row 3 lists
                    // bandOptions with bandFilter checked. Row 8 leaves sel at 0, so its first
                    // option is checked. Rows outside 0–8 open nothing.
                    if ((which == 0) ||
                            (which == 1) ||
                            (which == 2) ||
                            (which == 3) ||
                            (which == 6) ||
                            (which == 7) ||
                            (which == 8)) {
                        String[] ss = new String[1];
                        int sel = 0;
                        ss[0] = "";
                        AlertDialog.Builder builder = new AlertDialog.Builder(sp.panel.getActivity());
                        builder.setTitle(items[which]);
                        if (which == 0) {
                            ss = sp.panel.statusOptions;
                            sel = MainActivity.autoResetSetting;
                        } else if (which == 1) {
                            ss = sp.panel.ssidMatchOptions;
                            sel = MainActivity.ssidFilterMode;
                        } else if (which == 2) {
                            ss = sp.panel.ssidMatchModes;
                            sel = MainActivity.bssidFilterMode;
                        } else if (which == 3) {
                            ss = sp.panel.bandOptions;
                            sel = MainActivity.bandFilter;
                        } else if (which == 6) {
                            ss = sp.panel.wifiStateOptions;
                            sel = MainActivity.bssidDisplayMode;
                        } else if (which == 7) {
                            ss = sp.panel.channelOptions;
                            sel = MainActivity.filterScanFontSize;
                        } else if (which == 8) {
                            ss = sp.panel.confirmOptions;
                        }
                        // The chosen option is reported to FilterOptionListener together with this
                        // popup and the row index.
                        builder.setSingleChoiceItems(ss, sel, new FilterOptionListener(this, which));
                        builder.show();
                    }
                }
                return;
            // Here row titles come from adapter and current values from popup, the reverse of the
            // default branch.
            case DIALOG_TEXT_INPUT:
                items = (String[]) adapter;
                // Rows 5 to 9 are yes/no questions. Every other row opens a text field.
                if ((which == 5) || (which == 6) || (which == 7) || (which == 8) || (which == 9)) {
                    // Rows 5–7 each give SettingsClickListener its own pair of codes: NO 1 / YES 2
                    // for row 5, 3/4 for row 6 and 5/6 for row 7.
                    if (which == 5) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FloorPlanFragment.hostActivity);
                        builder.setTitle("enable ZMQ");
                        builder.setNegativeButton("NO", new SettingsClickListener(this, 1));
                        builder.setPositiveButton("YES", new SettingsClickListener(this, 2));
                        AlertDialog dialog2 = builder.create();
                        dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        dialog2.show();
                    } else if (which == 6) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FloorPlanFragment.hostActivity);
                        builder.setTitle("Follow moves across floors");
                        builder.setNegativeButton("NO", new SettingsClickListener(this, 3));
                        builder.setPositiveButton("YES", new SettingsClickListener(this, 4));
                        AlertDialog dialog2 = builder.create();
                        dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        dialog2.show();
                    } else if (which == 7) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FloorPlanFragment.hostActivity);
                        builder.setTitle("Touch red square for details");
                        builder.setNegativeButton("NO", new SettingsClickListener(this, 5));
                        builder.setPositiveButton("YES", new SettingsClickListener(this, 6));
                        AlertDialog dialog2 = builder.create();
                        dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        dialog2.show();
                    } else if (which == 8) {
                        // Row 8 registers the same listener object, with code 7, for both buttons,
                        // and takes its title from items rather than a fixed string.
                        SettingsClickListener settingsClickListener = new SettingsClickListener(this, 7);
                        AlertDialog.Builder builder = new AlertDialog.Builder(FloorPlanFragment.hostActivity);
                        builder.setTitle(items[which]);
                        builder.setNegativeButton("NO", settingsClickListener);
                        builder.setPositiveButton("YES", settingsClickListener);
                        AlertDialog dialog2 = builder.create();
                        dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        dialog2.show();
                    } else if (which == 9) {
                        // Row 9 asks for a reset. Only YES reaches SettingsClickListener (code 0);
                        // NO goes to IndexClickListener.
                        AlertDialog.Builder builder = new AlertDialog.Builder(FloorPlanFragment.hostActivity);
                        builder.setTitle("reset ALE Demonstrator");
                        builder.setNegativeButton("NO", new IndexClickListener(5));
                        builder.setPositiveButton("YES", new SettingsClickListener(this, 0));
                        AlertDialog dialog2 = builder.create();
                        dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        dialog2.show();
                    }
                } else {
                    // Every other row opens a text field prefilled from the value array, and row 3
                    // is then cleared so it always starts empty. This dialog has no Cancel button.
                    AlertDialog.Builder builder = new AlertDialog.Builder(FloorPlanFragment.hostActivity);
                    final EditText input = new EditText(FloorPlanFragment.hostActivity);
                    String s = ((String[]) popup)[which];
                    if (s != null) input.setText(s);
                    if (which == 3) {
                        input.setText(null);
                    }
                    builder.setView(input);
                    builder.setTitle(items[which]);
                    input.setSelection(input.getText().length());
                    // OK passes the field, the row and flag 0 to TextInputClickListener.
                    builder.setPositiveButton("OK", new TextInputClickListener(this, input, which, 0));
                    AlertDialog dialog2 = builder.create();
                    dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    dialog2.show();
                }
        }
    }

    /**
     * Spinner-backed popup; the adapter arrives later through setAdapter, and show does nothing
     * until it does.
     */
    public SpinnerDialogPopup(AppSpinner spinner) {
        this.mode = DIALOG_SSID_MODE;
        this.owner = spinner;
    }

    /**
     * Panel popup: items goes into popup, hint into adapter and v into text, and mode picks the
     * onClick branch.
     */
    public SpinnerDialogPopup(View.OnClickListener sp, String[] items, String[] hint, View v, int mode) {
        this.mode = mode;
        this.owner = sp;
        this.popup = items;
        this.adapter = hint;
        this.text = v;
    }
}
