/*
 * Requests a code for a pack from the gift code URL, sending packId and type and parsing the reply
 * as Data<GiftCodeRespBody>. On success onPost copies the returned status and remaining count into
 * the Pack, refreshes the adapter's rows, and opens the code dialog through
 * GiftMianAdapter.showGiftCodeDialog. It hides the adapter's loading view before checking the
 * result, so it needs a non-null adapter and pack. RefreshCodeListener passes nulls and overrides
 * onPost.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pack;
import com.fenvelio.gamestrategy.bean.home.GiftCodeRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.BaseTask;
import com.fenvelio.gamestrategy.util.CommonUtility;

/** 领号（type 0）或淘号（type 1）：取回号码后更新礼包的状态和剩余数，弹出礼包码对话框 */
class GiftLoadTask extends BaseTask {

	private final GiftMianAdapter adapter;
	private final String packId;
	private final int type;
	private final Pack pack;

	GiftLoadTask(GiftMianAdapter adapter, Context context, View loadingView, boolean showLoadingDialog,
			String packId, int type, int index, Pack pack, int success) {
		super(context, loadingView, showLoadingDialog);
		this.adapter = adapter;
		this.packId = packId;
		this.type = type;
		this.pack = pack;
	}

	@Override
	public String getServerUrl() {
		return url(IApiUrl.URL_GIFT_CODE);
	}

	@Override
	public Data getRequestData() {
		return request("packId", packId, "type", type);
	}

	@Override
	protected Data parse(String json) {
		return parse(json, new TypeReference<Data<GiftCodeRespBody>>() {
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPost(boolean result, Object obj, String errorMessage) {
		adapter.loadingView.setVisibility(View.GONE);
		if (!isOk(obj)) {
			CommonUtility.showToast(context, errorMessage);
			return;
		}
		GiftCodeRespBody body = ((Data<GiftCodeRespBody>) obj).getBody();
		pack.setStatus(body.getStatus());
		pack.setRemainnum(body.getRemainnum());
		adapter.notifyDataSetChanged();
		// 仍可淘号（状态 3）的礼包取到的是淘来的号，对话框带刷新
		GiftMianAdapter.showGiftCodeDialog(context, body.getStatus() == 3 ? 1 : 0, pack.getGameid(), packId,
				body.getCode(), showLoadingDialog);
	}
}
