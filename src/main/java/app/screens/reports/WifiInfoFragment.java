package app.screens.reports;

import app.handover.HandoverFragment;

/**
 * The drawer's Wi-Fi entry: the handover screen (connection, AP lists, graph, channel use), which
 * nothing else opens.
 */
public class WifiInfoFragment extends HandoverFragment {
}
