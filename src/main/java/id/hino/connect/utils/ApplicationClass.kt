/*
 * Wraps the app's base context in the saved language before any component starts, and reapplies
 * that language whenever the device configuration changes. It also turns on compat vector
 * drawables from resources.
 */
package id.hino.connect.utils

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate

class ApplicationClass : Application() {

    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LanguageHelper.setLocale(base))
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The returned context is not used here, so only the default locale change and, on older
        // APIs, the in-place resource update take effect.
        LanguageHelper.setLocale(this)
        Log.d("AppClass", "onConfigurationChanged")
    }
}
