/*
 * Full-screen image viewer. It reads a list of Model images, a start index and a management flag
 * from the launching Intent, and shows the images in a ViewPager with an "n/total" counter. In
 * management mode it also offers a delete button. Each deletion rebuilds the pager around the
 * smaller list, and finish returns the edited list with RESULT_CODE. The nested ModelViewHolder
 * binds grid thumbnails; it masks images that are not online and shows a delete button when
 * managing.
 */
package com.velratro.tmc.common.component.nine_pic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseClickItemViewBinder;
import com.velratro.tmc.common.adapter.BigPicAdapter;
import com.velratro.tmc.utils.interfaces.OnItemAllClickListener;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 大图浏览, 管理模式下可删除
 */
public class BigPicActivity extends AppCompatActivity {
    /**
     * Intent extra keys. EXTRA_LIST is used both to receive the images and to return the edited
     * list in finish.
     */
    public static final String EXTRA_LIST = "\u63a5\u53d7\u4f20\u9012\u6570\u636e\u5171\u7528TAG \u6570\u636e\u9700\u5b9e\u73b0 BigPicModel";
    public static final String EXTRA_INDEX = "\u5f53\u524d\u9009\u4e2d\u4e0b\u6807";
    public static final String EXTRA_MANAGE = "\u4ec0\u4e48\u7c7b\u578b \uff1f  \u7ba1\u7406 \u8fd8\u662f \u5e38\u89c4\u6d4f\u89c8";
    /**
     * Result code passed to setResult in management mode, for the caller to match when the result
     * comes back.
     */
    public static final int RESULT_CODE = 231278679;

    private ViewPager viewPager;
    private TextView indexTv;
    /**
     * Working list of images taken from the Intent; deletions change it and finish returns it.
     */
    private ArrayList<Model> list;
    private boolean isManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_activity_big_pic);
        // Unchecked cast: the extra must be a serialized ArrayList of Model. A missing extra
        // becomes an empty list, so later size calls have something to read.
        list = (ArrayList<Model>) getIntent().getSerializableExtra(EXTRA_LIST);
        if (list == null) {
            list = new ArrayList<>();
        }
        isManagement = getIntent().getBooleanExtra(EXTRA_MANAGE, false);
        viewPager = (ViewPager) findViewById(R.id.apply_big_pic_vp);
        indexTv = (TextView) findViewById(R.id.apply_big_pic_index);
        View del = findViewById(R.id.apply_big_pic_del);
        // The delete button is always in the layout but is visible only in management mode.
        del.setVisibility(isManagement ? View.VISIBLE : View.GONE);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the page on screen, then closes the viewer when nothing is left, or
                // shows the nearest remaining page. With three images and index 2 deleted, two
                // remain and min(2, 1) selects index 1, the new last page. Deleting index 0 keeps
                // index 0, which now holds the former second image.
                int current = viewPager.getCurrentItem();
                if (current < list.size()) {
                    list.remove(current);
                }
                if (list.isEmpty()) {
                    finish();
                } else {
                    showPages(Math.min(current, list.size() - 1));
                }
            }
        });
        // Keeps the counter in step with swipes; showPages also sets the counter directly after
        // each rebuild.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Opens the first image when no start index is given.
        showPages(getIntent().getIntExtra(EXTRA_INDEX, 0));
    }

    /**
     * Installs a new adapter over the current list each time, so the pages reflect any deletion,
     * then selects current and updates the counter. The click listener given to BigPicAdapter
     * closes the viewer through finish.
     */
    private void showPages(int current) {
        viewPager.setAdapter(new BigPicAdapter(list, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        viewPager.setCurrentItem(current);
        showIndex(current);
    }

    /**
     * The counter is one-based: position 0 of 3 images reads "1/3".
     */
    private void showIndex(int position) {
        indexTv.setText((position + 1) + "/" + list.size());
    }

    /**
     * Any close that goes through finish, whether from the delete path or the adapter's listener,
     * first sets the result in management mode. The caller therefore gets the list back even when
     * it has been emptied.
     */
    @Override
    public void finish() {
        if (isManagement) {
            setResult(RESULT_CODE, new Intent().putExtra(EXTRA_LIST, list));
        }
        super.finish();
    }

    /**
     * 可浏览的图片
     */
    public interface Model extends Serializable {
        /**
         * getFile and setFile hold a local file for the image; setFile returns the model so calls
         * can chain.
         */
        File getFile();

        Model setFile(File file);

        /**
         * ModelViewHolder shows the mask when this returns false.
         */
        boolean isOnLine();

        void setOnLine(boolean onLine);

        String getImageUrl();

        String getInfo();

        String getTitle();
    }

    /**
     * 九宫格缩略图: 未上传时显示遮罩, 管理模式可删除
     */
    public static class ModelViewHolder extends BaseClickItemViewBinder<Model, ModelViewHolder.ViewHolder> {
        /**
         * Set at construction; it decides whether each item's delete button is shown.
         */
        private boolean isManagement;

        public ModelViewHolder(boolean isManagement, OnItemAllClickListener<Model> clickListener) {
            super(clickListener);
            this.isManagement = isManagement;
        }

        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // Stores the inflated view's context in the inherited field so that onBindViewHolder
            // can pass it to Glide.
            View root = inflater.inflate(R.layout.item_image_load_bean, parent, false);
            context = root.getContext();
            return new ViewHolder(root);
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Model item) {
            // Loads the image by getImageUrl. The mask stays visible while isOnLine is false, and
            // the delete button shows only in management mode.
            Glide.with(context).load(item.getImageUrl()).into(holder.imageView);
            holder.maskView.setVisibility(item.isOnLine() ? View.GONE : View.VISIBLE);
            holder.delBtn.setVisibility(isManagement ? View.VISIBLE : View.GONE);
            // Both listeners come from clickListener, which builds them from the item and its
            // position at bind time. Both are replaced on every bind, so a recycled holder acts on
            // its current item.
            holder.delBtn.setOnClickListener(clickListener.onDelClick(item, getPosition(holder)));
            holder.imageView.setOnClickListener(clickListener.onItemClick(item, getPosition(holder)));
        }

        /**
         * Looks up the three child views once per inflated row.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            View maskView;
            ImageView delBtn;

            ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.image_view);
                maskView = itemView.findViewById(R.id.image_view_mask_view);
                delBtn = (ImageView) itemView.findViewById(R.id.del_btn);
            }
        }
    }
}
