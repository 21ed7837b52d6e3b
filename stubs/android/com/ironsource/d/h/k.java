// Stand-in for the IronSource SDK (only the members this app calls; obfuscated names as the app
// uses them): the interstitial listener. a() ready, a(c) load failed, b() opened, d() show
// succeeded, c() closed, b_(c) show failed, e() clicked.
package com.ironsource.d.h;

import com.ironsource.d.e.c;

public interface k {
    void a();

    void b();

    void a(c error);

    void c();

    void d();

    void b_(c error);

    void e();
}
