/*
 * Callbacks that a two-factor authentication view receives for OTP verification and for a second
 * verification step, each reporting success or failure.
 */
package com.rallevik.ets.twofactorauth.view

import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.models.AuthorizationModel

interface ITwoFactorAuthenticationView : IBaseView {
  fun onVerifyOtpSuccess(response: AuthorizationModel)
  fun onVerifyOtpFailed(t: Throwable)
  fun onVerificationSuccess()
  fun onVerificationFailed(t: Throwable)
}
