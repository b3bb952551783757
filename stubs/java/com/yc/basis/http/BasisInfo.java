// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.http;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.yc.basis.entrance.MyApplication;

/** Opens the user agreement and the privacy policy. The maker's real addresses are unknown. */
public class BasisInfo {
    public static final String AGREEMENT_URL = "https://files.example/agreement.html";
    public static final String PRIVACY_URL = "https://files.example/privacy.html";

    /** The user agreement. */
    public static void startXY() {
        open(AGREEMENT_URL);
    }

    /** The privacy policy. */
    public static void startZC() {
        open(PRIVACY_URL);
    }

    private static void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            MyApplication.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No browser on this device: nothing to open the page with.
        }
    }
}
