/*
 * Shows the top image of a stream passed in the fragment arguments. After the view is injected,
 * onViewCreated reads the Serializable stream and, when it is present, loads its detail picture
 * into the fit-width image view.
 */
package com.dralera.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dralera.android.R;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.entity.Stream;
import com.dralera.android.view.FitWidthImageView;
import com.dralera.image.ImageLoader;

public class StreamTopFragment extends BaseFragment {
	@InjectView(R.id.mImageView_top) FitWidthImageView mImageView;
	
	private Stream stream;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_stream_top, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		readArguments(getArguments());
	}

	/**
	 * Can also be called with another bundle once the view exists, since showDetail needs
	 * mImageView. A null bundle or an absent stream leaves the image untouched.
	 */
	public void readArguments(Bundle bundle) {
		if (bundle != null) {
			stream = (Stream) bundle.getSerializable("stream");
			if (stream != null) {
                showDetail(stream);
            }
		}
	}

	private void showDetail(Stream stream) {
		// The default thumbnail covers loading, an empty URL and failure. The old image is cleared
		// first, the load starts after 100 ms, and the result is cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.thumbnail_default)
			.showImageForEmptyUri(R.drawable.thumbnail_default)
			.showImageOnFail(R.drawable.thumbnail_default)
			.resetViewBeforeLoading(true)
			.delayBeforeLoading(100)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
		
        ImageLoader.displayWithOptions(mImageView, stream.getDetail().getPicUrl(), options);
	}
}
