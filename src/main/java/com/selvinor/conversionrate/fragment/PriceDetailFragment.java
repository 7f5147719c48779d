/*
 * Shows one price paper. Once its view is inflated, the fragment fetches the paper's details as a
 * JSON array, using a paper id set beforehand. It fills a QuoteInfo from the first element, turns
 * that info's image paths into full URLs for a grid, and shows the info's comment as a caption.
 * The request is tagged with the fragment, so onDestroyView cancels it when it unbinds the views.
 * setPaperId must precede onCreateView, and onAttach supplies the context used to build the
 * adapter.
 */
package com.selvinor.conversionrate.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.log.DLOG;
import com.android.volley.toolbox.JsonArrayRequest;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.adapter.PriceDetailAdapter;
import com.selvinor.conversionrate.bean.QuoteInfo;
import com.selvinor.conversionrate.util.VolleyHelper;
import com.loading.VaryViewHelperController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PriceDetailFragment extends BaseLazyFragment implements AdapterView.OnItemClickListener {
    private final String TAG = "PriceDetailFragment";
    private String paperid;
    /**
     * Set in onAttach, which runs before onCreateView, where it is handed to the adapter.
     */
    private Context mContext;
    /**
     * Holds full image URLs, at most five, in the order img1 to img5.
     */
    private List<String> datalist = new ArrayList<>();
    @InjectView(R.id.tv_pricedetail_recommand)
    TextView tvPricedetailRecommand;
    @InjectView(R.id.gv_pricedetail)
    GridView gvPricedetail;
    /**
     * Created in onCreateView but attached to the grid only when a reply arrives, so the grid
     * stays empty until then.
     */
    PriceDetailAdapter mAdapter = null;
    /**
     * A new empty QuoteInfo each time the view is created; fromJson fills it in place from the
     * reply.
     */
    QuoteInfo quoteInfo;
    @InjectView(R.id.ly_fragment_root)
    LinearLayout lyFragmentRoot;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_price_detail, container, false);
        // Views must be bound first, because getLoadingTargetView and the grid listener below read
        // the injected fields.
        ButterKnife.inject(this, view);
        // The loading overlay wraps lyFragmentRoot and is built only when that root view was
        // found.
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }

        mAdapter = new PriceDetailAdapter(mContext);

        quoteInfo = new QuoteInfo();
        gvPricedetail.setOnItemClickListener(this);
        // The fetch starts together with the view and uses whatever paperid holds at this moment.
        getData();


        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After reset the view fields are null; cancelling the requests tagged with this fragment
        // keeps a late reply from reaching them.
        ButterKnife.reset(this);
        VolleyHelper.getInstance().getRequestQueue().cancelAll(this);
    }

    @Override
    protected View getLoadingTargetView() {
        return lyFragmentRoot;
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Replaces the list. setDataList later appends to whatever list is here, and a null list is
     * replaced by a new one; a reply to getData starts from a new one.
     */
    public void setDatalist(List<String> datalist) {
        this.datalist = datalist;
    }

    public void getData() {

        // paperid is appended as is; if setPaperId was never called, Java string concatenation
        // writes it as the text null.
        String url = "http://quotes.example/openinterface/getpaperdetailsbyid.ashx?id=" + paperid;
        JsonArrayRequest jsonObjectRequest =
                new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray array) {

                        if (array!=null) {
                            // Only the first element of the reply is read; any later elements are
                            // ignored.
                            quoteInfo.fromJson(array.optJSONObject(0));
                            // The list is started anew, so a re-created view shows each image once.
                            datalist = null;
                            // setDataList runs after fromJson so that it reads the image paths
                            // just parsed.
                            setDataList();
                            // The adapter gets the new list and is attached to the grid here, so
                            // the grid shows it even on the first reply.
                            mAdapter.setData(datalist);

                            gvPricedetail.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            tvPricedetailRecommand.setText(quoteInfo.comment + " (点击图片查看详情)");
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        // Turns off Volley's response cache, so each call asks the server again.
        jsonObjectRequest.setShouldCache(false);
        // The tag lets onDestroyView cancel this request through cancelAll(this).
        jsonObjectRequest.setTag(this);
        VolleyHelper.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * Appends image URLs from quoteInfo in order and stops at the first empty path, so a gap hides
     * every later image. With img1 "/a.jpg", img2 "" and img3 "/c.jpg", only one URL is added: the
     * site prefix plus "/a.jpg".
     */
    public void setDataList() {
        if (quoteInfo != null) {
            if (datalist == null) {
                datalist = new ArrayList<String>();
            }

            // An empty img1 adds nothing at all, whatever the later paths hold.
            if (!quoteInfo.img1.equals("")) {

                datalist.add("http://quotes.example" + quoteInfo.img1);
                DLOG.d(TAG,"1in");
                if (!quoteInfo.img2.equals("")) {

                    datalist.add("http://quotes.example" + quoteInfo.img2);
                    if (!quoteInfo.img3.equals("")) {

                        datalist.add("http://quotes.example" + quoteInfo.img3);
                        if (!quoteInfo.img4.equals("")) {

                            datalist.add("http://quotes.example" + quoteInfo.img4);
                            if (!quoteInfo.img5.equals("")) {
                                datalist.add("http://quotes.example" + quoteInfo.img5);
                            }

                        }

                    }

                }
            }else{
                DLOG.d(TAG,"not 1in");
            }

        }
    }

    /**
     * Must be called before the fragment's view is created, since getData reads paperid from
     * within onCreateView.
     */
    public void setPaperId(String paperid) {
        this.paperid = paperid;

    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
