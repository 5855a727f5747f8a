/*
 * Builds one text from the app name, its version and the drawer's tool titles, and scrolls it with
 * a runnable that re-posts itself on the main-thread handler every 50 ms. H() starts that loop and
 * I() removes it, so scrolling runs only between those two calls. While scrollSpeed is 0 the loop
 * keeps running but the view does not move.
 */
package app.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.o_2;

import app.beacon.ClickHandler;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

/**
 * The app's name and version, and the tools it holds; the scroll button (ClickHandler's default kind)
 * starts and stops scrolling the text down.
 */
public class AboutFragment extends o_2 {
    public final int defaultScrollSpeed = 2;
    public int scrollSpeed = 0;
    public Button scrollButton;
    public ScrollView scrollView;
    public final Handler handler = new Handler();
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves scrollSpeed pixels per 50 ms step, so a speed of 2 scrolls 40 pixels a second.
            scrollView.scrollBy(0, scrollSpeed);
            handler.postDelayed(this, 50);
        }
    };

    @Override
    public View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about, container, false);
        scrollButton = (Button) view.findViewById(R.id.about_scroll_button);
        scrollButton.setOnClickListener(new ClickHandler(this, 5));
        scrollView = (ScrollView) view.findViewById(R.id.about_scroll);
        String text = getContext().getString(R.string.app_name);
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            // Looking up this app's own package can still throw NameNotFoundException, so the text
            // falls back to a version-unknown line instead of failing the view.
            text += "\nVersion " + info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            text += "\nVersion unknown";
        }
        text += "\n\nTools:\n" + String.join("\n", MainActivity.drawerTitles);
        ((TextView) view.findViewById(R.id.about_text)).setText(text);
        return view;
    }

    @Override
    public void H() {
        E = true;
        handler.post(scrollRunnable);
    }

    @Override
    public void I() {
        E = true;
        handler.removeCallbacks(scrollRunnable);
    }
}
