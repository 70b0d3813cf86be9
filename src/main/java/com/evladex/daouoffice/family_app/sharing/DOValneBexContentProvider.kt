package com.evladex.daouoffice.family_app.sharing

import valnebex.source.ValneBexAuthSource as FamilyAppAuthSource
import com.evladex.daouoffice.family_app.sharing.module.ValneBexProviderBase
import org.koin.android.ext.android.getKoinScope

/**
 * ContentProviderImpl
 *
 * @property serviceLazy - [FamilyAppAuthSource]의 [Lazy<T>] instance
 */
class DOValneBexContentProvider : ValneBexProviderBase() {
  /** [FamilyAppAuthSource]. Koin scope에서 SYNCHRONIZED 모드의 lazy로 가져옴. */
  @OptIn(org.koin.core.annotation.KoinInternalApi::class)
  // Android builds providers before Application.onCreate starts Koin: the scope is asked for on first use.
  private val serviceLazy: Lazy<FamilyAppAuthSource> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }

  /** 외부로 공개된 getter */
  override fun getService(): FamilyAppAuthSource =
    serviceLazy.value
}
