// Waits (not compiled): a method for setting.SettingJobsTest. It passes only once SettingSimplePasswordActivity
// binds its view model through binding.setSettings(viewModel) (it writes the field `settings`, so nothing rebinds and
// the biometric row stays hidden), and that needs ChatRoomSettingsBinding2.executeBindings to read
// ssidStatusLiveData as the Boolean it is (it casts it to String, line ~264).
    @Test
    fun aFingerprintOpensTheLockWhereTheDeviceHasOne() {
        val setting = setPin("2580")
        val bioRow = (setting.binding as app.binding2.ChatRoomSettingsBinding).headerLayout
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertEquals(View.VISIBLE, bioRow.visibility)
        bioRow.performClick()
        waitFor("biometrics on") { prefs.featurePreference.useBioAuthentication }
        val lock = show(SimplePasswordActivity::class.java, restart().second)
        waitFor("fingerprint asked") { org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt() != null }
        org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor("lock opened") { lock.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
        // without fingerprint hardware the lock asks for the PIN only and the settings hide the row
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(
            StartDriver.app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(false)
        val pinOnly = show(SimplePasswordActivity::class.java, restart().second)
        assertFalse((pinOnly.createViewModel() as ChatTimeModel).isFaceRecognition)
        assertEquals(null, org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt())
        val settings = openSettings()
        settings.row(R.id.cl_password).performClick()
        val noBio = next(settings, SettingSimplePasswordActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertEquals(View.GONE, (noBio.binding as app.binding2.ChatRoomSettingsBinding).headerLayout.visibility)
    }
