// android-async-http's AsyncHttpClient under the short name that the app's code calls: hands on to the real one.
package com.d.a.a;

import com.loopj.android.http.AsyncHttpClient;

public class a_2 {
    private final AsyncHttpClient client = new AsyncHttpClient();

    /** Posts the form parameters to the URL. */
    public void a(String url, o params, c handler) {
        client.post(url, params, handler);
    }
}
