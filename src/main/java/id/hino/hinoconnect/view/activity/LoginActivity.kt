/*
 * Runs the login screen: it checks the username and password, passes them to LoginPresenter, and
 * handles the presenter's callbacks through LoginInterface. The presenter is created in onCreate
 * and disposed in onDestroy. Choosing a language saves the locale with LanguageHelper and
 * relaunches this screen so it is shown in that language. On a successful login, the login flag
 * and token are written to SharedPrefManager, MainActivity is started, and this activity finishes.
 * Validation, server and network errors all appear in tvErrorMessage.
 */
package id.hino.hinoconnect.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import id.hino.connect.R
import id.hino.connect.databinding.ActivityLoginBinding
import id.hino.hinoconnect.model.login.LoginModel
import id.hino.hinoconnect.model.loginv2.LoginModelV2
import id.hino.hinoconnect.presenter.login.LoginInterface
import id.hino.hinoconnect.presenter.login.LoginPresenter
import id.hino.hinoconnect.utils.BaseActivity
import id.hino.hinoconnect.utils.LanguageHelper
import id.hino.connect.utils.SharedPrefManager
import id.hino.hinoconnect.utils.UtilsManager

class LoginActivity : BaseActivity(), LoginInterface {

    private lateinit var binding: ActivityLoginBinding

    private lateinit var presenter: LoginPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        presenter = LoginPresenter(this)

        val prefManager = SharedPrefManager(this)
        // Falls back to "in" when no language has been saved, so the Indonesian option is
        // highlighted on first launch.
        val lang = prefManager.pref.getString(prefManager.KEY_LANGUAGE, "in")
        setLangButtonColor(lang!!)

        binding.rellayIndonesiaLang.setOnClickListener {
            setLangButtonColor("in")
            LanguageHelper.setNewLocale(this, "in")
            // Finishing and then starting this activity again with its own intent rebuilds the
            // screen, so the new locale is applied to every string.
            finish()
            startActivity(intent)
        }

        binding.rellayEnglishLang.setOnClickListener {
            setLangButtonColor("en")
            LanguageHelper.setNewLocale(this, "en")
            finish()
            startActivity(intent)
        }
    }

    private fun setLangButtonColor(lang: String) {
        // Any code other than "en" or "in" changes neither option, so the earlier highlight stays.
        when (lang) {
            "en" -> {
                binding.ivBorderIdLang.background = ContextCompat.getDrawable(this, R.drawable.border_grey_not_selected)
                binding.ivCheckIdLang.visibility = View.GONE
                binding.ivBorderEnLang.background = ContextCompat.getDrawable(this, R.drawable.border_color_primary_dark)
                binding.ivCheckEnLang.visibility = View.VISIBLE
            }
            "in" -> {
                binding.ivBorderIdLang.background = ContextCompat.getDrawable(this, R.drawable.border_color_primary_dark)
                binding.ivCheckIdLang.visibility = View.VISIBLE
                binding.ivBorderEnLang.background = ContextCompat.getDrawable(this, R.drawable.border_grey_not_selected)
                binding.ivCheckEnLang.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.disposeThis()
    }

    /**
     * The login button is hidden while the progress bar shows, so it cannot be tapped again until
     * hideLoading runs.
     */
    override fun showLoading() {
        binding.btnLogin.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.btnLogin.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    override fun loginCallFinishedV2(loginModel: LoginModelV2) {
        val context = this
        val prefManager = SharedPrefManager(context)
        prefManager.setLogin(true)
        // The V2 token is saved with a "Bearer " prefix and no status check. loginCallFinished, by
        // contrast, saves data.token exactly as received.
        prefManager.setToken("Bearer " + loginModel.accessToken.toString())
        startActivity(Intent(context, MainActivity::class.java))
        finish()
    }

    override fun loginCallFinished(loginModel: LoginModel) {
        // When status is false, the user stays on this screen and the server's message is shown.
        if (loginModel.status) {
            val context = this
            val prefManager = SharedPrefManager(context)
            prefManager.setLogin(true)
            prefManager.setToken(loginModel.data.token)
            startActivity(Intent(context, MainActivity::class.java))
            finish()
        } else {
            binding.tvErrorMessage.text = loginModel.message.toString()
            binding.tvErrorMessage.visibility = View.VISIBLE
        }
    }

    override fun showError(msg: String) {
        // When the device is offline, the generic connection message replaces msg.
        val isOnline = UtilsManager.isOnline(this)
        if (!isOnline) {
            binding.tvErrorMessage.text = resources.getString(R.string.check_internet_connection)
        } else {
            binding.tvErrorMessage.text = msg
        }
        binding.tvErrorMessage.visibility = View.VISIBLE
    }

    /**
     * Both fields are trimmed, so input made only of spaces counts as empty. For example, username
     * "  " with password "x" shows fill_username, and only two non-empty values reach the
     * presenter.
     */
    fun gotoMainActivity(view: View) {
        val username = binding.etUsername.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()

        // The earlier error is cleared first, so a successful attempt leaves no old message on
        // screen.
        binding.tvErrorMessage.visibility = View.GONE
        if (username.isNotEmpty() && password.isNotEmpty()) {
            presenter.loginToServer(username, password)
        } else if (username.isEmpty() && password.isNotEmpty()) {
            binding.tvErrorMessage.visibility = View.VISIBLE
            binding.tvErrorMessage.text = resources.getString(R.string.fill_username)
        } else if (username.isNotEmpty() && password.isEmpty()) {
            binding.tvErrorMessage.visibility = View.VISIBLE
            binding.tvErrorMessage.text = resources.getString(R.string.fill_password)
        } else {
            binding.tvErrorMessage.visibility = View.VISIBLE
            binding.tvErrorMessage.text = resources.getString(R.string.fill_username_password)
        }
    }
}
