/*
 * Binds a list of vehicle location records into map list rows showing plate number, status, speed,
 * last transmission time and an icon. The icon's outline colour follows the status, and its image
 * follows the body type. A tap on a row is passed to one registered listener 250 ms later, along
 * with the row position and record. Until setOnArtikelClickListener is called, taps do nothing.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import id.hino.connect.R
import id.hino.connect.model.vehicle_location_map.DataVehicleLocation
import id.hino.connect.utils.Constant
import id.hino.connect.utils.UtilsManager
import java.util.ArrayList
import java.util.Locale

/**
 * The context is nullable, but inflating and binding use it with !!, so it must be non-null
 * whenever rows are created or bound.
 */
class MapsLocAdapter(internal var data: ArrayList<DataVehicleLocation>, internal var context: Context?) : RecyclerView.Adapter<MapsLocAdapter.ArticleViewHolder>() {

    public interface OnArticleClickListener {
        fun onClick(
            position: Int,
            model: DataVehicleLocation
        )
    }

    /**
     * Stays null until setOnArtikelClickListener is called, and a null listener turns taps into
     * no-ops.
     */
    private var mOnArticleClickListener: OnArticleClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_vehicle_list_maps, parent, false)
        return ArticleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(
        holder: ArticleViewHolder,
        position: Int
    ) {
        val location = data[position]
        // A missing dynamicData or status is concatenated as the text "null", giving "Status :
        // null".
        val status = "Status : " + location?.dynamicData?.status
        // This is the fallback used when speed is null or empty: "0" followed by the unit string.
        var speed = "0"+" "+context?.resources?.getString(R.string.speed_satuan)
        if(location.dynamicData?.speed != null && location.dynamicData?.speed != ""){
            // The !! is only reached after the null and empty checks above.
            speed = UtilsManager.roundNumber(location.dynamicData?.speed!!).toString() +" "+context?.resources?.getString(R.string.speed_satuan)
        }

        holder.tvPlateNumber.text = location.plateNumber
        holder.tvStatus.text = status
        holder.tvSpeed.text = speed

        // The status is lowercased before matching OFF or ON; a vehicle without one counts as OFF.
        // Any other value gets the green outline.
        if ((location.dynamicData?.status ?: Constant.StatusMovingTruck.OFF.type).toLowerCase(Locale.getDefault()) == Constant.StatusMovingTruck.OFF.type) {
            holder.rlIcon.background = ContextCompat.getDrawable(context!!, R.drawable.outline_grey)
        } else if (location.dynamicData?.status.let { it!!.toLowerCase(Locale.getDefault()) } == Constant.StatusMovingTruck.ON.type) {
            holder.rlIcon.background = ContextCompat.getDrawable(context!!, R.drawable.outline_orange)
        } else {
            holder.rlIcon.background = ContextCompat.getDrawable(context!!, R.drawable.outline_green)
        }

        // Only an exact match of the uppercased body type against BUS.type shows the bus icon, and
        // every other value shows the truck icon.
        if (location.bodyType.uppercase(Locale.getDefault()) == Constant.VehicleType.BUS.type) {
            holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.icon_bus))

        } else {
            holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.icon_truck))
        }

        // A null timestamp is shown as "-".
        if ((location.lastTransmission != null)) {
            holder.tvDate.text = "${UtilsManager.getDateFormatting2(location.lastTransmission!!)}"
        } else {
            holder.tvDate.text = "-"
        }

        // The position and record are captured at bind time, so a tap reports the values from the
        // last bind of this row.
        holder.clParent.setOnClickListener {
            val selectedItem = location
            // The Handler is created on the click thread (the UI thread), so onClick runs there.
            // The listener field is read when the delay ends, so a listener replaced during the
            // delay is the one called.
            val handler = Handler()
            // Notify the listener after a short delay
            handler.postDelayed({
                if (mOnArticleClickListener != null) {
                    mOnArticleClickListener!!.onClick(position, selectedItem)
                }
            }, 250)
        }
    }

    /**
     * This only swaps the list reference, so rows on screen change only after a notify call or a
     * rebind.
     */
    fun setNewData(data: ArrayList<DataVehicleLocation>){
        this.data = data
    }

    fun setOnArtikelClickListener(onArticleClickListener: OnArticleClickListener) {
        mOnArticleClickListener = onArticleClickListener
    }

    /**
     * Views are looked up once per holder, and the layout must contain every id here or creating
     * the holder throws.
     */
    class ArticleViewHolder(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {
        internal var clParent: ConstraintLayout = mViewContainer.findViewById(R.id.clParent)
        internal var tvPlateNumber: TextView = mViewContainer.findViewById(R.id.tvPlateNumber)
        internal var tvStatus: TextView = mViewContainer.findViewById(R.id.tvStatus)
        internal var tvSpeed: TextView = mViewContainer.findViewById(R.id.tvSpeed)
        internal var tvDate: TextView = mViewContainer.findViewById(R.id.tvDate)
        internal var ivIcon: ImageView = mViewContainer.findViewById(R.id.ivIcon)
        internal var rlIcon: RelativeLayout = mViewContainer.findViewById(R.id.rlIcon)
    }
}
