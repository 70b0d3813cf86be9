package com.evladex.daouoffice

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/**
 * The start as Android runs it: the Application, the launcher IntroActivity, the consent screen
 * and the permission checks, then LoginActivity showing the server-address screen.
 */
@RunWith(AppTestRunner::class)
class StartPathTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun launcherReachesServerAddressScreen() {
        StartDriver.grantPermissions()
        val screen = StartDriver.launch()
        assertEquals("LoginActivity", screen.javaClass.simpleName)
        assertTrue(StartDriver.fragments(screen).toString(), "LoginServerFragment" in StartDriver.fragments(screen))
    }
}
