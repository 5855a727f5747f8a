/*
 * Handles raw touches for several views, with the view type and the reaction picked by mode.
 * Branches record press and release heights, schedule or cancel a popup's delayed action, pan
 * floor plans, and select the device or access point under the finger. On a short tap during a
 * survey, one branch captures a scan sample. Screen points map to plan coordinates as touch
 * divided by zoomScale minus offset, and are compared with item positions times scale.
 */
package valrerel;

import fensavan.AccessPoint;
import fensavan.ApScanEntry;
import fensavan.ScanSample;

import app.proto.FloorPlanFragment;
import app.proto.PositionRecord;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.fragmentairwave.FloorPlanView;
import com.valrorio.fragmenthandover.ChannelUseView;
import com.valrorio.fragmenthandover.HandoverCombinedView;

import app.fragments.Logger;

import app.widget.ListPopup;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * mode decides the target's type: 0 fensavan FloorPlanView, 1 fragmentale FloorPlanView, 2 ListPopup, 3
 * ChannelUseView, any other value HandoverCombinedView. Every branch returns false, so the event
 * is never consumed.
 */
public final class ModeTouchListener implements View.OnTouchListener {
	/**
	 * Typed as Object because its class depends on mode; each branch casts it, and a mismatch
	 * throws ClassCastException.
	 */
	public final Object target;
	public final int mode;
	public ModeTouchListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (mode) {
			default: {
				int action = event.getAction();
				HandoverCombinedView handover = (HandoverCombinedView) target;
				if (action != 0) {
					if (action == 1) {
						float y = event.getY();
						float scroll = handover.scrollOffset;
						handover.pendingHeightDelta = scroll - y;
						float guard = handover.txY;
						// pendingScroll changes only when the press was less than 15 px below txY.
						// Example: txY 100, a press at 110 and a release at 60 give pendingScroll
						// 50 and pendingHeightDelta -50.
						if (scroll < guard + 15.0F) {
							handover.pendingScroll = scroll - y;
						}
						handover.pendingHeightDelta = y - scroll;
					}
				} else {
					handover.scrollOffset = event.getY();
				}
				handover.invalidate();
				return false;
			}
			case 3: {
				int action = event.getAction();
				ChannelUseView channelView = ((ChannelUseView) target);
				if (action == 0) {
					channelView.baseLevel = event.getY();
				} else if (action == 1) {
					// Example: a press at y 200 and a release at 260 give extraHeight 60; moves
					// only redraw.
					channelView.extraHeight = event.getY() - channelView.baseLevel;
				}
				channelView.invalidate();
				return false;
			}
			case 2: {
				// a press inside the showing popup schedules its delayed action, a release cancels it
				int action = event.getAction();
				int x = (int) event.getX();
				int y = (int) event.getY();
				ListPopup window = ((ListPopup) this.target);
				// The bounds use the touched view's coordinates and exclude the width and height:
				// on a 200 by 80 popup, x 199 posts the action and x 200 does not.
				if (action == 0) {
					PopupWindow popup = window.y;
					if (popup != null && popup.isShowing() && x >= 0 && x < window.y.getWidth() && y >= 0
							&& y < window.y.getHeight()) {
						window.u.postDelayed(window.q, 250L);
						return false;
					}
				}
				if (action == 1) {
					// An up event cancels the pending callback even if none was posted, so a
					// release within 250 ms stops it from running.
					window.u.removeCallbacks(window.q);
				}
				return false;
			} case 1: {
				int action = event.getAction();
				com.valrorio.fragmentale.FloorPlanView floorPlan = ((com.valrorio.fragmentale.FloorPlanView) this.target);
				if (action == MotionEvent.ACTION_DOWN) {

					System.currentTimeMillis();

					floorPlan.touchX = event.getX();
					float touchY = floorPlan.touchY = event.getY();
					floorPlan.lastX = floorPlan.touchX;
					floorPlan.lastY = touchY;
					String str = floorPlan.logTag;
					// The device hit test runs only in floor mode 0; in other modes a press just
					// starts a drag.
					if (FloorPlanFragment.floorMode == 0) {
						for (Map.Entry entry : (Set<Map.Entry>) FloorPlanFragment.deviceCache.entrySet()) {
							// The last record of each list is the device's current position; an
							// empty list makes get(-1) throw, which the outer catch logs before it
							// moves on to the next device.
							ArrayList<PositionRecord> records = (ArrayList<PositionRecord>) entry.getValue();
							int size = records.size();
							try {
								PositionRecord last = records.get(size - 1);
								if (floorPlan.currentFloor.id.equals(last.floorId)) {
									// Example: zoomScale 2, offsetX 10 and touchX 300 give plan x
									// 140; a record at x 70 with scale 2 also maps to 140, a
									// distance of 0. A hit needs a distance under 30 on both axes.
									float distX = Math.abs(last.x * floorPlan.scale - (floorPlan.touchX / floorPlan.zoomScale - floorPlan.offsetX));
									float distY = Math.abs(last.y * floorPlan.scale - (floorPlan.touchY / floorPlan.zoomScale - floorPlan.offsetY));
									if (distX < 30.0f && distY < 30.0f) {
										String key = (String) entry.getKey();
										Log.i(str, "matchTouchToTarget " + key + " distX_" + distX + " distY_" + distY + " rectWidthInt_" + (floorPlan.rectWidth / 50) + " rectHeightInt_" + (floorPlan.rectHeight / 50));

										String mac;
										try {
											mac = records.get(0).mac;
										} catch (Exception e) {
											Log.e(str, "Exception getting MAC " + e);
											mac = "XX:XX:XX:XX:XX:XX";
										}
										if (floorPlan.selectingTarget) {
											FloorPlanFragment.selectedMapName = key;
											Log.v(str, "set targetHashMac " + key);
											FloorPlanFragment.followDevice = false;
											FloorPlanFragment.trackingActive = false;
											// The label shows the MAC only when it is a real
											// 17-character value and not the placeholder;
											// otherwise it shows the map key.
											if (mac != null && !mac.equals("XX:XX:XX:XX:XX:XX") && mac.length() == 17) {
												FloorPlanFragment.showDeviceText = "showing " + mac;
											} else {
												FloorPlanFragment.showDeviceText = "showing " + key;
											}
											FloorPlanFragment.showDeviceButton.setText(FloorPlanFragment.showDeviceText);
											// The subscription topic uses the first record's MAC
											// lowercased in the US locale; a null MAC throws here
											// and is logged by the outer catch.
											FloorPlanFragment.startZmqSubscriber(new String[]{"location/" + records.get(0).mac.toLowerCase(Locale.US)});
											// In selection mode the first matching device ends the
											// scan; in details mode the loop goes on, so
											// overlapping devices can each open their details.
											break;
										}
										if (FloorPlanFragment.touchRedSquareForDetails) {
											String detailMac;
											try {
												detailMac = records.get(0).mac;
											} catch (Exception e) {
												Log.e(str, "Exception getting MAC " + e);
												detailMac = "XX:XX:XX:XX:XX:XX";
											}
											floorPlan.showTargetDetails(key.toString(), detailMac, records.get(records.size() - 1).x, records.get(records.size() - 1).y);
										}
									}
								}
							} catch (Exception e) {
								Logger.t("Exception in match touch to target ", e, str); }
						}
					}
				} else if (action != MotionEvent.ACTION_MOVE) {
					floorPlan.invalidate();
					return false;
				}
				float x = event.getX();
				float y = event.getY();
				float zoom = floorPlan.zoomScale;
				// Dividing by zoom keeps the plan under the finger: a 40 px move at zoomScale 2
				// gives a delta of 20 plan units.
				floorPlan.dragDeltaX = (x - floorPlan.lastX) / zoom;
				floorPlan.dragDeltaY = (y - floorPlan.lastY) / zoom;

				floorPlan.lastX = x;
				floorPlan.lastY = y;

				floorPlan.invalidate();
				return false;
			}
			case 0: {
				int actionupdown = event.getAction();
				FloorPlanView floorplanview = ((FloorPlanView) target);
				if (actionupdown == 0) {
					floorplanview.lastTouchTime = System.currentTimeMillis();
					floorplanview.touchStartX = event.getX();
					floorplanview.touchStartY = event.getY();
					floorplanview.lastX = floorplanview.touchStartX;
					floorplanview.lastY = floorplanview.touchStartY;
					// While a survey is active, a press never selects access points, which leaves
					// taps free for survey points.
					if ((floorplanview.accessPoints != null) && (!MainActivity.surveyActive)) {
						for (int i = 0; i < floorplanview.accessPoints.size(); i++) {
							float distX = Math.abs(((AccessPoint)floorplanview.accessPoints.get(i)).x * floorplanview.scale - (floorplanview.touchStartX / floorplanview.zoomScale - floorplanview.offsetX));
							float distY = Math.abs(((AccessPoint)floorplanview.accessPoints.get(i)).y * floorplanview.scale - (floorplanview.touchStartY / floorplanview.zoomScale - floorplanview.offsetY));
							// An access point is hit within a twentieth of the scaled size on each
							// axis; tapping the selected one again clears the selection to -1, and
							// only the first hit is toggled.
							if (distX < floorplanview.scaledWidth / 20 && distY < floorplanview.scaledHeight / 20) {
								if (floorplanview.selectedIndex == i) {
									floorplanview.selectedIndex = -1;
								} else {
									floorplanview.selectedIndex = i;
								}
								floorplanview.invalidate();
								break;
							}
						}
					}
				} else if (actionupdown == 1) {
					long elapsed = System.currentTimeMillis() - floorplanview.lastTouchTime;
					// Only releases within 700 ms of the press count as survey taps, and the press
					// point is used, not the release point. Example: touchStartX 400, zoomScale 2,
					// offsetX 50 and scale 3 give surveyTouchX (200 - 50) / 3 = 50.
					if ((MainActivity.surveyActive) && (elapsed < 700L)) {
						FloorPlanView.surveyTouchX = (floorplanview.touchStartX / floorplanview.zoomScale - floorplanview.offsetX) / floorplanview.scale;
						FloorPlanView.surveyTouchY = (floorplanview.touchStartY / floorplanview.zoomScale - floorplanview.offsetY) / floorplanview.scale;
						MainActivity.surveyPointPending = true;
						String str = "Survey touch x,y " + FloorPlanView.surveyTouchX + " " + FloorPlanView.surveyTouchY + " site dims " + MainActivity.siteWidth + " x " + MainActivity.siteHeight;
						Log.i(floorplanview.logTag, str);
						Toast.makeText(floorplanview.getContext(), "Capturing latest scan data for the survey", Toast.LENGTH_SHORT).show();
						Log.v(floorplanview.logTag, "making new survey measurement");
						// Without scan entries no sample is made, and surveyPointPending stays
						// true.
						if ((MainActivity.surveyActive) && (MainActivity.surveyPointPending) &&(MainActivity.scanEntries.size() != 0)) {
							// Entries at or above each threshold are counted and the strongest
							// level is kept; because the count starts from -99, levels that are
							// all below -99 leave maxRSSI at -99.
							int maxRSSI = -99;
							int APbelow1Count = 0;
							int APbelow2Count = 0;

							for (int i = 0; i < MainActivity.scanEntries.size(); i++) {
								if (((ApScanEntry) MainActivity.scanEntries.get(i)).scanResult.level >= MainActivity.rssiHighThreshold) {
									APbelow1Count += 1;
								}
								if ((((ApScanEntry) MainActivity.scanEntries.get(i)).scanResult.level >= MainActivity.rssiLowThreshold)) {
									APbelow2Count += 1;
								}
								if (((ApScanEntry) MainActivity.scanEntries.get(i)).scanResult.level > maxRSSI) {
									maxRSSI = ((ApScanEntry) MainActivity.scanEntries.get(i)).scanResult.level;
								}
							}

							// The list copy is shallow: the sample shares the same ApScanEntry
							// objects with MainActivity.scanEntries.
							ScanSample newGradedPoint = new ScanSample(
									new Date(),
									MainActivity.siteId,
									MainActivity.siteWidth,
									MainActivity.siteHeight,
									FloorPlanView.surveyTouchX,
									FloorPlanView.surveyTouchY,
									MainActivity.myLocationX,
									MainActivity.myLocationY,
									MainActivity.smoothedPositionX,
									MainActivity.smoothedPositionY,
									MainActivity.latitude,
									MainActivity.longitude,
									new ArrayList<ApScanEntry>(MainActivity.scanEntries), // make a copy not a reference
									APbelow1Count, APbelow2Count, maxRSSI
							);
							MainActivity.surveySamples.add(newGradedPoint);
							MainActivity.surveyPointPending = false;

							String survString = ("\n\n" + DateFormat.getDateTimeInstance().format(new Date()) + "    New Survey Position Point" +
									"\nFensavan location x,y   " + B0.a_2.R(MainActivity.myLocationX) + "  " + B0.a_2.R(MainActivity.myLocationY) +
									"\nGPS location x,y                  " + MainActivity.offsetX + "  " + MainActivity.offsetY +
									"\nGPS Lat/Long " + MainActivity.latitude + "  " + MainActivity.longitude +
									"\nGP last scan x,y         " + MainActivity.gaussianPositionX + "  " + MainActivity.gaussianPositionY +
									"\nGP averaged x,y          " + MainActivity.smoothedPositionX + "  " + MainActivity.smoothedPositionY +
									"\nTouch point x,y          " + newGradedPoint.toString());
							MainActivity.surveyLog.append(survString);
						}
					}
				} else if (actionupdown == 2) {
					float x = event.getX();
					float y = event.getY();
					// Unlike mode 1, these deltas stay in screen pixels and are not divided by
					// zoomScale.
					floorplanview.pendingDx = x - floorplanview.lastX;
					floorplanview.pendingDy = y - floorplanview.lastY;
					floorplanview.lastX = x;
					floorplanview.lastY = y;
				}
				floorplanview.invalidate();
				return false;
			}
		}
	}
}
