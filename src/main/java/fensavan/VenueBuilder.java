/*
 * Mirrors the open state of the start-edge drawer on a toggle's arrow drawable and on its home
 * button description. The constructor chooses an action-bar helper from the delegate provider,
 * builds the arrow from the helper's q() value and then calls i(). syncState reads the drawer
 * state, sets the arrow progress to 1 or 0, and picks the close or open string. It logs a one-time
 * warning when helper.g() is false, then passes the arrow and the string to helper.d.
 */
package fensavan;

import com.valrorio.arubautilities.R;
import android.util.Log;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.valrorio.arubautilities.NavigationDrawerFragment;

/**
 * Keeps the navigation drawer's arrow icon and home button description in step with the drawer state.
 */
public final class VenueBuilder implements K.c_2 {
	public final d.a_2 actionBarHelper;
	public final f.a_2 arrowDrawable;
	public final int closeResId;
	public final DrawerLayout drawerLayout;
	public final NavigationDrawerFragment fragment;
	public final int openResId;
	/**
	 * Set after the navigation-icon warning is logged, so each instance logs it at most once.
	 */
	public boolean warned;

	public VenueBuilder(NavigationDrawerFragment fragment, d.h_2 delegateProvider, DrawerLayout drawerLayout) {
		this.fragment = fragment;
		warned = false;
		if (delegateProvider != null) {
			d.v_2 delegate = (d.v_2) delegateProvider.h();
			actionBarHelper = new d.n_2(delegate, 2);
		} else {
			actionBarHelper = new D.e(delegateProvider, 19);
		}
		this.drawerLayout = drawerLayout;
		int openDescription = R.string.navigation_drawer_open;
		int closeDescription = R.string.navigation_drawer_close;
		this.openResId = openDescription;
		this.closeResId = closeDescription;
		this.arrowDrawable = new f.a_2(actionBarHelper.q());
		actionBarHelper.i();
	}

	// Sets the arrow's progress; at the ends (0 and 1) its direction flag is switched as well.
	public final void setPosition(float pos) {
		f.a_2 arrow = arrowDrawable;
		// Only the exact ends flip the flag; a middle value such as 0.5 keeps whatever flag the
		// last end set.
		if (pos == 1F) {
			if (!arrow.i) {
				arrow.i = true;
				arrow.invalidateSelf();
			}
		} else if (pos == 0F) {
			if (arrow.i) {
				arrow.i = false;
				arrow.invalidateSelf();
			}
		}
		if (arrow.j != pos) {
			arrow.j = pos;
			arrow.invalidateSelf();
		}
	}

	public final void syncState() {
		DrawerLayout nav = drawerLayout;
		// 8388611 is Gravity.START; when no drawer sits on that edge, the drawer counts as closed.
		View drawer = nav.d(8388611);
		if((drawer != null ? DrawerLayout.l(drawer) : false)){
			setPosition(1.0f);
		} else{
			setPosition(0.0f);
		}
		int i;
		View drawerAgain = nav.d(8388611);
		if ((drawerAgain != null ? DrawerLayout.l(drawerAgain) : false)) {
			i = closeResId;
		} else {
			i = openResId;
		}
		boolean alreadyWarned = warned;
		d.a_2 helper = actionBarHelper;
		if ((!alreadyWarned) && (!helper.g())) {
			Log.w("ActionBarDrawerToggle",
				"DrawerToggle may not show up because NavigationIcon" +
				" is not visible." +
				" You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
			warned = true;
		}
		helper.d(arrowDrawable, i);
	}
}
