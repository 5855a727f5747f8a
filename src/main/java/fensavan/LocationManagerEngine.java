/*
 * Bundles location tracking with widget tint and drawable helpers, and much of its state lives in
 * MainActivity statics. updateLocationOffsets reads the current latitude and longitude, picks an
 * origin, and writes rotated planar offsets back to MainActivity. startLocationUpdates and
 * checkGpsEnabled register for fused or per-provider updates through the instance fields, so those
 * fields must hold a MainActivity, a LocationManager and a LocationUpdateListener before either is
 * called. getTintList maps drawable ids to ColorStateLists, using createColorStateList and
 * contains along the way.
 */
package fensavan;

import com.valrorio.arubautilities.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.valrorio.arubautilities.MainActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import androidx.fragment.app.t_2;
import color.ColorMixer;
import app.fragments.Logger;
import signin.SignInConfig;
import widget.DrawableStates;
import widget.ResourceManager;
import widget.ThemeColors;
import widget.TintManager;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class LocationManagerEngine {
   public Object locationListener;
   public Object locationManager;
   public Object locationRequest;
   public Object locationCallback;
   public Object activity;
   public Object fusedClient;

   /**
    * Builds the engine from a scope set and two strings, storing them in the untyped fields; a
    * null scope set becomes an empty set.
    */
   public LocationManagerEngine(Set scopes, String primary, String secondary) {
      SignInConfig signIn = SignInConfig.DEFAULT;
      Set allScopes;
      if (scopes == null) {
         allScopes = Collections.emptySet();
      } else {
         // An unmodifiable view still reflects later changes the caller makes to the passed set.
         allScopes = Collections.unmodifiableSet(scopes);
      }

      this.locationManager = allScopes;
      Map optional = Collections.emptyMap();
      this.locationRequest = primary;
      this.locationCallback = secondary;
      this.activity = signIn;
      // Unlike the view above, this copy is detached from the caller's set before being wrapped
      // and stored in fusedClient.
      HashSet combined = new HashSet<>(allScopes);
      Iterator iterator = optional.values().iterator();
      // The map is always empty; any entry would be of an unexpected type.
      if (iterator.hasNext()) {
         iterator.next().getClass();
         throw new ClassCastException();
      } else {
         this.fusedClient = Collections.unmodifiableSet(combined);
      }
   }

   /**
    * Linear scan that returns on the first match; an empty array gives false and a null array
    * throws NullPointerException.
    */
   public static boolean contains(int[] values, int value) {
      int length = values.length;

      boolean found;
      for(int index = 0; index < length; ++index) {
         if (values[index] == value) {
            found = true;
            return found;
         }
      }

      found = false;
      return found;
   }

   /**
    * Converts the current position into offsets relative to an origin, rotated by the origin's
    * angle. For example, at latitude 60 with rotation 0 and meters, scaledUnits is 0.5 times
    * 111195, or 55597.5, so being 0.001 degrees east gives offsetX of about 55.6, and 0.001
    * degrees north gives offsetY of about -111.2.
    */
   public static void updateLocationOffsets() {
      // Distance per degree of latitude: meters, or feet when the unit setting is 0.
      double unitsPerDegree = 111195.0;
      if (MainActivity.unitsInMeters == 0) {
         unitsPerDegree = 364813.0;
      }

      // A degree of longitude shrinks with the cosine of latitude, so east-west distance uses this
      // scaled factor while north-south uses the plain one.
      double scaledUnits = Math.cos(MainActivity.latitude * Math.PI / 180.0) * unitsPerDegree;
      // The stored origin is used only if both coordinates are nonzero, and it is written into the
      // existing origin array, which must already have at least three slots.
      if (MainActivity.originLatitude != 0.0 && MainActivity.originLongitude != 0.0) {
         MainActivity.origin[0] = MainActivity.originLatitude;
         MainActivity.origin[1] = MainActivity.originLongitude;
         MainActivity.origin[2] = MainActivity.originRotation;
      } else {
         // Otherwise the origin comes from the site lookup, and a lookup that returns zero
         // latitude and longitude falls back to the default origin.
         MainActivity.origin = ApModels.locationsForBssid(MainActivity.siteId);
         if (MainActivity.origin[0] == 0.0 && MainActivity.origin[1] == 0.0) {
            MainActivity.origin[0] = MainActivity.defaultOriginLatitude;
            MainActivity.origin[1] = MainActivity.defaultOriginLongitude;
            MainActivity.origin[2] = MainActivity.defaultOriginRotation;
         }
      }

      double deltaX = (MainActivity.longitude - MainActivity.origin[1]) * scaledUnits;
      double deltaY = (MainActivity.latitude - MainActivity.origin[0]) * unitsPerDegree;
      double rotation = MainActivity.origin[2] * Math.PI / 180.0;
      // Standard 2D rotation of the east and north deltas by the origin angle; north maps to
      // negative Y when rotation is 0.
      MainActivity.offsetX = (float)(deltaX * Math.cos(rotation) - deltaY * Math.sin(rotation));
      MainActivity.offsetY = (float)(-deltaX * Math.sin(rotation) - deltaY * Math.cos(rotation));
   }

   /**
    * Builds a four-state list in which disabled, pressed, focused and default are checked in that
    * order. ColorStateList takes the first matching state set, so the empty default must come
    * last.
    */
   public static ColorStateList createColorStateList(Context context, int baseColor) {
      int[] colors = new int[4];
      int highlight = ThemeColors.getAttrColor(context, 2130968699);
      colors[0] = ThemeColors.getDisabledAttrColor(context, 2130968697);
      int[][] states = new int[4][];
      states[0] = ThemeColors.DISABLED_STATES;
      states[1] = ThemeColors.PRESSED_STATES;
      int pressedColor = ColorMixer.composite(highlight, baseColor);
      states[2] = ThemeColors.FOCUSED_STATES;
      int focusedColor = ColorMixer.composite(highlight, baseColor);
      states[3] = ThemeColors.EMPTY_STATES;
      colors[1] = pressedColor;
      colors[2] = focusedColor;
      colors[3] = baseColor;
      return new ColorStateList(states, colors);
   }

   /**
    * Builds a three-layer rating drawable from the star drawables at the requested pixel size.
    */
   public static LayerDrawable createRatingDrawable(ResourceManager manager, Context context, int dimenId) {
      int size = context.getResources().getDimensionPixelSize(dimenId);
      Drawable star = manager.getDrawable(context, R.drawable.site_rating_star);
      Drawable secondaryStar = manager.getDrawable(context, R.drawable.site_rating_star_secondary);
      BitmapDrawable background;
      BitmapDrawable progress;
      // A star bitmap already at the exact size is reused directly; any other drawable is
      // rasterized into a new size by size bitmap.
      if (star instanceof BitmapDrawable && star.getIntrinsicWidth() == size && star.getIntrinsicHeight() == size) {
         background = (BitmapDrawable)star;
         // Background and progress share one bitmap, but need separate BitmapDrawable objects
         // because only progress gets a tile mode.
         progress = new BitmapDrawable(background.getBitmap());
      } else {
         Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         star.setBounds(0, 0, size, size);
         star.draw(canvas);
         background = new BitmapDrawable(bitmap);
         progress = new BitmapDrawable(bitmap);
      }

      // Repeating horizontally lets the progress layer show a row of stars across whatever width
      // it is given.
      progress.setTileModeX(Shader.TileMode.REPEAT);
      BitmapDrawable secondaryProgress;
      if (secondaryStar instanceof BitmapDrawable && secondaryStar.getIntrinsicWidth() == size && secondaryStar.getIntrinsicHeight() == size) {
         secondaryProgress = (BitmapDrawable)secondaryStar;
      } else {
         Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap);
         secondaryStar.setBounds(0, 0, size, size);
         secondaryStar.draw(canvas);
         secondaryProgress = new BitmapDrawable(bitmap);
      }

      // Layer ids are assigned by index, so they must match this background, secondary, progress
      // order.
      LayerDrawable layers = new LayerDrawable(new Drawable[]{background, secondaryProgress, progress});
      layers.setId(0, 16908288);
      layers.setId(1, 16908303);
      layers.setId(2, 16908301);
      return layers;
   }

   /**
    * Applies a color filter to a mutated copy of the drawable's state, so other drawables that
    * share the same constant state keep their look.
    */
   public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
      int[] states = DrawableStates.STATE_SET;
      Drawable mutated = drawable.mutate();
      // A null mode falls back to the default tint mode.
      if (mode == null) {
         mode = TintManager.DEFAULT_MODE;
      }

      PorterDuff.Mode defaultMode = TintManager.DEFAULT_MODE;
      PorterDuffColorFilter filter;
      // The filter is fetched while holding the TintManager class lock, which serializes access to
      // the shared filter lookup.
      synchronized(TintManager.class) {
         filter = ResourceManager.getPorterDuffColorFilter(color, mode);
      }

      mutated.setColorFilter(filter);
   }

   /**
    * Chooses a tint list by testing the drawable id against fixed ids and then against the int
    * arrays held in the fields. Ids that match nothing return null.
    */
   public ColorStateList getTintList(Context context, int drawableId) {
      if (drawableId == 2131230740) {
         return t_2.I(context, R.color.site_tint_edittext);
      } else if (drawableId == 2131230786) {
         return t_2.I(context, R.color.site_tint_switch_track);
      } else if (drawableId == 2131230785) {
         int[] colors;
         ColorStateList thumbColors = ThemeColors.getAttrColorStateList(context, 2130968705);
         // When the theme list varies by state, its own disabled and default colors are reused.
         // Otherwise both are derived from the attribute color.
         if (thumbColors != null && thumbColors.isStateful()) {
            colors = new int[]{thumbColors.getColorForState(ThemeColors.DISABLED_STATES, 0), ThemeColors.getAttrColor(context, 2130968698), thumbColors.getDefaultColor()};
         } else {
            colors = new int[]{ThemeColors.getDisabledAttrColor(context, 2130968705), ThemeColors.getAttrColor(context, 2130968698), ThemeColors.getAttrColor(context, 2130968705)};
         }

         int[][] states = new int[3][];
         states[0] = ThemeColors.DISABLED_STATES;
         states[1] = ThemeColors.CHECKED_STATES;
         states[2] = ThemeColors.EMPTY_STATES;
         return new ColorStateList(states, colors);
      } else if (drawableId == 2131230728) {
         return createColorStateList(context, ThemeColors.getAttrColor(context, 2130968697));
      } else if (drawableId == 2131230722) {
         return createColorStateList(context, 0);
      } else if (drawableId == 2131230727) {
         return createColorStateList(context, ThemeColors.getAttrColor(context, 2130968695));
      } else if (drawableId != 2131230781 && drawableId != 2131230782) {
         if (this.fusedClient instanceof int[] && contains((int[])this.fusedClient, drawableId)) {
            return ThemeColors.getAttrColorStateList(context, 2130968700);
         } else if (this.activity instanceof int[] && contains((int[])this.activity, drawableId)) {
            return t_2.I(context, R.color.site_tint_default);
         } else if (this.locationListener instanceof int[] && contains((int[])this.locationListener, drawableId)) {
            return t_2.I(context, R.color.site_tint_checkable);
         } else {
            return drawableId == 2131230778 ? t_2.I(context, R.color.site_tint_seek_thumb) : null;
         }
      } else {
         return t_2.I(context, R.color.site_tint_spinner);
      }
   }

   /**
    * Does nothing unless fused location is enabled; activity must already hold a MainActivity
    * because of the cast.
    */
   public void startLocationUpdates() {
      if (MainActivity.fusedLocationEnabled) {
         this.fusedClient = LocationServices.getFusedLocationProviderClient((MainActivity)this.activity);
         // Each call replaces the client, request and callback, so calling it twice registers a
         // second callback and drops the reference to the first.
         this.locationRequest = LocationRequest.create();
         ((LocationRequest)this.locationRequest).setPriority(100);
         ((LocationRequest)this.locationRequest).setInterval(20000L);
         LocationUpdateCallback callback = new LocationUpdateCallback(this);
         this.locationCallback = callback;

         try {
            FusedLocationProviderClient client = (FusedLocationProviderClient)this.fusedClient;
            LocationRequest request = (LocationRequest)this.locationRequest;
            client.requestLocationUpdates(request, callback, (Looper)null);
         } catch (Exception e) {
            Logger.logException("Exception requesting location updates ", e, "LocationManagerEngine");
         }
      }

   }

   /**
    * Requests updates from every listed provider only when the GPS provider is enabled; if it is
    * disabled, it just shows a toast and requests nothing.
    */
   public void checkGpsEnabled() {
      if (!((LocationManager)this.locationManager).isProviderEnabled("gps")) {
         Log.w("LocationManagerEngine", "GPS is disabled set GpsEnabledOnDevice to false");
         Toast toast = Toast.makeText((Context)this.activity, " GPS is disabled, Wi-Fi and Bluetooth scanning will not work ", 1);
         toast.setGravity(17, 0, 0);
         toast.show();
      } else {
         Iterator providers = MainActivity.locationProviders.iterator();

         while(providers.hasNext()) {
            String provider = (String)providers.next();

            try {
               ((LocationManager)this.locationManager).requestLocationUpdates(provider, 30000L, 2.0F, (LocationUpdateListener)this.locationListener);
            } catch (SecurityException e) {
               // Failures are caught per provider, so one failing provider does not stop the loop
               // from requesting the rest.
               Log.e("LocationManagerEngine", "onCreateException requesting location updates " + e);
            } catch (Exception e) {
               Logger.logException("onCreate Exception requesting location updates ", e, "LocationManagerEngine");
            }

            // The provider is logged with a timestamp whether or not its request succeeded.
            MainActivity.providerLog.append("\n" + DateFormat.getDateTimeInstance().format(new Date())
                    + "    Available Location Provider__" + provider);
         }

         for(int index = 0; index < MainActivity.locationProviders.size(); ++index) {
            String provider = (String)MainActivity.locationProviders.get(index);
         }
      }

   }

   /**
    * Leaves every field null, so the fields must be assigned before calling the location methods.
    */
   public LocationManagerEngine() {}
}
