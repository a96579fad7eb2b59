/*
 * Shows one driver's scorecard for the current month and five earlier ones, fetched through the
 * presenter one month at a time. onCreate asks for the current month. Each successful callFinished
 * adds the result to listModel and uses the count of successes as the next month offset, until six
 * months are held and both charts are drawn. listModel index i holds the month i back, which
 * matches the spinner titles built in setTitleLang, so picking a row shows that month's scores.
 * Swipe-to-refresh restarts the chain at offset zero, and isStillLoading (set through showLoading
 * and hideLoading) blocks a restart while a load runs.
 */
package id.hino.connect.view.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import id.hino.connect.R
import id.hino.connect.databinding.ActivityScorecardDriDetailBinding
import id.hino.connect.model.scorecard_detail.DataScoreDetail
import id.hino.connect.model.scorecard_detail.ScorecardDetailModel
import id.hino.connect.presenter.scorecard_detail_vehicle.ScorecardDetVePresenter
import id.hino.connect.presenter.scorecard_detail_vehicle.ScorecardDetlVeInterface
import id.hino.connect.utils.BaseActivity
import id.hino.connect.utils.CustomValueFormatterLineChart
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Implements the presenter's callback interface, so loading state, results, empty results, errors
 * and an unauthorized token all come back into this screen through the overrides below.
 */
class ScorecardDriDetailActivity : BaseActivity(), ScorecardDetlVeInterface {

    private val TAG: String = "ScorecardDriDetailActivity"
    private lateinit var binding: ActivityScorecardDriDetailBinding
    /**
     * Driver id from the "id" extra, or 0 when the extra is absent; it is sent to the presenter as
     * text.
     */
    private var idDriver: Int = 0
    /**
     * True between showLoading and hideLoading; while true, a pull to refresh is ignored.
     */
    private var isStillLoading: Boolean = false

    private lateinit var presenter: ScorecardDetVePresenter
    private lateinit var sharedPrefManager: SharedPrefManager
    /**
     * Number of months loaded in the current chain. It is also the month offset of the next
     * request, so after three successes the fourth request asks for the month three back.
     */
    private var totalSucceededApiHit = 0
    /**
     * Results in arrival order, so index 0 is the current month and index 5 the month five back;
     * both charts read it in reverse.
     */
    private lateinit var listModel: ArrayList<ScorecardDetailModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScorecardDriDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        idDriver = intent.getIntExtra("id", 0)

        // Starts empty so that the drawing helpers and callFinishedWithNoData can run before any
        // result arrives.
        listModel = arrayListOf()
        setListener()
        // Static chart settings are applied before any data is set; the data methods only add
        // entries, labels and visibility.
        setBarChartSettings()
        setLineChartSettings()

        this.sharedPrefManager = SharedPrefManager(this)
        // Both the preferences and the presenter must exist before the first request, because
        // callFinished reuses them for each later month.
        this.presenter = ScorecardDetVePresenter(this, this)
        // Offset 0 asks for the current month. The stored token is read with !!, so a missing
        // token throws here.
        presenter.getScorecardDriverDetail(sharedPrefManager.token!!,
            idDriver.toString(),
            UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(), UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the labels and spinner titles follow whatever language is
        // stored at that moment.
        setTitleLang()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, MainActivity is opened with goto set to "scorecard" and
        // this screen is finished.
        onBackButtonPressed()
    }

    private fun onBackButtonPressed() {
        val intent: Intent = Intent(this, MainActivity::class.java)
        intent.putExtra("goto", "scorecard")
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.disposeThis()
    }


    /**
     * Clears the score and driver texts before a request so values from an earlier load do not
     * stay on screen; the swipe animation is stopped because the progress bar replaces it.
     */
    override fun showLoading() {
        binding.swipeRefresh.isRefreshing = false
        isStillLoading = true
        binding.progressBarDriDetail.visibility = View.VISIBLE
        binding.tvScoreStar.setText("")
        binding.tvDriverName.setText("")
        binding.tvPhoneNumber.setText("")
        binding.tvOverSpeed.setText("")
        binding.tvHarshAcceleration.setText("")
        binding.tvSuddenBreak.setText("")
        binding.tvLatteralAcceleration.setText("")
    }

    override fun hideLoading() {
        binding.swipeRefresh.isRefreshing = false
        binding.progressBarDriDetail.visibility = View.GONE
        isStillLoading = false
    }

    /**
     * Drives the month chain. A null status with a message shows that message as a toast. A false
     * status changes nothing, which ends the chain with whatever months are already held.
     */
    override fun callFinished(model: ScorecardDetailModel) {

        if (model.status != null) {
            if (model.status == true) {
                // Only the first success of a chain empties the list, so after a refresh the old
                // months stay visible until the new current month has arrived.
                if (totalSucceededApiHit == 0) {
                    listModel = arrayListOf()
                }
                // After the increment, the count equals listModel.size once the add runs, and it
                // is also the offset of the next month to request.
                totalSucceededApiHit++
                listModel.add(model)

                // Every month is fetched with the driver request, and each is started only
                // after the previous one succeeds, so the months always arrive in order.
                if (totalSucceededApiHit == 1) {
                    // After the first result, the month one back is requested.
                    presenter.getScorecardDriverDetail(sharedPrefManager.token!!,
                        idDriver.toString(),
                        UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(),
                        UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))
                } else if (totalSucceededApiHit > 1 && totalSucceededApiHit < 6) {
                    // Counts 2 to 5 each request the month that many back, so the sixth and last
                    // request asks for offset 5.
                    presenter.getScorecardDriverDetail(sharedPrefManager.token!!,
                        idDriver.toString(),
                        UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(),
                        UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))
                } else if (totalSucceededApiHit == 6) {
                    // At six months the chain stops and both charts are drawn once, from all six
                    // results.
                    setLineChartData(listModel)
                    addBarChartData(listModel)
                }

                if (totalSucceededApiHit > 0) {
                    // Header and scores refresh after every success, always from listModel[0]. The
                    // current month therefore shows as soon as it arrives and stays shown while
                    // older months load.
                    setDataText(listModel)
                    setSeveralScore(listModel, 0)
                }

            }
        } else if (model.message != null) {
            UtilsManager.showToast(this, model.message!!)
        }
    }

    override fun callFinishedWithNoData() {
        // Draws whatever months were loaded so far. With an empty list the texts and line chart
        // are left as they were, and the bar chart is swapped for its no-data text.
        setDataText(listModel)
        setSeveralScore(listModel, 0)
        setLineChartData(listModel)
        addBarChartData(listModel)
    }

    override fun showError(msg: String) {
        // Does not hide the progress bar or resume the chain; the toast appears only while the
        // device is online.
        Log.e(TAG, msg)
        binding.swipeRefresh.isRefreshing = false
        if (UtilsManager.isOnline(this)) {
            UtilsManager.showToast(
                this,
                resources.getString(R.string.swipe_msg) + "\n" + "or Please contact developer"
            )
        }
    }

    override fun onTokenScorecardDetVeUnauthorized() {
        UtilsManager.doRelogin(this)
    }

    private fun setTitleLang() {
        // Defaults to "in" when no language is stored; any other value gets the English texts.
        val language: String = sharedPrefManager.pref.getString(sharedPrefManager.KEY_LANGUAGE, "in")!!

        val listTitle: MutableList<String> = mutableListOf()
        if (language == "in") {
            binding.tvMyTitleDriverName.setText(resources.getString(R.string.scorecard_detail_driver_name_id))
            binding.tvMyTitlePhoneNumber.setText(resources.getString(R.string.scorecard_detail_phone_number_id))

            // Six titles in the same order as listModel: positions 0 and 1 are named, and
            // positions 2 to 5 are formatted month names.
            listTitle.add("Bulan Ini")
            listTitle.add("Bulan Lalu")
            val myCalendar: Calendar = GregorianCalendar()
            myCalendar.time = Date()
            val month_date = SimpleDateFormat("MMMM yyyy", Locale("id"))
            // The calendar first moves back two months, then one more before each later title,
            // giving offsets 2, 3, 4 and 5 from today.
            myCalendar.add(Calendar.MONTH, -2)
            listTitle.add(month_date.format(Date(myCalendar.timeInMillis)))
            myCalendar.add(Calendar.MONTH, -1)
            listTitle.add(month_date.format(Date(myCalendar.timeInMillis)))
            myCalendar.add(Calendar.MONTH, -1)
            listTitle.add(month_date.format(Date(myCalendar.timeInMillis)))
            myCalendar.add(Calendar.MONTH, -1)
            listTitle.add(month_date.format(Date(myCalendar.timeInMillis)))
        } else {
            binding.tvMyTitleDriverName.setText(resources.getString(R.string.scorecard_detail_driver_name_en))
            binding.tvMyTitlePhoneNumber.setText(resources.getString(R.string.scorecard_detail_phone_number_en))

            listTitle.add("This Month")
            listTitle.add("Last Month")
            val myCalendar: Calendar = GregorianCalendar()
            myCalendar.time = Date()
            val month_date: SimpleDateFormat = SimpleDateFormat("MMMM yyyy", Locale("en"))
            myCalendar.add(Calendar.MONTH, -2)
            listTitle.add(month_date.format(Date(myCalendar.timeInMillis)))
            myCalendar.add(Calendar.MONTH, -1)
            listTitle.add(month_date.format(Date(myCalendar.timeInMillis)))
            myCalendar.add(Calendar.MONTH, -1)
            listTitle.add(month_date.format(Date(myCalendar.timeInMillis)))
            myCalendar.add(Calendar.MONTH, -1)
            listTitle.add(month_date.format(Date(myCalendar.timeInMillis)))
        }

        // An item's position in this adapter is the month offset that onItemSelected passes to
        // setSeveralScore.
        val adapter: ArrayAdapter<*> = ArrayAdapter(this, android.R.layout.simple_spinner_item, listTitle.toTypedArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner.adapter = adapter

    }

    private fun setListener() {
        binding.swipeRefresh.setOnRefreshListener {
            if (!isStillLoading) {
                // Resetting the count makes the next callFinished treat its result as the first of
                // a new chain; listModel itself is emptied only at that point.
                totalSucceededApiHit = 0
                presenter.getScorecardDriverDetail(sharedPrefManager.token!!,
                    idDriver.toString(),
                    UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(), UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))
            }
        }

        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected( parent: AdapterView<*>, view: View?, position: Int, l: Long ) {
                if (!isStillLoading) {
                    presenter.disposeThis()
                }
                // Runs even during a load. setSeveralScore skips a position whose month has not
                // arrived yet, leaving the fields unchanged.
                setSeveralScore(listModel, position)
            }
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        binding.ivBack.setOnClickListener { onBackButtonPressed() }
    }

    /**
     * Fills the five score fields from the month at indexToShow, rounding each value up to a whole
     * number; for example, 72.1 becomes 73. A null value or a missing dataScoreDetail gives an
     * empty field.
     */
    private fun setSeveralScore (listModel: ArrayList<ScorecardDetailModel>, indexToShow: Int) {
        // the selected month may not have been loaded yet
        if (listModel.size > 0 && indexToShow < listModel.size) {
            var most_score: String = ""
            var overspeed: String = ""
            var harsh_acc: String = ""
            var sudden_break: String = ""
            var lateral_acc: String = ""
            val dataScoreDetail: DataScoreDetail? = listModel[indexToShow].dataScoreDetail

            if (dataScoreDetail != null) {
                val score: Double? = dataScoreDetail.score
                most_score = if (score != null) Math.ceil(score).toInt().toString() else ""

                val ospd: Double? = dataScoreDetail.overSpeed
                overspeed = if (ospd != null) Math.ceil(ospd).toInt().toString() else ""

                val hA: Double? = dataScoreDetail.harshAcceleration
                harsh_acc = if (hA != null) Math.ceil(hA).toInt().toString() else ""

                val sB: Double? = dataScoreDetail.suddenBreak
                sudden_break = if (sB != null) Math.ceil(sB).toInt().toString() else ""

                val lA: Double? = dataScoreDetail.lateralAcceleration
                lateral_acc = if (lA != null) Math.ceil(lA).toInt().toString() else ""
            }

            binding.tvScoreStar.setText(most_score)
            binding.tvOverSpeed.setText(overspeed)
            binding.tvHarshAcceleration.setText(harsh_acc)
            binding.tvSuddenBreak.setText(sudden_break)
            binding.tvLatteralAcceleration.setText(lateral_acc)
        }
    }

    /**
     * Name and phone always come from listModel[0], the current month, whatever the spinner shows;
     * missing driver data gives empty text.
     */
    private fun setDataText(listModel: ArrayList<ScorecardDetailModel>) {
        if (listModel.size > 0) {
            val driver_name: String
            val driver_number: String
            val dataScoreDetail: DataScoreDetail? = listModel[0].dataScoreDetail
            if (dataScoreDetail != null && dataScoreDetail.driver != null) {
                driver_name = dataScoreDetail.driver!!.name ?: ""
                driver_number = dataScoreDetail.driver!!.phoneNumber ?: ""
            } else {
                driver_name = ""
                driver_number = ""
            }

            binding.tvDriverName.setText(driver_name)
            binding.tvPhoneNumber.setText(driver_number)
        }
    }


    /**
     * Builds four line series, one per event type, over the loaded months with the oldest first,
     * then sets the month labels.
     */
    private fun setLineChartData(listModel: ArrayList<ScorecardDetailModel>) {
        if (listModel.size > 0) {
            val listDataScoreDetail: ArrayList<DataScoreDetail> = arrayListOf()
            val lineDataSets: ArrayList<LineDataSet> = arrayListOf()

            // Iterating backwards puts the oldest month at x = 0. With six months, x = 0 is five
            // months back and x = 5 is the current month. A month without dataScoreDetail stands
            // as an empty one, so it leaves a gap like a null value.
            for (i in listModel.size-1 downTo 0) {
                listDataScoreDetail.add(listModel[i].dataScoreDetail ?: DataScoreDetail())
            }

            var overSpeedX: Float = 0F
            val entries1: ArrayList<Entry> = arrayListOf()
            // Each series keeps its own x counter that advances for every month, so a null value
            // drops its point without shifting later months. With six months and overSpeed null at
            // listModel[2], the overspeed line has no point at x = 3.
            for (element in listDataScoreDetail) {
                if (element.overSpeed != null) {
                    entries1.add(Entry(overSpeedX, element.overSpeed!!.toFloat()));
                }
                overSpeedX++
            }
            val lineDataSet1 = LineDataSet(entries1, "Overspeed")
            lineDataSet1.lineWidth = 2.5F
            lineDataSet1.circleRadius = 4F

            lineDataSet1.setValueFormatter(CustomValueFormatterLineChart())
            lineDataSets.add(lineDataSet1)


            var harshAccelerationX: Float = 0F
            val entries2: ArrayList<Entry> = arrayListOf()
            for (element in listDataScoreDetail) {
                if (element.harshAcceleration != null) {
                    entries2.add(Entry(harshAccelerationX, element.harshAcceleration!!.toFloat()));
                }
                harshAccelerationX++
            }
            val lineDataSet2 = LineDataSet(entries2, "Harsh Acceleration")
            lineDataSet2.lineWidth = 2.5F
            lineDataSet2.circleRadius = 4F

            lineDataSet2.setValueFormatter(CustomValueFormatterLineChart())
            lineDataSets.add(lineDataSet2)



            var suddenBreakX: Float = 0F
            val entries3: ArrayList<Entry> = arrayListOf()
            for (element in listDataScoreDetail) {
                if (element.suddenBreak != null) {
                    entries3.add(Entry(suddenBreakX, element.suddenBreak!!.toFloat()));
                }
                suddenBreakX++
            }
            val lineDataSet3 = LineDataSet(entries3, "Sudden Break")
            lineDataSet3.lineWidth = 2.5F
            lineDataSet3.circleRadius = 4F

            lineDataSet3.setValueFormatter(CustomValueFormatterLineChart())
            lineDataSets.add(lineDataSet3)




            var lateralAccelerationX: Float = 0F
            val entries4: ArrayList<Entry> = arrayListOf()
            for (element in listDataScoreDetail) {
                if (element.lateralAcceleration != null) {
                    entries4.add(Entry(lateralAccelerationX, element.lateralAcceleration!!.toFloat()));
                }
                lateralAccelerationX++
            }
            val lineDataSet4 = LineDataSet(entries4, "Latteral Acceleration")
            lineDataSet4.lineWidth = 2.5F
            lineDataSet4.circleRadius = 4F

            lineDataSet4.setValueFormatter(CustomValueFormatterLineChart())
            lineDataSets.add(lineDataSet4)

            // Colors follow the order the series were added: overspeed, harsh acceleration, sudden
            // break, lateral acceleration.
            lineDataSets[0].setColors(*intArrayOf(ContextCompat.getColor(this, R.color.red_scorecard_detail)))
            lineDataSets[0].setCircleColors(*intArrayOf(ContextCompat.getColor(this, R.color.red_scorecard_detail)))
            lineDataSets[1].setColors(*intArrayOf(ContextCompat.getColor(this, R.color.orange_scorecard_detail)))
            lineDataSets[1].setCircleColors(*intArrayOf(ContextCompat.getColor(this, R.color.orange_scorecard_detail)))
            lineDataSets[2].setColors(*intArrayOf(ContextCompat.getColor(this, R.color.green_scorecard_detail)))
            lineDataSets[2].setCircleColors(*intArrayOf(ContextCompat.getColor(this, R.color.green_scorecard_detail)))
            lineDataSets[3].setColors(*intArrayOf(ContextCompat.getColor(this, R.color.blue_scorecard_detail)))
            lineDataSets[3].setCircleColors(*intArrayOf(ContextCompat.getColor(this, R.color.blue_scorecard_detail)))


            //setting parameter of x horizontal
            val xAxis = binding.lineChart.xAxis
            xAxis.isEnabled = true
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // The label count equals the number of months, and setLabelCount with force true below
            // places one label at each x position.
            xAxis.labelCount = listDataScoreDetail.size
            val dateLabel: Array<String> = Array(listDataScoreDetail.size) {""}

            var labelIndex = 0
            // Uses the same backward loop as the entries, so label k belongs to offset size-1-k.
            // With six months, label 0 is offset 5 and label 5 is offset 0.
            for (i in listModel.size-1 downTo 0) {
                dateLabel[labelIndex] = UtilsManager.getMonth3DigitFromDateString(
                    UtilsManager.getDateStringMinusByX(i)
                ).toString()
                labelIndex++
            }

            xAxis.valueFormatter = IndexAxisValueFormatter(dateLabel)
            xAxis.setLabelCount(listDataScoreDetail.size, true)


            // set to linechart component
            val lineData = LineData(lineDataSets as List<ILineDataSet>?)
            binding.lineChart.data = lineData
            // Redraws the chart with the new data.
            binding.lineChart.invalidate()
        }
    }

    /**
     * Applied once in onCreate. The left axis stays enabled with hidden labels, starts at 0 and
     * steps by 1, while the right axis is turned off.
     */
    private fun setLineChartSettings() {
        binding.lineChart.axisLeft.setDrawLabels(false)
        binding.lineChart.axisRight.setDrawLabels(false)
        binding.lineChart.xAxis.setDrawLabels(true)

        binding.lineChart.axisLeft.setDrawGridLines(false)
        binding.lineChart.xAxis.setDrawGridLines(false)
        binding.lineChart.axisRight.setDrawGridLines(false)

        binding.lineChart.axisLeft.granularity = 1F
        binding.lineChart.axisLeft.axisMinimum = 0F
        binding.lineChart.axisLeft.isEnabled = true
        binding.lineChart.axisRight.isEnabled = false

        binding.lineChart.setDrawBorders(false)
        binding.lineChart.setDrawGridBackground(false)

        binding.lineChart.legend.isEnabled = false
        binding.lineChart.description.isEnabled = false
        binding.lineChart.setTouchEnabled(true)

        binding.lineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected( e: Entry?, h: Highlight? ) {
                // Tapping a point shows its y value cut to a whole number; for example, 3.8 shows
                // as 3.
                UtilsManager.showToast(applicationContext, e!!.y.toInt().toString())
            }
            override fun onNothingSelected() {
            }
        })

        binding.lineChart.isDragEnabled = true
        // Dragging is allowed, but scaling and pinch zoom are off.
        binding.lineChart.setScaleEnabled(false)
        binding.lineChart.setPinchZoom(false)

        binding.lineChart.setAutoScaleMinMaxEnabled(true)
        binding.lineChart.legend.isEnabled = false
    }



    private fun setBarChartSettings() {
        binding.barChart.description.isEnabled = false
        // Bar values are drawn only while no more than 100 entries are visible.
        binding.barChart.setMaxVisibleValueCount(100)
        binding.barChart.setPinchZoom(false)
        binding.barChart.setDrawBarShadow(false)

        binding.barChart.setDrawGridBackground(false)
        val xAxis = binding.barChart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        // Seven x labels are requested here; addBarChartData supplies their texts.
        xAxis.labelCount = 7
        binding.barChart.axisLeft.setDrawGridLines(false)
        binding.barChart.legend.setEnabled(false)
        binding.barChart.setClickable(false)
    }

    /**
     * Draws one bar per month from the raw score, oldest first. It shows either the chart or the
     * no-data text, depending on whether any month is loaded.
     */
    private fun addBarChartData(listModel: ArrayList<ScorecardDetailModel>) {
        if (listModel.size > 0) {
            val values = ArrayList<BarEntry>()

            var listX: Float = 0F
            // Bars use the same oldest-first order as the line chart. A month without a score
            // leaves a gap, as the line chart does.
            for (i in listModel.size-1 downTo 0) {
                val score = listModel[i].dataScoreDetail?.score
                // The bar uses the unrounded score, unlike the score field: 72.1 stays 72.1 here
                // but shows as 73 there.
                if (score != null) values.add(BarEntry(listX, score.toFloat()))
                listX++
            }

            val set1 = BarDataSet(values, "Data Set")
            set1.setColors(*intArrayOf(ContextCompat.getColor(this, R.color.colorPrimaryDark)))
            set1.setDrawValues(true)

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)


            //setting parameter of x horizontal
            val dateLabel: Array<String> = Array(listModel.size) {""}
            // Labels follow the bar order; with six months, label 0 is for offset 5.
            var labelIndex = 0
            for (i in listModel.size-1 downTo 0) {
                dateLabel[labelIndex] = UtilsManager.getMonth3DigitFromDateString(
                    UtilsManager.getDateStringMinusByX(i)
                ).toString()
                labelIndex++
            }

            val data = BarData(dataSets)
            binding.barChart.data = data
            binding.barChart.xAxis.valueFormatter = IndexAxisValueFormatter(dateLabel)
            binding.barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM

            // Both value axes are hidden, leaving only the month labels and the values drawn on
            // the bars.
            binding.barChart.axisLeft.isEnabled = false
            binding.barChart.axisRight.isEnabled = false

            binding.barChart.invalidate()
            // Visibility is switched only after the data is set, so the chart never appears empty
            // while this branch runs.
            binding.barChart.visibility = View.VISIBLE
            binding.tvBarChartNoDataAvailable.visibility = View.GONE
        } else {
            binding.barChart.visibility = View.GONE
            binding.tvBarChartNoDataAvailable.visibility = View.VISIBLE
        }
    }


}
