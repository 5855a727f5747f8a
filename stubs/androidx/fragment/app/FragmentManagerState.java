/*
 * Stand-in for AndroidX Fragment's FragmentManagerState (androidx.fragment): a fragment manager's saved state.
 */
package androidx.fragment.app;

import android.os.Bundle;

import java.util.ArrayList;

public final class FragmentManagerState {
    public ArrayList<FragmentState> mActive;
    public ArrayList<String> mAdded;
    public BackStackState[] mBackStack;
    public int mBackStackIndex;
    public String mPrimaryNavActiveWho;
    public ArrayList<String> mResultKeys;
    public ArrayList<Bundle> mResults;
    public ArrayList<FragmentManager.LaunchedFragmentInfo> mLaunchedFragments;
}
