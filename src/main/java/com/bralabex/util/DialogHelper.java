/*
 * Static helpers that build progress and alert dialogs. The showProgress and showMessageDialog
 * methods build, show and return the dialog so that the caller can dismiss it later.
 * createButtonDialog and createOneChooseDialog only build it, so the caller must call show().
 */
package com.bralabex.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import visitor.qmh.com.guide.R;

public final class DialogHelper {

    /**
     * The private constructor keeps the class from being instantiated; it is used only through its
     * static methods.
     */
    private DialogHelper() {
    }

    /**
     * 自定义一个style为dialog的ProgressDialog
     *
     * @param text    要提示的文字
     * @param context 实例化这个dialog的activity
     * @return new出来的ProgressDialog实例
     */
    public static ProgressDialog showProgress(String text, Context context) {
        // The dialog cannot be cancelled with the back key, so the caller must keep the returned
        // instance and dismiss it.
        ProgressDialog pd = new ProgressDialog(context);
        pd.setIndeterminateDrawable(context.getResources().getDrawable(
                R.drawable.processbar_dialog_clockwise));// 设置进度图片
        pd.setCancelable(false);// 设置是否可以通过返回键取消这个ProgressDialog
        pd.setMessage(text);// 设置要提示的文字
        pd.show();

        return pd;
    }

    /**
     * 带标题和取消按钮的ProgressDialog
     *
     * @param context     实例化这个dialog的activity
     * @return new出来的ProgressDialog实例
     */
    public static ProgressDialog showProgress(String title, CharSequence message,
                                              Context context, DialogInterface.OnClickListener cancelClick) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setCancelable(false);// 设置是否可以通过返回键取消这个ProgressDialog
        pd.setTitle(title);
        pd.setMessage(message);
        // The back key cannot cancel this dialog, so this negative button is the only way out for
        // the user; it dismisses the dialog and then calls cancelClick.
        pd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", cancelClick);
        pd.show();

        return pd;
    }
    
    
	/**
	 * okBtn is a string resource id for the positive label; the negative button has a null
	 * listener, so it only dismisses the dialog.
	 */
	public static Dialog showMessageDialog(String title, int icon,
			String message, Context context, int okBtn, final DialogInterface.OnClickListener onOkClick) {
		 Dialog messageDialog = new AlertDialog.Builder(context).setTitle(title)
				.setIcon(icon).setMessage(message).setNegativeButton("取消", null)
				.setPositiveButton(okBtn, onOkClick).create();
		messageDialog.show();
		return messageDialog;
	}
	
	public static Dialog createButtonDialog(String title, String message,
			Context context, String okBtn, String cancelBtn, final DialogInterface.OnClickListener onOkClick,
			DialogInterface.OnClickListener cancelBtnClick) {
		 return new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message).setNegativeButton(cancelBtn, cancelBtnClick)
				.setPositiveButton(okBtn, onOkClick).create();
	}
	
	/**
	 * array is an array resource id, and -1 leaves no item checked at first; the listener receives
	 * the tapped index, and the dialog stays open until the caller dismisses it.
	 */
	public static  Dialog createOneChooseDialog(Context context,int array,DialogInterface.OnClickListener clickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setSingleChoiceItems(array, -1,
						clickListener);
		
		return builder.create();
	}
}
