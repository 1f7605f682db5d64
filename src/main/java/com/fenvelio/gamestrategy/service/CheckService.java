package com.fenvelio.gamestrategy.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;
import com.fenvelio.gamestrategy.bean.UpdateInfo;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.BaseTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 检测服务：比对本机已安装的游戏，获取参数配置和升级信息
 */
public class CheckService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		for (String path : new String[] {IApiUrl.URL_CHECK_GAMES, IApiUrl.URL_PARAMETER_CONFIG, IApiUrl.URL_UPDATE}) {
			AsyncUtils.execute(new CheckTask(this, path), new Void[0]);
		}
		return START_NOT_STICKY;
	}

	/** 检测服务的一个请求（游戏列表、参数配置或升级信息），按地址解析并处理应答 */
	static class CheckTask extends BaseTask {

		private final String path;

		CheckTask(Context context, String path) {
			super(context, null, false);
			this.path = path;
		}

		@Override
		public String getServerUrl() {
			return url(path);
		}

		@Override
		public Data getRequestData() {
			return request("versionCode", MobileDeviceUtil.getInstance(context).getVersonCode());
		}

		@Override
		protected Data parse(String json) {
			if (IApiUrl.URL_CHECK_GAMES.equals(path)) {
				return JSON.parseObject(json, new TypeReference<Data<NewGuideRespBody>>() {
				});
			}
			if (IApiUrl.URL_PARAMETER_CONFIG.equals(path)) {
				return JSON.parseObject(json, new TypeReference<Data<ShareContentRespBody>>() {
				});
			}
			return JSON.parseObject(json, new TypeReference<Data<UpdateInfo>>() {
			});
		}

		@Override
		public void onPost(boolean result, Object obj, String errorMessage) {
			if (!isOk(obj)) {
				return;
			}
			Object body = ((Data) obj).getBody();
			if (body instanceof UpdateInfo) {
				// 服务器按本机版本号答复，updatetype "0" 为无需升级
				GlobalApplication.updateInfo = (UpdateInfo) body;
			} else if (body instanceof ShareContentRespBody) {
				PreferenceUtils.setStringValue("parameterConfig", JSON.toJSONString(obj));
				PreferenceUtils.setBooleanValue("isShowDownBtn", !"1".equals(((ShareContentRespBody) body).getHidden_game()));
				GlobalApplication.featureSwitches.putAll(((ShareContentRespBody) body).getFeatureSwitches());
			} else {
				Set<String> installed = new HashSet<String>();
				for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
					installed.add(info.packageName);
				}
				for (InstalledPkgs pkg : ((NewGuideRespBody) body).getGames()) {
					// 服务会被定时再次启动，已记录的不重复添加
					if (installed.contains(pkg.getPkg()) && !GlobalApplication.flagMap.containsKey(pkg.getPkg())) {
						GlobalApplication.installedPkgs.add(pkg);
						GlobalApplication.flagMap.put(pkg.getPkg(), PreferenceUtils.getBooleanValue(pkg.getPkg(), true));
						GlobalApplication.valueMap.put(pkg.getPkg(), pkg.getGid());
					}
				}
			}
		}
	}
}
