/*
 * Signs the user in and lets them choose the app language first. onCreate first checks for a
 * sign-in redirect carrying an id_token and a state that matches the one saved under
 * CognitoActivity.KEY_STATE; on a match it stores the token and opens MainActivity. LoginPresenter
 * handles username and password sign-in and answers through the LoginInterface callbacks, which
 * save the session and open MainActivity or show an error. The language buttons set a new locale
 * and restart this screen with the same intent.
 */
package id.hino.connect.view.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import id.hino.connect.R
import id.hino.connect.databinding.ActivityLoginBinding
import id.hino.connect.model.login.LoginModel
import id.hino.connect.model.loginv2.LoginModelV2
import id.hino.connect.presenter.cognito.CognitoActivity
import id.hino.connect.presenter.login.LoginInterface
import id.hino.connect.presenter.login.LoginPresenter
import id.hino.connect.utils.BaseActivity
import id.hino.connect.utils.LanguageHelper
import id.hino.connect.utils.SharedPrefManager
import id.hino.connect.utils.UtilsManager

class LoginActivity : BaseActivity(), LoginInterface {

    lateinit var binding: ActivityLoginBinding
    private lateinit var presenter: LoginPresenter

    /**
     * Initialize views
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Handle intent from redirect URL
        val intent = this.intent
        val intentUri: Uri? = intent?.data
        // Parameters after "#" are not query parameters, so swapping "#" for "?" lets
        // getQueryParameter read them: ".../login#id_token=abc&state=xyz" becomes
        // ".../login?id_token=abc&state=xyz". With no data, toString gives "null", so it is the
        // null check on intentUri that skips this block.
        val data = Uri.parse(intentUri.toString().replace("#", "?"))
        if (intentUri != null && data != null) {
            val token = data.getQueryParameter("id_token")
            val context: Context = this
            val session = SharedPrefManager(context)
            // Only the answer to the sign-in that CognitoActivity started, once, with a token
            val state = session.pref.getString(CognitoActivity.KEY_STATE, null)
            // Because the state is cleared before the comparison, a language restart that reuses
            // this same intent finds no saved state and falls through to the normal login screen.
            session.setSharedPref(CognitoActivity.KEY_STATE, null)
            if (token != null && state != null && state == data.getQueryParameter("state")) {
                session.isLogin = true
                session.token = "Bearer $token"
                startActivity(Intent(context, MainActivity::class.java))
                // finish() does not end onCreate, so the presenter and the language setup below
                // still run for this instance.
                finish()
            }
        }

        val context: Context = this
        presenter = LoginPresenter(this, context)

        // Restore the saved language selection, defaulting to Indonesian
        val session = SharedPrefManager(context)
        val language = session.pref.getString(session.KEY_LANGUAGE, "in")
        setLangButtonColor(language!!)

        // Set language button's configurations
        binding.rellayIndonesiaLang.setOnClickListener { view: View ->
            setLangButtonColor("in")
            LanguageHelper.setNewLocale(
                this,
                "in"
            )
            // Finishing and starting the same intent rebuilds the screen after the locale change.
            finish()
            startActivity(intent)
        }

        // Set language button's configurations
        binding.rellayEnglishLang.setOnClickListener { view: View ->
            setLangButtonColor("en")
            LanguageHelper.setNewLocale(
                this,
                "en"
            )
            finish()
            startActivity(intent)
        }
    }

    // Handle language button's background selection color
    private fun setLangButtonColor(lang: String) {
        // Only "en" and "in" change the highlight; any other value leaves both borders and checks
        // as they were. The login button listener below is still set in every case.
        if(lang == "en"){
            binding.ivBorderIdLang.background = ContextCompat.getDrawable(this, R.drawable.border_grey_not_selected)
            binding.ivCheckIdLang.visibility = View.GONE
            binding.ivBorderEnLang.background = ContextCompat.getDrawable(this, R.drawable.border_color_primary_dark)
            binding.ivCheckEnLang.visibility = View.VISIBLE
        } else if (lang == "in"){
            binding.ivBorderIdLang.background = ContextCompat.getDrawable(this, R.drawable.border_color_primary_dark)
            binding.ivCheckIdLang.visibility = View.VISIBLE
            binding.ivBorderEnLang.background = ContextCompat.getDrawable(this, R.drawable.border_grey_not_selected)
            binding.ivCheckEnLang.visibility = View.GONE
        }

        // The login button gets its listener here, not in onCreate, so it only works after
        // setLangButtonColor has run once. It opens CognitoActivity, whose saved state is what the
        // redirect check in onCreate compares.
        binding.btnLogin.setOnClickListener { view ->
            val intent = Intent(this, CognitoActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.disposeThis()
    }

    override fun showLoading() {
        binding.btnLogin.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.btnLogin.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    override fun loginCallFinishedV2(loginModel: LoginModelV2) {
        val context: Context = this
        val session = SharedPrefManager(context)
        session.isLogin = true
        // This path adds the "Bearer " prefix, as the redirect path does, whereas
        // loginCallFinished stores data.token unchanged.
        session.token = "Bearer ${loginModel.accessToken}"
        startActivity(Intent(context, MainActivity::class.java))
        finish()
    }

    override fun loginCallFinished(loginModel: LoginModel) {
        // With a false status the server message is shown and the user stays on this screen.
        if (loginModel.status) {
            val context: Context = this
            val session = SharedPrefManager(context)
            session.isLogin = true
            session.token = loginModel.data.token
            startActivity(Intent(context, MainActivity::class.java))
            finish()
        } else {
            binding.tvErrorMessage.text = loginModel.message.toString()
            binding.tvErrorMessage.visibility = View.VISIBLE
        }
    }


    override fun showError(msg: String) {
        // When the device is offline, the connection message replaces msg.
        if (!UtilsManager.isOnline(this)) {
            binding.tvErrorMessage.text = getString(R.string.check_internet_connection)
        } else {
            binding.tvErrorMessage.text = msg
        }
        binding.tvErrorMessage.visibility = View.VISIBLE
    }

    fun gotoMainActivity(view: View) {
        val username = binding.etUsername.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()

        // The old error is hidden first, and each failed check below shows it again with its own
        // text. Inputs are trimmed, so a username of "  " with password "x" counts as empty and
        // shows fill_username.
        binding.tvErrorMessage.visibility = View.GONE
        if (username.isNotEmpty() && password.isNotEmpty()) {
            presenter.loginToServer(username, password)
        } else if (username.isEmpty() && password.isNotEmpty()) {
            binding.tvErrorMessage.visibility = View.VISIBLE
            binding.tvErrorMessage.text = getResources().getString(R.string.fill_username)
        } else if (username.isNotEmpty() && password.isEmpty()) {
            binding.tvErrorMessage.visibility = View.VISIBLE
            binding.tvErrorMessage.text = getResources().getString(R.string.fill_password)
        } else {
            binding.tvErrorMessage.visibility = View.VISIBLE
            binding.tvErrorMessage.text = getResources().getString(R.string.fill_username_password)
        }
    }
}
