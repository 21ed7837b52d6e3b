// android-async-http's RequestParams under the short name that the app's code calls.
package com.d.a.a;

import com.loopj.android.http.RequestParams;

public class o extends RequestParams {

    public void a(String key, String value) {
        put(key, value);
    }
}
