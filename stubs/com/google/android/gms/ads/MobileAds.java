// Stand-in for the mobile ads SDK, which no registry here serves: it lets the app run as with ads
// served, shows plain placeholders and uses no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
