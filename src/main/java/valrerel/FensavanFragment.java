/*
 * Drives the floor-plan screen. onCreateView inflates the layout and stores its widgets in static
 * fields, which the static helpers clearLegend, updateLegend and resetFloorPlan then use, so those
 * helpers need a created view first. The override logged as onStart sets the button labels from
 * show24GHz, show5GHz, surveyActive and surveyHidden and runs refreshTask; the one logged as
 * onStop removes refreshTask from displayHandler and marks the screen hidden; the one logged as
 * onPause snapshots the view into a bitmap. A floor plan is loaded either from the photo album
 * through onActivityResult or from a cached serialized SiteInfo chosen in the site button's
 * context menu.
 */
package valrerel;

import fensavan.FensavanClient;
import fensavan.SiteInfo;

import app.fragments.Logger;
import app.fragments.RunnableDispatcher;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.o_2;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;
import com.valrorio.fragmentairwave.FloorPlanView;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FensavanFragment extends o_2
{
  /**
   * refreshTask callbacks are removed from this handler when the screen stops.
   */
  public final Handler displayHandler = new Handler();
  public final long refreshDelay = 1000L;
  /**
   * onActivityResult acts only on results carrying this request code together with a non-null
   * intent.
   */
  public final int scanRequestCode = 42;
  /**
   * Run once directly at start and removed from displayHandler at stop.
   */
  public final RunnableDispatcher refreshTask = new RunnableDispatcher(this, 9);
  /**
   * Each mode number ties one button to its own listener instance; the buttons are wired up in
   * onCreateView.
   */
  public final ModeClickListener sitesClickListener = new ModeClickListener(this,0);
  public final ModeClickListener floorClickListener = new ModeClickListener(this,1);
  public final ModeClickListener heatmapClickListener = new ModeClickListener(this,2);
  /**
   * Mode 0, so a tap only logs; the site menu comes from the context-menu listener registered in
   * onCreateView.
   */
  public final ButtonClickListener siteChooseClickListener = new ButtonClickListener(0);
  public final ModeClickListener surveyClickListener = new ModeClickListener(this,3);
  public final ModeClickListener surveyVisibilityClickListener = new ModeClickListener(this,4);
  /**
   * Static view references assigned in onCreateView and overwritten each time the view is created.
   */
  public static TextView siteNameText, floorNameText, signalText, apNameText, apCountText, surveyStatusText;
  public static Button floorFromAlbumButton, sitesButton, heatmapToggleButton, siteChooseButton, surveyToggleButton, surveyVisibilityButton;
  public static FloorPlanView floorPlanView;
  public static TextView statusLine1, statusLine2, legendTop, legendUpper, legendLower, legendBottom;
  /**
   * When both show flags are false the heatmap is hidden and the legend is blanked.
   */
  public static boolean show24GHz, show5GHz, surveyHidden;
  /**
   * Runs at most 20 core and 100 total threads, drops idle extra threads after 60 seconds and
   * queues up to 100 tasks; once both limits are full, the default policy throws
   * RejectedExecutionException on submit.
   */
  public static final ThreadPoolExecutor executor  = new ThreadPoolExecutor(20, 100, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));

  public FensavanFragment()
  {

  }

  /**
   * Does nothing while either band is shown, so the legend keeps its coloured labels.
   */
  public static void clearLegend()
  {
    if (!show24GHz && !show5GHz)
    {
      legendTop.setBackgroundColor(Color.BLACK);
      legendTop.setText("");
      legendUpper.setBackgroundColor(Color.BLACK);
      legendUpper.setText("");
      legendLower.setBackgroundColor(Color.BLACK);
      legendLower.setText("");
      legendBottom.setBackgroundColor(Color.BLACK);
      legendBottom.setText("");
    }
  }

  /**
   * "not found" marks that no site is loaded. floorPlanReady is cleared together with the bitmap
   * so the view is not drawn from stale data, and matricesReady so a new floor is calibrated from its own APs.
   */
  public static void resetFloorPlan()
  {
    MainActivity.siteId = "not found";
    MainActivity.accessPoints.clear();
    MainActivity.floorDataList.clear();
    MainActivity.floorPlan = null;
    floorPlanView.setFloorPlan(null);
    MainActivity.floorPlanReady = false;
    MainActivity.matricesReady = false;
  }

  /**
   * Each pass hits exactly one branch, so the loop just fills the four labels top to bottom; with
   * thresholds -60, -70 and -80 they read "  > -60dBm", "-60 > -70dBm", "-70 > -80dBm" and " <
   * -80dBm".
   */
  public static void updateLegend()
  {
    for (int i = 0; i < 4; i++)
    {
      if (i == 0)
      {
        legendTop.setBackgroundColor(Color.argb(255, 255, 102, 102));
        legendTop.setText("  > " + MainActivity.heatmapThresholdHigh + "dBm");
      }
      if (i == 1)
      {
        legendUpper.setBackgroundColor(Color.argb(250, 255, 143, 102));
        legendUpper.setText(MainActivity.heatmapThresholdHigh + " > " + MainActivity.heatmapThresholdMid + "dBm");
      }
      if (i == 2)
      {
        legendLower.setBackgroundColor(Color.argb(250, 255, 187, 102));
        legendLower.setText(MainActivity.heatmapThresholdMid + " > " + MainActivity.heatmapThresholdLow + "dBm");
      }
      if (i == 3)
      {
        legendBottom.setBackgroundColor(Color.argb(240, 255, 255, 255));
        legendBottom.setText(" < " + MainActivity.heatmapThresholdLow + "dBm");
      }
    }
  }

  /**
   * Snapshots the sitesviewholder view into MainActivity.fensavanBitmap. On failure the error is
   * only logged and fensavanBitmap keeps its previous value.
   */
  @Override
  public void E()
  {
    E = true;
    Log.i("FragmentFensavan", "onPause");

    View frameLayout = l().findViewById(R.id.sitesviewholder);
    frameLayout.setDrawingCacheEnabled(true);
    // Lays the view out at its measured size before building the cache so the snapshot matches
    // those dimensions; any exception from createBitmap below is caught and logged.
    frameLayout.layout(0,0, frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight());
    frameLayout.buildDrawingCache(true);
    try
    {
      // save a bitmap of the view
      MainActivity.fensavanBitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());
    }
    catch (Exception e)
    {
      Logger.logException("onPause Exception making MainActivity.fensavanBitmap ",e,"FragmentFensavan");
    }
  }

  @Override
  public void H()
  {
    E = true;
    Log.i("FragmentFensavan", "onStart");
    //reset the cookie server login
    if (MainActivity.fensavanClient != null)
    {
      MainActivity.fensavanClient.initHttpClients();
      // Only when a fensavanClient exists. Otherwise loggedIn is left untouched.
      FensavanClient.loggedIn = false;
    }

    // Both flags give "Showing\nBoth", only one gives that band, and neither gives
    // "Hiding\nHeatmap" with the legend cleared; the third inner test always holds when it is
    // reached.
    if (show24GHz || show5GHz)
    {
      if (show24GHz && !show5GHz)
      {
        heatmapToggleButton.setText("Showing\n2.4GHz");
        updateLegend();
      }
      else if (!show24GHz && show5GHz)
      {
        heatmapToggleButton.setText("Showing\n5GHz");
        updateLegend();
      }
      else if (show24GHz && show5GHz)
      {
        heatmapToggleButton.setText("Showing\nBoth");
        updateLegend();
      }
    }
    else
    {
      heatmapToggleButton.setText("Hiding\nHeatmap");
      clearLegend();
    }

    // surveyActive true shows "Finish Survey"; surveyHidden true shows "Hide Survey".
    if (MainActivity.surveyActive)
      surveyToggleButton.setText("Finish Survey");
    else
      surveyToggleButton.setText("Start Survey");

    if (surveyHidden)
      surveyVisibilityButton.setText("Hide Survey");
    else
      surveyVisibilityButton.setText("Show Survey");

    // Runs one refresh straight away instead of waiting for displayHandler.
    refreshTask.run();
  }

  @Override
  public void I()
  {
    E = true;
    Log.i("FragmentFensavan", "onStop");
    try
    {
      // Removes any pending refreshTask posts so no refresh runs while the screen is stopped.
      displayHandler.removeCallbacks(refreshTask);
    }
    catch (Exception e)
    {
      Logger.logException("Exception onStop removing displayHandler callbacks ",e,"FragmentFensavan");
    }
    // Both flags are cleared before updateFensavanState so it sees the hidden state.
    MainActivity.fensavanShowing = false; //fensavan activity got hidden
    MainActivity.fensavanActive = false;
    MainActivity.updateFensavanState();
  }

  @Override
  public void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
    super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);

    // Only the site button gets this menu; every item uses id 4, so w tells them apart by title
    // alone.
    if (paramView == siteChooseButton)
    {
      paramContextMenu.setHeaderTitle("Select a cached Site\nwhen offline");
      paramContextMenu.add(0, 4, 0, "return to online mode");
      // collect the names of the cached site files
      ArrayList<String> siteNames = new ArrayList<String>();
      try
      {
        File[] cacheFiles = new File(MainActivity.instance.getCacheDir(), "").listFiles();
        // listFiles returns null when the directory cannot be read; the resulting exception is
        // caught and logged, and the menu then holds only the "return to online mode" item.
        for (int j = 0; j < cacheFiles.length; j++)
        {
          if (cacheFiles[j].toString().contains("siteObject"))
          {
            String fileName = cacheFiles[j].toString();
            // 11 is the length of "siteObject_", so a path ending in "siteObject_Main" adds
            // "Main", which w later turns back into the file name.
            siteNames.add(fileName.substring(fileName.indexOf("siteObject_") + 11));
          }
        }
      }
      catch (Exception e)
      {
        Logger.logException("Exception reading siteObjectList",e,"MainActivity");
        MainActivity.errorLog.append("\n\n" + DateFormat.getDateTimeInstance().format(new Date()) + "    Error reading siteObject files\n" + e);
      }
      String[] siteObjectList = siteNames.toArray(new String[siteNames.size()]);
      for (int k = 0; k < siteObjectList.length; k++)
        paramContextMenu.add(0, 4, 0, siteObjectList[k]);
    }
  }

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    Log.v("FragmentFensavan", "received a scan activity result " + paramInt1 + "  " + paramInt2);
    if ((paramInt1 == this.scanRequestCode) && (paramIntent != null))
    {
      // -1 is Activity.RESULT_OK; a cancelled pick is ignored.
      if (paramInt2 == -1)
      {
        Uri localUri = paramIntent.getData();
        // The DATA column holds the image file path; if the cursor is null or empty, the path
        // stays "uninitialized".
        String[] proj = { MediaStore.MediaColumns.DATA };
        Cursor localCursor = l().getContentResolver().query(localUri, proj, null, null, null);
        String localString2 = "uninitialized";
        if (localCursor != null)
        {
          try
          {
            int i = localCursor.getColumnIndex(proj[0]);
            if (localCursor.moveToFirst() && i >= 0)
              localString2 = localCursor.getString(i);
          }
          finally
          {
            localCursor.close();
          }
        }
        Log.v("FragmentFensavan", "buttonFloorSelect selected floor from photo album ");
        // Clears the current site and floor data before the album image replaces them.
        MainActivity.resetSite();
        resetFloorPlan();
        floorFromAlbumButton.setText("floor from photo album");
        MainActivity.siteId = "from album";
        // If the path cannot be decoded, floorPlan is null, the height computation throws, and the
        // catch falls back to a height of 100.
        MainActivity.floorPlan = BitmapFactory.decodeFile(localString2);
        MainActivity.floorPlanReady = false;
        MainActivity.floorPointList = new ArrayList();
        // Width is fixed at 100 and height follows the aspect ratio in integer arithmetic, e.g.
        // 800x600 gives 100*600/800 = 75 and 1000x333 gives 33.
        MainActivity.siteWidth = 100.0D;
        try
        {
          MainActivity.siteHeight = (100 * MainActivity.floorPlan.getHeight() / MainActivity.floorPlan.getWidth());
        }
        catch (Exception e)
        {
          Logger.logException("onActivityResult Exception ", e, "FragmentFensavan");
          MainActivity.siteHeight = 100.0D;
        }
      }
    }
  }

  @Override
  public void w(MenuItem paramMenuItem)
  {
    int i = paramMenuItem.getItemId();
    if (i == 4)
    {
      Log.v("FragmentFensavan", "selected choose site " + paramMenuItem.getTitle().toString());
      // Any other title is a cached site name as listed by onCreateContextMenu, turned back into
      // its cache file name below.
      if (paramMenuItem.getTitle().toString().contains("return to online mode"))
      {
        MainActivity.resetSite();
      }
      else
      {
        String siteNameString = paramMenuItem.getTitle().toString();
        File siteObjectFile = new File(MainActivity.instance.getCacheDir(), "siteObject_"+siteNameString);
        SiteInfo siteObject = null;
        FileInputStream fileReader = null;
        try
        {
          fileReader = new FileInputStream(siteObjectFile);
          ObjectInputStream objectReader = new ObjectInputStream(fileReader);
          // On any read failure siteObject stays null, so the first access in the next block
          // throws, is caught, and leaves every MainActivity field unchanged.
          siteObject = (SiteInfo)objectReader.readObject();
          Log.v("MainActivity", "read selected siteObject from memory " + siteNameString);
        }
        catch (Exception e)
        {
          Logger.logException("Exception reading siteObject from memory ",e,"MainActivity");
        }
        finally
        {
          if (fileReader != null)
          {
            try
            {
              // Only the FileInputStream is closed; the ObjectInputStream wraps it and is not
              // closed separately.
              fileReader.close();
            }
            catch (Exception closeException)
            {
              Logger.logException("Exception closing siteObject file ",closeException,"MainActivity");
            }
          }
        }
        try
        {
          // Fields are copied in order, so an exception partway through, such as a null floorPng,
          // leaves the earlier fields already replaced.
          MainActivity.siteId = siteObject.siteId;
          MainActivity.siteName = siteObject.site;
          MainActivity.buildingName = siteObject.building;
          MainActivity.campusName = siteObject.campus;
          MainActivity.floorPlan = BitmapFactory.decodeByteArray(siteObject.floorPng,0,siteObject.floorPng.length);
          MainActivity.siteWidth = siteObject.width;
          MainActivity.siteHeight = siteObject.height;
          MainActivity.unitsInMeters = siteObject.units;
          MainActivity.buildingId = siteObject.buildingId;
          MainActivity.originRotation = siteObject.buildingBearing;
          MainActivity.latitude = siteObject.latitude;
          MainActivity.longitude = siteObject.longitude;
          MainActivity.accessPoints = siteObject.aps;
          // Cleared so the newly loaded bitmap is not treated as a ready floor plan.
          MainActivity.floorPlanReady = false;
          Log.v("MainActivity", "loaded cached FensaVan floorplan with dims " + MainActivity.unitsInMeters + " width " + MainActivity.siteWidth);
          MainActivity.floorPlanReady = false;
        }
        catch (Exception e)
        {
          Logger.logException("Exception setOfflineSite ",e,"MainActivity");
        }
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Inflated with attachToRoot false; the returned view is attached by the fragment machinery.
    View localView = paramLayoutInflater.inflate(R.layout.fragmentairwave, paramViewGroup, false);
    this.siteNameText = ((TextView)localView.findViewById(R.id.sitenum));
    this.floorNameText = ((TextView)localView.findViewById(R.id.floortext));
    this.signalText = ((TextView)localView.findViewById(R.id.signaltext));
    this.apNameText = ((TextView)localView.findViewById(R.id.aptext));
    this.apCountText = ((TextView)localView.findViewById(R.id.apcounttext));
    this.surveyStatusText = ((TextView)localView.findViewById(R.id.surveystatustext));
    this.sitesButton = ((Button)localView.findViewById(R.id.sites_button));
    this.sitesButton.setOnClickListener(this.sitesClickListener);
    this.floorFromAlbumButton = ((Button)localView.findViewById(R.id.floorfromalbum_button));
    this.floorFromAlbumButton.setOnClickListener(this.floorClickListener);
    this.floorPlanView = ((FloorPlanView)localView.findViewById(R.id.floorplan_view));
    this.statusLine1 = ((TextView)localView.findViewById(R.id.status_line_1));
    this.statusLine2 = ((TextView)localView.findViewById(R.id.status_line_2));
    this.legendTop = ((TextView)localView.findViewById(R.id.legend_top));
    this.legendUpper = ((TextView)localView.findViewById(R.id.legend_upper));
    this.legendLower = ((TextView)localView.findViewById(R.id.legend_lower));
    this.legendBottom = ((TextView)localView.findViewById(R.id.legend_bottom));
    this.heatmapToggleButton = ((Button)localView.findViewById(R.id.heatmapToggleButton));
    this.heatmapToggleButton.setOnClickListener(this.heatmapClickListener);
    this.siteChooseButton = ((Button)localView.findViewById(R.id.chooseSiteButton));
    this.siteChooseButton.setOnClickListener(this.siteChooseClickListener);
    // Registers this fragment as the context-menu builder, so a long press on the site button
    // calls onCreateContextMenu.
    this.siteChooseButton.setOnCreateContextMenuListener(this);
    this.surveyToggleButton = ((Button)localView.findViewById(R.id.surveyToggleButton));
    this.surveyToggleButton.setOnClickListener(this.surveyClickListener);
    this.surveyVisibilityButton = ((Button)localView.findViewById(R.id.surveyVisibilityButton));
    this.surveyVisibilityButton.setOnClickListener(this.surveyVisibilityClickListener);
    this.floorPlanView.getClass();
    // Every view creation restores siteId to initialSiteId, discarding a value set by an album or
    // cached-site load.
    MainActivity.siteId = MainActivity.initialSiteId;
    return localView;
  }
}
