/*
 * Holds the six views of one cell signal layout so they are looked up once and then reached by
 * field.
 */
package app.fragments;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrorio.fragmentcbrs.ChannelUseView;
import com.valrorio.fragmentcbrs.HandoverCombinedView;

/**
 * The views of the cell signal screen that SignalFragment keeps.
 */
public final class ConsoleFragment {
    public final LinearLayout root;
    public final ChannelUseView channelUse;
    public final TextView carrier;
    public final HandoverCombinedView handover;
    public final ListView cellList;
    public final HorizontalScrollView scroll;

    /**
     * Every field is final and set only here, so a holder always points at the views it was built
     * with. Null arguments are stored as given.
     */
    public ConsoleFragment(LinearLayout root, ChannelUseView channelUse, TextView carrier,
                           HandoverCombinedView handover, ListView cellList, HorizontalScrollView scroll) {
        this.root = root;
        this.channelUse = channelUse;
        this.carrier = carrier;
        this.handover = handover;
        this.cellList = cellList;
        this.scroll = scroll;
    }
}
