package com.evladex.daouoffice.sync.domain.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.evladex.daouoffice.sync.domain.adapter.DOCalendarSyncAdapter

/**
 * The adapter is built lazily on first bind and reused for later binds.
 */
class DOCalendarSyncService : Service() {

    private val calendarSyncAdapter: DOCalendarSyncAdapter by lazy {
        createCalendarSyncAdapter()
    }

    // The adapter the lazy above builds, under the name the merged lambdas call.
    fun createCalendarSyncAdapter() = DOCalendarSyncAdapter(applicationContext, true)

    override fun onBind(p0: Intent?): IBinder? {
        return calendarSyncAdapter.syncAdapterBinder
    }

}
