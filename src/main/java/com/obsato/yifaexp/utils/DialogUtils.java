package com.obsato.yifaexp.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogUtils {

    /**
     * 显示操作成功的提示框
     *
     * @param context 上下文
     * @param title   提示标题
     */
    public static void showSuccessDialog(Context context, String title) {
        // A null or empty title falls back to the default success title.
        if (TextUtils.isEmpty(title)) {
            showDialog(context, "操作成功", "", SweetAlertDialog.SUCCESS_TYPE);
        } else {
            showDialog(context, title, "", SweetAlertDialog.SUCCESS_TYPE);
        }
    }

    /**
     * 显示操作成功的提示框
     *
     * @param context 上下文
     * @param title   提示标题
     * @param content 提示内容
     */
    public static void showSuccessDialog(Context context, String title, String content) {
        // A null or empty title switches to the default success title and also drops content, even
        // when content is given.
        if (TextUtils.isEmpty(title)) {
            showDialog(context, "操作成功", "", SweetAlertDialog.SUCCESS_TYPE);
        } else {
            showDialog(context, title, content, SweetAlertDialog.SUCCESS_TYPE);
        }
    }

    /**
     * 显示操作失败的提示框
     *
     * @param context 上下文
     * @param cause   失败原因
     */
    public static void showErrorDialog(Context context, String cause) {
        showDialog(context, "操作失败", cause, SweetAlertDialog.ERROR_TYPE);
    }

    /**
     * 显示操作失败的提示框
     *
     * @param context   上下文
     * @param title     失败原因，作为提示内容显示
     * @param exception 异常
     */
    public static void showErrorDialog(Context context, String title, Exception exception) {
        // The exception is neither shown nor logged. The title becomes the content text under the
        // fixed failure title.
        showDialog(context, "操作失败", title, SweetAlertDialog.ERROR_TYPE);
    }

    /**
     * 显示警告的提示框
     *
     * @param context 上下文
     * @param cause   警告内容
     */
    public static void showWarnDialog(Context context, String cause) {
        // The title is empty, so only the warning content appears.
        showDialog(context, "", cause, SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * 显示警告的提示框
     *
     * @param context 上下文
     * @param title   警告标题
     * @param content 警告内容
     */
    public static void showWarnDialog(Context context, String title, String content) {
        showDialog(context, title, content, SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * 加载对话框
     */
    private static void showDialog(Context context, String title, String content, int type) {
        // Every call creates and shows a new dialog. Nothing keeps or dismisses earlier ones.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, type);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(content);
        sweetAlertDialog.show();
    }

}
