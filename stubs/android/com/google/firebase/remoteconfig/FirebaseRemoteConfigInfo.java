// Stand-in for Firebase Remote Config's fetched configuration (see FirebaseRemoteConfig).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
}
