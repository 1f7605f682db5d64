/*
 * Backs a list of gift packs, where each row shows a pack's game and name, its logo, end date and
 * remaining count, plus a button whose look and text follow the pack's status and gold price.
 * getView reuses rows through a holder kept on the view tag, refills them in bindGiftItem, and
 * attaches new row and button listeners that carry the row position. onGiftClicked takes a row
 * index and a type. It sends logged-out users to login, shows an install prompt when the game id
 * is not found, or shows the loading view and runs a background load task. The static
 * showGiftCodeDialog shows a received code and copies it to the clipboard, and appendPacks grows
 * the shared list for paging.
 */
package com.fenvelio.gamestrategy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.activity.SelectLoginActivity;
import com.fenvelio.gamestrategy.bean.Pack;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PopupUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GiftMianAdapter extends BaseAdapter {

	Context context;
	Fragment fragment;
	List<Pack> packs;
	Pack pack=null;
	/**
	 * When true, the install prompt in onGiftClicked is anchored to anchorView; when false it is
	 * anchored to the decor view of context, which must then be an Activity.
	 */
	boolean useCustomAnchor;
	/**
	 * Made visible in onGiftClicked just before the background gift load starts.
	 */
	View loadingView;
	String label;
	private View anchorView;
	/**
	 * One formatter serves every row bind, turning end times into text such as 2020/01/31.
	 */
	private SimpleDateFormat dateFormat;
	
	
	/**
	 * The list is stored by reference, not copied, so appendPacks and the caller share one list,
	 * and it must be mutable for appendPacks to work.
	 */
	public GiftMianAdapter(Context context,Fragment fragment,List<Pack> packs,
			boolean useCustomAnchor,View loadingView,String label,View anchorView) {
		super();
		this.context = context;
		this.packs = packs;
		this.fragment = fragment;
		this.useCustomAnchor=useCustomAnchor;
		this.loadingView=loadingView;
		this.label=label;
		this.anchorView=anchorView;
		dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows, so the adapter can be attached
		// before data arrives.
		return packs != null && packs.size() > 0 ? packs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return packs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftItemHolder holder = null;
		// Rows are inflated once and their child views are cached in a holder on the tag, so
		// recycled rows skip inflation and findViewById.
		if (convertView == null) {
			holder = new GiftItemHolder(this);
			convertView = View.inflate(context, R.layout.gift_list_item, null);
			holder.label = (TextView) convertView
					.findViewById(R.id.app_name);
			holder.descText = (TextView) convertView
					.findViewById(R.id.app_desc);
			holder.leftNumText = (TextView) convertView
					.findViewById(R.id.left_num_tv);
			holder.logoImage = (ImageView) convertView
					.findViewById(R.id.app_logo_im);
			holder.openButton=(TextView) convertView
					.findViewById(R.id.open_btn);
			holder.openDesc=(TextView) convertView
					.findViewById(R.id.open_desc);
			holder.giftLayout=(RelativeLayout) convertView.findViewById(R.id.get_gift_rt_rl);
			convertView.setTag(holder);
		} else {
			holder = (GiftItemHolder) convertView.getTag();
		}
		// Listeners are replaced on every bind, including binds of recycled rows, because a
		// recycled view would otherwise still carry the position of the row it showed before.
		bindGiftItem(holder, packs.get(position), position, parent);
		convertView.setOnClickListener(new GiftItemClickListener(this, position));
		holder.giftLayout.setOnClickListener(new GiftButtonClickListener(this, position));
		return convertView;
	}

	/**
	 * The end time is unboxed and read as epoch milliseconds, so getEndtime must not return null.
	 */
	private void bindGiftItem(final GiftItemHolder holder,final Pack pack,final int position,ViewGroup parent) {
		holder.label.setText(pack.getGameName() + "-"
				+ pack.getName());
		ImageUtils.with(context).loadListImage(pack.getLogoUrl(), holder.logoImage, parent, R.drawable.default_icon_bg,
				5);
		holder.descText
				.setText(String
						.format(context
								.getString(R.string.end_time),
								dateFormat.format(new Date(pack
										.getEndtime().longValue()))));
		// 状态1 领取成功 2 已结束 3可洗号 4可领取 其他不处理
		int status=pack.getStatus();
		// Both branches set the same state for statuses 1 to 3. They differ only for status 4: a
		// priced pack (gold above 0) shows its gold amount, for example 20 followed by the gold
		// string, while gold 0 or less shows the plain get-gift text. Status values outside 1 to 4
		// change no button state.
		if(packs.get(position).getGold()<=0){
			switch (status) {
				case 1:
					holder.openButton.setBackgroundResource(R.drawable.already_get_gift_normal);
					holder.openButton.setEnabled(false);
					holder.giftLayout.setEnabled(false);
					holder.openDesc.setText(context.getString(R.string.has_already_get));
					holder.leftNumText.setVisibility(View.VISIBLE);
					break;
					
				case 2:
					holder.openButton.setBackgroundResource(R.drawable.already_get_gift_selector);
					holder.openButton.setEnabled(false);
					holder.giftLayout.setEnabled(false);
					holder.openDesc.setText(context.getString(R.string.is_out_of_date));
					holder.leftNumText.setVisibility(View.VISIBLE);
					break;
					
				case 3:
					holder.openButton.setBackgroundResource(R.drawable.wash_gift_selector);
					holder.openButton.setEnabled(true);
					holder.giftLayout.setEnabled(true);
					holder.openDesc.setText(context.getString(R.string.wash_gift));
					// Only status 3 hides the remaining count, and the other handled statuses show
					// it again, which matters when a row is recycled.
					holder.leftNumText.setVisibility(View.GONE);
					break;
					
				case 4:
					holder.openButton.setBackgroundResource(R.drawable.grab_gift_selector);
					holder.openButton.setEnabled(true);
					holder.giftLayout.setEnabled(true);
					holder.openDesc.setText(context.getString(R.string.get_gift));
					holder.leftNumText.setVisibility(View.VISIBLE);
					break;
			}
		}else{
			switch (status) {
			case 1:
				holder.openButton.setBackgroundResource(R.drawable.already_get_gift_normal);
				holder.openButton.setEnabled(false);
				holder.giftLayout.setEnabled(false);
				holder.openDesc.setText(context.getString(R.string.has_already_get));
				holder.leftNumText.setVisibility(View.VISIBLE);
				break;
				
			case 2:
				holder.openButton.setBackgroundResource(R.drawable.already_get_gift_selector);
				holder.openButton.setEnabled(false);
				holder.giftLayout.setEnabled(false);
				holder.openDesc.setText(context.getString(R.string.is_out_of_date));
				holder.leftNumText.setVisibility(View.VISIBLE);
				break;
				
			case 3:
				holder.openButton.setBackgroundResource(R.drawable.wash_gift_selector);
				holder.openButton.setEnabled(true);
				holder.giftLayout.setEnabled(true);
				holder.openDesc.setText(context.getString(R.string.wash_gift));
				holder.leftNumText.setVisibility(View.GONE);
				break;
				
			case 4:
				holder.openButton.setBackgroundResource(R.drawable.grab_gift_selector);
				holder.openButton.setEnabled(true);
				holder.giftLayout.setEnabled(true);
				holder.openDesc.setText(packs.get(position).getGold()+context.getString(R.string.gold));
				holder.leftNumText.setVisibility(View.VISIBLE);
				break;
			}
		}
		// The count text is set for every status, even when it is hidden. For example, remainnum 3
		// and packnum 10 give "3/10", which is put into the lef_num string.
		holder.leftNumText.setText(String.format(context.getString(R.string.lef_num), pack.getRemainnum()+"/"+pack.getPacknum()));
	}
	
	/**
	 * Static, so it needs no adapter instance. Type 0 is a plain claim and hides refresh. Type 1
	 * is a wash and shows refresh, which is wired with packId, type, the code field and
	 * showLoadingDialog. Any other type leaves the title and warning as the layout defines them,
	 * and packId is used only for type 1.
	 */
	@SuppressLint("NewApi")
	public static void showGiftCodeDialog(Context context,int type,String gameId,
			String packId,String code,boolean showLoadingDialog) {
		View contentView = View.inflate(context,
				R.layout.get_gift_code_dialog, null);
		Dialog d = new Dialog(context, R.style.commonDialog);
		d.setContentView(contentView);
		d.setCanceledOnTouchOutside(false);
		Window dw = d.getWindow();
		dw.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dw.getAttributes();
		// The dialog is 80% of the screen width, with the fraction dropped by the cast; a 1080 px
		// wide screen gives 864.
		lp.width = (int) (MobileDeviceUtil
				.getInstance(context.getApplicationContext())
				.getScreenWidth() * 0.8);
		dw.setAttributes(lp);
		d.show();
		TextView dialogTitle=(TextView) contentView
				.findViewById(R.id.dialog_title);
		TextView warn=(TextView) contentView
				.findViewById(R.id.warn);
		EditText codeEd=(EditText) contentView.findViewById(R.id.code_et);
		Button refreshBtn = (Button) contentView
				.findViewById(R.id.refresh_btn);
		Button cancleBtn = (Button) contentView
				.findViewById(R.id.cancle_bt);
		Button sureBtn = (Button) contentView
				.findViewById(R.id.sure_bt);
		// The code goes into the field and onto the clipboard together, which matches the
		// already-copied warnings set below for both types.
		codeEd.setText(code);
		CommonUtility.setClipBoard(context, code);
		//取消
		cancleBtn.setOnClickListener(new DismissDialogListener(d));
		//确定
		sureBtn.setOnClickListener(new GiftCodeConfirmListener(context, gameId));
		switch (type) {
		case 0:
			dialogTitle.setText(context.getString(R.string.get_gift_success));
			warn.setText(context.getString(R.string.code_has_already_copy_warn));
			refreshBtn.setVisibility(View.GONE);
			break;
			
		case 1:
			dialogTitle.setText(context.getString(R.string.wash_gift_success));
			warn.setText(context.getString(R.string.code_has_already_copy_wash_warn));
			refreshBtn.setVisibility(View.VISIBLE);
			//刷新
			refreshBtn.setOnClickListener(new RefreshCodeListener(showLoadingDialog, context, packId, type, codeEd));
			break;
		}
	}
	
	public void onGiftClicked(int index,int type){
		Pack pack=packs.get(index);
		// Login state comes from the "hasLogin" preference, which counts as false when unset. A
		// game counts as installed when GlobalApplication.valueMap holds the pack's game id among
		// its values.
		if (PreferenceUtils.getBooleanValue("hasLogin", false)) {
			// 已登录，判断游戏是否已安装
			if (GlobalApplication.valueMap
					.containsValue(pack.getGameid())) {
				loadingView.setVisibility(View.VISIBLE);
				// The task gets the adapter, the pack id turned into a string, the type, the row
				// index and the pack, and the loading view is shown before it starts.
				AsyncUtils.execute(new GiftLoadTask(this, context, null,
						true, pack.getId()+"", type,index,pack,type), new Void[] {});
			} else {
				// 没有安装的情况
				View view=null;
				// Without a custom anchor, context is cast to Activity, so this path throws
				// ClassCastException for any other kind of context.
				if(useCustomAnchor){
					view=anchorView;
				}else{
					view=((Activity) context).getWindow().getDecorView();
				}
				PopupUtils.openGiftPopupWin(
						pack.getDownurl(), context, view,
						context.getString(R.string.gift),
						context.getString(R.string.install_first));
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(context, SelectLoginActivity.class);
			// From a fragment, request code 100 sends the login result to that fragment's
			// onActivityResult. Otherwise the login screen starts with NEW_TASK, which a
			// non-Activity context requires, and no result comes back.
			if(fragment!=null){
				fragment.startActivityForResult(intent, 100);
			}else{
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			CommonUtility.showToast(context, context.getString(R.string.login_first));
		}
	}
	// 加载更多
	public void appendPacks(List<Pack> list) {
		// Adds the packs in order, then refreshes once. A null list does nothing, while an empty
		// list still triggers a refresh.
		if (list != null) {
			for (Pack pack : list) {
				packs.add(pack);
			}
			notifyDataSetChanged();
		}
	}


}
