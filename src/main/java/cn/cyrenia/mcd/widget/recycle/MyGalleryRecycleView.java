/*
 * A RecyclerView subclass with only the layout-inflation constructor.
 */
package cn.cyrenia.mcd.widget.recycle;

import android.content.*;
import android.support.v7.widget.*;
import android.util.*;

public class MyGalleryRecycleView extends RecyclerView {

	public MyGalleryRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
