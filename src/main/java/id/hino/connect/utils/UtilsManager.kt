/*
 * Collects stateless helpers used across the app: date strings computed relative to the current
 * clock, string and number formatting, score-list filtering, and a few Android actions such as
 * toasts, hiding the keyboard, connectivity checks and a forced return to the splash screen. Most
 * date helpers build on a small set of private functions that shift a Calendar from now, and the
 * public ones format the result as yyyy-MM-dd, yyyy-MM or a single field. Several parsing helpers
 * catch exceptions and return an empty string, null or the exception text, while the slicing,
 * filter, rounding and duration helpers let bad input throw. The object keeps no fields of its
 * own, so each result depends only on its arguments, resources, stored preferences and the moment
 * of the call.
 */
package id.hino.connect.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import id.hino.connect.R
import id.hino.hinoconnect.model.scorecard_driver.DataScorecardDriver
import id.hino.hinoconnect.model.scorecard_vehicle.DataScorecardVehicle
import id.hino.connect.view.activity.SplashScreenActivity
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import org.json.JSONObject

object UtilsManager {

    /**
     * Returns true when the package manager resolves the package name; the NameNotFoundException
     * raised when no such package is found is turned into false.
     */
    fun appInstalledOrNot(packageName: String, context: Context): Boolean {
        val pm = context.packageManager
        return try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Always moves the clock back by the absolute value of x months, whatever its sign: x = 3 adds
     * -3 and x = -3 adds -3 too, while x = 0 returns now. Calendar clamps the day to the target
     * month's length, so the 31st minus one month can land on the 30th or earlier.
     */
    fun getDateMinusByX(x: Int): Date {
        val calendar = Calendar.getInstance()
        if (x > 0) {
            calendar.add(Calendar.MONTH, x * -1)
        } else {
            calendar.add(Calendar.MONTH, x)
        }
        return calendar.time
    }

    /**
     * Formats the date from getDateMinusByX as yyyy-MM-dd, keeping the current time of day out of
     * the result.
     */
    fun getDateStringMinusByX(x: Int): String {
        return SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        ).format(
            getDateMinusByX(x)
        )
    }

    /**
     * Year of the date x months back, so the shift can cross into the previous year: in January, x
     * = 1 gives last year.
     */
    fun getYearFromMonthMinusByX(x: Int): String {
        val date = getDateMinusByX(x)
        return SimpleDateFormat(
            "yyyy",
            Locale.getDefault()
        ).format(
            date
        )
    }

    /**
     * Month number 1 to 12 of that date, parsed from its two-digit text, so "03" becomes 3.
     */
    fun getMonthMinusByX(x: Int): Int {
        val date = getDateMinusByX(x)
        return SimpleDateFormat(
            "MM",
            Locale.getDefault()
        ).format(
            date
        ).toInt()
    }

    /**
     * Reads the top-level "message" field; input that is not a JSON object or lacks that key
     * throws a JSONException, which is logged and turned into null.
     */
    fun getMessageFromJson(message: String): String? {
        return try {
            JSONObject(message).getString("message")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads the whole asset in one read sized by available(), decodes it with the platform default
     * charset and returns null only when opening or reading throws an IOException.
     */
    fun loadJSONFromAsset(activity: Activity, fileName: String): String? {
        var json: String? = null
        try {
            val inputStream: InputStream = activity.assets.open(fileName)
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = buffer.toString(Charset.defaultCharset())
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return json
    }

    /**
     * activeNetworkInfo is null when no network is active, so comparing the nullable isConnected
     * with true yields false there instead of throwing.
     */
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        return networkInfo?.isConnected == true
    }

    fun closeSoftKeyboard(activity: Activity) {
        // Hide the keyboard only when a view has focus
        val view = activity.currentFocus
        if (view != null) {
            val inputManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The focused view's window token identifies which window's input method is hidden;
            // flag 0 asks for no special hide behaviour.
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * The toast is shown first, then stored preferences are cleared before the splash screen is
     * started, and finish() removes this activity so back navigation does not return to it.
     */
    fun doRelogin(context: Activity) {
        val sharedPrefManager = SharedPrefManager(context)
        val message = context.resources.getString(R.string.token_expired)
        showToast(context, message)

        //reset stored data
        sharedPrefManager.resetData()
        //move to splash
        context.startActivity(Intent(context, SplashScreenActivity::class.java))
        context.finish()
    }

    /**
     * Rasterises a drawable resource at its intrinsic size into an ARGB_8888 bitmap and wraps it
     * as a Google Maps BitmapDescriptor; the !! throws if the id resolves to no drawable. Bounds
     * cover the whole canvas so the drawing fills the bitmap.
     */
    fun vectorToBitmap(resources: Resources, vectorResId: Int): BitmapDescriptor {
        val drawable = ResourcesCompat.getDrawable(resources, vectorResId, null)
        val bitmap = Bitmap.createBitmap(
            drawable!!.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }


    /**
     * One day before now, same time of day; Calendar carries the change across month and year
     * ends.
     */
    private fun yesterday(): Date {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, -1)
        return cal.time
    }

    /**
     * One day after now, with the same carrying across month and year ends.
     */
    private fun tomorrow(): Date {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, +1)
        return cal.time
    }

    /**
     * Starts from this week's Monday, so the first loop reaches the previous week's Friday and the
     * second that week's Monday, whatever day today is.
     */
    private fun getLastMondayBeforeLastFridayInDate(): Date {
        // Worked case: on a Wednesday the start is the Monday two days back, the first loop walks
        // three days to Friday and the second four more to Monday, so the result is the Monday
        // seven days before this week's Monday.
        var cal = Calendar.getInstance()
        cal.time = getLastMondayInDate()
        // go back one day at a time until Friday, then until Monday
        while (cal[Calendar.DAY_OF_WEEK] != Calendar.FRIDAY) {
            cal.add(Calendar.DATE, -1)
        }
        while (cal[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
            cal.add(Calendar.DATE, -1)
        }
        return cal.time
    }

    /**
     * One month back from now; getFirstDateOfLastMonth uses only its year and month.
     */
    private fun getLastMonthInDate(): Date {
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, -1)
        return cal.time
    }


    /**
     * Starts from this week's Monday, so the result is the previous week's Friday.
     */
    private fun getLastFridayInDate(): Date {
        // From this week's Monday the loop always takes exactly three steps back, through Sunday
        // and Saturday to Friday, keeping the current time of day.
        var cal = Calendar.getInstance()
        cal.time = getLastMondayInDate()
        // go back one day at a time while it is not Friday
        while (cal[Calendar.DAY_OF_WEEK] != Calendar.FRIDAY) {
            cal.add(Calendar.DATE, -1)
        }
        return cal.time
    }


    /**
     * Returns today itself when today is Monday; otherwise it steps back at most six days, keeping
     * the current time of day.
     */
    private fun getLastMondayInDate(): Date {
        var cal = Calendar.getInstance()
        // go back one day at a time while it is not Monday
        while (cal[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
            cal.add(Calendar.DATE, -1)
        }
        return cal.time
    }

    /**
     * Day of month of now as two digits.
     */
    fun getDay(): String {
        val simpleDateFormat = SimpleDateFormat("dd")
        return simpleDateFormat.format(Date())
    }

    fun getMonth(): String {
        val simpleDateFormat = SimpleDateFormat("MM", Locale.getDefault())
        return simpleDateFormat.format(Date())
    }

    fun getYear(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy", Locale.getDefault())
        return simpleDateFormat.format(Date())
    }

    /**
     * Parses the first day of this month and steps back one day, so Calendar rolls the month and
     * year: the first of January gives the 31st of December of the previous year.
     */
    fun getLastDateOfLastMonth(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val convertedDate = sdf.parse(getFirstDateOfThisMonth())
        val cal = Calendar.getInstance()
        cal.time = convertedDate
        cal.add(Calendar.DATE, -1)
        return sdf.format(cal.time)
    }

    /**
     * Day clamping in getLastMonthInDate never changes the month, so appending "-01" to its
     * yyyy-MM gives the first of last month; the 31st of March goes to late February and yields
     * February's first.
     */
    fun getFirstDateOfLastMonth(): String {
        val monthLast = getLastMonthInDate()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        return simpleDateFormat.format(monthLast) + "-01"
    }

    /**
     * Builds yyyy-MM-dd for day one of the current month, the exact shape getLastDateOfLastMonth
     * parses back.
     */
    fun getFirstDateOfThisMonth(): String {
        return getYear() + "-" + getMonth() + "-01"
    }

    /**
     * Formats the Monday of the week before this one; with getLastFriday the two dates bound the
     * previous Monday-to-Friday week.
     */
    fun getSecondLastMonday(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return simpleDateFormat.format(getLastMondayBeforeLastFridayInDate())
    }

    /**
     * Formats the previous week's Friday found from this week's Monday.
     */
    fun getLastFriday(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return simpleDateFormat.format(getLastFridayInDate())
    }

    /**
     * Formats this week's Monday, which is today on a Monday.
     */
    fun getLastMonday(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return simpleDateFormat.format(getLastMondayInDate())
    }

    /**
     * Parses with an English-locale formatter and formats with the default one; Calendar carries
     * month ends, so a month's last day gives the next month's first. An unparseable string throws
     * a ParseException, which is not caught here.
     */
    fun getTomorrowFromDateString(dateString: String): String {
        val convertedDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateString)
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val cal = Calendar.getInstance()
        cal.time = convertedDate
        cal.add(Calendar.DATE, +1)
        return sdf.format(cal.time)
    }

    /**
     * Yesterday relative to the device clock, as yyyy-MM-dd.
     */
    fun getYesterdayDateString(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(yesterday())
    }

    fun getTodayDateString(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(Date())
    }

    /**
     * Current year and month as yyyy-MM, the prefix isMonthYearSame compares against.
     */
    fun getYearMonthNowString(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        return dateFormat.format(Date())
    }

    /**
     * Compares the first seven characters of the input, its yyyy-MM prefix, with the current year
     * and month; input shorter than seven characters throws StringIndexOutOfBoundsException.
     */
    fun isMonthYearSame(date: String): Boolean {
        val yearMonthNow = getYearMonthNowString()
        val subStr = date.substring(0, 7)
        return yearMonthNow == subStr
    }

    /**
     * time is milliseconds since the epoch; the result is the clock hour and minute of that
     * instant in the device time zone, joined with localized hour and minute words. On any
     * exception the exception text itself is returned.
     */
    fun getDateTimeFromEpoch(context: Context, time: Long): String {
        return try {
            val dateFormatHour = SimpleDateFormat("HH", Locale.getDefault())
            val dateFormatMinute = SimpleDateFormat("mm", Locale.getDefault())
            val date = Date(time)
            val hour = dateFormatHour.format(date)
            val minute = dateFormatMinute.format(date)
            "$hour ${context.resources.getString(R.string.time_hour)} $minute ${context.resources.getString(
                R.string.time_minute
            )}"
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Same hour and minute extraction as getDateTimeFromEpoch, but with fixed English words and no
     * Context.
     */
    fun getDateTimeFromEpochForTest(time: Long): String {
        return try {
            val dateFormatHour = SimpleDateFormat("HH", Locale.getDefault())
            val dateFormatMinute = SimpleDateFormat("mm", Locale.getDefault())
            val date = Date(time)
            val hour = dateFormatHour.format(date)
            val minute = dateFormatMinute.format(date)
            "$hour Hour $minute Minute"
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Each direction covers 45 degrees and rounding picks the nearest: 100 degrees gives 100 / 45
     * = 2.22, rounded to 2, "E"; 350 gives 7.78, rounded to 8, which is why "N" appears again as
     * the ninth entry.
     */
    fun getDirection(context: Context, directionInDegrees: Double): String {
        val directions = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW", "N")
        return directions[(directionInDegrees % 360 / 45).roundToInt()]
    }

    fun showToast(context: Context, text: String) {
        Toast.makeText(
            context,
            text,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Any ASCII letter returns the input unchanged; otherwise it is parsed as a Double and
     * formatted with German symbols, a dot every three digits and a comma before decimals, so
     * "1234567" becomes "1.234.567". Null throws at the !!, and letter-free text that is not a
     * number throws NumberFormatException.
     */
    fun getNumberFormattingDotIn3EachDigits(number: String?): String {
        val pattern: String = "[a-zA-Z]"
        val regex = Regex(pattern)
        val matches: Sequence<MatchResult> = regex.findAll(number!!)
        val count = matches.count()
        return if (count > 0) {
            number
        } else {
            val locale = Locale.GERMANY
            val symbols: DecimalFormatSymbols = DecimalFormatSymbols(locale)
            val df = DecimalFormat()
            df.groupingSize = 3
            df.decimalFormatSymbols = symbols
            df.format(number.toDouble())
        }
    }

    /**
     * Only exact two-digit keys match, so "1" or "13" give an empty string; getDateFormatting2 and
     * getMonth3DigitFromDateString rely on this lookup.
     */
    fun getMonthNameFromStringNumber(month: String): String {
        return if (month == "01") {
            "Jan"
        } else if (month == "02") {
            "Feb"
        } else if (month == "03") {
            "Mar"
        } else if (month == "04") {
            "Apr"
        } else if (month == "05") {
            "May"
        } else if (month == "06") {
            "Jun"
        } else if (month == "07") {
            "Jul"
        } else if (month == "08") {
            "Aug"
        } else if (month == "09") {
            "Sep"
        } else if (month == "10") {
            "Oct"
        } else if (month == "11") {
            "Nov"
        } else if (month == "12") {
            "Des"
        } else {
            ""
        }
    }

    /**
     * Same two-digit keys as the short lookup, but returns full month names from string resources,
     * so they follow the app's language; anything else gives "".
     */
    fun getFullMonthNameFromStringNumber(context: Context, month: String): String {
        return if (month == "01") {
            context.resources.getString(R.string.month_january)
        } else if (month == "02") {
            context.resources.getString(R.string.month_february)
        } else if (month == "03") {
            context.resources.getString(R.string.month_march)
        } else if (month == "04") {
            context.resources.getString(R.string.month_april)
        } else if (month == "05") {
            context.resources.getString(R.string.month_may)
        } else if (month == "06") {
            context.resources.getString(R.string.month_june)
        } else if (month == "07") {
            context.resources.getString(R.string.month_july)
        } else if (month == "08") {
            context.resources.getString(R.string.month_augusts)
        } else if (month == "09") {
            context.resources.getString(R.string.month_september)
        } else if (month == "10") {
            context.resources.getString(R.string.month_october)
        } else if (month == "11") {
            context.resources.getString(R.string.month_november)
        } else if (month == "12") {
            context.resources.getString(R.string.month_december)
        } else {
            ""
        }
    }

    /**
     * Slices fixed positions of a yyyy-MM-dd prefix, year at 0 to 4, month at 5 to 7 and day at 8
     * to 10, and rearranges them as short month name, day and year; strings shorter than ten
     * characters throw.
     */
    fun getDateFormatting2(myDate: String): String {
        val month = myDate.substring(5, 7)
        val monthName = getMonthNameFromStringNumber(month)
        val day = myDate.substring(8, 10)
        val year = myDate.substring(0, 4)
        return "$monthName, $day $year"
    }

    /**
     * Same slicing as getDateFormatting2, ordered as day, full localized month name and year.
     */
    fun getDateFormatting3(context: Context, myDate: String): String {
        val day = myDate.substring(8, 10)
        val month = myDate.substring(5, 7)
        val monthName = getFullMonthNameFromStringNumber(context, month)
        val year = myDate.substring(0, 4)
        return "$day $monthName $year"
    }

    /**
     * Formats a Date as yyyy-MM-dd, returning "" if formatting throws.
     */
    fun getDateFormatting4(myDate: Date): String {
        return try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            simpleDateFormat.format(myDate)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Parses the text as yyyy-MM-dd, takes its MM field and maps it to the short name; unparseable
     * text is logged and gives "".
     */
    fun getMonth3DigitFromDateString(myDate: String): String {
        return try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val date = simpleDateFormat.parse(myDate)
            val simpleDateFormat2 = SimpleDateFormat("MM", Locale.getDefault())
            val stringDate = simpleDateFormat2.format(date)
            getMonthNameFromStringNumber(stringDate)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into "dd/MM/yy", dropping the time; both formatters are pinned
     * to English, and any failure gives "".
     */
    fun getDateFormatting(myDate: String): String {
        return try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            val date = simpleDateFormat.parse(myDate)
            SimpleDateFormat("dd/MM/yy", Locale.ENGLISH).format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Expects a timestamp with a literal T and fractional seconds; the output is
     * day-month-two-digit-year, a newline, then the 24-hour HH:mm time.
     */
    fun getDateFormatting4WithClock(myDate: String): String {
        return try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH)
            val date = simpleDateFormat.parse(myDate)
            val day = SimpleDateFormat("dd", Locale.ENGLISH).format(date)
            val month = SimpleDateFormat("MM", Locale.ENGLISH).format(date)
            val year = SimpleDateFormat("yy", Locale.ENGLISH).format(date)
            val clock = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date)
            "$day-$month-$year\n$clock"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * typeGroup 0 keeps all, 1 keeps scores above 70, 2 keeps above 40 up to 70 and 3 keeps 40 and
     * below, so 40.0 lands in group 3 and 70.0 in group 2; any other value returns an empty list.
     * A null score throws at the !! for groups 1 to 3.
     */
    fun filterDataScoreDriver(dataAll: ArrayList<DataScorecardDriver>, typeGroup: Int): ArrayList<DataScorecardDriver> {
        val data = ArrayList<DataScorecardDriver>()
        dataAll.forEach {
            when (typeGroup) {
                0 -> {
                    data.add(it)
                }
                1 -> {
                    if (it.score!! > 70.0) {
                        data.add(it)
                    }
                }
                2 -> {
                    if (it.score!! > 40.0 && it.score!! <= 70.0) {
                        data.add(it)
                    }
                }
                3 -> {
                    if (it.score!! <= 40.0) {
                        data.add(it)
                    }
                }
            }
        }

        return data
    }

    /**
     * Same grouping for vehicles, except that 40 itself lands in group 2 and group 3 needs a score
     * below 40; 70 still belongs to group 2.
     */
    fun filterDataScore(dataAll: ArrayList<DataScorecardVehicle>, typeGroup: Int): ArrayList<DataScorecardVehicle> {
        val data = ArrayList<DataScorecardVehicle>()
        dataAll.forEach {
            when (typeGroup) {
                0 -> {
                    data.add(it)
                }
                1 -> {
                    if (it.score!! > 70) {
                        data.add(it)
                    }
                }
                2 -> {
                    if (it.score!! >= 40 && it.score!! <= 70) {
                        data.add(it)
                    }
                }
                3 -> {
                    if (it.score!! < 40) {
                        data.add(it)
                    }
                }
            }
        }

        return data
    }

    /**
     * Rounds up toward positive infinity: "2.1" gives 3 and "-2.5" gives -2; non-numeric text
     * throws NumberFormatException.
     */
    fun roundNumber(number: String): Int {
        return Math.ceil(number.toDouble()).toInt()
    }

    fun getDurationBreakdown(totalSeconds: Long): String {
        if (totalSeconds < 0) {
            throw IllegalArgumentException("Duration must be greater than zero!")
        }
        // Each value is the total converted to a coarser unit and, below hours, wrapped by its
        // modulus. For example, 3725 seconds gives 3725 / 3600 = 1, then 62 % 60 = 2, then 3725 %
        // 60 = 5, so the result is "1h 2m 5s"; whole days count as 24 hours each. Negative input
        // throws before any formatting.
        val hours = TimeUnit.SECONDS.toHours(totalSeconds)
        val minutesOfHour = TimeUnit.SECONDS.toMinutes(totalSeconds) % 60
        val seconds = TimeUnit.SECONDS.toSeconds(totalSeconds) % 60
        // %s prints each long without padding, so 65 seconds gives "0h 1m 5s".
        return String.format(
            "%sh %sm %ss",
            hours,
            minutesOfHour,
            seconds
        )
    }

    fun servicesValue(word: String): String {
        return word.replace("_", " ").replace("I", "")
    }
}
