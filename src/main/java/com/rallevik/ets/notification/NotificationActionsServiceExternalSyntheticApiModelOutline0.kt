package com.rallevik.ets.notification
