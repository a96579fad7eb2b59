/*
 * Shows the alarm list loaded through NotificationPresenter, with unread alarms above read ones in
 * a single RecyclerView. onCreate builds the two adapters and the combined list, then asks the
 * presenter to load with the stored token. The presenter reports back through the
 * NotificationInterface callbacks for loading, error, result and an unauthorized reply. The
 * presenter is released in onDestroy, so onCreate must have set it first.
 */
package id.hino.connect.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import id.hino.connect.R
import id.hino.connect.model.notificationV2.NotificationModelV2
import id.hino.connect.presenter.notification.NotificationInterface
import id.hino.connect.presenter.notification.NotificationPresenter
import id.hino.connect.utils.BaseActivity
import id.hino.connect.utils.Constant
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager
import id.hino.connect.view.adapter.NotificationAdapter

/**
 * Lists the alarms of api/notification. Back returns to the dashboard, since DashboardFragment
 * finishes its host before opening this screen.
 */
class NotificationActivity : BaseActivity(), NotificationInterface {

    private lateinit var presenter: NotificationPresenter
    private lateinit var adapterUnread: NotificationAdapter
    private lateinit var adapterRead: NotificationAdapter
    private lateinit var progressBar: ProgressBar
    private lateinit var tvErrorMessage: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        progressBar = findViewById(R.id.progressBar)
        tvErrorMessage = findViewById(R.id.tvErrorMessage)

        // NotificationAdapter colours a whole list alike, so unread and read alarms get a list each.
        adapterUnread = NotificationAdapter(arrayListOf(), this, Constant.NotificationType.UNREAD)
        adapterRead = NotificationAdapter(arrayListOf(), this, Constant.NotificationType.READ)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // ConcatAdapter places every unread row before every read row in one scroll.
        recyclerView.adapter = ConcatAdapter(adapterUnread, adapterRead)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }

        presenter = NotificationPresenter(this, this)
        // The token is passed as stored and is an empty string when none was saved.
        presenter.getNotification(SharedPrefManager(this).token)
    }

    override fun onBackPressed() {
        // Opens MainActivity with goto set to dashboard, then finishes, instead of the default
        // behaviour of only finishing.
        startActivity(Intent(this, MainActivity::class.java).putExtra("goto", "dashboard"))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the presenter's pending work when the screen goes away.
        presenter.disposeThis()
    }

    override fun showNotifLoading() {
        progressBar.visibility = View.VISIBLE
        // A new load hides any error text left over from an earlier failure.
        tvErrorMessage.visibility = View.GONE
    }

    override fun hideNotifLoading() {
        progressBar.visibility = View.GONE
    }

    override fun showNotifError(msg: String) {
        tvErrorMessage.text = msg
        tvErrorMessage.visibility = View.VISIBLE
    }

    override fun callNotifFinished(model: NotificationModelV2) {
        // A null data or list becomes empty, which clears both adapters.
        val alarms = model.data?.dataNotif.orEmpty()
        // The test read != true sends null as well as false to the unread list. For example, read
        // values true, null and false give one read row and two unread rows.
        adapterUnread.setNewData(ArrayList(alarms.filter { it.read != true }))
        adapterRead.setNewData(ArrayList(alarms.filter { it.read == true }))
    }

    override fun onTokenNotifUnauthorized() {
        UtilsManager.doRelogin(this)
    }
}
