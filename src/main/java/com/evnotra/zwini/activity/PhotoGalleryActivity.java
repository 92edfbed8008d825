/*
 * Full-screen image viewer for the string array passed in the "imagePaths" extra. A state-saving
 * pager adapter makes one fragment per path. Each fragment loads its image as a tiled bitmap into
 * a zoomable view and shows a progress bar while loading.
 */
package com.evnotra.zwini.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.zwini.R;
import com.diegocarloslima.byakugallery.lib.GalleryViewPager;
import com.diegocarloslima.byakugallery.lib.TileBitmapDrawable;
import com.diegocarloslima.byakugallery.lib.TouchImageView;

public class PhotoGalleryActivity extends BaseActivity {

    private String[] imagePaths;

    @Override
    public void setUpUI(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_photo_gallery, null);
        setContentView(view);
        setTitleVisibility(View.GONE);

        // The extras must carry "imagePaths"; the array's length becomes the page count.
        imagePaths = getIntent().getExtras().getStringArray("imagePaths");

        GalleryViewPager gallery = findViewById(R.id.gallery_view_pager_sample_gallery);
        gallery.setAdapter(new GalleryAdapter(imagePaths));
        // Keeps one page on each side of the current one alive.
        gallery.setOffscreenPageLimit(1);
    }

    public static final class GalleryFragment extends Fragment {

        /**
         * The path goes into the arguments bundle, so the framework can rebuild the fragment from
         * it after recreation.
         */
        public static GalleryFragment getInstance(String imagePath) {
            GalleryFragment instance = new GalleryFragment();
            Bundle params = new Bundle();
            params.putString("imagePath", imagePath);
            instance.setArguments(params);
            return instance;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.item_gallery_view_pager, null);
            TouchImageView image = v.findViewById(R.id.gallery_view_pager_sample_item_image);
            String imagePath = getArguments().getString("imagePath");

            final ProgressBar progress = v.findViewById(R.id.gallery_view_pager_sample_item_progress);

            // Loads the image tile by tile; the listener shows the progress bar when loading
            // starts and hides it when it ends.
            TileBitmapDrawable.attachTileBitmapDrawable(image, imagePath, null,
                    new TileBitmapDrawable.OnInitializeListener() {
                        @Override
                        public void onStartInitialization() {
                            progress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onEndInitialization() {
                            progress.setVisibility(View.GONE);
                        }
                    }
            );

            return v;
        }
    }

    /**
     * Fragments that move off-screen are destroyed and rebuilt through getItem, and each one is
     * rebuilt from the path at its position.
     */
    private final class GalleryAdapter extends FragmentStatePagerAdapter {

        /**
         * Replaced by the array passed to the constructor, which is used as given.
         */
        private String[] imagePaths = new String[0];

        GalleryAdapter(String[] imagePaths) {
            super(getSupportFragmentManager());
            this.imagePaths = imagePaths;
        }

        @Override
        public int getCount() {
            return imagePaths.length;
        }

        @Override
        public Fragment getItem(int position) {
            return GalleryFragment.getInstance(imagePaths[position]);
        }
    }
}
