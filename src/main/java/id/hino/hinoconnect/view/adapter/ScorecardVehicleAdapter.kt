/*
 * Shows vehicle scorecards in a RecyclerView, using the same item_scorecard row as the driver
 * list. onBindViewHolder builds a display name from brand, model and series, and shows the plate
 * and a rounded-up score. It colours the icon outline, circle and star by score band, then picks a
 * bus or truck icon from the body type. setNewData swaps the list and addNewData appends to it,
 * each redrawing all rows. Taps reach the listener set by setOnArtikelClickListener 250 ms later.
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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import id.hino.connect.R
import id.hino.hinoconnect.model.scorecard_vehicle.DataScorecardVehicle
import id.hino.connect.utils.Constant

import java.util.ArrayList
import java.util.Locale

class ScorecardVehicleAdapter(
    internal var data: ArrayList<DataScorecardVehicle>,
    internal var context: Context?
) : RecyclerView.Adapter<ScorecardVehicleAdapter.ArticleViewHolder>() {

    /**
     * Null until registered, so taps are ignored until then.
     */
    private var mOnArticleClickListener: OnArticleClickListener? = null

    /**
     * Inflates without attaching to parent, so the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ArticleViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_scorecard, parent, false)!!
        )

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val vehicle = data[position]
        // The score is rounded up, with null treated as 0: 69.1 gives 70 and falls in the orange
        // band, 39.2 gives 40 and is also orange, and 0 is red.
        val score = Math.ceil(vehicle.score ?: 0.0).toInt()
        // Missing parts become empty strings but the spaces stay, so a null brand with model X and
        // series Y reads " X Y".
        val vehicleName =
            "${vehicle.vehicle.brand ?: ""} ${vehicle.vehicle.model ?: ""} ${vehicle.vehicle.series ?: ""}"

        holder.tvItemName.text = vehicleName
        holder.tvPlateNumber.text = vehicle.vehicle.plat_number
        holder.tvScore.text = score.toString()

        // The bands here are above 70, 40 to 70, and below 40, so a score of exactly 40 is orange.
        // Each branch sets the outline, circle and star, so a recycled row carries nothing stale.
        // context must be non-null, or the context!! lookups throw.
        when {
            score > 70 -> {
                holder.ivIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_truck_green
                    )
                )
                holder.rlIcon.background =
                    ContextCompat.getDrawable(context!!, R.drawable.outline_green)
                holder.ivCircle.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.circle_green
                    )
                )

                holder.ivStar.visibility = View.VISIBLE
            }

            score in 40..70 -> {
                holder.ivIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_truck_orange
                    )
                )
                holder.rlIcon.background =
                    ContextCompat.getDrawable(context!!, R.drawable.outline_orange)
                holder.ivCircle.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.circle_orange
                    )
                )

                holder.ivStar.visibility = View.GONE
            }

            score < 40 -> {
                holder.ivIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_truck_red
                    )
                )
                holder.rlIcon.background =
                    ContextCompat.getDrawable(context!!, R.drawable.outline_red)
                holder.ivCircle.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.circle_red
                    )
                )

                holder.ivStar.visibility = View.GONE
            }
        }

        // This runs after the score bands and replaces the icon they set, so ivIcon always ends as
        // the bus or truck icon, and only the outline, circle and star show the score. The body
        // type is upper-cased with the device locale before it is compared with the BUS type
        // constant.
        if (vehicle.vehicle.bodyType.toUpperCase(Locale.getDefault()) == Constant.VehicleType.BUS.type) {
            holder.ivIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.icon_bus
                )
            )
        } else {
            holder.ivIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.icon_truck
                )
            )
        }

        // Captures this bind's position and vehicle. The listener runs on the UI thread 250 ms
        // after the tap, and only if one has been set.
        holder.conlayParent.setOnClickListener {
            Handler().postDelayed({
                mOnArticleClickListener?.onClick(position, vehicle)
            }, 250)
        }
    }

    /**
     * Stores a reference to the passed list rather than a copy, so later appends also change the
     * caller's list.
     */
    fun setNewData(data: ArrayList<DataScorecardVehicle>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Appends to the current list and rebinds all rows, not only the newly added range.
     */
    fun addNewData(data: ArrayList<DataScorecardVehicle>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnArtikelClickListener(onArticleClickListener: OnArticleClickListener) {
        this.mOnArticleClickListener = onArticleClickListener
    }

    /**
     * Looks up each child view once per inflated row. Every id must exist in item_scorecard, or
     * assigning null to these non-null properties throws.
     */
    class ArticleViewHolder(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {
        internal var conlayParent: ConstraintLayout = mViewContainer.findViewById(R.id.conlayParent)
        internal var tvItemName: TextView = mViewContainer.findViewById(R.id.tvItemName)
        internal var tvPlateNumber: TextView = mViewContainer.findViewById(R.id.tvPlateNumber)
        internal var tvScore: TextView = mViewContainer.findViewById(R.id.tvScore)
        internal var ivIcon: ImageView = mViewContainer.findViewById(R.id.ivIcon)
        internal var rlIcon: RelativeLayout = mViewContainer.findViewById(R.id.rlIcon)
        internal val ivStar: ImageView = mViewContainer.findViewById(R.id.ivStar)
        internal val ivCircle: ImageView = mViewContainer.findViewById(R.id.ivCircle)
    }

    /**
     * Receives the position and model of the tapped row as they were at its last bind.
     */
    interface OnArticleClickListener {
        fun onClick(position: Int, model: DataScorecardVehicle)
    }
}
