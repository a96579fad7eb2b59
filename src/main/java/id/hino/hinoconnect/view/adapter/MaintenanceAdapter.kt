/*
 * Shows vehicle maintenance records in a RecyclerView, giving the first and last rows their own
 * layouts. getItemViewType turns a row position into a layout code, onCreateViewHolder inflates
 * the layout for that code, and onBindViewHolder fills the holder's views from the record at that
 * position. The adapter keeps the record list by reference. setNewData swaps that list and
 * addNewData appends to it, and both redraw every row. Row clicks reach one optional listener
 * after a short delay.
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
import id.hino.hinoconnect.model.maintenance.Data_Vehicle_Maintenance
import id.hino.hinoconnect.utils.UtilsManager
import java.util.ArrayList
import java.util.Locale

/**
 * The context may be null when the adapter is built, but the !! calls in onBindViewHolder throw
 * unless it is set by the time rows are bound.
 */
class MaintenanceAdapter(internal var data: ArrayList<Data_Vehicle_Maintenance>, internal var context: Context?) : RecyclerView.Adapter<MaintenanceAdapter.ArticleViewHolder>() {

    private var onArticleClickListener: OnArticleClickListener? = null

    /**
     * Codes 1 and 2 pick the first-row and last-row layouts. Any other code falls to the
     * middle-row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view: View
        when {
            viewType == 1 -> {  // ---- For first list ---
                view = LayoutInflater.from(context)
                    .inflate(R.layout.item_maintenance_for_first_list, parent, false)
                return ArticleViewHolder(view)
            }
            viewType == 2 -> {  // ---- For last list ---
                view = LayoutInflater.from(context)
                    .inflate(R.layout.item_maintenance_for_last_list, parent, false)
                return ArticleViewHolder(view)
            }
            else -> {           // ---- For other list ---
                view = LayoutInflater.from(context).inflate(R.layout.item_maintenance, parent, false)
                return ArticleViewHolder(view)
            }
        }

    }

    /**
     * The position-0 branch is tested first. With three records, positions 0, 1 and 2 give 1, 3
     * and 2. With a single record, position 0 gives 1, so that row uses the first-row layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> // ---- For first list ---
                1
            data.size - 1 -> // ---- For last list ---
                2
            else -> 3
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val item = data[position]

        var status = item?.status
        var remaining = 0
        if (item?.remainingKm != null)
            remaining = item.remainingKm!!.toInt()

        val vehicle = item?.vehicle
        // A null vehicle or field is written as the word null inside the string, so this line
        // never throws.
        val strTruckName = "${vehicle?.brand} ${vehicle?.model} ${vehicle?.series}"
        // The maintenanceName value goes through the formatting helper and gets a Km suffix. This
        // is the text shown in the total-distance view.
        val strTotalDistance = "${UtilsManager.getNumberFormattingDotIn3EachDigits(item?.maintenanceName)} Km"

        holder.tvTruckName.text = strTruckName
        holder.tvPlateNumber.text = vehicle?.platNumber
        holder.tvTotalDistance.text = strTotalDistance
        // Holders are recycled, so the status pill is hidden first. It is shown again only in the
        // else branch, which keeps a canceled or done row from keeping an earlier row's pill.
        holder.tvStatus.visibility = View.GONE

        // Lowercasing with the default locale lets "Done" or "CANCELED" match. A null status falls
        // to the else branch.
        when (status?.toLowerCase(Locale.getDefault())) {
            "canceled" -> {

                holder.tvDetailText.text = context?.resources?.getText(R.string.cancelled)

                holder.tvDetailText.setTextColor(ContextCompat.getColor(context!!, R.color.red_maintenance))

                holder.ivTotalDistance.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_close))
                holder.ivDetail.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_close_red_24dp))

                holder.tvTotalDistance.setTextColor(ContextCompat.getColor(context!!, R.color.red_maintenance))
            }

            "done" -> {
                holder.tvDetailText.text = context?.resources?.getText(R.string.details)

                holder.tvDetailText.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimaryDark))

                holder.ivTotalDistance.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_check_m))
                holder.ivDetail.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_arrow_right))

                holder.tvTotalDistance.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimaryDark))
            }

            else -> {
                // Every status other than canceled and done takes this branch and shows the raw
                // status text in the pill.
                holder.tvStatus.text = item.status
                holder.tvStatus.visibility = View.VISIBLE

                holder.tvDetailText.text = context?.resources?.getText(R.string.details)

                holder.tvDetailText.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimaryDark))

                holder.ivTotalDistance.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_icon_maintenance))
                holder.ivDetail.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_arrow_right))

                holder.tvTotalDistance.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimaryDark))

                // For a status outside these five values, no background is set here. The pill
                // keeps whatever background the layout or an earlier bind left.
                when (status?.toLowerCase(Locale.getDefault())) {
                    "assigned" -> {
                        holder.tvStatus.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_assigned_maintenance)
                    }

                    "overdue" -> {
                        holder.tvStatus.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_overdue_maintenance)
                    }

                    "urgent" -> {
                        holder.tvStatus.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_urgent_maintenance)
                    }

                    "planned" -> {
                        holder.tvStatus.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_planned_maintenance)
                    }

                    "duesoon" -> {
                        holder.tvStatus.background = ContextCompat.getDrawable(context!!, R.drawable.ellipse_duesoon_maintenance)
                    }
                }
            }
        }

        //listen on click
        holder.rellayParent.setOnClickListener {
            // The callback runs 250 ms after the tap, on the looper of the thread that handled the
            // click. The listener is read when the callback fires, so a null listener at that
            // point means nothing happens.
            Handler().postDelayed({
                if (onArticleClickListener != null) {
                    onArticleClickListener!!.onClick(position, item)
                }
            }, 250)
        }

    }

    /**
     * The adapter keeps the passed list itself, so later changes the caller makes to it show up
     * here.
     */
    fun setNewData(data: ArrayList<Data_Vehicle_Maintenance>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Appends to the list the adapter currently holds, which is the caller's list object. A full
     * redraw is needed because the row that used to be last must rebind with the middle layout.
     */
    fun addNewData(data: ArrayList<Data_Vehicle_Maintenance>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Receives the tapped position and the record bound to it.
     */
    interface OnArticleClickListener {
        fun onClick(position: Int, model: Data_Vehicle_Maintenance)
    }

    fun setOnArtikelClickListener(onArticleClickListener: OnArticleClickListener){
        this.onArticleClickListener = onArticleClickListener
    }

    /**
     * All three layouts must contain every one of these ids. The non-null properties fail at
     * creation if an id is missing.
     */
    class ArticleViewHolder(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {
        internal var rellayParent: RelativeLayout = mViewContainer.findViewById(R.id.rellayParent)
        internal var tvTruckName: TextView = mViewContainer.findViewById(R.id.tvTruckName)
        internal var tvPlateNumber: TextView = mViewContainer.findViewById(R.id.tvPlateNumber)
        internal var tvTotalDistance: TextView = mViewContainer.findViewById(R.id.tvTotalDistance)
        internal var tvDetailText: TextView = mViewContainer.findViewById(R.id.tvDetailText)
        internal var tvStatus: TextView = mViewContainer.findViewById(R.id.tvStatus)
        internal var ivTotalDistance: ImageView = mViewContainer.findViewById(R.id.ivTotalDistance)
        internal var ivDetail: ImageView = mViewContainer.findViewById(R.id.ivDetail)
    }
}
