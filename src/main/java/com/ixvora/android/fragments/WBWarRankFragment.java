/*
 * Shows an event's rankings in two modes chosen by two buttons: team rankings (mType 1), requested
 * page by page, and player rankings (mType 2), requested in one call. In team mode the response's
 * rank type picks the layout: a point table in a plain ListView with a header row, or group or
 * against rankings as sections in a pinned-section list. Team pages accumulate in groupList,
 * againstList and pointList, and the check methods turn them into numbered beans or into
 * mListData, a flat list of section and row items handed to an adapter. The rankRid and rankRgid
 * values are read from static fields of WBWarsActivity, and a result from WBRaceListActivity drops
 * the paging state and reloads.
 */
package com.ixvora.android.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBBaseFragment;
import com.ixvora.android.activitys.wars.WBRaceListActivity;
import com.ixvora.android.activitys.wars.WBWarsActivity;
import com.ixvora.android.adapters.WBRankPlayerAdapter;
import com.ixvora.android.adapters.WBRankTeamAgainstAdapter;
import com.ixvora.android.adapters.WBRankTeamGroupAdapter;
import com.ixvora.android.adapters.WBRankTeamPointAdapter;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBRankAgainstBean;
import com.ixvora.android.bean.WBRankGroupBean;
import com.ixvora.android.bean.WBRankPlayerBean;
import com.ixvora.android.bean.WBRankPlayerData;
import com.ixvora.android.bean.WBRankPlayerList;
import com.ixvora.android.bean.WBRankPointBean;
import com.ixvora.android.bean.WBRankTeamData;
import com.ixvora.android.bean.WBRankTeamHandler;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.datastruts.WBBaseGroupItem;
import com.ixvora.android.datastruts.WBRankAgainstListItem;
import com.ixvora.android.datastruts.WBRankGroupListItem;
import com.ixvora.android.datastruts.WBRankPlayerListItem;
import com.ixvora.android.handler.WBRankPlayerHandler;
import com.ixvora.android.http.HttpConnect;

import java.util.ArrayList;
import java.util.List;

/**
 *  赛事排行榜
 */
public class WBWarRankFragment extends WBBaseFragment implements View.OnClickListener,
                                        SwipyRefreshLayout.OnRefreshListener{

    private View view;

    private WBRankTeamPointAdapter mPointAdapter;
    private WBRankTeamAgainstAdapter mAgainstAdapter;
    private WBRankTeamGroupAdapter mGroupAdapter;
    private WBRankPlayerAdapter mPlayerAdapter;
    private int mType = 1;//排行榜单类型 1 是团队  2是个人
    // sgid 赛事ID
    private String sgid ;
    /**
     * 1-based page of team rankings; bottom pulls advance it, while a top pull, the team button
     * and a race-list result reset it to 1, and failed requests step it back when it is above 1.
     */
    private int page = 1;
    //组排名数据集合
    private List<WBRankGroupBean> groupList = new ArrayList<>();
    //对抗赛排名数据 集合
    private List<WBRankAgainstBean> againstList = new ArrayList<>();
    // 积分排名数据 集合
    private List<WBRankPointBean> pointList = new ArrayList<>();
    /**
     * Column header above the point table; it is shown for point rankings and hidden for group and
     * against rankings.
     */
    private View headerView;

    private Button btnTeam,btnPlayer;
    private SwipyRefreshLayout mRefreshListView,mRefreshSectionListView;
    private ListView mListview;
    /**
     * Flat rows for a pinned-section list, each section item followed by its rows. Every check
     * method except the point one replaces it with a new list, so it holds whatever was built
     * last, and the adapter is given it right after.
     */
    private List<WBBaseGroupItem> mListData;
    private WBPinnedSectionListView mPinnedSectionListView;
    private WBPinnedSectionListView mPlayerPinnedSectionListView;
    /**
     * Containers whose visibility switches between the point table, the team pinned-section list
     * and the player list.
     */
    private View listview,pinnedsectionlistView,playerPinnedsectionlistView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.war_rank_fragment, null);
        Bundle bundle = getArguments();
        // The key is tested with getSerializable first, so sgid stays null when the arguments
        // carry no event id.
        if (bundle != null && bundle.getSerializable(WBConstant.INTENT_EVENTSGID) != null) {
             sgid = bundle.getString(WBConstant.INTENT_EVENTSGID);
        }

        // Views are found and adapters set before the first request, whose callbacks use them;
        // listeners are bound last.
        onInitView();

        onLoadData();

        onBindingEvent();

        return view;
    }

    private void onInitView(){
        btnTeam = (Button) view.findViewById(R.id.team_match_button);
        btnPlayer = (Button) view.findViewById(R.id.team_activite_button);

        mRefreshListView = (SwipyRefreshLayout)view.findViewById(R.id.refresh_listview);
        mRefreshSectionListView = (SwipyRefreshLayout)view.findViewById(R.id.refresh_section_listview);


        mListview = (ListView)view.findViewById(R.id.rank_listview);
        mPinnedSectionListView = (WBPinnedSectionListView)view.findViewById(R.id.team_schedule_listview);
        mPlayerPinnedSectionListView = (WBPinnedSectionListView)view.findViewById(R.id.player_rank_listview);

        listview = view.findViewById(R.id.listview);
        pinnedsectionlistView = view.findViewById(R.id.pinnedsectionlistView);
        playerPinnedsectionlistView = view.findViewById(R.id.playerpinnedsectionlistView);

        mGroupAdapter = new WBRankTeamGroupAdapter(getActivity());
        mAgainstAdapter = new WBRankTeamAgainstAdapter(getActivity());
        //积分列表头部
        headerView = getActivity().getLayoutInflater().inflate(R.layout.war_rankteam_item_one,null);
        // The header is added before setAdapter, the order that older ListView versions require.
        mListview.addHeaderView(headerView);
        mPointAdapter = new WBRankTeamPointAdapter(getActivity());
        mListview.setAdapter(mPointAdapter);

        mPlayerAdapter = new WBRankPlayerAdapter(getActivity());
        mPlayerPinnedSectionListView.setAdapter(mPlayerAdapter);

        btnTeam.setText(R.string.team);
        btnPlayer.setText(R.string.player);
    }

    private  void onLoadData(){
        if (mType == 1){
            // Only team rankings are paged; player rankings come in one request.
            rankTeam(sgid,WBWarsActivity.rankRid,WBWarsActivity.rankRgid,page);
        } else {
            rankPlayer(sgid,WBWarsActivity.rankRid,WBWarsActivity.rankRgid);
        }
    }
    public void onBindingEvent() {
        btnTeam.setOnClickListener(this);
        btnPlayer.setOnClickListener(this);

        // Both refresh layouts report to the same onRefresh, which acts only on mType and
        // direction and does not check which layout was pulled.
        mRefreshSectionListView.setOnRefreshListener(this);
        mRefreshListView.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.team_match_button:
                btnTeam.setBackgroundResource(R.drawable.team_schedule_match_selected);
                btnTeam.setTextColor(getResources().getColor(R.color.white));
                btnPlayer.setBackgroundResource(R.drawable.team_schedule_activite_normal);
                btnPlayer.setTextColor(getResources().getColor(R.color.common_header));
                // Switching to team mode clears all accumulated pages and restarts at page 1, so
                // the reload does not append to old data.
                mType = 1;
                listview.setVisibility(View.VISIBLE);
                pinnedsectionlistView.setVisibility(View.VISIBLE);
                playerPinnedsectionlistView.setVisibility(View.GONE);
                //重置各项数据和页码
                groupList.clear();
                againstList.clear();
                pointList.clear();
                page = 1;
                //进行数据加载
                onLoadData();
                break;
            case R.id.team_activite_button:
                btnPlayer.setBackgroundResource(R.drawable.team_schedule_activite_selected);
                btnPlayer.setTextColor(getResources().getColor(R.color.white));
                btnTeam.setBackgroundResource(R.drawable.team_schedule_match_normal);
                btnTeam.setTextColor(getResources().getColor(R.color.common_header));
                // Player mode leaves the team lists and page as they are; its request takes no
                // page, and each response rebuilds mListData from scratch.
                mType = 2;
                listview.setVisibility(View.GONE);
                pinnedsectionlistView.setVisibility(View.GONE);
                playerPinnedsectionlistView.setVisibility(View.VISIBLE);

                onLoadData();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulls are handled only in team mode; in player mode nothing is requested.
        if (mType == 1){
            // Example: after pages 1 and 2, a bottom pull asks for page 3 and its beans are
            // appended to the lists; a top pull clears them and asks for page 1.
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                groupList.clear();
                againstList.clear();
                pointList.clear();
                page = 1;
            } else {
                page++;
            }
            rankTeam(sgid,WBWarsActivity.rankRid,WBWarsActivity.rankRgid,page);
        }
    }

    private void rankTeam(String sgid, String rid, String rgid, int page){
        showDialog();
        HttpConnect.getInstance().post(WBApplication.getContext(), new WBRankTeamHandler
                (sgid,rid,rgid,page,"15") {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                // Both refresh indicators are stopped because the pull may have come from either
                // layout.
                dismissDialog();
                mRefreshSectionListView.setRefreshing(false);
                mRefreshListView.setRefreshing(false);
                WBRankTeamData rankData = (WBRankTeamData)baseMode;
                // The response's rank type decides which list and adapter show the data. A type
                // other than these three leaves the views unchanged, and an empty result only
                // shows the no-more-data toast, keeping the pages already loaded.
                if (rankData.getData().getRankType().equals("Point")){
                    if (rankData.getData().getPoint() != null && rankData.getData().getPoint().size() >0){
                        //积分排名
                        headerView.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.VISIBLE);
                        pinnedsectionlistView.setVisibility(View.GONE);
                        // pointList holds every page fetched so far, so renumbering it gives
                        // continuous ranks across pages.
                        pointList.addAll(rankData.getData().getPoint());
                        mPointAdapter.addList(checkRankPointData(pointList));
                        mPointAdapter.notifyDataSetChanged();
                    }else {
                        SFSToast.TextToast(getActivity(), R.string.toast_nomoredata);
                    }
                }else if (rankData.getData().getRankType().equals("Group")){
                    if (rankData.getData().getGroup() != null && rankData.getData().getGroup().size() >0){
                        //分组排名
                        headerView.setVisibility(View.GONE);
                        listview.setVisibility(View.GONE);
                        pinnedsectionlistView.setVisibility(View.VISIBLE);
                        // Group rankings get a white divider; the against layout keeps whatever
                        // divider was set before.
                        mPinnedSectionListView.setDivider(new ColorDrawable(Color.parseColor("#ffffffff")));
                        groupList.addAll(rankData.getData().getGroup());
                        // The whole accumulated groupList is regrouped into mListData, and the
                        // group adapter is set again because the same pinned-section list also
                        // shows against rankings.
                        checkRankGroupData(groupList);
                        mPinnedSectionListView.setAdapter(mGroupAdapter);
                        mGroupAdapter.addList(mListData);
                        mGroupAdapter.notifyDataSetChanged();

                    }else {
                        SFSToast.TextToast(getActivity(), R.string.toast_nomoredata);
                    }

                }else if (rankData.getData().getRankType().equals("Against")){
                    if (rankData.getData().getAgainst() != null && rankData.getData().getAgainst().size() >0){
                        headerView.setVisibility(View.GONE);
                        listview.setVisibility(View.GONE);
                        pinnedsectionlistView.setVisibility(View.VISIBLE);
                        //分组对抗赛排名
                        againstList.addAll(rankData.getData().getAgainst());
                        // Against rankings share the pinned-section list with group rankings, so
                        // the against adapter is set here on each response.
                        checkRankAgainstData(againstList);
                        mPinnedSectionListView.setAdapter(mAgainstAdapter);
                        mAgainstAdapter.addList(mListData);
                        mAgainstAdapter.notifyDataSetChanged();
                    }else {
                        SFSToast.TextToast(getActivity(), R.string.toast_nomoredata);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                // In the rollback below, the parameter page shadows the field, so the field is set
                // from the page this request was sent with; e.g. a failed page 3 returns the field
                // to 2.
                dismissDialog();
                mRefreshListView.setRefreshing(false);
                mRefreshSectionListView.setRefreshing(false);
                // A later page that failed is asked again on the next bottom pull.
                if (page > 1) WBWarRankFragment.this.page = page - 1;
                WBApplication.handlerFailure(getActivity(), statusCode, responseString);
            }

            @Override
            public void onConnectionErr() {
                dismissDialog();
                mRefreshSectionListView.setRefreshing(false);
                mRefreshListView.setRefreshing(false);
                // Same rollback as onFailure, without an error message.
                if (page > 1) WBWarRankFragment.this.page = page - 1;
            }
        });
    }

    /***
     * 检查处理 分组排名数据
     * @param list
     */
    private void checkRankGroupData(List<WBRankGroupBean> list){
        LogUtils.e("Lenght===>"+list.size());
        // Builds mListData in two passes: first it collects distinct group names in order of first
        // appearance, then it gathers each group's beans behind a blank header bean.
        List<String> listD = new ArrayList<String>();
        List<WBRankGroupListItem> groupsList = new ArrayList<>();

        for (WBRankGroupBean bean: list){
            // A bean with a null group name still creates a section, but the matching loop below
            // skips null names, so that section gets only its header row.
            if (!listD.contains(bean.getGroupName())){
                listD.add(bean.getGroupName());
                WBRankGroupListItem item = new WBRankGroupListItem();
                item.setGroup(bean.getGroupName());
                groupsList.add(item);
            }
        }
        for (WBRankGroupListItem bean:groupsList){
            // The blank bean added first in each group becomes the column header row (ONE) at
            // index 0.
            List<WBRankGroupBean> beans = new ArrayList<>();
            //表头
            beans.add(new WBRankGroupBean());
            for (WBRankGroupBean rankGroup:list){
                if (rankGroup.getGroupName() != null && rankGroup.getGroupName().equals(bean.getGroup()))
                    beans.add(rankGroup);
            }
            bean.setItem(beans);
        }
        mListData = new ArrayList<>();
        for (WBRankGroupListItem item:groupsList){
            WBBaseGroupItem section = new WBBaseGroupItem(WBBaseGroupItem.SECTION, item.getGroup());
            mListData.add(section);
            LogUtils.e("大分组：====》"+item.getGroup());
            //小分组大小+1
            for (int i = 0;i<item.getItem().size();i++){
                // Index 0 is the header, and each later bean is numbered by its index, so ranks
                // restart at 1 in every group. Example: a group with 3 teams gives a section, a
                // header and rows numbered 1, 2 and 3. The numbers are written into the beans held
                // in groupList.
                WBRankGroupBean rankGroup = item.getItem().get(i);
                WBBaseGroupItem groupItem;
                if (i == 0){
                    groupItem = new WBBaseGroupItem(WBBaseGroupItem.ONE, rankGroup);
                }else {
                    rankGroup.setNumber(""+i);
                    groupItem = new WBBaseGroupItem(WBBaseGroupItem.ITEM, rankGroup);
                }
                mListData.add(groupItem);

                LogUtils.e("小分组：===》"+rankGroup.getTname());
            }
        }

    }

    /**
     * 检查处理  对抗分组数据
     * @param list
     */
    private void checkRankAgainstData(List<WBRankAgainstBean> list){
        LogUtils.e("Lenght===>"+list.size());
        // Same grouping as the group ranking but keyed by team count, with no header bean and no
        // numbering.
        List<String> listD = new ArrayList<String>();
        List<WBRankAgainstListItem> groupsList = new ArrayList<>();

        for (WBRankAgainstBean bean: list){
            if (!listD.contains(bean.getTeamCount())){
                listD.add(bean.getTeamCount());
                WBRankAgainstListItem item = new WBRankAgainstListItem();
                item.setGroup(bean.getTeamCount());
                groupsList.add(item);
            }
        }
        for (WBRankAgainstListItem bean:groupsList){
            List<WBRankAgainstBean> beans = new ArrayList<>();
            for (WBRankAgainstBean rankAgainst:list){
                // Beans are matched by equals on the team count, so rows within a section keep the
                // order of the response.
                if (rankAgainst.getTeamCount().equals(bean.getGroup()))
                    beans.add(rankAgainst);
            }
            bean.setItem(beans);
        }
        mListData = new ArrayList<>();
        for (WBRankAgainstListItem item:groupsList){
            WBBaseGroupItem section = new WBBaseGroupItem(WBBaseGroupItem.SECTION, item.getGroup());
            mListData.add(section);
            LogUtils.e("大分组：====》"+item.getGroup());
            for (WBRankAgainstBean rankAgainst:item.getItem()){
                WBBaseGroupItem groupItem = new WBBaseGroupItem(WBBaseGroupItem.ITEM, rankAgainst);
                mListData.add(groupItem);
                LogUtils.e("小分组：===》"+rankAgainst.getT1Name()+"--"+rankAgainst.getT2Name());
            }
        }
    }

    /**
     * 检查处理  积分排名数据
     * @param list
     */
    private List<WBRankPointBean> checkRankPointData(List<WBRankPointBean> list){
        // Numbers the list in its current order from 1 and returns the same list, changed in
        // place. Example: if pointList holds 12 beans from page 1 and 3 from page 2, they are
        // numbered 1 to 15.
        for (int i = 0;i< list.size(); i++){
            list.get(i).setNumber((""+(i+1)));
        }

        return list;
    }

    /***************** 个人排行 start *************************/
    private void rankPlayer(String sgid, String rid, String rgid){
        // Unlike rankTeam, this does not stop the refresh indicators, and each response replaces
        // mListData instead of adding to an accumulated list.
        showDialog();
        HttpConnect.getInstance().post(WBApplication.getContext(), new WBRankPlayerHandler
                (sgid,rid,rgid) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                dismissDialog();
                WBRankPlayerData rankData = (WBRankPlayerData)baseMode;
                // Rebuilds mListData from this response alone, then hands it to the player
                // adapter.
                checkRankPlayerData(rankData.getData());
                mPlayerAdapter.addList(mListData);
                mPlayerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dismissDialog();
                WBApplication.handlerFailure(getActivity(), statusCode, responseString);
            }

            @Override
            public void onConnectionErr() {
                dismissDialog();
            }
        });
    }

    /***
     * 检查处理个人排名数据
     */
    private void checkRankPlayerData(WBRankPlayerList data){
        // Builds up to three sections in fixed order (score, rebound, assists), each skipped when
        // its list is null or empty; each section starts with a header bean followed by the
        // players.
        List<WBRankPlayerListItem> groupsList = new ArrayList<>();
        if (data.getScore() != null && data.getScore().size()>0){
            //个人得分排名
            WBRankPlayerListItem itemScore = new WBRankPlayerListItem();
            itemScore.setGroup("得分榜");
            List<WBRankPlayerBean> score = new ArrayList<>();
            score.add(0,new WBRankPlayerBean());
            score.addAll(data.getScore());
            itemScore.setItem(score);

            groupsList.add(itemScore);
        }
        if (data.getRebound() != null && data.getRebound().size()>0){
            //个人篮板排行
            WBRankPlayerListItem itemRebound = new WBRankPlayerListItem();
            itemRebound.setGroup("篮板榜");
            List<WBRankPlayerBean> rebound = new ArrayList<>();
            rebound.add(0,new WBRankPlayerBean());
            rebound.addAll(data.getRebound());
            itemRebound.setItem(rebound);
            groupsList.add(itemRebound);
        }
        if (data.getAssists() != null && data.getAssists().size()>0){
            //个人助攻排行
            WBRankPlayerListItem itemAssists = new WBRankPlayerListItem();
            itemAssists.setGroup("助攻榜");
            List<WBRankPlayerBean> assists = new ArrayList<>();
            // The assists header bean carries a column label in its value, while the score and
            // rebound header beans are left blank.
            WBRankPlayerBean bean = new WBRankPlayerBean();
            bean.setValue("场均助攻");
            assists.add(0,bean);
            assists.addAll(data.getAssists());
            itemAssists.setItem(assists);
            groupsList.add(itemAssists);
        }

        mListData = new ArrayList<>();
        for (WBRankPlayerListItem item:groupsList){
            WBBaseGroupItem section = new WBBaseGroupItem(WBBaseGroupItem.SECTION, item.getGroup());
            mListData.add(section);
            LogUtils.e("大分组：====》"+item.getGroup());
            //小分组大小+1
            for (int i = 0;i<item.getItem().size();i++){
                // As in the group ranking, index 0 becomes the header row and players are numbered
                // from 1 within each section.
                WBRankPlayerBean player = item.getItem().get(i);
                WBBaseGroupItem groupItem;
                if (i == 0){
                    groupItem = new WBBaseGroupItem(WBBaseGroupItem.ONE, player);
                }else {
                    player.setNumber(""+i);
                    groupItem = new WBBaseGroupItem(WBBaseGroupItem.ITEM, player);
                }
                mListData.add(groupItem);

                LogUtils.e("小分组：===》"+player.getTname());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a result from WBRaceListActivity, all team pages are dropped and the current mode
        // reloads with the rankRid and rankRgid values then stored in WBWarsActivity.
        if (WBRaceListActivity.WBRACELIST_RESULT == resultCode){
            page = 1;
            groupList.clear();
            againstList.clear();
            pointList.clear();
            if (mType == 1){
                rankTeam(sgid,WBWarsActivity.rankRid,WBWarsActivity.rankRgid,page);
            }else {
                rankPlayer(sgid,WBWarsActivity.rankRid,WBWarsActivity.rankRgid);
            }
        }
    }
}
