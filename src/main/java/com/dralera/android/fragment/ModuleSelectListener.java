/*
 * Reacts to a button in the module-choice ConfirmDialog. The dialog is dismissed for every button,
 * but only a list-item tap starts an exercise, opening TestActivity for the chosen module of the
 * current subject.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.dralera.android.Subjects;
import com.dralera.android.activity.TestActivity;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.dialog.ConfirmDialog;

final class ModuleSelectListener implements ConfirmDialog.ConfirmDialogListener
{
    final HomeFragment fragment;
    final ConfirmDialog dialog;

    ModuleSelectListener(HomeFragment fragment, ConfirmDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick(ConfirmDialog.ButtonType type, String itemText)
    {
        dialog.dismiss();
        if(type == ConfirmDialog.ButtonType.LISTITEM)
        {
            LogUtils.logDebug2();
            Intent intent = new Intent(fragment.getActivity(), TestActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("flag-type", 1);
            bundle.putInt("task_type", 2);
            // The tapped item's text is both the module name TestActivity receives and the
            // analytics label, so the two always match.
            bundle.putString("module_name", itemText);
            bundle.putBoolean("shouldFetch", true);
            bundle.putInt("pageKemu", Subjects.getCurrentSubject());
            intent.putExtras(bundle);
            Analytics.trackEvent("start-exe", "submodule", itemText, 3);
            fragment.startActivity(intent);
        }
    }
}
