/*
 * Listens for mDNS events on MainActivity's shared JmDNS instance: an added service triggers a
 * resolve request, and a resolved one is logged and its text record searched for a MAC= entry.
 * That MAC replaces MainActivity.macAddrPhone only when it is a 17-character address not starting
 * 02:00. The stored value must also not already be such an address.
 */
package fensavan;

import android.util.Log;

import com.valrorio.arubautilities.MainActivity;

import java.util.Locale;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;

public final class MdnsServiceListener implements ServiceListener {
	    @Override
	    public final void serviceAdded(final ServiceEvent event) {
            MainActivity.jmDns.requestServiceInfo(event.getInfo().getType(), event.getInfo().getName(), true);
            Log.i("MainActivity", "jmdns manager for clearpass serviceAdded " + event.getName() + "  " + event.getType());
        }

	    @Override
	    public final void serviceResolved(final ServiceEvent ev) {

          final String details =
                 "\nQUALIFIED_NAME_ " + ev.getInfo().getQualifiedName()
              + "\n    NICE_TEXT_ " + ev.getInfo().getNiceTextString()
              + "\n    NAME_ " + ev.getInfo().getName()
              + "    TYPE_ " + ev.getInfo().getType()
              + "\n    PROTOCOL_ " + ev.getInfo().getProtocol()
              + "    PORT_ " + ev.getInfo().getPort()
              + "\n    DOMAIN_ " + ev.getInfo().getDomain()
              + "\n    APPLICATION_ " + ev.getInfo().getApplication()
              + "    KEY_ " + ev.getInfo().getKey()
              + "\n    PRIORITY_ " + ev.getInfo().getPriority()
              + "\n    SERVER_ " + ev.getInfo().getServer()
              + "    SUBTYPE_ " + ev.getInfo().getSubtype()
              + "\n    PROPERTY_NAMES_ " + ev.getInfo().getPropertyNames()
              + "\n    SERVER_ " + ev.getInfo().getServer()
              + "\n\n";
          Log.i("MainActivity", "jmdns clearpass serviceResolved  details " + details);

          String cpName = ev.getInfo().getNiceTextString();
          cpName = cpName.toUpperCase(Locale.US);
          final int macAt = cpName.indexOf("MAC=");
          // Everything after MAC= to the end is taken, uppercased, e.g. text ending
          // mac=aa:bb:cc:dd:ee:ff gives AA:BB:CC:DD:EE:FF; without the key the result is empty and
          // ignored.
          String cpMac = macAt < 0 ? "" : cpName.substring(macAt+4,cpName.length());
          Log.i("MainActivity", "jmdns clearpass extracted mac _" + cpMac + "_");
          // A 02:00 prefix rejects the found address and, on the stored value, makes it
          // replaceable.
          if(cpMac.length() == 17 && !cpMac.substring(0, 5).equals("02:00")) {
              // write the new mac address to the global variables
              if(MainActivity.macAddrPhone.length()!= 17 || MainActivity.macAddrPhone.substring(0,5).equals("02:00")) {
                  MainActivity.macAddrPhone = cpMac;
                  Log.i("MainActivity", "writing new macAddrPhone from jmdns clearpass _" + cpMac + "_");
              }
          }
		}

		/**
		 * Removal needs no action.
		 */
		@Override
		public final void serviceRemoved(final ServiceEvent ev) {
		}
	}
