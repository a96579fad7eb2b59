/*
 * Lists recorded trips in a RecyclerView and turns each trip's raw numbers into labelled text in
 * one row layout. onBindViewHolder reads the trip at the bound position, rounds its average speed
 * up, converts its second-based timestamps to dates and formats its duration. It then wires a row
 * click that reaches the listener registered through setOnArtikelClickListener after a 250 ms
 * delay. setNewData swaps the backing list without redrawing.
 */
package id.hino.hinoconnect.view.adapter

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import id.hino.connect.R
import id.hino.hinoconnect.model.detailmaps.Trips
import id.hino.hinoconnect.utils.UtilsManager

import java.text.SimpleDateFormat
import java.util.Date

class HistoryMapsAdapter(internal var data: ArrayList<Trips>, internal var context: Context?) :
    RecyclerView.Adapter<HistoryMapsAdapter.ArticleViewHolder>() {

    private var mOnArticleClickListener: OnArticleClickListener? = null

    interface OnArticleClickListener {
        fun onClick(
            position: Int,
            model: Trips
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_history_maps, parent, false)
        return ArticleViewHolder(view);
    }


    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        // do some databinding to the view
        var trip = data.get(position)

        // Math.ceil rounds the speed up before the Int conversion, so 42.1 is shown as 43. The
        // context must be non-null here, or the !! throws.
        val averageSpeed = ":  "+ Math.ceil(trip.average_speed).toInt() +" "+context!!.resources.getString(R.string.speed_satuan)
        val totalKm = ":  "+trip.total_km+" Km"

        // No time zone or locale is given to the formatter, so the dates follow the device
        // defaults.
        val dtf = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
        // The timestamps count seconds, so 90 becomes 90000 ms; multiplying by 1000L keeps the
        // product in Long arithmetic.
        val from: Date = Date(trip.timestampFrom * 1000L)
        val to: Date = Date(trip.timestampTo * 1000L)
        val timestampFrom = dtf.format(from)
        val timestampTo  = dtf.format(to)

        val timestampFromString = ":  " + timestampFrom
        val timestampToString = ":  " + timestampTo

        holder.tvTimestampto.text = timestampToString
        holder.tvTimestampfrom.text = timestampFromString
        holder.tvAverageSpeed.text = averageSpeed
        holder.tvTotalKm.text = totalKm
        holder.tvIntervalTime.text = ":  " + UtilsManager.getDurationBreakdown(trip.interval_time.toLong())


        holder.clParent.setOnClickListener {
            // The position and trip were captured at bind time, and they reach the listener on the
            // looper of the thread that handled the tap.
            Handler().postDelayed({
                mOnArticleClickListener?.onClick(position, trip)
            }, 250)
        }
    }

    class ArticleViewHolder(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {

        internal var clParent: ConstraintLayout = mViewContainer.findViewById(R.id.clParent)
        internal var tvTotalKm: TextView = mViewContainer.findViewById(R.id.tvTotalKm)
        internal var tvAverageSpeed: TextView = mViewContainer.findViewById(R.id.tvAverageSpeed)
        internal var tvIntervalTime: TextView = mViewContainer.findViewById(R.id.tvIntervalTime)
        internal var tvTimestampfrom: TextView = mViewContainer.findViewById(R.id.tvTimeStampFrom)
        internal var tvTimestampto: TextView = mViewContainer.findViewById(R.id.tvTimeStampTo)

    }

    fun setNewData(data: ArrayList<Trips>) {
        // This only replaces the list reference and sends no change notification, so the rows stay
        // as they are until the caller triggers a refresh.
        this.data = data
    }


    fun setOnArtikelClickListener(onArticleClickListener: OnArticleClickListener) {
        mOnArticleClickListener = onArticleClickListener
    }

}
