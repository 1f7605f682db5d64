/*
 * RowAdapter for contacts on user_list_item rows: bind sets the nickname and signature and loads
 * the photo as a circular image, with the default portrait as placeholder. UserInfoHandler
 * recreates it with the whole accumulated list after each page.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.UserContacts;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * 最近联系人：头像、昵称和签名
 */
public class RecentContactListAdapter extends RowAdapter<UserContacts> {

	public RecentContactListAdapter(Context context, List<UserContacts> contacts) {
		super(context, contacts, R.layout.user_list_item);
	}

	@Override
	protected void bind(View row, UserContacts contact) {
		text(row, R.id.row_title_tv, contact.getNickname());
		text(row, R.id.row_text_tv, contact.getSignature());
		ImageUtils.with(context).loadCirCleImage(contact.getPhoto(), (ImageView) row.findViewById(R.id.row_logo_iv),
				R.drawable.personal_photo_default_icon);
	}
}
