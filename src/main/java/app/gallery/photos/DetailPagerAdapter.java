package app.gallery.photos;

import androidx.fragment.app.Fragment;

/**
 * Fixed four pages; position order is videos, music, photos, online videos, which differs from the
 * enum order.
 */
public class DetailPagerAdapter extends d.p.b.w {
    public DetailPagerAdapter(d.p.b.r requireFragmentManager) {
        super(requireFragmentManager);
    }

    @Override
    public Fragment m(int position) {
        switch (position) {
            case 0:
                return DetailFragment.newInstance(DetailFragment.DetailType.VIDEOS);
            case 1:
                return DetailFragment.newInstance(DetailFragment.DetailType.MUSIC);
            case 2:
                return DetailFragment.newInstance(DetailFragment.DetailType.PHOTOS);
            case 3:
                return DetailFragment.newInstance(DetailFragment.DetailType.ONLINE_VIDEOS);
            default:
                // Positions outside 0 to 3 give null, so c() must stay at 4.
                return null;
        }
    }

    @Override
    public int c() {
        return 4;
    }


}
