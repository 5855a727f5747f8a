/*
 * Stand-in for AndroidX's FragmentActivity/AppCompatActivity (androidx.fragment, androidx.appcompat): the activity
 * base the app's fragments live in, with the R8 names j() (getSupportFragmentManager), i() (getSupportActionBar)
 * and h() (getDelegate). It moves its fragments through its own lifecycle, creates the fragments of <fragment>
 * layout tags, and hands menu items, configuration changes, results and the back key on to them.
 */
package activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.F_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostAccess;

import java.util.HashMap;
import java.util.Map;

public class ActivityHost extends Activity implements d.h_2 {
    private final F_2 fragments = new F_2(this);
    private final Map<Integer, Fragment> resultFragments = new HashMap<>();
    private d.v_2 delegate;

    /** getSupportFragmentManager(). */
    public F_2 j() {
        return fragments;
    }

    /** getSupportActionBar(). */
    public ActionBar i() {
        // Each call wraps the platform action bar in a new ActionBar, or gives null when the
        // activity has none, whereas AppCompat returns its own single action bar instance.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }

    /** getDelegate(). */
    @Override
    public d.v_2 h() {
        if (delegate == null) {
            delegate = new d.v_2(this);
        }
        return delegate;
    }

    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        resultFragments.put(requestCode, fragment);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentHostAccess.dispatchCreate(fragments, savedInstanceState);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            return FragmentHostAccess.inflateFragment(fragments, parent, context, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FragmentHostAccess.dispatchStart(fragments);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        FragmentHostAccess.dispatchResume(fragments);
    }

    @Override
    protected void onPause() {
        FragmentHostAccess.dispatchPause(fragments);
        super.onPause();
    }

    @Override
    protected void onStop() {
        FragmentHostAccess.dispatchStop(fragments);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        FragmentHostAccess.dispatchDestroy(fragments);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentHostAccess.saveAll(fragments, outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FragmentHostAccess.dispatchConfigurationChanged(fragments, newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return FragmentHostAccess.dispatchOptionsItemSelected(fragments, item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item is always reported as handled, whereas FragmentActivity returns whether one of
        // its fragments took it.
        FragmentHostAccess.dispatchContextItemSelected(fragments, item);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = resultFragments.remove(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!fragments.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
