/*
 * Runs a full-screen QR scanner and acts on each decoded code. On every resume the scanner view
 * gets this fragment as its callback and starts the camera, and on pause it stops the camera.
 * handleResult plays the notification sound, then opens web URLs in WebContainerActivity and
 * closes the host activity. Any other text is offered to outside apps as a URI.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.Result;
import com.dralera.android.AppConfig2;
import com.dralera.android.activity.WebContainerActivity;
import com.dralera.android.base.BaseFragment;
import com.dralera.util.UrlUtils;
import com.dralera.qrcode.QRCodeCallback;
import com.dralera.qrcode.QRCodeScannerView;

public class QRCodeFragment extends BaseFragment implements QRCodeCallback {
    private QRCodeScannerView scannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scannerView = new QRCodeScannerView(getActivity());
        return scannerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before the camera starts, so no result arrives without a receiver.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result result) {
        // Sound failures are caught and dropped, so a missing ringtone does not stop the result
        // from being handled.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(AppConfig2.getContext(), notification);
            r.play();
        } catch (Exception e) { }
        if (result != null) {
            String content = result.getText();
            if (UrlUtils.isWebUrl(content)) {
                Intent intent = new Intent(getActivity(), WebContainerActivity.class);
                intent.putExtra("tag_url", content);
                startActivity(intent);
                getActivity().finish();
            } else {
                // Non-web text goes to an app chooser. Any exception from parsing or starting it
                // is ignored, and the host activity stays open.
                try {
                    Uri uri = Uri.parse(content);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, "应用"));
                } catch (Exception e) { }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }
}
