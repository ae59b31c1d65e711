/*
 * Hosts the sports-community screens as fragments in R.id.container, finishing itself with a
 * push-right transition once the fragment back stack empties. onCreate asks LoginInfoSingle for
 * the login response to fill a UserInfo, then injects views, creates the Weibo share client and
 * shows the home fragment. Fragment instances come from ClubFragmentFactory by class, and each
 * switch or show is committed to the back stack with the same four slide animations.
 * showingFragment is only changed by callers through setShowingFragment; it decides which fragment
 * switchFragment(Class) hides and which fragment sees key presses first.
 */
package com.raldenex.ryfitsport.activity.club;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import cn.ralravel.xutils.XUtils;
import cn.ralravel.xutils.view.ViewUtils;
import cn.ralravel.xutils.view.annotation.ContentView;

import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.factory.ClubFragmentFactory;
import com.raldenex.ryfitsport.fragment.club.BaseClubFragment;
import com.raldenex.ryfitsport.fragment.club.ClubHomeFragment;
import com.raldenex.ryfitsport.util.LoginInfoSingle;
import com.raldenex.ryfitsport.util.ShareToSinaClient;
import com.raldenex.ryfitsport.zxing.view.ViewfinderView;
import com.google.zxing.Result;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

/**
 * 运动社区主页面
 * 
 */
@ContentView(R.layout.activity_club)
public class ClubActivity extends FragmentActivity implements FragmentManager.OnBackStackChangedListener,
		IWeiboHandler.Response {

	private static final String TAG = ClubActivity.class.getSimpleName();
	private UserInfo user;
	private ShareToSinaClient client;

	/**
	 * Built with no Looper argument while the activity is being constructed, so it is bound to the
	 * looper of the constructing thread; getHandler hands it out.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	/**
	 * Read by switchFragment(Class) and onKeyDown; none of the switch or show methods update it,
	 * so callers must call setShowingFragment themselves.
	 */
	private BaseClubFragment showingFragment;

	public UserInfo getUserInfo() {
		return user;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// user is filled only when the login response is non-null and its result is "1"; otherwise
		// it stays null, so getUserInfo callers must handle null.
		LoginInfoSingle.getInstance().getLoginRsp(this, new LoginInfoSingle.ILoginInfoSingle() {

			@Override
			public void backInfo(LoginRsp loginRsp) {
				if (loginRsp != null) {
					if ("1".equals(loginRsp.getResult())) {
						user = new UserInfo();
						user.sessionId = loginRsp.getSessionId();
						user.userId = loginRsp.getUserId();
						user.name = loginRsp.getcName();
						user.headUrl = loginRsp.getPhotopath();
					}
				}
			}
		});
		// Injection and XUtils setup run before initFragment commits the first fragment into
		// R.id.container.
		ViewUtils.inject(this);
		XUtils.init(this);
		client = new ShareToSinaClient(this);
		initFragment();
		// The listener is registered right after initFragment; because commit runs later, it is in
		// place when the home transaction and every later pop change the back-stack count.
		getSupportFragmentManager().addOnBackStackChangedListener(this);

	}

	/**
	 * destoryAll runs on the factory before the home fragment is obtained from it; showFragment
	 * puts that first transaction on the back stack, so one pop from there empties the stack and
	 * finishes the activity.
	 */
	private void initFragment() {
		ClubFragmentFactory.destoryAll();
		showFragment(ClubHomeFragment.class);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {

		return super.onCreateView(name, context, attrs);
	}

	// 将前面的fragment换为当前的fragment
	public <T extends BaseClubFragment> int switchFragment(Class<T> from, Class<T> to) {
		// Resolves the source class to its factory instance and delegates to the instance
		// overload.
		return switchFragment(ClubFragmentFactory.createFragment(from), to);
	}

	// 显示从移动的地方新显示的fragment
	public <T extends BaseClubFragment> int switchFragment(BaseClubFragment from, Class<T> to) {
		// Exact class comparison: a subclass of the target counts as different, and a match
		// commits nothing and returns 0.
		if (from.getClass() == to) {

			return 0;

		} else {
			// 创造一个事物
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction()// 开启事物
					.setCustomAnimations(R.anim.fragment_slide_in_from_right, R.anim.fragment_slide_out_to_left,
							R.anim.fragment_slide_in_from_left, R.anim.fragment_slide_out_to_right);
			// An already added target is only shown; otherwise it is added under its simple class
			// name as tag, the tag findFragmentByClass looks up.
			BaseClubFragment toFragment = ClubFragmentFactory.createFragment(to);
			if (toFragment.isAdded()) {
				return transaction
						.hide(from)
						.show(toFragment)
						.addToBackStack(null)
						.commit();
			} else {
				return transaction
						.hide(from)
						.add(R.id.container, toFragment, to.getSimpleName())
						.addToBackStack(null)
						.commit();
			}
		}
	}

	public ShareToSinaClient getClient() {
		return client;
	}

	/**
	 * Only finds fragments added with the simple-name tag, which only switchFragment(from, to)
	 * sets; fragments added by switchFragment(Class) or showFragment carry no tag, so the lookup
	 * gives null for them. The cast is unchecked.
	 */
	public <T extends BaseClubFragment> T findFragmentByClass(Class<T> clazz) {
		return (T) getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName());
	}

	/**
	 * Chooses one of four transactions: add or show depending on isAdded, each with a hide of
	 * showingFragment when it is non-null. For example, with ClubHomeFragment showing and an
	 * unadded target, the home fragment is hidden and the target added untagged; the return value
	 * is the commit id.
	 */
	public <T extends BaseClubFragment> int switchFragment(Class<T> clazz) {
		int id = 0;
		BaseClubFragment fragment = ClubFragmentFactory.createFragment(clazz);
		if (!fragment.isAdded()) {
			if (null != showingFragment) {
				// 已经有Fragment在显示
				id = getSupportFragmentManager().beginTransaction()
						.setCustomAnimations(R.anim.fragment_slide_in_from_right, R.anim.fragment_slide_out_to_left,
								R.anim.fragment_slide_in_from_left, R.anim.fragment_slide_out_to_right)
						.hide(showingFragment).add(R.id.container, fragment).addToBackStack(null)
						.commit();
			} else
				id = getSupportFragmentManager().beginTransaction()
						.setCustomAnimations(R.anim.fragment_slide_in_from_right, R.anim.fragment_slide_out_to_left,
								R.anim.fragment_slide_in_from_left, R.anim.fragment_slide_out_to_right)
						.add(R.id.container, fragment).addToBackStack(null).commit();// 显示该fragment

		} else {
			if (null != showingFragment) {
				// 已经有Fragment在显示
				id = getSupportFragmentManager().beginTransaction()
						.setCustomAnimations(R.anim.fragment_slide_in_from_right, R.anim.fragment_slide_out_to_left,
								R.anim.fragment_slide_in_from_left, R.anim.fragment_slide_out_to_right)
						.hide(showingFragment).show(fragment).addToBackStack(null).commit();
			} else
				id = getSupportFragmentManager().beginTransaction()
						.setCustomAnimations(R.anim.fragment_slide_in_from_right, R.anim.fragment_slide_out_to_left,
								R.anim.fragment_slide_in_from_left, R.anim.fragment_slide_out_to_right)
						.show(fragment).addToBackStack(null).commit();
		}
		return id;
	}

	/**
	 * replace removes whatever fragments sit in R.id.container and adds f; popping this entry
	 * brings them back.
	 */
	public <T extends BaseClubFragment> int showFragment(Class<T> clazz) {
		T f = ClubFragmentFactory.createFragment(clazz);
		return getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.fragment_slide_in_from_right, R.anim.fragment_slide_out_to_left,
						R.anim.fragment_slide_in_from_left, R.anim.fragment_slide_out_to_right)
				.replace(R.id.container, f)// 添加到容器
				.addToBackStack(null) // 将该transaction添加到回退栈
				.commit();// 提交该transaction
	}

	public BaseClubFragment getShowingFragment() {
		return showingFragment;
	}

	public void setShowingFragment(BaseClubFragment showingFragment) {
		this.showingFragment = showingFragment;
	}

	/**
	 * The showing fragment gets the key first; only when it returns false, or nothing is showing,
	 * does the activity's default handling run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (null != showingFragment) {
			if (showingFragment.onKeyDown(keyCode, event)) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回退栈事件的监听事件，用于结束ClubActivity
	 */
	@Override
	public void onBackStackChanged() {

		// For example, backing out of the home fragment pops the transaction from initFragment,
		// the count drops from 1 to 0 and the activity finishes with PUSH_RIGHT.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			finishActivity(ActivityAnimation.PUSH_RIGHT);
		}
	}

	/**
	 * The pop is asynchronous; it reaches onBackStackChanged once executed, and the activity
	 * finishes if that was the last entry.
	 */
	public void popBack() {
		getSupportFragmentManager().popBackStack();

	}

	public Handler getHandler() {
		return handler;
	}

	public void handleDecode(Result rawResult, Bitmap barcode) {
	}

	public void drawViewfinder() {

	}

	public ViewfinderView getViewfinderView() {
		return null;
	}

	/**
	 * Fields are package-private and only filled in the login callback; code outside the package
	 * can only read them through the getters.
	 */
	public static class UserInfo {
		String sessionId;
		String userId;
		String name;
		String headUrl;

		public String getSessionId() {
			return sessionId;
		}

		public String getUserId() {
			return userId;
		}

		public String getName() {
			return name;
		}

		public String getHeadUrl() {
			return headUrl;
		}
	}

	/**
	 * Builds an explicit intent for cls; animation is applied right after startActivity because
	 * overridePendingTransition only affects the transition that has just been started.
	 */
	protected void startActivity(Class<?> cls, ActivityAnimation animation) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
		animation(animation);
	}

	protected void startActivity(Intent intent, ActivityAnimation animation) {
		startActivity(intent);
		animation(animation);
	}

	/**
	 * The transition is overridden right after finish so that it applies to this activity's exit.
	 */
	public void finishActivity(ActivityAnimation animation) {
		finish();
		animation(animation);
	}

	/**
	 * Maps each constant to an enter and exit animation pair; all thirteen constants have a case,
	 * so default is reached by none, and a null argument throws NullPointerException at the
	 * switch.
	 */
	private void animation(ActivityAnimation animationId) {
		switch (animationId) {
		case FADE_HOLD:
			overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		case SCALE_ALPHA:
			overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
			break;
		case SCALE_ROTATE_ALPHA:
			overridePendingTransition(R.anim.scale_rotate, R.anim.my_alpha_action);
			break;
		case SCALE_TRANSLATE_ROTATE_ALPHA:
			overridePendingTransition(R.anim.scale_translate_rotate, R.anim.my_alpha_action);
			break;
		case SCALE_TRANSLATE_ALPHA:
			overridePendingTransition(R.anim.scale_translate, R.anim.my_alpha_action);
			break;
		case HYPERSPACE:
			overridePendingTransition(R.anim.hyperspace_in, R.anim.hyperspace_out);
			break;
		case PUSH_LEFT:
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case PUSH_RIGHT:
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case PUSH_UP:
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case SLIDE_LEFT:
			overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
			break;
		case WAVE_SCALE_ALPHA:
			overridePendingTransition(R.anim.wave_scale, R.anim.my_alpha_action);
			break;
		case ZOOM_ENTER:
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			break;
		case SLIDE_UP:
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;
		default:
			break;
		}
	}

	public static enum ActivityAnimation {
		FADE_HOLD,

		SCALE_ALPHA, 
		SCALE_ROTATE_ALPHA,
		SCALE_TRANSLATE_ROTATE_ALPHA,
		SCALE_TRANSLATE_ALPHA,

		HYPERSPACE,

		PUSH_LEFT, PUSH_RIGHT, PUSH_UP,

		SLIDE_LEFT,

		WAVE_SCALE_ALPHA,

		ZOOM_ENTER,

		SLIDE_UP;

	}

	@Override
	public void onResponse(BaseResponse arg0) {

	}
    

}
