package com.fenvelio.gamestrategy.config;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dz.group.zsyxlm.R;
import com.fenvelio.gamestrategy.db.DownloadDatabaseInitializer;
import com.fenvelio.gamestrategy.db.SilentDownloadDatabaseInitializer;
import com.fenvelio.gamestrategy.db.DownloadDatabase;
import com.fenvelio.gamestrategy.db.VmPolicyInitializer;
import com.fenvelio.gamestrategy.db.NotificationManagerInitializer;
import com.fenvelio.gamestrategy.db.DownloadDirInitializer;
import com.fenvelio.gamestrategy.db.CrashDirInitializer;
import com.fenvelio.gamestrategy.db.StorageDirInitializer;
import com.fenvelio.gamestrategy.db.SilentDownloadDatabase;
import com.fenvelio.gamestrategy.db.DownloadChannelInitializer;
import com.fenvelio.gamestrategy.alarm.AlarmScheduler;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.UpdateInfo;
import com.fenvelio.gamestrategy.download.DownloadManager;
import com.fenvelio.gamestrategy.download.DownloadRecord;
import com.fenvelio.gamestrategy.download.DownloadService;
import com.fenvelio.gamestrategy.service.CheckService;
import com.fenvelio.gamestrategy.service.MessageService;
import com.fenvelio.gamestrategy.task.TaskInitializer;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.CrashHandler;
import com.fenvelio.gamestrategy.util.CrashSend;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.ScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Android uses a custom Application only when the manifest names it. After that, onCreate runs
 * once per process, before any activity, service or receiver is created.
 */
public class GlobalApplication extends Application {

    /** 是否Debug */
    public static boolean isDebug = false;
    /** 是否Production */
    public static boolean isProduce = false;
    /** 是否开启CrashHandler */
    public static boolean isCrashReport = false;
    /** Activity管理器 */
    public static ScreenManager screenManager = null;
    /** 下载队列 */
    public static DownloadManager downloadManager = null;
    /** 待下载队列 */
    public static ArrayList<DownloadRecord> downloadTasks = new ArrayList<DownloadRecord>();
    /** 消息交互标记_1 */
    public static Map<String, Boolean> flagMap = null;
    /** 消息交互值_1 */
    public static Map<String, String> valueMap = null;
    /** 消息通知器 */
    public static NotificationManager notificationManager = null;
    /** 消息通知标记 */
    public static boolean isNotified = false;
    /** 消息主键自增 */
    public static int counter = 0;
    /** 已安装包列表(缓存) */
    public static ArrayList<InstalledPkgs> installedPkgs = null;
    /** PUSH缓存 */
    public static ArrayList<InstalledPkgs> pendingPkgs;
    /** 正在检测安装的包名 */
    public static String currentPkgName = null;
    /** 已安装包列表 */
    public static ArrayList<InstalledPkgs> cachedPkgs = null;
    /** 整型Map */
    public static LinkedHashMap<Integer, Integer> headPValues = null;
    /**
     * headPValues and headPValuesOverride are LinkedHashMaps, so iterating over them returns keys
     * in insertion order. Both stay null until initGlobal creates them.
     */
    public static LinkedHashMap<Integer, Integer> headPValuesOverride = null;
    /**
     * This map is separate from the featureSwitches field of ShareContentRespBody. initGlobal sets
     * it to an empty HashMap, and nothing in this class copies entries into it.
     */
    public static Map<String, Boolean> featureSwitches = null;
    public static Map<String, Boolean> boolMapB = null;
    /**
     * stringA to stringD are never assigned in this class, so they stay null until other code sets
     * them.
     */
    public static String stringA = null;
    public static String stringB = null;
    public static String stringC = null;
    public static String stringD = null;
    
    /** AlarmScheduler */
    public static AlarmScheduler alarmScheduler = null;
    
    /** 本地升级信息 */
    public static UpdateInfo updateInfo = null;

    /**
     * The order of steps matters. Build flags are read first, then the AlarmScheduler is created,
     * modules are initialized, services are started, shared collections are created, and the
     * NotificationManager is obtained last. Code running during initialize() or startService()
     * therefore still sees null flagMap, valueMap, installedPkgs, pendingPkgs and
     * notificationManager.
     */
    @Override
    public void onCreate() {

	super.onCreate();

	// 编译参数配置
	if ("Y".equals(getApplicationContext().getString(R.string.is_debug))) {
	    // Only the exact string "Y" turns the flag on. Values such as "y", "yes" or an empty
	    // resource all leave isDebug false.
	    isDebug = true;
	} else {
	    isDebug = false;
	}
	// Same rule for is_produce: anything other than exactly "Y" sets isProduce to false.
	if ("Y".equals(getApplicationContext().getString(R.string.is_produce))) {
	    isProduce = true;
	} else {
	    isProduce = false;
	}

	// 创建AlarmScheduler
	alarmScheduler = new AlarmScheduler(this);

	// 初始化模块
	initialize();

	// 启动服务
	startService();

	// 初始化全局变量
	initGlobal();

	// 初始化通知管理
	if (notificationManager == null) {
	    // The null check keeps a manager obtained earlier in the process. Because this step runs
	    // last, notificationManager is still null for everything called earlier in onCreate.
	    notificationManager = (NotificationManager) this
		    .getSystemService(Context.NOTIFICATION_SERVICE);
	}

    }

    /**
     * 初始化模块
     */
    private void initialize() {
	// Every initializer receives the application context rather than this Application. Note that
	// the two database pairs run in opposite orders: DownloadDatabase comes before
	// DownloadDatabaseInitializer, but SilentDownloadDatabaseInitializer comes before
	// SilentDownloadDatabase. Any reordering must keep each pair's dependency intact.
	DownloadDirInitializer.init(getApplicationContext());
	CrashDirInitializer.init(getApplicationContext());
	// Download
	DownloadDatabase.init(getApplicationContext());
	DownloadDatabaseInitializer.init(getApplicationContext());
	DownloadChannelInitializer.init(getApplicationContext());
	StorageDirInitializer.init(getApplicationContext());
	NotificationManagerInitializer.init(getApplicationContext());
	VmPolicyInitializer.init(getApplicationContext());
	SilentDownloadDatabaseInitializer.init(getApplicationContext());
	SilentDownloadDatabase.init(getApplicationContext());
	// Task
	TaskInitializer.init(getApplicationContext());
	// PREFERENCE
	PreferenceUtils.getInstance(getApplicationContext());
	// 首次启动时记录时间
	if (0 == PreferenceUtils.getLongValue("INSTALL_PKG_TIME",
		0L)) {
	    // PreferenceUtils.getInstance has to run before these static reads and writes.
	    // INSTALL_PKG_TIME defaults to 0L, so it reads 0 only on the first launch, when the
	    // current time in milliseconds is stored. On every later launch a non-zero value is read
	    // and kept.
	    PreferenceUtils.setLongValue("INSTALL_PKG_TIME",
		    System.currentTimeMillis());
	}
	// 检查服务
	CommonUtility.checkService(getApplicationContext());
    }

    /**
     * 启动服务
     */
    private void startService() {
	// 检测服务
	Intent intentCheck = new Intent(this, CheckService.class);
	// Each startService call only asks for the service to start. The platform creates
	// CheckService, then DownloadService, then MessageService on the main thread after this
	// onCreate returns.
	startService(intentCheck);

	// 下载服务
	Intent intentDown = new Intent(this, DownloadService.class);
	startService(intentDown);

	// 消息服务
	Intent intentMsg = new Intent(this, MessageService.class);
	startService(intentMsg);
    }

    /**
     * 初始化全局变量
     */
    private void initGlobal() {

	// 初始化Crash处理器
	if ("Y".equals(getApplicationContext().getString(R.string.is_crash))) {
	    // Crash handling is set up only when is_crash is exactly "Y". Any exception is printed and
	    // swallowed, so the rest of initGlobal still runs, but an exception from crashHandler.init
	    // also skips sending the earlier logs.
	    try {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		// 发送之前崩溃日志
		CrashSend crashSend = new CrashSend(this);
		// Earlier crash logs are sent only after the handler has installed successfully.
		crashSend.sendCrashlogs();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}

	// 初始化Activity管理器
	screenManager = ScreenManager.getScreenManager();

	// 待下载缓冲
	pendingPkgs = new ArrayList<InstalledPkgs>();
	// 消息交互标记
	flagMap = new HashMap<String, Boolean>();
	// 消息交互值
	valueMap = new HashMap<String, String>();
	// 安装列表包(本地缓存)
	installedPkgs = new ArrayList<InstalledPkgs>();
	// These assignments replace any earlier maps with new empty ones, so values put into
	// headPValues or headPValuesOverride before this point are lost.
	headPValues = new LinkedHashMap<Integer, Integer>();
	headPValuesOverride = new LinkedHashMap<Integer, Integer>();
	featureSwitches = new HashMap<String, Boolean>();
	boolMapB = new HashMap<String, Boolean>();
    }

}
