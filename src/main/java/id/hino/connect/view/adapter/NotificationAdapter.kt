/*
 * Shows notification rows with plate number, condition and a formatted alarm time. Every row gets
 * the same background, chosen by the adapter-wide notifType: a filled grey box for READ and a 2px
 * grey border otherwise. Both ways of changing the data refresh the whole list.
 */
package id.hino.connect.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import id.hino.connect.R
import id.hino.connect.model.notificationV2.DataNotifItem
import id.hino.connect.utils.Constant
import id.hino.connect.utils.UtilsManager
import java.util.ArrayList

/**
 * The notifType is fixed for this adapter, so read and unread items need separate adapter
 * instances to look different.
 */
class NotificationAdapter(
    internal var data: ArrayList<DataNotifItem>,
    internal var context: Context?,
    internal var notifType: Constant.NotificationType
) : RecyclerView.Adapter<NotificationAdapter.ArticleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false)
        return ArticleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(
        holder: ArticleViewHolder,
        position: Int
    ) {
        val item = data[position]
        // A null plate or condition appears as the text "null".
        holder.tvPlatNumber.text = "${item.plateNumber}"
        holder.tvCondition.text = "${item.condition}"
        // The alarmTimestamp must be non-null, or binding this row throws.
        holder.tvTimeNotification.text =
            UtilsManager.getDateFormatting4WithClock(item.alarmTimestamp!!)
        if(notifType == Constant.NotificationType.READ){
            holder.rellayParent.background = ContextCompat.getDrawable(context!!, R.drawable.border_grey_fill_grey)
        }
        else{
            holder.rellayParent.background = ContextCompat.getDrawable(context!!, R.drawable.border_grey_2px)
        }

    }

    /**
     * This replaces the list reference and redraws every row.
     */
    fun setNewData(data: ArrayList<DataNotifItem>){
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * This appends into the list object held now, so a caller that passed that same list sees it
     * grow too.
     */
    fun addNewData(data: ArrayList<DataNotifItem>){
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Each view is looked up once, when the holder is created.
     */
    class ArticleViewHolder(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {
        internal var rellayParent: RelativeLayout = mViewContainer.findViewById(R.id.rellayParent)
        internal var tvPlatNumber: TextView = mViewContainer.findViewById(R.id.tvPlatNumber)
        internal var tvCondition: TextView = mViewContainer.findViewById(R.id.tvCondition)
        internal var tvTimeNotification: TextView = mViewContainer.findViewById(R.id.tvTimeNotification)

    }
}
