/*
 * Shows a list of vehicles, one row per DataVehicleDashboard, with the final row inflated from a
 * separate bottom layout. onBindViewHolder builds each row's name, plate, speed text, status
 * outline colour and bus-or-truck icon from the model. A tap on a row is passed to the listener
 * registered through setOnArtikelClickListener after a short delay. The backing list can be
 * swapped with setNewData or extended with addNewData after construction.
 */
package id.hino.connect.view.adapter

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
    internal var context: Context?
) : RecyclerView.Adapter<DashboardAdapter.ArticleViewHolder>() {
    /**
     * Stays null until setOnArtikelClickListener is called; taps before that do nothing because
     * the call is made with a safe call.
     */
    private var mOnArticleClickListener: OnArticleClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        // Type 2 gets the regular item layout and any other type gets the bottom layout, matching
        // getItemViewType.
        return if (viewType == 2) {
            val rootView = LayoutInflater.from(context).inflate(R.layout.item_dashboard, parent, false)
            ArticleViewHolder(rootView)
        } else {
            val rootView = LayoutInflater.from(context).inflate(R.layout.item_dashboard_bottom, parent, false)
            ArticleViewHolder(rootView)
        }
    }

    // The last row uses the bottom layout (type 1), all others the regular one (type 2)
    override fun getItemViewType(position: Int): Int {
        return if (position == data.size - 1)
            1
        else
            2
    }

    override fun getItemCount(): Int {
        return data.size
    }


    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val model = data[position]
        val vehicleName = model.brand + " " + model.model + " " + model.series
        // Falls back to zero when the model has no speed, so speed 60 becomes "60 " plus the
        // km_per_hour string, and a null speed becomes "0 " plus that string.
        var speed = "0 ${context?.resources?.getString(R.string.km_per_hour)}"
        if (model.speed != null)
            speed = "${model.speed} ${context?.resources?.getString(R.string.km_per_hour)}"


        holder.tvTruckName.text = vehicleName
        holder.tvPlateNumber.text = model.plat_number
        // Lowercased with the default locale so that values such as "Moving" or "OFF" still match
        // the lowercase literals below.
        val status = model.status.toLowerCase(Locale.getDefault())
        if (status == "off") {
            holder.tvSpeed.text = "OFF"
            holder.ivIconSpeedometer.visibility = View.GONE
        } else
            holder.tvSpeed.text = speed

        // Off and pending both use the grey outline, on uses orange and moving uses green.
        if (model.status != null) {
            if (status == "off")
                holder.rlIcon.background = (ContextCompat.getDrawable(context!!, R.drawable.outline_grey))
            else if (status == "on")
                holder.rlIcon.background = (ContextCompat.getDrawable(context!!, R.drawable.outline_orange))
            else if (status == "moving")
                holder.rlIcon.background = (ContextCompat.getDrawable(context!!, R.drawable.outline_green))
            else if (status == "pending")
                holder.rlIcon.background = (ContextCompat.getDrawable(context!!, R.drawable.outline_grey))
        } else {
            holder.rlIcon.background = (ContextCompat.getDrawable(context!!, R.drawable.outline_grey))
        }
        // The body type is uppercased before it is compared with the bus type from Constant; any
        // non-matching body type shows the truck icon.
        if (model.bodyType.toUpperCase(Locale.getDefault()) == Constant.VehicleType.BUS.type) {
            holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.icon_bus))
        } else {
            holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.icon_truck))
        }

        // The listener gets the position and model captured at bind time, and the call runs 250 ms
        // after the tap on the main thread's Handler.
        holder.rellayParent.setOnClickListener {
            val handler = Handler()
            handler.postDelayed({
                mOnArticleClickListener?.onClick(position, model)
            }, 250)
        }
    }

    /**
     * Replaces only the list reference and makes no notify call, so the rows shown change only
     * once the adapter is notified elsewhere.
     */
    fun setNewData(data: ArrayList<DataVehicleDashboard>) {
        this.data = data
    }

    /**
     * Appends and redraws every row; because the view type depends on data.size, the row that was
     * last before the append switches from the bottom layout to the regular one.
     */
    fun addNewData(data: ArrayList<DataVehicleDashboard>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnArtikelClickListener(onArticleClickListener: OnArticleClickListener) {
        mOnArticleClickListener = onArticleClickListener
    }

    /**
     * Looks up every child view once when the holder is created, so binding only sets values on
     * these cached references.
     */
    class ArticleViewHolder internal constructor(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {
        internal var rellayParent: RelativeLayout = mViewContainer.findViewById(R.id.rellayParent)
        internal var tvTruckName: TextView = mViewContainer.findViewById(R.id.tvTruckName)
        internal var tvPlateNumber: TextView = mViewContainer.findViewById(R.id.tvPlateNumber)
        internal var tvSpeed: TextView = mViewContainer.findViewById(R.id.tvSpeed)
        internal var rlIcon: RelativeLayout = mViewContainer.findViewById(R.id.rlIcon)
        internal var ivIcon: ImageView = mViewContainer.findViewById(R.id.ivIcon)
        internal var ivIconSpeedometer: ImageView = mViewContainer.findViewById(R.id.ivIconSpeedometer)
    }

    interface OnArticleClickListener {
        fun onClick(position: Int, model: DataVehicleDashboard)
    }
}
