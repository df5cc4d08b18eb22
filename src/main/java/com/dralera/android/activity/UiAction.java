package com.dralera.android.activity;

/** Work a page call posts to the UI thread. */
interface UiAction extends Runnable {
}
