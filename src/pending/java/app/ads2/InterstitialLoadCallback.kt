// Kind 1 of app.ads2.InterstitialLoadCallback (src/main/java): a Google Mobile Ads internal (com.google.android.gms.internal.ads.Vl), kept out of the build.
    constructor(gate: com.google.android.gms.internal.ads.Vl, prefKey: String, base: String) : this(1, prefKey, base, gate)
                val home = com.google.android.gms.internal.ads.Vl.n4(error)
                (listener as com.google.android.gms.internal.ads.Vl).o4(home, target as String)
