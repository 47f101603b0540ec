/*
 * Shows a titled card whose three-column grid holds picture entries and, in management mode, a
 * trailing add tile. The configuration arrives as a serialized argument and is read in
 * onActivityCreated before any view setup. The add tile opens Matisse with request code 111, and
 * the chosen files become new entries. Tapping a picture opens BigPicActivity with request code
 * 222, and its returned list replaces the grid. Every change to items goes through itemsChanged,
 * which keeps the add tile last, refreshes the adapter, resizes the grid to fit all rows and calls
 * the optional clear listener.
 */
package com.velratro.tmc.common.component.nine_pic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velratro.tmc.R;
import com.velratro.tmc.common.component.nine_pic.BigPicActivity.Model;
import com.velratro.tmc.common.component.nine_pic.BigPicActivity.ModelViewHolder;
import com.velratro.tmc.utils.DensityUtils;
import com.velratro.tmc.utils.UriToPathUtil;
import com.velratro.tmc.utils.Utils;
import com.velratro.tmc.utils.blankj.FileUtils;
import com.velratro.tmc.utils.interfaces.OnItemClick;
import com.velratro.tmc.views.dialog.ConfirmThreeDialogFragment;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.niceutil.NiceUtil;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class WxNinePicFragment<T extends Model> extends Fragment {
    private static final String EXTRA_NINEPICMODEL = "包含九宫格配置以及数据";
    private static final String TAG = "WxNinePicFragment";
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.info_view)
    TextView infoView;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.card_view)
    CardView cardView;
    Unbinder unbinder;
    /**
     * Holds the Model entries plus at most one ImageLoadBeanAdd, and only as the final element.
     */
    private Items items = new Items();
    private MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    private NinePicModel ninePicModel;
    private ConfirmThreeDialogFragment.OnViewsClickListener clearListener;


    public static <T extends Model> WxNinePicFragment<T> newInstance(NinePicModel ninePicModel) {
        WxNinePicFragment<T> fragment = new WxNinePicFragment<> ();
        Bundle bundle = new Bundle();
        if (ninePicModel.isManagement()) {
            NiceUtil.newTClass(ninePicModel.gettClass());
        }
        bundle.putSerializable(EXTRA_NINEPICMODEL, ninePicModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_nine_pic_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(getArguments());
        initView();
    }

    private void initData(Bundle bundle) {
        ninePicModel = (NinePicModel) bundle.getSerializable(EXTRA_NINEPICMODEL);
        // Without a stored model, a default NinePicModel is used, so later calls never see null.
        if (ninePicModel == null) ninePicModel = new NinePicModel();
    }

    private void initView() {
        Log.e(TAG, "initView: ");
        LinearLayout.LayoutParams cardViewParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
        // All four margins equal the card elevation converted from dp to px; an elevation of 4
        // gives 4dp on each side.
        int dp2px = DensityUtils.dp2px(ninePicModel.getCardElevation());
        cardViewParams.setMargins(dp2px, dp2px, dp2px, dp2px);
        cardView.setLayoutParams(cardViewParams);
        cardView.setCardElevation(ninePicModel.getCardElevation());
        cardView.setRadius(ninePicModel.getCardRadius());
        titleView.setText(ninePicModel.getTitle());
        infoView.setText(ninePicModel.getInfo());
        initlistener();
    }

    private void initlistener() {
        // Picture cells get the management flag, which they use to decide how to behave.
        multiTypeAdapter.register(Model.class, new ModelViewHolder(ninePicModel.isManagement(), new OnItemClick<Model>() {
            @Override
            public void onClick(Model model, int position) {
                super.onClick(model, position);
                // Only Model entries are copied, so the add tile is left out; since it is always
                // last, the tapped position is also valid in this list.
                ArrayList<Model> arrayList = new ArrayList<>();
                for (Object o : items) {
                    if (o instanceof Model) {
                        arrayList.add((Model) o);                   }
                }
                startBigPic(arrayList, position);
            }

            @Override
            public void onDel(Model item, int position) {
                super.onDel(item, position);
                // The position is the adapter position; itemsChanged then adds the add tile back
                // when needed.
                items.remove(position);
                itemsChanged();
            }
        }));
        multiTypeAdapter.register(ImageLoadBeanAdd.class, new ImageLoadBeanAddViewBinder(new OnItemClick<ImageLoadBeanAdd>() {
                    @Override
                    public void onClick(ImageLoadBeanAdd model) {
                        super.onClick(model);
                        // The add tile is counted in items.size(), so with 4 pictures plus the
                        // tile, count = 9 - 5 + 1 = 5, which lets the total reach exactly 9.
                        int count = 9 - items.size() + 1;
                        if (count != 0)
                            Matisse.from(WxNinePicFragment.this)
                                    .choose(MimeType.ofImage(), false)
                                    .countable(true)
                                    .maxSelectable(count)
                                    .theme(R.style.Matisse_Dracula)
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new GlideEngine())
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(true, "com.velratro.tmc.fileprovider"))
                                    .forResult(111);
                    }
                }
        ));
        multiTypeAdapter.setItems(items);
        // The grid never scrolls itself; listViewHightReSet sizes it so that every row is visible.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Pictures and the add tile each fill one of the three columns, and any other item
                // type takes a whole row.
                Object o = multiTypeAdapter.getItems().get(position);
                if (o instanceof ImageLoadBeanAdd) {
                    return 1;
                } else if (o instanceof Model) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        listView.setLayoutManager(gridLayoutManager);
        listView.setAdapter(multiTypeAdapter);
        // Filling the grid happens only after the adapter and layout manager are set, because
        // itemsChanged notifies the adapter and resizes the list.
        setItems(ninePicModel.getDatas());
    }

    private void startBigPic(ArrayList<Model> arrayList, int position) {
        Intent intent = new Intent(getContext(), BigPicActivity.class);
        intent.putExtra("\u63a5\u53d7\u4f20\u9012\u6570\u636e\u5171\u7528TAG \u6570\u636e\u9700\u5b9e\u73b0 BigPicModel", (arrayList));
        intent.putExtra("\u5f53\u524d\u9009\u4e2d\u4e0b\u6807", position);
        intent.putExtra("\u4ec0\u4e48\u7c7b\u578b \uff1f  \u7ba1\u7406 \u8fd8\u662f \u5e38\u89c4\u6d4f\u89c8", ninePicModel.isManagement());
        startActivityForResult(intent, 222);
    }

    private void itemsChanged() {
        // In management mode with fewer or more than 9 entries, an add tile is appended when it is
        // missing, so a full grid of 9 pictures shows no tile.
        if (items.size() != 9 && ninePicModel.isManagement()) {
            if (items.size() == 0) {
                items.add(new ImageLoadBeanAdd());
            } else {
                if (!(items.get(items.size() - 1) instanceof ImageLoadBeanAdd))
                    items.add(new ImageLoadBeanAdd());
            }
        }
        multiTypeAdapter.notifyDataSetChanged();
        // Posting waits for the next layout pass, when the first child has a measured height.
        listView.post(() -> listViewHightReSet());
        if (null != clearListener) {
            clearListener.onClick();
        }
    }

    /**
     * Returns early when the view is gone or no child has been laid out yet.
     */
    private void listViewHightReSet() {
        if (listView == null) return;
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        View child = layoutManager.getChildAt(0);
        if (child == null) return;
        // This rounds up to whole rows; 7 items give 7 / 3 = 2, plus 1 for the remainder, so 3
        // rows.
        int rows = items.size() / 3;
        if (items.size() % 3 != 0) rows++;
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        int rowHight = 0;
        if (rows != 0) {
            rowHight = listView.getLayoutManager().getChildAt(0).getHeight();
        }
        int verticalSpacing = DensityUtils.dp2px(0.0f);
        // With spacing 0, the height is just row height times rows; 3 rows of 200px give 600px.
        lp.height = rowHight * rows + verticalSpacing * (rows - 1); //+n 个行间距
        listView.setLayoutParams(lp);
    }

    private void setItems(ArrayList<Model> arrayList) {
        Items temp = new Items();
        temp.addAll(arrayList);
        setItems(temp);
    }

    public void setItems(Items items) {
        // Clears the current entries, add tile included, before adding, so the new list replaces
        // the old one.
        this.items.clear();
        addItems(items);
    }

    public void addItems(ArrayList<Model> arrayList) {
        Items temp = new Items();
        temp.addAll(arrayList);
        addItems(temp);
    }

    private void addItems(Items items) {
        // Removes the trailing add tile first so that new pictures land before it; itemsChanged
        // appends it again.
        if (this.items.size() != 0 && this.items.get(this.items.size() - 1) instanceof ImageLoadBeanAdd) {
            this.items.remove(this.items.size() - 1);
        }
        this.items.addAll(items);
        itemsChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setUpLoadREsult(int position) {
        // The position indexes the Model-only list, which matches the adapter position because the
        // add tile is always last.
        getItems().get(position).setOnLine(true);
        multiTypeAdapter.notifyItemChanged(position);
        listViewHightReSet();
    }

    public void allOffLine() {
        // getItems() builds a new list on each call, but the Model objects inside are the same
        // ones the grid shows.
        for (int i = 0; i < getItems().size(); i++) {
            getItems().get(i).setOnLine(false);
        }
        multiTypeAdapter.notifyDataSetChanged();
        listViewHightReSet();
    }

    public void setclearListener(ConfirmThreeDialogFragment.OnViewsClickListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * Returns a fresh list of the Model entries only, without the add tile.
     */
    public ArrayList<Model> getItems() {
        ArrayList<Model> arrayList = new ArrayList<>();
        for (Object o : items) {
            if (o instanceof Model) arrayList.add((Model) o);
        }
        return arrayList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                // A cancelled picker changes nothing.
                if (resultCode != Activity.RESULT_OK) return;
                List<Uri> uris = Matisse.obtainResult(data);

                List<File> files = new ArrayList<File>();
                // Any file that cannot be resolved, or that is larger than 4 MiB (4,194,304
                // bytes), aborts the whole batch with a toast, and no file is added.
                for (Uri uri : uris) {
                    String realPathForMatisse = UriToPathUtil.getFilePathByUri(getContext(), uri);
                    File file = FileUtils.getFileByPath(realPathForMatisse);
                    // The second path lookup is tried only when the first gives no file.
                    if (file == null) {
                        String path = UriToPathUtil.getRealFilePathForMatisse(getContext(), uri);
                        file = FileUtils.getFileByPath(path);
                    }
                    if (file == null) {
                        Utils.toast("无法获取文件路径，请使用相机拍照后进行选择！");
                        return;
                    }
                    if (file.length() > 1024 * 1024 * 4) {
                        Utils.toast(file.getName() + "超出最大限制4MB");
                        return;
                    }
                    files.add(file);
                }
                ArrayList<Model> arrayList = new ArrayList<>();
                for (File file : files) {
                    // Each file gets a new instance of the configured class; when none can be
                    // created, that file is skipped.
                    Model model = (Model) NiceUtil.newTClass(ninePicModel.gettClass());
                    if (model != null) arrayList.add(model.setFile(file));
                }
                addItems(arrayList);
                break;
            case 222:
                if (data == null) return;
                // Only this exact result code replaces the grid with the list sent back by
                // BigPicActivity; any other result leaves the grid as it is.
                if (resultCode == 231278679) {
                    ArrayList<Model> bigPicModels = (ArrayList<Model>) data.getSerializableExtra("\u63a5\u53d7\u4f20\u9012\u6570\u636e\u5171\u7528TAG \u6570\u636e\u9700\u5b9e\u73b0 BigPicModel");
                    setItems(bigPicModels);
                }
                break;
        }
    }
}
