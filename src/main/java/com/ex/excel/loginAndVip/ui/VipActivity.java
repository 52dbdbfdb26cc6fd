/*
 * Screen that shows three VIP plans loaded from the server, lets the user pick one and pay for it,
 * then records the purchase on the server. initView selects the forever plan, then loadVipGoods
 * fills vipGoodsList and fillGoodsPrices copies names and prices into the three cards. viewClick
 * changes selectedVipType, and the submit button looks up that plan's price and calls
 * startWechatPay, whose PayCallback and PayResultRunnable lead back into updateVipOnServer.
 * VipUpdateObserver retries that update while retryCount stays above zero and finally calls
 * onVipOpenSuccess, which saves the user, turns ads off and closes the screen with RESULT_OK.
 */
package com.ex.excel.loginAndVip.ui;

import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ex.excel.App;
import com.ex.excel.R;
import com.ex.excel.ads.AdConfig;
import com.ex.excel.activty.PrivacyActivity;
import com.ex.excel.base.BaseActivity;
import com.ex.excel.util.UserSession;
import com.ex.excel.util.VipLabel;
import com.ex.excel.util2.PriceCalculator;
import com.ex.excel.loginAndVip.model.ApiModel;
import com.ex.excel.loginAndVip.model.User;
import com.ex.excel.loginAndVip.model.VipConfigModel;
import com.ex.excel.loginAndVip.model.VipGoodsModel;
import com.ex.excel.loginAndVip.wechatpay.WechatModel;
import com.ex.excel.loginAndVip.wechatpay.WechatPayTools;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import java.util.ArrayList;
import java.util.List;

public class VipActivity extends BaseActivity {

	@BindView(R.id.name1)
	TextView name1;
	@BindView(R.id.vipLayout1)
	View vip1;
	@BindView(R.id.payPrice)
	TextView payPrice;
	@BindView(R.id.username)
	TextView username;
	@BindView(R.id.originalPrice1)
	TextView originalPrice1;
	@BindView(R.id.topbar)
	QMUITopBarLayout topBar;
	@BindView(R.id.originalPrice2)
	TextView originalPrice2;
	@BindView(R.id.originalPrice3)
	TextView originalPrice3;
	@BindView(R.id.vipDes)
	TextView vipDes;
	@BindView(R.id.vipLayout2)
	View vip2;
	@BindView(R.id.price2)
	TextView price2;
	@BindView(R.id.price3)
	TextView price3;
	@BindView(R.id.name3)
	TextView name3;
	@BindView(R.id.name2)
	TextView name2;
	@BindView(R.id.price1)
	TextView price1;
	@BindView(R.id.vipLayout3)
	View vip3;
	@BindView(R.id.priceDesc3)
	TextView priceDesc3;
	@BindView(R.id.priceDesc2)
	TextView priceDesc2;

	/**
	 * Plans from the server, appended by loadVipGoods; getSelectedPrice and fillGoodsPrices match
	 * entries by product name against the VipGoodsModel type constants.
	 */
	private ArrayList<VipGoodsModel> vipGoodsList = new ArrayList<>();
	/**
	 * One of FOREVER_VIP, YEAR_VIP or MONTH_VIP; set in initView and by viewClick, and read again
	 * when the server update sends its vipType.
	 */
	String selectedVipType;
	/**
	 * Update attempts left after the first one; startWechatPay resets it to 3 and
	 * VipUpdateObserver decrements it, so one payment sends at most four update requests.
	 */
	int retryCount = 3;

	@Override
	protected int getLayoutId() {
		return R.layout.login_vipactivity;
	}

	/**
	 * Dialog shown when plan data can't be loaded; it can't be cancelled, the first action closes
	 * the screen and the second dismisses it and calls loadVipGoods again.
	 */
	private void showLoadFailDialog() {
		QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
		builder.setTitle("");
		builder.setMessage("会员数据加载失败");
		builder.setCancelable(false);
		builder.addAction("", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
			@Override
			public void onClick(QMUIDialog dialog, int index) {
				dialog.dismiss();
				finish();
			}
		});
		builder.addAction(0, "", 0, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
			@Override
			public void onClick(QMUIDialog dialog, int index) {
				dialog.dismiss();
				loadVipGoods();
			}
		});
		builder.create(R.style.QMUI_Dialog).show();
	}

	/**
	 * price is the amount handed to the pay tool, which viewClick computes as the plan price times
	 * 100. The description joins the selected card's name text with the app name, so the card must
	 * already hold the plan name set by fillGoodsPrices.
	 */
	private void startWechatPay(int price) {
		String orderNo = createOrderNo();
		if (TextUtils.isEmpty(orderNo)) {
			finish();
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			return;
		}
		WechatModel wechatModel = null;
		if (selectedVipType.equals(VipGoodsModel.FOREVER_VIP)) {
			wechatModel = new WechatModel(orderNo, price + "", name1.getText().toString() + "-" + getString(R.string.app_name), getAppPackageName(), "https://www.baidu.com/");
		} else if (selectedVipType.equals(VipGoodsModel.YEAR_VIP)) {
			wechatModel = new WechatModel(orderNo, price + "", name2.getText().toString() + "-" + getString(R.string.app_name), getAppPackageName(), "https://www.baidu.com/");
		} else if (selectedVipType.equals(VipGoodsModel.MONTH_VIP)) {
			wechatModel = new WechatModel(orderNo, price + "", name3.getText().toString() + "-" + getString(R.string.app_name), getAppPackageName(), "https://www.baidu.com/");
		}
		// Reached when selectedVipType matches none of the three constants.
		if (wechatModel == null) {
			finish();
			Toast.makeText(this, "会员信息获取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		showLoadingDialog("正在支付，请稍后...");
		// Each new payment gets a fresh budget of three update retries.
		retryCount = 3;
		// The result comes back through PayCallback, which carries orderNo so the later server
		// update refers to this same order.
		WechatPayTools.wechatPayUnifyOrder(this, "", "", "", wechatModel, new PayCallback(this, orderNo));
	}

	/**
	 * End point of both the normal and the fallback path in VipUpdateObserver: stores the given
	 * user in the session, clears the global ad flag and returns RESULT_OK to the caller.
	 */
	final void onVipOpenSuccess(User user) {
		Toast.makeText(this, "会员开通成功", Toast.LENGTH_SHORT).show();
		UserSession.getInstance().saveUser(user);
		AdConfig.adEnabled = false;
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Copies each plan into the card whose constant equals its product name and skips entries with
	 * other names, then writes the pay button label from the selected card's price text.
	 */
	private void fillGoodsPrices() {
		for (int i = 0; i < vipGoodsList.size(); i++) {
			VipGoodsModel goodsModel = vipGoodsList.get(i);
			if (goodsModel.getProductName().equals(VipGoodsModel.FOREVER_VIP)) {
				name1.setText(goodsModel.getProductName());
				price1.setText("" + goodsModel.getProductPrice());
				originalPrice1.setText("" + goodsModel.getProductOriginalPrice());
			} else if (goodsModel.getProductName().equals(VipGoodsModel.YEAR_VIP)) {
				name2.setText(goodsModel.getProductName());
				price2.setText("" + goodsModel.getProductPrice());
				originalPrice2.setText("" + goodsModel.getProductOriginalPrice());
				// Per-day figure for the year plan: the price divided by 365 through
				// PriceCalculator.divide, e.g. a price of 730 gives 2. Double.parseDouble throws
				// if the price text isn't numeric.
				priceDesc2.setText(PriceCalculator.divide(Double.parseDouble(goodsModel.getProductPrice()), 365.0, 2) + "");
			} else if (goodsModel.getProductName().equals(VipGoodsModel.MONTH_VIP)) {
				name3.setText(goodsModel.getProductName());
				price3.setText("" + goodsModel.getProductPrice());
				originalPrice3.setText("" + goodsModel.getProductOriginalPrice());
				// Per-day figure for the month plan: the price divided by 30, e.g. 90 gives 3.
				priceDesc3.setText(PriceCalculator.divide(Double.parseDouble(goodsModel.getProductPrice()), 30.0, 2) + "");
			}
		}
		if (selectedVipType.equals(VipGoodsModel.FOREVER_VIP)) {
			payPrice.setText("" + price1.getText() + "开通永久会员");
		} else if (selectedVipType.equals(VipGoodsModel.YEAR_VIP)) {
			payPrice.setText("" + price2.getText() + "开通年度会员");
		} else if (selectedVipType.equals(VipGoodsModel.MONTH_VIP)) {
			payPrice.setText("" + price3.getText() + "开通月度会员");
		}
	}

	/**
	 * Builds an order number from the current time in milliseconds, a four-digit random part and
	 * the channel string, joined by underscores.
	 */
	private String createOrderNo() {
		double random = Math.random() * 9 + 1;
		// random lies in [1, 10), so p runs from 1000 to 9999; e.g. 5.5 gives 5500.
		int p = (int) (random * 1000);
		return System.currentTimeMillis() + "_" + p + "_" + getString(R.string.channel);
	}

	@Override
	protected void initView() {

		topBar.setTitle("");
		vipDes.setText(getString(R.string.app_name) + "");
		((QMUIQQFaceView) topBar.getTopBar().getTitleContainerView().getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
		topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		Button deleteButton = topBar.addRightTextButton("", R.id.topbar_right_btn);
		deleteButton.setTextColor(getResources().getColor(R.color.white));
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PrivacyActivity.start(VipActivity.this, 2);
			}
		});
		// Shows the nickname when it is set and non-empty, otherwise the account username; this
		// needs the session to hold a user.
		String nickName = UserSession.getInstance().getUser().getNickName();
		if (nickName != null && !nickName.isEmpty()) {
			username.setText(nickName);
		} else {
			username.setText(UserSession.getInstance().getUser().getUsername());
		}

		// The forever plan starts out selected, matching vip1 being marked selected below.
		selectedVipType = VipGoodsModel.FOREVER_VIP;
		vip1.setSelected(true);
		originalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		originalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		originalPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		loadVipGoods();
	}

	/**
	 * Looks up this app's package name through the package manager; any exception is printed and
	 * null is returned instead.
	 */
	private String getAppPackageName() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageInfo == null ? null : packageInfo.packageName;
	}

	/**
	 * Returns the price string of the plan whose product name equals selectedVipType, or null when
	 * no loaded plan matches, e.g. before loading has finished.
	 */
	private String getSelectedPrice() {
		for (int i = 0; i < vipGoodsList.size(); i++) {
			VipGoodsModel goodsModel = vipGoodsList.get(i);
			if (selectedVipType.equals(goodsModel.getProductName())) {
				return goodsModel.getProductPrice();
			}
		}
		return null;
	}

	@OnClick()
	public void viewClick(View view) {
		// Each of the three plan cards sets selectedVipType, the pay button label, and the
		// selected state and checked background on that card alone; submit starts the payment.
		switch (view.getId()) {
			case R.id.vipLayout1: {
				selectedVipType = VipGoodsModel.FOREVER_VIP;
				payPrice.setText("" + price1.getText() + "开通永久会员");
				vip1.setSelected(true);
				vip2.setSelected(false);
				vip3.setSelected(false);

				vip1.setBackgroundResource(R.mipmap.login_vip_price_check);
				vip2.setBackgroundResource(R.mipmap.login_vip_price_normal);
				vip3.setBackgroundResource(R.mipmap.login_vip_price_normal);
				break;
			}
			case R.id.vipLayout2: {
				selectedVipType = VipGoodsModel.YEAR_VIP;
				payPrice.setText("" + price2.getText() + "开通年度会员");
				vip1.setSelected(false);
				vip2.setSelected(true);
				vip3.setSelected(false);
				vip1.setBackgroundResource(R.mipmap.login_vip_price_normal);
				vip2.setBackgroundResource(R.mipmap.login_vip_price_check1);
				vip3.setBackgroundResource(R.mipmap.login_vip_price_normal);
				break;
			}
			case R.id.vipLayout3: {
				selectedVipType = VipGoodsModel.MONTH_VIP;
				payPrice.setText("" + price3.getText() + "开通月度会员");
				vip1.setSelected(false);
				vip2.setSelected(false);
				vip3.setSelected(true);

				vip1.setBackgroundResource(R.mipmap.login_vip_price_normal);
				vip2.setBackgroundResource(R.mipmap.login_vip_price_normal);
				vip3.setBackgroundResource(R.mipmap.login_vip_price_check1);
				break;
			}
			case R.id.submit: {
				// A user already marked VIP in the session gets only a tip and no payment.
				if (UserSession.getInstance().isVip()) {
					showTipToast(topBar, "您已经是会员了");
				} else {
					String price = getSelectedPrice();
					// A null or empty price means the plans are not loaded or no plan matches the
					// selection.
					if (TextUtils.isEmpty(price)) {
						showWarningToast(topBar, "会员数据加载失败");
					} else {
						// The price string must be a whole number for Integer.parseInt; e.g. "30"
						// is passed on as 3000.
						startWechatPay(Integer.parseInt(price) * 100);
					}
				}
				break;
			}
		}
	}

	/**
	 * Posts for the plan config and gets the reply on the main thread, tied to this activity's
	 * lifecycle through RxLife. A request error, an empty list or any total other than three opens
	 * showLoadFailDialog.
	 */
	private void loadVipGoods() {
		showLoadingDialog("");
		RxHttp request = RxHttp.postForm("api/queryVipPriceByKey");
		request.add("key", "");
		((com.rxjava.rxlife.ObservableLife<VipConfigModel>) ((RxHttpFormParam) request).asClass(VipConfigModel.class).to(com.rxjava.rxlife.RxLife.toMain(this))).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<VipConfigModel>() {
			@Override
			public void onError(Throwable e) {
				dismissLoadingDialog();
				showLoadFailDialog();
			}

			@Override
			public void onNext(VipConfigModel apiModel) {
				if (apiModel.getCode() == 200) {
					List<VipGoodsModel> vipGoodsModelList = apiModel.getObj();
					if (!vipGoodsModelList.isEmpty()) {
						vipGoodsList.addAll(vipGoodsModelList);
						// Exactly three plans are needed, one for each card.
						if (vipGoodsList.size() == 3) {
							fillGoodsPrices();
						} else {
							showLoadFailDialog();
						}
					} else {
						showLoadFailDialog();
					}
					// After a 200 reply the loading dialog closes whichever branch ran.
					dismissLoadingDialog();
				}
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * Sends the session's username and password, the VipLabel code for selectedVipType and
	 * orderNo. VipUpdateObserver handles the reply and may call this method again after a delay.
	 */
	final void updateVipOnServer(String orderNo) {
		RxHttp request = RxHttp.postForm("api/updateVip");
		request.add("appid", "");
		request.add("username", UserSession.getInstance().getUser().getUsername());
		request.add("", UserSession.getInstance().getUser().getPassword());
		request.add("vipType", VipLabel.vipTypeCode(selectedVipType));
		request.add("orderNo", orderNo);
		((com.rxjava.rxlife.ObservableLife<ApiModel>) ((RxHttpFormParam) request).asClass(ApiModel.class).to(com.rxjava.rxlife.RxLife.toMain(this)))
				.subscribe(new VipUpdateObserver(this, orderNo));
	}
}
