/*
 * Shows a swipeable gallery of images and lets the user delete them, reporting the deleted keys
 * back to the caller. The SerializableMap passed under "list" maps integer keys to image strings,
 * and its values fill mList, which backs the pager with one ImageDetailFragment per string.
 * Deleting takes the current string out of mList and its key out of the map, recording the key in
 * mList2. The back button, the system back key and deleting the last image all finish with result
 * code 200 and mList2 under "list".
 */
package com.cydatra.ui.spread.benefit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydatra.R;
import com.cydatra.utils.SerializableMap;

import java.util.ArrayList;
import java.util.Iterator;

public class ImagePagerActivity extends FragmentActivity implements View.OnClickListener{

/**
 * Image strings in the order the map's values iterate. The adapter holds this same list, so
 * removals here change what it counts and shows.
 */
ArrayList<String> mList = new ArrayList<String>();
	private HackyViewPager mPager;
	/**
	 * Index of the page on screen. onPageSelected keeps it current, and the delete button uses it
	 * to pick the string to remove.
	 */
	private int pagerPosition;
	private TextView indicator;
	ImageButton left;
	Button delete;
	ImagePagerAdapter mAdapter;
	SerializableMap mapImage = new SerializableMap();
	ArrayList<Integer> mList2 = new ArrayList<Integer>();//要删除的列表
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	private static final String STATE_POSITION = "STATE_POSITION";
	private static final String STATE_DELETED = "STATE_DELETED";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		left = (ImageButton)findViewById(R.id.back);
		delete = (Button)findViewById(R.id.delete);
		delete.setOnClickListener(this);
		left.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			mapImage = (SerializableMap) bundle.get("list");
	    	Iterator it = mapImage.getMap().values().iterator();
	    	while(it.hasNext()){
	    		mList.add((String) it.next());
	    	}
		}

		// On recreation the map and list are rebuilt from the intent, so every key saved under
		// STATE_DELETED is removed from the map again. List.remove(Object) then drops the first
		// string equal to that key's value. pagerPosition is restored here, before it is applied
		// to the pager below.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
			// The images deleted before the screen was recreated stay deleted.
			mList2 = savedInstanceState.getIntegerArrayList(STATE_DELETED);
			for (Integer key : mList2) {
				mList.remove(mapImage.getMap().remove(key));
			}
		}

		mPager = (HackyViewPager) findViewById(R.id.pager);
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mList);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(pagerPosition);
		indicator = (TextView) findViewById(R.id.indicator);
		// The indicator is formatted with a 1-based page number and the page count: position 2 of
		// 5 images gives 3 and 5.
		CharSequence text = getString(R.string.viewpager_indicator, pagerPosition + 1, mPager.getAdapter().getCount());
		indicator.setText(text);
		// 更新下标
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
				indicator.setText(text);
				pagerPosition = arg0;
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the current page and the deleted keys so that onCreate can replay the deletions.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
		outState.putIntegerArrayList(STATE_DELETED, mList2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Result code 200 returns the keys deleted so far, which may be an empty list.
			setResult(200, new Intent(ImagePagerActivity.this,SpEditRpActivity.class).putIntegerArrayListExtra("list", mList2));
			ImagePagerActivity.this.finish();
			break;
		case R.id.delete:
			// Every map entry whose string equals the current page's string is recorded in mList2
			// and removed through the iterator, which keeps the iteration valid while the map
			// shrinks.
			Iterator it = mapImage.getMap().keySet().iterator();
			while (it.hasNext()) {
				Integer key = (Integer) it.next();
				String value = mapImage.getMap().get(key);
				if(value.equals(mList.get(pagerPosition))){
					mList2.add(key);
					it.remove();
				}
			}
			mList.remove(pagerPosition);
			// With nothing left to show, the activity finishes at once with the same result as the
			// back button.
			if(mList.size() == 0){
				setResult(200, new Intent(ImagePagerActivity.this,SpEditRpActivity.class).putIntegerArrayListExtra("list", mList2));
				ImagePagerActivity.this.finish();
				break;
			}
			// Steps back one page but never below 0. Deleting index 3 of 5 leaves 4 images and
			// shows index 2. Deleting index 0 shows the image that moved into index 0.
			pagerPosition = (pagerPosition-1<0?0:pagerPosition-1);
			// A new adapter is set on the shortened list, and the pager is then positioned and the
			// indicator recounted.
			mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mList);
			mPager.setAdapter(mAdapter);
			mPager.setCurrentItem(pagerPosition);
			CharSequence text = getString(R.string.viewpager_indicator, pagerPosition + 1, mPager.getAdapter().getCount());
			indicator.setText(text);
			break;
		}


	}

	@Override
	public void onBackPressed(){
		setResult(200, new Intent(ImagePagerActivity.this,SpEditRpActivity.class).putIntegerArrayListExtra("list", mList2));
		ImagePagerActivity.this.finish();
	}

	/**
	 * Backs the pager with one ImageDetailFragment per string in the shared list. getCount returns
	 * 0 when the list is null.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public ArrayList<String> fileList;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
			super(fm);
			this.fileList = fileList;
		}
		@Override
		public int getCount() {
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList.get(position);
			return ImageDetailFragment.newInstance(url);
		}

	}
}
