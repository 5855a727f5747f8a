/*
 * Holds one site's floor plan and location: names, IDs, size, bearing, coordinates, the floor
 * image as PNG bytes and its list of access points. Sites sort by campus, then building, then site
 * name.
 */
package fensavan;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/** Stores site layout values. 1 object per site. */
public final class SiteInfo implements Serializable, Comparable
{
    /**
     * The only constructor replaces these initialisers. The exception is floorPng, which stays
     * null when no bitmap is passed.
     */
    public String siteId = "not found", site = null, building = null, campus = null;
    public byte[] floorPng = null;
    public double width = 0, height = 0;
    public int units = 1;
    public String buildingId  = null;
    public double buildingBearing = 0;
    public String floorPlanUrl = null;

    public double latitude = 0 ;
    public double longitude = 0;
    public ArrayList aps = new ArrayList();

    public SiteInfo(String siteId, String site, String building, String campus,
             Bitmap floorPng, double width, double height, int units,
             String buildingId, double buildingBearing, double latitude, double longitude,
             ArrayList aps)
    {
        this.siteId = siteId;
        this.site = site;
        this.building = building;
        this.campus = campus;
        // The bitmap is kept as PNG bytes because Bitmap itself is not Serializable. PNG is
        // lossless, so the quality value 100 has no effect.
        if (floorPng != null)
        {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            floorPng.compress(Bitmap.CompressFormat.PNG, 100, stream);
            this.floorPng = stream.toByteArray();
        }
        this.width = width;
        this.height = height;
        this.units = units;
        this.buildingId = buildingId;
        this.buildingBearing = buildingBearing;
        this.latitude = latitude;
        this.longitude = longitude;
        // Copies the list into a new one, so later changes to the caller's list do not show here;
        // the elements themselves are shared. A null list becomes an empty one.
        if (aps != null)
        {
            this.aps = new ArrayList(aps);
        }
        else
        {
            this.aps = new ArrayList();
        }

    }


    @Override
    public final java.lang.String toString()
    {
        String ret = "siteId " + this.siteId + " site " + this.site +  "\nbuilding " + this.building
            + " campus " + this.campus + "\nwidth " + this.width + " height " + this.height
            + " units " + this.units + " buildingId " + this.buildingId + " buildingBearing "
            + this.buildingBearing + " lat " + this.latitude + " long " + this.longitude
            + " number APs " + this.aps.size();
        return ret;
    }

    /**
     * Throws ClassCastException for an object that is not a SiteInfo. Throws NullPointerException
     * when a compared campus, building or site name is null in either object. Building is compared
     * only when the campuses are equal, and site only when the buildings are equal.
     */
    @Override
    public final int compareTo(Object obj)
    {
        int ret;
        SiteInfo that = (SiteInfo) obj;

        ret = this.campus.compareTo(that.campus);
        if (ret == 0)
        {
            ret = this.building.compareTo(that.building);
            if (ret == 0)
            {
                ret = this.site.compareTo(that.site);
            }
        }
        return ret;

    }



}
