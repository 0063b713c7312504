/*
 * Lets the user pick a race and then a group within it, writing the choices into static fields of
 * WBWarsActivity. onLoadData fetches the races for the sgid extra and preselects the first one.
 * Groups come either from the server or, for group type "None", from a single local entry with an
 * empty id. Tapping a race stores its id and reloads the groups. Tapping a group stores its id and
 * returns its name and the type with result code 1006. The type extra selects which pair of static
 * fields is written: race fields for 1, rank fields for 2.
 */
package com.ixvora.android.activitys.wars;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.adapters.WBWarRaceGroupsAdapter;
import com.ixvora.android.adapters.WBWarRaceListAdapter;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBRaceGroupsData;
import com.ixvora.android.bean.WBRcaeGroupsBean;
import com.ixvora.android.bean.WBWarRaceListBean;
import com.ixvora.android.bean.WBWarRaceListData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.handler.WBRaceGroupsHandler;
import com.ixvora.android.handler.WBWarRaceListHandler;
import com.ixvora.android.http.HttpConnect;

import java.util.ArrayList;
import java.util.List;

public class WBRaceListActivity extends WBTokenBaseActivity implements View.OnClickListener{

    private Activity mActivity = this;
    private ListView raceListsView;
    private List<WBWarRaceListBean> raceList;
    private WBWarRaceListAdapter raceListAdapter;
    /**
     * Result code set when a group is chosen, used instead of RESULT_OK.
     */
    public static final int WBRACELIST_RESULT =1006;
    /**
     * Starts at 0, which matches the first race preselected after loading, so tapping that race
     * first does nothing.
     */
    private int pos;
    private ListView raceGroups;
    private WBWarRaceGroupsAdapter raceGroupsAdapter;
    private String sgid;
    /**
     * 1 writes the race pair of fields and 2 the rank pair. Any other value writes neither but
     * still returns a result.
     */
    private int type;
    /**
     * Replaced on every group load. Group taps index into it, so it has to hold the list the
     * groups view is showing.
     */
    private List<WBRcaeGroupsBean> groupslist;

    @Override
    public void onInitView() {
        setContentLayout(R.layout.activity_war_racelist);
        setTitle(R.string.select_loaction);
        setLeftBtnRes(R.mipmap.back);
        raceListsView = (ListView) findViewById(R.id.race_list);
        raceGroups = (ListView) findViewById(R.id.race_groups);
    }

    @Override
    public void onLoadData() {
        Intent intent = getIntent();
        // Without the sgid extra no request is made and both lists stay empty.
        if(intent.hasExtra(WBConstant.INTENT_EVENTSGID)){
            sgid = intent.getStringExtra(WBConstant.INTENT_EVENTSGID);
            type = intent.getIntExtra(WBConstant.INTENT_EVENTTYPE,0);
            getRaceList(sgid);
        }
    }

    @Override
    public void onBindingEvent() {
        getbtn_left().setOnClickListener(this);
        raceListsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping the race that is already selected is ignored, so its groups are not
                // reloaded.
                if(pos != position){
                    pos = position;
                    raceListAdapter.setSelectItem(pos);
                    // Invalidating redraws the rows, so the highlight moves to the new selection.
                    raceListAdapter.notifyDataSetInvalidated();
                    // A race with group type "None" gets one local group with a fixed name and an
                    // empty rgid instead of a server request.
                    if(raceList.get(position).getGroupType().equals("None")){
                        groupslist = new ArrayList<>();
                        WBRcaeGroupsBean bean = new WBRcaeGroupsBean();
                        bean.setRgname("全国");
                        bean.setRgid("");
                        groupslist.add(bean);
                        raceGroupsAdapter = new WBWarRaceGroupsAdapter(mActivity,groupslist);
                        raceGroups.setAdapter(raceGroupsAdapter);
                    }else {
                        // The last race's groups go until this race's come, so none is picked
                        // for the wrong race.
                        raceGroups.setAdapter(null);
                        getRaceGroups(raceList.get(position).getRid());
                    }
                   // The race id is stored straight away, before any group is picked, so it
                   // changes even if the user then backs out.
                   if(type ==1){
                       WBWarsActivity.raceRid = raceList.get(position).getRid();
                   }else if(type == 2){
                       WBWarsActivity.rankRid = raceList.get(position).getRid();
                   }
                }
            }
        });
        raceGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 if(type ==1){
                    WBWarsActivity.raceRgid = groupslist.get(position).getRgid();
                }else if(type == 2){
                    WBWarsActivity.rankRgid = groupslist.get(position).getRgid();
                }
                // The chosen name goes back in the result, while the group id travels only through
                // the static fields set above.
                String rgname = groupslist.get(position).getRgname();
                Intent intent = new Intent();
                intent.putExtra(WBConstant.INTENT_RGIDNAME, rgname);
                intent.putExtra(WBConstant.INTENT_EVENTTYPE,type);
                setResult(WBRACELIST_RESULT, intent);
                finish();
            }
        });

    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onClick(View view) {
        // Back finishes with no result set, and the static race id may already have changed.
        switch (view.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
        }
    }

    private void getRaceList(String sgid) {
        showDialog();
        HttpConnect.getInstance().post(mActivity, new WBWarRaceListHandler(sgid) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                dismissDialog();
                WBWarRaceListData data = (WBWarRaceListData) baseMode;
                // A fresh list and adapter are built, so a repeat load replaces the earlier races.
                raceList = new ArrayList<WBWarRaceListBean>();
                raceList.addAll(data.getData());
                raceListAdapter = new WBWarRaceListAdapter(mActivity,raceList);
                raceListsView.setAdapter(raceListAdapter);
                // An empty race list leaves the groups view empty and the static fields as they
                // were.
                if(raceList.size()>0){
                    if(raceList.get(0).getGroupType().equals("None")){
                        groupslist = new ArrayList<>();
                        WBRcaeGroupsBean bean=new WBRcaeGroupsBean();
                        bean.setRgname("全国");
                        bean.setRgid("");
                        groupslist.add(bean);
                        raceGroupsAdapter = new WBWarRaceGroupsAdapter(mActivity,groupslist);
                        raceGroups.setAdapter(raceGroupsAdapter);
                    }else {
                        getRaceGroups(raceList.get(0).getRid());
                    }
                    if(type ==1){
                        WBWarsActivity.raceRid = raceList.get(0).getRid();
                    }else if(type == 2){
                        WBWarsActivity.rankRid = raceList.get(0).getRid();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dismissDialog();
            }

            @Override
            public void onConnectionErr() {
                dismissDialog();
            }
        });
    }

    /**
     * Called for the first race after the list loads and for each newly tapped race whose group
     * type is not "None".
     */
    private void getRaceGroups(String rid){
        // No progress dialog is shown here. On failure or connection error the groups list stays
        // empty.
        HttpConnect.getInstance().post(mActivity, new WBRaceGroupsHandler(rid) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                WBRaceGroupsData data = (WBRaceGroupsData) baseMode;
                // A fresh list and adapter replace the current groups, so the group click handler
                // reads these entries.
                groupslist = new ArrayList<WBRcaeGroupsBean>();
                groupslist.addAll(data.getData());
                raceGroupsAdapter = new WBWarRaceGroupsAdapter(mActivity,groupslist);
                raceGroups.setAdapter(raceGroupsAdapter);
            }

            @Override
            public void onFailure(int statusCode, String responseString) {

            }

            @Override
            public void onConnectionErr() {

            }
        });

    }
}
