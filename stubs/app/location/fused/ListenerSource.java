package app.location.fused;

import androidx.emoji2.text.f_2;

/**
 * Holds the listener holder a location registration delivers to (Play Services' location listener transport
 * holder): it can be swapped, read, and let go when the registration ends.
 */
public interface ListenerSource {
    f_2 getResult();

    void setResult(f_2 holder);

    void disconnect();
}
