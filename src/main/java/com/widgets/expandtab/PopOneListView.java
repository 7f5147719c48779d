package com.widgets.expandtab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel of one filter tab: a list of the entries' texts. A tap closes the panel, shows the
 * text as the tab's title and hands the entry to the listener.
 */
public class PopOneListView extends ListView {

    public PopOneListView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    public void setCallBackAndData(final List items, final ExpandPopTabView tabView, final OnSelectListener listener) {
        List<String> texts = new ArrayList<String>();
        for (Object item : items) {
            texts.add(((KeyValueBean) item).getValue());
        }
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, texts));
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyValueBean bean = (KeyValueBean) items.get(position);
                tabView.onSelected(PopOneListView.this, bean.getValue());
                listener.getValue(bean.getKey(), bean.getValue());
            }
        });
    }

    public interface OnSelectListener {
        void getValue(long key, String showText);
    }
}
