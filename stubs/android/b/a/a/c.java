// The preferences store (b.a.a.a_2) over one SharedPreferences file.
package b.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public class c implements a_2 {
    private final SharedPreferences prefs;

    public c(Context context, String name) {
        this(context, name, Context.MODE_PRIVATE);
    }

    public c(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    @Override
    public void a(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public void a(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public String b(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public boolean b(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
