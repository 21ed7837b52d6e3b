// Stand-in for Firebase Remote Config's fetched configuration (see e_2).
package com.google.firebase.a;

public class d_2 {
}
