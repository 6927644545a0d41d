/* Stand-in for Locus' error checks (see com.calrira.locus.Locus): each names one LocusException reason. */
package com.calrira.locus.extensions

import com.calrira.locus.LocusException

private val Throwable.reason get() = (this as? LocusException)?.reason

val Throwable.isDenied: Boolean get() = reason == LocusException.Reason.DENIED

val Throwable.isPermanentlyDenied: Boolean get() = reason == LocusException.Reason.PERMANENTLY_DENIED

val Throwable.isSettingsDenied: Boolean get() = reason == LocusException.Reason.SETTINGS_DENIED

val Throwable.isSettingsResolutionFailed: Boolean get() = reason == LocusException.Reason.SETTINGS_RESOLUTION_FAILED

val Throwable.isFatal: Boolean get() = reason == LocusException.Reason.FATAL
