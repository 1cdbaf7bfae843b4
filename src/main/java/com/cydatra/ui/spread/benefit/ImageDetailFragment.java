/*
 * Takes its image address from the arguments Bundle set by newInstance, inflates an ImageView with
 * a progress bar, and starts the load in onActivityCreated once the views exist. The listener
 * shows the bar while loading and hides it on completion or failure.
 */
package com.cydatra.ui.spread.benefit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.utils.BitmapUtil;

/**
 * ImagePagerActivity 的一页：用 ImageLoader 显示一张图片，url 是网络地址或本地文件路径。
 */
public class ImageDetailFragment extends Fragment {
	private String mImageUrl;
	private ImageView mImageView;
	private ProgressBar progressBar;

	/**
	 * Passing the url through setArguments rather than a field keeps it when the system recreates
	 * the fragment.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		ImageDetailFragment f = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment created without newInstance has no arguments, so mImageUrl stays null and is
		// passed on as is.
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		mImageView = (ImageView) v.findViewById(R.id.image);
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 本地路径（如 FileUtils.IMAGE_CACHE_UPLOAD 下的缓存图）要加 file:// 前缀
		String uri = mImageUrl != null && mImageUrl.startsWith("/") ? "file://" + mImageUrl : mImageUrl;
		MyApplication.get().getImageLoader().displayImage(uri, mImageView, BitmapUtil.createOptions(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						progressBar.setVisibility(View.GONE);
						// Loading can finish after the page is detached; getActivity() is then
						// null and the toast is skipped.
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "图片加载失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						progressBar.setVisibility(View.GONE);
					}
				});
	}
}
