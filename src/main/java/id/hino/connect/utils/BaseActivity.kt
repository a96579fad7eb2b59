/*
 * Activities extending this get a base context already switched to the saved language.
 */
package id.hino.connect.utils

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LanguageHelper.setLocale(base))
    }
}
