/*
 * Shows the splash layout, fetches a client id from the server and stores it, then asks the server
 * for a popup message before moving on to the main or login screen. The two requests run one after
 * the other: the popup check starts only after the client id request returns 200. Both requests
 * are held in the one disposable field, so onDestroy cancels whichever was started last. A non-200
 * client id reply shows the server's error text in a toast and goes no further. Otherwise the next
 * screen opens only when a 2.5-second bounce animation ends, which starts either at once or after
 * the user confirms the popup.
 */
package id.hino.connect.view.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.animation.BounceInterpolator
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import id.hino.connect.R
import id.hino.connect.network.LogInterface
import id.hino.connect.utils.BaseActivity
import id.hino.connect.utils.SharedPrefManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

class SplashScreenActivity : BaseActivity() {

    /**
     * Duration in milliseconds, so 2500 gives a 2.5-second animation before the next screen opens.
     */
    val ANIMATION_DURATION = 2500.toLong()

    lateinit var apiService: LogInterface
    /**
     * checkPopupMessage overwrites this with its own request, so only the request started last is
     * disposed in onDestroy.
     */
    private var disposable: Disposable? = null

    private lateinit var sharedPref: SharedPrefManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        apiService = LogInterface.create(this)
        sharedPref = SharedPrefManager(this)
        getClientId()
    }

    override fun onDestroy() {
        // A reply that comes after the splash screen closed shows no dialog and opens no screen.
        disposable?.dispose()
        super.onDestroy()
    }

    private fun getClientId() {
        // Network work runs on the io scheduler and the reply is handled on the main thread, where
        // dialogs and toasts can be shown.
        disposable = apiService.getCognitoClientId()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.code() == 200) {
                        sharedPref.setCognitoClientId(response.body()?.data)
                        checkPopupMessage()
                    } else {
                        // A non-200 error body is read as JSON, and its "error" field becomes the
                        // toast text.
                        val jsonObject = JSONObject(response.errorBody()!!.string())
                        val message = jsonObject.getString("error")
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    // The dialog cannot be cancelled, so Retry is the only way on. Retry calls
                    // getClientId again, which replaces the stored disposable.
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("Error")
                    builder.setMessage("App checking failed, please retry!")
                    builder.setPositiveButton("Retry") { dialog, _ ->
                        getClientId()
                        dialog.dismiss()
                    }
                    builder.setCancelable(false)
                    builder.show()
                }
            )
    }

    private fun startAnimation() {
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)

        valueAnimator.interpolator = BounceInterpolator()
        valueAnimator.duration = ANIMATION_DURATION

        val context = this
        // Login state is read when the animation is set up, not when it ends, so the target screen
        // is fixed from this point.
        val intent =
            if (SharedPrefManager(context).isLoggedIn()) {
                Intent(context, MainActivity::class.java)
            } else {
                Intent(context, LoginActivity::class.java)
            }

        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Only the end callback navigates. finish removes the splash screen from the back
            // stack.
            override fun onAnimationEnd(animation: Animator) {
                startActivity(intent)
                finish()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        valueAnimator.start()
    }

    private fun checkPopupMessage() {
        disposable = apiService.checkPopup()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.body() != null && response.body()?.status_code == 200) {
                        val todayDate = Date()
                        // Server times must match this pattern and are read in the device's
                        // default time zone.
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val endDate = response.body()?.data?.endTime?.let { dateFormat.parse(it) }
                        val forceUpdateStartDate = response.body()?.data?.forceUpdateStart?.let { dateFormat.parse(it) }
                        val dialog = Dialog(this)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.custom_dialog)
                        dialog.setCancelable(false)
                        val button = dialog.findViewById<Button>(R.id.btn_ok)
                        // The popup is shown only while the current time is before endTime.
                        // Otherwise the animation starts at once and the dialog is never shown.
                        if ( endDate != null && (todayDate.compareTo(endDate) < 0)) {
                            dialog.findViewById<TextView>(R.id.title).text = response.body()?.data?.title
                            dialog.findViewById<TextView>(R.id.body).text = response.body()?.data?.body
                            button.setOnClickListener {
                                dialog.dismiss()
                                startAnimation()
                            }
                            dialog.show()
                        } else {
                            startAnimation()
                        }

                        // Once forceUpdateStart has passed, this can only rebind the button,
                        // replacing the dismiss-and-animate listener. It changes what the user
                        // sees only if the branch above showed the dialog.
                        if (forceUpdateStartDate != null && todayDate.compareTo(forceUpdateStartDate) > 0) {
                            val appStoreVersion = response.body()?.data?.apkVersion
                            // Only a known version that differs from 1.8 asks for an update
                            val isNewVersion = appStoreVersion?.contains("1.8") == false
                            if (isNewVersion) {
                                button.text = "UPDATE NOW"
                                button.setOnClickListener {
                                    dialog.dismiss()
                                    // finishAffinity closes every activity in this task, so the
                                    // app does not go on to the next screen after the user leaves
                                    // for the store page.
                                    finishAffinity()
                                    val browserIntent = Intent(Intent.ACTION_VIEW)
                                    browserIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=id.hino.connect&hl=en_US")
                                    startActivity(browserIntent)
                                }
                            }
                        }
                    } else {
                        // An empty body or a status_code other than 200 skips the popup and goes
                        // straight to the animation.
                        startAnimation()
                    }
                },
                {
                    // A failed popup request still lets the user reach the next screen.
                    startAnimation()
                }
            )
    }
}
