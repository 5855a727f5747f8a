/*
 * Collects each newly announced service type into the shared MdnsFragment.serviceTypes list, once
 * per type; scan tasks and the refresh tick read that list.
 */
package app.ale.fragment;

import java.util.ArrayList;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceTypeListener;

public final class MdnsTypeListener implements ServiceTypeListener {
    @Override
    public final void serviceTypeAdded(final ServiceEvent event) {
        final ArrayList<String> serviceTypes = MdnsFragment.serviceTypes;
        // indexOf keeps the list free of duplicates when a type is announced again.
        if (serviceTypes.indexOf(event.getType()) == -1) {
            serviceTypes.add(event.getType());
        }
    }

    @Override
    public final void subTypeForServiceTypeAdded(final ServiceEvent event) {
    }
}
