/*
 * Renders scan results in a list view in one of two modes fixed at construction. Mode 0 shows
 * BeaconRecord rows: it inflates a fresh three-label row on each call, picks the type label from
 * the record's iBeacon, aruba and consoleEnabled flags, and sorts items whenever the data is
 * reported changed. Mode 1 shows String[] rows in five columns and reuses convertView, while count
 * and item lookups go to the ArrayAdapter's own list.
 */
package app.beacon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import activity.ActivityHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The two-argument constructor gives mode 0, with items holding BeaconRecord rows. The list
 * constructor gives mode 1, with items holding String[] rows; it takes its context and items from
 * its arguments. Mode 0 callers assign both before the list is drawn.
 */
public final class BeaconListAdapter extends ArrayAdapter {
    /**
     * In mode 0 it backs getCount, getItem and the sort as well as getView; in mode 1 only getView
     * reads it.
     */
    public ArrayList items;
    public final int mode;

    /**
     * No list is passed to ArrayAdapter here, which is why every mode 0 branch below reads items
     * instead of calling super.
     */
    public BeaconListAdapter(Context context, int x){
        super(context, x);
        this.mode = 0;
    }

    /**
     * In mode 0 this must be an ActivityHost, because getView casts it to reach the layout
     * inflater; mode 1 needs only a plain Context.
     */
    public Context context;
    public BeaconListAdapter(Context context, int resource, List list) {
        super(context, resource, list);
        this.mode = 1;
        this.context = context;
        this.items = (ArrayList) list;
    }

    @Override
    public int getCount() {
        switch (this.mode) {
            case 0: return items.size();
            default: return super.getCount();
        }
    }

    @Override
    public Object getItem(int position) {
        switch (this.mode) {
            case 0: return (BeaconRecord) items.get(position);
            default: return super.getItem(position);
        }
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {

        View rowView;
        switch(this.mode){
            case 0:

                // Mode 0 inflates a new row on every call and ignores convertView, so no old row
                // text has to be cleared.
                LayoutInflater inflater = (LayoutInflater)((ActivityHost) this.context).getSystemService("layout_inflater");
                View line;
                line = inflater.inflate(R.layout.beacon_desc_line, parent, false);
                TextView effectView = (TextView) line.findViewById(R.id.effectLabel);
                TextView infoView = (TextView) line.findViewById(R.id.infoLabel);
                TextView macView = (TextView) line.findViewById(R.id.macLabel);
                BeaconRecord record = (BeaconRecord) this.items.get(pos);

                Boolean ibcn = false;
                Boolean cons = false;

                ibcn = record.iBeacon;
                cons = record.consoleEnabled;

                // With neither flag set the row is a plain advertiser; name and device class are
                // filled by the scan callback only on its plain-advertiser path.
                if(!ibcn && !cons)
                {
                    effectView.setText( "Bluetooth\nAdvertiser");
                    String tmpName = record.leName;
                    infoView.setText( "Name " +  tmpName + "   Class " + record.deviceClass );
                    String tmpLabel = record.label;
                    // A label longer than 3 characters replaces the class in the info line; the
                    // empty label the scan callback gives for no match keeps the class text.
                    if(tmpLabel.length() > 3){
                        infoView.setText( "Name " +  tmpName + "  " + tmpLabel  );
                    }
                } else {
                    Boolean aruba = false;

                    aruba = record.aruba;
                    // Every flag mix that reaches this branch sets a label: consoleEnabled wins
                    // over the other two, and a row with iBeacon true takes one of the first two
                    // according to its aruba flag.
                    if(ibcn && !aruba && !cons)
                    {
                        effectView.setText("iBeacon");
                    }else if(ibcn && (aruba) && !cons)
                    {
                        effectView.setText("Aruba\nBeacon");
                    }else if(cons)
                    {
                        effectView.setText("Aruba Blu\nConsole");
                    }
                    // Console rows built from an advertisement alone carry uuid " " with major and
                    // minor 0, so they show a blank first line over "0 0".
                    infoView.setText( record.uuid + "\n" + Integer.toString( record.major ) + " " + Integer.toString( record.minor )  );
                }

                macView.setText( record.mac + "  RSSI " + Integer.toString( record.rssi ) );
                rowView = line;

                break;
            default:
                if (convertView == null) convertView =  LayoutInflater.from(this.context).inflate(R.layout.five_column_line, parent, false);

                TextView column1 = (TextView)convertView.findViewById(R.id.columnLabel1);
                TextView column2 = (TextView)convertView.findViewById(R.id.columnLabel2);
                TextView column3 = (TextView)convertView.findViewById(R.id.columnLabel3);
                TextView column4 = (TextView)convertView.findViewById(R.id.columnLabel4);
                TextView column5 = (TextView)convertView.findViewById(R.id.columnLabel5);

                // Each item must be a String[] of at least five entries; a shorter array throws
                // ArrayIndexOutOfBoundsException.
                column1.setText(((String[])this.items.get(pos))[0]);
                column2.setText(((String[])this.items.get(pos))[1]);
                column3.setText(((String[])this.items.get(pos))[2]);
                column4.setText(((String[])this.items.get(pos))[3]);
                column5.setText(((String[])this.items.get(pos))[4]);

                rowView = convertView;
        }

        return rowView;
    }

    @Override
    public void notifyDataSetChanged() {
        switch(this.mode){
            case 0:
                // Items are sorted in place before observers are notified, so the redraw already
                // sees the new order.
                Collections.sort(items, new app.util.IeOrderComparator(3));

                super.notifyDataSetChanged();
                break;

            default:
                super.notifyDataSetChanged();
        }
    }
}
