/*
 * Shows each Brand as a text row, with its value as the label and its issel flag as the selected
 * state. The list is held by reference, and setData only swaps the reference without notifying
 * observers.
 */
package com.selvinor.conversionrate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.bean.Brand;

import java.util.List;

public class BrandListAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    private List<Brand> datalist;

    public BrandListAdapter(Context context, List<Brand> data)
    {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.datalist = data;
    }


    public void setData(List<Brand> data)
    {
        datalist = data;
    }


    @Override
    public int getCount()
    {
        return datalist.size();
    }

    @Override
    public Brand getItem(int position)
    {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Rows are recycled and convertView is inflated only when null, so the text and selected
        // state are set on every call; otherwise a reused row would keep an old brand's values.
        if(convertView==null)
        {
            convertView = inflater.inflate(R.layout.item_chose_brand,null);
        }
        TextView btn_brand = (TextView) convertView.findViewById(R.id.btn_brand);
        btn_brand.setText(datalist.get(position).getValue());
        // Any nonzero issel counts as selected. For example, issel 2 sets selected to true, and
        // only 0 clears it.
        if(datalist.get(position).issel == 0){
            btn_brand.setSelected(false);
        }else {
            btn_brand.setSelected(true);
        }
        return convertView;
    }

}
