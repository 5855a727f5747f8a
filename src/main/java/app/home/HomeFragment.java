/*
 * Start screen that inflates the home layout and fills its text view with the app name and a hint
 * to use the drawer.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.o_2;

import com.valrorio.arubautilities.R;

/**
 * The start screen: the app's name and where its tools are.
 */
public class HomeFragment extends o_2 {

    @Override
    public View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container for its layout params but not attached to it.
        View view = inflater.inflate(R.layout.home, container, false);
        ((TextView) view.findViewById(R.id.home_text)).setText(getContext().getString(R.string.app_name)
                + "\n\nOpen the drawer to choose a tool.");
        return view;
    }
}
