/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout and filling its left
 * image, center text and right text from XML attributes. All three constructors call init, but the
 * layout is inflated and the child views are looked up only when attributes are present. A view
 * built from code alone therefore has no children and null text fields. Clicking the left image
 * finishes the hosting activity when the context is a BaseActivity.
 */
package cn.com.obrerex.palmmedicine.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obrerex.palmmedicine.R;
import cn.com.obrerex.palmmedicine.base.BaseActivity;

/**
 * 
 * Title view
 * 
 */
public class CommonTitle extends RelativeLayout implements View.OnClickListener
{
	private Context context;
	private TextView centertxt;
	private TextView righttxt;
	private LayoutInflater inflater;

	public CommonTitle(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public CommonTitle(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public CommonTitle(Context context)
	{
		super(context);
		init(context, null);
	}
	
	/**
	 * Guarded because centertxt stays null when the view was built without attributes.
	 */
	public void setTitle(String title){
		if(centertxt != null){
			centertxt.setText(title);
		}
	}

	/**
	 * Unlike setTitle there is no null check, so this needs one of the attribute-based
	 * constructors, which assign righttxt.
	 */
	public void setRightTxtColor(int color){
		righttxt.setTextColor(color);
	}
	
	private void init(Context context, AttributeSet attrs)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		if (null != attrs)
		{
			// With attachToRoot true the layout's children are added to this view, so
			// view.findViewById and findViewById on this search the same tree.
			View view = inflater.inflate(R.layout.frame_layout_title, this, true);
			
			ImageView leftimg = (ImageView) view.findViewById(R.id.left_res);
			
			centertxt = (TextView) findViewById(R.id.center_txt);
			
			righttxt = (TextView) view.findViewById(R.id.right_txt);
			
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCustomWidget);

			int indexCount = typedArray.getIndexCount();

			// Only attributes actually set in XML are visited: index 0 sets the left image, 1 the
			// center title and 2 the right text. Empty strings leave the layout's own text in
			// place.
			for (int k = 0; k < indexCount; k++)
			{
				int attr = typedArray.getIndex(k);

				switch (attr)
				{
					case 0:
						Drawable drawLeft = typedArray.getDrawable(attr);
						if (null != drawLeft)
						{
							// The drawable must be a BitmapDrawable for this cast, and the click
							// listener is attached only when a left image was given.
							leftimg.setImageBitmap(((BitmapDrawable) drawLeft).getBitmap());
							leftimg.setOnClickListener(this);
						}

						break;

					case 1:

						String titleCenter = typedArray.getString(attr);
						if (!TextUtils.isEmpty(titleCenter))
						{
							centertxt.setText(titleCenter);
						}

						break;
					case 2:
						
						String txt_right = typedArray.getString(attr);
						if(!TextUtils.isEmpty(txt_right)){
							righttxt.setText(txt_right);
						}
						
						break;
					default:
						break;
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			// Reached only through the listener set in init, which exists only when a left
			// drawable was provided.
			case R.id.left_res:
				if(context instanceof BaseActivity){
					((BaseActivity)context).finishThis();
				}
				
				break;

			default:
				break;
		}
	}

}
