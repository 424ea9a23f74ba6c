package com.rallevik.ets.base

import androidx.lifecycle.ViewModel

/** Common parent of the app's view models (StateViewModel builds its state handling on it). */
open class BaseViewModel : ViewModel()
