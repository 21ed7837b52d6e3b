// androidx FragmentPagerAdapter under the short name that the app's code calls: a(position) is getItem.
package androidx.fragment.app;

public abstract class l extends FragmentPagerAdapter {

    public l(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract Fragment a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
