/*
 * Opens a URL by starting an ACTION_VIEW activity for it with the given context.
 */
package com.ixlalia.skwebz.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlLauncher {
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

}
