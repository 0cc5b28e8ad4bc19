// Stand-in for AdColony SDK (com.adcolony:sdk), not served here.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColonyAdViewActivity extends Activity {}
