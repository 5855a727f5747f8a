package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valrorio.arubautilities.R;

/**
 * The views of the cloud API screen (layout fragment_central). The labels of the buttons hold their
 * state, so the listeners read and set their text.
 */
public final class CentralBinding {
	public final View root;

	/** Settings: shows the API URL; a click opens the settings dialog. */
	public final Button urlField;
	/** Sends the command: shows its method, e.g. GET. */
	public final Button methodField;
	/** The command's path, typed or picked from the recent list. */
	public final TextView pathField;
	public final Button clearInputButton;
	public final Button recentButton;
	public final Button repeatButton;
	public final Button clearButton;
	public final Button helpButton;
	public final Button toggleButton;
	/** Shows the AP chosen for blink and locate. */
	public final Button apSpinner;
	public final Button blinkButton;
	public final Button locateButton;
	public final TextView logView;
	public final ScrollView outputScroll;

	private CentralBinding(View root) {
		this.root = root;
		this.urlField = root.findViewById(R.id.central_url);
		this.methodField = root.findViewById(R.id.central_method);
		this.pathField = root.findViewById(R.id.central_path);
		this.clearInputButton = root.findViewById(R.id.central_clear_input);
		this.recentButton = root.findViewById(R.id.central_recent);
		this.repeatButton = root.findViewById(R.id.central_repeat);
		this.clearButton = root.findViewById(R.id.central_clear_output);
		this.helpButton = root.findViewById(R.id.central_help);
		this.toggleButton = root.findViewById(R.id.central_toggle);
		this.apSpinner = root.findViewById(R.id.central_ap);
		this.blinkButton = root.findViewById(R.id.central_blink);
		this.locateButton = root.findViewById(R.id.central_locate);
		this.logView = root.findViewById(R.id.central_output);
		this.outputScroll = root.findViewById(R.id.central_scroll);
	}

	/** Inflates without attaching to root, which only supplies the layout params. */
	public static CentralBinding inflate(LayoutInflater inflater, ViewGroup root) {
		return new CentralBinding(inflater.inflate(R.layout.fragment_central, root, false));
	}
}
