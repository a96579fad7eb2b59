/*
 * Application subclass that turns on AppCompat vector drawables from resources early and makes the
 * app-wide context use the language saved through LanguageHelper.
 */
package id.hino.hinoconnect.utils

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate

class ApplicationClass : Application() {
    override fun onCreate() {
        super.onCreate()
    }

    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(LanguageHelper.setLocale(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the saved language after a system configuration change.
        LanguageHelper.setLocale(this)
        Log.d("AppClass", "onConfigurationChanged")
    }
}
