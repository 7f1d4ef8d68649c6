package com.draratix.android.sdk.core.js

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuickJSEngineTest {
    @Test
    fun evaluatesScriptsAndReportsErrors() = runBlocking {
        val engine = QuickJSEngine(Dispatchers.IO)
        val errors = mutableListOf<String>()
        engine.addListener(object : JsEngineListener {
            override fun onError(message: String) {
                errors.add(message)
            }
        })
        // The engine is ready as soon as it is built, with no separate start call.
        assertTrue(engine.isReady())
        assertTrue(engine.loadSharedJS("function add(a, b) { return a + b; }"))
        assertEquals(5, (engine.evaluateForResponse("add(2, 3)") as Number).toInt())

        val sink = mutableListOf<Any?>()
        // The script reaches this Kotlin list as "sink" and changes the list in place.
        engine.exposeObject(sink, "sink")
        engine.evaluate("sink.add('from js')")
        assertEquals(listOf("from js"), sink)

        // A failing script returns null and reports once through the listener instead of throwing.
        assertNull(engine.evaluateScript("missing()"))
        assertEquals(1, errors.size)
        assertTrue(errors[0], errors[0].contains("missing"))
        engine.close()
    }
}
