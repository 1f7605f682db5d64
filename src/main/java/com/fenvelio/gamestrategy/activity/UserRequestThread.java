/*
 * Picks the task for the action at construction, reading the activity's page counter at that
 * moment. Any action other than members or persons loads user info. run executes the task through
 * an executor that calls the command inline, so the task's work runs on this thread.
 */
package com.fenvelio.gamestrategy.activity;

import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.util.concurrent.Executor;

/**
 * 在本线程执行一个用户请求（action 为 IApiUrl 的 URL_USER_INFO、URL_USER_MEMBERS 或 URL_USER_PERSONS），结果经 UserInfoHandler 显示
 */
class UserRequestThread extends Thread {

	private final LoadUserInfoTask task;

	UserRequestThread(UserInfoActivity activity, String action) {
		task = IApiUrl.URL_USER_MEMBERS.equals(action) ? new LoadMembersTask(activity, activity, null, false, activity.userId, activity.membersPage)
				: IApiUrl.URL_USER_PERSONS.equals(action) ? new LoadPersonsTask(activity, activity, null, false, activity.userId, activity.personPage)
				: new LoadUserInfoTask(activity, activity, null, false, activity.userId);
	}

	@Override
	public void run() {
		task.executeOnExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
	}
}
