/*
 * Top bar showing one title. The `TextView` is looked up when inflation finishes, so `setText`
 * works only on an inflated bar; a bar built in code without that layout has a null title and
 * `setText` throws.
 */
package com.selvinor.conversionrate.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvinor.conversionrate.R;

public class MessageTabBar extends RelativeLayout{
    /*** 主标题*/
    private TextView tv_title;

    /**
     * 从布局中加载控件
     */
    public void autoLoad_cell_tab_message_top() {
        tv_title = (TextView)findViewById(R.id.tv_title);
    }

    public MessageTabBar(Context context) {
        super(context);
    }

    public MessageTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        autoLoad_cell_tab_message_top();
    }

    public void setText(String content) {
        tv_title.setText(content);
    }

}
