/*
 * Logs the Firebase instance ID token each time it is refreshed; the token is not stored or sent
 * anywhere here.
 */
package com.ixlalia.skwebz.Utils;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh(){
        super.onTokenRefresh();

        String recentToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyRefreshedToken", recentToken);
    }
}
