/*
 * Fragment that shows one line of text built from its "key" argument. It reports the "member" page
 * to MobclickAgent, starting on each resume and ending on each pause.
 */
package com.peldelio.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class ContentFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_layout, null);
		TextView tv = (TextView) view.findViewById(R.id.fragment_tag);
		
		// Arguments must be set before the view is created; a null bundle throws here, and a
		// missing "key" shows the text "null".
		String tag = this.getArguments().getString("key");
		tv.setText("这是选择" + tag + "的内容");
		return view;
	}
	public void onResume() {
        super.onResume();
        Log.d(Conf.TAG, "First Fragment resume");

        // 友盟统计
        MobclickAgent.onPageStart("member");
    }

    public void onPause() {
        super.onPause();
        Log.d(Conf.TAG, "First Fragment pause");

        // 友盟统计
        MobclickAgent.onPageEnd("member");
    }
}
