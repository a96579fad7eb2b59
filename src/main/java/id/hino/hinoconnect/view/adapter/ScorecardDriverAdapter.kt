/*
 * Shows driver scorecards in a RecyclerView, with one item_scorecard row for each
 * DataScorecardDriver. onCreateViewHolder inflates a row, and ArticleViewHolder looks up its child
 * views once. onBindViewHolder then fills in the name, the plate and a rounded-up score, and picks
 * green, orange or red art from that score. setNewData and addNewData change the backing list and
 * redraw every row. A listener set through setOnArtikelClickListener receives row taps after a
 * short delay.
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
import id.hino.hinoconnect.model.scorecard_driver.DataScorecardDriver

import java.util.ArrayList

class ScorecardDriverAdapter(
    internal var data: ArrayList<DataScorecardDriver>,
    internal var context: Context?
) : RecyclerView.Adapter<ScorecardDriverAdapter.ArticleViewHolder>() {

    /**
     * Null until setOnArtikelClickListener is called, and taps before that do nothing.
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
        val driver = data[position]
        // The score is rounded up, so any fraction lifts it a band: 70.2 becomes 71 and shows
        // green, and 40.5 becomes 41 and shows orange. A null score counts as 0 and shows red.
        val score = Math.ceil(driver.score ?: 0.0).toInt()

        holder.tvItemName.text = driver.driver.name
        // A null vehicle sets the plate text to null, which shows an empty field.
        holder.tvPlateNumber.text = driver.vehicle?.plat_number
        holder.tvScore.text = score.toString()

        // Resource id 0 removes the icon container background, so this list never shows an outline
        // behind the icon.
        holder.rlIcon.setBackgroundResource(0)

        // The position and driver are captured at this bind. The listener is called 250 ms after
        // the tap on the UI thread that created the Handler.
        holder.conlayParent.setOnClickListener {
            Handler().postDelayed({
                mOnArticleClickListener?.onClick(position, driver)
            }, 250)
        }

        when {
            // The three bands cover every integer: above 70, 41 to 70, and 40 or less. Only the
            // top band shows the star, and each band sets its visibility so a recycled row loses a
            // stale star. context must be non-null here, or the context!! lookups throw.
            score > 70 -> {
                holder.ivIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_icon_driver_green
                    )
                )
                holder.ivCircle.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.circle_green
                    )
                )

                holder.ivStar.visibility = View.VISIBLE
            }
            score in 41..70 -> {
                holder.ivIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_icon_driver_orange
                    )
                )
                holder.ivCircle.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.circle_orange
                    )
                )

                holder.ivStar.visibility = View.GONE
            }
            score <= 40 -> {
                holder.ivIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ic_icon_driver_red
                    )
                )
                holder.ivCircle.setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.circle_red
                    )
                )

                holder.ivStar.visibility = View.GONE
            }
        }
    }

    /**
     * Stores a reference to the passed list rather than a copy, so a later addNewData also appends
     * into the caller's list.
     */
    fun setNewData(data: ArrayList<DataScorecardDriver>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Appends to the current list and rebinds all rows, not only the new range.
     */
    fun addNewData(data: ArrayList<DataScorecardDriver>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnArtikelClickListener(onArticleClickListener: OnArticleClickListener) {
        this.mOnArticleClickListener = onArticleClickListener
    }

    /**
     * Resolves each child view once per inflated row, so binds skip findViewById. Every id must
     * exist in item_scorecard, or assigning null to these non-null properties throws.
     */
    class ArticleViewHolder(mViewContainer: View) : RecyclerView.ViewHolder(mViewContainer) {
        internal var conlayParent: ConstraintLayout = mViewContainer.findViewById(R.id.conlayParent)
        internal var tvItemName: TextView = mViewContainer.findViewById(R.id.tvItemName)
        internal var tvPlateNumber: TextView = mViewContainer.findViewById(R.id.tvPlateNumber)
        internal var tvScore: TextView = mViewContainer.findViewById(R.id.tvScore)
        internal var ivIcon: ImageView = mViewContainer.findViewById(R.id.ivIcon)
        internal var ivCircle: ImageView = mViewContainer.findViewById(R.id.ivCircle)
        internal val ivStar: ImageView = mViewContainer.findViewById(R.id.ivStar)
        internal val rlIcon: RelativeLayout = mViewContainer.findViewById(R.id.rlIcon)
    }

    /**
     * Receives the position and model of the tapped row as they were at its last bind.
     */
    interface OnArticleClickListener {
        fun onClick(position: Int, model: DataScorecardDriver)
    }
}
