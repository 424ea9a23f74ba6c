package com.rallevik.ets.utils.tripreminder.service
