/*
 * Extends ListView with a footer holding a spinner and a text line, and starts a page load from
 * its own scroll callback. The loading flag set in onScroll stays set until onLoadMoreComplete, so
 * a list held at the bottom asks once per page. setCanLoadMore turns the asking off altogether.
 */
package com.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pla.PLAAdapterView;
import com.selvinor.conversionrate.R;

/**
 * A list that asks for the next page when its last row shows. While a page loads the footer
 * shows a spinner; setShowLoadMore shows the "no more" line instead.
 */
public class PLALoadMoreListView extends ListView implements PLAAdapterView<ListAdapter>, AbsListView.OnScrollListener {

    private final View mFooterView;

    private final View mFooterContent;

    private final View mProgress;

    private final TextView mFooterText;

    private boolean mFooterAdded;

    private boolean mCanLoadMore = true;

    private boolean mLoading;

    private OnLoadMoreListener mOnLoadMoreListener;

    public PLALoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated against the list without attaching, so list layout params apply; addFootView
        // adds it later.
        mFooterView = LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, this, false);
        mFooterContent = mFooterView.findViewById(R.id.ly_load_more);
        mProgress = mFooterView.findViewById(R.id.pb_load_more);
        mFooterText = (TextView) mFooterView.findViewById(R.id.tv_load_more);
        // The footer content starts hidden, so an idle list shows an empty footer row.
        mFooterContent.setVisibility(View.GONE);
        // The list needs its own scroll events to trigger loads.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in before the adapter is set, and addFootView keeps it from being added
        // twice.
        addFootView();
        super.setAdapter(adapter);
    }

    public void addFootView() {
        if (!mFooterAdded) {
            // Added as not selectable, so tapping the footer reaches no item listener.
            addFooterView(mFooterView, null, false);
            mFooterAdded = true;
        }
    }

    public void setOnItemClickListener(final PLAAdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports this list as the parent for PLA callers; the position counts header rows
                // too.
                listener.onItemClick(PLALoadMoreListView.this, view, position, id);
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public void onLoadMoreComplete() {
        mLoading = false;
        // Hides the footer only while the spinner shows, so the "no more" line from
        // setShowLoadMore stays.
        if (mProgress.getVisibility() == View.VISIBLE) {
            mFooterContent.setVisibility(View.GONE);
        }
    }

    public void setShowLoadMore() {
        mProgress.setVisibility(View.GONE);
        mFooterText.setText("没有更多了");
        mFooterContent.setVisibility(View.VISIBLE);
    }

    public void setHideLoadMore() {
        mFooterContent.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts data rows only, so a list holding just headers and the footer never asks for
        // more.
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // Fires once the last item, footer included, is visible: e.g. first 10 + visible 5 >=
        // total 15.
        if (mOnLoadMoreListener != null && mCanLoadMore && !mLoading && rows > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before calling the listener, so scroll events during the load don't ask again.
            mLoading = true;
            mProgress.setVisibility(View.VISIBLE);
            mFooterText.setText("加载中...");
            mFooterContent.setVisibility(View.VISIBLE);
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
