/*
 * Feeds a RecyclerView with one row per vehicle, showing its name, plate number, speed or OFF, a
 * status-coloured icon outline and a bus or truck icon. getItemViewType picks the layout,
 * onCreateViewHolder inflates it, and onBindViewHolder fills the holder from the item at the same
 * position. Row taps reach the listener set through setOnArtikelClickListener after a 250 ms
 * delay.
 */
package id.hino.hinoconnect.view.adapter

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import id.hino.connect.R
import id.hino.connect.model.dashboard.DataVehicleDashboard
import id.hino.connect.utils.Constant
import java.util.Locale

class DashboardAdapter(
    internal var data: ArrayList<DataVehicleDashboard>,
    internal var context: Context?)
    : RecyclerView.Adapter<DashboardAdapter.ArticleViewHolder>() {

    private var mOnArticleClickListener: OnArticleClickListener? = null

    /**
     * Looks up the row's views once per holder, so both row layouts must contain every id used
     * here.
     */
    class ArticleViewHolder(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {

        internal var rellayParent: RelativeLayout
        internal var tvTruckName: TextView
        internal var tvPlateNumber: TextView
        internal var tvSpeed: TextView
        internal var rlIcon: RelativeLayout
        internal var ivIcon: ImageView
        internal var ivIconSpeedometer: ImageView

        init {
            rellayParent = mViewContainer.findViewById(R.id.rellayParent)
            tvTruckName = mViewContainer.findViewById(R.id.tvTruckName)
            tvPlateNumber = mViewContainer.findViewById(R.id.tvPlateNumber)
            tvSpeed = mViewContainer.findViewById(R.id.tvSpeed)
            rlIcon = mViewContainer.findViewById(R.id.rlIcon)
            ivIcon = mViewContainer.findViewById(R.id.ivIcon)
            ivIconSpeedometer = mViewContainer.findViewById(R.id.ivIconSpeedometer)
        }
    }

    interface OnArticleClickListener {
        fun onClick(position: Int, model: DataVehicleDashboard)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        // getItemViewType returns 2 for every row except the last, which gets 1 and the bottom
        // layout.
        if (viewType == 2) {
            val v = LayoutInflater.from(context)
                .inflate(R.layout.item_dashboard, parent, false)
            return ArticleViewHolder(v)
        } else {
            val v = LayoutInflater.from(context)
                .inflate(R.layout.item_dashboard_bottom, parent, false)
            return ArticleViewHolder(v)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With three items, positions 0 and 1 return 2 and position 2 returns 1; in a one-item
        // list, position 0 is the last row.
        if (position == data.size - 1) return 1
        return 2
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val item = data[position]

        val model = item.brand + " " + item.model + " " + item.series
        // speed
        var speed = "0" + " " + context?.resources?.getString(R.string.km_per_hour)
        item.speed?.let {
            speed = "$it " + context?.resources?.getString(R.string.km_per_hour)
        }

        holder.tvTruckName.text = model
        holder.tvPlateNumber.text = item.plat_number

        // The check ignores case, so "OFF" or "Off" also shows OFF in place of the speed and hides
        // the speedometer icon.
        if (item.status.lowercase(Locale.getDefault()) == "off") {
            holder.tvSpeed.text = "OFF"
            holder.ivIconSpeedometer.visibility = View.GONE
        } else {
            holder.tvSpeed.text = speed
        }

        // icon color
        item.status?.let {
            // off and pending give a grey outline, on gives orange and moving gives green; any
            // other status leaves the holder's current background unchanged.
            if (item.status.lowercase(Locale.getDefault()) == "off") {
                holder.rlIcon.background = ContextCompat.getDrawable(context!!, R.drawable.outline_grey)
            } else if (item.status.lowercase(Locale.getDefault()) == "on") {
                holder.rlIcon.background = ContextCompat.getDrawable(context!!, R.drawable.outline_orange)
            } else if (item.status.lowercase(Locale.getDefault()) == "moving") {
                holder.rlIcon.background = ContextCompat.getDrawable(context!!, R.drawable.outline_green)
            } else if (item.status.lowercase(Locale.getDefault()) == "pending") {
                holder.rlIcon.background = ContextCompat.getDrawable(context!!, R.drawable.outline_grey)
            }
        } ?:let{
            holder.rlIcon.background = ContextCompat.getDrawable(context!!, R.drawable.outline_grey)
        }

        // bus or truck icon
        if (item.bodyType.uppercase(Locale.getDefault()) == Constant.VehicleType.BUS.type) {
            holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.icon_bus))
        } else {
            holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.icon_truck))
        }

        // The tap is posted to a Handler and fires 250 ms later with the position and item
        // captured at bind time. The listener is read when the delay ends, so a listener set after
        // binding still receives the call.
        holder.rellayParent.setOnClickListener {
            val handler = Handler()
            handler.postDelayed({
                if (mOnArticleClickListener != null) {
                    mOnArticleClickListener!!.onClick(position, item)
                }
            }, 250)
        }
    }

    /**
     * This only replaces the list reference, so the caller must notify the adapter before the view
     * shows the new data.
     */
    fun setNewData(data: ArrayList<DataVehicleDashboard>){
        this.data = data
    }

    fun addNewData(data: ArrayList<DataVehicleDashboard>){
        this.data.addAll(data)
        // A full refresh also lets the previous last row switch from the bottom layout to the
        // regular one.
        notifyDataSetChanged()
    }

    fun setOnArtikelClickListener(onArticleClickListener: OnArticleClickListener) {
        this.mOnArticleClickListener = onArticleClickListener
    }
}
