/*
 * Hands each hop the trace loop finds to the trace view model, on the main thread: adds it to the
 * hop list, posts the list, then starts the hop's location lookup and ping, which fill it in later.
 */
package com.syvanor.viewmodel

import com.syvanor.data.TraceObj
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TraceDelegator(@JvmField val delegate: TraceRouteViewModel) {
    fun onTrace(obj: TraceObj) {
        delegate.scope.launch(Dispatchers.Main) {
            delegate.traceObjs.value?.add(obj)
            delegate.update()
            delegate.doLocationLookup(obj)
            delegate.doPing(obj)
        }
    }
}
