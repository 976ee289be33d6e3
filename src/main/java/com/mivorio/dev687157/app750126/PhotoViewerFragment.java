/*
 * Builds one viewer page from a bundle of path, title, caption and caption visibility, then fills
 * the view from it. The photo comes from the shared BitmapCache: a hit is shown at once, and a
 * miss is applied later by a callback that checks the view's tag against the path. Caption
 * visibility lives in the arguments, so a recreated view shows the last state.
 */
package com.mivorio.dev687157.app750126;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the viewer: the photo, with its title and caption on a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

    private BitmapCache bitmapCache;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsShown, BitmapCache bitmapCache) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        fragment.bitmapCache = bitmapCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        final Bundle args = getArguments();

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setBackgroundDrawable(GradientPlaceholder.getPlaceholderDrawable());
        // Applied without animation, since the view is new.
        captionPanel.setShown(args.getBoolean(ARG_CAPTIONS_SHOWN), false);

        // A page restored by the pager was not handed a cache.
        if (bitmapCache == null) {
            bitmapCache = BitmapCache.getInstance(getActivity());
        }
        final String path = args.getString(ARG_PATH);
        final PhotoView photoView = view.findViewById(R.id.photo);
        // Tagged before the request so a late callback can tell the view still wants this path. A
        // cache hit clears the tag, marking the view as settled.
        photoView.setTag(path);
        final BitmapDrawable drawable = bitmapCache.getDrawable(path, new PhotoViewLoadCallback(photoView, path));
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
            photoView.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so a later setCaptionsShown only records the state in the
        // arguments.
        captionPanel = null;
    }

    public void setCaptionsShown(boolean shown, boolean animate) {
        // Saved first so the next onCreateView restores it. getArguments is non-null only for
        // fragments made by newInstance.
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, shown);
        if (captionPanel != null) {
            captionPanel.setShown(shown, animate);
        }
    }
}
