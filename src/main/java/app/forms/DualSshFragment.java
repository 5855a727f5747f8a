/*
 * Inflates a layout that holds two SSH panels and fills each panel from the matching static
 * settings on MainActivity: host, user and password for controller 1 and controller 2. Each panel
 * is fetched through m() with its layout id. A panel that comes back null is skipped. For a found
 * panel, its label, cleared session and channel, and credentials are set first, and applySettings
 * runs last.
 */
package app.forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.o_2;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;
import com.valrorio.fragmentmulticontroller.FragmentSsh;

public class DualSshFragment extends o_2
{
    public View rootView;

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.fragment_dualssh, container, false);

        // On a null result this panel stays unconfigured and no error is raised; the second panel
        // is still handled.
        FragmentSsh firstSshFragment = (FragmentSsh) m().y(R.id.dualSshFragment1);
        if (firstSshFragment != null)
        {
            String host = MainActivity.sshHost1;
            String username = MainActivity.sshUser1;
            // The controller number is a string label, "1" here and "2" for the second panel.
            firstSshFragment.controllerNumber = "1";
            // Session and channel are nulled before the new host and credentials go in, so the
            // panel holds no connection objects from earlier.
            firstSshFragment.session = null;
            firstSshFragment.channel = null;
            firstSshFragment.host = host;
            firstSshFragment.username = username;
            firstSshFragment.password = MainActivity.sshPassword1;
            // Called only after every field above is assigned, so it sees the complete settings.
            firstSshFragment.applySettings();
        }

        FragmentSsh secondSshFragment = (FragmentSsh) m().y(R.id.dualSshFragment2);
        if (secondSshFragment != null)
        {
            String host = MainActivity.sshHost2;
            String username = MainActivity.sshUser2;
            secondSshFragment.controllerNumber = "2";
            secondSshFragment.session = null;
            secondSshFragment.channel = null;
            secondSshFragment.host = host;
            secondSshFragment.username = username;
            secondSshFragment.password = MainActivity.sshPassword2;
            secondSshFragment.applySettings();
        }

        return ((this.rootView));
    }
}
