// The HTTP header (cz.msebera.android.httpclient.Header) under the short name that the app's code calls.
package a.a.a.a;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

public class e_2 extends BasicHeader {

    public e_2(Header header) {
        super(header.getName(), header.getValue());
    }
}
