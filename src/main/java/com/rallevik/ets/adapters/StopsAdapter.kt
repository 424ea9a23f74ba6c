/*
 * Shows stops as numbered rows with their address. When a stop name is tapped, the stop is wrapped
 * in an Intent under the key "stop" and passed to ShuttleStopClickListener.onStopSelected.
 */
package com.rallevik.ets.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.StopItemViewBinding
import com.rallevik.ets.interfaces.ShuttleStopClickListener
import com.rallevik.ets.models.BusStopModel

class StopsAdapter(private  var listener: ShuttleStopClickListener, private var filteredStops : List<BusStopModel>):
   RecyclerView.Adapter<StopsViewHolder>() {
   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopsViewHolder{
         return StopsViewHolder(StopItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
   }
   override fun onBindViewHolder(holder: StopsViewHolder, position: Int) {
      holder.stopName.text = filteredStops[position].address
      // The counter starts at 1, so the third stop shows "3".
      holder.countTv.text = "${position + 1}"
      // The listener is replaced on each bind and captures this position, so a tap sends the stop
      // bound to this row.
      holder.stopName.setOnClickListener {
         val intent = Intent()
         intent.putExtra("stop", filteredStops[position])
         listener.onStopSelected(-1, intent)
      }
   }
   override fun getItemCount(): Int {
      return filteredStops.size
   }
}
