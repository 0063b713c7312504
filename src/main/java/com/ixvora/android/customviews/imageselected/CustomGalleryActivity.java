/*
 * Fills mPaths from MediaStore in onCreate and shows them in a grid whose cells are ticked when
 * their path is in mSelected. Each tap toggles a path within the limit mMax, redraws the grid and
 * updates the confirm button. Confirming returns the selected paths in the order they were tapped;
 * back finishes without setting a result.
 */
package com.ixvora.android.customviews.imageselected;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvora.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device's gallery: the user ticks up to 9 minus the extra "hasselected"
 * (pictures already chosen) and confirms; the result is RESULT_OK with the absolute file paths
 * in the String[] extra "all_path".
 */
public class CustomGalleryActivity extends Activity {

    private static final int MAX = 9;
    private final List<String> mPaths = new ArrayList<String>();
    private final List<String> mSelected = new ArrayList<String>();
    private int mMax;
    private Button mOkButton;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.views_gallery);
        // Example: "hasselected" 7 leaves room for 2 pictures. A value of 9 or more clamps to 0,
        // so every tap only shows the limit message.
        mMax = Math.max(0, MAX - getIntent().getIntExtra("hasselected", 0));
        mOkButton = (Button) findViewById(R.id.views_gallery_ok);
        GridView grid = (GridView) findViewById(R.id.views_gallery_grid);
        grid.setEmptyView(findViewById(R.id.views_gallery_empty));
        loadPaths();
        mAdapter = new GalleryAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header rows, so the clicked position indexes mPaths directly.
                String path = mPaths.get(position);
                // Selection is keyed by path, so tapping a ticked cell removes that exact path
                // from the selection.
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() < mMax) {
                    mSelected.add(path);
                } else {
                    Toast.makeText(CustomGalleryActivity.this, getString(R.string.views_gallery_max, mMax),
                            Toast.LENGTH_SHORT).show();
                }
                // The whole grid is redrawn so every visible checkbox matches mSelected again.
                mAdapter.notifyDataSetChanged();
                showCount();
            }
        });
        findViewById(R.id.views_gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Order follows the taps, because mSelected is a list that new paths are appended
                // to.
                data.putExtra("all_path", mSelected.toArray(new String[mSelected.size()]));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        showCount();
    }

    /** Pictures from MediaStore, newest first, keeping only files that exist. */
    private void loadPaths() {
        // Asks only for the file path column, sorted by DATE_ADDED descending, which is why column
        // 0 is read below.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null or whose file no longer exists are skipped, so every
                // grid cell points at a real file.
                if (path != null && new File(path).isFile()) {
                    mPaths.add(path);
                }
            }
        } finally {
            // Closes the cursor even if reading a row throws.
            cursor.close();
        }
    }

    private void showCount() {
        // Shows the selected count against the limit. The button stays disabled until something is
        // picked, so an empty result can never be confirmed.
        mOkButton.setText(getString(R.string.views_gallery_confirm, mSelected.size(), mMax));
        mOkButton.setEnabled(mSelected.size() > 0);
    }

    private class GalleryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are reused when possible; the picture and the tick are set again below because
            // a recycled cell still shows its old state.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.views_gallery_item, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.views_gallery_image);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.views_gallery_check);
            String path = mPaths.get(position);
            ImageLoader.getInstance().displayImage("file://" + path, image);
            check.setChecked(mSelected.contains(path));
            return convertView;
        }
    }
}
