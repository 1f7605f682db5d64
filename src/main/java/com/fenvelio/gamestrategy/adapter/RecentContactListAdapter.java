package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.bean.UserContacts;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

/**
 * 最近联系人：头像、昵称和签名
 */
public class RecentContactListAdapter extends BaseAdapter {

	private final Context context;
	private final List<UserContacts> contacts;

	public RecentContactListAdapter(Context context, List<UserContacts> contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recent_contact_item, parent, false);
		}
		UserContacts contact = contacts.get(position);
		((TextView) convertView.findViewById(R.id.contact_name_tv)).setText(contact.getNickname());
		((TextView) convertView.findViewById(R.id.contact_signature_tv)).setText(contact.getSignature());
		ImageUtils.with(context).loadCirCleImage(contact.getPhoto(),
				(ImageView) convertView.findViewById(R.id.contact_photo_iv),
				R.drawable.personal_photo_default_icon);
		return convertView;
	}
}
