/*
 * Hosts the demo app's screens on top of BaseActivity. The service locator is created before
 * super.onCreate so that it is ready for the base class, and it is created again on a fresh start
 * or when none survived. A non-root instance closes itself unless the isAndroidTest extra is set.
 * Only a fresh start opens the welcome screen.
 */
package com.pelmelin.demo.app.activities

import android.os.Bundle

import com.pelmelin.core.activities.BaseActivity

import app.screens2.WelcomeFragment

import app.support.AppServiceHolder

import app.di.ServiceLocator

import app.prefs.ShareUtils

open class MainActivity : BaseActivity() {
    final override fun getLanguage(): String? = null

    final override fun shouldShowStatusBarInLandscapeMode(): Boolean = false

    final override fun onCreate(savedInstanceState: Bundle?) {
        AppServiceHolder.context = application.applicationContext
        if (savedInstanceState == null || AppServiceHolder.serviceLocator == null) {
            AppServiceHolder.serviceLocator = ServiceLocator(application.applicationContext)
        }

        super.onCreate(savedInstanceState)

        if (!isTaskRoot && !intent.getBooleanExtra("isAndroidTest", false)) {
            finish()
            return
        }

        if (savedInstanceState == null) {
            goTo(WelcomeFragment::class.java, false, null)
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Shared URIs are revoked whenever the activity is destroyed.
        ShareUtils.revokeSharedUris(this)
    }
}
