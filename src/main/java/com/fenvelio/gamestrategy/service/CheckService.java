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
		AsyncUtils.execute(new CheckGamesTask(this), new Void[0]);
		AsyncUtils.execute(new ParameterConfigTask(this), new Void[0]);
		AsyncUtils.execute(new UpdateTask(this), new Void[0]);
		return START_NOT_STICKY;
	}

	/**
	 * 服务器上的游戏，已安装的记入 installedPkgs / flagMap / valueMap
	 */
	static class CheckGamesTask extends BaseTask {

		CheckGamesTask(Context context) {
			super(context, null, false);
		}

		@Override
		public String getServerUrl() {
			return url(IApiUrl.URL_CHECK_GAMES);
		}

		@Override
		public Data getRequestData() {
			return request();
		}

		@Override
		protected Data parse(String json) {
			return JSON.parseObject(json, new TypeReference<Data<NewGuideRespBody>>() {
			});
		}

		@Override
		public void onPost(boolean result, Object obj, String errorMessage) {
			if (!isOk(obj)) {
				return;
			}
			NewGuideRespBody body = ((Data<NewGuideRespBody>) obj).getBody();
			Set<String> installed = new HashSet<String>();
			for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
				installed.add(info.packageName);
			}
			for (InstalledPkgs pkg : body.getGames()) {
				// 已记录的不重复添加
				if (installed.contains(pkg.getPkg()) && !GlobalApplication.flagMap.containsKey(pkg.getPkg())) {
					GlobalApplication.installedPkgs.add(pkg);
					GlobalApplication.flagMap.put(pkg.getPkg(), PreferenceUtils.getBooleanValue(pkg.getPkg(), true));
					GlobalApplication.valueMap.put(pkg.getPkg(), pkg.getGid());
				}
			}
		}
	}

	/**
	 * 参数配置：整段应答存入 "parameterConfig"，开关放入 featureSwitches
	 */
	static class ParameterConfigTask extends BaseTask {

		ParameterConfigTask(Context context) {
			super(context, null, false);
		}

		@Override
		public String getServerUrl() {
			return url(IApiUrl.URL_PARAMETER_CONFIG);
		}

		@Override
		public Data getRequestData() {
			return request();
		}

		@Override
		protected Data parse(String json) {
			return JSON.parseObject(json, new TypeReference<Data<ShareContentRespBody>>() {
			});
		}

		@Override
		public void onPost(boolean result, Object obj, String errorMessage) {
			if (!isOk(obj)) {
				return;
			}
			PreferenceUtils.setStringValue("parameterConfig", JSON.toJSONString(obj));
			ShareContentRespBody body = ((Data<ShareContentRespBody>) obj).getBody();
			if (body.getFeatureSwitches() != null) {
				GlobalApplication.featureSwitches.putAll(body.getFeatureSwitches());
			}
		}
	}

	/**
	 * 升级信息：服务器版本比本机新时放入 GlobalApplication.updateInfo
	 */
	static class UpdateTask extends BaseTask {

		UpdateTask(Context context) {
			super(context, null, false);
		}

		@Override
		public String getServerUrl() {
			return url(IApiUrl.URL_UPDATE);
		}

		@Override
		public Data getRequestData() {
			return request("versionCode", MobileDeviceUtil.getInstance(context).getVersonCode());
		}

		@Override
		protected Data parse(String json) {
			return JSON.parseObject(json, new TypeReference<Data<UpdateInfo>>() {
			});
		}

		@Override
		public void onPost(boolean result, Object obj, String errorMessage) {
			if (!isOk(obj)) {
				return;
			}
			UpdateInfo info = ((Data<UpdateInfo>) obj).getBody();
			int current = Integer.parseInt(MobileDeviceUtil.getInstance(context).getVersonCode());
			if (info != null && info.getUpdateVersion() != null && Integer.parseInt(info.getUpdateVersion()) > current) {
				GlobalApplication.updateInfo = info;
			}
		}
	}
}
