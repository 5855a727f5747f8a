/*
 * Inflates the fragment_iperf layout and resolves each required child view by ID into an immutable
 * holder. The inflate factory checks the views in a fixed order and returns a binding only when
 * all of them are found; otherwise it throws, naming the first missing ID.
 */
package ui.binding;

import com.valrorio.arubautilities.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

public final class LayoutBinding {
	public final ConstraintLayout rootLayout;

	public final Button clearButton;
	public final Button historyButton;
	public final Button repeatButton;
	public final Button runButton;
	public final Button helpButton;

	public final EditText argumentsText;
	public final ScrollView outputScroll;
	public final TextView exampleText, outputText;
	public LayoutBinding(
			ConstraintLayout rootLayout,
			Button clearButton,
			Button historyButton,
			Button repeatButton,
			Button runButton,
			Button helpButton,
			EditText argumentsText,
			ScrollView outputScroll,
			TextView exampleText,
			TextView outputText) {

		this.rootLayout = rootLayout;

		this.clearButton = clearButton;
		this.historyButton = historyButton;
		this.repeatButton = repeatButton;
		this.runButton = runButton;
		this.helpButton = helpButton;

		this.argumentsText = argumentsText;
		this.outputScroll = outputScroll;
		this.exampleText = exampleText;
		this.outputText = outputText;
	}
	public static LayoutBinding inflate(LayoutInflater inflater, ViewGroup root) {
		// attachToRoot is false, so the caller must add the returned root view to the parent
		// itself; root only supplies layout parameters.
		View rootView = inflater.inflate(R.layout.fragment_iperf, root, false);
		int id;
		// Each lookup assigns id before its null check, so a break out of this block leaves id
		// holding the ID of the view that was not found.
		missingId: {
			Button clearButton = (Button) ViewFinder.findChildViewById(rootView, id = R.id.iperf_clear_button);
			if(clearButton == null) break missingId;
			Button historyButton = (Button) ViewFinder.findChildViewById(rootView, id = R.id.iperf_history_button);
			if(historyButton == null) break missingId;
			Button repeatButton = (Button) ViewFinder.findChildViewById(rootView, id = R.id.iperf_repeat_button);
			if(repeatButton == null) break missingId;
			Button runButton = (Button) ViewFinder.findChildViewById(rootView, id = R.id.iperf_run_button);
			if(runButton == null) break missingId;
			Button helpButton = (Button) ViewFinder.findChildViewById(rootView, id = R.id.iperf_help_button);
			if(helpButton == null) break missingId;
			EditText argumentsText = (EditText) ViewFinder.findChildViewById(rootView, id = R.id.iperf_arguments);
			if(argumentsText == null) break missingId;
			// The root element must be a ConstraintLayout; anything else fails here with a
			// ClassCastException rather than the missing-view error.
			ConstraintLayout rootLayout = (ConstraintLayout) rootView;
			ScrollView outputScroll = (ScrollView) ViewFinder.findChildViewById(rootView, id = R.id.iperf_scroll);
			if(outputScroll == null) break missingId;
			// required view that is checked but not kept
			if((TextView) ViewFinder.findChildViewById(rootView, id = R.id.iperf_label) == null) break missingId;
			TextView exampleText = (TextView) ViewFinder.findChildViewById(rootView, id = R.id.iperf_example);
			if(exampleText == null) break missingId;
			TextView outputText = (TextView) ViewFinder.findChildViewById(rootView, id = R.id.iperf_output);
			if(outputText == null) break missingId;
			return new LayoutBinding(
				rootLayout,
				clearButton, historyButton, repeatButton, runButton, helpButton,
				argumentsText,
				outputScroll,
				exampleText, outputText);
		}

		// getResourceName gives the package-qualified name, of the form package:id/entry, which
		// reads better than the raw integer.
		String name = rootView.getResources().getResourceName(id);
		// A missing view is reported by throwing NullPointerException; the method never returns
		// null.
		throw new NullPointerException("Missing required view with ID: ".concat(name));
	}
}
