// Stand-in for the IronSource SDK (only the members this app calls; obfuscated names as the app
// uses them): the rewarded video listener. a_(boolean) availability, I_() opened, a(l) rewarded,
// J_() closed, b(l) clicked, a_(c) show failed.
package com.ironsource.d.h;

import com.ironsource.d.e.c;
import com.ironsource.d.g.l;

public interface r {
    void I_();

    void a_(boolean available);

    void J_();

    void a(l placement);

    void b(l placement);

    void a_(c error);
}
