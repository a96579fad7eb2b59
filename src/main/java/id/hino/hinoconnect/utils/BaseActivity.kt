/*
 * Activities extending this have their base context rewrapped with the saved language before
 * attachment.
 */
package id.hino.hinoconnect.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(LanguageHelper.setLocale(base))
    }
}
