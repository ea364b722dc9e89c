/*
 * Serves an AdapterView with twelve image cells. Every cell shows the same drawable, looked up by
 * name in the host app's resources. At most one position is marked selected.
 */
package com.talsavia.tvpdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class  PtPhoneNumAdapter extends BaseAdapter{

	/**
	 * -1 matches no position, so no cell is selected until setSelectedPosition is called.
	 */
	private int selectedPosition = -1; 
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	
	private Context context;
	private int drawableId ;
	public PtPhoneNumAdapter( Context context){
		this.context = context;
		// getIdentifier returns 0 when the host app has no drawable of that name, and then all
		// twelve cells get resource id 0.
		drawableId = context.getResources().getIdentifier("pt_key_nub_5", "drawable", context.getPackageName());
		cellDrawableIds = new int[]{drawableId,drawableId,drawableId,drawableId,
				drawableId,drawableId,drawableId,drawableId,drawableId,drawableId,drawableId,drawableId};
	}
	private int[] cellDrawableIds;

	@Override
	public int getCount() {
		return cellDrawableIds.length;
	}

	@Override
	public Object getItem(int position) {
		return this.cellDrawableIds[position] ;
	}

	@Override
	public long getItemId(int position) {
		// The item id is the drawable id, so all twelve items report the same id.
		return this.cellDrawableIds[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call builds a new 152 by 100 pixel ImageView rather than reusing convertView.
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new AbsListView.LayoutParams(152, 100));
		imageView.setImageResource(cellDrawableIds[position]);
		imageView.setSelected(position == selectedPosition);
		return imageView;
	}

}
