/*
 * Shows a driving scorecard for one vehicle by chaining six detail requests through
 * ScorecardDetVePresenter, one per month offset from 0 to 5, and collecting each successful
 * response in listModel. The presenter reports back through the ScorecardDetlVeInterface
 * callbacks. Each success requests the next offset, and the sixth builds the line and bar charts
 * from the whole list. The header and score texts are refreshed from the collected list after
 * every success. isStillLoading, set by showLoading and hideLoading, gates the swipe-to-refresh
 * restart and the spinner, which picks the month whose scores are shown; the labels switch between
 * two resource sets by the stored language on each resume.
 */
package id.hino.hinoconnect.view.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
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
import id.hino.connect.databinding.ActivityScorecardVehDetailBinding
import id.hino.hinoconnect.model.scorecard_detail.DataScoreDetail
import id.hino.hinoconnect.model.scorecard_detail.ScorecardDetailModel
import id.hino.hinoconnect.presenter.scorecard_detail_vehicle.ScorecardDetVePresenter
import id.hino.hinoconnect.presenter.scorecard_detail_vehicle.ScorecardDetlVeInterface
import id.hino.hinoconnect.utils.CustomValueFormatterLineChart
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.utils.UtilsManager

class ScorecardVehDetailActivity : AppCompatActivity(), ScorecardDetlVeInterface {
    private val TAG:String = "ScorecardVehDetailActivity"
    private lateinit var binding: ActivityScorecardVehDetailBinding

    private lateinit var sharedPrefManager:SharedPrefManager
    /**
     * Counts successful responses in the current chain. It is also the month offset sent with the
     * next request and the selector for the when-branch in callFinished. Only swipe-to-refresh
     * resets it to 0.
     */
    private var totalSucceededApiHit = 0
    /**
     * Vehicle id from the "id" intent extra, 0 when the extra is absent; it is sent to the
     * presenter as a string.
     */
    private var idVehicle = 0

    private lateinit var presenter: ScorecardDetVePresenter
    /**
     * Holds one model per successful response in request order, so index i holds offset i and
     * index 0 is the newest month; the charts read it in reverse to put the oldest month first.
     */
    private lateinit var listModel:ArrayList<ScorecardDetailModel>

    /**
     * True between showLoading and hideLoading. While it is true, a refresh does not restart the
     * chain and the spinner does not call disposeThis.
     */
    private var isStillLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScorecardVehDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sharedPrefManager = SharedPrefManager(this@ScorecardVehDetailActivity)

        idVehicle = intent.getIntExtra("id", 0)

        listModel = arrayListOf()

        // The listeners read presenter only inside their callbacks. None of them can fire during
        // onCreate: the spinner has no adapter yet, and swipe and back need user input. So
        // registering them before presenter is assigned still works.
        setListener()
        setBarChartSettings()
        setLineChartSettings()

        presenter = ScorecardDetVePresenter(this)
        // Starts the chain at offset 0, since totalSucceededApiHit is still 0; callFinished
        // requests the later offsets. The !! on token throws if no token is stored.
        presenter.getScorecardVehiclesDetail(sharedPrefManager.token!!, idVehicle.toString(), UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(), UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))
    }

    /**
     * super.onBackPressed finishes this screen, and onBackButtonPressed then also starts
     * MainActivity, so system back behaves like the toolbar arrow.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        onBackButtonPressed()
    }

    override fun onResume() {
        super.onResume()
        // Labels and the spinner adapter are rebuilt on every resume, so a language change made
        // elsewhere shows when the user returns here.
        setTitleLang()
    }

    private fun onBackButtonPressed() {
        // Back navigation opens MainActivity with goto=scorecard instead of relying on the back
        // stack, then finishes this screen.
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("goto", "scorecard")
        }
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // presenter is assigned in onCreate, so the lateinit is already set when disposeThis is
        // called here.
        presenter.disposeThis()
    }

    override fun showLoading() {
        // Turns off the swipe indicator and shows the separate progress bar instead. All value
        // texts are blanked so no data from a previous chain stays visible during the load.
        binding.swipeRefresh.isRefreshing = false
        binding.progressBarVehDetail.visibility = View.VISIBLE
        isStillLoading = true

        binding.tvScoreStar.text = ""
        binding.tvDriverName.text = ""
        binding.tvPhoneNumber.text = ""
        binding.tvVin.text = ""
        binding.tvManufactureYear.text = ""
        binding.tvPlateNumber.text = ""
        binding.tvOverSpeed.text = ""
        binding.tvHarshAcceleration.text = ""
        binding.tvSuddenBreak.text = ""
        binding.tvLatteralAcceleration.text = ""
    }

    /**
     * Clearing isStillLoading lets refresh restart the chain again and lets the spinner call
     * disposeThis.
     */
    override fun hideLoading() {
        binding.swipeRefresh.isRefreshing = false
        binding.progressBarVehDetail.visibility = View.GONE
        isStillLoading = false
    }

    /**
     * Handles one month's response. With status true it appends the model, then either requests
     * the next offset or, after the sixth success, draws both charts. For example, after the first
     * success the counter becomes 1 and offset 1 is requested; after the sixth, listModel holds
     * offsets 0 to 5 and the charts are built.
     */
    override fun callFinished(model: ScorecardDetailModel) {
        val status = model.status
        val message = model.message

        // A toast appears only when status is null and a message exists. A status of false changes
        // nothing and requests nothing more, so the chain stops there.
        if (status != null) {
            if (status) {
                // A counter of 0 marks a new chain, either the first load or a refresh, so earlier
                // months are dropped before the newest response is added.
                if (totalSucceededApiHit == 0) {
                    listModel = ArrayList()
                }

                // tambah list
                totalSucceededApiHit += 1
                listModel.add(model)

                // panggil callback lanjut
                when (totalSucceededApiHit) {
                    // Branches 1 and 2..5 make the same call. The counter's value is the offset to
                    // fetch next, so a counter of 3 requests offset 3.
                    1 -> {
                        presenter.getScorecardVehiclesDetail(sharedPrefManager.token!!, idVehicle.toString(), UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(), UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))
                    }
                    in 2..5 -> {
                        presenter.getScorecardVehiclesDetail(sharedPrefManager.token!!, idVehicle.toString(), UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(), UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))
                    }
                    6 -> {
                        // Charts are drawn only once all six months are collected; until then they
                        // keep the data they already held.
                        setLineChartData(listModel)
                        addBarChartData(listModel)
                    }
                }

                // Always true after the increment above. Header and scores are refreshed from
                // listModel[0] after every success, so the newest month shows before the chain
                // finishes.
                if (totalSucceededApiHit > 0) {
                    setDataText(listModel)
                    setSeveralScore(listModel, 0)
                }
            }
        } else {
            if (message != null) {
                UtilsManager.showToast(this, message)
            }
        }
    }

    /**
     * Draws from whatever has been collected so far and makes no further request, so the chain
     * ends here. With an empty list only addBarChartData has an effect, swapping the bar chart for
     * the no-data text.
     */
    override fun callFinishedWithNoData() {
        setSeveralScore(listModel, 0)
        setLineChartData(listModel)
        addBarChartData(listModel)
    }

    override fun showError(msg: String) {
        Log.e(TAG, msg)
        binding.swipeRefresh.isRefreshing = false

        // The toast is shown only when UtilsManager.isOnline reports a connection; otherwise the
        // error is only logged.
        if (UtilsManager.isOnline(this)) {
            UtilsManager.showToast(this, resources.getString(R.string.swipe_msg) + "\nor Please contact developer")
        }
    }

    override fun onTokenScorecardDetVeUnauthorized() {
        UtilsManager.doRelogin(this)
    }

    private fun setTitleLang() {
        // The language defaults to "in" when unset. "in" selects the _id resources and any other
        // value selects the _en ones.
        val currentLang = sharedPrefManager.pref.getString(sharedPrefManager.KEY_LANGUAGE, "in")!!

        if (currentLang == "in") {
            binding.tvMyTitleTypeVeDetail.text = resources.getString(R.string.score_ve_detail_type_id)
            binding.tvMyTitleOwnerVeDetail.text = resources.getString(R.string.score_ve_detail_owner_id)
            binding.tvMyTitleVinVeDetail.text = resources.getString(R.string.score_ve_detail_vin_id)
            binding.tvMyTitleManufactureYearVeDetail.text = resources.getString(R.string.score_ve_detail_manufacture_year_id)
            binding.tvMyTitlePlateNumberVeDetail.text = resources.getString(R.string.score_ve_detail_plate_number_id)

            // A new adapter is set on each call, replacing the spinner entries with the array for
            // the chosen language.
            val adapter = ArrayAdapter.createFromResource(this,
                R.array.scorecard_detail_dropdown_id, android.R.layout.simple_spinner_item)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinner.adapter = adapter

        } else {
            binding.tvMyTitleTypeVeDetail.text = resources.getString(R.string.score_ve_detail_type_en)
            binding.tvMyTitleOwnerVeDetail.text = resources.getString(R.string.score_ve_detail_owner_en)
            binding.tvMyTitleVinVeDetail.text = resources.getString(R.string.score_ve_detail_vin_en)
            binding.tvMyTitleManufactureYearVeDetail.text = resources.getString(R.string.score_ve_detail_manufacture_year_en)
            binding.tvMyTitlePlateNumberVeDetail.text = resources.getString(R.string.score_ve_detail_plate_number_en)

            val adapter = ArrayAdapter.createFromResource(this,
                R.array.scorecard_detail_dropdown_en, android.R.layout.simple_spinner_item)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinner.adapter = adapter
        }
    }

    private fun setListener() {
        // refresh
        binding.swipeRefresh.setOnRefreshListener {
            // Ignored while loading. Otherwise the counter resets, so the chain restarts at offset
            // 0 and callFinished clears listModel on the first new success.
            if (!isStillLoading) {
                totalSucceededApiHit = 0
                presenter.getScorecardVehiclesDetail(sharedPrefManager.token!!, idVehicle.toString(), UtilsManager.getMonthMinusByX(totalSucceededApiHit).toString(), UtilsManager.getYearFromMonthMinusByX(totalSucceededApiHit))
            }
        }

        // spinner selected
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // disposeThis is called only when no load is running.
                if (!isStillLoading) {
                    presenter.disposeThis()
                }

                // Positions 0 and 1 both show listModel[0]. Position 2 shows listModel[1], offset
                // 1, when at least two months exist, falls back to index 0 with one month, and
                // does nothing with none. Chart data is not touched.
                when(position) {
                    0 -> { setSeveralScore(listModel, 0) }
                    1 -> { setSeveralScore(listModel, 0) }
                    2 -> {
                        if (listModel.size > 1) { setSeveralScore(listModel, 1) }
                        else {
                            if (listModel.size == 1) { setSeveralScore(listModel, 0) }
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        binding.ivBack.setOnClickListener {
            onBackButtonPressed()
        }

    }

    /**
     * Fills the five score texts from listModel[indexToShow], rounding each value up: 72.1 becomes
     * "73" and 80.0 stays "80". A null field gives an empty text. indexToShow must be below
     * listModel.size, which callers check; an empty list leaves the texts as they were.
     */
    private fun setSeveralScore(listModel: ArrayList<ScorecardDetailModel>, indexToShow: Int) {
        if (listModel.size > 0) {
            Log.d(TAG, "listModel.size : " + listModel.size + " indexToShow : " + indexToShow)
            val model = listModel[indexToShow]
            val dataScoreDetail = model.dataScoreDetail

            var score= ""
            var overSpeed= ""
            var harshAcceleration= ""
            var suddenBreak= ""
            var lateralAcceleration= ""

            if (dataScoreDetail != null) {
                score = if (dataScoreDetail.score != null) { Math.ceil(dataScoreDetail.score!!).toInt().toString() } else { "" }
                overSpeed = if (dataScoreDetail.overSpeed != null) { Math.ceil(dataScoreDetail.overSpeed!!).toInt().toString() } else { "" }
                harshAcceleration = if (dataScoreDetail.harshAcceleration != null) { Math.ceil(dataScoreDetail.harshAcceleration!!).toInt().toString() } else { "" }
                suddenBreak = if (dataScoreDetail.suddenBreak != null) { Math.ceil(dataScoreDetail.suddenBreak!!).toInt().toString() } else { "" }
                lateralAcceleration = if (dataScoreDetail.lateralAcceleration != null) { Math.ceil(dataScoreDetail.lateralAcceleration!!).toInt().toString() } else { "" }
            }

            binding.tvScoreStar.text = score
            binding.tvOverSpeed.text = overSpeed
            binding.tvHarshAcceleration.text = harshAcceleration
            binding.tvSuddenBreak.text = suddenBreak
            binding.tvLatteralAcceleration.text = lateralAcceleration
        }
    }

    /**
     * Header texts always come from listModel[0], the first month of the chain. A missing
     * dataScoreDetail, a missing vehicle or any null field gives an empty text.
     */
    private fun setDataText(listModel: ArrayList<ScorecardDetailModel>) {
        if (listModel.size > 0) {
            val model = listModel[0]
            val dataScoreDetail = model.dataScoreDetail

            var brand= ""
            var companyName= ""
            var vin= ""
            var manufactureYear= ""
            var plateNumber= ""

            if (dataScoreDetail != null) {
                if (dataScoreDetail.vehicle != null) {
                    val vehicle = dataScoreDetail.vehicle!!
                    brand = if (vehicle.brand != null) { vehicle.brand!! } else { "" }
                    companyName = if (vehicle.companyName != null) { vehicle.companyName!! } else { "" }
                    vin = if (vehicle.vin != null) { vehicle.vin!! } else { "" }
                    manufactureYear = if (vehicle.year != null) { vehicle.year!!.toString() } else { "" }
                    plateNumber = if (vehicle.platNumber != null) { vehicle.platNumber!! } else { "" }
                }
            }

            // Views are filled in order: brand goes to tvDriverName and companyName to
            // tvPhoneNumber.
            binding.tvDriverName.text = brand
            binding.tvPhoneNumber.text = companyName
            binding.tvVin.text = vin
            binding.tvManufactureYear.text = manufactureYear
            binding.tvPlateNumber.text = plateNumber
        }
    }

    /**
     * Builds one line series per metric over listModel in reverse, so x=0 is the oldest month.
     * Each loop advances x for every month even when that metric is null, so x stays equal to the
     * month's position and a missing value leaves a gap instead of shifting later points. With six
     * months and no overSpeed at index 2, the overspeed entries sit at x=0, 1, 3, 4 and 5.
     */
    private fun setLineChartData(listModel: ArrayList<ScorecardDetailModel>) {
        if (listModel.size > 0) {
            val listTemp = arrayListOf<DataScoreDetail>()
            val dataSets = ArrayList<ILineDataSet>()

            // oldest month first
            for (a in listModel.size-1 downTo 0) {
                val model = listModel[a]
                // A null dataScoreDetail becomes a default DataScoreDetail, so that month still
                // takes an x slot.
                listTemp.add(model.dataScoreDetail ?: DataScoreDetail())
            }

            var x = 0f
            var labelIndex = 0

            // overspeed
            run {
                val listDataOverSpeed = arrayListOf<Entry>() // list of datanya
                x = 0f
                for (a in listTemp) {
                    if (a.overSpeed != null) {
                        listDataOverSpeed.add(Entry(x, a.overSpeed!!.toFloat()))
                    }
                    x += 1f
                }

                // Sets are added in the order overspeed, harsh acceleration, sudden break, lateral
                // acceleration. The colour code below picks sets by index 0 to 3 and depends on
                // this order: red, orange, green, blue.
                val setOverSpeed = LineDataSet(listDataOverSpeed, "Overspeed") // add entry to chart
                setOverSpeed.lineWidth = 2.5f
                setOverSpeed.circleRadius = 4.0f
                setOverSpeed.setValueFormatter(CustomValueFormatterLineChart())
                dataSets.add(setOverSpeed)
            }

            // harshacceleration
            run {
                val listDataHarshAcceleration = arrayListOf<Entry>() // list of datanya
                x = 0f
                for (a in listTemp) {
                    if (a.harshAcceleration != null) {
                        listDataHarshAcceleration.add(Entry(x, a.harshAcceleration!!.toFloat()))
                    }
                    x += 1f
                }

                val setHarshAcceleration = LineDataSet(listDataHarshAcceleration, "Harsh Acceleration") // add entry to chart
                setHarshAcceleration.lineWidth = 2.5f
                setHarshAcceleration.circleRadius = 4.0f
                setHarshAcceleration.setValueFormatter(CustomValueFormatterLineChart())
                dataSets.add(setHarshAcceleration)
            }

            // suddenbreak
            run {
                val listDataSuddenBreak = arrayListOf<Entry>() // list of datanya
                x = 0f
                for (a in listTemp) {
                    if (a.suddenBreak != null) {
                        listDataSuddenBreak.add(Entry(x, a.suddenBreak!!.toFloat()))
                    }
                    x += 1f
                }

                val setSuddenBreak = LineDataSet(listDataSuddenBreak, "Sudden Break") // add entry to chart
                setSuddenBreak.lineWidth = 2.5f
                setSuddenBreak.circleRadius = 4.0f
                setSuddenBreak.setValueFormatter(CustomValueFormatterLineChart())
                dataSets.add(setSuddenBreak)
            }

            // lateralacceleration
            run {
                val listDataLateralAcceleration = arrayListOf<Entry>() // list of datanya
                x = 0f
                for (a in listTemp) {
                    if (a.lateralAcceleration != null) {
                        listDataLateralAcceleration.add(Entry(x, a.lateralAcceleration!!.toFloat()))
                    }
                    x += 1f
                }

                val setLateralAcceleration = LineDataSet(listDataLateralAcceleration, "Latteral Acceleration") // add entry to chart
                setLateralAcceleration.lineWidth = 2.5f
                setLateralAcceleration.circleRadius = 4.0f
                setLateralAcceleration.setValueFormatter(CustomValueFormatterLineChart())
                dataSets.add(setLateralAcceleration)
            }

            (dataSets[0] as LineDataSet).setColors(ContextCompat.getColor(this, R.color.red_scorecard_detail))
            (dataSets[0] as LineDataSet).setCircleColors(ContextCompat.getColor(this, R.color.red_scorecard_detail))
            (dataSets[1] as LineDataSet).setColors(ContextCompat.getColor(this, R.color.orange_scorecard_detail))
            (dataSets[1] as LineDataSet).setCircleColors(ContextCompat.getColor(this, R.color.orange_scorecard_detail))
            (dataSets[2] as LineDataSet).setColors(ContextCompat.getColor(this, R.color.green_scorecard_detail))
            (dataSets[2] as LineDataSet).setCircleColors(ContextCompat.getColor(this, R.color.green_scorecard_detail))
            (dataSets[3] as LineDataSet).setColors(ContextCompat.getColor(this, R.color.blue_scorecard_detail))
            (dataSets[3] as LineDataSet).setCircleColors(ContextCompat.getColor(this, R.color.blue_scorecard_detail))

            // xaxis
            val xAxis = binding.lineChart.xAxis
            xAxis.isEnabled = true
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // One label per month; setLabelCount(size, true) below forces exactly that many
            // labels.
            xAxis.labelCount = listTemp.size
            val strValue = Array(listTemp.size) { "" }
            labelIndex = 0

            // Label i is for offset size-1-i, which matches listTemp. With six months the labels
            // run offsets 5, 4, 3, 2, 1, 0, the same order as the points. The pairing holds
            // because listModel[i] was fetched at offset i.
            for (a in listModel.size-1 downTo 0) {
                strValue[labelIndex] = UtilsManager.getMonth3DigitFromDateString(UtilsManager.getDateStringMinusByX(a))
                labelIndex += 1
            }

            xAxis.valueFormatter = IndexAxisValueFormatter(strValue)
            xAxis.setLabelCount(listTemp.size, true)

            // add to chart
            val data = LineData(dataSets)
            // Replaces the chart's previous data entirely; invalidate then redraws it.
            binding.lineChart.data = data

            binding.lineChart.invalidate()
        }
    }

    /**
     * Styling only. The left axis stays enabled but shows no labels, the right axis is off, and
     * the grid, border, legend and description are hidden.
     */
    private fun setLineChartSettings() {
        //hide left label
        binding.lineChart.axisLeft.setDrawLabels(false)
        binding.lineChart.axisRight.setDrawLabels(false)
        binding.lineChart.xAxis.setDrawLabels(true)

        //hide grid line
        binding.lineChart.axisLeft.setDrawGridLines(false)
        binding.lineChart.xAxis.setDrawGridLines(false)
        binding.lineChart.axisRight.setDrawGridLines(false)

        binding.lineChart.axisLeft.setEnabled(true)
        binding.lineChart.axisRight.setEnabled(false)

        //remove border
        binding.lineChart.setDrawBorders(false)
        binding.lineChart.setDrawGridBackground(false)

        //hide label at bottom right
        binding.lineChart.legend.isEnabled = false
        binding.lineChart.description.isEnabled = false

        binding.lineChart.setTouchEnabled(true)

        binding.lineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener
            {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // A tapped point shows its y value truncated to an integer, so 7.8 shows "7".
                    UtilsManager.showToast(applicationContext, e!!.y.toInt().toString())
                }

                override fun onNothingSelected() {
                }
            })

        // Dragging is allowed but zoom is off. Auto min/max rescales the y range to the points
        // currently visible.
        binding.lineChart.setDragEnabled(true)
        binding.lineChart.setScaleEnabled(false)
        binding.lineChart.setPinchZoom(false)
        binding.lineChart.setAutoScaleMinMaxEnabled(true)

        binding.lineChart.legend.isEnabled = false
    }

    /**
     * Bar chart styling, applied once from onCreate; the data, labels and axis visibility are set
     * in addBarChartData.
     */
    private fun setBarChartSettings() {
        binding.barChart.description.isEnabled = false
        binding.barChart.setMaxVisibleValueCount(100)     // values are not drawn above this many entries
        binding.barChart.setPinchZoom(false)    // pinch zoom
        binding.barChart.setDrawBarShadow(false) // draw shadows for each bar that show the maximum value
        binding.barChart.setDrawGridBackground(false) // draw in background

        val xAxis: XAxis = binding.barChart.xAxis
        xAxis.setDrawGridLines(false)
        // A granularity of 1 keeps x labels on whole numbers, which are the month indices
        // IndexAxisValueFormatter maps to names.
        xAxis.granularity = 1f

        xAxis.labelCount = 7

        //hide left grid lines
        binding.barChart.axisLeft.setDrawGridLines(false)

        //hide label at bottom right
        binding.barChart.legend.isEnabled = false

        binding.barChart.setClickable(false)
    }

    /**
     * Draws one bar per month for the overall score, oldest first, with the same x and label
     * scheme as the line chart. An empty list hides the chart and shows the no-data text instead.
     */
    private fun addBarChartData(listModel: ArrayList<ScorecardDetailModel>) {
        val count = listModel.size
        if (count > 0) {
            val yVals : ArrayList<BarEntry> = arrayListOf()    // data point
            var labelIndex = 0
            var x = 0f

            // oldest month first
            for (a in listModel.size-1 downTo 0) {
                val model = listModel[a]
                val dataScoreDetail = model.dataScoreDetail
                // A month without a score leaves a gap, as in the line chart.
                if (dataScoreDetail?.score != null) yVals.add(BarEntry(x, dataScoreDetail.score!!.toFloat()))

                // x advances even for a month without a score, so each bar stays under its own
                // month label.
                x += 1f
            }

            // data set
            val set = BarDataSet(yVals, "Data Set")

            set.setColors(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            // Bar values are drawn on the bars. setMaxVisibleValueCount(100) in the settings
            // allows that for a chain of six bars.
            set.setDrawValues(true)

            val dataSets : ArrayList<IBarDataSet> = arrayListOf()
            dataSets.add(set)

            // xaxis
            val strValue = Array(listModel.size) { "" }
            labelIndex = 0

            // Uses the same offset labels as the line chart: index 0 is the oldest month, offset
            // size-1.
            for (a in listModel.size-1 downTo 0) {
                strValue[labelIndex] = UtilsManager.getMonth3DigitFromDateString(UtilsManager.getDateStringMinusByX(a))
                labelIndex += 1
            }

            // data
            val data = BarData(dataSets)
            binding.barChart.data = data
            binding.barChart.xAxis.valueFormatter = IndexAxisValueFormatter(strValue)
            binding.barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM

            val leftAxis = binding.barChart.getAxisLeft()
            // Both y axes are disabled, so the bar values drawn on the bars are the only scale
            // shown.
            leftAxis.setEnabled(false)

            val rightAxis = binding.barChart.getAxisRight()
            rightAxis.setEnabled(false)


            binding.barChart.invalidate()

            binding.barChart.visibility = View.VISIBLE
            binding.tvBarChartNoDataAvailable.visibility = View.GONE
        } else {
            binding.barChart.visibility = View.GONE
            binding.tvBarChartNoDataAvailable.visibility = View.VISIBLE
        }
    }
}
