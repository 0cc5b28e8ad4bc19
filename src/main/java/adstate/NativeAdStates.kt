package adstate

import nativestate.NativeAdState

// The native controller's load states under the names the onboarding pages import.
typealias NativeAdIdle = NativeAdState.Idle
typealias NativeAdLoading = NativeAdState.Loading
typealias NativeAdLoaded = NativeAdState.Loaded
typealias NativeAdFailed = NativeAdState.Failed
typealias NativeAdShown = NativeAdState.Shown
