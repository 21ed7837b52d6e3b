// androidx Fragment under the short names that the app's tab fragments call: a(inflater, container, state) is
// onCreateView, c(boolean) setHasOptionsMenu, u() the activity, s() the context, a(Intent) startActivity,
// a(int) getString, N() onResume.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class c extends Fragment {

    public abstract View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public void c(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public FragmentActivity u() {
        return getActivity();
    }

    public Context s() {
        return getContext();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public String a(int resId) {
        return getString(resId);
    }

    public void N() {
        super.onResume();
    }

    @Override
    public void onResume() {
        N();
    }
}
