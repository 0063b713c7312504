/*
 * Backs a team roster list, where each row shows one member's avatar, name, optional age and
 * location, role label and shirt number. Which controls a row offers depends on the viewer's role
 * in WBTeamSquadActivity.mIdentityBean and on whether the member's team id matches the viewer's.
 * Tapping the avatar opens the member detail screen. The settings icon opens a popup whose items
 * post promote, demote or remove requests, and the shirt number opens an edit dialog that posts
 * the new number. On success each request edits the beans in mLists in place and calls
 * notifyDataSetChanged, so the list redraws from the changed data.
 */
package com.ixvora.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvanex.dialog.AVLoadingDialog;
import com.telvanex.popupwindow.IFBottomPopWindowItem;
import com.telvanex.toast.SFSToast;
import com.ixvora.android.R;
import com.ixvora.android.activitys.teams.WBTeamMemberDetailActivity;
import com.ixvora.android.activitys.teams.WBTeamSquadActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBBaseMode;
import com.ixvora.android.bean.WBTeamMemberBean;
import com.ixvora.android.customviews.WBCircleImageView;
import com.ixvora.android.customviews.WBTeamSquadSettingPopup;
import com.ixvora.android.handler.WBTeamClothUpdateHandler;
import com.ixvora.android.handler.WBTeamPlayerDemoteHandler;
import com.ixvora.android.handler.WBTeamPlayerPromoteHandler;
import com.ixvora.android.handler.WBTeamPlayerRemoveMemberHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBDialogEditextUtils;

import java.util.ArrayList;
import java.util.List;

public class WBTeamSquadAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read string resources, start activities and show toasts, so it must be
     * an Activity-capable context.
     */
    private Context mContext;

    /**
     * Rows backing the list, owned by the adapter; every mutation in this class (role changes,
     * removal, shirt numbers) edits this list or its beans directly.
     */
    private List<WBTeamMemberBean> mLists = new ArrayList<WBTeamMemberBean>();

    /**
     * Static, so one dialog is shared by every instance and the last setDialog call wins; only the
     * connection-error path of ChangeNo uses it, so it must be set before a number change is
     * attempted.
     */
    private static AVLoadingDialog dialog;

    private int index = -1;

    private int lastIndex = -1;

    private View view;

    private View lastView;

    /**
     * Holds the most recent shirt-number dialog; updateNumber replaces it on every tap and its
     * button listeners dismiss whatever this field holds at click time.
     */
    private WBDialogEditextUtils dialogEd;

    public WBTeamSquadAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends rather than replacing, so calling it twice with the same list shows each member
     * twice; it behaves exactly like appendToList.
     */
    public void getDataSource(List<WBTeamMemberBean> bean) {
        mLists.addAll(bean);
    }

    public void setDialog(AVLoadingDialog mdialog) {
        this.dialog = mdialog;
    }

    public void appendToList(List<WBTeamMemberBean> beans) {
        mLists.addAll(beans);
    }

    /**
     * Returns the live list, not a copy; changes a caller makes show up after the next
     * notifyDataSetChanged.
     */
    public List<WBTeamMemberBean> getDataSource() {
        return mLists;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Captured as final so the listeners created below act on this row's member, not on
        // whichever member the recycled view showed before.
        final WBTeamMemberBean bean = mLists.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.team_squad_item, null);
            viewHolder = new ViewHolder();
            viewHolder.item_icon = (WBCircleImageView) convertView.findViewById(R.id.item_icon);
            viewHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.item_age = (TextView) convertView.findViewById(R.id.item_age);
            viewHolder.item_location = (TextView) convertView.findViewById(R.id.item_location);
            viewHolder.item_positon = (TextView) convertView.findViewById(R.id.item_position);
            viewHolder.item_no = (TextView) convertView.findViewById(R.id.item_no);
            viewHolder.item_setting = (WBCircleImageView) convertView.findViewById(R.id.item_setting);
            viewHolder.item_edit_view = (LinearLayout) convertView.findViewById(R.id.item_edit_view);
            viewHolder.item_t = (ImageView) convertView.findViewById(R.id.item_t);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Listeners are reattached on every bind because a reused view still carries listeners
        // bound to its previous member.
        viewHolder.item_setting.setOnClickListener(new SettingClick(bean));

        viewHolder.item_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNumber(bean);
            }
        });

        viewHolder.item_icon.setOnClickListener(new PlayerDetail(bean));

        ImageLoader.getInstance().displayImage(bean.getHeadImg(), viewHolder.item_icon, WBApplication.options);
        viewHolder.item_name.setText(bean.getNickname());
        // Empty text hides the view instead of leaving it visible, so a reused row does not show
        // another member's age; location below follows the same rule.
        if (!bean.getAgeName().equals("")) {
            viewHolder.item_age.setVisibility(View.VISIBLE);
            viewHolder.item_age.setText(bean.getAgeName());
        } else {
            viewHolder.item_age.setVisibility(View.GONE);
        }
        if (!bean.getLocationName().equals("")) {
            viewHolder.item_location.setVisibility(View.VISIBLE);
            viewHolder.item_location.setText(bean.getLocationName());
        } else {
            viewHolder.item_location.setVisibility(View.GONE);
        }
        // Identities other than these three leave the label untouched, keeping whatever the reused
        // view last showed.
        if (bean.getIdentity().equals("Manager")) {
            viewHolder.item_positon.setVisibility(View.VISIBLE);
            viewHolder.item_positon.setText(mContext.getString(R.string.team_manager));
        } else if (bean.getIdentity().equals("Captain")) {
            viewHolder.item_positon.setVisibility(View.VISIBLE);
            viewHolder.item_positon.setText(mContext.getString(R.string.team_captain));
        } else if (bean.getIdentity().equals("Player")) {
            viewHolder.item_positon.setVisibility(View.VISIBLE);
            viewHolder.item_positon.setText(mContext.getString(R.string.team_player));
        }
        viewHolder.item_no.setText(bean.getClothNo());

        // The viewer's localized role (getIdentity_CN) is compared with the localized role
        // strings, and the branch applies only when the member is in the viewer's team. A manager
        // can edit every number and open settings on every non-manager, a captain can edit every
        // number but has no settings, and a player can edit only the row whose uid equals
        // WBApplication.mUserId. All other cases are read-only, with the tee-shirt background.
        if (WBTeamSquadActivity.mIdentityBean.getIdentity_CN().equals(mContext.getString(R.string.team_manager)) && WBTeamSquadActivity.mIdentityBean.getTid().equals(bean.getTid())) {
            if (bean.getIdentity().equals("Manager")) {
                viewHolder.item_setting.setVisibility(View.GONE);
            } else {
                viewHolder.item_setting.setVisibility(View.VISIBLE);
            }
            viewHolder.item_edit_view.setBackgroundResource(R.drawable.buttonborder);
            viewHolder.item_t.setVisibility(View.VISIBLE);
            // Enabling explicitly matters because a recycled row may have been disabled by the
            // read-only branch.
            viewHolder.item_no.setEnabled(true);
        } else if (WBTeamSquadActivity.mIdentityBean.getIdentity_CN().equals(mContext.getString(R.string.team_captain)) && WBTeamSquadActivity.mIdentityBean.getTid().equals(bean.getTid())) {
            viewHolder.item_setting.setVisibility(View.GONE);
            viewHolder.item_edit_view.setBackgroundResource(R.drawable.buttonborder);
            viewHolder.item_t.setVisibility(View.VISIBLE);
            viewHolder.item_no.setEnabled(true);
        } else if (WBTeamSquadActivity.mIdentityBean.getIdentity_CN().equals(mContext.getString(R.string.team_player)) && WBTeamSquadActivity.mIdentityBean.getTid().equals(bean.getTid())) {
            viewHolder.item_setting.setVisibility(View.GONE);
            if (bean.getUid().equals(WBApplication.mUserId)) {
                viewHolder.item_no.setEnabled(true);
                viewHolder.item_edit_view.setBackgroundResource(R.drawable.buttonborder);
                viewHolder.item_t.setVisibility(View.VISIBLE);
            } else {
                viewHolder.item_edit_view.setBackgroundResource(R.mipmap.tee_shirt);
                viewHolder.item_t.setVisibility(View.GONE);
                viewHolder.item_no.setEnabled(false);
            }
        } else {
            viewHolder.item_setting.setVisibility(View.GONE);
            viewHolder.item_edit_view.setBackgroundResource(R.mipmap.tee_shirt);
            viewHolder.item_t.setVisibility(View.GONE);
            viewHolder.item_no.setEnabled(false);
        }
        return convertView;
    }

    /**
     * Caches the child views found once per inflated row, so rebinding avoids repeated
     * findViewById calls.
     */
    class ViewHolder {
        public WBCircleImageView item_icon;
        public TextView item_name;
        public TextView item_age;
        public TextView item_location;
        public TextView item_positon;
        public TextView item_no;
        public WBCircleImageView item_setting;
        public LinearLayout item_edit_view;
        public ImageView item_t;
    }

    /**
     * Opens the member detail screen, passing the member's uid under "user_id".
     */
    class PlayerDetail implements View.OnClickListener {
        WBTeamMemberBean mBean;

        public PlayerDetail(WBTeamMemberBean data) {
            mBean = data;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, WBTeamMemberDetailActivity.class);
            intent.putExtra("user_id", mBean.getUid());
            mContext.startActivity(intent);
        }
    }

    /**
     * 弹出成员设置菜单（踢出球队、任免队长）
     */
    class SettingClick implements View.OnClickListener {
        WBTeamMemberBean mBean;

        public SettingClick(WBTeamMemberBean data) {
            mBean = data;
        }

        /**
         * Builds all three items but shows two. A Captain row gets demote and remove, a Player row
         * gets promote and remove, and any other identity shows no popup; manager rows never reach
         * here because their icon is hidden.
         */
        @Override
        public void onClick(View v) {
            IFBottomPopWindowItem removeItem = new IFBottomPopWindowItem(mContext.getString(R.string.outoffteam), new OutOffTeamClick(mBean));
            IFBottomPopWindowItem demoteItem = new IFBottomPopWindowItem(mContext.getString(R.string.cancelcaptain), new CancleCaptainClick(mBean));
            IFBottomPopWindowItem promoteItem = new IFBottomPopWindowItem(mContext.getString(R.string.oncaptain), new OnCaptainClick(mBean));
            if (mBean.getIdentity().equals("Captain")) {
                WBTeamSquadSettingPopup.getPopWindowInstance(mContext).show(v, demoteItem, removeItem);
            } else if (mBean.getIdentity().equals("Player")) {
                WBTeamSquadSettingPopup.getPopWindowInstance(mContext).show(v, promoteItem, removeItem);
            }

        }
    }

    class OnCaptainClick implements View.OnClickListener {

        WBTeamMemberBean mBean;

        public OnCaptainClick(WBTeamMemberBean data) {
            mBean = data;
        }

        @Override
        public void onClick(View v) {
            // The promote handler takes uid then tid, while the demote and remove handlers take
            // tid first.
            HttpConnect.getInstance().post(mContext, new WBTeamPlayerPromoteHandler(mBean.getUid(), mBean.getTid()) {
                @Override
                public void onSuccess(WBBaseMode baseMode) {
                    // On success the target becomes Captain and any other Captain in the list
                    // drops to Player, so the local list keeps at most one captain, matching what
                    // the server was asked to do.
                    for (int i = 0; i < mLists.size(); i++) {
                        WBTeamMemberBean bean = mLists.get(i);
                        if (mBean.getUid().equals(bean.getUid())) {
                            bean.setIdentity("Captain");
                        } else {
                            if (bean.getIdentity().equals("Captain")) {
                                bean.setIdentity("Player");
                            }
                        }
                    }
                    notifyDataSetChanged();
                    SFSToast.TextToast(mContext, baseMode.getEm());
                }

                @Override
                public void onFailure(int ResCode, String EM) {
                    SFSToast.TextToast(mContext, EM);
                }

                @Override
                public void onConnectionErr() {

                }
            });

            // Dismissed right after posting, without waiting for the response; the result arrives
            // later as a toast and list refresh.
            WBTeamSquadSettingPopup.getPopWindowInstance(mContext).dismiss();
        }
    }

    class CancleCaptainClick implements View.OnClickListener {
        WBTeamMemberBean mBean;

        public CancleCaptainClick(WBTeamMemberBean data) {
            mBean = data;
        }

        @Override
        public void onClick(View v) {
            HttpConnect.getInstance().post(mContext, new WBTeamPlayerDemoteHandler(mBean.getTid(), mBean.getUid()) {
                @Override
                public void onSuccess(WBBaseMode baseMode) {
                    // Only the target member changes; no one else is promoted in its place.
                    for (int i = 0; i < mLists.size(); i++) {
                        WBTeamMemberBean bean = mLists.get(i);
                        if (mBean.getUid().equals(bean.getUid())) {
                            bean.setIdentity("Player");
                        }
                    }
                    notifyDataSetChanged();
                    SFSToast.TextToast(mContext, baseMode.getEm());
                }

                @Override
                public void onFailure(int ResCode, String EM) {
                    SFSToast.TextToast(mContext, EM);
                }

                @Override
                public void onConnectionErr() {

                }
            });
            WBTeamSquadSettingPopup.getPopWindowInstance(mContext).dismiss();
        }
    }

    class OutOffTeamClick implements View.OnClickListener {
        WBTeamMemberBean mBean;

        public OutOffTeamClick(WBTeamMemberBean data) {
            mBean = data;
        }

        @Override
        public void onClick(View v) {
            HttpConnect.getInstance().post(mContext, new WBTeamPlayerRemoveMemberHandler(mBean.getTid(), mBean.getUid()) {
                @Override
                public void onSuccess(WBBaseMode baseMode) {
                    // Removes the same bean instance captured at bind time, so exactly that row
                    // disappears even if the list has been appended to meanwhile.
                    mLists.remove(mBean);
                    notifyDataSetChanged();
                    SFSToast.TextToast(mContext, baseMode.getEm());
                }

                @Override
                public void onFailure(int ResCode, String EM) {
                    SFSToast.TextToast(mContext, EM);
                }

                @Override
                public void onConnectionErr() {

                }
            });
            WBTeamSquadSettingPopup.getPopWindowInstance(mContext).dismiss();
        }
    }

    /**
     * Posts the new number for one member and updates the bean only after the server accepts it;
     * on failure the old number stays and the server message is toasted.
     */
    private void ChangeNo(final WBTeamMemberBean bean, final String No) {
        HttpConnect.getInstance().post(mContext, new WBTeamClothUpdateHandler(bean.getUid(), bean.getTid(), No) {
            @Override
            public void onSuccess(WBBaseMode baseMode) {
                bean.setClothNo(No);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int ResCode, String EM) {
                SFSToast.TextToast(mContext, EM);
            }

            @Override
            public void onConnectionErr() {
                // Dismisses the shared static loading dialog, so setDialog must have been called
                // on some instance first.
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a fresh edit dialog prefilled with the current number. The cursor goes to the end of
     * the number, or after the third character if the number is longer; for example "7" puts it at
     * 1 and "12345" puts it at 3.
     */
    private void updateNumber(final WBTeamMemberBean bean) {

        dialogEd = new WBDialogEditextUtils(mContext);
        final EditText editText = dialogEd.getEditText();
        // The same shared watcher is added to each new dialog's EditText.
        editText.addTextChangedListener(textWatcher);
        editText.setText(bean.getClothNo());
        if (bean.getClothNo().length() > 3) {
            editText.setSelection(3);
        } else {
            editText.setSelection(bean.getClothNo().length());
        }

        dialogEd.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts one to three characters: "10" is posted and the dialog closes, while ""
                // or "1234" leaves the dialog open with no change.
                if (editText.getText().length() <= 3 && editText.getText().length() > 0) {
                    ChangeNo(bean, editText.getText().toString());
                    dialogEd.dismiss();
                }
            }
        });
        dialogEd.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogEd.dismiss();
            }
        });
        dialogEd.show();
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Warns once the text reaches three characters, so typing the third digit of "123"
            // already shows the toast even though three digits are accepted by the positive
            // button.
            if (s.toString().length() >= 3) {
                SFSToast.TextToast(mContext, "球衣号不能超过三位数");
            }
        }
    };

}
