/*
 * Applies pinch zoom to one of several custom views, chosen by mode and cast from the stored view.
 * Each branch multiplies that view's zoom field by the detector's scale factor, clamps it to the
 * range 0.1 to 5.0 and redraws. Returning true marks the event as handled, so the next factor is
 * relative to this one and the running product stays correct.
 */
package valrerel;

import android.view.ScaleGestureDetector;
import android.view.View;

import com.valrorio.fragmentairwave.FloorPlanView;
import com.valrorio.fragmentcbrs.ChannelUseView;
import com.valrorio.fragmentcbrs.HandoverCombinedView;
import com.valrorio.fragmenthandover.ChannelUseView6;

public final class ModeScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	public final View view;
	public final int mode;
	public ModeScaleListener(View view, int mode) { super();
		this.mode = mode;
		this.view = view;
    }

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		// Modes outside 0 to 5 land here; the view must then be a fragmenthandover
		// HandoverCombinedView, or the cast throws ClassCastException.
		switch (mode) {
			default: {
				float scaleFactor = detector.getScaleFactor();
				com.valrorio.fragmenthandover.HandoverCombinedView handoverView = (com.valrorio.fragmenthandover.HandoverCombinedView) view;
				handoverView.zoomScale *= scaleFactor;
                // Example: 4.0 times 1.5 gives 6.0, which is clamped to 5.0; 0.12 times 0.5 gives
                // 0.06, which is raised to 0.1.
                handoverView.zoomScale = Math.max(0.1F, Math.min(handoverView.zoomScale, 5.0F));
				handoverView.invalidate();
				return true;
			}
			case 5: {
				ChannelUseView6 channelView = ((ChannelUseView6) view);
				channelView.zoomScale *= detector.getScaleFactor();
				channelView.zoomScale =
                        Math.max(0.1F,  Math.min(channelView.zoomScale,  5.0F));

                channelView.invalidate();
				return true;
			}
			case 4: {
				float scaleFactor = detector.getScaleFactor();

				com.valrorio.fragmenthandover.ChannelUseView channelUse = ((com.valrorio.fragmenthandover.ChannelUseView)view);
				// This view keeps its zoom in a field named scale rather than zoomScale.
				channelUse.scale *= scaleFactor;
				channelUse.scale =
                        Math.max(0.1F,  Math.min(channelUse.scale,  5.0F));

                channelUse.invalidate();
				return true;
			}
			case 3: {
				HandoverCombinedView handoverView = (HandoverCombinedView)view;
				// The unclamped product is stored first and overwritten below; the negated
				// comparison sends NaN to 0.1, where Math.max would keep NaN.
				float zoom = detector.getScaleFactor() * handoverView.zoom;
				handoverView.zoom = zoom;
				if (zoom > 5.0F) {
					zoom = 5.0F;
				}
				handoverView.zoom = !(0.1F < zoom) ? 0.1F : zoom;
				handoverView.invalidate();
				return true;
			}
			case 2: {
				ChannelUseView channelView = ((ChannelUseView) view);
				float zoom = detector.getScaleFactor() * channelView.zoomLevel;
				channelView.zoomLevel = zoom;
				if (zoom > 5.0F) {
					zoom = 5.0F;
				}
				channelView.zoomLevel = !(0.1F < zoom) ? 0.1F : zoom;
				channelView.invalidate();
				return true;
			}
			case 1: {
				float scaleFactor = detector.getScaleFactor();
				// Modes 0 and 1 cast to two different FloorPlanView classes, one from
				// fragmentairwave and one from fragmentale.
				com.valrorio.fragmentale.FloorPlanView floorPlan = (com.valrorio.fragmentale.FloorPlanView)view;
				floorPlan.zoomScale *= scaleFactor;
				floorPlan.zoomScale =
                        Math.max(0.1F,  Math.min(floorPlan.zoomScale,  5.0F));

                floorPlan.invalidate();
				return true;
			}
			case 0: {
				float scaleFactor = detector.getScaleFactor();
				FloorPlanView factor = ((FloorPlanView) view);
				factor.zoomScale *= scaleFactor;
				factor.zoomScale =
                        Math.max(0.1F,  Math.min(factor.zoomScale,  5.0F));

                factor.invalidate();
				return true;
			}
		}
	}
}
