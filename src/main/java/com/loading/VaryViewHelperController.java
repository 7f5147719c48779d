/*
 * Swaps a target view out of its parent for one shared state view (a spinner and a message) and
 * back again. The swap keeps the target's index and layout params, so the surrounding layout does
 * not shift. The three show methods differ only in spinner visibility, default text and tap
 * handler, and restore undoes the swap.
 */
package com.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvinor.conversionrate.R;

/**
 * Puts a loading, empty or network-error view in the place of a target view, and puts the
 * target back with restore().
 */
public class VaryViewHelperController {

    private final View mTarget;

    private final View mStateView;

    private final View mProgress;

    private final TextView mMessage;

    public VaryViewHelperController(View target) {
        mTarget = target;
        // Inflated with no parent, so the state view's own root layout params are dropped; swap
        // gives it the target's params instead.
        mStateView = LayoutInflater.from(target.getContext()).inflate(R.layout.view_vary_state, null);
        mProgress = mStateView.findViewById(R.id.pb_vary);
        mMessage = (TextView) mStateView.findViewById(R.id.tv_vary);
    }

    public void showLoading(String msg) {
        show(true, msg == null ? "加载中..." : msg, null);
    }

    public void showEmpty(String msg, View.OnClickListener onClickListener) {
        show(false, msg == null || msg.length() == 0 ? "暂无数据" : msg, onClickListener);
    }

    public void showNetworkError(View.OnClickListener onClickListener) {
        show(false, "网络异常，点击重试", onClickListener);
    }

    public void restore() {
        swap(mStateView, mTarget);
    }

    private void show(boolean loading, String msg, View.OnClickListener onClickListener) {
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mMessage.setText(msg);
        mStateView.setOnClickListener(onClickListener);
        // Setting a null listener does not make a view unclickable, so this line clears
        // clickability when there is no listener.
        mStateView.setClickable(onClickListener != null);
        swap(mTarget, mStateView);
    }

    private static void swap(View from, View to) {
        ViewGroup parent = (ViewGroup) from.getParent();
        // Does nothing when the outgoing view has no parent. For example, a second show only
        // updates the text because the target is already out, and restore while the target is
        // showing has no effect.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(from);
        ViewGroup.LayoutParams params = from.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(to, index, params);
    }
}
