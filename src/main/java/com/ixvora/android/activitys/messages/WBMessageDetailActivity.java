/*
 * Shows one message, fetched by the id passed in the "messageid" extra, and turns its ext key into
 * an action button. onLoadData starts two separate posts: one stores the team identity, and the
 * other fills the views once the message arrives. Clicking the button dispatches on the same ext
 * key. It either checks the event status and then opens a share page or a match-detail page, loads
 * the competition navigation to open the wars screen, or opens personal info. The message's ext
 * value is the key handed to the status and navigation requests.
 */
package com.ixvora.android.activitys.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBTokenBaseActivity;
import com.ixvora.android.activitys.commons.WBShareHTML5Activity;
import com.ixvora.android.activitys.userinfos.WBPersonalInfoActivity;
import com.ixvora.android.activitys.wars.WBAcceptMatchDetailActivity;
import com.ixvora.android.activitys.wars.WBWarsActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamIdentityBean;
import com.ixvora.android.bean.WBTeamIdentityData;
import com.ixvora.android.bean.WBUserMessageDetailBean;
import com.ixvora.android.bean.WBUserMessageDetailData;
import com.ixvora.android.bean.WBWarNavigationData;
import com.ixvora.android.bean.WBWarStatusData;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.handler.WBCompetitionNavigationHandler;
import com.ixvora.android.handler.WBEventStatusHandler;
import com.ixvora.android.handler.WBIdentityHandler;
import com.ixvora.android.handler.WBUserMessageDetailHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBModelCheckUtils;

/**
 * 消息详情
 */
public class WBMessageDetailActivity extends WBTokenBaseActivity implements View.OnClickListener{

    /**
     * Kept so the anonymous HTTP callbacks can pass the activity as the context for posts, intents
     * and toasts.
     */
    private Activity mActivity=this;
    private WBCircleImageView mMessageIcon;                   //消息图片
    private TextView mMessageTitleText;                       //消息标题
    private TextView mMessageDesText;                         //消息描述
    private TextView mMessageDateText;                        //消息时间
    private Button mButton;                                    //点击按钮
    /**
     * Read once in onInitView and sent as the key of the detail request.
     */
    private String mMid;                                      //消息ID
    /**
     * Null until the detail request succeeds; onClick and checkWarStatus read its ext key and ext
     * value.
     */
    private WBUserMessageDetailBean mMessageBean;             //消息
    /**
     * Filled asynchronously by getIdentity and forwarded as the "war_teamname" extra when opening
     * match details.
     */
    private WBTeamIdentityBean mIdentityBean;                //球队信息

    /**
     * 初始化控件
     */
    @Override
    public void onInitView() {
        setContentLayout(R.layout.activity_wbmessage_detail);
        setTitle(getString(R.string.messagedetail));
        setLeftBtnRes(R.mipmap.back);

        // The id must be read here, before onLoadData builds the detail handler from it.
        mMid=getIntent().getStringExtra("messageid");

        this.mMessageIcon=(WBCircleImageView)findViewById(R.id.message_icon);
        this.mMessageTitleText=(TextView)findViewById(R.id.message_title);
        this.mMessageDesText=(TextView)findViewById(R.id.message_des);
        this.mMessageDateText=(TextView)findViewById(R.id.message_date);
        this.mButton=(Button)findViewById(R.id.button);
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadData() {
        // The identity request is fired without waiting, and nothing orders its reply relative to
        // the detail reply.
        getIdentity();
        // The loading dialog is closed on success inside initViewWithData, and on failure or
        // connection error in the callbacks below.
        dialog.show();
        HttpConnect.getInstance().post(mActivity,new WBUserMessageDetailHandler(mMid) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                WBUserMessageDetailData data=(WBUserMessageDetailData)baseMode;
                mMessageBean=data.getData();
                initViewWithData();
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dialog.dismiss();
                WBApplication.handlerFailure(mActivity,statusCode,responseString);
            }

            @Override
            public void onConnectionErr() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Copies the fetched message into the views only when the model check passes, then picks the
     * button label by ext key. Keys other than the four listed leave the button's visibility as
     * the layout set it. The dialog is closed in either case.
     */
    private void initViewWithData(){
        if(WBModelCheckUtils.checkModelData(mMessageBean)){
            ImageLoader.getInstance().displayImage(mMessageBean.getPicFile(), this.mMessageIcon, WBApplication.options);
            this.mMessageTitleText.setText(mMessageBean.getTitle());
            this.mMessageDesText.setText(mMessageBean.getContent());
            this.mMessageDateText.setText(mMessageBean.getDate());

            // Each of the four keys makes the button visible with its matching string resource;
            // for example "RegWar" shows the RegWar label, and a click then loads navigation for
            // the ext value.
            if(mMessageBean.getExtKey().equals("BeInvited")){
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(getString(R.string.BeInvited));
            }else if(mMessageBean.getExtKey().equals("ViewEvent")){
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(getString(R.string.ViewEvent));
            }else if(mMessageBean.getExtKey().equals("RegWar")){
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(getString(R.string.RegWar));
            }else if(mMessageBean.getExtKey().equals("CompleteInfo")){
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(getString(R.string.CompleteInfo));
            }
        }
        dialog.dismiss();
    }

    /**
     * 绑定事件
     */
    @Override
    public void onBindingEvent() {
        getbtn_left().setOnClickListener(this);
        mButton.setOnClickListener(this);
    }

    @Override
    protected void handler(Message msg) {

    }

    //查询球队身份
    private void getIdentity(){
        // Failure and connection errors are ignored here, so mIdentityBean keeps whatever value it
        // already had.
        HttpConnect.getInstance().post(mActivity,new WBIdentityHandler() {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                WBTeamIdentityData data=(WBTeamIdentityData)baseMode;
                mIdentityBean = data.getData();
            }
            @Override
            public void onFailure(int statusCode, String responseString) {

            }
            @Override
            public void onConnectionErr() {

            }
        });
    }

    //获取导航数据
    private void getBottomNavigation(final String sgid){
        // sgid serves both as the navigation request key and as the INTENT_EVENTSGID extra for the
        // next screen.
        showDialog();
        HttpConnect.getInstance().post(mActivity,new WBCompetitionNavigationHandler(sgid) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                dismissDialog();
                WBWarNavigationData data = (WBWarNavigationData) baseMode;
                // The wars screen opens only after the navigation list arrives, and that list is
                // passed along as a string array list extra.
                Intent intent = new Intent(mActivity,WBWarsActivity.class);
                intent.putExtra(WBConstant.INTENT_EVENTSGID, sgid);
                intent.putStringArrayListExtra(WBConstant.INTENT_NAVIGATION,data.getData());
                startActivity(intent);
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                dismissDialog();
                // The raw server response text is shown as the toast message.
                SFSToast.TextToast(mActivity,responseString);
            }

            @Override
            public void onConnectionErr() {
                dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_left_tv:
                mActivity.finish();
                break;
            case R.id.button:
                // The dispatch mirrors initViewWithData: BeInvited and ViewEvent both check the
                // event status, RegWar loads navigation for the ext value, and CompleteInfo opens
                // personal info.
                if(mMessageBean.getExtKey().equals("BeInvited")){
                    checkWarStatus();
                }else if(mMessageBean.getExtKey().equals("ViewEvent")){
                    //查询
                    checkWarStatus();
                }else if(mMessageBean.getExtKey().equals("RegWar")){
                    //查询
                    getBottomNavigation(mMessageBean.getExtVal());
                }else if(mMessageBean.getExtKey().equals("CompleteInfo")){
                    //跳转设置
                    Intent intent=new Intent();
                    intent.setClass(mActivity, WBPersonalInfoActivity.class);
                    startActivity(intent);
                }
            break;
        }
    }

    /**
     * Asks for the status of the event whose id is the message's ext value, then picks the next
     * screen from the answer.
     */
    private void checkWarStatus(){
        showDialog();
        HttpConnect.getInstance().post(mActivity,new WBEventStatusHandler(mMessageBean.getExtVal()) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                dismissDialog();
                WBWarStatusData data=(WBWarStatusData)baseMode;
                String status = data.getData().getStatus();
                // "OK" or "End" opens the share page with a title built as wname-rname and content
                // built as t1NameVSt2Name; for example teams A and B give the content "AVSB". Any
                // other status opens match details with the status and the identity bean.
                if(status.equals("OK") || status.equals("End")){
                    Intent intent =new Intent();
                    intent.setClass(mActivity,WBShareHTML5Activity.class);
                    intent.putExtra("h5flag", 3);
                    intent.putExtra("weid", mMessageBean.getExtVal());
                    intent.putExtra("title",data.getData().getWname()+"-"+data.getData().getRname());
                    intent.putExtra("content",data.getData().getT1Name()+"VS"+data.getData().getT2Name());
                    startActivity(intent);
                }else{
                    Intent intent =new Intent();
                    intent.setClass(mActivity, WBAcceptMatchDetailActivity.class);
                    intent.putExtra("status",status);
                    intent.putExtra("weid", mMessageBean.getExtVal());
                    intent.putExtra("war_teamname",mIdentityBean);
                    startActivity(intent);
                }
            }

            // Failure only closes the dialog and shows nothing to the user.
            @Override
            public void onFailure(int statusCode, String responseString){
                dismissDialog();
            }

            @Override
            public void onConnectionErr() {
                dismissDialog();
            }
        });
    }
}
