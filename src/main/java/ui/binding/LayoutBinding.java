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

	public final Button primaryButton;
	public final Button secondaryButton;
	public final Button tertiaryButton;
	public final Button quaternaryButton;
	public final Button quinaryButton;

	public final EditText editText;
	public final ScrollView scrollView;
	public final TextView titleView, subtitleView;
	/**
	 * Holds views already resolved by inflate; the one required view that is not kept is only
	 * checked for presence there.
	 */
	public LayoutBinding(
			ConstraintLayout rootLayout,
			Button primaryButton,
			Button secondaryButton,
			Button tertiaryButton,
			Button quaternaryButton,
			Button quinaryButton,
			EditText editText,
			ScrollView scrollView,
			TextView titleView,
			TextView subtitleView) {

		this.rootLayout = rootLayout;

		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.tertiaryButton = tertiaryButton;
		this.quaternaryButton = quaternaryButton;
		this.quinaryButton = quinaryButton;

		this.editText = editText;
		this.scrollView = scrollView;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}
	/**
	 * Inflates without attaching (false), so root only supplies layout params and the caller must
	 * add the view itself.
	 */
	public static LayoutBinding inflate(LayoutInflater inflater, ViewGroup root) {
		View rootView = inflater.inflate(R.layout.fragment_iperf, root, false);
		// id always holds the last id looked up, so the exception below names the first view that
		// was missing.
		int id;
		missingId: {
			Button primaryButton = (Button) ViewFinder.findChildViewById(rootView, id = R.id.iperf_clear_button);
			if(primaryButton == null) break missingId;
			Button secondaryButton = (Button) ViewFinder.findChildViewById(rootView, id = R.id.iperf_history_button);
			if(secondaryButton == null) break missingId;
			Button tertiaryButton = (Button) ViewFinder.findChildViewById(rootView, id = R.id.iperf_repeat_button);
			if(tertiaryButton == null) break missingId;
			Button quaternaryButton = (Button) ViewFinder.findChildViewById(rootView, id = R.id.iperf_run_button);
			if(quaternaryButton == null) break missingId;
			Button quinaryButton = (Button) ViewFinder.findChildViewById(rootView, id = R.id.iperf_help_button);
			if(quinaryButton == null) break missingId;
			EditText editText = (EditText) ViewFinder.findChildViewById(rootView, id = R.id.iperf_arguments);
			if(editText == null) break missingId;
			// This cast runs only after the earlier lookups pass; a root that is not a
			// ConstraintLayout then fails with ClassCastException, not the missing-view error.
			ConstraintLayout rootLayout = (ConstraintLayout) rootView;
			ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(rootView, id = R.id.iperf_scroll);
			if(scrollView == null) break missingId;
			// required view that is checked but not kept
			if((TextView) ViewFinder.findChildViewById(rootView, id = R.id.iperf_label) == null) break missingId;
			TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id = R.id.iperf_example);
			if(titleText == null) break missingId;
			TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id = R.id.iperf_output);
			if(subtitleText == null) break missingId;
			return new LayoutBinding(
				rootLayout,
				primaryButton, secondaryButton, tertiaryButton, quaternaryButton, quinaryButton,
				editText,
				scrollView,
				titleText, subtitleText);
		}

		// Reached only through break missingId; getResourceName throws Resources.NotFoundException
		// for an unknown id.
		String name = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(name));
	}
}
