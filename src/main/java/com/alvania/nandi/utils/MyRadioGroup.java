/*
 * Makes Checkable views anywhere inside this LinearLayout act as one radio group. Each added child
 * is scanned, descending into nested ViewGroups, and every Checkable found is recorded in
 * mCheckables and given a click listener that checks it and unchecks all others.
 */
package com.alvania.nandi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MyRadioGroup extends LinearLayout {

	private ArrayList<View> mCheckables = new ArrayList<>();

	public MyRadioGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyRadioGroup(Context context) {
		super(context);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)  {
		super.addView(child, index, params);
		parseChild(child);
	}

	public void parseChild(View child) {
		if(child instanceof Checkable) {
			mCheckables.add(child);
			// Replaces any click listener the child already had.
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					for(int i=0; i<mCheckables.size();i++) {
						Checkable c = (Checkable) mCheckables.get(i);
						// Identity comparison against the clicked view; clicking the view that is
						// already checked leaves it checked.
						if(c == v){
							c.setChecked(true);
						} else {
							c.setChecked(false);
						}
					}

				}
			});
		} else if(child instanceof ViewGroup){
			this.parseChildren((ViewGroup) child);
		}
	}

	public void parseChildren(ViewGroup child) {
		for(int i=0;i<child.getChildCount();i++) {
			this.parseChild(child.getChildAt(i));
		}
	}
}
