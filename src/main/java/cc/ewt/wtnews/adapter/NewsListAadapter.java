/*
 * Feeds a news ListView from the NewsShowModel list given to setAdaptList, using one of two row
 * layouts per item. getItemViewType picks the layout from whether the item has a small image URL.
 * getView inflates that layout once, caches its child views in a matching holder stored as the
 * view's tag, and on reuse reads the holder back and refills it.
 */
package cc.ewt.wtnews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.ewt.jtnews.R;
import cc.ewt.wtnews.MyApplication;
import cc.ewt.wtnews.fragment.HomeFragment;
import cc.ewt.wtnews.model.NewsShowModel;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsListAadapter extends BaseAdapter {
	
    List<NewsShowModel> adaptList;
    private Context mContext;
    
    /**
     * Keeps only the fragment's activity, which is used as the context for inflating row layouts.
     */
    public NewsListAadapter(HomeFragment fragment){
    	this.mContext = fragment.getActivity();
    }
    /**
     * Stores the reference rather than a copy, so items the fragment later appends to the same
     * list appear after notifyDataSetChanged.
     */
    public void setAdaptList(List<NewsShowModel> adaptList){
    	this.adaptList = adaptList;
    }
	@Override
	public int getCount() {
		
		return adaptList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return adaptList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	@Override
	public int getViewTypeCount() {
		  // With two layouts, the ListView keeps a separate recycle pool for each type and hands
		  // back a convertView only when it was inflated for the same type.
		  return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// TextUtils.isEmpty is true for both null and "", so an item with no small image URL gets
		// the text-only layout and any non-empty URL gets the image layout.
		String picurl = adaptList.get(position).getA_SmallImg();
		return TextUtils.isEmpty(picurl)? TYPE_NO_IMAGE: TYPE_IMAGE;
	}
	
	/**
	 * getItemViewType returns these values, so they must stay within 0 to getViewTypeCount() - 1.
	 */
	public static final int TYPE_IMAGE = 0;
	public static final int TYPE_NO_IMAGE = 1;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder_image holder_image = null;
		ViewHolder_text holder_text = null;
		int type = getItemViewType(position);
		// A fresh view gets a new holder attached as its tag, and a recycled view has its holder
		// read back. The cast matches because recycling keeps the two types apart.
		if(convertView == null){
			  switch(type){
			   case TYPE_IMAGE:
				   convertView = View.inflate(mContext,R.layout.listview_item, null);
					holder_image = new ViewHolder_image();
					holder_image.image = (ImageView) convertView.findViewById(R.id.news_img);
					holder_image.from = (TextView) convertView.findViewById(R.id.news_from);
					holder_image.time = (TextView) convertView.findViewById(R.id.news_time);
					holder_image.title = (TextView) convertView.findViewById(R.id.news_title);
					convertView.setTag(holder_image);
			    break;
			   case TYPE_NO_IMAGE:
				   convertView = View.inflate(mContext,R.layout.listview_item_text, null);
					holder_text = new ViewHolder_text();
					
					holder_text.tv_from = (TextView) convertView.findViewById(R.id.news_from_text);
					holder_text.tv_time = (TextView) convertView.findViewById(R.id.news_time_text);
					holder_text.tv_title = (TextView) convertView.findViewById(R.id.news_title_text);
					convertView.setTag(holder_text);
			    break;
			   }
			     
		}else{
			switch(type){
			   case TYPE_IMAGE:
				   holder_image = (ViewHolder_image) convertView.getTag();
			    break;
			   case TYPE_NO_IMAGE:
				   holder_text = (ViewHolder_text) convertView.getTag();
			    break;
			   }
		}
		
		// Exactly one holder is non-null at this point, the one for this row's type, and the
		// switch below fills only that one.
		NewsShowModel newsShowModel = adaptList.get(position);
		     switch(type){
			   case TYPE_IMAGE:
				    holder_image.from.setText(newsShowModel.getA_From());
					holder_image.time.setText(newsShowModel.getTime());
					holder_image.title.setText(newsShowModel.getA_Title());
					holder_image.image.setTag(newsShowModel.getA_SmallImg());
					if (holder_image.image.getTag() != null && holder_image.image.getTag().equals(newsShowModel.getA_SmallImg())) {
						 ImageLoader.getInstance().displayImage(newsShowModel.getA_SmallImg(), holder_image.image, MyApplication.getApplication().getOption());
					}
				
			    break;
			   case TYPE_NO_IMAGE:
				   holder_text.tv_from.setText(newsShowModel.getA_From());
				   holder_text.tv_time.setText(newsShowModel.getTime());
				   holder_text.tv_title.setText(newsShowModel.getA_Title());
			    break;
			   }
		return convertView;
	}
     /**
      * Holder for the image layout, caching its four child views so reused rows skip findViewById.
      */
     class ViewHolder_image{
    	private ImageView image;
    	private TextView from;
    	private TextView time;
    	private TextView title;
     }
     
     /**
      * Holder for the text-only layout, which has the same three text fields and no image.
      */
     class ViewHolder_text{
     	private TextView tv_from;
     	private TextView tv_time;
     	private TextView tv_title;
      }

}
