/*
 * Dialog click handler whose action is fixed by the code given at construction. Code 3 marks the
 * certificate as rejected through MainActivity's static flags and cancels the dialog. Code 4
 * stores the clicked index as FloorPlanFragment's floor mode. Codes 0 to 2, and any other value,
 * do nothing.
 */
package fensavan;

import app.proto.FloorPlanFragment;

import android.content.DialogInterface;
import android.util.Log;

import com.valrorio.arubautilities.MainActivity;

public final class IndexClickListener implements DialogInterface.OnClickListener {
   /**
    * Read on every click and fixed after construction, so one listener instance always performs
    * the same action.
    */
   public final int actionCode;

   public IndexClickListener(int code) {
      this.actionCode = code;
   }

      private final void handleOptionA(DialogInterface dialog, int which) {}

      private final void handleOptionB(DialogInterface dialog, int which) {}

      private final void handleOptionC(DialogInterface dialog, int which) {}

      private final void handleOptionD(DialogInterface dialog, int which) {}

      private final void handleOptionE(DialogInterface dialog, int which) {}

      private final void handleOptionF(DialogInterface dialog, int which) {}

      private final void handleOptionG(DialogInterface dialog, int which) {}

      private final void handleOptionH(DialogInterface dialog, int which) {}


     private final void handleOptionI(DialogInterface dialog, int which) {}

      private final void handleOptionJ(DialogInterface dialog, int which) {}

      private final void handleOptionK(DialogInterface dialog, int which) {}

      private final void handleOptionL(DialogInterface dialog, int which) {}

      private final void handleOptionM(DialogInterface dialog, int which) {}

      private final void handleOptionN(DialogInterface dialog, int which) {}

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.actionCode) {
      case 0:
    	  break;
      case 1:
    	  break;  
      case 2:
    	  break;  
      case 3:
  		// Both flags are set together so the state reads as rejected and not accepted; cancel runs
  		// only after both flags have changed.
  		Log.d("FragmentAle", "BANG22! REJECTED NEW CERT");
  	  
      MainActivity.certBlacklisted = true;
   	  MainActivity.certAccepted = false;
   	
      dialog.cancel();
    	  break;
      case 4:
    	  // which is the position of the tapped list item, or a negative button constant if a
    	  // dialog button was pressed; either value is stored as given.
    	  FloorPlanFragment.floorMode = which;

      return;
      default:
         return;
      }
   }
}
