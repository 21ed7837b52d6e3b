// A small preferences store, under the short name that the app's code calls: a(key, value) stores, b(key, default) reads.
package b.a.a;

public interface a_2 {

    void a(String key, String value);

    void a(String key, boolean value);

    String b(String key, String defaultValue);

    boolean b(String key, boolean defaultValue);
}
