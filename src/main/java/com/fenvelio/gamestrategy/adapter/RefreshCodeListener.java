/*
 * On click it runs a GiftLoadTask for the same pack and type. On success it puts the new code into
 * the dialog's edit text and copies it to the clipboard; a failure shows a toast.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.home.GiftCodeRespBody;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

/** 礼包码对话框的刷新：向服务器再要一个号码，填进输入框并复制 */
class RefreshCodeListener implements View.OnClickListener {

	private final boolean showLoadingDialog;
	private final Context context;
	private final String packId;
	private final int type;
	private final EditText codeEdit;

	RefreshCodeListener(boolean showLoadingDialog, Context context, String packId, int type, EditText codeEdit) {
		this.showLoadingDialog = showLoadingDialog;
		this.context = context;
		this.packId = packId;
		this.type = type;
		this.codeEdit = codeEdit;
	}

	@Override
	public void onClick(View v) {
		// Adapter, loading view and pack are null here, so this onPost must not call the base one,
		// which uses them.
		AsyncUtils.execute(new GiftLoadTask(null, context, null, showLoadingDialog, packId, type, 0, null, 0) {
			@SuppressWarnings("unchecked")
			@Override
			public void onPost(boolean result, Object obj, String errorMessage) {
				if (!isOk(obj)) {
					CommonUtility.showToast(context, errorMessage);
					return;
				}
				// No status or remaining count is updated here; only the code is shown.
				String code = ((Data<GiftCodeRespBody>) obj).getBody().getCode();
				codeEdit.setText(code);
				CommonUtility.setClipBoard(context, code);
			}
		}, new Void[0]);
	}
}
