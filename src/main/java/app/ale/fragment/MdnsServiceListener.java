/*
 * Receives JmDNS events for one scan task and turns them into output text. An added service is
 * only a name, so it asks the task's JmDNS to resolve it. The resolved answer is stored in the
 * shared resolvedServices map and summarised, and a removal deletes the entry. Text goes out
 * through the task's publish helpers, whose progress callback writes to the views on the main
 * thread.
 */
package app.ale.fragment;

import android.util.Log;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

public final class MdnsServiceListener implements ServiceListener {
    /**
     * Its dnsManager must be set before events arrive. This holds because doInBackground creates
     * it before registering this listener.
     */
    public final MdnsServiceTask owner;

    public MdnsServiceListener(final MdnsServiceTask serviceTask) {
        this.owner = serviceTask;
    }

    @Override
    public final void serviceAdded(final ServiceEvent event) {
        Log.d(owner.tag, "jmdns serviceListener service added "
                + event.getInfo().getQualifiedName());
        // An added service carries no details yet. This asks the task's JmDNS to resolve it, and
        // the answer arrives in serviceResolved.
        owner.dnsManager.requestServiceInfo(
                event.getInfo().getType(),
                event.getInfo().getName(),
                true
        );
    }

    @Override
    public final void serviceRemoved(final ServiceEvent event) {
        Log.d(owner.tag, "jmdns serviceListener service removed "
                + event.getInfo().getQualifiedName());
        // Same key that serviceResolved stores under.
        MdnsFragment.resolvedServices.remove(event.getInfo().getQualifiedName());
        MdnsServiceTask.publishMessages(owner, new String[] {
            "\nSERVICE REMOVED\n" + "NAME" + " " + event.getInfo().getName() + "  TYPE " + event.getInfo().getType() + "\n"
        });
    }

    @Override
    public final void serviceResolved(final ServiceEvent event) {
        Log.d(owner.tag, "jmdns serviceListener service resolved "
                + event.getInfo().getQualifiedName());
        // A service resolved again replaces its earlier entry.
        MdnsFragment.resolvedServices.put(event.getInfo().getQualifiedName(),
                event.getInfo());
        // This long summary goes only to the log; the shorter infoText below is what reaches the
        // screen.
        final String serviceInfo = "\nQUALIFIED_NAME_ " + event.getInfo().getQualifiedName()
                + "\n" + "NICE_TEXT_ " + event.getInfo().getNiceTextString()
                + "    " + "NAME_ " + event.getInfo().getName()
                + "\n" + "TYPE_ " + event.getInfo().getType()
                + "    " + "PROTOCOL_ " + event.getInfo().getProtocol()
                + "\n" + "DOMAIN_ " + event.getInfo().getDomain()
                + "    " + "PORT_ " + event.getInfo().getPort()
                + "\n" + "APPLICATION_ " + event.getInfo().getApplication()
                + "    " + "KEY_ " + event.getInfo().getKey()
                + "\n" + "PRIORITY_ " + event.getInfo().getPriority()
                + "    " + "URLs_ " + owner.formatArray(event.getInfo().getURLs())
                + "\n" + "SERVER_ " + event.getInfo().getServer()
                + "    " + "SUBTYPE_ " + event.getInfo().getSubtype()
                + "\n" + "HOST_ADDRESSES_ " + owner.formatArray(event.getInfo().getHostAddresses())
                + "\n" + "PROPERTY_NAMES_ " + event.getInfo().getPropertyNames()
                + "    " + "SERVER_ " + event.getInfo().getServer()
                + "\n\n";
        Log.i(owner.tag, "jmdns service resolved details "
                + serviceInfo);
        final String infoText = "\nSERVICE ADDED\n" + "NAME" + " " + event.getInfo().getName()
                + "\nTYPE " + event.getInfo().getType() + "\nTEXT "
                + event.getInfo().getNiceTextString().replace(")", "")
                + "\nHOST_ADDRESSES " + owner.formatArray(event.getInfo().getHostAddresses())
                + "\n\n";
        // Passed as a one-element array, since onProgressUpdate shows only the first value.
        MdnsServiceTask.publishResults(owner, new String[] {infoText});
    }
}
