// Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not served here.
package com.google.android.gms.ads;

import android.app.Activity;

/** The SDK's full-screen ad activity; shown ads in this stand-in run through it. */
public class AdActivity extends Activity {}
