package com.rallevik.ets.workinsync.common.models
