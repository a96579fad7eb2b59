/*
 * Shows vehicle maintenance records in a RecyclerView, with separate row layouts for the first and
 * last positions. getItemViewType picks the layout, onCreateViewHolder inflates it into an
 * ArticleViewHolder, and onBindViewHolder fills the row from the record at that position and
 * styles it by status. The data list is shared state: setNewData swaps it and addNewData appends
 * to it, and each then refreshes the whole list. Row taps reach an optional OnArticleClickListener
 * after a short delay.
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
import id.hino.connect.model.maintenance.Data_Vehicle_Maintenance
import id.hino.connect.utils.UtilsManager
import java.util.Locale

class MaintenanceAdapter(internal var data: ArrayList<Data_Vehicle_Maintenance>, internal var context: Context?) :
    RecyclerView.Adapter<MaintenanceAdapter.ArticleViewHolder>() {

    /**
     * Stays null until setOnArtikelClickListener is called; taps made while it is null are
     * dropped.
     */
    private var mOnArticleClickListener: MaintenanceAdapter.OnArticleClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        // The codes come from getItemViewType: 1 gives the first-row layout, 2 the last-row
        // layout, and any other value the plain row.
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_maintenance_for_first_list,
                    parent, false
                )
                return ArticleViewHolder(view)
            }

            2 -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_maintenance_for_last_list,
                    parent, false
                )
                return ArticleViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_maintenance,
                    parent, false
                )
                return ArticleViewHolder(view)
            }
        }

    }

    // 1 = first item, 2 = last item, 3 = any other item
    override fun getItemViewType(position: Int): Int {

        // Position 0 is tested first, so a one-item list gets the first-row layout and never the
        // last-row one. For five items, position 0 gives 1, position 4 gives 2, and positions 1 to
        // 3 give 3.
        when (position) {
            0 -> return 1
            data.size - 1 -> return 2
            else -> return 3
        }

    }


    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val model = data[position]
        var vehicleName = model.vehicle?.brand + " " + model.vehicle?.model + " " + model.vehicle?.series
        // Passes maintenanceName through UtilsManager's formatter and appends " Km"; this is the
        // text shown as the total distance.
        var totalDistance = UtilsManager.getNumberFormattingDotIn3EachDigits(model.maintenanceName) +" Km"

        holder.tvTruckName.text = vehicleName
        holder.tvPlateNumber.text = model.vehicle?.platNumber
        holder.tvTotalDistance.text = totalDistance
        // Rows are recycled, so the badge is hidden here and shown again only in the else branch;
        // otherwise a reused row could keep a badge from an earlier item.
        holder.tvStatus.visibility = View.GONE
        // The status is lowercased first, so "Canceled" and "CANCELED" also match. Every context!!
        // below throws if context is null, so binding needs a non-null context. Each branch sets
        // both colours and both icons so that a recycled row keeps none of them.
        if (model.status?.toLowerCase(Locale.getDefault()) == "canceled") {
            holder.tvDetailText.text = context?.resources?.getText(R.string.cancelled)
            holder.tvDetailText.setTextColor(ContextCompat.getColor(context!!, R.color.red_maintenance))
            holder.ivTotalDistance.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_close))
            holder.ivDetail.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_close_red_24dp))
            holder.tvTotalDistance.setTextColor(ContextCompat.getColor(context!!, R.color.red_maintenance))

        }else if (model.status?.toLowerCase(Locale.getDefault()) == "done") {
            holder.tvDetailText.text = context?.resources?.getText(R.string.details)
            holder.tvDetailText.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.colorPrimaryDark
                )
            )
            holder.ivTotalDistance.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_check_m))
            holder.ivDetail.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_arrow_right))
            holder.tvTotalDistance.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.colorPrimaryDark
                )
            )
        } else {
            // This branch takes every status other than canceled and done; a null status shows
            // an empty badge.
            holder.tvStatus.text = model.status
            holder.tvStatus.visibility = View.VISIBLE
            holder.tvDetailText.text = context?.resources?.getText(R.string.details)
            holder.tvDetailText.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.colorPrimaryDark
                )
            )
            holder.ivTotalDistance.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_icon_maintenance))
            holder.ivDetail.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_arrow_right))
            holder.tvTotalDistance.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.colorPrimaryDark
                )
            )

            // Only these five statuses get a badge background; for example, "Overdue" lowercases
            // to "overdue" and gets the overdue ellipse.
            if (model.status?.toLowerCase(Locale.getDefault()) == "assigned") {
                holder.tvStatus.background =
                    ContextCompat.getDrawable(context!!, R.drawable.ellipse_assigned_maintenance)
            } else if (model.status?.toLowerCase(Locale.getDefault()) == "overdue") {
                holder.tvStatus.background =
                    ContextCompat.getDrawable(context!!, R.drawable.ellipse_overdue_maintenance)
            } else if (model.status?.toLowerCase(Locale.getDefault()) == "urgent") {
                holder.tvStatus.background =
                    ContextCompat.getDrawable(context!!, R.drawable.ellipse_urgent_maintenance)
            } else if (model.status?.toLowerCase(Locale.getDefault()) == "planned") {
                holder.tvStatus.background =
                    ContextCompat.getDrawable(context!!, R.drawable.ellipse_planned_maintenance)
            } else if (model.status?.toLowerCase(Locale.getDefault()) == "duesoon") {
                holder.tvStatus.background =
                    ContextCompat.getDrawable(context!!, R.drawable.ellipse_duesoon_maintenance)
            }
        }

        // position and model are captured when the row is bound. The listener is read when the
        // delayed task runs, so a listener set after binding still receives the tap.
        holder.rellayParent.setOnClickListener {
            // Waits 250 ms after the tap before calling the listener.
            Handler().postDelayed({
                if (mOnArticleClickListener != null) {
                    mOnArticleClickListener!!.onClick(position, model)
                }
            }, 250)
        }
    }

    /**
     * Replaces the list reference. The full refresh also recomputes view types, so the first and
     * last layouts follow the new size.
     */
    fun setNewData(data: ArrayList<Data_Vehicle_Maintenance>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Appends to the current list in place, which can be the same list an earlier setNewData call
     * received. After the refresh, the old last row moves from type 2 to type 3. For example, with
     * 3 items plus 2 added, position 2 becomes a middle row and position 4 becomes the last.
     */
    fun addNewData(data: ArrayList<Data_Vehicle_Maintenance>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnArtikelClickListener(onArticleClickListener: OnArticleClickListener) {
        mOnArticleClickListener = onArticleClickListener
    }

    /**
     * One holder class serves all three layouts, so each layout has to contain all eight view ids.
     */
    class ArticleViewHolder(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {
        internal var rellayParent: RelativeLayout
        internal var tvTruckName: TextView
        internal var tvPlateNumber: TextView
        internal var tvTotalDistance: TextView
        internal var tvDetailText: TextView
        internal var tvStatus: TextView
        internal var ivTotalDistance: ImageView
        internal var ivDetail: ImageView

        /**
         * The views are looked up once, when the holder is created, and reused on every bind.
         */
        init {
            this.rellayParent = mViewContainer.findViewById(R.id.rellayParent)
            this.tvTruckName = mViewContainer.findViewById(R.id.tvTruckName)
            this.tvPlateNumber = mViewContainer.findViewById(R.id.tvPlateNumber)
            this.tvTotalDistance = mViewContainer.findViewById(R.id.tvTotalDistance)
            this.tvDetailText = mViewContainer.findViewById(R.id.tvDetailText)
            this.tvStatus = mViewContainer.findViewById(R.id.tvStatus)
            this.ivTotalDistance = mViewContainer.findViewById(R.id.ivTotalDistance)
            this.ivDetail = mViewContainer.findViewById(R.id.ivDetail)
        }
    }

    /**
     * Receives the adapter position and the record that were bound when the row was tapped.
     */
    interface OnArticleClickListener {
        fun onClick(position: Int, model: Data_Vehicle_Maintenance)
    }
}
