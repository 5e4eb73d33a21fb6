/*
 * Application entry that hands base-context attachment, then creation, to AppInitializer and
 * afterwards ModuleInitializer; monitoring calls mark application start and the beginning and end
 * of onCreate, so all initialization falls between them.
 */
package com.zaldanor.app

import android.app.Application
import android.content.Context
import app.main.AppInitializer
import com.apm.core.tools.monitor.jobs.activity.AsmActivityHelper
import modules.ModuleInitializer

class App : Application() {
    init {
        AsmActivityHelper.recordAtApplicationStart()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppInitializer.attachBaseContext(this)
    }

    override fun onCreate() {
        AsmActivityHelper.recordAtApplicationOnCreateStart()
        super.onCreate()
        
        // Initialize core app components
        AppInitializer.initialize(this)
        
        // Initialize modules
        ModuleInitializer.init(this)
        AsmActivityHelper.recordAtApplicationOnCreateEnd()
    }
}
