/*
 * Stand-in for AndroidX Fragment (androidx.fragment:fragment): the fragment manager. It attaches each fragment
 * to its host, inflates its view into the container id a transaction names, replaces the one before it there,
 * keeps the back stack, creates the fragments of <fragment> layout tags, and moves every fragment through
 * create/start/resume/pause/stop/destroy as its host (an activity or a parent fragment) goes.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import activity.ActivityHost;

/**
 * After recreation only fragments made from layout tags get their saved bundles back; fragments
 * added by transactions and the back stack are not restored, whereas the library recreates every
 * saved fragment itself.
 */
public abstract class FragmentManager {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String SAVED_PREFIX = "android:fragment:";

    final ActivityHost host;
    final Fragment parent;
    final List<Fragment> added = new ArrayList<>();
    private final List<a_2> pending = new ArrayList<>();
    private final Deque<List<Fragment[]>> backStack = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bundle savedState;
    private boolean executing;
    int state = Fragment.INITIALIZING;

    FragmentManager(ActivityHost host, Fragment parent) {
        this.host = host;
        this.parent = parent;
        if (parent != null) {
            state = parent.a;
        }
    }

    private ActivityHost activity() {
        return host != null ? host : parent.l();
    }

    // ---- the R8 names the app calls ----

    /** execPendingActions: runs the committed transactions now. */
    public boolean w(boolean allowStateLoss) {
        if (executing) {
            return false;
        }
        boolean didSomething = false;
        executing = true;
        try {
            while (!pending.isEmpty()) {
                a_2 record = pending.remove(0);
                execute(record);
                didSomething = true;
            }
        } finally {
            executing = false;
        }
        return didSomething;
    }

    /** findFragmentById: a fragment added under that container or layout id. */
    public Fragment y(int id) {
        // Only added fragments are searched, by container or layout id; the library also looks
        // through fragments that are active but not added, such as those held on the back stack.
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == id) {
                return added.get(i);
            }
        }
        return null;
    }

    /** The fragment's state holder, here the fragment itself. */
    public Fragment f(Fragment fragment) {
        return fragment;
    }

    /** performPendingDeferredStart. */
    public void J(Fragment fragment) {
        if (fragment.H) {
            fragment.H = false;
            moveToState(fragment, state);
        }
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    // ---- transactions ----

    void enqueue(a_2 record) {
        pending.add(record);
        handler.post(() -> w(true));
    }

    private void execute(a_2 record) {
        List<Fragment[]> undo = new ArrayList<>();
        for (Object[] op : record.replacements) {
            int containerId = (Integer) op[0];
            Fragment fragment = (Fragment) op[1];
            for (Fragment old : new ArrayList<>(added)) {
                if (old.containerId == containerId && old != fragment) {
                    added.remove(old);
                    moveToState(old, record.addToBackStack ? Fragment.CREATED : Fragment.INITIALIZING);
                    undo.add(new Fragment[] {old, fragment});
                }
            }
            if (!added.contains(fragment)) {
                fragment.containerId = containerId;
                added.add(fragment);
                if (undo.isEmpty() || undo.get(undo.size() - 1)[1] != fragment) {
                    undo.add(new Fragment[] {null, fragment});
                }
            }
            moveToState(fragment, state);
        }
        if (record.addToBackStack) {
            backStack.push(undo);
        }
    }

    /** popBackStackImmediate: undoes the last transaction added to the back stack. */
    public boolean popBackStackImmediate() {
        w(true);
        if (backStack.isEmpty()) {
            return false;
        }
        List<Fragment[]> undo = backStack.pop();
        for (int i = undo.size() - 1; i >= 0; i--) {
            Fragment old = undo.get(i)[0];
            Fragment fragment = undo.get(i)[1];
            if (added.remove(fragment)) {
                moveToState(fragment, Fragment.INITIALIZING);
            }
            if (old != null) {
                added.add(old);
                moveToState(old, state);
            }
        }
        return true;
    }

    // ---- lifecycle ----

    void dispatchCreate(Bundle saved) {
        savedState = saved;
        moveAll(Fragment.CREATED);
    }

    void dispatchStart() {
        moveAll(Fragment.ACTIVITY_CREATED);
        moveAll(Fragment.STARTED);
    }

    void dispatchResume() {
        moveAll(Fragment.RESUMED);
    }

    void dispatchPause() {
        moveAll(Fragment.STARTED);
    }

    void dispatchStop() {
        moveAll(Fragment.ACTIVITY_CREATED);
    }

    void dispatchDestroy() {
        w(true);
        moveAll(Fragment.INITIALIZING);
        added.clear();
        backStack.clear();
    }

    void moveAll(int newState) {
        state = newState;
        w(true);
        for (Fragment fragment : new ArrayList<>(added)) {
            moveToState(fragment, newState);
        }
    }

    /** Saves each added fragment's state under its id. */
    void saveAll(Bundle outState) {
        for (Fragment fragment : added) {
            Bundle bundle = new Bundle();
            fragment.G(bundle);
            fragment.onSaveInstanceState(bundle);
            outState.putBundle(SAVED_PREFIX + fragment.containerId, bundle);
        }
    }

    void dispatchConfigurationChanged(Configuration newConfig) {
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.onConfigurationChanged(newConfig);
            if (fragment.childManager != null) {
                fragment.childManager.dispatchConfigurationChanged(newConfig);
            }
        }
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment fragment : new ArrayList<>(added)) {
            // Child fragments are never asked and the menu-visible flag is not checked; the
            // library also needs the menu to be visible and passes the item on to each fragment's
            // child manager.
            if (fragment.C && !fragment.z && (fragment.D(item) || fragment.onOptionsItemSelected(item))) {
                return true;
            }
        }
        return false;
    }

    void dispatchContextItemSelected(MenuItem item) {
        for (Fragment fragment : new ArrayList<>(added)) {
            // Every resumed, shown fragment and its children get the item, without stopping at one
            // that handles it; the library stops at the first fragment whose handler returns true.
            if (fragment.a >= Fragment.RESUMED && !fragment.z) {
                fragment.w(item);
                fragment.onContextItemSelected(item);
                if (fragment.childManager != null) {
                    fragment.childManager.dispatchContextItemSelected(item);
                }
            }
        }
    }

    /**
     * The hooks set E (mCalled) but it is never checked here, whereas the library throws
     * SuperNotCalledException when an override does not call through to super.
     */
    void moveToState(Fragment f, int newState) {
        while (f.a < newState) {
            switch (f.a) {
                case Fragment.INITIALIZING:
                    f.s = (F_2) this;
                    f.t = new r_2(activity());
                    f.u(activity());
                    f.onAttach(activity());
                    f.a = Fragment.ATTACHED;
                    break;
                case Fragment.ATTACHED:
                    f.x(f.b);
                    f.onCreate(f.b);
                    f.L = true;
                    f.a = Fragment.CREATED;
                    break;
                case Fragment.CREATED:
                    if (f.view == null) {
                        // A missing container only leaves the view unattached; the library throws
                        // IllegalArgumentException when no view is found for a nonzero container
                        // id.
                        ViewGroup container = findContainer(f.containerId);
                        f.view = createView(f, container);
                        if (f.view != null && container != null) {
                            container.addView(f.view);
                        }
                    }
                    f.a = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    f.s();
                    f.a = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    if (f.H) {
                        return;
                    }
                    f.H();
                    f.onStart();
                    f.a = Fragment.STARTED;
                    break;
                default:
                    f.onResume();
                    f.a = Fragment.RESUMED;
                    break;
            }
            if (f.childManager != null) {
                f.childManager.moveAll(Math.min(f.a, Fragment.RESUMED));
            }
        }
        while (f.a > newState) {
            int next = f.a == Fragment.RESUMED ? Fragment.STARTED
                    : f.a == Fragment.STARTED ? Fragment.ACTIVITY_CREATED
                    : f.a >= Fragment.VIEW_CREATED ? Fragment.CREATED : f.a - 1;
            if (f.childManager != null) {
                f.childManager.moveAll(next);
            }
            switch (f.a) {
                case Fragment.RESUMED:
                    f.E();
                    f.onPause();
                    f.a = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.I();
                    f.onStop();
                    f.a = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                case Fragment.VIEW_CREATED:
                    f.A();
                    f.onDestroyView();
                    if (f.view != null && f.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.view.getParent()).removeView(f.view);
                    }
                    f.view = null;
                    f.a = Fragment.CREATED;
                    break;
                case Fragment.CREATED:
                    f.z();
                    f.onDestroy();
                    f.L = false;
                    f.a = Fragment.ATTACHED;
                    break;
                default:
                    f.B();
                    f.onDetach();
                    f.t = null;
                    f.s = null;
                    f.a = Fragment.INITIALIZING;
                    break;
            }
        }
    }

    private ViewGroup findContainer(int id) {
        if (id == 0) {
            return null;
        }
        View found = parent != null ? (parent.view == null ? null : parent.view.findViewById(id))
                : host.findViewById(id);
        return found instanceof ViewGroup ? (ViewGroup) found : null;
    }

    private View createView(Fragment f, ViewGroup container) {
        LayoutInflater inflater = f.o();
        View view = f.y(inflater, container, f.b);
        if (view == null) {
            view = f.onCreateView(inflater, container, f.b);
        }
        if (view != null) {
            f.onViewCreated(view, f.b);
        }
        return view;
    }

    /** The inflater factory that makes a fragment of each <fragment> tag, added to this manager. */
    LayoutInflater.Factory2 layoutFactory() {
        return new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parentView, String name, Context context, AttributeSet attrs) {
                return "fragment".equals(name) ? inflateFragment(parentView, context, attrs) : null;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return null;
            }
        };
    }

    View inflateFragment(View parentView, Context context, AttributeSet attrs) {
        String className = attrs.getAttributeValue(null, "class");
        if (className == null) {
            className = attrs.getAttributeValue(ANDROID_NS, "name");
        }
        int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
        Fragment fragment;
        try {
            // A new instance is made on every inflation, and no android:id, android:tag or parent
            // id is required; the library reuses a fragment already known under that id and throws
            // when none of these is given.
            fragment = (Fragment) context.getClassLoader().loadClass(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
        fragment.containerId = id;
        fragment.tag = attrs.getAttributeValue(ANDROID_NS, "tag");
        if (savedState != null) {
            fragment.b = savedState.getBundle(SAVED_PREFIX + id);
        }
        added.add(fragment);
        moveToState(fragment, Fragment.CREATED);
        fragment.view = createView(fragment, parentView instanceof ViewGroup ? (ViewGroup) parentView : null);
        if (fragment.view == null) {
            throw new IllegalStateException("Fragment " + className + " did not create a view.");
        }
        if (id != View.NO_ID) {
            fragment.view.setId(id);
        }
        if (state >= Fragment.VIEW_CREATED) {
            fragment.a = Fragment.VIEW_CREATED;
            moveToState(fragment, state);
        }
        return fragment.view;
    }

    /** A fragment that launched an activity for a result: its id and request code. */
    public static final class LaunchedFragmentInfo {
        public static final android.os.Parcelable.Creator<LaunchedFragmentInfo> CREATOR = new parcel.ParcelableCreator(8);
        public String mWho;
        public int mRequestCode;
    }
}
