/*
 * Searches users from the search field and lists each result by getUserNameOrIid; tapping a row
 * routes to the user info screen with that user's id. mUsers and the adapter rows stay in step by
 * position, which the item click relies on. Both are rebuilt on each reply.
 */
package com.melrivia.imlib.view.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.melrivia.imlib.R;
import com.melrivia.imlib.view.BaseActivity;
import com.melrivia.qiaole.baseui.ActivityPath;
import com.melrivia.qiaole.util.ActivityRouter;
import com.melrivia.qiaole.widget.TitleModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches users (by phone, id or nick) and opens the profile of the one tapped.
 */
public class SearchFriendResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row i of the adapter shows mUsers.get(i); the two are always filled together in the same
     * order.
     */
    private final List<UserEntity> mUsers = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);
        final EditText etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action starts a search with the trimmed text, and returning true
                // consumes the action.
                YueyunClient.getFriendService().reqSearchFriend(etSearch.getText().toString().trim(), mCallBack);
                return true;
            }
        });
        ListView lvResult = (ListView) findViewById(R.id.lv_result);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvResult.setAdapter(mAdapter);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped position indexes mUsers directly, which works because the rows were
                // added in list order.
                bundle.putInt("USER_ID", mUsers.get(position).getUserId());
                ActivityRouter.jump(SearchFriendResultActivity.this, ActivityPath.ACTIVITY_USERINFO, bundle);
            }
        });
    }

    private final INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        @SuppressWarnings("unchecked")
        public void notifyCallBack(UIData data) {
            // Both lists are cleared before the success check, so a failed or empty reply leaves
            // an empty list instead of old results.
            mUsers.clear();
            mAdapter.clear();
            if (data.isRspSuccess() && data.getData() != null) {
                // The unchecked cast assumes that a successful reply carries a List of UserEntity.
                mUsers.addAll((List<UserEntity>) data.getData());
            }
            for (UserEntity user : mUsers) {
                mAdapter.add(user.getUserNameOrIid());
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only title bar events reach this handler, and any of them closes the screen.
        finish();
    }
}
