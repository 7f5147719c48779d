/*
 * Shows one VRGoods item passed in the intent under "vrgood": its image, name, model, formatted
 * launch date, selling points and notes, with the name also used as the title. Its views come from
 * ButterKnife injection. The three buttons close the screen, open DetailActivity with the item's
 * link, or open ChatLoginActivity.
 */
package com.selvinor.conversionrate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.NetworkImageView;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.activity.chat.ChatLoginActivity;
import com.selvinor.conversionrate.bean.VRGoods;
import com.selvinor.conversionrate.util.TimeUtil;
import com.selvinor.conversionrate.util.VolleyHelper;

public class BrandDetailActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.iv_vrgooddetail_back)
    ImageView ivVrgooddetailBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.iv_brand)
    NetworkImageView ivBrand;
    @InjectView(R.id.tv_pname)
    TextView tvPname;
    @InjectView(R.id.tv_type)
    TextView tvType;
    @InjectView(R.id.tv_date)
    TextView tvDate;
    @InjectView(R.id.tv_sale)
    TextView tvSale;
    @InjectView(R.id.tv_agent)
    TextView tvAgent;
    @InjectView(R.id.btn_agent)
    Button btnAgent;
    @InjectView(R.id.btn_detail)
    Button btnDetail;

    /**
     * Set once in onCreate from the intent; it is null when the extra is missing, and then every
     * view keeps its layout content.
     */
    VRGoods vrGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail);
        // Injection must come before the setOnClickListener calls below, because the fields are
        // null until it runs.
        ButterKnife.inject(this);
        ivVrgooddetailBack.setOnClickListener(this);
        btnAgent.setOnClickListener(this);
        btnDetail.setOnClickListener(this);

        vrGoods = (VRGoods) getIntent().getSerializableExtra("vrgood");
        if (vrGoods != null) {
            // The image is fetched from the item's img URL through the shared Volley image loader.
            ivBrand.setImageUrl(vrGoods.getImg(),VolleyHelper.getInstance().getImageLoader());
            tvPname.setText(vrGoods.getName());
            tvType.setText("功能型号: " + vrGoods.getMod());
            String time = TimeUtil.formatDate(vrGoods.getCtime());
            tvDate.setText("上市时间: " + time);
            tvAgent.setText(vrGoods.getXuzhi());
            tvSale.setText(vrGoods.getMaidian());
            tvTitle.setText(vrGoods.getName());
        }

    }

    @Override
    protected View getLoadingTargetView() {
        // Returns null, so this screen names no view for loading states.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_vrgooddetail_back:
                finish();
                break;
            case R.id.btn_detail:

                Intent detailIntent = new Intent(this,  DetailActivity.class);
                // The detail screen receives the item's link under the "detailUrl" key.
                detailIntent.putExtra("detailUrl", vrGoods.getLink());
                startActivity(detailIntent);
                break;
            case R.id.btn_agent:
                // The chat login screen is opened with no extras from this item.
                Intent intent = new Intent(this, ChatLoginActivity.class);
                startActivity(intent);
                break;
        }
    }
}
