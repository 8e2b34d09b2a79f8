/*
 * A portrait search screen that sends the submitted query as a GET request and flattens the four
 * arrays under the reply's data object into one list of Children. Each row carries a category
 * label in its state field. SearchAdapter shows the list, and while it scrolls, the state of the
 * first visible row is copied into the header so the header names the section in view. Tapping a
 * row opens PdActivity with that row's id. A floating menu of four buttons jumps to other screens,
 * and page-tracking start and end calls are paired in onResume and onPause.
 */
package com.peldelio.main;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import libcore.io.ACache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchListFrag extends ListActivity implements
        SearchView.OnQueryTextListener {
    private TextView topHeader;
    private SearchView searchview;
    public static SearchView svi;
    private InputMethodManager imm;
    private ListView searchlist;
    private FragmentTransaction transaction;
    protected SearchAdapter searchAdapter;
    private Context mContext;
    private ACache mCache;
    /**
     * Starts at -1, which matches no row index, so the first onScroll always rewrites the header.
     * After that it holds the last top row index, so the header is only rewritten when that index
     * changes. It is not reset between searches.
     */
    private int topVisiblePosition = -1;
    private MenuItem action_sreach;
    private FloatingActionsMenu menuMultipleActions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait, so rotation never recreates it and never drops a
        // result list that was built in a callback.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = getApplicationContext();
        // The application context is used for the cache, the toasts, the adapter and the Intent
        // targets, rather than this activity.
        mCache = ACache.get(mContext);
        setContentView(R.layout.search_list);
        topHeader = (TextView) findViewById(R.id.header);
        searchlist = (ListView) findViewById(android.R.id.list);
        // The header stays hidden until a search returns at least one row.
        topHeader.setVisibility(View.GONE);
        searchview = (SearchView) findViewById(R.id.searchview);
        // With iconified-by-default off, the query field is shown expanded at once instead of as a
        // search icon.
        searchview.setIconifiedByDefault(false);
        searchview.setQueryHint("搜索");
        searchview.setOnQueryTextListener(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchview.getWindowToken(), 0);

        FloatingActionButton actionA = (FloatingActionButton) findViewById(R.id.menu_a);
        FloatingActionButton actionB = (FloatingActionButton) findViewById(R.id.menu_b);
        FloatingActionButton actionC = (FloatingActionButton) findViewById(R.id.menu_c);
        FloatingActionButton actionD = (FloatingActionButton) findViewById(R.id.menu_d);
        menuMultipleActions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        actionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button A calls the static Main.CenterFragment, collapses the menu and then
                // finishes this activity. Buttons B and D follow the same pattern with their own
                // Main calls.
                Main.CenterFragment();
                menuMultipleActions.collapse();
                finish();
            }
        });
        actionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main.message();
                // This relies on MessageTabHost's static buttons and pager already being set when
                // the click happens. The first tab's text is highlighted and the pager is moved to
                // page 0 to match.
                MessageTabHost.prodect_Btn.setTextColor(Color.parseColor("#f4d64f"));
                MessageTabHost.msg_Btn.setTextColor(Color.parseColor("#939393"));
                MessageTabHost.mViewPager.setCurrentItem(0);
                menuMultipleActions.collapse();
                finish();
            }
        });
        actionC.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent i = new Intent();
                // Button C starts ActivitiesListFrag and, unlike the other three buttons, does not
                // finish the search screen.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setClass(mContext, ActivitiesListFrag.class);
                startActivity(i);
                menuMultipleActions.collapse();

            }
        });

        actionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main.user();
                menuMultipleActions.collapse();
                finish();
            }
        });
    }


    /**
     * The header text comes from the row's state, which the search callback sets to that row's
     * category label. The background is set again on each call.
     */
    private void setTopHeader(int pos, Children children) {
        String text = children.getState();
        topHeader.setText(text);
        topHeader.setBackgroundColor(getResources().getColor(R.color.black_gray));
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs on every edit of the query, reasserting the keyboard, the focus and the text input
        // type. Returning true marks the change as handled.
        imm.showSoftInputFromInputMethod(searchview.getWindowToken(), 0);//显示软键盘
        searchview.setFocusable(true);//获得SearchView焦点
        searchview.setInputType(InputType.TYPE_CLASS_TEXT);//将SearchView设置成文本类型
        return true;
    }

    // 键盘搜索按钮 请求结果数据
    @Override
    public boolean onQueryTextSubmit(String query) {
        // The keyboard is hidden before the request so it does not cover the results that arrive.
        hidekeybrod();
        Search_data(query);
        return true;
    }

    // 请求结果json
    public void Search_data(String query) {
        // Uri.encode escapes the query before it is appended to the URL, so spaces and non-ASCII
        // text survive; for example "a b" is sent as "a%20b".
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://api.service.example/v1/search?search=" + Uri.encode(query),
                new RequestCallBack<String>() {

                    // This list is rebuilt on each successful reply, and the scroll listener set
                    // below reads it to label the header.
                    private ArrayList<Children> listBean;
                    private Children bean;

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // A fresh list is made per reply, so rows from an earlier search are
                            // never mixed in.
                            listBean = new ArrayList<Children>();

                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            // If data or any of the four arrays is absent, getJSONObject or
                            // getJSONArray throws. The catch then only prints the error, and the
                            // earlier list and header stay on screen.
                            JSONArray ti = jsonObject.getJSONObject("data")
                                    .getJSONArray("tips");
                            JSONArray s = jsonObject.getJSONObject("data")
                                    .getJSONArray("story");
                            JSONArray k = jsonObject.getJSONObject("data")
                                    .getJSONArray("knowledge");
                            JSONArray g = jsonObject.getJSONObject("data")
                                    .getJSONArray("guid");
                            Log.d("AjaxCallBackt", ti + "");
                            // 控制搜索不到结果 不显示 顶部栏
                            if (ti.toString().equals("[]") && s.toString().equals("[]") && k.toString().equals("[]")
                                    && g.toString().equals("[]")) {
                                hidekeybrod();
                                topHeader.setVisibility(View.GONE);
                                searchlist.setAdapter(null);
                                Toast.makeText(mContext, "无结果", Toast.LENGTH_SHORT).show();

                            } else {


                                // Sections are appended in a fixed order: guid, knowledge, story,
                                // tips. For example, 2 guid items and 1 tips item give rows 0–1
                                // with the first label and row 2 with the tips label. Every item
                                // must have all five string keys, or getString throws and this
                                // reply shows nothing.
                                for (int i = 0; i < g.length(); i++) {
                                    bean = new Children();
                                    JSONObject item = g.getJSONObject(i);
                                    bean.setVideo_id(item.getString("video_id"));
                                    bean.setPic(item.getString("pic"));
                                    bean.setSource(item.getString("source"));
                                    bean.setSource_type(item
                                            .getString("source_type"));
                                    bean.setTitle(item.getString("title"));
                                    bean.setState("盖得笔记");
                                    listBean.add(bean);

                                }
                                for (int k2 = 0; k2 < k.length(); k2++) {
                                    bean = new Children();
                                    JSONObject item = k.getJSONObject(k2);
                                    bean.setVideo_id(item.getString("video_id"));
                                    bean.setPic(item.getString("pic"));
                                    bean.setSource(item.getString("source"));
                                    bean.setSource_type(item
                                            .getString("source_type"));
                                    bean.setTitle(item.getString("title"));
                                    bean.setState("智能设备");
                                    listBean.add(bean);
                                }
                                for (int i2 = 0; i2 < s.length(); i2++) {
                                    bean = new Children();
                                    JSONObject item = s.getJSONObject(i2);
                                    bean.setVideo_id(item.getString("video_id"));
                                    bean.setPic(item.getString("pic"));
                                    bean.setSource(item.getString("source"));
                                    bean.setSource_type(item
                                            .getString("source_type"));
                                    bean.setTitle(item.getString("title"));
                                    bean.setState("系统教程");
                                    listBean.add(bean);
                                }

                                for (int t = 0; t < ti.length(); t++) {
                                    bean = new Children();
                                    JSONObject item = ti.getJSONObject(t);
                                    bean.setVideo_id(item.getString("video_id"));
                                    bean.setPic(item.getString("pic"));
                                    bean.setSource(item.getString("source"));
                                    bean.setSource_type(item
                                            .getString("source_type"));
                                    bean.setTitle(item.getString("title"));
                                    bean.setState("实用技巧");
                                    listBean.add(bean);
                                }

                                Log.d("listBean", listBean.size()+"");
                                topHeader.setVisibility(View.VISIBLE);
                                topHeader.setBackgroundColor(getResources().getColor(R.color.black_gray));
                                // A new adapter is built for each search instead of updating the
                                // old one.
                                searchAdapter = new SearchAdapter(mContext,
                                        listBean);
                                searchlist.setAdapter(searchAdapter);
                                // The scroll listener is replaced on each search, so it always
                                // indexes the current listBean.
                                searchlist
                                        .setOnScrollListener(new AbsListView.OnScrollListener() {
                                            @Override
                                            public void onScrollStateChanged(
                                                    AbsListView view,
                                                    int scrollState) {
                                                // Any change of scroll state, such as a touch-drag
                                                // starting, hides the keyboard.
                                                hidekeybrod();
                                            }

                                            @Override
                                            public void onScroll(
                                                    AbsListView view,
                                                    int firstVisibleItem,
                                                    int visibleItemCount,
                                                    int totalItemCount) {
                                                // firstVisibleItem is used directly as an index into
                                                // listBean, so the list positions and the list
                                                // indexes must stay aligned.
                                                if (firstVisibleItem != topVisiblePosition) {
                                                    topVisiblePosition = firstVisibleItem;
                                                    setTopHeader(
                                                            firstVisibleItem,
                                                            listBean
                                                                    .get(firstVisibleItem));
                                                }
                                            }
                                        });
                                // The header is set from row 0 right away, because
                                // topVisiblePosition may still hold 0 from an earlier search and
                                // onScroll would then skip the update. Row 0 exists here: this
                                // branch is only reached when at least one array is non-empty, and
                                // each item of a non-empty array adds one row.
                                setTopHeader(0, listBean.get(0));
                            }
                        } catch (JSONException e) {
                            // JSON errors are only printed; no toast is shown and the views keep
                            // their earlier state.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * 取消软键盘
     */
    void hidekeybrod() {
        // These null checks let the method run even before onCreate has assigned the fields.
        if (searchview != null) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchview.getWindowToken(), 0);// 隐藏键盘
            }
            searchview.clearFocus();// 清除焦点
        }

    }

    // 点击结果跳转
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // After a row is tapped, the search field's input type is cleared so typing no longer goes
        // to it.
        searchview.setInputType(InputType.TYPE_NULL);// 取消SearchView的输入类型
        // The adapter's row id, not the position, is turned into text and sent on.
        PdFragment(id + "");
    }

    public void PdFragment(String tag) {
        Log.d("PdFragment", tag);
        Intent i = new Intent();
        // PdActivity receives the tag under the extra key "Source".
        i.putExtra("Source", tag);
        i.setClass(mContext, PdActivity.class);
        startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("App_Android", "First Fragment resume");
        // The page name "member" is started here and ended in onPause, so each resume is paired
        // with one end.
        MobclickAgent.onPageStart("member");
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("App_Android", "First Fragment pause");
        MobclickAgent.onPageEnd("member");
        StatService.onPause(this);
    }
}
