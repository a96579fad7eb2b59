/*
 * Shows notification items as RecyclerView rows with plate number, condition and alarm time. Every
 * row is styled alike, by whether the adapter was built for read or unread notifications.
 * setNewData replaces the list and addNewData extends it, and both refresh every row.
 */
package id.hino.hinoconnect.view.adapter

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
import id.hino.hinoconnect.utils.UtilsManager

/**
 * notifType is fixed at construction, so one instance shows a single kind; context must be
 * non-null by bind time for the background lookup.
 */
class NotificationAdapter(internal var data: ArrayList<DataNotifItem>, internal var context: Context?, internal var notifType: Constant.NotificationType) : RecyclerView.Adapter<NotificationAdapter.ArticleViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        return ArticleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val modelNotif = data.get(position)
        // toString on a null plate number or condition shows the text null rather than failing.
        holder.tvPlatNumber.text = modelNotif.plateNumber.toString()
        holder.tvCondition.text = modelNotif.condition.toString()
        // alarmTimestamp must be non-null or binding throws.
        holder.tvTimeNotification.text = UtilsManager.getDateFormatting4WithClock(modelNotif.alarmTimestamp!!)
        if(notifType== Constant.NotificationType.READ){
            holder.rellayParent.background = ContextCompat.getDrawable(context!!,R.drawable.border_grey_fill_grey)
        }else{
            holder.rellayParent.background = ContextCompat.getDrawable(context!!,R.drawable.border_grey_2px)
        }
    }

    fun setNewData(data: ArrayList<DataNotifItem>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Appends into the current list object, so a list passed to the constructor or setNewData
     * grows too.
     */
    fun addNewData(data: ArrayList<DataNotifItem>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }



    class ArticleViewHolder(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {
        internal var rellayParent: RelativeLayout = mViewContainer.findViewById(R.id.rellayParent)
        internal var tvPlatNumber: TextView = mViewContainer.findViewById(R.id.tvPlatNumber)
        internal var tvCondition: TextView = mViewContainer.findViewById(R.id.tvCondition)
        internal var tvTimeNotification: TextView = mViewContainer.findViewById(R.id.tvTimeNotification)
    }


}
