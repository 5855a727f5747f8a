package views;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The views of the ranging screen that RangingFragment keeps: the feet/metres button, the device
 * info line and the result list.
 */
public final class ButtonBinding {
    public Button buttonMetres;
    public TextView rttdeviceInfoTextView;
    public ListView listView;
}
