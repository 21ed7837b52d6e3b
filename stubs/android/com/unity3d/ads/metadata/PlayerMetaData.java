// Stand-in for the Unity Ads SDK (only the members this app calls): player metadata, kept in the
// app's SharedPreferences on commit.
package com.unity3d.ads.metadata;

import android.content.Context;

public class PlayerMetaData {
    private final Context context;
    private String serverId;

    public PlayerMetaData(Context context) {
        this.context = context;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void commit() {
        context.getSharedPreferences("unityads_player_metadata", Context.MODE_PRIVATE)
                .edit()
                .putString("server_id", serverId)
                .apply();
    }
}
