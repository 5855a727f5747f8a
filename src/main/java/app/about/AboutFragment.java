package app.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.o_2;

import com.valrorio.arubautilities.R;

/**
 * The app's name and version.
 */
public class AboutFragment extends o_2 {

    @Override
    public View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about, container, false);
        String text = getContext().getString(R.string.app_name);
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            text += "\nVersion " + info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            text += "\nVersion unknown";
        }
        ((TextView) view.findViewById(R.id.about_text)).setText(text);
        return view;
    }
}
