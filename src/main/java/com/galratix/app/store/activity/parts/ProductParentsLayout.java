/*
 * Stacks its children in one left-aligned column: each measure pass gives the first child top-left
 * rules and puts every later child below the previous one before RelativeLayout measures them.
 */
package com.galratix.app.store.activity.parts;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratix.app.store.entity.connection.ProductParentEntity;

import java.util.List;

public final class ProductParentsLayout extends RelativeLayout {

	public Context context = null;
	public List parents = null;

	public ProductParentsLayout(Context context) {
		super(context);
	}

	public void setParent(
			final List<ProductParentEntity> parent) {
		parents = parent;
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = this.getChildCount();
		View preBtn = null;
		for (int i = 0; i < childCount; i++) {
			// Children must be TextViews with distinct ids, since each is cast here and the next
			// one is anchored to its id.
			TextView child = (TextView) this.getChildAt(i);
			RelativeLayout.LayoutParams childParam = (RelativeLayout.LayoutParams) child
					.getLayoutParams();
			child.measure(widthMeasureSpec, heightMeasureSpec);
			if (null == preBtn) {
				childParam.addRule(ALIGN_PARENT_TOP);
				childParam.addRule(ALIGN_PARENT_LEFT);
			} else {
				childParam.addRule(ALIGN_PARENT_LEFT);
				childParam.addRule(BELOW, preBtn.getId());
			}
			child.setLayoutParams(childParam);
			preBtn = child;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
