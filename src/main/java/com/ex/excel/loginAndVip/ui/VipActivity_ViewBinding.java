/*
 * Binds VipActivity's view fields by looking up each id in the source view and assigning the
 * result to the matching field, and fails if a required view is missing. The three plan layouts
 * and the submit button get listeners that forward to viewClick, which then tells them apart by
 * view id.
 */
package com.ex.excel.loginAndVip.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ex.excel.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class VipActivity_ViewBinding implements Unbinder {
    public VipActivity_ViewBinding(VipActivity target, View source) {
        // findRequiredViewAsType checks that the view exists and has the given type; the string
        // only names the field in the error message.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        View vipLayout1 = Utils.findRequiredView(source, R.id.vipLayout1, "field 'vip1' and method 'viewClick'");
        target.vip1 = vipLayout1;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on a plan or on
        // submit doesn't run viewClick twice.
        vipLayout1.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
        target.price1 = Utils.findRequiredViewAsType(source, R.id.price1, "field 'price1'", TextView.class);
        target.originalPrice1 = Utils.findRequiredViewAsType(source, R.id.originalPrice1, "field 'originalPrice1'", TextView.class);
        View vipLayout2 = Utils.findRequiredView(source, R.id.vipLayout2, "field 'vip2' and method 'viewClick'");
        target.vip2 = vipLayout2;
        vipLayout2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
        target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
        target.originalPrice2 = Utils.findRequiredViewAsType(source, R.id.originalPrice2, "field 'originalPrice2'", TextView.class);
        View vipLayout3 = Utils.findRequiredView(source, R.id.vipLayout3, "field 'vip3' and method 'viewClick'");
        target.vip3 = vipLayout3;
        vipLayout3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        target.name3 = Utils.findRequiredViewAsType(source, R.id.name3, "field 'name3'", TextView.class);
        target.price3 = Utils.findRequiredViewAsType(source, R.id.price3, "field 'price3'", TextView.class);
        target.originalPrice3 = Utils.findRequiredViewAsType(source, R.id.originalPrice3, "field 'originalPrice3'", TextView.class);
        target.payPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'payPrice'", TextView.class);
        target.vipDes = Utils.findRequiredViewAsType(source, R.id.vipDes, "field 'vipDes'", TextView.class);
        target.priceDesc2 = Utils.findRequiredViewAsType(source, R.id.priceDesc2, "field 'priceDesc2'", TextView.class);
        target.priceDesc3 = Utils.findRequiredViewAsType(source, R.id.priceDesc3, "field 'priceDesc3'", TextView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        // The submit button is looked up only to attach the listener; no field keeps it.
        Utils.findRequiredView(source, R.id.submit, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
    }

    /**
     * Clears nothing: the fields and listeners set above stay in place after unbind.
     */
    @Override public void unbind() {}
}
