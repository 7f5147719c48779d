/*
 * Reports a point event for an item id to the server when a user is logged in. The UMConstant
 * value picks a numeric path segment, and the id is appended to it. The POST is queued on the
 * shared Volley queue with the user's id as its ukey. The response and any error are only logged.
 */
package com.selvinor.conversionrate.util;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.bean.UMConstant;
import com.selvinor.conversionrate.manager.UserManager;
import com.selvinor.conversionrate.request.JsonAuthRequest;

import org.json.JSONObject;

public class PointUtil {

    private static final String TAG_LOG = PointUtil.class.getSimpleName();

    public static void sendPoint(final UMConstant umConstant, long id){
        // Nothing is sent without a login, so the loginUser.getId() call below is only reached
        // after this check passes.
        if(UserManager.ins().isLogin()) {
            String url = "";
            // For example, QuoteDetail with id 42 builds a path ending in point/2/42.
            // QuoteDetailTel and QuoteList both map to segment 4.
            switch (umConstant){
                case Quote:
                    url = "http://www.api.example:8081/hjapi/sys/point/1/" + id;
                    break;
                case QuoteDetail:
                    url = "http://www.api.example:8081/hjapi/sys/point/2/" + id;
                    break;
                case QuoteDetailTel:
                    url = "http://www.api.example:8081/hjapi/sys/point/4/" + id;
                    break;
                case QuoteList:
                    url = "http://www.api.example:8081/hjapi/sys/point/4/" + id;
                    break;
                case QuotePhotos:
                    url = "http://www.api.example:8081/hjapi/sys/point/3/" + id;
                    break;
                default:
                    break;
            }
            DLOG.e(TAG_LOG, "url = " + url);
            // The body is null, so the POST carries only the URL path and whatever the request
            // adds from the ukey.
            JsonAuthRequest jsonAuthRequest = new JsonAuthRequest(Request.Method.POST, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            DLOG.e(TAG_LOG, "response = " + response.toString());
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DLOG.e(TAG_LOG,"response = error");
                }
            }) ;
            // With caching off, every call goes to the network and no cached response is reused.
            jsonAuthRequest.setShouldCache(false);
            // Tagging with the class name lets all queued point requests be cancelled together
            // through the queue's cancelAll with the same tag.
            jsonAuthRequest.setTag(TAG_LOG);
            jsonAuthRequest.setUkey(String.valueOf(UserManager.ins().loginUser.getId()));
            VolleyHelper.getInstance().getRequestQueue().add(jsonAuthRequest);

        }
    }
}
