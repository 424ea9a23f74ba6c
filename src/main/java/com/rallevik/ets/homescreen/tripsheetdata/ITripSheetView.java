/*
 * View contract for trip sheet data: the view gets either the loaded TripDetailsExtended or the
 * Throwable that stopped the load, along with the base view methods it inherits.
 */
package com.rallevik.ets.homescreen.tripsheetdata;

import com.rallevik.ets.base.mvp.IBaseView;
import com.rallevik.ets.tracking.models.TripDetailsExtended;

public interface ITripSheetView extends IBaseView {
   void getTripSheetDataSuccess(TripDetailsExtended data);
   void getTripSheetDataFailed(Throwable error);
}
