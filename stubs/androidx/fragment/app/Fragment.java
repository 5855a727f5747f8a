/*
 * Stand-in for AndroidX Fragment (androidx.fragment:fragment), under the real class name and the R8 member names
 * the app calls. Its manager (FragmentManager/F_2) drives each lifecycle step through both names: the
 * obfuscated hook first (x, y, s, H, E, I, A, z, B), then the real one (onCreate, onCreateView, ...).
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import activity.ActivityHost;

public class Fragment implements ComponentCallbacks, View.OnCreateContextMenuListener {
    /** mState values: the steps a fragment goes through. */
    static final int INITIALIZING = -1, ATTACHED = 0, CREATED = 1, VIEW_CREATED = 2, ACTIVITY_CREATED = 4,
            STARTED = 5, RESUMED = 7;

    /** mState. */
    public int a = INITIALIZING;
    /** mSavedFragmentState. */
    public Bundle b;
    /** mHasMenu. */
    public boolean C;
    /** mCalled. */
    public boolean E;
    /** mSavedUserVisibleHint. */
    public Boolean e_2;
    /** mDeferStart. */
    public boolean H;
    /** mUserVisibleHint. */
    public boolean I = true;
    /** mIsCreated. */
    public boolean L;
    /** mFragmentManager: the manager this fragment is added to. */
    public F_2 s;
    /** mHost. */
    public r_2 t;
    /** mHidden. */
    public boolean z;

    int containerId;
    String tag;
    View view;
    F_2 childManager;

    public Fragment() {
    }

    // ---- what the app calls ----

    /** getActivity(). */
    public final ActivityHost l() {
        return t == null ? null : t.q;
    }

    public final ActivityHost getActivity() {
        return l();
    }

    /** requireActivity(). */
    public final ActivityHost L() {
        ActivityHost activity = l();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    /** getContext(). */
    public final Context n() {
        return t == null ? null : t.n;
    }

    public final Context getContext() {
        return n();
    }

    /** requireContext(). */
    public final Context M() {
        Context context = n();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final Context requireContext() {
        return M();
    }

    /** getChildFragmentManager(). */
    public final F_2 m() {
        if (childManager == null) {
            childManager = new F_2(this);
        }
        return childManager;
    }

    /** getLayoutInflater(): the host's inflater, making the fragments of layout tags children of this one. */
    public final LayoutInflater o() {
        LayoutInflater inflater = LayoutInflater.from(M()).cloneInContext(M());
        inflater.setFactory2(m().layoutFactory());
        return inflater;
    }

    /** isAdded(). */
    public final boolean r() {
        return t != null && s != null && s.added.contains(this);
    }

    /** startActivityForResult(intent, requestCode): the result comes back to this fragment's onActivityResult. */
    public final void b(int requestCode, Intent intent) {
        L().startActivityFromFragment(this, intent, requestCode);
    }

    public final View getView() {
        return view;
    }

    public final String getTag() {
        return tag;
    }

    public final int getId() {
        return containerId;
    }

    // ---- lifecycle hooks under the R8 names; each is called before its real-named twin ----

    /** onAttach(Activity). */
    public void u(Activity activity) {
        E = true;
    }

    /** onCreate. */
    public void x(Bundle savedInstanceState) {
        E = true;
    }

    /** onCreateView. */
    public View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityCreated. */
    public void s() {
        E = true;
    }

    /** onStart. */
    public void H() {
        E = true;
    }

    /** onPause. */
    public void E() {
        E = true;
    }

    /** onStop. */
    public void I() {
        E = true;
    }

    /** onDestroyView. */
    public void A() {
        E = true;
    }

    /** onDestroy. */
    public void z() {
        E = true;
    }

    /** onDetach. */
    public void B() {
        E = true;
    }

    /** onSaveInstanceState. */
    public void G(Bundle outState) {
    }

    /** onOptionsItemSelected. */
    public boolean D(MenuItem item) {
        return false;
    }

    /** onContextItemSelected. */
    public void w(MenuItem item) {
    }

    // ---- the real names ----

    public void onAttach(Context context) {
        E = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        E = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
        E = true;
    }

    public void onResume() {
        E = true;
    }

    public void onPause() {
        E = true;
    }

    public void onStop() {
        E = true;
    }

    public void onDestroyView() {
        E = true;
    }

    public void onDestroy() {
        E = true;
    }

    public void onDetach() {
        E = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /** onContextItemSelected, declared void as the app overrides it. */
    public void onContextItemSelected(MenuItem item) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        E = true;
    }

    @Override
    public void onLowMemory() {
        E = true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        l().onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (containerId != 0 ? " id=0x" + Integer.toHexString(containerId) : "") + "}";
    }
}
