package com.rallevik.ets.controllers

import android.app.Application

/**
 * The app's Application base. RalleVikApplication installs MultiDex itself in attachBaseContext,
 * so this class adds nothing to android.app.Application.
 */
open class MultiDexApplication : Application()
