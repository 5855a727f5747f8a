/*
 * Pushes a list of messages to observers; setChanged must precede notifyObservers or no observer
 * is called, and every kind behaves the same.
 */
package fensavan;

import java.util.ArrayList;
import java.util.Observable;

public final class ListNotifier extends Observable {
    
	public final int kind;
	
	public ListNotifier(int kind) {
		super();
		this.kind = kind;
	}
	
    public final void notifyListeners(final ArrayList<?> messages) {
    	switch (kind) {
    	
    	case 0: {
	        setChanged();
	        notifyObservers(messages);
	        break;
    	}
    	default: {
	        setChanged();
	        notifyObservers(messages);
	        break;
    	}
    	}
    }
}
