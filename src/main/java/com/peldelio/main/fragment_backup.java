/*
 * Fetches a category tree as JSON with Volley, flattens it into one ordered list of maps with each
 * parent followed by its children, and mirrors every entry into ACache under keys suffixed with
 * its position. Ctframgent queues the request and returns its list at once. The list is filled
 * only later, inside onResponse, so callers see it empty until the reply arrives. The same reply
 * also writes per-position "mark" counters worked out from parent/child matches.
 */
package com.peldelio.main;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import libcore.io.ACache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the category tree from a JSON endpoint and mirrors it into ACache under index-numbered
 * keys. The static fields hold the latest call's context, queue, request and child list; each
 * response fills the lists of its own call.
 */
public class fragment_backup {

    private static Context ctx;
    private static ArrayList<Map<String, Object>> all;
    private static List<Map<String, Object>> mylist;
    private static RequestQueue requestQueue;
    private static JsonObjectRequest jsonObjectRequest;
    public static List<Map<String, Object>> list;
    private static ACache mCache;
    private static Integer catid;

    private static Context context = null;

    /**
     * The returned list is still empty here and is filled asynchronously. Each call also replaces
     * the public static list with a new child list, so that field follows the latest call.
     */
    public static ArrayList<Map<String, Object>> Ctframgent(Context mContext,String urll) {
        ctx = mContext;
        // 每次调用用自己的列表和缓存，先到的回应不会填到后一次调用的列表里
        final ArrayList<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        final ACache mCache = ACache.get(ctx);
        final List<Map<String, Object>> list = fragment_backup.list = new ArrayList<Map<String, Object>>();
        // A new request queue is created on every call from the application instance, not from
        // mContext.
        requestQueue = Volley.newRequestQueue(DemoApplication.getInstance());
        Log.d("url_json", urll);
        // Passing a null request body makes Volley send a GET.
        jsonObjectRequest = new JsonObjectRequest(urll, null,
                new Response.Listener<JSONObject>() {
                    private String data;
                    private int x;

                    @Override
                    public void onResponse(JSONObject json) {
                        try {
                            JSONArray fragment_data = json.getJSONArray("data");
                            data = fragment_data.toString();
                            System.err.println("JSON fragment_data--->" + data);
                            // The TypeToken keeps the generic element type that erasure would
                            // drop, so Gson builds Children objects instead of plain maps.
                            Type ListType = new TypeToken<LinkedList<Children>>() {
                            }.getType();
                            Gson gson = new Gson();
                            LinkedList<Children> users = gson.fromJson(data, ListType);
                            Iterator<Children> iterator = users.iterator();
                            while (iterator.hasNext()) {
                                Children user = iterator.next();
                                // Parents go only into all, while each child goes into both list
                                // and all, right after its parent.
                                Map<String, Object> fdata = new HashMap<String, Object>();
                                fdata.put("catid", user.getCatid());
                                fdata.put("articles", user.getArticles());
                                fdata.put("catname", user.getCatname());
                                fdata.put("upid", user.getUpid());
                                all.add(fdata);
                                //发现有子栏目添加二级菜单
                                for (int i = 0; i < user.getChildrens().size(); i++) {
                                    Map<String, Object> fdatam = new HashMap<String, Object>();
                                    fdatam.put("catid", user.getChildrens().get(i).getCatid());
                                    fdatam.put("upid", user.getChildrens().get(i).getUpid());
                                    fdatam.put("articles", user.getChildrens().get(i).getArticles());
                                    fdatam.put("catname", user.getChildrens().get(i).getCatname());
                                    list.add(fdatam);
                                    all.add(fdatam);
                                }
                            }
                            // 计算出有子栏目个数统计
                            x = 1;
                            for (int i = 0; i < all.size(); i++) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (all.get(i).get("catid").equals(list.get(j).get("upid"))) {
                                        x = x + 1;
                                    }
                                    // Because the put sits in the inner loop, the value kept for
                                    // row i is the one stored after the last j.
                                    mCache.put("mark" + i, x + "");
                                }
                                Log.d("catid_x", x + "");
                            }
                            // 缓存栏目列表
                            for (int i = 0; i < all.size(); i++) {
                                mCache.put("catid" + i, all.get(i).get("catid").toString());
                                mCache.put("upid" + i, all.get(i).get("upid").toString());
                                mCache.put("articles" + i, all.get(i).get("articles").toString());
                                mCache.put("catname" + i, all.get(i).get("catname").toString());
                                System.err.println("JSON all--" + i + "->" + mCache.getAsString("articles" + i));
                            }
                            Log.d("catid_data", mCache.getAsString("catid5") + "");
                            Log.d("fdata_list1\u00e5", all.size() + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsonObjectRequest);
        return all;
    }
}
