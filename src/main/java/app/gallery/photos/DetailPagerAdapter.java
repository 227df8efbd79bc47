/*
 * Supplies the four DetailFragment pages of a pager in the order videos, music, photos, online
 * videos. This order, not the enum's order, decides which page appears at each index.
 */
package app.gallery.photos;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class DetailPagerAdapter extends FragmentPagerAdapter {
    public DetailPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // A new fragment is built on each call; FragmentPagerAdapter asks for a position
                // only when no fragment for it is attached.
                return DetailFragment.newInstance(DetailFragment.DetailType.VIDEOS);
            case 1:
                return DetailFragment.newInstance(DetailFragment.DetailType.MUSIC);
            case 2:
                return DetailFragment.newInstance(DetailFragment.DetailType.PHOTOS);
            case 3:
                return DetailFragment.newInstance(DetailFragment.DetailType.ONLINE_VIDEOS);
            default:
                // Positions outside 0 to 3 give null, so getCount() must stay at 4.
                return null;
        }
    }

    @Override
    public int getCount() {
        return 4;
    }


}
