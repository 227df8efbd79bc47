/*
 * Shows one info page, made of an icon, a title and a details text, for one of four sections
 * chosen by DetailType. newInstance stores the type in the arguments bundle, and onCreate reads it
 * back into type. onCreateView then inflates the layout and calls bindView to fill it from that
 * type. Because the type lives in the arguments bundle, it survives the fragment being recreated.
 */
package app.gallery.photos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galsato.localvideo.hdmaxplayernew.R;

import java.io.Serializable;

public class DetailFragment extends Fragment {
    public DetailType type;

    /**
     * Serializable so that it can go into the arguments Bundle through putSerializable.
     */
    public enum DetailType implements Serializable {
        VIDEOS,
        PHOTOS,
        MUSIC,
        ONLINE_VIDEOS
    }

    public static DetailFragment newInstance(DetailType type) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_fragment_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_app_detail, viewGroup, false);
        // Any exception from bindView is swallowed and the view is still returned unfilled. For
        // example, a fragment created without arguments has a null type, and switching on a null
        // enum throws.
        try {
            bindView(view);
        } catch (Exception unused) {
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, type stays null.
        if (getArguments() != null) {
            type = (DetailType) getArguments().getSerializable("key_fragment_type");
        }
    }

    public final void bindView(View view) {


        // Each case sets the same three views and returns; VIDEOS, for example, gets vector_video
        // together with the video folders title and details.
        switch (type) {
            case VIDEOS: {
                ((ImageView) view.findViewById(R.id.imageview)).setImageResource(R.drawable.vector_video);
                ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.string_video_folders);
                ((TextView) view.findViewById(R.id.tv_details)).setText(R.string.string_video_details);
                return;
            }
            case PHOTOS: {
                ((ImageView) view.findViewById(R.id.imageview)).setImageResource(R.drawable.vector_photos);
                ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.string_photos);
                ((TextView) view.findViewById(R.id.tv_details)).setText(R.string.string_photos_details);
                return;
            }
            case MUSIC: {
                ((ImageView) view.findViewById(R.id.imageview)).setImageResource(R.drawable.vector_music);
                ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.string_music_library);
                ((TextView) view.findViewById(R.id.tv_details)).setText(R.string.string_music_details);
                return;
            }
            case ONLINE_VIDEOS: {
                ((ImageView) view.findViewById(R.id.imageview)).setImageResource(R.drawable.vectoer_ol_video);

                ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.string_online_videos);
                ((TextView) view.findViewById(R.id.tv_details)).setText(R.string.string_online_details);
                return;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
