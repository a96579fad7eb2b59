/*
 * Binds vehicle location records to RecyclerView rows showing plate number, status, speed, last
 * transmission time and a bus or truck icon inside a status-coloured outline. onCreateViewHolder
 * inflates a row and ArticleViewHolder caches its views. onBindViewHolder reads the record at that
 * position and fills them. A row click is passed, after a short delay, to the listener set through
 * setOnArtikelClickListener, with the row position and its record.
 */
package id.hino.hinoconnect.view.adapter

import android.content.Context
import android.graphics.drawable.Drawable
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
import id.hino.hinoconnect.model.vehicle_location_map.DataVehicleLocation
import id.hino.connect.utils.Constant
import id.hino.hinoconnect.utils.UtilsManager
import java.util.Locale

/**
 * context may be null at construction, but binding dereferences it with !! for every drawable, so
 * it must be set before rows are bound.
 */
class MapsLocAdapter(internal var data: ArrayList<DataVehicleLocation>, internal var context: Context?) : RecyclerView.Adapter<MapsLocAdapter.ArticleViewHolder>() {


    /**
     * Stays null until a listener is registered; clicks are then dropped when the delayed callback
     * runs.
     */
    private var mOnArticleClickListener: OnArticleClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        return ArticleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vehicle_list_maps, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val modelListMaps = data.get(position)
        // The raw status is put into the text, so a missing status reads Status : null.
        var statusText = "Status : ${modelListMaps.dynamicData?.status}"
        var speedText = "0 ${context?.resources?.getString(R.string.speed_satuan)}"
        // Null or empty speed keeps the 0 fallback; otherwise the value is rounded by
        // UtilsManager.roundNumber and the unit string appended.
        if(modelListMaps.dynamicData?.speed!=null && !modelListMaps.dynamicData?.speed.equals("")){
            speedText = "${UtilsManager.roundNumber(modelListMaps.dynamicData!!.speed!!)} ${context?.resources?.getString(R.string.speed_satuan)}"
        }
        holder.tvPlateNumber.text = modelListMaps.plateNumber
        holder.tvStatus.text = statusText
        holder.tvSpeed.text = speedText
        var bgBorder : Drawable? = null
        // Status is lowercased before matching: OFF or none gets a grey outline, ON orange, and any
        // other value green.
        when(modelListMaps.dynamicData?.status?.lowercase(Locale.getDefault())){
            null, Constant.StatusMovingTruck.OFF.type -> bgBorder = ContextCompat.getDrawable(context!!,R.drawable.outline_grey)
            Constant.StatusMovingTruck.ON.type -> bgBorder = ContextCompat.getDrawable(context!!,R.drawable.outline_orange)
            else -> bgBorder = ContextCompat.getDrawable(context!!,R.drawable.outline_green)
        }
        holder.rlIcon.background = bgBorder


        var bgIcon : Drawable? = null
        // bodyType must be non-null; uppercasing lets any casing match the bus type, and every
        // other value, unknown ones included, gets the truck icon.
        when(modelListMaps.bodyType!!.uppercase(Locale.getDefault())){
            Constant.VehicleType.BUS.type -> {
                bgIcon = ContextCompat.getDrawable(context!!, R.drawable.icon_bus)
                holder.ivIcon.setImageDrawable(bgIcon)
            }
            else -> {
                bgIcon = ContextCompat.getDrawable(context!!,R.drawable.icon_truck)
                holder.ivIcon.setImageDrawable(bgIcon)
            }
        }

        // lastTransmission must be non-null or binding throws.
        holder.tvDate.text = UtilsManager.getDateFormatting2(modelListMaps.lastTransmission!!).toString()

        holder.clParent.setOnClickListener {
            // The listener is checked when the 250 ms delay ends, not at click time, and receives
            // the position captured at bind time.
            Handler().postDelayed(Runnable {
                if (mOnArticleClickListener != null) {
                    mOnArticleClickListener!!.onClick(position,modelListMaps)
                }
            }, 250)
        }

    }

    /**
     * Only the reference changes and no notify call is made, so visible rows keep their old values
     * until the adapter is next notified.
     */
    fun setNewData(data: ArrayList<DataVehicleLocation>) {
        this.data = data
    }

    fun setOnArtikelClickListener(onArticleClickListener: OnArticleClickListener) {
        this.mOnArticleClickListener = onArticleClickListener
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row reuses these
     * references.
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

    interface OnArticleClickListener {
        fun onClick(position: Int, model: DataVehicleLocation)
    }
}
