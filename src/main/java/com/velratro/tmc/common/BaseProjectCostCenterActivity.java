/*
 * Base screen for a searchable, paged list that owns the search box, the cancel and back controls,
 * pull-to-refresh, load-more and the shared paging state (pageNum, keyword, mIsLoadMore,
 * mIsFirst). Subclasses supply initDatas, initViews and getList. Every control here only updates
 * that state and then calls getList, which is expected to read it and fill lv. The first page is
 * requested from setViews.
 */
package com.velratro.tmc.common;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.velratro.tmc.R;
import com.velratro.tmc.base.BaseActivity;
import com.velratro.tmc.utils.AppUtils;
import com.velratro.tmc.views.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseProjectCostCenterActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnKeyListener {

    protected EditText et;
    /**
     * Shown in place of ivBack while searching; the two swap visibility.
     */
    protected View cancle;
    protected SmartRefreshLayout refreshLayout;
    protected ListView lv;
    protected int pageNum = 1;
    protected boolean isLast;
    /**
     * Current search text for getList; it is set on Enter and reset by cancel.
     */
    protected String keyword = "";
    protected EmptyView emptyView;
    protected boolean mIsLoadMore = false;
    protected boolean mIsFirst = false;
    private ImageView ivBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_costcenter;
    }

    @Override
    protected void initData() {
        getIntent();
        // Subclass hook for reading its own extras and setting up data.
        initDatas();
        AppUtils.initSoftInput(this);
    }

    @Override
    protected void findViews() {
        et = findViewById(R.id.project_costcenter_et);
        cancle = findViewById(R.id.project_costcenter_cancle);
        refreshLayout = findViewById(R.id.project_costcenter_list_refresh);
        lv = findViewById(R.id.project_costcenter_lv);
        ivBack = findViewById(R.id.person_title_back);
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        initViews();
    }

    @Override
    protected void initListener() {
        // Cancel drops the search: it clears the text and keyword, reloads from page 1 and swaps
        // the back button back in.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
                keyword = "";
                pageNum = 1;
                mIsLoadMore = false;
                mIsFirst = false;
                getList();
                setStates();
            }
        });

        et.setOnKeyListener(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first tap on the field hides back and shows cancel; later taps change nothing.
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivBack.getVisibility() == View.VISIBLE) {
                    ivBack.setVisibility(View.GONE);
                    cancle.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * Flips between the back button and cancel; when called from cancel's click, cancel is
     * showing, so this restores the back button.
     */
    private void setStates() {
        if (ivBack.getVisibility() == View.GONE) {
            ivBack.setVisibility(View.VISIBLE);
            cancle.setVisibility(View.GONE);
        } else {
            ivBack.setVisibility(View.GONE);
            cancle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setViews() {
        getList();
    }

    protected abstract void initViews();

    protected abstract void getList();

    protected abstract void initDatas();


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh and load-more set mIsFirst to true, while search and cancel set it to false;
        // getList reads these flags.
        pageNum = 1;
        mIsLoadMore = false;
        mIsFirst = true;
        getList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before getList asks for the next page.
        pageNum++;
        mIsLoadMore = true;
        mIsFirst = true;
        getList();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Enter fires both a DOWN and an UP event; acting only on UP runs one search per press.
        if (keyCode == KeyEvent.KEYCODE_ENTER
                ) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                //点击搜索要执行的方法
                keyword = et.getText().toString();
                pageNum = 1;
                mIsLoadMore = false;
                mIsFirst = false;
                getList();
            }

        }
        // Returning false lets the EditText still handle the key itself.
        return false;
    }

}
